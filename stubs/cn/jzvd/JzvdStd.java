// Stand-in for JiaoZiVideoPlayer's standard player (cn.jzvd.JzvdStd), with the member names of the
// app's shrunk build: adds the thin bottom progress bar (V) and the timer that hides the start
// button while playing (U).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

public class JzvdStd extends Jzvd {

    /** Thin progress bar at the bottom, shown while the controls are hidden. */
    public ProgressBar V;

    private final Runnable dismissTask = new Runnable() {
        @Override public void run() {
            if (m == STATE_PLAYING) p.setVisibility(View.INVISIBLE);
        }
    };

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        V = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        V.setMax(100);
        V.setVisibility(View.GONE);
        addView(V, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows the start button and hides it again 2.5 s later if still playing. */
    public void U() {
        p.setVisibility(View.VISIBLE);
        removeCallbacks(dismissTask);
        postDelayed(dismissTask, 2500);
    }

    @Override public void onProgress(int progress, long position, long duration) {
        V.setProgress(progress);
    }

    @Override public void setBufferProgress(int percent) {
        V.setSecondaryProgress(percent);
    }
}
