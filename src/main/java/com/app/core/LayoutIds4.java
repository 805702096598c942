package com.app.core;

/** Layouts the bindings inflate. */
public final class LayoutIds4 {
    /** The link dialog (ItemBinding2). */
    public static final int resourceId1 = R.layout.layout_ids4_resource_id1;
    /** A list row (ListItemBinding). */
    public static final int resourceId6 = R.layout.layout_ids4_resource_id6;

    private LayoutIds4() {
    }
}
