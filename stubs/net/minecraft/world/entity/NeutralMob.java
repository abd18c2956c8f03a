// Stand-in for Minecraft's net.minecraft.world.entity.NeutralMob: a mob that can be angered.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void m_7870_(int ticks);

    void m_6925_(UUID target);
}
