// Stand-in for Minecraft's MutableComponent (the host is not served here): only what the mod and its tests use.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** Colours are only drawn, which the stand-in does not do. */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String getString() {
        return key;
    }
}
