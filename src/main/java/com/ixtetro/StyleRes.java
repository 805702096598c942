package com.ixtetro;

/** Styles read under these names by the com.ixtetro-era screens. */
public final class StyleRes {
    public static final int ResourceNotFoundDialog = R.style.ResourceNotFoundDialog;

    private StyleRes() {
    }
}
