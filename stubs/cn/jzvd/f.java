// Stand-in for JiaoZiVideoPlayer's utilities (cn.jzvd, named "f" in the app's shrunk build).
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

public final class f {
    private f() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String a(long timeMs) {
        if (timeMs <= 0) return "00:00";
        long seconds = timeMs / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds %= 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Sets the requested orientation of the activity behind the context. */
    public static void a(Context context, int orientation) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) ((Activity) context).setRequestedOrientation(orientation);
    }
}
