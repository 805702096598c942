/*
 * Date helpers that format the current date as yyyyMMdd in the default time zone, for building
 * per-day keys and checking them.
 */
package com.app.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtilsKt {

   public static final String makeDateKey(int requestCode) {
      // Yields the request code, an underscore, then today's yyyyMMdd text.
      return "" + requestCode + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
   }

   public static final boolean isToday(String date) {
      Intrinsics.checkNotNullParameter(date, "date");
      String today = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
      // Plain string equality, so only the exact yyyyMMdd form matches.
      return Intrinsics.areEqual(today, date);
   }
}
