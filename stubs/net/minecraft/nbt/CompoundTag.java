// Stand-in for net.minecraft.nbt.CompoundTag (host: Minecraft): a named-value map. The mod only passes it
// through its save/load overrides, so it carries no accessors.
package net.minecraft.nbt;

public class CompoundTag {
}
