/*
 * Declares the mod's enchantments in a deferred register under the "dream_enchantment" namespace
 * and also indexes them by bare name. Each enchantment is one RegistryObject field, and its
 * constructor reference runs only when Forge fills the registry. The static block then copies
 * every field into ENCHANTMENT_MAP under the same name it was registered with, so
 * getEnchantment(name) can find it. register must be handed the event bus before registration
 * happens, otherwise the fields never resolve.
 */
package com.ixvavan.de;

import com.ixvavan.de.enchantment.AmbushEnchantment;
import com.ixvavan.de.enchantment.BonusShotEnchantment;
import com.ixvavan.de.enchantment.BusyBeeEnchantment;
import com.ixvavan.de.enchantment.ChargeEnchantment;
import com.ixvavan.de.enchantment.ChaseEnchantment;
import com.ixvavan.de.enchantment.ExecuteEnchantment;
import com.ixvavan.de.enchantment.ExplosionEnchantment;
import com.ixvavan.de.enchantment.FriendlyEnchantment;
import com.ixvavan.de.enchantment.FrostbiteEnchantment;
import com.ixvavan.de.enchantment.GuardianStrikeEnchantment;
import com.ixvavan.de.enchantment.IllagerBaneEnchantment;
import com.ixvavan.de.enchantment.PainCycleEnchantment;
import com.ixvavan.de.enchantment.PoisonEnchantment;
import com.ixvavan.de.enchantment.ProspectorEnchantment;
import com.ixvavan.de.enchantment.SoulConduitEnchantment;
import com.ixvavan.de.enchantment.SoulResonanceEnchantment;
import com.ixvavan.de.enchantment.SoulSiphonEnchantment;
import com.ixvavan.de.enchantment.SoulSynergyEnchantment;
import com.ixvavan.de.enchantment.StunEnchantment;
import com.ixvavan.de.enchantment.VigorEnchantment;
import com.ixvavan.de.enchantment.VoidAssaultEnchantment;
import com.ixvavan.de.enchantment.VoidEchoEnchantment;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EnchantmentRegistry {
    /**
     * Shares its namespace string with EffectRegistry, so every id below becomes
     * dream_enchantment:<name>, and names must stay unique within this register.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "dream_enchantment");

    // Register all enchantments
    public static final RegistryObject<Enchantment> VOID_ASSAULT =
            ENCHANTMENTS.register("void_assault", VoidAssaultEnchantment::new);

    public static final RegistryObject<Enchantment> CHASE =
            ENCHANTMENTS.register("chase", ChaseEnchantment::new);

    public static final RegistryObject<Enchantment> SOUL_SIPHON =
            ENCHANTMENTS.register("soul_siphon", SoulSiphonEnchantment::new);

    public static final RegistryObject<Enchantment> AMBUSH =
            ENCHANTMENTS.register("ambush", AmbushEnchantment::new);

    public static final RegistryObject<Enchantment> SOUL_CONDUIT =
            ENCHANTMENTS.register("soul_conduit", SoulConduitEnchantment::new);

    public static final RegistryObject<Enchantment> POISON =
            ENCHANTMENTS.register("poison", PoisonEnchantment::new);

    public static final RegistryObject<Enchantment> VIGOR =
            ENCHANTMENTS.register("vigor", VigorEnchantment::new);

    public static final RegistryObject<Enchantment> SOUL_RESONANCE =
            ENCHANTMENTS.register("soul_resonance", SoulResonanceEnchantment::new);


    public static final RegistryObject<Enchantment> EXPLOSION =
            ENCHANTMENTS.register("explosion", ExplosionEnchantment::new);

    public static final RegistryObject<Enchantment> PAIN_CYCLE =
            ENCHANTMENTS.register("pain_cycle", PainCycleEnchantment::new);

    public static final RegistryObject<Enchantment> PROSPECTOR =
            ENCHANTMENTS.register("prospector", ProspectorEnchantment::new);

    public static final RegistryObject<Enchantment> FRIENDLY =
            ENCHANTMENTS.register("friendly", FriendlyEnchantment::new);

    public static final RegistryObject<Enchantment> SOUL_SYNERGY =
            ENCHANTMENTS.register("soul_synergy", SoulSynergyEnchantment::new);

    /**
     * Uses the same name as an entry in EffectRegistry. That works because effects and
     * enchantments sit in different registries, and the enchantment and the effect are separate
     * objects.
     */
    public static final RegistryObject<Enchantment> FROSTBITE =
            ENCHANTMENTS.register("frostbite", FrostbiteEnchantment::new);

    public static final RegistryObject<Enchantment> STUN =
            ENCHANTMENTS.register("stun", StunEnchantment::new);

    public static final RegistryObject<Enchantment> ILLAGER_BANE =
            ENCHANTMENTS.register("illager_bane", IllagerBaneEnchantment::new);

    public static final RegistryObject<Enchantment> VOID_ECHO =
            ENCHANTMENTS.register("void_echo", VoidEchoEnchantment::new);

    public static final RegistryObject<Enchantment> EXECUTE =
            ENCHANTMENTS.register("execute", ExecuteEnchantment::new);

    public static final RegistryObject<Enchantment> GUARDIAN_STRIKE =
            ENCHANTMENTS.register("guardian_strike", GuardianStrikeEnchantment::new);


    public static final RegistryObject<Enchantment> BUSY_BEE =
            ENCHANTMENTS.register("busy_bee", BusyBeeEnchantment::new);

    public static final RegistryObject<Enchantment> BONUS_SHOT =
            ENCHANTMENTS.register("bonus_shot", BonusShotEnchantment::new);

    public static final RegistryObject<Enchantment> CHARGE =
            ENCHANTMENTS.register("charge", ChargeEnchantment::new);


    // Create map for easy access
    public static final Map<String, RegistryObject<Enchantment>> ENCHANTMENT_MAP = new HashMap<>();
    static {
        // Java runs static initializers in textual order, so this block sees every RegistryObject
        // field already assigned and must stay below the declarations. The 22 keys match the
        // registered names one to one. A new enchantment needs both a register line and a put
        // here, or getEnchantment returns null for it.
        ENCHANTMENT_MAP.put("void_assault", VOID_ASSAULT);
        ENCHANTMENT_MAP.put("chase", CHASE);
        ENCHANTMENT_MAP.put("soul_siphon", SOUL_SIPHON);
        ENCHANTMENT_MAP.put("ambush", AMBUSH);
        ENCHANTMENT_MAP.put("soul_conduit", SOUL_CONDUIT);
        ENCHANTMENT_MAP.put("poison", POISON);
        ENCHANTMENT_MAP.put("vigor", VIGOR);
        ENCHANTMENT_MAP.put("soul_resonance", SOUL_RESONANCE);

        ENCHANTMENT_MAP.put("explosion", EXPLOSION);
        ENCHANTMENT_MAP.put("pain_cycle", PAIN_CYCLE);
        ENCHANTMENT_MAP.put("prospector", PROSPECTOR);
        ENCHANTMENT_MAP.put("friendly", FRIENDLY);
        ENCHANTMENT_MAP.put("soul_synergy", SOUL_SYNERGY);
        ENCHANTMENT_MAP.put("frostbite", FROSTBITE);
        ENCHANTMENT_MAP.put("stun", STUN);
        ENCHANTMENT_MAP.put("illager_bane", ILLAGER_BANE);
        ENCHANTMENT_MAP.put("void_echo", VOID_ECHO);

        ENCHANTMENT_MAP.put("execute", EXECUTE);
        ENCHANTMENT_MAP.put("guardian_strike", GUARDIAN_STRIKE);


        ENCHANTMENT_MAP.put("busy_bee", BUSY_BEE);
        ENCHANTMENT_MAP.put("bonus_shot", BONUS_SHOT);
        ENCHANTMENT_MAP.put("charge", CHARGE);
    }

    /**
     * Hooks the deferred register onto the given bus; until this is called and registration fires,
     * none of the 22 enchantments is in the game registry.
     */
    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }

    /**
     * Plain HashMap lookup, case-sensitive on bare names, so it returns null for unknown names and
     * for full ids such as dream_enchantment:chase. The returned RegistryObject exists from class
     * load, but its get() yields an enchantment only after registration.
     */
    public static RegistryObject<Enchantment> getEnchantment(String name) {
        return ENCHANTMENT_MAP.get(name);
    }
}
