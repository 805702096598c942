/*
 * Marker annotation with no members, allowed on parameters, methods and fields.
 */
package com.app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType. METHOD, ElementType.FIELD})
public @interface BindingTarget {
}
