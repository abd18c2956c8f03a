// Stand-in for Minecraft's net.minecraft.network.chat.Component: plain or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> Language.get(key);
    }
}
