/*
 * Declares one creative tab under the mod id, with its icon, title key and item list. The tab and
 * its lambdas are built only when the deferred registry resolves them, and register must be given
 * the mod event bus first. The item suppliers are read inside those lambdas, so the tab's own
 * construction does not read ModItems' entries.
 */
package com.brirotix.roaring_knight.content.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    // 创建 DeferredRegister：专门用于注册到原版内置的「创造模式物品栏」注册表
     public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB = DeferredRegister.create(
             // 原版内置的创造模式物品栏注册表
             Registries.f_279569_,
             // 模组 ID
             "xbbsroaringknightmod"
      );

     /**
     * 注册主物品栏 TAB 对象
     * 提供配置好的创造模式物品栏对象（包含图标、物品展示逻辑、翻译名称）
     */
     public static final Supplier<CreativeModeTab> XBB_TAB = CREATIVE_MODE_TAB.register(
            "xbb_roaring_knight_items_tab",
            // 回调逻辑（lambda 表达式）
            () -> CreativeModeTab.builder()
            // 设置创造模式物品栏的「图标」
            .m_257737_(() -> new ItemStack(ModItems.ROARING_KNIGHT_SPAWN_EGG.get()))
            // 物品栏标题翻译
            .m_257941_(Component.m_237115_("creativetab.xbb_roaring_knight_items_tab.items"))
            // 配置创造栏内「要展示的物品」
            .m_257501_((pParameters, output) -> {
                // 将模组物品添加到创造栏
                output.m_246326_(ModItems.ROARING_KNIGHT_SPAWN_EGG.get());
                // Items appear in the order they are added. ModItems' three plain items are not
                // added, so they do not show up in this tab.
                output.m_246326_(ModItems.SUSIE_AXE.get());
                output.m_246326_(ModItems.ULTRA_HEAL.get());
                output.m_246326_(ModItems.HEAL_PRAYER.get());
                output.m_246326_(ModItems.KRIS_SWORD.get());
                output.m_246326_(ModItems.KNIFE.get());
                output.m_246326_(ModItems.SHADOW_CRYSTAL.get());
            })
            .m_257652_()); // 构建创造模式物品栏

    /**
     * 注册方法，才能正式生效
     * @param eventBus 模组事件总线
     */
    public static void register(IEventBus eventBus)
    {
        // Must run before the bus fires its registry events, or the tab is never created.
        CREATIVE_MODE_TAB.register(eventBus);
    }
    
}
