/*
 * Finds entities along a straight segment in a level. A yaw/pitch pair can first be turned into a
 * unit direction; each query then builds the segment end, asks the level for entities in a padded
 * region, and keeps those whose box (grown by range in the near variant) a slab test says the
 * segment crosses. The exact-ray query orders hits by each entity position's projection on the
 * direction, the near query by where the segment enters each grown box.
 */
package com.brirotix.roaring_knight.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RayUtils {
    private RayUtils() {}

    /**
     * 根据yaw和pitch计算方向向量
     * @param yawDeg 偏航角（角度）
     * @param pitchDeg 俯仰角（角度）
     * @return 归一化的方向向量
     */
    public static Vec3 directionFromRotation(float yawDeg, float pitchDeg) {
        // Yaw 0 faces +Z and yaw 90 faces -X, e.g. yaw 90, pitch 0 gives (-1, 0, 0).
        double yaw = Math.toRadians(yawDeg);
        // Positive pitch tilts the vector downward because y is -sin(pitch): pitch 90 gives (0,
        // -1, 0), and pitch -30 at yaw 0 gives about (0, 0.5, 0.866).
        double pitch = Math.toRadians(pitchDeg);
        double x = -Math.cos(pitch) * Math.sin(yaw);
        double y = -Math.sin(pitch);
        double z = Math.cos(pitch) * Math.cos(yaw);
        return new Vec3(x, y, z).m_82541_();
    }

    /**
     * 光线与AABB的交点检测（返回交点参数t，如果不相交返回NaN）
     * @param origin 光线起点
     * @param end 光线终点
     * @param box AABB包围盒
     * @return 交点参数t（0-1之间），如果不相交返回NaN
     */
    private static double rayIntersectsAABB(Vec3 origin, Vec3 end, AABB box) {
        // dir is the whole segment, not a unit vector, so every t below is a fraction of the
        // segment: 0 is origin, 1 is end, and the running [tmin, tmax] starts as that interval and
        // is narrowed once per axis.
        Vec3 dir = end.m_82546_(origin);
        double tmin = 0.0;
        double tmax = 1.0;
        
        // X轴
        if (dir.f_82479_ == 0.0) {
            // With no movement along this axis the segment can only touch the box if origin
            // already lies within its bounds on that axis; the edges count as inside.
            if (origin.f_82479_ < box.f_82288_ || origin.f_82479_ > box.f_82291_) {
                return Double.NaN;
            }
        } else {
            double invDx = 1.0 / dir.f_82479_;
            // t1 and t2 are where the segment crosses the two X faces, e.g. origin x 0, end x 10
            // and a box from x 2 to 4 give 0.2 and 0.4; the swap handles segments running toward
            // -X, which reach the max face first.
            double t1 = (box.f_82288_ - origin.f_82479_) * invDx;
            double t2 = (box.f_82291_ - origin.f_82479_) * invDx;
            if (t1 > t2) {
                double tmp = t1;
                t1 = t2;
                t2 = tmp;
            }
            tmin = Math.max(tmin, t1);
            tmax = Math.min(tmax, t2);
            // An empty interval means no part of the segment is inside the box on every axis
            // checked so far, so it misses; the Y and Z blocks below repeat this narrowing.
            if (tmin > tmax) {
                return Double.NaN;
            }
        }
        
        // Y轴
        if (dir.f_82480_ == 0.0) {
            if (origin.f_82480_ < box.f_82289_ || origin.f_82480_ > box.f_82292_) {
                return Double.NaN;
            }
        } else {
            double invDy = 1.0 / dir.f_82480_;
            double t1 = (box.f_82289_ - origin.f_82480_) * invDy;
            double t2 = (box.f_82292_ - origin.f_82480_) * invDy;
            if (t1 > t2) {
                double tmp = t1;
                t1 = t2;
                t2 = tmp;
            }
            tmin = Math.max(tmin, t1);
            tmax = Math.min(tmax, t2);
            if (tmin > tmax) {
                return Double.NaN;
            }
        }
        
        // Z轴
        if (dir.f_82481_ == 0.0) {
            if (origin.f_82481_ < box.f_82290_ || origin.f_82481_ > box.f_82293_) {
                return Double.NaN;
            }
        } else {
            double invDz = 1.0 / dir.f_82481_;
            double t1 = (box.f_82290_ - origin.f_82481_) * invDz;
            double t2 = (box.f_82293_ - origin.f_82481_) * invDz;
            if (t1 > t2) {
                double tmp = t1;
                t1 = t2;
                t2 = tmp;
            }
            tmin = Math.max(tmin, t1);
            tmax = Math.min(tmax, t2);
            if (tmin > tmax) {
                return Double.NaN;
            }
        }
        
        if (tmin > 1.0 || tmax < 0.0) {
            return Double.NaN;
        }
        
        // tmin is the entry fraction; it stays 0 when origin is already inside the box.
        return tmin;
    }

    /**
     * 检测一条射线上的实体
     * @param level 世界
     * @param origin 起点
     * @param direction 方向向量
     * @param length 射线长度
     * @param filter 实体过滤器
     * @return 射线上的实体列表（按距离排序，从最近到最远）
     */
    public static List<Entity> getEntitiesOnRay(Level level, Vec3 origin, Vec3 direction, double length, Predicate<Entity> filter) {
        // Null arguments or a non-positive length give a new empty list rather than an exception.
        if (level == null || origin == null || direction == null || length <= 0) {
            return new ArrayList<>();
        }
        
        // 计算射线终点
        Vec3 dirN = direction.m_82541_(); // 确保方向已归一化
        // dirN has unit length, so length is measured in blocks: direction (0, 0, 2) with length 5
        // puts end 5 blocks along +Z.
        Vec3 end = origin.m_82520_(dirN.f_82479_ * length, dirN.f_82480_ * length, dirN.f_82481_ * length);
        
        // 创建扫描AABB（用于预筛选）
        double minX = Math.min(origin.f_82479_, end.f_82479_) - 1.0;
        double minY = Math.min(origin.f_82480_, end.f_82480_) - 1.0;
        double minZ = Math.min(origin.f_82481_, end.f_82481_) - 1.0;
        double maxX = Math.max(origin.f_82479_, end.f_82479_) + 1.0;
        double maxY = Math.max(origin.f_82480_, end.f_82480_) + 1.0;
        double maxZ = Math.max(origin.f_82481_, end.f_82481_) + 1.0;
        
        // The candidate region is the segment's bounding box widened one block on each side; any
        // entity box the segment crosses overlaps it, and the slab test below makes the exact
        // decision.
        AABB sweepAABB = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        // A null filter is replaced by one that accepts every entity.
        List<Entity> candidates = level.m_6443_(Entity.class, sweepAABB, filter != null ? filter : e -> true);
        
        // 射线相交检测
        List<Entity> hits = new ArrayList<>();
        for (Entity e : candidates) {
            if (e == null) continue;
            
            AABB box = e.m_20191_();
            double tHit = rayIntersectsAABB(origin, end, box);
            if (!Double.isNaN(tHit)) {
                hits.add(e);
            }
        }
        
        // 按距离从近到远排序（通过计算沿射线方向的距离）
        hits.sort((a, b) -> {
            // Ordering uses each entity's position projected on the direction, not the entry t: an
            // entity at origin + (3, 0, 4) with direction (1, 0, 0) gets key 3, and a large entity
            // whose position is behind origin can get a negative key.
            Vec3 da = a.m_20182_().m_82546_(origin);
            Vec3 db = b.m_20182_().m_82546_(origin);
            double ta = da.f_82479_ * dirN.f_82479_ + da.f_82480_ * dirN.f_82480_ + da.f_82481_ * dirN.f_82481_;
            double tb = db.f_82479_ * dirN.f_82479_ + db.f_82480_ * dirN.f_82480_ + db.f_82481_ * dirN.f_82481_;
            return Double.compare(ta, tb);
        });
        
        return hits;
    }

    /**
     * 根据yaw和pitch检测一条射线上的实体
     * @param level 世界
     * @param origin 起点
     * @param yawDeg 偏航角（角度）
     * @param pitchDeg 俯仰角（角度）
     * @param length 射线长度
     * @param filter 实体过滤器
     * @return 射线上的实体列表（按距离排序，从最近到最远）
     */
    public static List<Entity> getEntitiesOnRay(Level level, Vec3 origin, float yawDeg, float pitchDeg, double length, Predicate<Entity> filter) {
        // The rotation becomes a unit vector; all validation and ordering come from the vector
        // overload.
        Vec3 dir = directionFromRotation(yawDeg, pitchDeg);
        return getEntitiesOnRay(level, origin, dir, length, filter);
    }

    /**
     * 检测射线附近指定范围内的实体（将实体包围盒按范围扩展后与射线求交）
     * @param level 世界
     * @param origin 起点
     * @param direction 方向向量
     * @param length 射线长度
     * @param filter 实体过滤器
     * @param range 扩展范围
     * @return 范围内的实体列表（按射线参数t排序，从近到远）
     */
    public static List<Entity> getEntitiesNearRay(Level level, Vec3 origin, Vec3 direction, double length, Predicate<Entity> filter, float range) {
        if (level == null || origin == null || direction == null || length <= 0) {
            return new ArrayList<>();
        }
        
        // 计算射线终点
        Vec3 dirN = direction.m_82541_(); // 确保方向已归一化
        Vec3 end = origin.m_82520_(dirN.f_82479_ * length, dirN.f_82480_ * length, dirN.f_82481_ * length);
        
        // 创建扫描AABB（用于预筛选，考虑范围）
        double minX = Math.min(origin.f_82479_, end.f_82479_) - range;
        double minY = Math.min(origin.f_82480_, end.f_82480_) - range;
        double minZ = Math.min(origin.f_82481_, end.f_82481_) - range;
        double maxX = Math.max(origin.f_82479_, end.f_82479_) + range;
        double maxY = Math.max(origin.f_82480_, end.f_82480_) + range;
        double maxZ = Math.max(origin.f_82481_, end.f_82481_) + range;
        
        // The region is padded by range instead of one block so entities up to range away from the
        // segment still come back from the level query.
        AABB sweepAABB = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        List<Entity> candidates = level.m_6443_(Entity.class, sweepAABB, filter != null ? filter : e -> true);
        
        // 相交检测
        List<Entity> hits = new ArrayList<>();
        // Entry fractions are stored per entity so the sort below orders by them; entities whose
        // grown box contains origin all get 0, and since List.sort is stable they keep the level
        // query's order.
        Map<Entity, Double> tHitMap = new HashMap<>();
        for (Entity e : candidates) {
            // 使用实体AABB进行快速相交检测（扩展范围）
            AABB inflatedBox = e.m_20191_().m_82400_(range);
            // Growing the box by range on all sides makes nearness box-shaped: an entity counts
            // when the segment comes within range on every axis, so diagonally the reach is up to
            // range times the square root of 3.
            double tHit = rayIntersectsAABB(origin, end, inflatedBox);
            if (!Double.isNaN(tHit)) {
                hits.add(e);
                tHitMap.put(e, tHit);
            }
        }
        
        // 按射线参数t从小到大排序（t越小越靠近起点）
        hits.sort((a, b) -> Double.compare(tHitMap.get(a), tHitMap.get(b)));
        
        return hits;
    }

    /**
     * 根据yaw和pitch检测射线附近指定范围内的实体
     * @param level 世界
     * @param origin 起点
     * @param yawDeg 偏航角（角度）
     * @param pitchDeg 俯仰角（角度）
     * @param length 射线长度
     * @param filter 实体过滤器
     * @param range 扩展范围
     * @return 范围内的实体列表（按射线参数t排序，从近到远）
     */
    public static List<Entity> getEntitiesNearRay(Level level, Vec3 origin, float yawDeg, float pitchDeg, double length, Predicate<Entity> filter, float range) {
        Vec3 dir = directionFromRotation(yawDeg, pitchDeg);
        return getEntitiesNearRay(level, origin, dir, length, filter, range);
    }
}
