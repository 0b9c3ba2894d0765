// Stand-in for Mekanism's Upgrade (the host is not served here): only what the mod and its tests use.
package mekanism.api;

import mekanism.api.text.EnumColor;
import mekanism.api.text.ILangEntry;

import net.minecraft.network.chat.Component;

public enum Upgrade {
    SPEED("speed", () -> "upgrade.mekanism.speed", () -> "upgrade.mekanism.speed.desc", 8, EnumColor.RED),
    ENERGY("energy", () -> "upgrade.mekanism.energy", () -> "upgrade.mekanism.energy.desc", 8, EnumColor.DARK_GREEN),
    FILTER("filter", () -> "upgrade.mekanism.filter", () -> "upgrade.mekanism.filter.desc", 1, EnumColor.DARK_AQUA),
    CHEMICAL("chemical", () -> "upgrade.mekanism.chemical", () -> "upgrade.mekanism.chemical.desc", 8, EnumColor.YELLOW),
    MUFFLING("muffling", () -> "upgrade.mekanism.muffling", () -> "upgrade.mekanism.muffling.desc", 4, EnumColor.GRAY),
    ANCHOR("anchor", () -> "upgrade.mekanism.anchor", () -> "upgrade.mekanism.anchor.desc", 1, EnumColor.DARK_AQUA),
    STONE_GENERATOR("stone_generator", () -> "upgrade.mekanism.stone_generator",
          () -> "upgrade.mekanism.stone_generator.desc", 1, EnumColor.ORANGE);

    private final String name;
    private final ILangEntry langKey;
    private final ILangEntry descLangKey;
    private final int maxStack;
    private final EnumColor color;

    Upgrade(String name, ILangEntry langKey, ILangEntry descLangKey, int maxStack, EnumColor color) {
        this.name = name;
        this.langKey = langKey;
        this.descLangKey = descLangKey;
        this.maxStack = maxStack;
        this.color = color;
    }

    public String getSerializedName() {
        return name;
    }

    public String getTranslationKey() {
        return langKey.getTranslationKey();
    }

    public Component getDescription() {
        return Component.translatable(descLangKey.getTranslationKey());
    }

    public int getMax() {
        return maxStack;
    }

    public EnumColor getColor() {
        return color;
    }

    public static Upgrade byName(String name) {
        for (Upgrade upgrade : values()) {
            if (upgrade.name.equals(name)) {
                return upgrade;
            }
        }
        return null;
    }
}
