// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the two vanilla effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF) {
        @Override
        public String toString() {
            return "minecraft:speed";
        }
    };
    /**
     * Never hurts in this stub; Minecraft's poison deals damage at intervals.
     */
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {
        @Override
        public String toString() {
            return "minecraft:poison";
        }
    });
}
