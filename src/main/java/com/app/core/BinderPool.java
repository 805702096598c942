package com.app.core;

/**
 * The item classes registered with a MultiTypeAdapter, each with its binder and the function that
 * picks a view type offset for an item. The index of a class is its base view type.
 */
public interface BinderPool {
    <T> void register(Class<? extends T> cls, TypeBinder<T, ?> binder, IndexedFunction<T> linker);

    boolean isRegistered(Class<?> cls);

    /** The index of cls, or of the first registered class cls is a subclass of; -1 if none. */
    int indexOf(Class<?> cls);

    TypeBinder getBinder(int index);

    IndexedFunction getLinker(int index);
}
