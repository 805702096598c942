// Stand-in for the AnimatedProgressBar library (anthonycr): a plain view where the browser's page progress bar stands.
package com.anthonycr.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedProgressBar extends View {
    public AnimatedProgressBar(Context context) {
        super(context);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
