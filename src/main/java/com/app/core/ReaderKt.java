/*
 * Reads text from a reader line by line. forEachLine buffers the reader, walks the lazy sequence
 * from lineSequence, hands each line to the action and closes the reader on every exit path.
 */
package com.app.core;

import kotlin.sequences.Sequence;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Iterator;

public final class ReaderKt {

    /**
     * Reads this reader content line by line, and performs the specified [action] on each line.
     *
     * @param action function to process file lines.
     */
    public static final void forEachLine(Reader $this$forEachLine, Function1<? super String, Unit> action) {
        Intrinsics.checkNotNullParameter($this$forEachLine, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        Reader reader = $this$forEachLine;
        // An existing BufferedReader is reused rather than wrapped twice; anything else gets an
        // 8192-character buffer.
        BufferedReader br = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader, 8192);
        Throwable th = null;
        try {
            for (Iterator<String> iterator = lineSequence(br).iterator(); iterator.hasNext();) {
                String forEach = iterator.next();
                action.invoke(forEach);
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th2) {
            Throwable th3 = th2;
            th = th3;
            throw th2;
        } finally {
            // Runs after success and after failure, so the reader is closed even when the action
            // throws.
            Closeables.closeFinally(br, th);
        }
    }

    public static final Sequence<String> lineSequence(BufferedReader $this$lineSequence) {
        Intrinsics.checkNotNullParameter($this$lineSequence, "<this>");
        // Lines are pulled from the reader only as the sequence is iterated.
        return Sequences.asSequence(new LineReaderIterator($this$lineSequence));
    }
}
