/*
 * Abstract base that passes its five constructor arguments unchanged to CallableReferenceBase.
 */
package com.app.core;

public abstract class ReflectionCallBase extends CallableReferenceBase {
    public ReflectionCallBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
