/*
 * Holds an activity's result code and optional Intent, and lets that pair travel through a Parcel.
 * writeToParcel and the package-private Parcel constructor must write and read the same fields in
 * the same order, and CREATOR uses that constructor to rebuild instances. toString renders the
 * code through resultCodeToString, so the two standard codes appear by name.
 */
package com.app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The result of an activity, containing the parameters returned to onActivityResult */
public final class ActivityResult implements Parcelable {
  /**
   * Used by the Parcelable machinery to rebuild instances; both methods delegate to the Parcel
   * constructor or a plain array allocation.
   */
  @NonNull
  public static final Parcelable.Creator<ActivityResult> CREATOR =
      new Parcelable.Creator<ActivityResult>() {
        @Override
        @NonNull
        public ActivityResult createFromParcel(@NonNull Parcel source) {
          return new ActivityResult(source);
        }

        @Override
        @NonNull
        public ActivityResult[] newArray(int size) {
          return new ActivityResult[size];
        }
      };
  private final int resultCode;

  @Nullable private final Intent data;

  public ActivityResult(int resultCode, @Nullable Intent data) {
    this.resultCode = resultCode;
    this.data = data;
  }

  @NonNull
  @Override
  public String toString() {
    return "ActivityResult{"
        + "resultCode="
        + resultCodeToString(resultCode)
        + ", data="
        + data
        + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeInt(resultCode);
    // A 0/1 marker goes before the Intent so the reader knows whether an Intent follows; for null
    // data only the two ints are written.
    dest.writeInt(data == null ? 0 : 1);
    if (data != null) {
      data.writeToParcel(dest, flags);
    }
  }

  ActivityResult(Parcel source) {
    resultCode = source.readInt();
    // Reads mirror writeToParcel: the result code first, then the marker, then the Intent only
    // when the marker is nonzero.
    data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
  }

  @NonNull
  public static String resultCodeToString(int resultCode) {
    // For example, -1 prints as RESULT_OK, 0 as RESULT_CANCELED, and a code such as 5 falls
    // through to its plain number "5".
    switch (resultCode) {
      case Activity.RESULT_OK:
        return "RESULT_OK";
      case Activity.RESULT_CANCELED:
        return "RESULT_CANCELED";
      default:
        return String.valueOf(resultCode);
    }
  }

  @Nullable
  public Intent getData() {
    return data;
  }

  public int getResultCode() {
    return resultCode;
  }
}
