/*
 * Gathers view ids into static fields for titles, buttons, lists, dialogs, tabs, cards and similar
 * views. The fields are assigned in a static block rather than in their declarations, so they are
 * not compile-time constants: they cannot be switch case labels, and callers read them at run
 * time. The assignments follow a different order from the declarations. That order is harmless
 * because each field is assigned exactly once and none reads another.
 */
package com.app.core;

public final class ViewIds2 {

    public static final int titleId;

    public static final int subtitleId;

    public static final int iconId;

    public static final int buttonId;

    public static final int imageId;

    public static final int progressId;

    public static final int labelId;

    public static final int dividerId;

    public static final int containerId;

    public static final int headerId;

    public static final int footerId;

    public static final int actionId;

    public static final int menuId;

    public static final int listId;

    public static final int checkId;

    public static final int switchId;

    public static final int spinnerId;

    public static final int toolbarId;

    public static final int dialogId;

    public static final int tabId;

    public static final int pagerId;

    public static final int rowId;

    public static final int cardId;

    public static final int chipId;

    public static final int hintId;

    public static final int messageId;

    public static final int emptyId;

    static {
        titleId = R.id.title;

        subtitleId = R.id.subtitle;

        iconId = R.id.icon;

        buttonId = R.id.button;

        imageId = R.id.image;

        labelId = R.id.label;

        progressId = R.id.progress;

        containerId = R.id.container;

        dividerId = R.id.divider;

        headerId = R.id.header;

        footerId = R.id.footer;

        actionId = R.id.action;

        listId = R.id.list;

        menuId = R.id.menu;

        checkId = R.id.check;

        // This field is assigned from the resource named switchId, not from a resource named
        // switch.
        switchId = R.id.switchId;

        toolbarId = R.id.toolbar;

        spinnerId = R.id.spinner;

        dialogId = R.id.dialog;

        rowId = R.id.row;

        pagerId = R.id.pager;

        tabId = R.id.tab;

        cardId = R.id.card;

        chipId = R.id.chip;

        messageId = R.id.message;

        hintId = R.id.hint;

        emptyId = R.id.empty;

    }
}
