// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow (1.20.1 constructor).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public static final EntityType<Arrow> TYPE = new EntityType<>("arrow", null, 0.5f, 0.5f, 0, 0, 0);

    /** An arrow of the shooter's, at its eyes. */
    public Arrow(Level level, LivingEntity shooter) {
        super(TYPE, level);
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.getEyeHeight(), shooter.m_20189_());
        m_5602_(shooter);
    }
}
