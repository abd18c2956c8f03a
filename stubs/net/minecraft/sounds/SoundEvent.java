// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent: sounds are dropped here.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
