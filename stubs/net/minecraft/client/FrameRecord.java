// Host-only recorder (no vanilla counterpart): what the last client frame drew, printed by the example's "hud" action.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class FrameRecord {
    /** "blit <texture> x y w h" and "text '<string>' x y". */
    public static final List<String> hud = new ArrayList<>();
    /** "bar <name> progress=<p> via <custom|vanilla>". */
    public static final List<String> bossBars = new ArrayList<>();
    /** "camera yaw=.. pitch=.. roll=..". */
    public static final List<String> camera = new ArrayList<>();
    /** "<entity type id> by <Renderer> anim=<name|-> layers=<n> drew=[...]". */
    public static final List<String> entities = new ArrayList<>();

    // What the entity being drawn has drawn so far.
    private static final List<String> drawn = new ArrayList<>();
    private static final Map<String, Integer> vertices = new LinkedHashMap<>();
    private static String animation = "-";
    private static int layers;

    private static final Set<String> reportedMissing = new HashSet<>();

    private FrameRecord() {}

    static void clear() {
        hud.clear();
        bossBars.clear();
        camera.clear();
        entities.clear();
    }

    static void beginEntity() {
        drawn.clear();
        vertices.clear();
        animation = "-";
        layers = 0;
    }

    static void endEntity(String typeId, String rendererName) {
        List<String> parts = new ArrayList<>(drawn);
        vertices.forEach((type, n) -> parts.add(type + " " + n + "v"));
        entities.add(typeId + " by " + rendererName + " anim=" + animation + " layers=" + layers
                + " drew=[" + String.join("; ", parts) + "]");
    }

    /** One thing the current entity's renderer drew (a baked model, a geo model ...). */
    public static void drew(String what) {
        drawn.add(what);
    }

    /** One vertex ended into a buffer of the given render type. */
    public static void vertex(String renderType) {
        vertices.merge(renderType, 1, Integer::sum);
    }

    /** The animation the current entity plays and the number of render layers drawn. */
    public static void animation(String name, int layerCount) {
        animation = name == null ? "-" : name;
        layers = layerCount;
    }

    /**
     * True when assets/<namespace>/<path> is on the classpath; a missing one is reported once.
     * Vanilla's own assets (namespace "minecraft") are not shipped here and are not checked.
     */
    public static boolean resourceExists(ResourceLocation location) {
        String[] id = split(location);
        return id[0].equals("minecraft") || assetExists("assets/" + id[0] + "/" + id[1]);
    }

    /** True when the classpath has this file; a missing one is reported once. */
    public static boolean assetExists(String path) {
        if (FrameRecord.class.getClassLoader().getResource(path) != null) return true;
        if (reportedMissing.add(path)) System.out.println("[missing resource] " + path);
        return false;
    }

    /** {namespace, path} of a location ("ns:path"). */
    public static String[] split(ResourceLocation location) {
        String s = location.toString();
        int colon = s.indexOf(':');
        return colon < 0 ? new String[]{"minecraft", s} : new String[]{s.substring(0, colon), s.substring(colon + 1)};
    }

    /** A number with at most two decimals and no trailing zeros: 1.5, 0.02, 3. */
    public static String num(double value) {
        String s = String.format(java.util.Locale.ROOT, "%.2f", value);
        s = s.contains(".") ? s.replaceAll("0+$", "").replaceAll("\\.$", "") : s;
        return s.equals("-0") ? "0" : s;
    }

    /** Prints the last frame (the example's "hud" action). */
    public static void print() {
        print("hud", hud);
        print("boss bar", bossBars);
        print("camera", camera);
        print("entity", entities);
        Map<String, Integer> particles = Minecraft.m_91087_().f_91061_.countsByType();
        List<String> counts = new ArrayList<>();
        particles.forEach((type, n) -> counts.add(type + "=" + n));
        System.out.println("particles: " + (counts.isEmpty() ? "(none)" : String.join(", ", counts)));
    }

    private static void print(String label, List<String> lines) {
        if (lines.isEmpty()) System.out.println(label + ": (none)");
        for (String line : lines) System.out.println(label + ": " + line);
    }
}
