// Stand-in for Minecraft's net.minecraft.server.packs.repository.Pack: only its position enum is used.
package net.minecraft.server.packs.repository;

public class Pack {
    public enum Position {
        TOP,
        BOTTOM
    }
}
