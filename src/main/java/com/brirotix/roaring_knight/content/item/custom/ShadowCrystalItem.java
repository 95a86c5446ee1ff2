/*
 * A hold-and-release item that, after a hold of at least 10 ticks, sends the player four blue chat
 * lines: check_1, check_2, one of four random lines, then check_3. The m_7203_ override starts the
 * hold and m_8105_ fixes its length at 72000, which is how the held time is derived from timeLeft.
 * m_6164_ selects the SPYGLASS animation, and the tooltip adds two dark blue lines. Nothing is
 * consumed, so the item can be used again and again.
 */
package com.brirotix.roaring_knight.content.item.custom;

import com.brirotix.roaring_knight.util.MathUtils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ShadowCrystalItem extends Item {
    public ShadowCrystalItem(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Sends only for a ServerPlayer in a ServerLevel, so on any other side all four messages of a
     * release are skipped. Text is blue with m_131155_(true).
     */
    private void say(String word,Player player){
        if (player instanceof ServerPlayer && player.m_9236_() instanceof ServerLevel) {
            Component c1 = Component.m_237115_(word).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE).m_131155_(true));
            player.m_213846_(c1);
        }
    }
    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        // Both description lines are dark blue and follow the base tooltip.
        list.add(Component.m_237115_("item.xbbsroaringknightmod.shadow_crystal.description_1").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_BLUE)));
        list.add(Component.m_237115_("item.xbbsroaringknightmod.shadow_crystal.description_2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_BLUE)));
    }

    //按下鼠标时，不停调用
    @Override
    public void m_5929_(Level world,LivingEntity entity,ItemStack stack,int timeLeft) {
        int heldTicks = this.m_8105_(stack) - timeLeft;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();

        // Passes, so a click on a block goes on to use() and starts the charge.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        // Returns SUCCESS with the unchanged stack; this class never shrinks it.
        return new InteractionResultHolder<>(InteractionResult.SUCCESS,player.m_21120_(hand));
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPYGLASS;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Subtracting timeLeft from this gives the held time: releasing at timeLeft 71980 means
        // heldTicks 20.
        return 72000;
    }

    @Override
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (livingEntity instanceof Player player) {
            int heldTicks = this.m_8105_(itemStack) - timeLeft;
            // Shorter holds end silently, with no message of any kind.
            if (heldTicks >= 10) {
                say("xbb.xbbsroaringknightmod.shadow_crystal.check_1",player);
                say("xbb.xbbsroaringknightmod.shadow_crystal.check_2",player);

                // MathUtils.randIntBoth is called with bounds 1 and 4. The switch maps 2, 3 and 4
                // to their own lines and sends any other value, 1 included, to rand_1.
                int random = MathUtils.randIntBoth(player,1,4);
                String randomLine = switch (random) {
                    case 2 -> "xbb.xbbsroaringknightmod.shadow_crystal.rand_2";
                    case 3 -> "xbb.xbbsroaringknightmod.shadow_crystal.rand_3";
                    case 4 -> "xbb.xbbsroaringknightmod.shadow_crystal.rand_4";
                    default -> "xbb.xbbsroaringknightmod.shadow_crystal.rand_1";
                };

                // Messages go out in call order, so the random line always sits between check_2
                // and check_3.
                say(randomLine,player);
                say("xbb.xbbsroaringknightmod.shadow_crystal.check_3",player);
            }
        }
    }
}
