// Stand-in for org.spongepowered.asm.mixin.injection.Constant (host: Mixin): selects the constant a @ModifyConstant replaces.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Constant {
    double doubleValue() default 0.0;
}
