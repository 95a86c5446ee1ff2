// Stand-in for net.minecraft.world.item.ItemStack (host: Minecraft): a count of an item, passing
// the host's calls on to the item.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Sends most calls straight to its item; the empty stack holds no item, so those calls fail on it,
 * where the game's empty stack answers as air.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return this.item == null || this.count <= 0;
    }

    public int m_41613_() {
        return this.m_41619_() ? 0 : this.count;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public boolean m_150930_(Item item) {
        return !this.m_41619_() && this.item == item;
    }

    public InteractionResult m_41661_(UseOnContext context) {
        return this.item.m_6225_(context);
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return this.item.m_7203_(level, player, hand);
    }

    public int m_41779_() {
        return this.item.m_8105_(this);
    }

    public void m_41731_(Level level, LivingEntity entity, int remainingUseTicks) {
        this.item.m_5929_(level, entity, this, remainingUseTicks);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return this.item.m_5922_(this, level, entity);
    }

    public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
        this.item.m_5551_(this, level, entity, timeLeft);
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return this.m_41619_() ? com.google.common.collect.ImmutableMultimap.of() : this.item.m_7167_(slot);
    }

    /** The name, then what the item adds, as an inventory screen asks for them. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Plain name and the item's lines only, without the game's rarity colour, enchantment,
        // attribute or advanced lines.
        lines.add(this.item.m_7626_(this));
        this.item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return this.m_41619_() ? "empty" : this.count + " " + this.item;
    }
}
