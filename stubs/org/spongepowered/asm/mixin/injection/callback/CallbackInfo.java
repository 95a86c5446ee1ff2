// Stand-in for org.spongepowered.asm.mixin.injection.callback.CallbackInfo (host: Mixin): handed to an @Inject callback; cancel() makes the target method return early.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        // Mixin itself throws CancellationException instead.
        if (!cancellable) throw new IllegalStateException("The injected method " + name + " is not cancellable");
        cancelled = true;
    }

}
