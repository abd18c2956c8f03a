// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity: an animal with an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public interface OwnableEntity {
    UUID m_21805_();

    Level m_9236_();

    default UUID getOwnerUUID() {
        return m_21805_();
    }

    /** The owner, found in the level by its UUID; null without one. */
    default LivingEntity m_269323_() {
        UUID owner = m_21805_();
        if (owner != null && m_9236_() instanceof ServerLevel level && level.m_8791_(owner) instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    default LivingEntity getOwner() {
        return m_269323_();
    }
}
