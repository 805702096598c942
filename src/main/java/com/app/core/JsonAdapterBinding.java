/*
 * Runtime annotation on a type or field that names a class through value, with a nullSafe flag
 * that defaults to true.
 */
package com.app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface JsonAdapterBinding {
   Class<?> value();

   boolean nullSafe() default true;
}
