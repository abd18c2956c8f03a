// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only four attributes exist here; the game defines many more, armour among them.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("max_health");
    public static final Attribute f_22279_ = new Attribute("movement_speed");
    public static final Attribute f_22281_ = new Attribute("attack_damage");
    public static final Attribute f_22283_ = new Attribute("attack_speed");
}
