package com.app.core;

import android.media.MediaDrm;

/** Provides access to the diagnostic info of {@link MediaDrm.MediaDrmStateException}. */
public final class DrmErrors {
  public static String getDiagnosticInfo(MediaDrm.MediaDrmStateException exception) {
    // Passes the exception's diagnostic string through unchanged.
    return exception.getDiagnosticInfo();
  }
}
