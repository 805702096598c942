package com.app.core;

import android.text.TextUtils;
import android.widget.TextView;

/** What the data bindings call to put a value into a view. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Sets the text only when it differs, so a rebind does not reset the view's selection. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
