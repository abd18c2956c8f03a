// Part of the stand-in's host (stubs/): what each loader does to load the mod, as the game does it plainly.
// It reads the loader's metadata file, constructs the @Mod class, registers the event subscribers,
// runs registration (and, for NeoForge, the config and the built-in packs), then starts a server
// with one level and one player.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.AddPackFindersEvent;

public abstract class Launcher {
    static {
        // the event bus logs through log4j; its plain logger is enough here
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    protected final String modId;
    protected final RegistryAccess.Writable registries = new RegistryAccess.Writable();
    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;

    protected Launcher(String metadataFile) {
        Config metadata = new TomlParser().parse(read(metadataFile));
        List<Config> mods = metadata.get("mods");
        modId = mods.get(0).get("modId");
        Map<String, String> lang = new Gson().fromJson(read("assets/" + modId + "/lang/en_us.json"),
                new TypeToken<Map<String, String>>() { }.getType());
        Language.load(lang);
    }

    /** Loads the mod with the named loader ("forge" or "neoforge") and starts the server. */
    public static Launcher start(String loader, long seed, Path configDir) {
        Launcher launcher = switch (loader) {
            case "forge" -> new Forge();
            case "neoforge" -> new NeoForge(configDir);
            default -> throw new IllegalArgumentException("unknown loader: " + loader + " (forge or neoforge)");
        };
        launcher.level = new ServerLevel(seed, launcher.registries);
        launcher.server = new MinecraftServer(launcher.level);
        launcher.player = EntityType.PLAYER.create(launcher.level);
        launcher.player.m_6034_(0, 64, 0);
        launcher.level.m_7967_(launcher.player);
        Hooks.current.onPlayerLoggedIn(launcher.player, true);
        return launcher;
    }

    public abstract Enchantment enchantment(String id);

    public abstract String idOf(Enchantment enchantment);

    /** The mod's enchantments by id, in registration order. */
    public abstract Map<String, Enchantment> modEnchantments();

    /** The mod's creative tabs, each with its items. */
    public Map<String, List<ItemStack>> tabs() {
        return Map.of();
    }

    static Reader read(String resource) {
        URL url = Launcher.class.getClassLoader().getResource(resource);
        if (url == null) {
            throw new IllegalStateException("missing resource: " + resource);
        }
        try {
            return new InputStreamReader(url.openStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The classes beside the metadata file (the mod's own output folder), loaded once, not initialized. */
    static List<Class<?>> classes(String metadataFile) {
        try {
            Path root = Path.of(Launcher.class.getClassLoader().getResource(metadataFile).toURI()).getParent().getParent();
            List<Class<?>> found = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    found.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Launcher.class.getClassLoader()));
                }
            }
            return found;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot scan the mod's classes", e);
        }
    }

    static Object construct(Class<?> type, Object... arguments) {
        try {
            return type.getConstructors()[0].newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    /** Forge 1.20.1: META-INF/mods.toml, a mod bus for registration and the game bus for the subscribers. */
    static class Forge extends Launcher {
        Forge() {
            super("META-INF/mods.toml");
            EventBus modBus = new EventBus();
            EventBus gameBus = new EventBus();
            new FMLJavaModLoadingContext(modBus);
            List<Class<?>> classes = classes("META-INF/mods.toml");
            for (Class<?> type : classes) {
                net.minecraftforge.fml.common.Mod mod = type.getAnnotation(net.minecraftforge.fml.common.Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    construct(type);
                }
            }
            for (Class<?> type : classes) {
                net.minecraftforge.fml.common.Mod.EventBusSubscriber subscriber = type.getAnnotation(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    // Every matching subscriber goes on the game bus whatever its bus() names,
                    // whereas Forge registers subscribers marked Bus.MOD on the mod bus.
                    gameBus.register(type);
                }
            }
            // One RegisterEvent with no registry key is posted, whereas Forge posts a
            // RegisterEvent for each registry in turn.
            modBus.post(new RegisterEvent());
            Hooks.current = new ForgeHooks(gameBus);
        }

        @Override
        public Enchantment enchantment(String id) {
            return ForgeRegistries.ENCHANTMENTS.getValue(ResourceLocation.parse(id).toString());
        }

        @Override
        public String idOf(Enchantment enchantment) {
            return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        }

        @Override
        public Map<String, Enchantment> modEnchantments() {
            Map<String, Enchantment> found = new LinkedHashMap<>();
            ForgeRegistries.ENCHANTMENTS.getEntries().forEach((id, enchantment) -> {
                if (id.startsWith(modId + ":")) {
                    found.put(id, enchantment);
                }
            });
            return found;
        }
    }

    /**
     * NeoForge 1.21.1: META-INF/neoforge.mods.toml; the @Mod class gets the mod bus and its container.
     * A subscriber listens on the bus it names; without one, an IModBusEvent listener on the mod bus,
     * any other on the game bus.
     * Then the COMMON config is loaded, the registries filled, and each built-in pack added through
     * AddPackFindersEvent has its enchantments loaded.
     */
    static class NeoForge extends Launcher {
        NeoForge(Path configDir) {
            super("META-INF/neoforge.mods.toml");
            IEventBus modBus = BusBuilder.builder().build();
            IEventBus gameBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId, configDir) { };
            List<Class<?>> classes = classes("META-INF/neoforge.mods.toml");
            for (Class<?> type : classes) {
                net.neoforged.fml.common.Mod mod = type.getAnnotation(net.neoforged.fml.common.Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    construct(type, modBus, container);
                }
            }
            for (Class<?> type : classes) {
                net.neoforged.fml.common.EventBusSubscriber subscriber = type.getAnnotation(net.neoforged.fml.common.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    subscribe(type, subscriber.bus(), modBus, gameBus);
                }
            }
            // As under Forge here, one RegisterEvent covers every registry, whereas NeoForge posts
            // one per registry.
            modBus.post(new net.neoforged.neoforge.registries.RegisterEvent(registries));
            MappedRegistry<Enchantment> enchantments = registries.writable(Registries.ENCHANTMENT);
            // Only these four vanilla enchantments exist in this stub, whereas NeoForge 1.21.1
            // loads every vanilla enchantment from the game's built-in data pack.
            enchantments.register(ResourceLocation.parse("sharpness"), Enchantments.f_44977_);
            enchantments.register(ResourceLocation.parse("smite"), Enchantments.f_44978_);
            enchantments.register(ResourceLocation.parse("bane_of_arthropods"), Enchantments.f_44979_);
            enchantments.register(ResourceLocation.parse("multishot"), Enchantments.f_44959_);
            MappedRegistry<Item> items = registries.writable(Registries.ITEM);
            Items.BY_NAME.forEach((id, item) -> items.register(ResourceLocation.parse(id), item));
            items.bindTag(ResourceLocation.fromNamespaceAndPath("c", "raw_materials"),
                    List.of(Holder.direct(Items.RAW_IRON), Holder.direct(Items.RAW_COPPER), Holder.direct(Items.RAW_GOLD)));
            List<ResourceLocation> packs = new ArrayList<>();
            modBus.post(new AddPackFindersEvent(PackType.SERVER_DATA, packs::add));
            packs.forEach(pack -> loadPack(pack, enchantments));
            Hooks.current = new CommonHooks(gameBus);
        }

        private static void subscribe(Class<?> type, net.neoforged.fml.common.EventBusSubscriber.Bus bus, IEventBus modBus, IEventBus gameBus) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(net.neoforged.bus.api.SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    @SuppressWarnings("unchecked")
                    Class<net.neoforged.bus.api.Event> event = (Class<net.neoforged.bus.api.Event>) method.getParameterTypes()[0];
                    Consumer<net.neoforged.bus.api.Event> listener = e -> {
                        try {
                            method.invoke(null, e);
                        } catch (ReflectiveOperationException ex) {
                            throw ex.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(ex);
                        }
                    };
                    boolean onModBus = bus == net.neoforged.fml.common.EventBusSubscriber.Bus.BOTH
                            ? IModBusEvent.class.isAssignableFrom(event) : bus == net.neoforged.fml.common.EventBusSubscriber.Bus.MOD;
                    (onModBus ? modBus : gameBus).addListener(event, listener);
                }
            }
        }

        /** Every data/<namespace>/enchantment/<name>.json of the pack at resources/<path>. */
        private static void loadPack(ResourceLocation pack, MappedRegistry<Enchantment> enchantments) {
            URL mcmeta = Launcher.class.getClassLoader().getResource(pack.getPath() + "/pack.mcmeta");
            if (mcmeta == null) {
                System.out.println("pack " + pack + " not found");
                return;
            }
            try (Stream<Path> files = Files.walk(Path.of(mcmeta.toURI()).getParent().resolve("data"))) {
                for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("enchantment")).toList()) {
                    String name = file.getFileName().toString().replace(".json", "");
                    String namespace = file.getParent().getParent().getFileName().toString();
                    JsonObject json;
                    try (Reader reader = Files.newBufferedReader(file)) {
                        json = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    // Only supported_items, slots and max_level are read. The game's enchantment
                    // format also defines fields such as weight, costs and effects, which this
                    // stub ignores, and it reduces supported_items to a category by its ending:
                    // one ending in neither /bow nor /chest_armor becomes a weapon enchantment.
                    String items = json.get("supported_items").getAsString();
                    EnchantmentCategory category = items.endsWith("/bow") ? EnchantmentCategory.BOW
                            : items.endsWith("/chest_armor") ? EnchantmentCategory.ARMOR_CHEST : EnchantmentCategory.WEAPON;
                    EquipmentSlot[] slots = json.getAsJsonArray("slots").asList().stream()
                            .map(slot -> EquipmentSlot.valueOf(slot.getAsString().toUpperCase())).toArray(EquipmentSlot[]::new);
                    enchantments.register(ResourceLocation.fromNamespaceAndPath(namespace, name),
                            new Enchantment(category, slots, json.get("max_level").getAsInt()));
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("cannot read pack " + pack, e);
            }
        }

        @Override
        public Enchantment enchantment(String id) {
            return registries.writable(Registries.ENCHANTMENT).get(ResourceLocation.parse(id));
        }

        @Override
        public String idOf(Enchantment enchantment) {
            return registries.writable(Registries.ENCHANTMENT).listElements().filter(h -> h.value() == enchantment)
                    .map(h -> h.getKey().location().toString()).findFirst().orElse("?");
        }

        @Override
        public Map<String, Enchantment> modEnchantments() {
            Map<String, Enchantment> found = new LinkedHashMap<>();
            registries.writable(Registries.ENCHANTMENT).listElements().filter(h -> h.getKey().location().getNamespace().equals(modId))
                    .forEach(h -> found.put(h.getKey().location().toString(), h.value()));
            return found;
        }

        @Override
        public Map<String, List<ItemStack>> tabs() {
            Map<String, List<ItemStack>> tabs = new LinkedHashMap<>();
            registries.writable(Registries.CREATIVE_MODE_TAB).listElements().forEach(h -> {
                CreativeModeTab tab = h.value();
                tabs.put(tab.getDisplayName().getString(), tab.buildContents(new CreativeModeTab.ItemDisplayParameters(registries)));
            });
            return tabs;
        }
    }
}
