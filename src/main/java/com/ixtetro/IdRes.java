package com.ixtetro;

/** View ids read under these names by the com.ixtetro-era screens. */
public final class IdRes {
    public static final int ok = R.id.ok;

    private IdRes() {
    }
}
