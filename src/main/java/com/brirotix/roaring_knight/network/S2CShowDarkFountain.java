/*
 * Server-to-client message carrying a block position, a dimension id and a player UUID; on receipt
 * it starts DarkFountainClientManager's effect with those three values. The sender uses the value
 * constructor and toBytes, and the receiver rebuilds it with the buffer constructor before calling
 * handle.
 */
package com.brirotix.roaring_knight.network;

import com.brirotix.roaring_knight.content.client.DarkFountainClientManager;
import com.brirotix.roaring_knight.util.CameraShakeData;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class S2CShowDarkFountain {
    ArrayList<CameraShakeData> cameraShakeData;
    private BlockPos pos;
    private ResourceLocation dimension;
    private UUID player;

    public S2CShowDarkFountain(BlockPos pos, ResourceLocation dimension, UUID player) {
        this.pos = pos;
        this.dimension = dimension;
        this.player = player;
    }

    public S2CShowDarkFountain(FriendlyByteBuf buf) {
        // Fields are read in the exact order toBytes writes them (position, dimension, UUID);
        // changing the order on one side alone corrupts the decode.
        this.pos = buf.m_130135_();
        this.dimension = buf.m_130281_();
        this.player = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130085_(dimension);
        buf.m_130077_(player);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> DarkFountainClientManager.getInstance().startEffect(this.pos, this.dimension, this.player));
        return true;
    }
}
