/*
 * Writes the string half of a (file, content) pair into the file half, replacing any existing
 * contents. HomePage uses the shared INSTANCE as its writer step when building the page. invoke
 * adapts the untyped Function1 call to writeContent and returns Unit.
 */
package com.app.core;

import kotlin.Pair;
import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

final class FileContentWriter extends Lambda implements Function1 {
    public static final FileContentWriter INSTANCE = new FileContentWriter();

    FileContentWriter() {
        super(1);
    }

    public final void writeContent(Pair<? extends File, String> $dstr$file$content) {
        try {
            File file = $dstr$file$content.getFirst();
            String content = $dstr$file$content.getSecond();
            Throwable th = null;
            // With append set to false, the FileWriter truncates an existing file first and
            // creates a missing one.
            Closeable $this$use$iv = new FileWriter(file, false);
            try {
                Writer it = (Writer) $this$use$iv;
                it.write(content);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th2) {
                th = th2;
                try {
                    throw th;
                } catch (Throwable th3) {
                    // On failure the writer is closed with the original throwable passed in, and
                    // that throwable is then rethrown; the success path below closes it with no
                    // cause.
                    CloseableKt.closeFinally($this$use$iv, th);
                    throw th3;
                }
            }
            CloseableKt.closeFinally($this$use$iv, null);
        } catch (Throwable e) {
            // Any failure, including a checked IOException, leaves through rethrow without being
            // wrapped.
            throw rethrow(e);
        }
    }

    @Override
    public Object invoke(Object value) {
        writeContent((Pair) value);
        return Unit.INSTANCE;
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
