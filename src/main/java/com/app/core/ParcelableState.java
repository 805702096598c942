/*
 * Contract for objects that expose and restore their state as a Parcelable.
 */
package com.app.core;

import android.os.Parcelable;

public interface ParcelableState {
  Parcelable getState();

  void setState(Parcelable state);
}
