// Stand-in for net.minecraftforge.common.extensions.IForgeLivingEntity (host: Forge): Forge's extension interface of LivingEntity; the mod calls none of its methods.
package net.minecraftforge.common.extensions;

/**
 * Empty in this stub, unlike Forge's interface, which declares default methods.
 */
public interface IForgeLivingEntity {
}
