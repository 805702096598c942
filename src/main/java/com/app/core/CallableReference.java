/*
 * Holds the receiver, owner class, name and signature of a callable, and lazily computes and
 * caches its reflected form through a subclass hook. Subclasses supply computeReflected, and
 * getKotlinClass maps the owner to a package or class container.
 */
package com.app.core;

import java.io.Serializable;

public abstract class CallableReference implements KotlinCallable, Serializable {
    public static final Object NO_RECEIVER = NoReceiver.INSTANCE;
    /**
     * Transient, so it is dropped on serialization and recomputed by the next getReflected call.
     */
    private transient KotlinCallable reflected;
    protected final Object receiver;
    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;

    public KotlinCallable getReflected() {
        KotlinCallable cached = this.reflected;
        if (cached != null) {
            return cached;
        }
        KotlinCallable computed = computeReflected();
        this.reflected = computed;
        return computed;
    }

    public String getName() {
        return this.name;
    }

    protected abstract KotlinCallable computeReflected();

    public Object getReceiver() {
        return this.receiver;
    }

    public CallableReference() {
        this(NO_RECEIVER);
    }

    public DeclarationContainer getKotlinClass() {
        Class klass = this.owner;
        if (klass == null) {
            return null;
        }
        // A null owner yields null. isTopLevel picks the package view for top-level declarations
        // and the class view otherwise.
        return this.isTopLevel ? ClassReflection.forPackage(klass) : ClassReflection.forClass(klass);
    }

    public String getSignature() {
        return this.signature;
    }

    /**
     * Serializable singleton used as the default receiver when none is given.
     */
    private static class NoReceiver implements Serializable {
        private static final NoReceiver INSTANCE = new NoReceiver();
    }

    protected KotlinCallable reflectOrFail() {
        KotlinCallable reflected = getReflected();
        // computeReflected returning this object itself means no reflected form exists, which
        // raises ReflectionUnsupportedError.
        if (reflected != this) {
            return reflected;
        }
        throw new ReflectionUnsupportedError();
    }

    protected CallableReference(Object receiver) {
        this(receiver, null, null, null, false);
    }

    protected CallableReference(Object obj, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = obj;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }
}
