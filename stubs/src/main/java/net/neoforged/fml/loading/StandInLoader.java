// Stand-in for the mod-loading part of NeoForge's loader (the host is not served here): constructs each mod's @Mod
// class with its own mod bus, then posts the registration events. Mixins are applied by StandInAgent.
package net.neoforged.fml.loading;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import mekanism.api.Upgrade;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class StandInLoader {
    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean loaded;

    private StandInLoader() {
    }

    /** Loads every mod named by a META-INF/neoforge.mods.toml on the class path; later calls only re-check. */
    public static synchronized void load() throws Exception {
        if (!loaded) {
            loaded = true;
            for (URL toml : Collections.list(ClassLoader.getSystemResources(StandInAgent.MODS_TOML))) {
                for (String modId : StandInAgent.values(toml, "[[mods]]", "modId")) {
                    IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
                    ModContainer container = new ModContainer(modId, bus);
                    construct(findModClass(toml, modId), container);
                    MODS.add(container);
                }
            }
            // Only the item and creative-tab registries get a RegisterEvent here, while NeoForge
            // posts one for every registry; a DeferredRegister for any other registry is never
            // filled, and its holders stay unbound.
            for (ModContainer mod : MODS) {
                mod.getEventBus().post(new RegisterEvent(BuiltInRegistries.ITEM));
            }
            for (ModContainer mod : MODS) {
                mod.getEventBus().post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
            }
        }
        StandInAgent.check();
    }

    /** The start command: loads the mods and prints what they added. */
    public static void main(String[] args) throws Exception {
        load();
        MODS.forEach(mod -> System.out.println("mod " + mod.getModId()));
        BuiltInRegistries.ITEM.keySet().forEach(id -> System.out.println("item " + id));
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> System.out.println("tab " + id + " "
              + BuiltInRegistries.CREATIVE_MODE_TAB.get(id).getDisplayItems().stream()
                    .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList()));
        System.out.println("upgrades " + List.of(Upgrade.values()));
        StandInAgent.check();
    }

    /**
     * Several public constructors are accepted here, and the first whose parameters are all
     * ModContainer or IEventBus is used. NeoForge requires exactly one public constructor and can
     * also supply a Dist.
     */
    private static void construct(String className, ModContainer container) throws Exception {
        for (Constructor<?> ctor : Class.forName(className, true, ClassLoader.getSystemClassLoader()).getConstructors()) {
            List<Object> params = new ArrayList<>();
            for (Class<?> type : ctor.getParameterTypes()) {
                if (type == ModContainer.class) {
                    params.add(container);
                } else if (type == IEventBus.class) {
                    params.add(container.getEventBus());
                }
            }
            if (params.size() == ctor.getParameterCount()) {
                ctor.newInstance(params.toArray());
                return;
            }
        }
        throw new IllegalStateException("No (ModContainer, IEventBus) constructor in " + className);
    }

    /** Reads each class file of the class path root holding {@code toml} for @Mod(modId), without loading any. */
    private static String findModClass(URL toml, String modId) throws Exception {
        List<String> found = new ArrayList<>();
        URI uri = toml.toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException open) {
                // already readable
            }
        }
        try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                scan(Files.readAllBytes(file), modId, found);
            }
        }
        if (found.size() != 1) {
            throw new IllegalStateException("Expected one @Mod(\"" + modId + "\") class beside " + toml + ", found " + found);
        }
        return found.get(0);
    }

    private static void scan(byte[] bytes, String modId, List<String> found) {
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return !MOD_DESC.equals(descriptor) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("value".equals(name) && modId.equals(value)) {
                            found.add(reader.getClassName().replace('/', '.'));
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
