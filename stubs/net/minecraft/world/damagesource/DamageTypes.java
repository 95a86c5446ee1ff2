// Stand-in for net.minecraft.world.damagesource.DamageTypes (host: Minecraft): the damage kinds
// the mod checks for, and the ones the host deals.
package net.minecraft.world.damagesource;

public interface DamageTypes {
    DamageType f_268566_ = new DamageType("player");
    DamageType f_268464_ = new DamageType("mob");
    DamageType f_268425_ = new DamageType("mob");
    DamageType f_286979_ = new DamageType("genericKill");
    DamageType f_268724_ = new DamageType("outOfWorld");
    DamageType f_268530_ = new DamageType("indirectMagic");
}
