/*
 * Turns taps on a TextView into clicks on Selectable spans. On a press over a span, the span is
 * marked checked and stored. On release inside the text, the stored span's onClick runs and the
 * span is unchecked. A touch outside the layout, or beside a line's text, clears the checked span.
 * attach refreshes the layout and origin on every event from the view's padding and scroll. The
 * touch logic then works in layout coordinates.
 */
package com.app.core;

import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SpanTouchHandler {
    private Selectable activeSpan;
    private float originX;
    private float originY;
    private final View view;
    private Layout layout;

    public SpanTouchHandler(View view, Layout layout) {
        this.view = view;
        this.layout = layout;
    }

    private void clearActiveSpan() {
        Selectable selectable = this.activeSpan;
        // Only a span still checked is cleared and redrawn, so repeated misses cost nothing.
        if (selectable != null && selectable.isChecked()) {
            this.activeSpan.setChecked(false);
            this.activeSpan = null;
            invalidateRegion();
        }
    }

    public static void attach(TextView textView) {
        SpanTouchHandler spanTouchHandler = new SpanTouchHandler(textView, null);
        textView.setOnTouchListener((view, motionEvent) -> onTouch(spanTouchHandler, view, motionEvent));
    }

    private static boolean onTouch(SpanTouchHandler spanTouchHandler, View view, MotionEvent motionEvent) {
        TextView textView = (TextView) view;
        Layout layout = textView.getLayout();
        // Before the text is laid out there is nothing to hit, so the event is left unhandled.
        if (layout == null) {
            return false;
        }
        spanTouchHandler.layout = layout;
        // Origin maps view coordinates to layout coordinates: left padding 16 and scrollX 4 give
        // originX 12, so a touch at x 50 lands at layout x 38.
        spanTouchHandler.originX = textView.getTotalPaddingLeft() - textView.getScrollX();
        spanTouchHandler.originY = textView.getTotalPaddingTop() - textView.getScrollY();
        return spanTouchHandler.onTouchEvent(motionEvent);
    }

    private void invalidateRegion() {
        // Redraws the whole text area, placed in view coordinates by the stored origin.
        this.view.invalidate((int) this.originX, (int) this.originY, ((int) this.originX) + this.layout.getWidth(), ((int) this.originY) + this.layout.getHeight());
    }

    private void setActiveSpan(Selectable selectable) {
        selectable.setChecked(true);
        this.activeSpan = selectable;
        invalidateRegion();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        Spanned spanned;
        CharSequence text = this.layout.getText();
        if (text instanceof Spanned) {
            spanned = (Spanned) text;
        } else {
            spanned = null;
        }
        if (spanned == null) {
            return false;
        }
        // Masking with 255 drops the pointer index bits, leaving the action code, where 0 is a
        // press and 1 is a release.
        int action = motionEvent.getAction() & 255;
        int x = (int) (motionEvent.getX() - this.originX);
        int y = (int) (motionEvent.getY() - this.originY);
        if (x < 0 || x >= this.layout.getWidth() || y < 0 || y >= this.layout.getHeight()) {
            clearActiveSpan();
            return false;
        }
        int lineForVertical = this.layout.getLineForVertical(y);
        float f = x;
        // A point past either end of a line's text counts as a miss, even inside the layout box.
        if (f >= this.layout.getLineLeft(lineForVertical) && f <= this.layout.getLineRight(lineForVertical)) {
            if (action == 0) {
                int offsetForHorizontal = this.layout.getOffsetForHorizontal(lineForVertical, f);
                // A zero-width range at the touched offset returns the spans covering that
                // character; the first one found is used.
                Selectable[] selectableArr = spanned.getSpans(offsetForHorizontal, offsetForHorizontal, Selectable.class);
                if (selectableArr.length > 0) {
                    setActiveSpan(selectableArr[0]);
                    return true;
                }
                return false;
            } else if (action == 1) {
                Selectable selectable = this.activeSpan;
                if (selectable != null) {
                    // A release anywhere inside line text fires the span stored on press, not the
                    // span under the release point.
                    selectable.onClick(this.view);
                    clearActiveSpan();
                    return true;
                }
                return false;
            } else {
                // Moves and other actions inside a line leave the checked span as it is.
                return false;
            }
        }
        clearActiveSpan();
        return false;
    }
}
