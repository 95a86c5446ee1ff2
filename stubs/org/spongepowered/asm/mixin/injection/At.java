// Stand-in for org.spongepowered.asm.mixin.injection.At (host: Mixin): where in the target method an injector applies, e.g. "HEAD".
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface At {
    String value();
}
