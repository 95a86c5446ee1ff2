// Stand-in for net.minecraft.world.item.context.UseOnContext (host: Minecraft): a use of the held
// item on the top face of a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps only the clicked position, with no face or hit point, and takes the level from the player.
 */
public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
    }

    public Player m_43723_() {
        return this.player;
    }

    public Level m_43725_() {
        return this.player.m_9236_();
    }

    public ItemStack m_43722_() {
        return this.player.m_21120_(this.hand);
    }

    public BlockPos m_8083_() {
        return this.clickedPos;
    }
}
