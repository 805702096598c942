package com.ixtetro;

/** Layouts read under these names by the com.ixtetro-era screens. */
public final class LayoutRes {
    public static final int dialog_resource_not_found = R.layout.dialog_resource_not_found;

    private LayoutRes() {
    }
}
