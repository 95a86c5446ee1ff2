// Stand-in for net.minecraftforge.fml.ModLoader (host: Forge FML): finds the @Mod classes on the classpath, constructs them with the mod bus, attaches their automatic subscribers and fires the loading events.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final byte[] MOD_MARKER = "net/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.US_ASCII);

    private static IEventBus modBus;
    private static final Map<String, Object> MODS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * Loads every mod once: scan, construct with the mod bus, attach @Mod.EventBusSubscriber classes,
     * then fire registration, attribute creation, common setup and the client registration events.
     */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scanClassNames(loader)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here (missing dependency): FML would skip it too
            }
        }

        // Forge gives each mod its own mod bus, but here all mods share this one, so a listener
        // also receives the loading events meant for other mods.
        modBus = new EventBus();
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            if (MODS.containsKey(modId)) throw new IllegalStateException("Duplicate mod id " + modId);
            MODS.put(modId, construct(modClass, modId));
        }
        for (Class<?> sub : subscribers) {
            // single player runs the client and the server in one process, so every Dist applies
            Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
            // Unlike FML, which attaches a subscriber only to the mod named by its modid, this
            // stub ignores modid and registers every subscriber found.
            IEventBus bus = ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            bus.register(sub);
        }

        // Forge fires RegisterEvent once for each registry. This stub fires it only for these
        // five, so a listener that registers into any other registry is never called.
        for (Object registry : List.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.PARTICLE_TYPES,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, BuiltInRegistries.f_279662_)) {
            modBus.post(new RegisterEvent((ForgeRegistry<?>) registry));
        }
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        modBus.post(attributes);
        attributes.getAttributes().forEach(DefaultAttributes::put);
        modBus.post(new FMLCommonSetupEvent());

        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new ModelEvent.RegisterAdditional());
        modBus.post(new FMLClientSetupEvent());
    }

    /** Host side: the ids of the loaded mods, in load order. */
    public static List<String> getModIds() {
        return List.copyOf(MODS.keySet());
    }

    /** Host side: the mod event bus, or null before loading starts. */
    public static IEventBus getModBus() {
        return modBus;
    }

    private static Object construct(Class<?> modClass, String modId) {
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e);
        }
    }

    /** Classes that mention the @Mod annotation types, in the classpath directories and in jars holding META-INF/mods.toml. */
    private static Set<String> scanClassNames(ClassLoader loader) {
        Set<Path> roots = new LinkedHashSet<>();
        String cp = System.getProperty("java.class.path", "");
        for (String entry : cp.split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath().normalize());
        }
        try {
            Enumeration<URL> dirs = loader.getResources("");
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if ("file".equals(url.getProtocol())) roots.add(Paths.get(url.toURI()).toAbsolutePath().normalize());
            }
        } catch (IOException | URISyntaxException e) {
            // the class path entries above remain
        }
        Set<String> names = new TreeSet<>();
        for (Path root : roots) {
            if (Files.isDirectory(root)) {
                scanDirectory(root, names);
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                scanModJar(root, names);
            }
        }
        names.removeIf(n -> n.startsWith("org.junit.") || n.endsWith("module-info") || n.endsWith("package-info"));
        return names;
    }

    private static void scanDirectory(Path root, Set<String> names) {
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                try {
                    if (mentionsMod(Files.readAllBytes(p))) {
                        String rel = root.relativize(p).toString().replace(File.separatorChar, '.');
                        names.add(rel.substring(0, rel.length() - ".class".length()));
                    }
                } catch (IOException e) {
                    // unreadable class file: skipped
                }
            });
        } catch (IOException e) {
            // unreadable directory: skipped
        }
    }

    private static void scanModJar(Path jar, Set<String> names) {
        try (JarFile file = new JarFile(jar.toFile())) {
            if (file.getEntry("META-INF/mods.toml") == null) return;
            Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                if (!e.getName().endsWith(".class")) continue;
                try (InputStream in = file.getInputStream(e)) {
                    if (mentionsMod(in.readAllBytes())) {
                        String n = e.getName().replace('/', '.');
                        names.add(n.substring(0, n.length() - ".class".length()));
                    }
                }
            }
        } catch (IOException e) {
            // unreadable jar: skipped
        }
    }

    /**
     * FML reads annotations from parsed class files. This stub only searches the raw bytes for the
     * annotation's type name, so it also picks up classes that merely mention it. The
     * isAnnotationPresent checks in loadMods then keep only the annotated ones.
     */
    private static boolean mentionsMod(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MOD_MARKER.length; i++) {
            for (int j = 0; j < MOD_MARKER.length; j++) {
                if (bytes[i + j] != MOD_MARKER[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
