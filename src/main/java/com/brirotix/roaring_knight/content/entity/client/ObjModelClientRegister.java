/*
 * Declares fifteen extra model locations in the "xbbsroaringknightmod" namespace and registers
 * every one of them with Forge's additional-model event. The model manager therefore loads and
 * bakes them even though no block or item refers to them. The locations are public constants, so
 * client rendering code can fetch the baked models with the exact keys used at registration. Each
 * constant has exactly one register call.
 */
package com.brirotix.roaring_knight.content.entity.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "xbbsroaringknightmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ObjModelClientRegister {
    /**
     * Each constant below goes through this helper, so every model path is in the mod's own
     * namespace and only the part after the colon is written out.
     */
    public static ResourceLocation RL(String path) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", path);
    }
    /**
     * These are built once when the class loads. Each constant is both the key registered below
     * and the key a renderer looks up, so the two cannot drift apart while both use the field.
     */
    public static final ResourceLocation MODEL_ROARING_KNIGHT_SHOOT_LIGHT    = RL("entity/roaring_knight_shoot_light");
    public static final ResourceLocation MODEL_CRYSTAL_BARRAGE_WHITE         = RL("entity/crystal_barrage_white");
    public static final ResourceLocation MODEL_CRYSTAL_BARRAGE_RED           = RL("entity/crystal_barrage_red");
    public static final ResourceLocation MODEL_CRYSTAL_BARRAGE_SPLIT_WHITE   = RL("entity/crystal_barrage_split_white");
    public static final ResourceLocation MODEL_CRYSTAL_BARRAGE_SPLIT_BLACK   = RL("entity/crystal_barrage_split_black");
    public static final ResourceLocation MODEL_KNIFE_DANCE                   = RL("entity/knife_dance");
    public static final ResourceLocation MODEL_KNIFE_DANCE_WHITE             = RL("entity/knife_dance_white");
    public static final ResourceLocation MODEL_BOARD_REND                    = RL("entity/board_rend");
    public static final ResourceLocation MODEL_BLADE_HALLWAY                 = RL("entity/blade_hallway");
    public static final ResourceLocation MODEL_BLADE_HALLWAY_AIM             = RL("entity/blade_hallway_aim");
    public static final ResourceLocation MODEL_SANGUINE_SLASH_BLACK          = RL("entity/sanguine_slash_black");
    public static final ResourceLocation MODEL_SANGUINE_SLASH_WHITE          = RL("entity/sanguine_slash_white");
    public static final ResourceLocation MODEL_SANGUINE_PLATE                = RL("entity/sanguine_plate");
    public static final ResourceLocation MODEL_ROAR_BALL_BLUE                = RL("entity/roar_ball_blue");
    public static final ResourceLocation MODEL_ROAR_BALL_RED                 = RL("entity/roar_ball_red");

    /**
     * RegisterAdditional fires during model loading, before baking. Any location added to the
     * constants but not registered here is not baked, and a lookup for it returns the missing
     * model instead.
     */
    @SubscribeEvent
    public static void onModelEvent(ModelEvent.RegisterAdditional event) {
        // Calls can come in any order; each one only adds a location to the set to load.
        event.register(MODEL_ROARING_KNIGHT_SHOOT_LIGHT);
        event.register(MODEL_CRYSTAL_BARRAGE_WHITE);
        event.register(MODEL_CRYSTAL_BARRAGE_RED);
        event.register(MODEL_CRYSTAL_BARRAGE_SPLIT_WHITE);
        event.register(MODEL_CRYSTAL_BARRAGE_SPLIT_BLACK);
        event.register(MODEL_KNIFE_DANCE);
        event.register(MODEL_KNIFE_DANCE_WHITE);
        event.register(MODEL_BOARD_REND);
        event.register(MODEL_BLADE_HALLWAY);
        event.register(MODEL_BLADE_HALLWAY_AIM);
        event.register(MODEL_SANGUINE_SLASH_BLACK);
        event.register(MODEL_SANGUINE_SLASH_WHITE);
        event.register(MODEL_SANGUINE_PLATE);
        event.register(MODEL_ROAR_BALL_BLUE);
        event.register(MODEL_ROAR_BALL_RED);
    }
}
