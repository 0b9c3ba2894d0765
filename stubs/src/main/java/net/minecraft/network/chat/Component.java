// Stand-in for Minecraft's Component (the host is not served here): only what the mod and its tests use.
package net.minecraft.network.chat;

public interface Component {

    /** The translation key, which stands for the text here. */
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
