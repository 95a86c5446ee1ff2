// Stand-in for net.minecraft.sounds.SoundSource (host: Minecraft).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    HOSTILE,
    PLAYERS,
    NEUTRAL,
    AMBIENT
}
