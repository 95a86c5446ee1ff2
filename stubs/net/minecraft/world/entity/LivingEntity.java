// Stand-in for net.minecraft.world.entity.LivingEntity (host: Minecraft): health, attributes,
// effects, the damage pipeline (firing Forge's living damage event), death and item use.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeLivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public abstract class LivingEntity extends Entity implements Attackable, IForgeLivingEntity {
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    protected boolean dead;
    public int f_20919_;
    public float f_20884_;
    public float f_20885_;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = supplier != null ? supplier : defaultAttributes();
        this.health = this.m_21233_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag compound) {
    }

    @Override
    public void m_7380_(CompoundTag compound) {
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    protected AttributeSupplier defaultAttributes() {
        throw new IllegalStateException("No attributes registered for " + this.m_6095_());
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22245_(attribute);
    }

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        // No heal event is posted, unlike the real method.
        if (this.m_21223_() > 0.0F) {
            this.m_21153_(this.m_21223_() + amount);
        }
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !this.m_213877_();
    }

    @Override
    public LivingEntity m_271686_() {
        return this.lastHurtByMob;
    }

    /**
     * Any instance of the same effect is simply replaced; the real method combines them, posts
     * events and can refuse the effect.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        this.effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return this.effects.remove(effect) != null;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? this.m_21205_() : this.offHand;
    }

    public ItemStack m_21205_() {
        return this.mainHand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.mainHand = stack;
        } else {
            this.offHand = stack;
        }
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && this.useItem.m_41619_()) {
            this.useItem = stack;
            this.usedHand = hand;
            this.useItemRemaining = stack.m_41779_();
        }
    }

    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    /** One tick of holding the use button: the item's use tick runs, and it finishes at zero. */
    protected void updateUsingItem() {
        if (this.useItem.m_41619_()) {
            return;
        }
        if (this.m_21120_(this.usedHand) != this.useItem) {
            this.useItem = ItemStack.f_41583_;
            return;
        }
        this.useItem.m_41731_(this.m_9236_(), this, this.useItemRemaining);
        if (--this.useItemRemaining == 0 && !this.m_9236_().f_46443_) {
            ItemStack used = this.useItem;
            this.useItem = ItemStack.f_41583_;
            this.m_21008_(this.usedHand, used.m_41671_(this.m_9236_(), this));
        }
    }

    public void m_21253_() {
        if (!this.useItem.m_41619_()) {
            ItemStack used = this.useItem;
            this.useItem = ItemStack.f_41583_;
            used.m_41674_(this.m_9236_(), this, this.useItemRemaining);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the real method, no attack or hurt event is posted, and shields, knockback and
        // the cooldown-bypass damage tag are not handled.
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }
        if (this.f_19802_ > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.actuallyHurt(source, amount - this.lastHurt);
            this.lastHurt = amount;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.actuallyHurt(source, amount);
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
        }
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        return true;
    }

    /** Armor softens the hit, then Forge's living damage event may change or cancel it. */
    protected void actuallyHurt(DamageSource source, float amount) {
        float armor = (float) this.m_21133_(Attributes.f_22284_);
        if (armor > 0.0F) {
            // Toughness is left out, as if zero, and no enchantment protection or absorption
            // applies as in the real pipeline; e.g. armor 10 and amount 8 give cut = max(2, min(6,
            // 20)) = 6, so 8 × (1 − 6/25) = 6.08.
            float cut = Math.max(armor * 0.2F, Math.min(armor - amount / 2.0F, 20.0F));
            amount = amount * (1.0F - cut / 25.0F);
        }
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        this.m_21153_(this.m_21223_() - amount);
        if (this.isReported()) {
            System.out.println("[damage] " + this.m_7755_().getString() + " " + amount + " health=" + this.m_21223_());
        }
    }

    /** Players and bosses (mobs that think for themselves) are reported as they are hurt. */
    protected boolean isReported() {
        return this instanceof Player || this instanceof Mob mob && !mob.m_21525_();
    }

    public void m_6667_(DamageSource source) {
        if (this.dead) {
            return;
        }
        // No death event, loot or death message here, unlike the real method; only the flag and
        // entity event 3 are set.
        this.dead = true;
        if (this.isReported()) {
            System.out.println("[death] " + this.m_7755_().getString());
        }
        this.m_9236_().m_7605_(this, (byte) 3);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.effects.values().removeIf(effect -> !effect.tick());
        if (!this.m_9236_().f_46443_) {
            this.updateUsingItem();
        }
        this.aiStep();
        this.tickHeadTurn();
        if (this.m_21224_() && ++this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !(this instanceof Player)) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    protected void aiStep() {
        if (!this.m_21224_() && !this.m_9236_().f_46443_ && this.isEffectiveAi()) {
            this.serverAiStep();
            this.travel();
        }
    }

    protected boolean isEffectiveAi() {
        return true;
    }

    protected void tickHeadTurn() {
    }

    protected void serverAiStep() {
    }

    /** Gravity, movement and drag; the floor stops a fall. */
    protected void travel() {
        Vec3 motion = this.m_20184_();
        // Gravity is added before the move here, where the real travel subtracts it after moving.
        if (!this.m_20068_()) {
            motion = motion.m_82520_(0.0, -0.08, 0.0);
        }
        this.m_20256_(motion);
        this.move(motion);
        // 0.546 matches the real ground drag for a block of normal friction (0.6 × 0.91), but no
        // block friction is read here.
        double drag = this.m_20096_() ? 0.546 : 0.91;
        Vec3 after = this.m_20184_();
        this.m_20334_(after.f_82479_ * drag, after.f_82480_ * 0.98, after.f_82481_ * drag);
    }
}
