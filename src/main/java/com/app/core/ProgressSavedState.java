/*
 * Carries a view's progress, max and selection values through instance state saving, on top of the
 * parent view's state. The values are written to and read from the parcel in the fixed order
 * progress, max, selected.
 */
package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A {@link Parcelable} saved state holding progress, max and selection values
 */
public class ProgressSavedState extends View.BaseSavedState {
  private int selected;
  private int progress;
  private int max;

  public static final Parcelable.Creator<ProgressSavedState> CREATOR =
          new Parcelable.Creator<ProgressSavedState>() {
            @Override
            public ProgressSavedState createFromParcel(Parcel parcel) {
              return new ProgressSavedState(parcel);
            }

            @Override
            public ProgressSavedState[] newArray(int size) {
              return new ProgressSavedState[size];
            }
          };

  /**
   * Wraps the parent's saved state for saving; all three values stay 0 until the setters run.
   */
  public ProgressSavedState(Parcelable parcel) {
    super(parcel);
  }

  /**
   * Used by CREATOR to restore; the reads must follow the write order in writeToParcel, or the
   * values land in the wrong fields.
   */
  private ProgressSavedState(Parcel parcel) {
    super(parcel);
    progress = parcel.readInt();
    max = parcel.readInt();
    selected = parcel.readInt();
  }

  public int getSelected() {
    return selected;
  }

  public int getProgress() {
    return progress;
  }

  public int getMax() {
    return max;
  }

  public void setSelected(int selected) {
    this.selected = selected;
  }

  public void setMax(int max) {
    this.max = max;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(progress);
    dest.writeInt(max);
    dest.writeInt(selected);
  }
}
