// Stand-in for Minecraft's net.minecraft.locale.Language: the en_us strings the host loads.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    public static void load(Map<String, String> strings) {
        STRINGS.putAll(strings);
    }

    public static String get(String key) {
        return STRINGS.getOrDefault(key, key);
    }
}
