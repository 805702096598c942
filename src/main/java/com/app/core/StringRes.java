/*
 * Keeps the resource sheet's string ids in one class: the empty-selection and download-started
 * messages, a finished-task title, the texts of the task-exists dialog, and its two buttons.
 */
package com.app.core;

/** String ids of the resource sheet. */
public final class StringRes {
    public static final int NOTHING_SELECTED = R.string.sheet_nothing_selected;
    public static final int DOWNLOAD_STARTED = R.string.sheet_download_started;
    public static final int TASK_STATE_11_TITLE = R.string.sheet_task_finished_title;
    public static final int TASK_EXISTS_TITLE = R.string.sheet_task_exists_title;
    public static final int TASK_EXISTS_MESSAGE = R.string.sheet_task_exists_message;
    public static final int CONFIRM = R.string.sheet_confirm;
    public static final int CANCEL = R.string.sheet_cancel;

    private StringRes() {
    }
}
