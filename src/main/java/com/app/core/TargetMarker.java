/*
 * An annotation with no elements, allowed on parameters, methods and fields; with no retention
 * declared it defaults to CLASS and is not visible through reflection.
 */
package com.app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface TargetMarker {
}
