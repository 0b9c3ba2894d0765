package com.fenvator.registry;

import com.fenvator.FenvaTor;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mekanism.api.Upgrade;
import mekanism.api.text.EnumColor;
import mekanism.api.text.ILangEntry;

/**
 * Add-on {@link Upgrade} constants, appended after Mekanism's own ones:
 * <ul>
 *   <li>ordinal {@value #COMBINING_ORDINAL}: {@value #COMBINING_NAME} (max {@value #COMBINING_MAX})</li>
 *   <li>ordinal {@value #STACK_ORDINAL}: {@value #STACK_NAME} (max {@value #STACK_MAX})</li>
 * </ul>
 */
public final class ModUpgrades {

    private ModUpgrades() {
    }

    public static final String COMBINING_NAME = "combining_slots";
    /**
     * Ordinals 7 and 8 come right after the seven base constants listed in valuesWithModUpgrades.
     */
    public static final int COMBINING_ORDINAL = 7;
    public static final int COMBINING_MAX = 1;

    public static final String STACK_NAME = "extra_stack";
    public static final int STACK_ORDINAL = 8;
    /**
     * With STACK_MAX 8, the multiplier below is 1 << 8 = 256.
     */
    public static final int STACK_MAX = 8;
    /** How much larger the effective stack size becomes with a full set installed (2^STACK_MAX). */
    public static final int STACK_MAX_MULTIPLIER = 1 << STACK_MAX;

    /**
     * Null until valuesWithModUpgrades has run, and it stays null if minting failed.
     */
    private static Upgrade combiningSlots;

    private static Upgrade extraStack;

    /**
     * The combining upgrade minted by this add-on, or null if it could not be created.
     */
    public static Upgrade combiningSlots() {
        // A null left after values() means the constant could not be minted; callers must handle
        // null.
        if (combiningSlots == null) {
            // initializing the Upgrade enum fills in the add-on constants
            Upgrade.values();
        }
        return combiningSlots;
    }

    /** The extra-stack upgrade minted by this add-on; see {@link #combiningSlots()}. */
    public static Upgrade extraStack() {
        if (extraStack == null) {
            Upgrade.values();
        }
        return extraStack;
    }

    /** True for the combining upgrade minted by THIS add-on. */
    public static boolean isCombining(Upgrade upgrade) {
        // The null check keeps a null argument from matching while minting has failed. Comparison
        // is by identity, so only this exact instance counts.
        return combiningSlots != null && upgrade == combiningSlots;
    }

    /** True for the extra-stack upgrade minted by THIS add-on. */
    public static boolean isExtraStack(Upgrade upgrade) {
        return extraStack != null && upgrade == extraStack;
    }

    /** True for any add-on upgrade minted by THIS add-on. */
    public static boolean isModUpgrade(Upgrade upgrade) {
        return isCombining(upgrade) || isExtraStack(upgrade);
    }

    /**
     * Mekanism's own constants followed by the add-on ones that could be created.
     */
    public static Upgrade[] valuesWithModUpgrades() {
        // Capacity 9 is the seven base constants plus the two add-on ones.
        var values = new ArrayList<Upgrade>(9);
        values.add(Upgrade.SPEED);
        values.add(Upgrade.ENERGY);
        values.add(Upgrade.FILTER);
        values.add(Upgrade.CHEMICAL);
        values.add(Upgrade.MUFFLING);
        values.add(Upgrade.ANCHOR);
        values.add(Upgrade.STONE_GENERATOR);
        // register hands back an already-set constant, so repeated calls reuse the same instances,
        // which the identity checks above depend on.
        combiningSlots = register(combiningSlots, COMBINING_NAME, COMBINING_ORDINAL,
              COMBINING_MAX, EnumColor.YELLOW);
        extraStack = register(extraStack, STACK_NAME, STACK_ORDINAL, STACK_MAX,
              EnumColor.PURPLE);
        // A constant that failed is left out, so the array holds 7, 8 or 9 entries.
        if (combiningSlots != null) {
            values.add(combiningSlots);
        }
        if (extraStack != null) {
            values.add(extraStack);
        }
        return values.toArray(Upgrade[]::new);
    }

    private static Upgrade register(Upgrade existing, String name, int ordinal, int maxStack,
          EnumColor color) {
        if (existing != null) {
            return existing;
        }
        // Catching Throwable turns any reflective or access error into a logged, disabled feature
        // instead of passing it to the caller.
        try {
            Upgrade minted = createConstant(name, ordinal, maxStack, color);
            FenvaTor.LOGGER.info("Registered the '{}' upgrade constant at ordinal {}", name,
                  minted.ordinal());
            return minted;
        } catch (Throwable t) {
            // no constant minted means that feature stays off
            FenvaTor.LOGGER.error("Could not register the '{}' upgrade; that feature will be "
                  + "disabled", name, t);
            return null;
        }
    }

