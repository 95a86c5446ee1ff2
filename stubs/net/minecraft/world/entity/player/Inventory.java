// Stand-in for net.minecraft.world.entity.player.Inventory (host: Minecraft): 36 slots, the
// selected one being the main hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return this.f_35974_.get(this.f_35977_);
    }

    public void setSelected(ItemStack stack) {
        this.f_35974_.set(this.f_35977_, stack);
    }

    /** Puts the stack in the first empty slot, the selected one first. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        // Minecraft merges into a matching stack with room first, then takes the lowest empty
        // slot; this never merges and prefers the selected slot.
        if (this.m_36056_().m_41619_()) {
            this.setSelected(stack);
            return true;
        }
        for (int i = 0; i < this.f_35974_.size(); i++) {
            if (this.f_35974_.get(i).m_41619_()) {
                this.f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }

    /** Removes up to maxCount matching items and returns how many went. */
    public int m_36022_(Predicate<ItemStack> matcher, int maxCount, Container craftSlots) {
        int removed = 0;
        // A maxCount of zero or below removes and counts nothing here, unlike Minecraft.
        for (int i = 0; i < this.f_35974_.size() && removed < maxCount; i++) {
            ItemStack stack = this.f_35974_.get(i);
            if (!stack.m_41619_() && matcher.test(stack)) {
                int take = Math.min(stack.m_41613_(), maxCount - removed);
                stack.m_41774_(take);
                removed += take;
                if (stack.m_41619_()) {
                    this.f_35974_.set(i, ItemStack.f_41583_);
                }
            }
        }
        return removed;
    }
}
