package com.brirotix.roaring_knight.network;

import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sends a player its tension point, so the client's bar shows what the server holds. A value of
 * -1 means the entry was cleared and the bar goes.
 */
public class S2CTensionPoint {
    private UUID player;
    private int tensionPoint;

    /**
     * A tensionPoint of -1 clears the client's entry. Any other value is passed to the client
     * manager unchanged.
     */
    public S2CTensionPoint(UUID player, int tensionPoint) {
        this.player = player;
        this.tensionPoint = tensionPoint;
    }

    /**
     * Reads in the order toBytes writes: UUID, then tension point.
     */
    public S2CTensionPoint(FriendlyByteBuf buf) {
        this.player = buf.m_130259_();
        this.tensionPoint = buf.readInt();
    }

    /**
     * The write order must match the buffer constructor. If the two were swapped, the client would
     * read the wrong player and the wrong point.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(player);
        buf.writeInt(tensionPoint);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Client state is only touched on the main thread.
        ctx.enqueueWork(() -> PlayerTensionPointManager.setClientTensionPoint(this.player, this.tensionPoint));
        return true;
    }
}
