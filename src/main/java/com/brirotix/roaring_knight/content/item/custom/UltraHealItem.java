/*
 * Lets a player trade 90 tension points, as tracked per player by PlayerTensionPointManager, for
 * an effect. When the tension bar is showing and at least 90 points are held, it deducts 90,
 * passes 4.0F to m_5634_, plays ModSounds.PLAYER_HEAL and, on a ServerLevel, scatters 20 particles
 * around the player. If either condition fails, it sends a gray translatable message through say
 * instead. The tooltip override appends two translated description lines.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UltraHealItem extends Item {

    public UltraHealItem(Properties properties) {
        super(properties);
    }

    /**
     * The checks run in order: bar first, then points. So a player without the bar gets the
     * not_in_battle message even with enough points. Every branch returns SUCCESS with the same
     * stack, and nothing here shrinks that stack.
     */
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world,@NotNull  Player player, @NotNull InteractionHand hand) {
        if(PlayerTensionPointManager.getIsShowingTensionBar(player))
        {
            // The threshold is inclusive: exactly 90 points passes and leaves 0, while 89 fails.
            if(PlayerTensionPointManager.getCurrentTensionPoint(player) >= 90) {
                // Reads the current value again rather than caching it. For example, 120 points
                // becomes 30.
                PlayerTensionPointManager.setCurrentTensionPoint(player, PlayerTensionPointManager.getCurrentTensionPoint(player) - 90);
                player.m_5634_(4.0F);
                player.m_5496_(ModSounds.PLAYER_HEAL.get(), 1.0F, 1.0F);
                // Particles are sent only from the server-side level; elsewhere this block is
                // skipped, but the deduction and sound above still run.
                if (player.m_9236_() instanceof ServerLevel level) {
                    for (int i = 0; i < 20; i++) {
                        // Each speed is a random sample times 2.0 times 0.01, so a sample of 1.0
                        // gives 0.02 on that axis.
                        double speedX = level.m_213780_().m_188583_() * 2.0D * 0.01D;
                        double speedY = level.m_213780_().m_188583_() * 2.0D * 0.01D;
                        double speedZ = level.m_213780_().m_188583_() * 2.0D * 0.01D;
                        double multiple = 5;
                        float diam = player.m_20205_();
                        // The offset spreads over diam on X and Z and the player's height on Y,
                        // then steps back by five times the speed. For a random factor r the X
                        // offset is r*diam*2 - diam, so r of 0.5 with diam 0.6 gives 0 before the
                        // step back.
                        double x = player.m_20185_() + level.m_213780_().m_188501_() * diam * 2.0D - diam - speedX * multiple;
                        double y = player.m_20186_() + level.m_213780_().m_188501_() * player.m_20206_() - speedY * multiple;
                        double z = player.m_20189_() + level.m_213780_().m_188501_() * diam * 2.0D - diam - speedZ * multiple;

                        // Count 1 with speed 0 sends speedX, speedY, speedZ as a direction per
                        // particle instead of a random spread.
                        level.m_8767_(ParticleTypes.f_123748_, x, y, z, 1, speedX, speedY, speedZ, 0.0D);
                    }
                }
            }
            else {
                say("xbb.roaring_knight.flavor_text.not_enough_tp", player);
            }
        }
        else
        {
            say("xbb.roaring_knight.flavor_text.not_in_battle", player);
        }
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.m_21120_(hand));
    }

    /**
     * Builds the gray-styled component only when the player is a ServerPlayer in a ServerLevel, so
     * calls made anywhere else show nothing.
     */
    private void say(String word, Player player) {
        if (player instanceof ServerPlayer) {
            if (player.m_9236_() instanceof ServerLevel) {
                Component textComp = Component.m_237115_(word).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true));
                player.m_213846_(textComp);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(@NotNull ItemStack itemstack, @Nullable Level level, @NotNull List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // These lines are added after the parent's: the first key in gray, the second in gold.
        list.add(Component.m_237115_("item.xbbsroaringknightmod.ultra_heal.description_1").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        list.add(Component.m_237115_("item.xbbsroaringknightmod.ultra_heal.description_2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)));
    }

}
