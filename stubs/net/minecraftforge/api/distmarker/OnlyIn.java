// Stand-in for net.minecraftforge.api.distmarker.OnlyIn (host: Forge): marks code present only on one side (single player keeps both).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnlyIn {
    Dist value();
}
