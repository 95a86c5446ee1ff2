/*
 * Declares every entity type of the mod through one DeferredRegister under the
 * xbbsroaringknightmod namespace, so an id such as roaring_knight becomes
 * xbbsroaringknightmod:roaring_knight. Each field is a RegistryObject handle made by the private
 * register helper. That helper wraps the factory, mob category and box size in a supplier, which
 * builds the EntityType only when the registry event fires. The public register(IEventBus)
 * attaches the whole list to the mod bus and must be called from the mod constructor, and the
 * handles' get() works only after that event.
 */
package com.brirotix.roaring_knight.content.entity;

import com.brirotix.roaring_knight.content.entity.custom.BladeHallwayEntity;
import com.brirotix.roaring_knight.content.entity.custom.BoardRendEntity;
import com.brirotix.roaring_knight.content.entity.custom.CrystalBarrageEntity;
import com.brirotix.roaring_knight.content.entity.custom.CrystalBarrageSplitEntity;
import com.brirotix.roaring_knight.content.entity.custom.CrystalNovaEntity;
import com.brirotix.roaring_knight.content.entity.custom.KnifeDanceCircleEntity;
import com.brirotix.roaring_knight.content.entity.custom.KnifeDanceEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoarBallEndEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoarBallStartEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballShadowEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightShadowEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightSlashBigEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightSlashEntity;
import com.brirotix.roaring_knight.content.entity.custom.RudeBusterEntity;
import com.brirotix.roaring_knight.content.entity.custom.SanguinePlateEntity;
import com.brirotix.roaring_knight.content.entity.custom.SanguineSlashEntity;
import com.brirotix.roaring_knight.content.entity.custom.SanguineSlashSingleEntity;
import com.brirotix.roaring_knight.content.entity.custom.ShootLightEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every entity type of the mod; the ids must match the @e[type=...] selectors the attacks run
 * and the model and texture names.
 */
public class ModEntities {
    /**
     * Java runs static initialisers in declaration order, and the fields below add their entries
     * to this register as they are initialised. It must stay above them, or the helper would call
     * register on a null field.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "xbbsroaringknightmod");

    // The knight and its shadows share one tall body.
    public static final RegistryObject<EntityType<RoaringKnightEntity>> ROARING_KNIGHT =
            register("roaring_knight", RoaringKnightEntity::new, MobCategory.MONSTER, 1.2F, 4.0F);
    /**
     * Uses the same 1.2 by 4.0 box as the knight but the MISC category. Only the knight is
     * MONSTER; every other type here is MISC.
     */
    public static final RegistryObject<EntityType<RoaringKnightShadowEntity>> ROARING_KNIGHT_SHADOW =
            register("roaring_knight_shadow", RoaringKnightShadowEntity::new, MobCategory.MISC, 1.2F, 4.0F);
    /**
     * DarkFountainServerManager places the baseball at the block's x + 0.5 and z + 0.5. With a
     * width of 1.0, its box then spans exactly the block space on top of the fountain.
     */
    public static final RegistryObject<EntityType<RoaringKnightBaseballEntity>> ROARING_KNIGHT_BASEBALL =
            register("roaring_knight_baseball", RoaringKnightBaseballEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<RoaringKnightBaseballShadowEntity>> ROARING_KNIGHT_BASEBALL_SHADOW =
            register("roaring_knight_baseball_shadow", RoaringKnightBaseballShadowEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<RoaringKnightSlashEntity>> ROARING_KNIGHT_SLASH =
            register("roaring_knight_slash", RoaringKnightSlashEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    /**
     * At 2.0 by 2.0 against the slash's 1.0 by 1.0, it is twice as large on each side and has
     * eight times the volume.
     */
    public static final RegistryObject<EntityType<RoaringKnightSlashBigEntity>> ROARING_KNIGHT_SLASH_BIG =
            register("roaring_knight_slash_big", RoaringKnightSlashBigEntity::new, MobCategory.MISC, 2.0F, 2.0F);
    public static final RegistryObject<EntityType<RoarBallStartEntity>> ROAR_BALL_START =
            register("roar_ball_start", RoarBallStartEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<RoarBallEndEntity>> ROAR_BALL_END =
            register("roar_ball_end", RoarBallEndEntity::new, MobCategory.MISC, 1.0F, 1.0F);

    // Bullets are small, so a hit needs the bullet's path to cross the target.
    public static final RegistryObject<EntityType<CrystalBarrageEntity>> CRYSTAL_BARRAGE =
            register("crystal_barrage", CrystalBarrageEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<CrystalBarrageSplitEntity>> CRYSTAL_BARRAGE_SPLIT =
            register("crystal_barrage_split", CrystalBarrageSplitEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<CrystalNovaEntity>> CRYSTAL_NOVA =
            register("crystal_nova", CrystalNovaEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KnifeDanceEntity>> KNIFE_DANCE =
            register("knife_dance", KnifeDanceEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<KnifeDanceCircleEntity>> KNIFE_DANCE_CIRCLE =
            register("knife_dance_circle", KnifeDanceCircleEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<ShootLightEntity>> SHOOT_LIGHT =
            register("shoot_light", ShootLightEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    /**
     * Rude buster is the one type in this group with a 1.0 box instead of 0.5.
     */
    public static final RegistryObject<EntityType<RudeBusterEntity>> RUDE_BUSTER =
            register("rude_buster", RudeBusterEntity::new, MobCategory.MISC, 1.0F, 1.0F);

    // Blades and slashes hurt through boxes grown from their own.
    public static final RegistryObject<EntityType<BoardRendEntity>> BOARD_REND =
            register("board_rend", BoardRendEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<BladeHallwayEntity>> BLADE_HALLWAY =
            register("blade_hallway", BladeHallwayEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SanguineSlashEntity>> SANGUINE_SLASH =
            register("sanguine_slash", SanguineSlashEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SanguineSlashSingleEntity>> SANGUINE_SLASH_SINGLE =
            register("sanguine_slash_single", SanguineSlashSingleEntity::new, MobCategory.MISC, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SanguinePlateEntity>> SANGUINE_PLATE =
            register("sanguine_plate", SanguinePlateEntity::new, MobCategory.MISC, 1.0F, 1.0F);

    /**
     * Returns the handle at once, while the DeferredRegister keeps the lambda and runs it only
     * when the entity registry fires. The same name is used both as the registry path and as the
     * builder's final argument, so the two always match.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory,
            MobCategory category, float width, float height) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, category).m_20699_(width, height).m_20712_(name));
    }

    /**
     * Overloads the helper's name with a different signature. It must be called once from the mod
     * constructor, before the registry event; otherwise none of the types exist and get() on the
     * fields above fails.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
