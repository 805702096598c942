/*
 * Touch listener that hands touches falling outside a dialog's content area to the dialog as
 * outside events. Touches within the content view's bounds, shifted by the insets given to the
 * constructor, return false so normal dispatch goes on. Other touches are copied: ACTION_UP
 * becomes ACTION_OUTSIDE, and before API 28 the copy is instead rewritten as a down event placed
 * just beyond the window touch slop. The copy then goes to the dialog.
 */
package com.app.core;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {

    private final Dialog dialog;
    private final int insetLeft;
    private final int insetTop;
    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        insetLeft = insets.left;
        insetTop = insets.top;

        ViewConfiguration vc = ViewConfiguration.get(dialog.getContext());
        touchSlop = vc.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        View contentView = v.findViewById(android.R.id.content);
        float x = m.getX();
        float y = m.getY();
        // Example: content left 10 plus inset 24 gives a left edge of 34, and a width of 300 puts
        // the right edge at 334.
        int cx = contentView.getLeft() + insetLeft;
        int cxr = cx + contentView.getWidth();
        int cy = contentView.getTop() + insetTop;
        int cyb = cy + contentView.getHeight();
        RectF rect = new RectF(cx, cy, cxr, cyb);
        if (rect.contains(x, y)) {
            return false;
        }
        // Create outside event:
        MotionEvent outsideEvent = MotionEvent.obtain(m);
        if (m.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before API 28: send a down event placed beyond the touch slop so the dialog sees a touch outside
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(outsideEvent);
    }

}
