// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (host: Minecraft): the hit
// test along a projectile's motion for this tick, against the floor and then entities.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.m_20184_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = BlockHitResult.m_82426_(to, BlockPos.m_274446_(to));
        // The only block is a floor at y = 0, unlike Minecraft, which ray-traces the level; a move
        // from y 1 to y -1 gives t = 0.5.
        if (!projectile.f_19794_ && from.f_82480_ >= 0.0 && to.f_82480_ < 0.0) {
            double t = from.f_82480_ / (from.f_82480_ - to.f_82480_);
            to = from.m_82549_(motion.m_82490_(t));
            hit = new BlockHitResult(to, BlockPos.m_274446_(to).m_7495_(), false);
        }
        Entity closest = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : projectile.m_9236_().m_6443_(Entity.class,
                projectile.m_20191_().m_82369_(motion).m_82400_(1.0), e -> e != projectile && filter.test(e))) {
            Optional<Vec3> clip = entity.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (clip.isPresent() && from.m_82557_(clip.get()) < best) {
                best = from.m_82557_(clip.get());
                closest = entity;
            }
        }
        return closest != null ? new EntityHitResult(closest) : hit;
    }
}
