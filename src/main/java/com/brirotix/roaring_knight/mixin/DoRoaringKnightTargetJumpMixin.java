/*
 * Cancels an entity's jump whenever RoaringKnightBanJumpManager.shouldBlockJump reports true for
 * it, by injecting at the very start of LivingEntity's jumpFromGround.
 */
package com.brirotix.roaring_knight.mixin;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBanJumpManager;

import net.minecraft.world.entity.Attackable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.extensions.IForgeLivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class DoRoaringKnightTargetJumpMixin extends Entity implements Attackable, IForgeLivingEntity {
    public DoRoaringKnightTargetJumpMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(
            method = "jumpFromGround",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onJump(CallbackInfo ci) {
        // The mixin class does not extend LivingEntity, so `this` is cast through Object; at
        // runtime it is the LivingEntity the mixin code is merged into.
        LivingEntity self = (LivingEntity)(Object)this;
        if (RoaringKnightBanJumpManager.shouldBlockJump(self)) {
            // Cancelling at HEAD skips the entire original method body.
            ci.cancel();
        }
    }
}
