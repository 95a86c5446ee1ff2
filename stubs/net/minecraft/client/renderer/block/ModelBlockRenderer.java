// Stand-in for net.minecraft.client.renderer.block.ModelBlockRenderer (host: Minecraft); records the baked model handed to it.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.FrameRecord;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;

public class ModelBlockRenderer {
    /**
     * tesselateBlock(level, model, state, pos, poseStack, consumer, checkSides, random, seed, packedOverlay).
     * The quads are not rebuilt: FrameRecord gets "model <id> <render type> s=<scale of the pose>".
     */
    public void m_234401_(Level level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
                          VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay) {
        Vector3f s = poseStack.m_85850_().m_252922_().getScale(new Vector3f());
        String x = FrameRecord.num(s.x), y = FrameRecord.num(s.y), z = FrameRecord.num(s.z);
        String scale = x.equals(y) && y.equals(z) ? x : x + "," + y + "," + z;
        String type = consumer instanceof MultiBufferSource.Buffer b ? " " + b.renderType : "";
        // Nothing is written to the consumer; the game emits every quad's vertices there.
        FrameRecord.drew("model " + model + type + " s=" + scale);
    }
}
