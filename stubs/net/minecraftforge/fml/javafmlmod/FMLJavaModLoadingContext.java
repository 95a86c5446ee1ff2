// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (host: Forge FML): gives a mod being constructed its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

public class FMLJavaModLoadingContext {
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        IEventBus bus = ModLoader.getModBus();
        if (bus == null) throw new IllegalStateException("No mod is being loaded");
        // Every mod gets the same bus here, unlike FML's per-mod bus.
        return new FMLJavaModLoadingContext(bus);
    }

    public IEventBus getModEventBus() {
        return modBus;
    }
}
