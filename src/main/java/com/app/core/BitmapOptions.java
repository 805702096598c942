/*
 * Assigns a bitmap config to the outConfig field of the given decode options.
 */
package com.app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapOptions {
  public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config outConfig) {
    options.outConfig = outConfig;
  }
}
