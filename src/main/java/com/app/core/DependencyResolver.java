/*
 * Looks up dependencies by class or by qualifier key, either at once as one instance or a set, or
 * later through delegate and lazy provider wrappers.
 */
package com.app.core;

import java.util.Set;

public interface DependencyResolver {
    <T> Set<T> getAll(Class<T> cls);

    <T> Set<T> getAllSet(QualifierKey<T> qualifierKey);

    <T> Delegate<T> getDeferred(Class<T> cls);

    <T> Delegate<T> getDeferred(QualifierKey<T> qualifierKey);

    <T> T getOne(Class<T> cls);

    <T> T getOne(QualifierKey<T> qualifierKey);

    <T> LazyProvider<Set<T>> getLazy(QualifierKey<T> qualifierKey);

    <T> LazyProvider<T> getProvider(Class<T> cls);

    <T> LazyProvider<T> getProvider(QualifierKey<T> qualifierKey);
}
