/*
 * Maps item classes to a binder and a linker by position: one registration sits at the same index
 * in all three lists. register appends to all three together. indexOf turns a class into that
 * index, and getBinder and getLinker read the entries at it.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * BinderPool on three parallel lists. Registering a class again adds a new entry after the old
 * one; indexOf finds the first.
 */
public class DefaultBinderPool implements BinderPool {
    /**
     * These lists must stay the same length; register is the only method that adds to them.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<TypeBinder<?, ?>> binders = new ArrayList<>();
    private final List<IndexedFunction<?>> linkers = new ArrayList<>();

    @Override
    public <T> void register(Class<? extends T> cls, TypeBinder<T, ?> binder, IndexedFunction<T> linker) {
        classes.add(cls);
        binders.add(binder);
        linkers.add(linker);
    }

    @Override
    public boolean isRegistered(Class<?> cls) {
        return classes.contains(cls);
    }

    @Override
    public int indexOf(Class<?> cls) {
        int index = classes.indexOf(cls);
        if (index != -1) {
            return index;
        }
        // With no exact match, the first registered supertype wins; for example, with only Number
        // registered, Integer gives index 0.
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(cls)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TypeBinder getBinder(int index) {
        // An index of -1 or past the end throws IndexOutOfBoundsException.
        return binders.get(index);
    }

    @Override
    public IndexedFunction getLinker(int index) {
        return linkers.get(index);
    }
}
