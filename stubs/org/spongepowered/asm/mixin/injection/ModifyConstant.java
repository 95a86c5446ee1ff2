// Stand-in for org.spongepowered.asm.mixin.injection.ModifyConstant (host: Mixin): replaces matching constants in the named target methods by the method's result.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ModifyConstant {
    String[] method() default {};

    Constant[] constant() default {};
}
