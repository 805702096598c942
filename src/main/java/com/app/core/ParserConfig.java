package com.app.core;

import android.text.TextUtils;

/** Tells whether the in-app parser takes links of a site, by the site's folder name. */
public final class ParserConfig {
    public static final ParserConfig INSTANCE = new ParserConfig();

    private ParserConfig() {
    }

    /** A link that no site's parser claimed (no folder name) has none. */
    public boolean isParserEnabled(String folderName) {
        return !TextUtils.isEmpty(folderName);
    }
}
