/*
 * Implements PathElementsFactory by handing all arguments to a method on the given pathMaker
 * object through ReflectionHelper.
 */
package com.app.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class PathElementsMaker2 implements PathElementsFactory {
    PathElementsMaker2() {}

    // Calls makePathElements(List, File, List) on the given object through reflection.
    @Override
    public final Object[] makePathElements(Object pathMaker, ArrayList pageFields, File cacheDir, ArrayList imageFields) {
        // The parameter types are given as List and File, not ArrayList, so the lookup matches a
        // method declared with those types. The result is cast to Object[].
        return (Object[]) ReflectionHelper.invokeInstanceMethod2(
                pathMaker,
                "makePathElements",
                Object[].class,
                List.class, pageFields,
                File.class, cacheDir,
                List.class, imageFields);
    }
}
