/*
 * Holds integer ids for layout and view resources as constants set once in a static initializer.
 * Because they are assigned in a static block rather than by constant expressions, they are not
 * compile-time constants. Callers therefore read them from this class at run time instead of
 * copying the values in.
 */
package com.app.core;

public final class ResIds {
    public static final int badgeId;
    public static final int bodyId;
    public static final int buttonId;
    public static final int cardId;
    public static final int checkId;
    public static final int chipId;
    public static final int dialogLayoutId;
    public static final int dividerId;
    public static final int footerId;
    public static final int hintId;
    public static final int headerId;
    public static final int iconId;
    public static final int imageId;
    public static final int inputId;
    public static final int labelId;
    public static final int listId;
    public static final int menuId;
    public static final int progressId;
    public static final int rowId;
    public static final int spacerId;
    public static final int tabId;
    public static final int tagId;
    public static final int titleId;
    public static final int toolbarId;
    public static final int switchId;

    static {
        // Each value must be the id the resource actually has at run time. A stale value makes a
        // view lookup or inflation address a different resource.
        dialogLayoutId = 2131492933;
        toolbarId = 2131492900;
        titleId = 2131492901;
        iconId = 2131492904;
        bodyId = 2131492906;
        buttonId = 2131492926;
        listId = 2131492923;
        imageId = 2131492927;
        rowId = 2131492930;
        cardId = 2131492939;
        labelId = 2131492940;
        dividerId = 2131492957;
        menuId = 2131492988;
        headerId = 2131492959;
        footerId = 2131492989;
        progressId = 2131492990;
        inputId = 2131493044;
        spacerId = 2131493036;
        checkId = 2131493045;
        tabId = 2131493077;
        chipId = 2131493047;
        switchId = 2131493046;
        tagId = 2131493064;
        badgeId = 2131493065;
        hintId = 2131493078;
    }
}
