/*
 * A hold-and-release item that creates a dark fountain below the player. The m_7203_ override
 * starts the hold. While it lasts, m_5929_ replays FOUNTAIN_TARGET whenever the block below the
 * entity fails m_60795_. On release, m_5551_ needs at least 10 held ticks and that same ground
 * check. On a ServerLevel it then sends S2CShowDarkFountain to all players and queues the position
 * in DarkFountainServerManager. It also uses up one item and plays FOUNTAIN_MAKE. Attack modifiers
 * apply only in the main hand.
 */
package com.brirotix.roaring_knight.content.item.custom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.brirotix.roaring_knight.content.client.DarkFountainServerManager;
import com.brirotix.roaring_knight.content.sound.ModSounds;
import com.brirotix.roaring_knight.network.Messages;
import com.brirotix.roaring_knight.network.S2CShowDarkFountain;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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

public class KnifeItem extends Item  {
    /**
     * Built once in the constructor as an immutable multimap and returned as-is for the main hand,
     * so every knife stack shares the same two modifier objects.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public KnifeItem(Properties pProperties) {
        super(pProperties);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Both are ADDITION modifiers, keyed by the base Item's f_41374_ and f_41375_ UUIDs: +3 on
        // f_22281_ and −2 on f_22283_.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", 3, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", -2, AttributeModifier.Operation.ADDITION));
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
        player.m_6672_(hand);
        // The stack is returned untouched; the knife is consumed only later, on a successful
        // release in m_5551_.
        return new InteractionResultHolder<>(InteractionResult.SUCCESS,player.m_21120_(hand));
    }

    //按住时每刻调用
    @Override
    public void m_5929_(Level world,LivingEntity entity,ItemStack stack,int timeLeft) {
        // heldTicks counts ticks held so far: 72000 minus the remaining use time.
        int heldTicks = this.m_8105_(stack) - timeLeft;

        if (world.f_46443_) {
            // Tests the block one step below, via m_7495_, the block position of the entity's
            // m_20182_. The sound plays on every call where this passes, so it repeats for as long
            // as the hold stays over ground.
            if (!world.m_8055_(BlockPos.m_274446_(entity.m_20182_()).m_7495_()).m_60795_()) {
                entity.m_5496_(ModSounds.FOUNTAIN_TARGET.get(), 1f, 1f);
            }
        }

        if (!world.f_46443_) {

        }
    }

    //用弓的动画
    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BOW;
    }

    //和弓一样的最长使用时间
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (livingEntity instanceof Player player) {
            int heldTicks = this.m_8105_(itemStack) - timeLeft;
            // Releasing at timeLeft 71991 gives heldTicks 9 and does nothing at all, not even a
            // message; timeLeft 71990 gives 10 and proceeds.
            if (heldTicks >= 10) {
                if (!level.m_8055_(BlockPos.m_274446_(player.m_20182_()).m_7495_()).m_60795_()) {
                    // The ground test above starts from m_20182_, while the queued position comes
                    // from m_20183_ moved down one.
                    BlockPos pos = player.m_20183_().m_7495_();

                    // The packet and the queue entry happen only on a ServerLevel. The queued
                    // value is the level's m_46467_() plus 430. The stack shrink and sound below
                    // run on every side that reaches this point.
                    if (level instanceof ServerLevel) {
                        //同步数据
                        Messages.sendToAllPlayers(new S2CShowDarkFountain(pos,player.m_9236_().m_46472_().m_135782_(),player.m_20148_()));
                        //加进去
                        DarkFountainServerManager.queue(pos,level.m_46467_() + 430);
                    }

                    // One knife is used up per successful release; a stack of 1 becomes empty.
                    itemStack.m_41774_(1);

                    player.m_5496_(ModSounds.FOUNTAIN_MAKE.get(), 1f, 1f);
                }
                else {
                    // Reached when the hold was long enough but the block below passes m_60795_;
                    // say only delivers this on the server.
                    say("xbb.roaring_knight.dark_fountain.not_ground",player);
                }
            }
        }
    }

    /**
     * Same server-only gate as the other items' helpers, with gray styling and m_131155_(true).
     */
    private void say(String word,Player player){
        if (player instanceof ServerPlayer && player.m_9236_() instanceof ServerLevel) {
            Component c = Component.m_237115_(word).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true));
            player.m_213846_(c);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Any slot other than MAINHAND falls back to the base Item's modifiers.
        return equipmentSlot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(equipmentSlot);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        // Two gray lines follow the base tooltip, the first with m_131136_(true) and the second
        // with m_131136_(false) plus m_131155_(true).
        list.add(Component.m_237115_("item.xbbsroaringknightmod.knife.description").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131136_(true)));
        list.add(Component.m_237115_("item.xbbsroaringknightmod.knife.description2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131136_(false).m_131155_(true)));
    }
}
