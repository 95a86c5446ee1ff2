/*
 * A main-hand weapon with a charged release attack; the m_7203_ override starts the hold. On
 * release, m_5551_ checks in order that the tension bar is showing, that at least 50 points are
 * held and that the hold lasted 10 ticks. Each failed check sends its own message through say.
 * When all pass, it spends 50 points and spawns a RudeBusterEntity 2 blocks above the player. It
 * hands the entity to m_37251_ with the player's rotation and adds it to the level, then plays
 * RUDE_BUSTER_SWING.
 */
package com.brirotix.roaring_knight.content.item.custom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.brirotix.roaring_knight.content.entity.custom.RudeBusterEntity;
import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;
import com.brirotix.roaring_knight.content.sound.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SusieAxeItem extends Item {
    /**
     * Immutable and shared by every stack of this item; returned only for the main hand.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;
    public SusieAxeItem(Properties pProperties) {
        super(pProperties);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // ADDITION modifiers: +6 on f_22281_ and −3 on f_22283_.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", 6, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", -3, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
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
        // Returns the stack unchanged; points are spent later, on release.
        player.m_6672_(hand);
        return new InteractionResultHolder<>(InteractionResult.SUCCESS,player.m_21120_(hand));
    }

    //按住时每刻调用
    @Override
    public void m_5929_(Level world,LivingEntity entity,ItemStack stack,int timeLeft) {
        int heldTicks = this.m_8105_(stack) - timeLeft;

        if (world.f_46443_) {

        }

        if (!world.f_46443_) {

        }
    }

    //用矛的动画
    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    //和弓一样的最长使用时间
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    //按键抬起时，只有一次调用
    @Override
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (livingEntity instanceof Player player) {
            int heldTicks = this.m_8105_(itemStack) - timeLeft;

            // The check order decides the message. With 20 points and a 5-tick hold the player
            // gets not_enough_tp, never too_short.
            if (PlayerTensionPointManager.getIsShowingTensionBar(player)) {
                if (PlayerTensionPointManager.getCurrentTensionPoint(player) >= 50) {
                    // The point check runs before the hold check. A short hold with 50 or more
                    // points spends nothing and sends only too_short.
                    if (heldTicks >= 10) {
                        // Exactly 50 leaves 0; with 73 the player keeps 23.
                        PlayerTensionPointManager.setCurrentTensionPoint(player,PlayerTensionPointManager.getCurrentTensionPoint(player) - 50);

                        // livingEntity and player are the same object here, since player came from
                        // the instanceof check. The spawn point is m_20182_ raised by 2 on y.
                        RudeBusterEntity rudeBusterEntity = new RudeBusterEntity(level, player);
                        rudeBusterEntity.m_146884_(livingEntity.m_20182_().m_82520_(0,2d,0));

                        // Passes the player's m_146909_ and m_146908_, followed by 0.0, 2.0 and
                        // 1.0.
                        rudeBusterEntity.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 1.0F);

                        // Points are deducted before the entity is created and added, and nothing
                        // in this method gives them back.
                        level.m_7967_(rudeBusterEntity);
                        player.m_5496_(ModSounds.RUDE_BUSTER_SWING.get(), 1f, 1f);
                    }
                    else {
                        say("xbb.roaring_knight.rude_buster.too_short",player);
                    }
                }
                else {
                    say("xbb.roaring_knight.flavor_text.not_enough_tp",player);
                }
            }
            else {
                say("xbb.roaring_knight.flavor_text.not_in_battle",player);
            }
        }
    }

    /**
     * Same server-only gate as the other items: a ServerPlayer in a ServerLevel gets the gray text
     * with m_131155_(true).
     */
    private void say(String word,Player player){
        if (player instanceof ServerPlayer && player.m_9236_() instanceof ServerLevel) {
            Component c1 = Component.m_237115_(word).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true));
            player.m_213846_(c1);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Other slots fall back to the base Item's modifiers.
        return equipmentSlot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(equipmentSlot);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        // Adds four lines after the base tooltip: dark purple with m_131155_(true), then gray,
        // then gold, and a last one with no style applied.
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.xbbsroaringknightmod.susie_axe.description").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE).m_131155_(true)));

        list.add(Component.m_237115_("item.xbbsroaringknightmod.susie_axe.description_1").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));

        list.add(Component.m_237115_("item.xbbsroaringknightmod.susie_axe.description_2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)));
        list.add(Component.m_237115_("item.xbbsroaringknightmod.susie_axe.description_3"));
    }
}
