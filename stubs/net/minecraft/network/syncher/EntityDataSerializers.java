// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (host: Minecraft): the value kinds the mod syncs.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /**
     * Unlike Minecraft's serializers, these cannot write or read values over the network.
     */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
        @Override
        public String toString() {
            return "INT";
        }
    };
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {
        @Override
        public String toString() {
            return "FLOAT";
        }
    };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
        @Override
        public String toString() {
            return "BOOLEAN";
        }
    };
}
