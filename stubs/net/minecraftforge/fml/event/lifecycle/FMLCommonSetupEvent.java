// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (host: Forge FML): mod-bus setup event for both sides.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
