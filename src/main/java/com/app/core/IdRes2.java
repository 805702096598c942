package com.app.core;

/**
 * View ids of the small dialog layouts.
 */
public final class IdRes2 {
    /** The button that closes the consent dialog (layout_res_resource_id5). */
    public static final int dismissId = R.id.dismiss_id;

    private IdRes2() {
    }
}
