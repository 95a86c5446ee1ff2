// Stand-in for net.minecraft.world.entity.player.Player (host: Minecraft): an inventory whose
// selected slot is the main hand, chat messages, and a melee attack with the held item.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, MobCategory.MISC, 0.6F, 1.8F,
            ResourceLocation.withDefaultNamespace("player"));
    private final Inventory inventory = new Inventory(this);
    private final String name;

    protected Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
    }

    @Override
    protected AttributeSupplier defaultAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22265_();
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.name);
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    @Override
    public ItemStack m_21205_() {
        return this.inventory.m_36056_();
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.inventory.setSelected(stack);
        } else {
            super.m_21008_(hand, stack);
        }
    }

    public boolean m_36356_(ItemStack stack) {
        return this.inventory.m_36054_(stack);
    }

    /**
     * Always false here; in Minecraft it follows the player's game mode.
     */
    public boolean m_7500_() {
        return false;
    }

    /** Hits the target with the base attack damage plus the held item's main-hand modifiers. */
    public void m_5706_(Entity target) {
        // Minecraft's attack also scales by attack cooldown and adds enchantment, critical and
        // sweep damage and knockback; this adds only the held item's additive damage modifiers.
        double damage = this.m_21133_(Attributes.f_22281_);
        for (AttributeModifier modifier : this.m_21205_().m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                damage += modifier.m_22218_();
            }
        }
        target.m_6469_(this.m_269291_().m_269075_(this), (float) damage);
    }

    /** The player moves only where the host puts it. */
    @Override
    protected boolean isEffectiveAi() {
        return false;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
