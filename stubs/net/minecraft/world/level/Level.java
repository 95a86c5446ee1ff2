// Stand-in for net.minecraft.world.level.Level (host: Minecraft): a flat world (solid below
// y = 0, air above) that holds and ticks entities and finds them by class and box.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * A flat world that always reports the overworld and keeps its entities in one list.
 */
public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(
            ResourceKey.m_135788_(ResourceLocation.withDefaultNamespace("dimension")),
            ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return this.f_46443_;
    }

    public RandomSource m_213780_() {
        return this.f_46441_;
    }

    public ResourceKey<Level> m_46472_() {
        return f_46428_;
    }

    public long m_46467_() {
        return this.gameTime;
    }

    public abstract MinecraftServer m_7654_();

    public DamageSources m_269111_() {
        return this.damageSources;
    }

    public BlockState m_8055_(BlockPos pos) {
        return (pos.m_123342_() < 0 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /**
     * Reads only x = 0, z = 0 for each whole y, unlike the game, which covers every block in the
     * box; y from -1 to 1 gives stone, air, air.
     */
    public Stream<BlockState> m_45556_(AABB box) {
        int minY = Mth.m_14107_(box.f_82289_);
        int maxY = Mth.m_14107_(box.f_82292_);
        List<BlockState> states = new ArrayList<>();
        for (int y = minY; y <= maxY; y++) {
            states.add(this.m_8055_(new BlockPos(0, y, 0)));
        }
        return states.stream();
    }

    /**
     * Always adds and returns true, without the game's checks or events.
     */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        this.entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return this.entities;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) {
                T cast = type.cast(entity);
                if (filter.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    /** Ticks every entity once, then drops the removed ones. */
    public void tick() {
        this.gameTime++;
        for (Entity entity : new ArrayList<>(this.entities)) {
            if (!entity.m_213877_()) {
                entity.setOldPos();
                entity.m_8119_();
            }
        }
        for (Entity entity : new ArrayList<>(this.entities)) {
            if (entity.m_213877_()) {
                this.onRemoved(entity);
            }
        }
        this.entities.removeIf(Entity::m_213877_);
    }

    protected void onRemoved(Entity entity) {
    }

    /**
     * Particles, sounds and entity events are dropped here.
     */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    public void m_7605_(Entity entity, byte id) {
    }
}
