// Stand-in for net.minecraft.network.chat.MutableComponent (host: Minecraft): a literal or translatable text
// with a style; translation keys are looked up in every assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> language;

    private final String text;      // literal text, or null when translatable
    private final String key;       // translation key, or null when literal
    private final Object[] args;
    private Style style = Style.f_131099_;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, key, args);
    }

    /** setStyle(Style) */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        // Only the en_us tables are consulted here, whereas Minecraft looks the key up in the
        // selected language, with en_us as its fallback.
        String pattern = language().getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(pattern);
        int next = 0;
        int end = 0;
        while (m.find()) {
            out.append(pattern, end, m.start());
            end = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
            } else if (m.group(2).equals("s")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) return pattern; // malformed: shown untranslated, as vanilla
                Object arg = args[index];
                out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            } else {
                // A conversion other than s or % is copied as written here; in Minecraft it makes
                // the whole pattern malformed, so the pattern is shown without any argument
                // substitution.
                out.append(m.group());
            }
        }
        return out.append(pattern.substring(end)).toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    /** The en_us table of every namespace found on the classpath, loaded once. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> table = new HashMap<>();
            Set<Path> seen = new HashSet<>();
            try {
                ClassLoader cl = MutableComponent.class.getClassLoader();
                for (String marker : new String[] {"assets", "META-INF/mods.toml", "pack.mcmeta"}) {
                    Enumeration<URL> found = cl.getResources(marker);
                    while (found.hasMoreElements()) loadFrom(found.nextElement(), marker, seen, table);
                }
            } catch (IOException e) {
                throw new RuntimeException("Could not read language files", e);
            }
            language = table;
        }
        return language;
    }

    /** Reads assets/<ns>/lang/en_us.json under the classpath root that holds the marker resource. */
    private static void loadFrom(URL url, String marker, Set<Path> seen, Map<String, String> table) throws IOException {
        if (url.getProtocol().equals("jar")) {
            String spec = url.getPath();
            Path jarPath;
            try {
                jarPath = Path.of(new URI(spec.substring(0, spec.indexOf("!/"))));
            } catch (Exception e) {
                return;
            }
            if (!seen.add(jarPath)) return;
            try (JarFile jar = new JarFile(jarPath.toFile())) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    JarEntry entry = e.nextElement();
                    if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            read(in, table);
                        }
                    }
                }
            }
        } else if (url.getProtocol().equals("file")) {
            Path root;
            try {
                root = Path.of(url.toURI());
            } catch (Exception e) {
                return;
            }
            for (int i = marker.split("/").length; i > 0; i--) root = root.getParent();
            Path dir = root.resolve("assets");
            if (!Files.isDirectory(dir) || !seen.add(dir)) return;
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(dir)) {
                for (Path ns : namespaces) {
                    Path file = ns.resolve("lang").resolve("en_us.json");
                    if (Files.isRegularFile(file)) {
                        try (InputStream in = Files.newInputStream(file)) {
                            read(in, table);
                        }
                    }
                }
            }
        }
    }

    private static void read(InputStream in, Map<String, String> table) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                if (e.getValue().isJsonPrimitive()) table.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
