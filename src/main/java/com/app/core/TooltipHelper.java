/*
 * Sets a view's tooltip text with View.setTooltipText on API 26 and later, and through
 * TooltipFallback below that.
 */
package com.app.core;

import android.os.Build;
import android.view.View;

public class TooltipHelper {

  public static void setTooltip(View view, CharSequence text) {
    if (Build.VERSION.SDK_INT >= 26) {
      view.setTooltipText(text);
    } else {
      TooltipFallback.setTooltip(view, text);
    }
  }
}
