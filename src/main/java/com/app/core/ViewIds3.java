/*
 * Maps readable names onto R.id values of one layout so code can refer to its views through this
 * class, with each constant equal to its resource id and nothing computed; the private constructor
 * means it is never instantiated.
 */
package com.app.core;

/** View ids of the link dialog's layout (layout_ids4_resource_id1, ItemBinding2). */
public final class ViewIds3 {
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int icon = R.id.icon;
    public static final int thumbnail = R.id.thumbnail;
    public static final int content = R.id.content;
    public static final int progressBar = R.id.progress_bar;
    public static final int detail = R.id.detail;
    public static final int footer = R.id.footer;

    private ViewIds3() {
    }
}
