/*
 * Loads a drawable by resource id, first through DrawableManager with an optional theme. It falls
 * back to ResourcesCompat when that path fails or is switched off. The static flag turns the first
 * path off for the whole process once its classes are found missing.
 */
package com.app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class ResourceDrawables {
  private static volatile boolean sResourcesCompatEnabled = true;

  private static Drawable loadDrawable(Context context, Context wrappedContext, int resourceId, Resources.Theme applyTheme) {
    try {
      if (sResourcesCompatEnabled) {
        return loadVectorDrawable(wrappedContext, resourceId, applyTheme);
      }
    } catch (NoClassDefFoundError e) {
      // From now on, calls on any thread go straight to the compat loader.
      sResourcesCompatEnabled = false;
    } catch (IllegalStateException e) {
      // Rethrown when both contexts belong to the same package; for another package's context,
      // ContextCompat loads the drawable instead.
      if (context.getPackageName().equals(wrappedContext.getPackageName())) {
        throw e;
      }
      return ContextCompat.getDrawable(wrappedContext, resourceId);
    } catch (Resources.NotFoundException e) {
      // fall back to the compat loader below
    }
    // With no theme given, the wrapped context's own theme is used.
    return loadCompatDrawable(wrappedContext, resourceId, applyTheme != null ? applyTheme : wrappedContext.getTheme());
  }

  private static Drawable loadCompatDrawable(Context context, int resourceId, Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
  }

  private static Drawable loadVectorDrawable(Context context, int resourceId, Resources.Theme applyTheme) {
    if (applyTheme != null) {
      context = new ThemedContextWrapper(context, applyTheme);
    }
    return DrawableManager.getDrawable(context, resourceId);
  }

  public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
    return loadDrawable(context, context, resId, theme);
  }

  public static Drawable getDrawableWithContext(Context context, Context wrappedContext, int resId) {
    return loadDrawable(context, wrappedContext, resId, null);
  }
}
