/*
 * Runs against the mod after StandInLoader.load and checks four things. The two upgrade items and
 * the creative tab must resolve through the game registries to the mod's own holders. The mixin
 * config must list exactly the mixin sources, and Mixin must report each of them applied. Every
 * translation key used in the sources, items and upgrades must have an en_us entry, and every item
 * must have a model. Mekanism's Upgrade enum must carry the two new constants with their limits
 * and colours.
 */
package com.fenvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvator.registry.ModCreativeTabs;
import com.fenvator.registry.ModItems;
import com.fenvator.registry.ModUpgrades;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import mekanism.api.Upgrade;
import mekanism.api.text.EnumColor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInAgent;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/** J1 (the mod loads) and J2 (two new upgrade types), as the stand-in loader runs the mod. */
class ModLoadTest {
    /**
     * This path is resolved against the working directory, so the tests expect src/main/java to
     * sit one level above the directory they run from.
     */
    private static final Path SRC = Path.of("..", "src", "main", "java");

    @BeforeAll
    static void load() throws Exception {
        StandInLoader.load();
    }

    private static JsonObject json(String resource) throws Exception {
        // A missing resource gives a null stream, and InputStreamReader then throws
        // NullPointerException, which fails the test.
        try (var in = ModLoadTest.class.getClassLoader().getResourceAsStream(resource)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static List<Path> sources(Path dir) throws Exception {
        // Files.walk recurses into subfolders and holds the directories open, so the stream is
        // closed here after toList has collected every path.
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(p -> p.toString().endsWith(".java")).toList();
        }
    }

    @Test
    void itemsAndTabAreRegistered() {
        Item combining = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("fenvator", "combining_slot_upgrade"));
        Item extra = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("fenvator", "extra_stack_upgrade"));
        assertSame(ModItems.COMBINING_SLOT_UPGRADE.get(), combining);
        assertSame(ModItems.EXTRA_STACK_UPGRADE.get(), extra);
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("fenvator", "main"));
        assertSame(ModCreativeTabs.MAIN.get(), tab);
        // The order matters: the tab must list the combining upgrade first and the extra stack
        // upgrade second, and nothing else.
        assertEquals(List.of(combining, extra), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void everyMixinOfTheConfigApplies() throws Exception {
        // audit has Mixin process its pending targets, so the per-class records read below are
        // filled in before they are checked.
        MixinEnvironment.getCurrentEnvironment().audit();
        StandInAgent.check();
        JsonObject config = json("fenvator.mixins.json");
        String pkg = config.get("package").getAsString();
        Set<String> listed = new TreeSet<>();
        // Common and client mixins are gathered together; a TreeSet makes the comparison ignore
        // order and duplicates.
        for (String side : List.of("mixins", "client")) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                listed.add(pkg + "." + name.getAsString());
            }
        }
        Set<String> inSources = new TreeSet<>();
        Path mixinDir = SRC.resolve(pkg.replace('.', '/'));
        for (Path file : sources(mixinDir)) {
            // A file at client/FooMixin.java under the mixin folder becomes pkg.client.FooMixin,
            // the same form the config entries take after prefixing.
            inSources.add(pkg + "." + mixinDir.relativize(file).toString().replace(".java", "").replace('/', '.'));
        }
        // This fails both for a config entry without a source file and for a source file the
        // config leaves out.
        assertEquals(inSources, listed);
        // Mixin records on each mixin's own class info that it was applied.
        Set<String> applied = new TreeSet<>(listed);
        applied.removeIf(mixin -> Mixins.getMixinsForClass(mixin).isEmpty());
        assertEquals(listed, applied);
    }

    @Test
    void everyTranslationKeyAndModelIsThere() throws Exception {
        Set<String> keys = new TreeSet<>();
        // Only a literal first argument is captured, across any whitespace after the parenthesis.
        // For example, Component.translatable("message.fenvator.conflict") adds
        // message.fenvator.conflict, but keys built at run time are not seen.
        Pattern literal = Pattern.compile("Component\\.translatable\\(\\s*\"([^\"]+)\"");
        for (Path file : sources(SRC)) {
            Matcher m = literal.matcher(Files.readString(file));
            while (m.find()) {
                keys.add(m.group(1));
            }
        }
        for (var item : ModItems.ITEMS.getEntries()) {
            keys.add(item.get().getDescriptionId());
            // Each registered item needs a model at assets/fenvator/models/item/<registry
            // path>.json.
            assertNotNull(getClass().getClassLoader().getResource("assets/fenvator/models/item/" + item.getId().getPath() + ".json"));
        }
        for (Upgrade upgrade : List.of(ModUpgrades.combiningSlots(), ModUpgrades.extraStack())) {
            keys.add(upgrade.getTranslationKey());
            // As UpgradeItemsTest relies on, getString on a translatable component gives its key
            // here, so this adds the description's key.
            keys.add(upgrade.getDescription().getString());
        }
        JsonObject lang = json("assets/fenvator/lang/en_us.json");
        // The key is passed as the failure message, so the missing entry is named.
        keys.forEach(key -> assertTrue(lang.has(key), key));
    }

    @Test
    void upgradeHasTheTwoModConstants() {
        Upgrade[] values = Upgrade.values();
        // The mod's two constants follow Mekanism's seven, which puts them at indexes 7 and 8
        // below.
        assertEquals(List.of("SPEED", "ENERGY", "FILTER", "CHEMICAL", "MUFFLING", "ANCHOR", "STONE_GENERATOR",
              "COMBINING_SLOTS", "EXTRA_STACK"), Arrays.stream(values).map(Enum::name).toList());
        // Combining Slots installs at most once; Extra Stack installs up to 8.
        assertEquals(List.of(1, 8), List.of(values[7].getMax(), values[8].getMax()));
        assertEquals(List.of(EnumColor.YELLOW, EnumColor.PURPLE), List.of(values[7].getColor(), values[8].getColor()));
        assertSame(values[7], Upgrade.valueOf("COMBINING_SLOTS"));
        assertSame(values[8], Upgrade.valueOf("EXTRA_STACK"));
    }
}
