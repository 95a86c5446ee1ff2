// Stand-in for net.minecraftforge.eventbus.api.Event (host: Forge EventBus): the base of every event, with the cancel flag.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be cancelled here; Forge throws unless the event type is cancelable.
     */
    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }
}
