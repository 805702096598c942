/*
 * Gathers string resource ids into static fields. The fields are assigned in a static block, so
 * they are not compile-time constants and are read at run time.
 */
package com.app.core;

public final class TextIds {
    public static final int addSubtitleText;
    public static final int progressLoadingText;
    public static final int downloadUiAddSubtitleText;
    public static final int goToExternalStorageText;
    public static final int forwardToText;
    public static final int fetchUiLinearFormatText;

    static {
        addSubtitleText = R.string.add_subtitle;

        progressLoadingText = R.string.bazinga_progress_loading;

        downloadUiAddSubtitleText = R.string.download_ui_add_subtitle;

        goToExternalStorageText = R.string.go_to_external_storage;

        forwardToText = R.string.forward_to;

        fetchUiLinearFormatText = R.string.fetch_ui_linear_format;
    }
}
