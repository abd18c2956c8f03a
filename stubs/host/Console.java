// Part of the stand-in's host (stubs/): the headless server's console.
// Usage: host.Console forge|neoforge [--seed N] [--config DIR]; one command a line on standard input.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class Console {
    private final Launcher launcher;
    private boolean loggedIn = true;

    public Console(Launcher launcher) {
        this.launcher = launcher;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("usage: forge|neoforge [--seed N] [--config DIR]");
            return;
        }
        long seed = 0;
        Path configDir = Path.of("config");
        for (int i = 1; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--seed" -> seed = Long.parseLong(args[i + 1]);
                case "--config" -> configDir = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Console console = new Console(Launcher.start(args[0], seed, configDir));
        System.out.println(args[0] + " server started; the player stands at 0 64 0");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                console.run(line);
            }
        }
    }

    /** Runs one console command; what it does is printed. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (!loggedIn && !words[0].equals("login")) {
                System.out.println("the player is logged out");
                return;
            }
            switch (words[0]) {
                case "give" -> give(words[1]);
                case "enchant" -> enchant(words[1], Integer.parseInt(words[2]));
                case "summon" -> summon(words);
                case "attack" -> launcher.player.attack(entity(words[1]));
                case "shoot" -> shoot(entity(words[1]));
                case "jump" -> launcher.player.jumpFromGround();
                case "sneak" -> {
                    launcher.player.setShiftKeyDown(!launcher.player.m_6144_());
                    System.out.println(launcher.player.m_6144_() ? "sneaking" : "not sneaking");
                }
                case "hurt" -> launcher.player.m_6469_(launcher.level.damageSources().m_269333_((LivingEntity) entity(words[1])), Float.parseFloat(words[2]));
                case "xp" -> xp(words);
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        launcher.server.tick();
                    }
                    System.out.println("game time " + launcher.level.m_46467_());
                }
                case "status" -> System.out.println(status(words.length > 1 ? entity(words[1]) : launcher.player));
                case "list" -> launcher.level.entities().forEach(entity -> System.out.println(brief(entity)));
                case "logout", "login" -> {
                    loggedIn = words[0].equals("login");
                    Hooks.current.onPlayerLoggedIn(launcher.player, loggedIn);
                    System.out.println(loggedIn ? "the player joined" : "the player left");
                }
                case "enchantments" -> launcher.modEnchantments().forEach((id, e) -> System.out.println(id + " " + e.m_6586_()));
                case "tab" -> tab();
                default -> System.out.println("unknown command: " + words[0]);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException | ClassCastException e) {
            System.out.println("bad command: " + line.trim());
        }
    }

    private Entity entity(String number) {
        int id = Integer.parseInt(number);
        return launcher.level.entities().stream().filter(entity -> entity.getId() == id).findFirst()
                .orElseThrow(() -> new NumberFormatException("no entity " + id));
    }

    private void give(String name) {
        Item item = Items.BY_NAME.get(name);
        if (item == null) {
            System.out.println("unknown item: " + name);
            return;
        }
        // Unlike the game's /give, which adds the item to the player's inventory, this stub puts
        // it straight into an equipment slot: the chest for names ending in _chestplate, else the
        // main hand.
        EquipmentSlot slot = name.endsWith("_chestplate") ? EquipmentSlot.CHEST : EquipmentSlot.MAINHAND;
        launcher.player.setItemSlot(slot, new ItemStack(item));
        System.out.println("gave " + name + " (" + slot.name().toLowerCase() + ")");
    }

    /** As the game's /enchant: the item in the enchantment's slot must take it, within its max, beside no conflict. */
    private void enchant(String id, int level) {
        Enchantment enchantment = launcher.enchantment(id);
        if (enchantment == null) {
            System.out.println("unknown enchantment: " + id);
            return;
        }
        // Unlike the game's /enchant, which works on the item in the target's main hand, this stub
        // takes the item in the enchantment's first slot, so a chest enchantment lands on the worn
        // chestplate.
        ItemStack stack = launcher.player.getItemBySlot(enchantment.slots()[0]);
        if (stack.isEmpty() || !enchantment.m_6081_(stack)) {
            System.out.println("refused: " + stack + " can't take " + id);
        } else if (level < 1 || level > enchantment.m_6586_()) {
            System.out.println("refused: " + id + " goes up to level " + enchantment.m_6586_());
        } else {
            for (Enchantment other : stack.getAllEnchantments().keySet()) {
                if (!enchantment.isCompatibleWith(other)) {
                    System.out.println("refused: " + id + " conflicts with " + launcher.idOf(other));
                    return;
                }
            }
            stack.enchant(enchantment, level);
            System.out.println("enchanted " + stack + " with " + id + " " + level);
        }
    }

    private void summon(String[] words) {
        EntityType<?> type = EntityType.BY_NAME.get(words[1]);
        if (type == null || type == EntityType.PLAYER) {
            System.out.println("unknown entity type: " + words[1]);
            return;
        }
        Entity entity = type.create(launcher.level);
        boolean placed = words.length >= 5;
        // Without coordinates the entity goes to 0 64 2, two blocks from the player, whereas the
        // game's /summon places it at the command source's own position.
        entity.m_6034_(placed ? Double.parseDouble(words[2]) : 0, placed ? Double.parseDouble(words[3]) : 64, placed ? Double.parseDouble(words[4]) : 2);
        if (words[words.length - 1].equals("tamed")) {
            if (entity instanceof OwnableEntity && entity instanceof Animal animal) {
                animal.setOwnerUUID(launcher.player.m_20148_());
            } else {
                System.out.println(words[1] + " can't be tamed");
                return;
            }
        }
        launcher.level.m_7967_(entity);
        System.out.println("summoned " + entity.describe() + " at " + position(entity));
    }

    /** A fully drawn bow: a critical arrow at speed 3, straight at the target, which it hits. */
    private void shoot(Entity target) {
        if (!launcher.player.getMainHandItem().m_41720_().equals(Items.BOW)) {
            System.out.println("no bow in the main hand");
            return;
        }
        Arrow arrow = new Arrow(launcher.level, launcher.player);
        arrow.m_6686_(target.m_20185_() - arrow.m_20185_(), 0, target.m_20189_() - arrow.m_20189_(), 3.0f, 0);
        arrow.m_36762_(true);
        launcher.level.m_7967_(arrow);
        System.out.println("shot " + arrow.describe() + " at " + target.describe());
        arrow.hitEntity(target);
    }

    private void xp(String[] words) {
        Player player = launcher.player;
        int amount = Integer.parseInt(words[1]);
        if (words.length > 2 && words[2].equals("levels")) {
            player.giveExperienceLevels(amount);
        } else {
            player.giveExperiencePoints(amount);
        }
        System.out.println("experience level " + player.experienceLevel + ", total " + player.totalExperience);
    }

    private void tab() {
        Map<String, List<ItemStack>> tabs = launcher.tabs();
        if (tabs.isEmpty()) {
            System.out.println("no creative tab");
        }
        tabs.forEach((title, items) -> {
            System.out.println(title + ": " + items.size() + " items");
            items.forEach(stack -> System.out.println("  " + stack + " " + enchantments(stack)));
        });
    }

    private String enchantments(ItemStack stack) {
        return stack.getAllEnchantments().entrySet().stream()
                .map(e -> launcher.idOf(e.getKey()) + " " + e.getValue()).collect(Collectors.joining(", ", "{", "}"));
    }

    private static String position(Entity entity) {
        return Hooks.format(entity.m_20185_()) + " " + Hooks.format(entity.m_20186_()) + " " + Hooks.format(entity.m_20189_());
    }

    private static String vector(net.minecraft.world.phys.Vec3 v) {
        return Hooks.format(v.f_82479_) + " " + Hooks.format(v.f_82480_) + " " + Hooks.format(v.f_82481_);
    }

    private String brief(Entity entity) {
        String text = "#" + entity.getId() + " " + entity.getType();
        if (entity instanceof LivingEntity living) {
            text += " " + Hooks.format(living.m_21223_()) + "/" + Hooks.format(living.m_21233_());
        } else if (entity instanceof AbstractArrow arrow) {
            text += " base damage " + Hooks.format(arrow.m_36789_()) + ", crit " + arrow.m_36792_() + ", pierce " + arrow.m_36796_()
                    + ", knockback " + arrow.m_150123_() + ", motion " + vector(arrow.m_20184_());
        } else if (entity instanceof ItemEntity item) {
            text += " " + item.getItem();
        }
        return text;
    }

    private String status(Entity entity) {
        StringJoiner out = new StringJoiner(", ", entity.describe() + ": ", "");
        if (entity instanceof LivingEntity living) {
            out.add("health " + Hooks.format(living.m_21223_()) + "/" + Hooks.format(living.m_21233_()));
            StringJoiner effects = new StringJoiner(", ", "effects [", "]");
            for (MobEffectInstance effect : living.getActiveEffects()) {
                String name = ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_());
                effects.add((name != null ? name : effect.m_19544_().toString()) + " amplifier " + effect.m_19564_() + " for " + effect.m_19557_() + " ticks");
            }
            out.add(effects.toString());
            out.add("speed " + Hooks.format(living.m_21133_(Attributes.f_22279_)));
            out.add("attack speed " + Hooks.format(living.m_21133_(Attributes.f_22283_)));
            if (living instanceof Mob mob) {
                out.add("AI " + (mob.isNoAi() ? "off" : "on"));
            }
            if (living instanceof Player player) {
                out.add("experience level " + player.experienceLevel + ", total " + player.totalExperience);
            }
            living.getEquipment().forEach((slot, stack) -> out.add(slot.name().toLowerCase() + " " + stack + " " + enchantments(stack)));
        }
        out.add("motion " + vector(entity.m_20184_()));
        out.add("position " + position(entity));
        return out.toString();
    }
}
