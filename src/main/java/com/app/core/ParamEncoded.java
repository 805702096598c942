package com.app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the annotation be read reflectively. The value element has no default and
 * must be given.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamEncoded {
    String value();

    /**
     * Whether the value of the annotated parameter is already encoded. Default value is {@code false}.
     */
    boolean encoded() default false;
}
