/*
 * Passes offset, owner class, name, signature and flags straight to ParamBase; the shorter
 * constructor supplies CallableReference.NO_RECEIVER as the receiver.
 */
package com.app.core;

public class TypedParam<T> extends ParamBase {

    public TypedParam(int offset, Class ownerClass, String name, String signature, int flags) {
        super(offset, CallableReference.NO_RECEIVER, ownerClass, name, signature, flags);
    }

    public TypedParam(int offset, Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(offset, receiver, ownerClass, name, signature, flags);
    }
}
