/*
 * Decides when to show the rate dialog. Its counters and timestamps live in a shared-preferences
 * file and are loaded into static fields once, when the class initializes. maybeShow is the entry
 * point: it returns at once when isEligible is true, otherwise it shows the dialog right away or
 * runs a staged rule driven by the ask-later count and DownloadManager3's download count. The
 * onRateCancelled, onRateAskedLater and onRateClicked callbacks write the user's choices back for
 * later calls to read. Some skips post a RateSkipEvent through BusPoster.
 */
package com.app.core;

import kotlin.Pair;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import kotlin.text.StringsKt;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class RateManager {

   public static final RateManager INSTANCE = new RateManager();
   /**
    * Incremented and written back by onRateCancelled, but isCancelledTooOften reads the stored
    * preference rather than this field.
    */
   private static int cancelCount;
   /**
    * Holds the activity hashCode and download count from the last time the dialog was shown; the
    * staged path skips while either one still matches.
    */
   private static Pair<Integer, Integer> lastShown;
   private static Date installTime;
   /**
    * If ask-later was never chosen, the static block sets this to time 0, so the three-day
    * ask-later wait counts as already passed.
    */
   private static Date askLaterTime;
   /**
    * Counts ask-later choices and selects the stage in maybeShow: 0, 1, or 2 and more.
    */
   private static int rateCount;

   static {
      installTime = new Date();
      askLaterTime = new Date();
      AppContextHolder.Companion holder = AppContextHolder.companion;
      SharedPreferences prefs = holder.getApplication()
         .getSharedPreferences("com.drasavik.sp_rate", 0);
      rateCount = prefs.getInt("com.drasavik.sp.key.rate_count", 0);
      cancelCount = prefs.getInt("com.drasavik.sp.key.rate_cancel_count", 0);
      long storedInstallTime = prefs.getLong("com.drasavik.sp.key.rate_install_time", 0L);
      // On first run no install time is stored, so one is written. Because apply updates the
      // in-memory preferences immediately, the read just below already sees the new value.
      if (storedInstallTime == 0L) {
         SharedPreferences.Editor editor = prefs.edit();
         Application application = holder.getApplication();
         Intrinsics.checkNotNullExpressionValue(editor, "editor");
         INSTANCE.saveInstallTime(application, editor);
         editor.apply();
      }

      installTime = new Date(prefs.getLong("com.drasavik.sp.key.rate_install_time", 0L));
      askLaterTime = new Date(prefs.getLong("com.drasavik.sp.key.rate_ask_later_time", 0L));
   }

   private RateManager() {
   }

   // Indonesian is reported by Java under the legacy language code "in".
   private final boolean isIndonesian(Locale locale) {
      boolean indonesian = false;
      if (locale != null) {
         try {
            if (!TextUtils.isEmpty(locale.getCountry())
               && StringsKt.equals(locale.getCountry(), "ID", true)) {
               return true;
            }

            if (!TextUtils.isEmpty(locale.getLanguage())) {
               String language = locale.getLanguage();
               Intrinsics.checkNotNullExpressionValue(language, "language");
               language = language.toLowerCase();
               Intrinsics.checkNotNullExpressionValue(language, "this as java.lang.String).toLowerCase()");
               if (StringsKt.startsWith(language, "in", false)) {
                  indonesian = true;
               }

               return indonesian;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return false;
   }

   /**
    * Two or more stored cancels count as too often.
    */
   private final boolean isCancelledTooOften() {
      boolean cancelledTooOften;
      if (AppContextHolder.companion.getApplication()
            .getSharedPreferences("com.drasavik.sp_rate", 0)
            .getInt("com.drasavik.sp.key.rate_cancel_count", 0)
         >= 2) {
         cancelledTooOften = true;
      } else {
         cancelledTooOften = false;
      }

      return cancelledTooOften;
   }

   private final boolean isRateClicked() {
      return AppContextHolder.companion.getApplication()
         .getSharedPreferences("com.drasavik.sp_rate", 0)
         .getBoolean("com.drasavik.sp.key.rate_clicked", false);
   }

   /**
    * After two cancels this posts RateSkipEvent and returns false. Otherwise it is due only when
    * both the install and the last ask-later are at least three days old. For example, installed
    * five days ago and asked later one day ago gives false; asked later four days ago gives true.
    */
   private final boolean isRateTimeDue() {
      boolean due = true;
      boolean cancelledTooOften = this.isCancelledTooOften();
      boolean result = false;
      if (cancelledTooOften) {
         BusPoster.post(new RateSkipEvent());
      } else {
         long interval = TimeUnit.DAYS.toMillis(3L);
         Date now = new Date();
         long elapsed = now.getTime() - installTime.getTime();
         if (elapsed >= interval) {
            now = new Date();
            elapsed = now.getTime() - askLaterTime.getTime();
            if (elapsed < interval) {
               due = false;
            }

            result = due;
         }
      }

      return result;
   }

   // Default-argument bridge: bit 1 of the mask resets showNow to false.
   public static void maybeShowDefaults(RateManager manager, FragmentActivity activity, boolean showNow, int mask, Object unused) {
      if ((mask & 2) != 0) {
         showNow = false;
      }

      manager.maybeShow(activity, showNow);
   }

   public final void maybeShow(FragmentActivity activity, boolean showNow) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // Nothing is shown for contexts that isEligible accepts.
      if (this.isEligible(activity)) {
         return;
      }

      // The immediate path ignores the rate-clicked flag, cancels and downloads, but still records
      // lastShown.
      if (showNow) {
         lastShown = new Pair<>(activity.hashCode(), DownloadManager3.INSTANCE.getDownloadCount());

         try {
            (new RateDialog()).show(activity.getSupportFragmentManager(), "rate");
         } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
         }
      } else {
         DownloadManager3 downloads = DownloadManager3.INSTANCE;
         // The staged path needs at least one download and skips when lastShown matches this
         // activity's hashCode or the current download count.
         if (downloads.getDownloadCount() > 0) {
            Pair<Integer, Integer> shown = lastShown;
            boolean notMatched = false;
            boolean matched;
            if (shown != null && shown.getFirst() == activity.hashCode()) {
               matched = true;
            } else {
               matched = false;
            }

            if (!matched) {
               shown = lastShown;
               matched = notMatched;
               if (shown != null) {
                  matched = notMatched;
                  if (shown.getSecond() == downloads.getDownloadCount()) {
                     matched = true;
                  }
               }

               if (!matched) {
                  boolean neverRated;
                  if (rateCount == 0) {
                     neverRated = true;
                  } else {
                     neverRated = false;
                  }

                  // Stage one (no ask-later yet) shows at the first download; stage two (one
                  // ask-later) needs more than two downloads. A true result from showRateDialog
                  // means the user already clicked rate, so the method stops.
                  if (neverRated && downloads.getDownloadCount() > 0) {
                     if (this.showRateDialog(activity)) {
                        return;
                     }
                  } else if (rateCount == 1 && downloads.getDownloadCount() > 2 && this.showRateDialog(activity)) {
                     return;
                  }

                  // From two ask-laters on, the dialog also needs isRateTimeDue; for example,
                  // rateCount 2, three downloads and both timestamps four days old shows it.
                  if (rateCount >= 2 && downloads.getDownloadCount() > 2 && this.isRateTimeDue()) {
                     this.showRateDialog(activity);
                  }
               }
            }
         }
      }
   }

   /**
    * True only when the region filter is enabled and either the default locale or the context's
    * first configuration locale counts as Indonesian. Above API 24 it reads getLocales().get(0);
    * otherwise it reads the configuration.locale field. A null configuration leaves the locale
    * null, which gives false.
    */
   public final boolean isEligible(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      boolean eligible;
      if (!AdConfig.INSTANCE.isRateRegionFilterEnabled()) {
         eligible = false;
      } else if (INSTANCE.isIndonesian(Locale.getDefault())) {
         eligible = true;
      } else {
         Configuration configuration = context.getResources().getConfiguration();
         Locale locale = null;
         if (configuration != null) {
            if (Build.VERSION.SDK_INT > 24) {
               locale = configuration.getLocales().get(0);
            } else {
               locale = configuration.locale;
            }
         }

         eligible = INSTANCE.isIndonesian(locale);
      }

      return eligible;
   }

   /**
    * Increments the static counter first, then stores it asynchronously; the second call reaches
    * the too-often threshold of 2.
    */
   public final void onRateCancelled() {
      AppContextHolder.companion.getApplication()
         .getSharedPreferences("com.drasavik.sp_rate", 0)
         .edit()
         .putInt("com.drasavik.sp.key.rate_cancel_count", ++cancelCount)
         .apply();
   }

   /**
    * Each ask-later advances the stage in maybeShow and restarts the three-day wait through
    * saveAskLaterTime.
    */
   public final void onRateAskedLater() {
      AppContextHolder.companion.getApplication()
         .getSharedPreferences("com.drasavik.sp_rate", 0)
         .edit()
         .putInt("com.drasavik.sp.key.rate_count", ++rateCount)
         .apply();
      this.saveAskLaterTime();
   }

   /**
    * Once stored, staged attempts skip with RateSkipEvent; the showNow path does not check this
    * flag.
    */
   public final void onRateClicked() {
      AppContextHolder.companion.getApplication()
         .getSharedPreferences("com.drasavik.sp_rate", 0)
         .edit()
         .putBoolean("com.drasavik.sp.key.rate_clicked", true)
         .apply();
   }

   private final void saveAskLaterTime() {
      askLaterTime = new Date();
      AppContextHolder.companion.getApplication()
         .getSharedPreferences("com.drasavik.sp_rate", 0)
         .edit()
         .putLong("com.drasavik.sp.key.rate_ask_later_time", askLaterTime.getTime())
         .apply();
   }

   /**
    * Uses the package's firstInstallTime and falls back to the current time when the lookup throws
    * NameNotFoundException.
    */
   private final void saveInstallTime(Context context, SharedPreferences.Editor editor) {
      Date date = new Date();
      PackageManager packageManager = context.getPackageManager();

      try {
         PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
         date = new Date(packageInfo.firstInstallTime);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      editor.putLong("com.drasavik.sp.key.rate_install_time", date.getTime()).apply();
   }

   /**
    * Returns true after posting RateSkipEvent when rating was already clicked. Otherwise it
    * records lastShown, tries to show the dialog tagged "rate", sends any exception to Crashlytics
    * instead of throwing it, and returns false.
    */
   private final boolean showRateDialog(FragmentActivity activity) {
      if (this.isRateClicked()) {
         BusPoster.post(new RateSkipEvent());
         return true;
      } else {
         lastShown = new Pair<>(activity.hashCode(), DownloadManager3.INSTANCE.getDownloadCount());

         try {
            (new RateDialog()).show(activity.getSupportFragmentManager(), "rate");
         } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
         }

         return false;
      }
   }
}
