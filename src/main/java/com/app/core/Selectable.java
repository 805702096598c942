/*
 * Contract for a view element that keeps a checked state and handles clicks.
 */
package com.app.core;

import android.view.View;

public interface Selectable { boolean isChecked(); void setChecked(boolean checked); void onClick(View view); }
