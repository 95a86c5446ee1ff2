// Stand-in for net.minecraft.server.level.ServerLevel (host: Minecraft): the server's level; it
// tracks which players see each entity, and sends particles, sounds and entity events to the
// client of single player.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /**
     * Every entity is seen from 128 blocks here, whereas Minecraft takes each entity type's
     * tracking range, capped by view distance.
     */
    private static final double TRACKING_RANGE = 128.0;
    private final MinecraftServer server;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return this.server;
    }

    @Override
    public void tick() {
        super.tick();
        this.updateTracking();
    }

    /** A player starts seeing an entity when it comes within range, and stops when it leaves. */
    public void updateTracking() {
        for (Entity entity : this.entities) {
            if (entity instanceof ServerPlayer) {
                continue;
            }
            Set<ServerPlayer> seers = this.seenBy.computeIfAbsent(entity, e -> new HashSet<>());
            for (ServerPlayer player : this.server.m_6846_().m_11314_()) {
                boolean inRange = !player.m_213877_() && player.m_20280_(entity) <= TRACKING_RANGE * TRACKING_RANGE;
                if (inRange && seers.add(player)) {
                    entity.m_6457_(player);
                } else if (!inRange && seers.remove(player)) {
                    entity.m_6452_(player);
                }
            }
        }
    }

    @Override
    protected void onRemoved(Entity entity) {
        Set<ServerPlayer> seers = this.seenBy.remove(entity);
        if (seers != null) {
            seers.forEach(entity::m_6452_);
        }
    }

    @Override
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // This only prints the sound, whereas Minecraft sends it to nearby players other than the
        // one passed.
        System.out.printf("[sound] %s %.1f %.1f %.1f%n", sound.m_11660_(), x, y, z);
    }

    @Override
    public void m_7605_(Entity entity, byte id) {
        ClientLevel.entityEvent(entity, id);
    }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        ClientLevel.levelParticles(options, x, y, z, count, dx, dy, dz, speed);
        // This returns the particle count, whereas Minecraft returns how many players received the
        // packet.
        return count;
    }

    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean force, double x,
            double y, double z, int count, double dx, double dy, double dz, double speed) {
        ClientLevel.levelParticles(options, x, y, z, count, dx, dy, dz, speed);
        return true;
    }
}
