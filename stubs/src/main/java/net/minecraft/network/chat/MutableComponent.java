// Stand-in for Minecraft's MutableComponent (the host is not served here): only what the mod and its tests use.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        this.style = format;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String getString() {
        return key;
    }
}
