package com.app.core;

import android.view.View;

public interface InsetsListener {
    androidx.core.view.Oooo000 onApplyWindowInsets(View view, androidx.core.view.Oooo000 windowInsetsCompat);
}
