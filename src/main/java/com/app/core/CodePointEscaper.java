/*
 * Adapts the escaper to whole code points: the code point at the index goes to the subclass
 * writer, and escapeAt reports 1 or 0 depending on whether it wrote.
 */
package com.app.core;

import java.io.IOException;
import java.io.Writer;

public abstract class CodePointEscaper extends Escaper {
  @Override
  public final int escapeAt(CharSequence csq, int index, Writer out) throws IOException {
    int codePoint = Character.codePointAt(csq, index);
    if (writeCodePoint(codePoint, out)) {
      return 1;
    } else {
      return 0;
    }
  }

  public abstract boolean writeCodePoint(int codePoint, Writer writer) throws IOException;
}
