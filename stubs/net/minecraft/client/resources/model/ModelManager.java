// Stand-in for net.minecraft.client.resources.model.ModelManager (host: Minecraft); the baked models, by id.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.FrameRecord;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    /** Extra models named through Forge's ModelEvent.RegisterAdditional. */
    private static final Set<String> ADDITIONAL = new HashSet<>();

    private final Map<String, BakedModel> models = new HashMap<>();

    /** Host (Forge): loads this model although no block or item refers to it. */
    public static void registerAdditional(ResourceLocation id) {
        ADDITIONAL.add(id.toString());
    }

    /**
     * getModel(id) (Forge): the model baked from assets/<ns>/models/<path>.json. As in vanilla, a model
     * that was not registered, or whose file is missing (reported once), is the missing model: its name
     * then reads "<path> (missing)".
     */
    public BakedModel getModel(ResourceLocation id) {
        return models.computeIfAbsent(id.toString(), key -> {
            String[] p = FrameRecord.split(id);
            boolean present = ADDITIONAL.contains(key)
                    && FrameRecord.assetExists("assets/" + p[0] + "/models/" + p[1] + ".json");
            String name = present ? p[1] : p[1] + " (missing)";
            return new BakedModel() {
                public String toString() {
                    return name;
                }
            };
        });
    }
}
