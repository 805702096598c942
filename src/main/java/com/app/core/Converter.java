/*
 * Declares a single method that builds a ModelLoader<T, Y> from a Registry.
 */
package com.app.core;

import com.bumptech.glide.Registry;

public interface Converter<T, Y> {
  ModelLoader<T, Y> convert(Registry registry);
}
