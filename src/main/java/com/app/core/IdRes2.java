package com.app.core;

/**
 * View ids of the small dialog layouts.
 */
public final class IdRes2 {
    /** The button that closes the consent dialog (layout_res_resource_id5). */
    public static final int dismissId = R.id.dismiss_id;

    /** The clipboard prompt's views (layout_res_resource_id10, ResultLayoutBinding). */
    public static final int titleId = R.id.title_id;
    public static final int subtitleId = R.id.subtitle_id;
    public static final int footerId = R.id.footer_id;
    public static final int progressId = R.id.progress_id;

    private IdRes2() {
    }
}
