package com.app.core;

public final class StringUtilsKt {
    /**
     * Runs replace at least once, then repeats while the result is non-empty and contains still
     * holds for match. An empty result ends the loop.
     */
    public static final String replaceRecursively(String $this$replaceRecursively, String match, String replaceWith) {
        String replaced = $this$replaceRecursively;
        // A null receiver, match or replaceWith throws here before any work.
        Intrinsics.checkNotNullParameter($this$replaceRecursively, "<this>");
        Intrinsics.checkNotNullParameter(match, "match");
        Intrinsics.checkNotNullParameter(replaceWith, "replaceWith");

        do {
            replaced = StringsKt.replace$default(replaced, match, replaceWith, false, 4, (Object) null);
        } while(replaced.length() > 0 && StringsKt.contains$default(replaced, match, false, 2, (Object) null));

        return replaced;
    }

    public static final String removeTrailingSlashes(String $this$removeTrailingSlashes) {
        Intrinsics.checkNotNullParameter($this$removeTrailingSlashes, "<this>");
        return StringsKt.trimEnd($this$removeTrailingSlashes, '/');
    }
}
