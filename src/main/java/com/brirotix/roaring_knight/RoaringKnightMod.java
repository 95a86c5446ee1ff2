/*
 * Boots the mod: the constructor hands each deferred register the mod event bus, so its entries
 * are added when the registries fire, and then sets up the network channel. Two nested subscribers
 * react to later events on that same bus. CommonModEvents runs on both sides and gives the entity
 * types their attribute sets. ClientModEvents runs only on the physical client and attaches
 * renderers, particle sprite providers and the custom boss bar. Each handler looks entries up
 * through RegistryObject.get(), which works only once the registries are filled; Forge's loading
 * order fires these events after that.
 */
package com.brirotix.roaring_knight;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.entity.client.Renderer.BladeHallwayRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.BoardRendRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.CrystalBarrageRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.CrystalBarrageSplitRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.CrystalNovaRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.KnifeDanceCircleRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.KnifeDanceRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoarBallEndRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoarBallStartRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoaringKnightBaseballRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoaringKnightBaseballShadowRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoaringKnightRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoaringKnightShadowRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoaringKnightSlashBigRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RoaringKnightSlashRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.RudeBusterRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.SanguinePlateRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.SanguineSlashRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.SanguineSlashSingleRenderer;
import com.brirotix.roaring_knight.content.entity.client.Renderer.ShootLightRenderer;
import com.brirotix.roaring_knight.content.entity.custom.BladeHallwayEntity;
import com.brirotix.roaring_knight.content.entity.custom.BoardRendEntity;
import com.brirotix.roaring_knight.content.entity.custom.CrystalBarrageSplitEntity;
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
import com.brirotix.roaring_knight.content.entity.custom.SanguinePlateEntity;
import com.brirotix.roaring_knight.content.entity.custom.SanguineSlashEntity;
import com.brirotix.roaring_knight.content.entity.custom.SanguineSlashSingleEntity;
import com.brirotix.roaring_knight.content.entity.custom.ShootLightEntity;
import com.brirotix.roaring_knight.content.event.ClientEvent;
import com.brirotix.roaring_knight.content.gui.ModBossBar;
import com.brirotix.roaring_knight.content.item.ModCreativeModeTabs;
import com.brirotix.roaring_knight.content.item.ModItems;
import com.brirotix.roaring_knight.content.particle.ModParticles;
import com.brirotix.roaring_knight.content.particle.custom.KnifeDanceParticle;
import com.brirotix.roaring_knight.content.particle.custom.RoaringKnightKnifeShadowParticle;
import com.brirotix.roaring_knight.content.particle.custom.RoaringKnightSimpleParticle;
import com.brirotix.roaring_knight.content.particle.custom.RudeBusterParticle;
import com.brirotix.roaring_knight.content.sound.ModSounds;
import com.brirotix.roaring_knight.network.Messages;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: ties every deferred register to the mod bus and sets up the network
 * channel; the nested subscribers give the entities their attributes and, on the client, their
 * renderers, particles and boss bar.
 */
