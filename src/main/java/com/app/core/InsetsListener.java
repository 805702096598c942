/*
 * Callback that receives a view with its window insets and returns insets.
 */
package com.app.core;

import android.view.View;

public interface InsetsListener {
    androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat);
}
