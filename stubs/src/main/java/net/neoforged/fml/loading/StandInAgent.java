// Stand-in for the Mixin part of NeoForge's loader (the host is not served here): a Java agent that applies the mixin
// configs named in every META-INF/neoforge.mods.toml to each class as it loads. It refers to no class of the game.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInAgent {
    static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern ENTRY = Pattern.compile("^\\s*(\\[\\[?[\\w.]+]]?|(\\w+)\\s*=\\s*\"([^\"]*)\")");
    private static final List<Throwable> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private StandInAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        // The event bus logs through log4j-api; without log4j-core, its own simple logger (errors only) is enough.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL toml : Collections.list(ClassLoader.getSystemResources(MODS_TOML))) {
            for (String config : values(toml, "[[mixins]]", "config")) {
                Mixins.addConfiguration(config);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
                  byte[] bytes) {
                // Classes Mixin itself loads while transforming are not targets: no re-entry.
                if (loader == null || className == null || redefined != null || TRANSFORMING.get()) {
                    return null;
                }
                TRANSFORMING.set(true);
                try {
                    String name = className.replace('/', '.');
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception silently: keep it for check().
                    FAILURES.add(t);
                    t.printStackTrace();
                    return null;
                } finally {
                    TRANSFORMING.set(false);
                }
            }
        });
    }

    /** Fails with every error met while applying mixins so far (the game would crash on them). */
    public static void check() {
        synchronized (FAILURES) {
            if (!FAILURES.isEmpty()) {
                IllegalStateException e = new IllegalStateException(FAILURES.size() + " class(es) failed to transform",
                      FAILURES.get(0));
                FAILURES.stream().skip(1).forEach(e::addSuppressed);
                throw e;
            }
        }
    }

    /** The string values of {@code key} in the {@code table} entries of a mods.toml (a small TOML subset). */
    static List<String> values(URL toml, String table, String key) throws IOException {
        List<String> out = new ArrayList<>();
        String current = "";
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                Matcher m = ENTRY.matcher(line);
                if (!m.find()) {
                    continue;
                }
                if (m.group(2) == null) {
                    current = m.group(1);
                } else if (current.equals(table) && m.group(2).equals(key)) {
                    out.add(m.group(3));
                }
            }
        }
        return out;
    }
}
