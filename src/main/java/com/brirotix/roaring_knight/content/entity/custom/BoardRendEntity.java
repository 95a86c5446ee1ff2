/*
 * A short-lived blade that moves in x and z and hurts living entities it touches, except
 * RoaringKnightEntity. The constructor sets the vector through m_20256_ from the normalised
 * direction scaled by speed, and turns the blade by the first angle from getRotFromDir. Each
 * server tick then moves it, puts the nearest board_rend within 1 on the white team and deals 10
 * in a box inflated by 0.05. Once tickTime reaches 60 it is discarded before that tick's damage.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class BoardRendEntity extends Mob {
    /**
     * Counts server ticks only, because m_8119_ returns on the client before the increment.
     */
    private int tickTime = 0;
    private RoaringKnightEntity ownerKnight;
    private Vec3 offset;
    private Vec3 direction;
    public BoardRendEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
    }

    public BoardRendEntity(Level level, RoaringKnightEntity knight, Vec3 direction, double speed) {

        super(ModEntities.BOARD_REND.get(), level);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));

        ownerKnight = knight;
        Vec2 rot = MathUtils.getRotFromDir(direction);
        // Only the first angle of rot is used; the second is fixed at 0.0F.
        m_19915_(rot.f_82471_, 0.0F);
        this.direction = direction;
        this.m_21557_(true);
        this.m_20242_(true);
        this.m_20256_(direction.m_82541_().m_82490_(speed));
    }

    @Override
    protected void m_8097_() {
        // Registers no synced values of its own, only the parent's.
        super.m_8097_();
    }

    // Only kill commands and falling out of the world can affect it
    @Override
    public boolean m_6673_(DamageSource source) {
        // Matching is by exact message id string, so every other source makes this return true.
        return !source.m_19385_().equals("genericKill") && !source.m_19385_().equals("outOfWorld");
    }

    @Override
    public void m_5997_(double x, double y, double z) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_())
            return;

        tickTime++;

        doMove();
        // The team colour decides the glow colour
        runCmd("team add roaring_knight_white");
        runCmd("team modify roaring_knight_white color white");
        // The selector takes the nearest board_rend within 1, which may be another rend when
        // several are close together.
        runCmd("team join roaring_knight_white @e[type=xbbsroaringknightmod:board_rend,distance=..1,sort=nearest,limit=1]");

        // Checked after moving and recolouring, so on the 60th tick the blade still moves but
        // deals no damage before removal.
        if (tickTime >= 60) {
            this.m_142687_(Entity.RemovalReason.DISCARDED);
            return;
        }

        double radius = 0.05;
        // An entity that stays inside the box is hit with 10 on every remaining tick.
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius), e -> true)) {
            if (!(e instanceof RoaringKnightEntity)) {
                e.m_6469_(this.m_269291_().m_269333_(ownerKnight), 10f);
            }
        }
    }

    private void runCmd(String cmd) {
        if (this.m_9236_() instanceof ServerLevel _level) {
            // Runs only on a ServerLevel, with permission level 4, an empty name and m_81324_
            // applied to the stack.
            _level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()), Vec2.f_82462_, _level, 4, "",
                            Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),cmd);
        }
    }

    private void doMove() {
        Vec3 vec3 = this.m_20184_();
        double x = this.m_20185_() + vec3.f_82479_;
        // y is kept, so movement is only in x and z.
        double y = this.m_20186_();
        double z = this.m_20189_() + vec3.f_82481_;
        this.m_6034_(x, y, z);
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, (double) 0);
        builder = builder.m_22268_(Attributes.f_22276_, (double) 1000000);
        builder = builder.m_22268_(Attributes.f_22281_, (double) 10);
        return builder;
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        // After the default handling, the packet's velocity values are passed to m_20334_.
        double velX = packet.m_131503_();
        double velY = packet.m_131504_();
        double velZ = packet.m_131505_();
        this.m_20334_(velX, velY, velZ);
    }
}
