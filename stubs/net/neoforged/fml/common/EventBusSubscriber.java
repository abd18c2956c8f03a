// Stand-in for NeoForge's net.neoforged.fml.common.EventBusSubscriber: a class of static event handlers.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";

    /** BOTH: each listener goes to the bus its event belongs to. */
    Bus bus() default Bus.BOTH;

    enum Bus { GAME, MOD, BOTH }
}
