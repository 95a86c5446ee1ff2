// Stand-in for net.minecraftforge.network.NetworkEvent (host: Forge): network events; its Context is handed to message handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    /** What a message handler knows about its delivery. */
    public static class Context {
        /** Host side: a context for a message arriving at the client. */
        public Context() {
        }

        /** Forge runs the work on the receiving side's main thread; the single-player loop is that thread, so it runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
