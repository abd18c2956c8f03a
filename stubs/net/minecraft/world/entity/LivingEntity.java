// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, attributes, effects and equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import host.Hooks;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private static final UUID HELD_ITEM_DAMAGE = UUID.fromString("cb3f55d3-645c-4f38-a497-9c13a33db5cf");

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean jumping;
    private boolean airborne;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // The type supplies these bases here; the game reads them from the attribute supplier
        // registered for each kind.
        attributes.put(Attributes.f_22276_, new AttributeInstance(type.maxHealth()));
        attributes.put(Attributes.f_22279_, new AttributeInstance(type.movementSpeed()));
        attributes.put(Attributes.f_22281_, new AttributeInstance(type.attackDamage()));
        attributes.put(Attributes.f_22283_, new AttributeInstance(4.0));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).getValue();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public float getMaxHealth() {
        return m_21233_();
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !isDeadOrDying();
    }

    /**
     * Each heal is printed to standard output, which the game does not do.
     */
    public void m_5634_(float amount) {
        if (!isDeadOrDying()) {
            float before = health;
            m_21153_(health + amount);
            System.out.println(describe() + " heals " + Hooks.format(health - before) + " (health " + Hooks.format(health) + ")");
        }
    }

    public void heal(float amount) {
        m_5634_(amount);
    }

    /** The loader's damage event sees the amount first; what it leaves comes off health, and 0 health is death. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isDeadOrDying()) {
            return false;
        }
        // Armour, absorption and the hurt cooldown are not applied here, unlike the game; a
        // negative amount from the hook counts as cancelled.
        amount = Hooks.current.onLivingDamage(this, source, amount);
        if (amount < 0) {
            System.out.println(describe() + " takes no damage (cancelled)");
            return false;
        }
        m_21153_(health - amount);
        System.out.println(describe() + " takes " + Hooks.format(amount) + " (health " + Hooks.format(health) + ")");
        if (isDeadOrDying()) {
            System.out.println(describe() + " dies");
            Hooks.current.onLivingDeath(this, source);
        }
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean m_21195_(MobEffect effect) {
        if (!effects.containsKey(effect)) {
            return false;
        }
        Hooks.current.onEffectRemoved(this, effect);
        effects.remove(effect);
        return true;
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        Hooks.current.onEffectAdded(this, instance);
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
        } else {
            old.update(instance);
        }
        // Always true here; the game's addEffect returns false when the effect is refused or the
        // update changes nothing.
        return true;
    }

    public boolean addEffect(MobEffectInstance instance) {
        return m_7292_(instance);
    }

    public void m_6862_(boolean jumping) {
        // Only stored; nothing here reads it to make a jump.
        this.jumping = jumping;
    }

    /** A jump leaves the ground until the next tick; a hit in between is critical. */
    public void jumpFromGround() {
        // No upward motion is given, unlike the game's jump.
        airborne = true;
        Hooks.current.onLivingJump(this);
    }

    public boolean isAirborne() {
        return airborne;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    /** The main-hand item's attack damage is added to the attribute, as the game does. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
        if (slot == EquipmentSlot.MAINHAND) {
            AttributeInstance damage = m_21051_(Attributes.f_22281_);
            damage.m_22120_(HELD_ITEM_DAMAGE);
            if (!stack.isEmpty() && stack.m_41720_().attackDamage() > 0) {
                damage.m_22118_(new AttributeModifier(HELD_ITEM_DAMAGE, "Weapon modifier",
                        stack.m_41720_().attackDamage(), AttributeModifier.Operation.ADDITION));
            }
        }
    }

    public Map<EquipmentSlot, ItemStack> getEquipment() {
        return equipment;
    }

    @Override
    public void tick() {
        // Only effects tick here; no movement or AI runs.
        airborne = false;
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (!instance.tick(this) && effects.get(instance.m_19544_()) == instance) {
                Hooks.current.onEffectExpired(this, instance);
                effects.remove(instance.m_19544_());
            }
        }
    }
}
