// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: particles are dropped here.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123746_ = new SimpleParticleType(); // soul
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(); // happy villager
    public static final SimpleParticleType f_123766_ = new SimpleParticleType(); // sweep attack
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(); // cloud
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(); // crit
    public static final SimpleParticleType f_123809_ = new SimpleParticleType(); // enchant
}
