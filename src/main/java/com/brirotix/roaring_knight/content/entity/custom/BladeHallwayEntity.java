/*
 * A blade that moves each server tick in x and z only, hurts living entities other than
 * RoaringKnightEntity, and recolours itself through team commands. Two synced flags drive its
 * phases. While AIM is false it deals 10 on contact and joins a red or white team depending on
 * whether target is within 3. stopAndTrace sets AIM, zeroes the vector through m_20334_ and stores
 * a randomised aim. shoot clears AIM, sets SHOOT and passes that stored aim, scaled by 2, to
 * m_20256_, so shoot relies on stopAndTrace having run first. The entity calls m_146870_ once 500
 * server ticks have passed.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class BladeHallwayEntity extends Mob {

    /**
     * Counts server ticks only, because m_8119_ returns on the client before the increment.
     */
    private int tickTime = 0;
    /**
     * Passed to every damage source this blade builds; it stays null when the type-level
     * constructor is used.
     */
    private RoaringKnightEntity ownerKnight;
    /**
     * Set only by the four-argument constructor; when null, the colour switching and the aiming in
     * stopAndTrace are skipped.
     */
    private LivingEntity target;
    /**
     * Starts as the zero vector and is replaced only by stopAndTrace when target is non-null, so
     * shoot uses zero otherwise.
     */
    private Vec3 direction = new Vec3(0,0,0);
    public BladeHallwayEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Both constructors add the same effect, for 1000000 ticks at amplifier 1, so both
        // creation paths get it.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
    }

    public BladeHallwayEntity(Level level, RoaringKnightEntity knight, LivingEntity target, float direction) {

        super(ModEntities.BLADE_HALLWAY.get(), level);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));

        ownerKnight = knight;
        // Only the first angle comes from the direction argument; the second is fixed at 0.0F.
        m_19915_(direction, 0.0F);
        this.target = target;
        this.m_21557_(true);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * AIM marks the pause set by stopAndTrace and SHOOT the phase set by shoot; both start false
     * in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> AIM = SynchedEntityData.m_135353_(BladeHallwayEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(BladeHallwayEntity.class, EntityDataSerializers.f_135035_);

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Each accessor must get its default here before the getters and setters can read or write
        // it.
        this.m_20088_().m_135372_(AIM, false);
        this.m_20088_().m_135372_(SHOOT, false);
    }
    public void setAimBoolean(boolean value) {
        this.f_19804_.m_135381_(AIM, value);
    }
    public boolean getAimBoolean() {
        return this.f_19804_.m_135370_(AIM);
    }
    public void setShootBoolean(boolean value) {
        this.f_19804_.m_135381_(SHOOT, value);
    }
    public boolean getShootBoolean() {
        return this.f_19804_.m_135370_(SHOOT);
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
        // tickTime is never reset, so the call repeats every tick from 500 on, and the rest of the
        // tick still runs afterwards.
        if (tickTime >= 500) {
            this.m_146870_();
        }
        doMove();
        // hurtRadius inflates the box used for the 10-damage contact check; sensorRadius is the
        // distance to target under which the red team is used.
        double hurtRadius = 0.15;
        double sensorRadius = 3;
        if (!getAimBoolean()) {
            // Includes the target itself; only RoaringKnightEntity instances are passed over.
            for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(hurtRadius), e -> true)) {
                if (!(e instanceof RoaringKnightEntity)) {
                    e.m_6469_(this.m_269291_().m_269333_(ownerKnight), 10f);
                }
            }
            // The team colour decides the glow colour: red while the target is close
            if (target != null) {
                Vec3 bladePos = this.m_20182_();
                Vec3 targetPos = target.m_20182_();
                double distance = bladePos.m_82554_(targetPos);
                if (distance <= sensorRadius) {
                    // These commands run every tick while the target is near; the selector picks
                    // the nearest blade_hallway within 0.5 of this entity's position, which runCmd
                    // uses as the command origin.
                    this.runCmd("team add roaring_knight_red");
                    this.runCmd("team modify roaring_knight_red color red");
                    // Leaving first clears the entity's previous team before it joins the new one.
                    this.runCmd("team leave @e[type=xbbsroaringknightmod:blade_hallway,distance=..0.5,sort=nearest,limit=1]");
                    this.runCmd("team join roaring_knight_red @e[type=xbbsroaringknightmod:blade_hallway,distance=..0.5,sort=nearest,limit=1]");
                }
                else {
                    this.runCmd("team add roaring_knight_white");
                    this.runCmd("team modify roaring_knight_white color white");
                    this.runCmd("team leave @e[type=xbbsroaringknightmod:blade_hallway,distance=..0.5,sort=nearest,limit=1]");
                    this.runCmd("team join roaring_knight_white @e[type=xbbsroaringknightmod:blade_hallway,distance=..0.5,sort=nearest,limit=1]");
                }
            }
        }
        // After shoot, AIM is false and SHOOT is true, so the block above also runs: contacts take
        // both 10 and 40, and white overrides the red or white choice in the same tick.
        if (getShootBoolean()) {
            this.runCmd("team add roaring_knight_white");
            this.runCmd("team modify roaring_knight_white color white");
            this.runCmd("team leave @e[type=xbbsroaringknightmod:blade_hallway,distance=..1,sort=nearest,limit=1]");
            this.runCmd("team join roaring_knight_white @e[type=xbbsroaringknightmod:blade_hallway,distance=..1,sort=nearest,limit=1]");
            for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.1), e -> true)) {
                if (!(e instanceof RoaringKnightEntity)) {
                    e.m_6469_(this.m_269291_().m_269333_(ownerKnight), 40f);
                }
            }
        }
    }

    private void runCmd(String cmd) {
        // Commands run only on a ServerLevel, from this entity's coordinates with permission level
        // 4 and an empty name, with m_81324_ applied to the stack.
        if (this.m_9236_() instanceof ServerLevel _level) {
            _level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()), Vec2.f_82462_, _level, 4, "",
                            Component.m_237113_(""), _level.m_7654_(), null).m_81324_(),cmd);
        }
    }

    private void doMove() {
        Vec3 vec3 = this.m_20184_();
        double x = this.m_20185_() + vec3.f_82479_;
        // y is kept, so doMove never changes the blade's height.
        double y = this.m_20186_();
        double z = this.m_20189_() + vec3.f_82481_;
        this.m_6034_(x, y, z);
    }

    public void stopAndTrace() {
        // Setting AIM stops contact damage and colour updates until shoot clears it.
        this.setAimBoolean(true);
        this.m_20334_(0, 0, 0);
        if (target != null) {
            Vec3 targetPos = target.m_20182_();
            Vec3 bladePos = this.m_20182_();
            RandomSource rand = this.m_217043_();
            // Each offset is -30 + r * 60; r = 0.25 gives -15 and r = 0.75 gives 15, scattering
            // the aim point on all three axes.
            double randomOffset1 = -30 + rand.m_188500_() * (30 - (-30));
            double randomOffset2 = -30 + rand.m_188500_() * (30 - (-30));
            double randomOffset3 = -30 + rand.m_188500_() * (30 - (-30));
            targetPos = targetPos.m_82549_(new Vec3(randomOffset1, randomOffset2, randomOffset3));
            Vec3 aimDirection = targetPos.m_82546_(bladePos).m_82541_();
            // rot's f_82471_ goes first and f_82470_ second to m_19915_.
            Vec2 rot = MathUtils.getRotFromDir(aimDirection);
            direction = aimDirection;
            m_19915_(rot.f_82471_, rot.f_82470_);
        }
    }

    public void shoot() {
        this.setAimBoolean(false);
        this.setShootBoolean(true);
        float speed = 2;
        // If stopAndTrace never ran or target was null, direction is still the zero vector here.
        this.m_20256_(direction.m_82541_().m_82490_((double) speed));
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
        // After the default handling, the packet's three velocity values are passed to m_20334_ on
        // the receiving side.
        super.m_141965_(packet);
        double velX = packet.m_131503_();
        double velY = packet.m_131504_();
        double velZ = packet.m_131505_();
        this.m_20334_(velX, velY, velZ);
    }
}
