/*
 * Closes a resource at the end of a block and ignores a null closeable. With no pending cause, a
 * close failure propagates. With a cause, the close failure is added to that cause as suppressed
 * and swallowed. Anything thrown leaves unchecked through sneakyThrow.
 */
package com.app.core;

import java.io.Closeable;

public final class CloseUtils {

  public static final void closeFinally(Closeable closeable, Throwable cause) {
    try {
      if (closeable != null) {
        if (cause == null) {
          closeable.close();
        } else {
          try {
            closeable.close();
          } catch (Throwable closeError) {
            ThrowableUtils.addSuppressedSafely(cause, closeError);
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
