// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(double base) {
        this.base = base;
    }

    public void m_22100_(double value) {
        base = value;
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** (base + additions) x (1 + sum of base multipliers) x each (1 + total multiplier). */
    public double getValue() {
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADDITION) {
                value += modifier.amount();
            }
        }
        double result = value;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.MULTIPLY_BASE) {
                result += value * modifier.amount();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0 + modifier.amount();
            }
        }
        // The result is not clamped here, unlike the game, whose ranged attributes bound it, so
        // max health there stays at least 1.
        return result;
    }
}
