/*
 * Draws a short-lived textured quad that fades out and whose plane is turned by its own velocity
 * rather than toward the camera. The constructor decodes one size value into a scale, a fixed roll
 * of -45, 0 or 45 degrees, and a colour. Each tick update recomputes the fourth colour value from
 * f_107224_. Each render takes a direction perpendicular to the stored velocity, turns it into yaw
 * and pitch, builds a quaternion with rot as roll, and renderRot applies it to the four corners.
 * The nested Provider builds one particle per spawn request, handing it the shared sprite set and
 * the options.
 */
package com.brirotix.roaring_knight.content.particle.custom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class RudeBusterParticle extends TextureSheetParticle {

    /**
     * Roll in degrees, added to the computed roll at render time; only the constructor assigns it.
     */
    private int rot = 0;
    protected RudeBusterParticle(ClientLevel level, double xCoord, double yCoord, double zCoord,
                                    SpriteSet spriteSet, double xd, double yd, double zd, RudeBusterParticleOptions opts) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd);

        this.f_172258_ = 0.8F;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // Sizes above 3 act as codes rather than scales: 99 and 98 give 2, any other value above 3
        // (100 and 101 included) gives 3, and sizes up to 3 pass through, so 1.5 stays 1.5.
        this.f_107663_ =  (opts.size() > 3.f ?  (opts.size() == 99 || opts.size() == 98 ? 2 : 3) : opts.size());
        // faceOut divides by this value, so it must stay non-zero.
        this.f_107225_ = 20;
        this.m_108339_(spriteSet);
        this.f_107219_ = false;
        // The same code sizes pick the tilt: 100 and 99 roll by -45 degrees, 101 and 98 by 45,
        // anything else by 0, so size 99 means scale 2 with roll -45.
        rot =  (opts.size() == 100 || opts.size() == 99 ? -45 :  (opts.size() == 101 || opts.size() == 98 ? 45 : 0));
        // Size minus 0.05, held at no less than 0, divided by 5: size 1 gives 0.19, and size 0 or
        // below gives 0.
        float colorModifier = Mth.m_14036_(opts.size() - 0.05f, 0, Float.MAX_VALUE) / 5;

        float minR = 0.6f;
        float minG = 0.8f;
        float minB = 0.8f;

        float maxR = 1f;
        float maxG = 0;
        float maxB = 1f;

        // colorModifier is capped at 1 before blending from the min triple (0.6, 0.8, 0.8) toward
        // the max triple (1, 0, 1), so any size of 5.05 or more, every code size included, lands
        // fully on the max triple.
        this.f_107227_ = Mth.m_14179_(Math.min(1, colorModifier), minR, maxR);
        this.f_107228_ = Mth.m_14179_(Math.min(1, colorModifier), minG, maxG);
        this.f_107229_ = Mth.m_14179_(Math.min(1, colorModifier), minB, maxB);
    }

    @Override
    public void m_5989_() {
        // faceOut runs after the superclass update, so it reads f_107224_ as that update leaves
        // it.
        super.m_5989_();
        faceOut();
    }

    private void faceOut() {
        // Linear falloff: with f_107225_ at 20, an f_107224_ of 0 gives 1, 10 gives 0.5 and 20
        // gives 0.
        this.f_107230_  = -1f / this.f_107225_ * this.f_107224_ + 1f;
    }

    /**
     * Normalizes the argument in place, so the caller's vector changes; yaw is atan2(x, z) and
     * pitch is the elevation above the XZ plane, both in degrees, with roll fixed at 0. For
     * example (1, 0, 0) gives yaw 90 and pitch 0, while a zero vector normalizes to NaN and yields
     * NaN angles.
     */
    public static float[] vec3ToYPR(Vector3f vec3) {
        vec3.normalize();

        // 计算水平投影长度（XZ平面）
        float horizontalDistance = (float) Math.sqrt(vec3.x() * vec3.x() + vec3.z() * vec3.z());

        // 计算Yaw（绕Y轴，水平旋转）
        float yaw = (float) Math.toDegrees(Math.atan2(vec3.x(), vec3.z()));

        // 计算Pitch（绕X轴，垂直旋转）
        float pitch = (float) Math.toDegrees(Math.atan2(vec3.y(), horizontalDistance));

        // 计算Roll（绕Z轴，翻滚旋转）——默认设置为0
        float roll = 0;


        return new float[]{yaw, pitch, roll};
    }

    /**
     * Returns a unit vector perpendicular to vec and also normalizes vec in place. It crosses vec
     * with the Y axis, or with the X axis when |y| is 0.9 or more so the pair is never
     * near-parallel and the product never shrinks toward zero, then negates the result: (1, 0, 0)
     * gives (0, 0, -1) and (0, 1, 0) gives (0, 0, 1).
     */
    public static Vector3f getPerp(Vector3f vec) {
        vec.normalize();

        Vector3f base;
        if (Math.abs(vec.y) < 0.9f) {
            base = new Vector3f(0f, 1f, 0f);
        } else {
            base = new Vector3f(1f, 0f, 0f);
        }

        Vector3f perp = new Vector3f();
        vec.cross(base, perp).normalize();

        perp.mul(-1);
        return perp;
    }

    /**
     * Orients the quad from the velocity fields: a velocity of (1, 0, 0) has perpendicular (0, 0,
     * -1), which gives yaw 180 and pitch 0, and rot supplies the roll before all three go to
     * rotationYXZ.
     */
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vector3f dir = new Vector3f(Mth.m_14179_(partialTicks, (float)this.f_107215_, (float)this.f_107215_), Mth.m_14179_(partialTicks, (float)this.f_107216_, (float)this.f_107216_),Mth.m_14179_(partialTicks, (float)this.f_107217_, (float)this.f_107217_));
        dir = getPerp(dir);
        Quaternionf quaternion = new Quaternionf();
        dir.normalize();
        float[] angles = vec3ToYPR(dir);
        float yaw = (float) Math.toRadians(angles[0]);
        float pitch = (float) Math.toRadians(angles[1]);
        float roll = (float) Math.toRadians(angles[2] + this.rot);
        quaternion.rotationYXZ(yaw, pitch, roll);
        renderRot(buffer, camera, partialTicks, quaternion);

        RenderSystem.disableCull();



    }

    /**
     * Builds a 2 by 2 square centred on the origin in the XY plane, rotates each corner by
     * rotationVec, scales it by m_5902_, then offsets it to the particle position relative to the
     * camera, so each side is twice that scale.
     */
    public void renderRot(VertexConsumer buffer, Camera camera, float partialTicks, Quaternionf rotationVec) {
        Vec3 vec3 = camera.m_90583_();
        // Each coordinate is interpolated by partialTicks between the two stored positions and the
        // camera position is subtracted, so the vertices are camera-relative.
        float x = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - vec3.m_7096_());
        float y = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - vec3.m_7098_());
        float z = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - vec3.m_7094_());
        // Fresh vectors on every call, because the loop below rotates, scales and offsets them in
        // place.
        Vector3f[] vec3s = new Vector3f[]{new Vector3f(-1.0F, -1.0F, 0.0F), new Vector3f(-1.0F, 1.0F, 0.0F), new Vector3f(1.0F, 1.0F, 0.0F), new Vector3f(1.0F, -1.0F, 0.0F)};

        float quadSize = this.m_5902_(partialTicks);

        int i;
        for(i = 0; i < 4; ++i) {
            Vector3f vector3f = vec3s[i];
            vector3f.rotate(rotationVec);
            vector3f.mul(quadSize);
            vector3f.add(x, y, z);
        }

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        int light = this.m_6355_(partialTicks);
        // Corners run (-1,-1), (-1,1), (1,1), (1,-1) and take UVs (u1,v1), (u1,v0), (u0,v0),
        // (u0,v1), so the -x side samples u1; every vertex shares the same colour values and
        // light.
        buffer.m_5483_(vec3s[0].x(), vec3s[0].y(), vec3s[0].z()).m_7421_(u1, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(vec3s[1].x(), vec3s[1].y(), vec3s[1].z()).m_7421_(u1, v0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(vec3s[2].x(), vec3s[2].y(), vec3s[2].z()).m_7421_(u0, v0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(vec3s[3].x(), vec3s[3].y(), vec3s[3].z()).m_7421_(u0, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Keeps one sprite set and passes it, with each request's options, to a new particle whose
     * size then sets scale, roll and colour.
     */
    @OnlyIn(Dist.CLIENT)
    public static class  Provider implements ParticleProvider<RudeBusterParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(@NotNull RudeBusterParticleOptions simpleParticleTypeData, ClientLevel clientLevel, double x, double y, double z,
                                       double dx, double dy, double dz) {
            return new RudeBusterParticle(clientLevel, x, y, z, this.sprites, dx, dy, dz, simpleParticleTypeData);
        }
    }
}
