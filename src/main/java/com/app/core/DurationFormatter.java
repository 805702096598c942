/*
 * Turns a count of seconds into a clock-style string, splitting it with toHmsParts and showing
 * hours only once the count reaches an hour.
 */
package com.app.core;

import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class DurationFormatter {
  public static final String formatDuration(Long durationSeconds) {
    String formatted;
    // A null duration yields an empty string rather than throwing.
    if (durationSeconds == null) {
      return "";
    } else {
      int[] parts = toHmsParts(durationSeconds);
      // For 3725 seconds the parts are {1, 2, 5}, giving "01:02:05"; for 125 seconds only minutes
      // and seconds show, giving "02:05".
      if (durationSeconds >= 3600L) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = "%02d:%02d:%02d";
        Object[] args = new Object[]{parts[0], parts[1], parts[2]};
        Object[] copy = Arrays.copyOf(args, 3);
        formatted = String.format(format, copy);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
      } else {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = "%02d:%02d";
        Object[] args = new Object[]{parts[1], parts[2]};
        Object[] copy = Arrays.copyOf(args, 2);
        formatted = String.format(format, copy);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
      }

      return formatted;
    }
  }

  public static final int[] toHmsParts(long seconds) {
    int totalSeconds = (int) seconds;
    int hours = totalSeconds / 3600;
    // Each step subtracts what the larger units already took: 3725 gives 1 hour, (3725 - 3600) /
    // 60 = 2 minutes, and 5 seconds left.
    int minutes = (totalSeconds - 3600 * hours) / 60;
    int secs = totalSeconds - 3600 * hours - 60 * minutes;
    return new int[]{hours, minutes, secs};
  }
}
