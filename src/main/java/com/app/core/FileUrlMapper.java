package com.app.core;

import kotlin.Pair;

import java.io.File;

final class FileUrlMapper extends Lambda implements Function1 {
    public static final FileUrlMapper INSTANCE = new FileUrlMapper();

    FileUrlMapper() {
        super(1);
    }

    public final String invoke(Pair<? extends File, String> pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        return "file://" + pair.getFirst();
    }

    @Override
    public Object invoke(Object value) {
        return invoke((Pair) value);
    }
}
