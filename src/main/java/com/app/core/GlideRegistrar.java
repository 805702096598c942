package com.app.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/** Interface for classes that allow setting options on a Glide instance */
@Deprecated
public interface GlideRegistrar {
  void registerComponents(Context context, Glide glide, ComponentRegistry registry);

  /**
   * Glide hands over the builder before building its instance, so options set here apply to it.
   */
  void applyOptions(Context context, GlideBuilder builder);
}
