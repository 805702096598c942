/*
 * Wraps an android.preference.Preference and replaces its summary with the given text; both the
 * preference and the text are checked non-null.
 */
package com.app.core;

import android.preference.Preference;

public final class SummaryUpdater {

   private final Preference preference;


   public SummaryUpdater(Preference preference) {
      Intrinsics.checkNotNullParameter(preference, "preference");
      this.preference = preference;
   }

   public final void setSummaryText(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.preference.setSummary(text);
   }
}
