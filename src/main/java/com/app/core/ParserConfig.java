package com.app.core;

import android.text.TextUtils;

/** Tells whether the in-app parser takes links of a site, by the name of the parser that takes them. */
public final class ParserConfig {
    public static final ParserConfig INSTANCE = new ParserConfig();

    private ParserConfig() {
    }

    /** A link that no parser claimed (no name) has none. */
    public boolean isParserEnabled(String folderName) {
        return !TextUtils.isEmpty(folderName);
    }
}
