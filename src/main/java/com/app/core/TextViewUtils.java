/*
 * Static helpers that set a TextView's background colour, or set its text to a time of day.
 */
package com.app.core;

import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TextViewUtils {
    /**
     * Produces 24-hour hours, minutes and seconds in the default locale, so 1:05:09 PM local time
     * prints as 13:05:09, and the date is dropped.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public static void setViewColor(@NonNull TextView textView, int color) {
        textView.setBackgroundColor(color);
    }

    public static void setTimeText(@NonNull TextView textView, long timeMillis) {
        textView.setText(timeFormat.format(new Date(timeMillis)));
    }
}
