// Stand-in for net.minecraft.client.Minecraft (host: Minecraft); the client: its player, level, particles, boss bars, and one frame at a time.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    /** The window is 1920 x 1080 at vanilla's automatic GUI scale (4), so the GUI is 480 x 270. */
    private static final int GUI_SCALE = 4;
    private static final int GUI_WIDTH = 1920 / GUI_SCALE;
    private static final int GUI_HEIGHT = 1080 / GUI_SCALE;
    /** One frame follows each tick, so it is drawn at the tick's start (partial tick 0). */
    private static final float PARTIAL_TICK = 0.0F;
    /** Full sky light, no block light: the flat world's open air. */
    private static final int PACKED_LIGHT = 15728880;
    /** A standing player's eye height. */
    private static final double EYE_HEIGHT = 1.62;

    private static Minecraft instance;

    /** player: set by the host when the player logs in. */
    public LocalPlayer f_91074_;
    /** level: the client level, set by the host. */
    public ClientLevel f_91073_;
    /** font. */
    public final Font f_91062_ = new Font();
    /** particleEngine. */
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final TextureManager textureManager = new TextureManager();
    private final Camera camera = new Camera();
    private long frames;

    /** getInstance(): the single client, made on first use. */
    public static Minecraft m_91087_() {
        // Made on first call here; in Minecraft the instance is set by the constructor at startup,
        // and getInstance never creates one.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** getModelManager(). */
    public ModelManager m_91304_() {
        return modelManager;
    }

    /** getBlockRenderer(). */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** Host: the boss bars the client shows (vanilla: gui.getBossOverlay()). */
    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }

    /** Host: frames drawn so far (the client's clock, one per game tick). */
    public long frames() {
        return frames;
    }

    /**
     * Host: one client frame, run after each client tick. The particles tick; then, in a level with a
     * player, the camera is placed at the player's eyes and Forge may turn it, every entity is drawn by
     * its renderer, the particles are drawn, and the HUD and the boss bars are drawn. FrameRecord keeps
     * what this frame drew.
     */
    public void runFrame() {
        FrameRecord.clear();
        frames++;
        if (f_91073_ == null || f_91074_ == null) return;
        f_91061_.tick();

        Vec3 feet = f_91074_.m_20182_();
        camera.setup(new Vec3(feet.f_82479_, feet.f_82480_ + EYE_HEIGHT, feet.f_82481_), f_91074_.m_146908_(), f_91074_.m_146909_());
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(
                camera, PARTIAL_TICK, f_91074_.m_146908_(), f_91074_.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setup(camera.m_90583_(), angles.getYaw(), angles.getPitch());
        FrameRecord.camera.add(String.format(Locale.ROOT, "camera yaw=%.2f pitch=%.2f roll=%.2f",
                angles.getYaw(), angles.getPitch(), angles.getRoll()));

        PoseStack poseStack = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource.BufferSource();
        for (Entity entity : f_91073_.entitiesForRendering()) {
            FrameRecord.beginEntity();
            // Every entity gets the same full-bright light here, while Minecraft looks up the
            // light at each entity's position.
            EntityRenderer<?> renderer = entityRenderDispatcher.render(entity, camera, PARTIAL_TICK, poseStack, buffers, PACKED_LIGHT);
            if (renderer != null) FrameRecord.endEntity(String.valueOf(entity.m_6095_().getId()), renderer.getClass().getSimpleName());
        }
        f_91061_.render(camera, PARTIAL_TICK, textureManager);

        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        RenderGuiEvent.Pre gui = new RenderGuiEvent.Pre(graphics, PARTIAL_TICK);
        MinecraftForge.EVENT_BUS.post(gui);
        if (!gui.isCanceled()) bossOverlay.render(graphics);
    }
}
