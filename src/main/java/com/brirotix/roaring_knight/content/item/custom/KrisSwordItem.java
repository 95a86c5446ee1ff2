/*
 * Gives the Kris sword fixed main-hand modifiers and a static damage hook that listens to
 * LivingDamageEvent. A hit qualifies when the source's m_7640_ entity is living, its m_21205_
 * stack is KRIS_SWORD and the target is a RoaringKnightEntity. The damage of a qualifying hit is
 * replaced by 4. If that attacker is a Player with the tension bar showing,
 * PlayerTensionPointManager also adds one tension point.
 */
package com.brirotix.roaring_knight.content.item.custom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;
import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;
import com.brirotix.roaring_knight.content.item.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the class for the xbbsroaringknightmod event bus, so the static onLivingDamage runs
 * without any KrisSwordItem instance.
 */
@Mod.EventBusSubscriber(modid = "xbbsroaringknightmod")
public class KrisSwordItem extends Item {
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public KrisSwordItem(Properties pProperties) {
        super(pProperties);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // ADDITION modifiers in the main hand: +6 on f_22281_ and −2.4 on f_22283_.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", 6, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", -2.4f, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource damageSource = event.getSource();

        if (canPerformAbility(target,damageSource)) {
            // Replaces the computed amount rather than scaling it: a hit of 12 becomes 4, and so
            // does a hit of 1.
            event.setAmount(4f);

            // Only a Player gains points; another living attacker holding the sword still deals
            // the fixed 4. This method adds no cap, so 99 becomes 100.
            if (damageSource.m_7640_() instanceof Player player) {
                if (PlayerTensionPointManager.getIsShowingTensionBar(player)) {
                    PlayerTensionPointManager.setCurrentTensionPoint(player,PlayerTensionPointManager.getCurrentTensionPoint(player) + 1);
                }
            }
        }
    }

    private static boolean canPerformAbility(LivingEntity target,DamageSource damageSource) {
        // Both conditions must hold. A non-living source entity, a missing one, or any target
        // other than RoaringKnightEntity yields false.
        if (damageSource.m_7640_() instanceof LivingEntity attacker && target instanceof RoaringKnightEntity) {
            return attacker.m_21205_().m_150930_(ModItems.KRIS_SWORD.get());
        }
        return false;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Other slots fall back to the base Item's modifiers.
        return equipmentSlot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(equipmentSlot);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        // Adds one dark purple line with m_131155_(true) after the base tooltip.
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.xbbsroaringknightmod.kris_sword.description").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE).m_131155_(true)));
    }
}
