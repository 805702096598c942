/*
 * Parameter annotation kept at runtime whose encoded flag, false by default, marks a value as
 * already encoded.
 */
package com.app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodableParam {
    /**
     * Whether the parameter value is already encoded.
     */
    boolean encoded() default false;
}
