// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11687_ = new SoundEvent("entity.arrow.shoot");
    public static final SoundEvent f_11691_ = new SoundEvent("entity.bee.loop");
    public static final SoundEvent f_11852_ = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent f_11887_ = new SoundEvent("block.enchantment_table.use");
    public static final SoundEvent f_12019_ = new SoundEvent("entity.item.pickup");
    public static final SoundEvent f_12275_ = new SoundEvent("entity.player.levelup");
    public static final SoundEvent f_12314_ = new SoundEvent("entity.player.attack.knockback");
    public static final SoundEvent f_12317_ = new SoundEvent("entity.player.attack.sweep");
    public static final SoundEvent f_12323_ = new SoundEvent("entity.player.hurt");
    public static final SoundEvent f_12346_ = new SoundEvent("item.shield.block");
    public static final SoundEvent f_12404_ = new SoundEvent("particle.soul_escape");
    public static final SoundEvent f_12509_ = new SoundEvent("entity.villager.yes");
}
