// Stand-in for net.minecraft.world.InteractionResult (host: Minecraft): the outcome of using an item or block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    CONSUME_PARTIAL,
    PASS,
    FAIL;

}
