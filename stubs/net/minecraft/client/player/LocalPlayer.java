// Stand-in for net.minecraft.client.player.LocalPlayer (host: Minecraft): the client's player. It
// shares the server player's id and UUID; as in the game, it moves on the client (by the motion
// the server sends) and reports its position back to the server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    private final Player serverPlayer;

    public LocalPlayer(ClientLevel level, Player serverPlayer) {
        super(level, serverPlayer.toString());
        this.serverPlayer = serverPlayer;
        this.setIdAndUUID(serverPlayer.m_19879_(), serverPlayer.m_20148_());
        this.m_146884_(serverPlayer.m_20182_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() > 1.0E-6) {
            this.move(motion);
            double drag = this.m_20096_() ? 0.546 : 0.91;
            this.m_20334_(motion.f_82479_ * drag, motion.f_82480_ * 0.98, motion.f_82481_ * drag);
            // The server player is moved directly; the game sends movement packets instead.
            this.serverPlayer.m_146884_(this.m_20182_());
        }
    }

    /** Where the host moves the player (login, teleport). */
    public void teleportTo(Vec3 pos) {
        this.m_146884_(pos);
        this.serverPlayer.m_146884_(pos);
    }
}