@Mod("xbbsroaringknightmod")
public class RoaringKnightMod {
    /**
     * Runs once when Forge loads the mod. The mod bus fires registry and setup events for this mod
     * only, so the registers must be attached to it rather than to the global Forge bus.
     */
    public RoaringKnightMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each register call only queues its entries, and nothing is built until the bus fires the
        // registry event. That is why these calls sit in the constructor, which runs before that
        // event.
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModSounds.REGISTRY.register(modEventBus);
        ModParticles.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        // Gives the channel its four messages in a fixed order: the dark fountain, boss bar
        // display, boss bar removal and tension point. Their ids come from a counter that follows
        // call order, so this runs once, here, on both client and server.
        Messages.register();
    }

    /**
     * Not limited to one side, because attributes are needed wherever the entities exist,
     * including on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = "xbbsroaringknightmod", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CommonModEvents {
        @SubscribeEvent
        public static void onAttributeCreate(EntityAttributeCreationEvent event) {
            // Each put pairs an entity type with the attribute set built from its class's
            // createAttributes(). Forge needs an entry here for every living entity type, so a new
            // living type in ModEntities also needs a line here. Crystal barrage, crystal nova and
            // rude buster have renderers below but no entry here, so 17 of the 20 types get
            // attributes.
            event.put(ModEntities.ROARING_KNIGHT.get(), RoaringKnightEntity.createAttributes().m_22265_());
            event.put(ModEntities.ROARING_KNIGHT_SHADOW.get(), RoaringKnightShadowEntity.createAttributes().m_22265_());
            event.put(ModEntities.ROARING_KNIGHT_BASEBALL.get(), RoaringKnightBaseballEntity.createAttributes().m_22265_());
            event.put(ModEntities.ROARING_KNIGHT_BASEBALL_SHADOW.get(), RoaringKnightBaseballShadowEntity.createAttributes().m_22265_());
            event.put(ModEntities.ROARING_KNIGHT_SLASH.get(), RoaringKnightSlashEntity.createAttributes().m_22265_());
            event.put(ModEntities.ROARING_KNIGHT_SLASH_BIG.get(), RoaringKnightSlashBigEntity.createAttributes().m_22265_());
            event.put(ModEntities.ROAR_BALL_START.get(), RoarBallStartEntity.createAttributes().m_22265_());
            event.put(ModEntities.ROAR_BALL_END.get(), RoarBallEndEntity.createAttributes().m_22265_());
            event.put(ModEntities.CRYSTAL_BARRAGE_SPLIT.get(), CrystalBarrageSplitEntity.createAttributes().m_22265_());
            event.put(ModEntities.KNIFE_DANCE.get(), KnifeDanceEntity.createAttributes().m_22265_());
            event.put(ModEntities.KNIFE_DANCE_CIRCLE.get(), KnifeDanceCircleEntity.createAttributes().m_22265_());
            event.put(ModEntities.SHOOT_LIGHT.get(), ShootLightEntity.createAttributes().m_22265_());
            event.put(ModEntities.BOARD_REND.get(), BoardRendEntity.createAttributes().m_22265_());
            event.put(ModEntities.BLADE_HALLWAY.get(), BladeHallwayEntity.createAttributes().m_22265_());
            event.put(ModEntities.SANGUINE_SLASH.get(), SanguineSlashEntity.createAttributes().m_22265_());
            event.put(ModEntities.SANGUINE_SLASH_SINGLE.get(), SanguineSlashSingleEntity.createAttributes().m_22265_());
            event.put(ModEntities.SANGUINE_PLATE.get(), SanguinePlateEntity.createAttributes().m_22265_());
        }
    }

    /**
     * Dist.CLIENT keeps this class from being loaded on a dedicated server, where the renderer,
     * particle and GUI classes it names are not available.
     */
    @Mod.EventBusSubscriber(modid = "xbbsroaringknightmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            ClientEvent.register();
            // Render type 0 is the one the knight's boss bar is sent with.
            ModBossBar.customBossBars.put(0, new ModBossBar());
        }

        /**
         * Each renderer is passed as a constructor reference, so Forge builds it with its own
         * context when renderers are created. Every one of the 20 types in ModEntities gets one
         * here, including the three that have no attributes.
         */
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.ROARING_KNIGHT.get(), RoaringKnightRenderer::new);
            event.registerEntityRenderer(ModEntities.ROARING_KNIGHT_SHADOW.get(), RoaringKnightShadowRenderer::new);
            event.registerEntityRenderer(ModEntities.ROARING_KNIGHT_BASEBALL.get(), RoaringKnightBaseballRenderer::new);
            event.registerEntityRenderer(ModEntities.ROARING_KNIGHT_BASEBALL_SHADOW.get(), RoaringKnightBaseballShadowRenderer::new);
            event.registerEntityRenderer(ModEntities.ROARING_KNIGHT_SLASH.get(), RoaringKnightSlashRenderer::new);
            event.registerEntityRenderer(ModEntities.ROARING_KNIGHT_SLASH_BIG.get(), RoaringKnightSlashBigRenderer::new);
            event.registerEntityRenderer(ModEntities.ROAR_BALL_START.get(), RoarBallStartRenderer::new);
            event.registerEntityRenderer(ModEntities.ROAR_BALL_END.get(), RoarBallEndRenderer::new);
            event.registerEntityRenderer(ModEntities.CRYSTAL_BARRAGE.get(), CrystalBarrageRenderer::new);
            event.registerEntityRenderer(ModEntities.CRYSTAL_BARRAGE_SPLIT.get(), CrystalBarrageSplitRenderer::new);
            event.registerEntityRenderer(ModEntities.CRYSTAL_NOVA.get(), CrystalNovaRenderer::new);
            event.registerEntityRenderer(ModEntities.KNIFE_DANCE.get(), KnifeDanceRenderer::new);
            event.registerEntityRenderer(ModEntities.KNIFE_DANCE_CIRCLE.get(), KnifeDanceCircleRenderer::new);
            event.registerEntityRenderer(ModEntities.SHOOT_LIGHT.get(), ShootLightRenderer::new);
            event.registerEntityRenderer(ModEntities.RUDE_BUSTER.get(), RudeBusterRenderer::new);
            event.registerEntityRenderer(ModEntities.BOARD_REND.get(), BoardRendRenderer::new);
            event.registerEntityRenderer(ModEntities.BLADE_HALLWAY.get(), BladeHallwayRenderer::new);
            event.registerEntityRenderer(ModEntities.SANGUINE_SLASH.get(), SanguineSlashRenderer::new);
            event.registerEntityRenderer(ModEntities.SANGUINE_SLASH_SINGLE.get(), SanguineSlashSingleRenderer::new);
            event.registerEntityRenderer(ModEntities.SANGUINE_PLATE.get(), SanguinePlateRenderer::new);
        }

        /**
         * registerSpriteSet gives each Provider the sprite set loaded for that particle type. The
         * four types below that share RoaringKnightSimpleParticle.Provider therefore still get
         * separate providers and draw their own textures.
         */
        @SubscribeEvent
        public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
            event.registerSpriteSet(ModParticles.KNIFE_DANCE_PARTICLE.get(), KnifeDanceParticle.Provider::new);
            event.registerSpriteSet(ModParticles.RUDE_BUSTER.get(), RudeBusterParticle.Provider::new);
            event.registerSpriteSet(ModParticles.ROARING_KNIGHT_KNIFE_SHADOW.get(), RoaringKnightKnifeShadowParticle.Provider::new);
            // Absorb, release, shoot and fountain flash behave alike: each keeps the velocity it
            // is spawned with, lives 20 ticks and fades from full alpha to zero. Only their
            // sprites differ.
            event.registerSpriteSet(ModParticles.ROARING_KNIGHT_ABSORB.get(), RoaringKnightSimpleParticle.Provider::new);
            event.registerSpriteSet(ModParticles.ROARING_KNIGHT_RELEASE.get(), RoaringKnightSimpleParticle.Provider::new);
            event.registerSpriteSet(ModParticles.ROARING_KNIGHT_SHOOT.get(), RoaringKnightSimpleParticle.Provider::new);
            // DarkFountainClientManager spawns these in rings of eight every five ticks, each
            // moving 0.2 up and 0.05 outward per tick. Since the velocity is never slowed, a flash
            // rises about 4 blocks and drifts about 1 block out over its 20-tick life.
            event.registerSpriteSet(ModParticles.MAKE_FOUNTAIN_FLASH.get(), RoaringKnightSimpleParticle.Provider::new);
        }
    }
}