    /**
     * Creates an {@link Upgrade} instance through its constructor if reachable, otherwise
     * through {@code sun.misc.Unsafe}.
     */
    private static Upgrade createConstant(String name, int ordinal, int maxStack,
          EnumColor color) throws Exception {
        // The constructor path is tried first; Unsafe is the fallback when it returns null.
        Upgrade viaHandles = viaMethodHandles(name, ordinal, maxStack, color);
        if (viaHandles != null) {
            return viaHandles;
        }
        return viaUnsafe(name, ordinal, maxStack, color);
    }

    /** Returns the constant, or null when the constructor cannot be invoked. */
    private static Upgrade viaMethodHandles(String name, int ordinal, int maxStack,
          EnumColor color) {
        try {
            // privateLookupIn throws unless Upgrade's package is open to this module. That ends in
            // null, which sends the caller to the Unsafe path.
            MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(Upgrade.class,
                  MethodHandles.lookup());
            // An enum constructor takes the implicit name and ordinal first, then Upgrade's own
            // name, langKey, descLangKey, maxStack and color. For example, "extra_stack" gets the
            // enum name EXTRA_STACK.
            return (Upgrade) lookup.findConstructor(Upgrade.class, MethodType.methodType(
                        void.class, String.class, int.class, String.class, ILangEntry.class,
                        ILangEntry.class, int.class, EnumColor.class))
                  .invoke(enumName(name), ordinal, name, langKey(name),
                        descLangKey(name), maxStack, color);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Upgrade viaUnsafe(String name, int ordinal, int maxStack, EnumColor color)
          throws Exception {
        Class<?> unsafeClass;
        try {
            // Falls back to the platform class loader when the default lookup cannot see the
            // class.
            unsafeClass = Class.forName("sun.misc.Unsafe");
        } catch (ClassNotFoundException platformOnly) {
            unsafeClass = Class.forName("sun.misc.Unsafe", true,
                  ClassLoader.getPlatformClassLoader());
        }
        Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
        // theUnsafe is a private static field, so access must be forced and get(null) reads the
        // singleton.
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // Every Unsafe method is called reflectively, so no compile-time reference to
        // sun.misc.Unsafe is needed.
        Method allocate = unsafeClass.getMethod("allocateInstance",
              Class.class);
        Method offset = unsafeClass.getMethod("objectFieldOffset",
              Field.class);
        Method putObject = unsafeClass.getMethod("putObject", Object.class,
              long.class, Object.class);
        Method putInt = unsafeClass.getMethod("putInt", Object.class,
              long.class, int.class);
        // allocateInstance skips every constructor, so Enum's name and ordinal are filled
        // in directly, followed by Upgrade's own fields
        Upgrade upgrade = (Upgrade) allocate.invoke(unsafe, Upgrade.class);
        // Enum.name gets the upper-case form that name() returns, while Upgrade's own name field
        // keeps the lower-case id.
        putObject.invoke(unsafe, upgrade, offset.invoke(unsafe,
              Enum.class.getDeclaredField("name")), enumName(name));
        putInt.invoke(unsafe, upgrade, offset.invoke(unsafe, Enum.class.getDeclaredField(
              "ordinal")), ordinal);
        set(unsafe, offset, putObject, upgrade, "name", name);
        set(unsafe, offset, putObject, upgrade, "langKey", langKey(name));
        set(unsafe, offset, putObject, upgrade, "descLangKey", descLangKey(name));
        set(unsafe, offset, putInt, upgrade, "maxStack", maxStack);
        set(unsafe, offset, putObject, upgrade, "color", color);
        return upgrade;
    }

    /**
     * Locale.ROOT keeps the upper-casing independent of the default locale, for example Turkish
     * dotted i.
     */
    private static String enumName(String name) {
        return name.toUpperCase(Locale.ROOT);
    }

    /**
     * "extra_stack" gives upgrade.fenvator.extra_stack, and the description key adds ".desc".
     */
    private static ILangEntry langKey(String name) {
        return () -> "upgrade.fenvator." + name;
    }

    private static ILangEntry descLangKey(String name) {
        return () -> "upgrade.fenvator." + name + ".desc";
    }

    private static void set(Object unsafe, Method offset,
          Method put, Object upgrade, String field, Object value)
          throws Exception {
        // getDeclaredField does not search superclasses, which is why Enum's name and ordinal are
        // written separately above.
        long fieldOffset = (long) offset.invoke(unsafe, Upgrade.class.getDeclaredField(field));
        put.invoke(unsafe, upgrade, fieldOffset, value);
    }
}
