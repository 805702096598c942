/*
 * Describes a named factory with a priority that builds a module handle from a list of factories,
 * declaring reflection failures.
 */
package com.app.core;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ModuleFactory {
    ModuleHandle create(List<? extends ModuleFactory> list) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    String getName();

    int getPriority();
}
