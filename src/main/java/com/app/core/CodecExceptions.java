/*
 * Asks a MediaCodec exception whether its codec error is recoverable.
 */
package com.app.core;

import android.media.MediaCodec;

public final class CodecExceptions {
  public static boolean isRecoverable(MediaCodec.CodecException value) {
    return value.isRecoverable();
  }
}
