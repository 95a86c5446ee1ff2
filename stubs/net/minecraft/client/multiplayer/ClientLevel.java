// Stand-in for net.minecraft.client.multiplayer.ClientLevel (host: Minecraft): the client's copy
// of the level in single player. Each server entity gets a client copy made by its entity type,
// kept in step with the server's position and synced data, and ticked with isClientSide true.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike vanilla's client level, which learns of entities from server packets, this one reads
 * positions, rotations, motion and synced data straight from the server level's entities on the
 * same thread.
 */
public class ClientLevel extends Level {
    private final Map<Integer, Entity> copies = new HashMap<>();
    private final Set<Integer> removedHere = new HashSet<>();
    private final LocalPlayer player;

    public ClientLevel(Player serverPlayer) {
        super(true);
        this.player = new LocalPlayer(this, serverPlayer);
        this.copies.put(serverPlayer.m_19879_(), this.player);
        this.entities.add(this.player);
    }

    public LocalPlayer getPlayer() {
        return this.player;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(this.entities);
    }

    /** Brings the client copies in step with the server level, adding and dropping copies. */
    public void sync(ServerLevel server) {
        Set<Integer> live = new HashSet<>();
        for (Entity source : server.getEntities()) {
            if (source.m_213877_()) {
                continue;
            }
            live.add(source.m_19879_());
            Entity copy = this.copies.get(source.m_19879_());
            if (copy == null && !this.removedHere.contains(source.m_19879_())) {
                copy = this.createCopy(source);
            }
            if (copy != null && copy != this.player) {
                copy.m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
                copy.m_146922_(source.m_146908_());
                copy.m_146926_(source.m_146909_());
                copy.m_20256_(source.m_20184_());
                if (copy instanceof LivingEntity living && source instanceof LivingEntity from) {
                    living.f_20884_ = from.f_20884_;
                    living.f_20885_ = from.f_20885_;
                }
                copy.m_20088_().copyFrom(source.m_20088_());
            }
        }
        this.copies.entrySet().removeIf(entry -> {
            if (entry.getValue() == this.player || live.contains(entry.getKey())) {
                return false;
            }
            entry.getValue().m_142687_(Entity.RemovalReason.DISCARDED);
            return true;
        });
        this.entities.removeIf(Entity::m_213877_);
    }

    private Entity createCopy(Entity source) {
        Entity copy = source.m_6095_().m_20615_(this);
        if (copy == null) {
            return null;
        }
        copy.m_141965_(new ClientboundAddEntityPacket(source));
        copy.m_20088_().copyFrom(source.m_20088_());
        this.copies.put(source.m_19879_(), copy);
        this.entities.add(copy);
        return copy;
    }

    /** Only the server adds entities; the client learns of them from the server. */
    @Override
    public boolean m_7967_(Entity entity) {
        return false;
    }

    @Override
    protected void onRemoved(Entity entity) {
        this.removedHere.add(entity.m_19879_());
        this.copies.values().remove(entity);
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Vanilla routes this through the level renderer, which can drop a particle by distance or
        // the particle setting; here every one goes straight to the engine.
        Minecraft.m_91087_().f_91061_.createParticle(options, x, y, z, xd, yd, zd);
    }

    @Override
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        if (player == this.player) {
            this.m_7785_(x, y, z, sound, source, volume, pitch, false);
        }
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
        // The sound is printed, not played.
        System.out.printf("[client sound] %s %.1f %.1f %.1f%n", sound.m_11660_(), x, y, z);
    }

    private static ClientLevel current() {
        return Minecraft.m_91087_().f_91073_;
    }

    /** A packet sent to the player's connection, handled at once by the client. */
    public static void handle(Packet<?> packet) {
        ClientLevel level = current();
        // Only entity-motion packets take effect here; vanilla handles every clientbound packet.
        if (level != null && packet instanceof ClientboundSetEntityMotionPacket motion) {
            Entity entity = level.copies.get(motion.getId());
            if (entity != null) {
                entity.m_20256_(motion.getMotion());
            }
        }
    }

    /** An entity event broadcast by the server reaches the entity's client copy. */
    public static void entityEvent(Entity source, byte id) {
        ClientLevel level = current();
        if (level == null || !(source.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        Entity copy = level.copies.get(source.m_19879_());
        // Vanilla ignores an event for an entity the client does not know; here the copy is made
        // first.
        if (copy == null && !level.removedHere.contains(source.m_19879_())) {
            copy = level.createCopy(source);
        }
        if (copy != null) {
            copy.m_7822_(id);
        }
    }

    /** Server particles: count 0 gives one particle moving along the deltas times the speed. */
    public static void levelParticles(ParticleOptions options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        ClientLevel level = current();
        if (level == null) {
            return;
        }
        if (count == 0) {
            level.m_7106_(options, x, y, z, dx * speed, dy * speed, dz * speed);
            return;
        }
        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; i++) {
            level.m_7106_(options, x + random.m_188583_() * dx, y + random.m_188583_() * dy, z + random.m_188583_() * dz,
                    random.m_188583_() * speed, random.m_188583_() * speed, random.m_188583_() * speed);
        }
    }
}
