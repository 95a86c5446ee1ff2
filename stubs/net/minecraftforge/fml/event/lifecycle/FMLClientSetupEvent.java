// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (host: Forge FML): mod-bus setup event for the client.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
