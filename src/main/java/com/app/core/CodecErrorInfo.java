package com.app.core;

import android.media.MediaCodec;

/**
 * Helper para extraer informacion de diagnostico de errores de decodificacion.
 *
 */
public final class CodecErrorInfo {

  /**
   * Retorna {@link MediaCodec.CodecException#getDiagnosticInfo()}.
   */
  public static String getCodecDiagnosticInfo(MediaCodec.CodecException exception) {
    // The exception must be non-null, and the result is passed through unchanged.
    return exception.getDiagnosticInfo();
  }
}
