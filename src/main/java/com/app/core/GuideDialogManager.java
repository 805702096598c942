/*
 * Decides whether to show a download-guide dialog, capping how often it appears per day at a
 * remotely configured limit. Both public entry points funnel into one private check: the feature
 * flag must be on, the configured package must be absent, and today's stored count must be below
 * the limit. The count is kept in default shared preferences as "count_yyyyMMdd" and is
 * incremented after each dialog is shown.
 */
package com.app.core;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class GuideDialogManager {
    public static final GuideDialogManager instance = new GuideDialogManager();

    /**
     * Formats today's date in the device's default time zone and compares it as a string; any
     * other value counts as not today.
     */
    private final boolean isDateToday(String showNumDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String todayStr = sdf.format(new Date());
        return Intrinsics.areEqual(todayStr, showNumDate);
    }

    private final String formatShowNum(int showNum) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        String dateStrToday = sdf.format(now);
        return showNum + "_" + dateStrToday;
    }

    private final boolean showGuideIfNeeded(FragmentActivity activity, boolean isPromptPage) {
        RemoteConfig config = RemoteConfig.INSTANCE;

        if (!config.isAlertDownloadEnabled()) {
            return false;
        }

        String pkg = config.getAlertDownloadPackageName();
        if (PackageUtils.isPackageInstalled(pkg)) {
            return false;
        }

        // 记录格式为 "次数_yyyyMMdd"，只统计当天的显示次数
        String showNumRecord = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.Companion.getContext())
                .getString("com.drasavik.sp.key.guide_download_show_num", "");
        int showNum = 0;

        // Splits the record on "_". Only a two-part record dated today restores its count, so a
        // record from another day, a malformed record or a non-numeric count all leave showNum at
        // 0, which starts a fresh daily tally.
        List<String> strArray = StringsKt.split$default((CharSequence) showNumRecord, new String[]{"_"}, false, 0, 6, (Object) null);

        if (strArray.size() == 2) {
            String date = strArray.get(1);
            if (isDateToday(date)) {
                Integer parsedValue = StringsKt.toIntOrNull(strArray.get(0));
                if (parsedValue != null)
                    showNum = parsedValue;
            }
        }

        // With a limit of 3 and a stored "2_<today>", the dialog shows and the record becomes
        // "3_<today>"; the next call returns false.
        if (showNum >= config.getDownloadShowNum()) {
            return false;
        }

        if (isPromptPage) {
            new DownloadPromptSheet().show(activity.getSupportFragmentManager(), "GuideDownAppQuitDialogFragment");
        } else {
            new DownloadDialogFragment().show(activity.getSupportFragmentManager(), "GuideAlertDownAppDialogFragment");
        }

        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.Companion.getContext()).edit()
                .putString("com.drasavik.sp.key.guide_download_show_num", formatShowNum(showNum + 1)).apply();

        return true;
    }

    public final boolean showAlertGuide(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return showGuideIfNeeded(activity, false);
    }

    public final boolean showQuitGuide(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return showGuideIfNeeded(activity, true);
    }

    private GuideDialogManager() {
    }
}
