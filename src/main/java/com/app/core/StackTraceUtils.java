/*
 * Stack trace helpers. filterStackTrace keeps only the frames after the last one, in array order,
 * whose class belongs to ErrorSource's package or an optional extra prefix, and then caps the
 * count at maxSize. getStackTraceString prints a throwable's full trace into a string.
 */
package com.app.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class StackTraceUtils {
    /**
     * The package name with its trailing dot; for example, "a.b.ErrorSource" gives "a.b.".
     */
    private static final String packagePrefix = (ErrorSource.class.getName()).substring(0, ErrorSource.class.getName().lastIndexOf('.') + 1);

    private static StackTraceElement[] truncate(StackTraceElement[] stackTrace, int size) {
        // A size of 0 or less keeps the whole array; a size of 3 on 10 frames keeps the first 3.
        int min = stackTrace.length;
        if (size > 0) {
            min = Math.min(size, stackTrace.length);
        }
        StackTraceElement[] dst = new StackTraceElement[min];
        System.arraycopy(stackTrace, 0, dst, 0, min);
        return dst;
    }

    private static StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace, String packagePrefix2) {
        int newStart;
        int i = stackTrace.length - 1;
        while (true) {
            // No match leaves newStart at 0 and keeps every frame; a match at index 4 of 10 keeps
            // frames 5 through 9.
            if (i < 0) {
                newStart = 0;
                break;
            }
            String className = stackTrace[i].getClassName();
            if (className.startsWith(packagePrefix) || (packagePrefix2 != null && className.startsWith(packagePrefix2))) {
                newStart = i + 1;
                break;
            }
            i--;
        }
        StackTraceElement[] dst = new StackTraceElement[(stackTrace.length - newStart)];
        System.arraycopy(stackTrace, newStart, dst, 0, dst.length);
        return dst;
    }

    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        // Returns empty for null, and for any UnknownHostException anywhere in the cause chain,
        // even when it is not the outer throwable.
        for (Throwable check = t; check != null; check = check.getCause()) {
            if (check instanceof UnknownHostException) {
                return "";
            }
        }
        StringWriter tmp = new StringWriter();
        PrintWriter pw = new PrintWriter(tmp);
        t.printStackTrace(pw);
        pw.flush();
        return tmp.toString();
    }

    public static StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace, String packagePrefix2, int maxSize) {
        return truncate(trimStackTrace(stackTrace, packagePrefix2), maxSize);
    }
}
