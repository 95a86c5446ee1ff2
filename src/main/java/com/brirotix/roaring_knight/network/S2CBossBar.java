package com.brirotix.roaring_knight.network;

import com.brirotix.roaring_knight.content.gui.RenderBossBarManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells clients which custom bar type draws a boss bar. Display is sent before the vanilla add,
 * Remove before the vanilla removal; both are keyed by the boss bar's UUID.
 */
public class S2CBossBar {

    /**
     * Display maps a boss bar's UUID to a render type. A second Display for the same UUID replaces
     * the earlier type.
     */
    public static class Display {
        private UUID bossId;
        private int renderType;

        public Display(UUID bossId, int renderType) {
            this.bossId = bossId;
            this.renderType = renderType;
        }

        /**
         * Reads in the order toBytes writes: UUID, then render type.
         */
        public Display(FriendlyByteBuf buf) {
            // The read order must mirror toBytes exactly, or every later field is read from the
            // wrong bytes.
            this.bossId = buf.m_130259_();
            this.renderType = buf.readInt();
        }

        public void toBytes(FriendlyByteBuf buf) {
            buf.m_130077_(bossId);
            buf.writeInt(renderType);
        }

        public boolean handle(Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // Client state is only touched on the main thread.
            ctx.enqueueWork(() -> RenderBossBarManager.bossBarRenderTypes.put(this.bossId, this.renderType));
            return true;
        }
    }

    public static class Remove {
        private UUID bossId;
        /**
         * Sent along for symmetry with Display; removal only needs the id.
         */
        private int renderType;

        public Remove(UUID bossId, int renderType) {
            this.bossId = bossId;
            this.renderType = renderType;
        }

        /**
         * The int must be read even though it goes unused, so the reading stays aligned with what
         * toBytes wrote.
         */
        public Remove(FriendlyByteBuf buf) {
            this.bossId = buf.m_130259_();
            this.renderType = buf.readInt();
        }

        public void toBytes(FriendlyByteBuf buf) {
            buf.m_130077_(bossId);
            buf.writeInt(renderType);
        }

        public boolean handle(Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // Removing an id that has no entry leaves the map unchanged, so a repeated Remove does
            // no harm.
            ctx.enqueueWork(() -> RenderBossBarManager.bossBarRenderTypes.remove(this.bossId));
            return true;
        }
    }
}
