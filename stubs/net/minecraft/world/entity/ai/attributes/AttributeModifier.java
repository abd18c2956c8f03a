// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier (1.20.1 shape, keyed by UUID).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, String name, double amount, AttributeModifier.Operation operation) {
    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
