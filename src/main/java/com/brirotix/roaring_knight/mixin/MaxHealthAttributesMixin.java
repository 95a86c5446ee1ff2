/*
 * Replaces every 1024.0 double constant in the Attributes static initializer with 1,000,000,
 * raising the upper limit of attributes registered there with that bound, such as max health.
 */
package com.brirotix.roaring_knight.mixin;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(Attributes.class)
public class MaxHealthAttributesMixin {
    @ModifyConstant(
            method = "<clinit>",
            constant = @Constant(doubleValue = 1024.0)
    )
    private static double overrideMaxHealthCap(double original) {
        return 1_000_000;
    }
}
