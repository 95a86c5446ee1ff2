/*
 * Spends 32 tension points tracked by PlayerTensionPointManager to pass 15 to the player's
 * m_5634_, play PLAYER_HEAL and, on a ServerLevel, spawn 20 particles around the player. The
 * tension bar must be showing and the balance must cover the cost. Otherwise the say helper sends
 * a gray, styled translated message instead. The tooltip adds two translated lines, gray then
 * gold.
 */
package com.brirotix.roaring_knight.content.item.custom;

import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;
import com.brirotix.roaring_knight.content.sound.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class HealPrayerItem extends Item {
    public HealPrayerItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // The bar check comes first, so a player with plenty of points but no bar showing gets
        // not_in_battle, never not_enough_tp.
        if (PlayerTensionPointManager.getIsShowingTensionBar(player)) {
            // Exactly 32 points is enough. With 40 the balance drops to 8, and with 31 nothing is
            // spent.
            if (PlayerTensionPointManager.getCurrentTensionPoint(player) >= 32) {
                PlayerTensionPointManager.setCurrentTensionPoint(player,PlayerTensionPointManager.getCurrentTensionPoint(player) - 32);
                player.m_5634_(15f);
                player.m_5496_(ModSounds.PLAYER_HEAL.get(), 1f,1f);
                // Particles are spawned only when the player's level is a ServerLevel. Each of the
                // 20 gets a random velocity on each axis from m_188583_() scaled by 0.02.
                if (player.m_9236_() instanceof ServerLevel level) {
                    for (int i = 0; i < 20; i++) {
                        double speedX = level.m_213780_().m_188583_() * 0.02d;
                        double speedY = level.m_213780_().m_188583_() * 0.02d;
                        double speedZ = level.m_213780_().m_188583_() * 0.02d;
                        double scale = 5d;

                        // The start point is the player's position plus random × width × 2 − width
                        // on x and z, and random × height on y. It is then moved back against the
                        // particle's velocity times scale 5, so speedX 0.01 shifts x by −0.05.
                        double x = player.m_20185_() + level.m_213780_().m_188501_() * player.m_20205_() * 2d - player.m_20205_() - speedX * scale;
                        double y = player.m_20186_() + level.m_213780_().m_188501_() * player.m_20206_() - speedY * scale;
                        double z = player.m_20189_() + level.m_213780_().m_188501_() * player.m_20205_() * 2d - player.m_20205_() - speedZ * scale;

                        level.m_8767_(ParticleTypes.f_123748_, x, y, z, 1, speedX, speedY, speedZ, 0d);
                    }
                }
            }
            else {
                say("xbb.roaring_knight.flavor_text.not_enough_tp", player);
            }
        }
        else {
            say("xbb.roaring_knight.flavor_text.not_in_battle", player);
        }
        // Every branch, including both refusals, reaches this same SUCCESS result with the
        // unchanged held stack.
        return new InteractionResultHolder<>(InteractionResult.SUCCESS,player.m_21120_(hand));
    }

    /**
     * Sends only when the player is a ServerPlayer in a ServerLevel; on any other side the message
     * is dropped silently.
     */
    private void say(String word,Player player){
        if (player instanceof ServerPlayer && player.m_9236_() instanceof ServerLevel) {
            Component c = Component.m_237115_(word).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true));
            player.m_213846_(c);
        }
    }

    /**
     * Appends two translated lines after the base tooltip, the first gray and the second gold.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.xbbsroaringknightmod.heal_prayer.description_1").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        list.add(Component.m_237115_("item.xbbsroaringknightmod.heal_prayer.description_2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)));
    }
}
