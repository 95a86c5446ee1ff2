// Stand-in for net.minecraftforge.client.event.ModelEvent (host: Forge): mod-bus events of model loading.
package net.minecraftforge.client.event;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;

public abstract class ModelEvent extends net.minecraftforge.eventbus.api.Event {
    /** Lets mods name extra models to load that no block or item refers to. */
    public static class RegisterAdditional extends ModelEvent {
        public void register(ResourceLocation model) {
            ModelManager.registerAdditional(model);
        }
    }
}
