// Stand-in for net.minecraft.world.inventory.InventoryMenu (host: Minecraft): names the block
// atlas that baked models are drawn from.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
    public static final ResourceLocation f_39692_ = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
}
