// Stand-in for net.minecraft.world.entity.EquipmentSlot (host: Minecraft): the equipment slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
