// Stand-in for net.minecraft.server.PlayerAdvancements (host: Minecraft): which criteria a player
// has been awarded.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Set<String> awarded = new HashSet<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** Awards a criterion once; false when it was already awarded or the advancement lacks it. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        if (!advancement.m_138325_().contains(criterion)
                || !this.awarded.add(advancement.m_138327_() + "/" + criterion)) {
            return false;
        }
        // Printed only; the game also gives rewards and notifies the client.
        System.out.println("[advancement] " + this.player + ": " + advancement.m_138327_() + " / " + criterion);
        return true;
    }

}
