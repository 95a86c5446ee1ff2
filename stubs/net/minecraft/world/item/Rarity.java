// Stand-in for net.minecraft.world.item.Rarity (host: Minecraft): item rarity.
package net.minecraft.world.item;

/**
 * Carries no text colour, unlike the host's Rarity.
 */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
