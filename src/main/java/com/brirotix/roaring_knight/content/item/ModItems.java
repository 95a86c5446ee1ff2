/*
 * Holds deferred registrations for ten items under the mod id: one spawn egg, six custom item
 * classes and three plain items. Each RegistryObject stays empty until register attaches ITEMS to
 * the mod event bus and Forge processes the item registry, so calling get() before then fails.
 * ModCreativeModeTabs reads these fields lazily from its tab lambdas.
 */
package com.brirotix.roaring_knight.content.item;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.item.custom.HealPrayerItem;
import com.brirotix.roaring_knight.content.item.custom.KnifeItem;
import com.brirotix.roaring_knight.content.item.custom.KrisSwordItem;
import com.brirotix.roaring_knight.content.item.custom.ShadowCrystalItem;
import com.brirotix.roaring_knight.content.item.custom.SusieAxeItem;
import com.brirotix.roaring_knight.content.item.custom.UltraHealItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * 物品注册表管理器
     * 作用：管理模组内所有物品的「延迟注册」
     * 参数1：ForgeRegistries.ITEMS —— 指定注册到物品注册表
     * 参数2：模组 ID
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS,
            "xbbsroaringknightmod"
    );

    // =============== 刷怪蛋注册 ==================
    // 构造函数参数：
    // 1. 关联的实体类型
    // 2. 刷怪蛋底色（十六进制RGB）→ 黑色
    // 3. 刷怪蛋斑点色（十六进制RGB）→ 白色
    // 4. 物品属性 → new Item.Properties()
    public static final RegistryObject<Item> ROARING_KNIGHT_SPAWN_EGG = ITEMS.register(
            "roaring_knight_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ROARING_KNIGHT, 0x000000, 0xffffff, new Item.Properties())
    );

    // =============== 自定义物品注册 ==================
    public static final RegistryObject<SusieAxeItem> SUSIE_AXE = ITEMS.register(
            "susie_axe",           // 物品ID
            () -> new SusieAxeItem(
                    new Item.Properties()   // 基础属性
                        .m_41487_(1)        // 最大堆叠数设为 1
                        .m_41497_(Rarity.RARE)          // 稀有度
            )
    );

    /**
     * Each id must be unique within ITEMS, because DeferredRegister rejects a second entry with
     * the same name. This entry differs from SUSIE_AXE only in its class and its EPIC rarity.
     */
    public static final RegistryObject<UltraHealItem> ULTRA_HEAL = ITEMS.register(
            "ultra_heal",
            () -> new UltraHealItem(
                    new Item.Properties()   // 基础属性
                        .m_41487_(1)        // 最大堆叠数设为 1
                        .m_41497_(Rarity.EPIC)          // 稀有度
            )
    );

    /**
     * The supplier is not run here; the HealPrayerItem instance is built only when Forge processes
     * the item registry.
     */
    public static final RegistryObject<HealPrayerItem> HEAL_PRAYER = ITEMS.register(
            "heal_prayer",
            () -> new HealPrayerItem(
                    new Item.Properties()   // 基础属性
                        .m_41487_(1)        // 最大堆叠数设为 1
                        .m_41497_(Rarity.RARE)          // 稀有度
            )
    );

    /**
     * The KrisSwordItem type parameter lets callers use get() without a cast, unlike the
     * RegistryObject<Item> fields.
     */
    public static final RegistryObject<KrisSwordItem> KRIS_SWORD = ITEMS.register(
            "kris_sword",
            () -> new KrisSwordItem(
                    new Item.Properties()   // 基础属性
                        .m_41487_(1)        // 最大堆叠数设为 1
                        .m_41497_(Rarity.RARE)          // 稀有度
            )
    );

    /**
     * Properties are created inside each supplier, so every item gets its own instance instead of
     * a shared one.
     */
    public static final RegistryObject<KnifeItem> KNIFE = ITEMS.register(
            "knife",
            () -> new KnifeItem(
                    new Item.Properties()   // 基础属性
                            .m_41487_(1)        // 最大堆叠数设为 1
                            .m_41497_(Rarity.RARE)          // 稀有度
            )
    );

    /**
     * EPIC like ULTRA_HEAL; the other custom items use RARE.
     */
    public static final RegistryObject<ShadowCrystalItem> SHADOW_CRYSTAL = ITEMS.register(
            "shadow_crystal",
            () -> new ShadowCrystalItem(
                    new Item.Properties()   // 基础属性
                            .m_41487_(1)        // 最大堆叠数设为 1
                            .m_41497_(Rarity.EPIC)          // 稀有度
            )
    );

    // =============== 普通基础物品注册 ==================
    // 无特殊逻辑的基础物品
    public static final RegistryObject<Item> SPAWN_ROARING_KNIGHT_ADVANCEMENT = ITEMS.register(
            "spawn_roaring_knight_advancement",
            () -> new Item(
                    new Item.Properties()   // 基础属性
                            .m_41487_(1)        // 设为 1 个不堆叠
            )
    );

    /**
     * Plain items carry no behaviour of their own; apart from the id, these three are set up
     * identically.
     */
    public static final RegistryObject<Item> DEFEAT_ROARING_KNIGHT_ADVANCEMENT = ITEMS.register(
            "defeat_roaring_knight_advancement",
            () -> new Item(
                    new Item.Properties()   // 基础属性
                            .m_41487_(1)        // 设为 1 个不堆叠
            )
    );

    /**
     * This id names an item only, and is separate from the advancement id root_roaring_knight that
     * PlayerJoinEvent looks up.
     */
    public static final RegistryObject<Item> ROOT_ADVANCEMENT = ITEMS.register(
            "root_advancement",
            () -> new Item(
                    new Item.Properties()   // 基础属性
                            .m_41487_(1)        // 设为 1 个不堆叠
            )
    );

    // ========== 注册方法（必须执行，物品才会加载）==========
    /**
     * 物品注册入口方法
     * 作用：将物品注册表绑定到事件总线
     * @param eventBus Mod 事件总线
     */
    public static void register(IEventBus eventBus)
    {
        // 将 物品注册表 注入 Forge 总线，执行注册
        ITEMS.register(eventBus);
    }
}
