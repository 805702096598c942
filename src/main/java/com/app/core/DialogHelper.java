/*
 * Builds and sizes AlertDialogs for an Activity: a tappable list of actions, a text prompt, a
 * two-button confirmation and a dialog the caller configures. Each path builds its dialog, then
 * passes it to setDialogWidth so the window width is capped by the screen. Taps on list rows and
 * buttons go through private static handlers that run the chosen DialogAction or callback. The
 * class keeps no state; showCustomDialog is the only instance method and is reached through
 * INSTANCE, while the others are static.
 */
package com.app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class DialogHelper {

    public static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    /**
     * Uses the smaller of the preferred dialog width and the screen width minus a margin on each
     * side. For example, 400px preferred, a 360px screen and a 16px margin give min(400, 328) =
     * 328. Height wraps content, and a dialog with no window yet is left unchanged.
     */
    public static void setDialogWidth(Context context, Dialog dialog) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.dialogWidthDimen);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dialogMarginDimen);
        int screenWidth = ScreenUtils.getScreenWidth(context) - margin * 2;
        int width = dialogWidth > screenWidth ? screenWidth : dialogWidth;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Resolves the title resource to text and delegates to showItemDialog with a copy of the
     * actions.
     */
    public static void showItemDialogById(Activity activity, int titleId, DialogAction... items) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(items, "items");
        String title = activity.getString(titleId);
        showItemDialog(activity, title, Arrays.copyOf(items, items.length));
    }

    public static void showItemDialog(Activity activity, String title, DialogAction... items) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(items, "items");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialogList, null);
        TextView titleView = view.findViewById(R.id.dialogTitle);
        final ListView listView = view.findViewById(R.id.dialogList);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1);
        final List itemList = new ArrayList();
        // Only valid actions are kept. A row's position in the list is its index here, which
        // handleItemClick relies on to map a tapped row back to its action.
        for (DialogAction item : items) {
            if (item.isValid()) {
                itemList.add(item);
            }
        }
        // Row texts are each kept action's string resource, added in itemList order.
        Collection titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemList, 10));
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            titles.add(activity.getString(((DialogAction) iterator.next()).getStringId()));
        }
        arrayAdapter.addAll(titles);
        // A null or empty title leaves the title view as inflated.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        listView.setAdapter(arrayAdapter);
        listView.setDivider(null);
        // The builder chain with the inflated view yields the dialog. The click listener is
        // attached afterwards because it needs this dialog in order to dismiss it.
        AlertDialog dialog = builder.OooOo(view).OooOoO0();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        setDialogWidth(activity, dialog);
        listView.setOnItemClickListener((parent, view1, position, id) ->
                handleItemClick(itemList, dialog, parent, view1, position, id));
    }

    /**
     * Runs the action at the tapped position, then dismisses the dialog. The position indexes the
     * filtered list, not the original items array.
     */
    private static final void handleItemClick(final List $itemList, AlertDialog $dialog, AdapterView parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter($itemList, "$itemList");
        DialogAction item = (DialogAction) $itemList.get(position);
        item.perform();
        $dialog.dismiss();
    }

    /**
     * A non-null hintString becomes the field's initial text, not its hint, and the hintId hint
     * shows only while the field is empty. Clicking the button hands the current text to
     * textInputListener through notifyTextInput.
     */
    public static void showTextInputDialogWithDefault(
            Activity activity,
            int titleId,
            int hintId,
            String hintString,
            int buttonId,
            Function1<? super String, Unit> textInputListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(textInputListener, "textInputListener");
        View view = LayoutInflater.from(activity).inflate(R.layout.dialogTextInput, null);
        android.widget.EditText edittext = view.findViewById(R.id.dialogInput);
        edittext.setHint(hintId);
        if (hintString != null) {
            edittext.setText(hintString);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .OooOo0(titleId)
                .OooOo(view)
                .OooOOOo(buttonId, (dialog_, inputType) ->
                        notifyTextInput(textInputListener, edittext, dialog_, inputType)).OooOoO0();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        setDialogWidth(activity, dialog);
    }

    /**
     * The same prompt with an empty field, since it passes null as the initial text.
     */
    public static void showTextInputDialog(
            Activity activity,
            int titleId,
            int hintId,
            int buttonId,
            Function1<? super String, Unit> textInputListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(textInputListener, "textInputListener");
        showTextInputDialogWithDefault(activity, titleId, hintId, null, buttonId, textInputListener);
    }

    /**
     * With messageArguments, the message resource is formatted with them; otherwise it is used as
     * is. Cancelling calls onCancel, and each of the two buttons is labelled by its action's
     * string resource and runs that action.
     */
    public static void showConfirmDialog(
            Activity activity,
            int titleId,
            int messageId,
            Object[] messageArguments,
            DialogAction positiveButton,
            DialogAction negativeButton,
            Function0<Unit> onCancel) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(positiveButton, "positiveButton");
        Intrinsics.checkNotNullParameter(negativeButton, "negativeButton");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        String message = messageArguments != null ?
                activity.getString(messageId, Arrays.copyOf(messageArguments, messageArguments.length)) : activity.getString(messageId);
        Intrinsics.checkNotNullExpressionValue(message, "if (messageArguments != \u2026String(message)\n        }");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.OooOo0(titleId);
        builder.OooO(message);
        builder.setOnCancelListener((dialog -> notifyCancel(onCancel, dialog)));
        builder.OooOOOo(positiveButton.getStringId(), (dialog, which) -> runPositiveAction(positiveButton, dialog, which));
        builder.OooOO0(negativeButton.getStringId(), (dialog, i) -> runNegativeAction(negativeButton, dialog, i));
        AlertDialog dialog = builder.OooOoO0();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        setDialogWidth(activity, dialog);
    }

    /**
     * Clears messageArguments when the mask asks for it, and forwards all else unchanged to
     * showConfirmDialog.
     */
    public static void showConfirmDialogWithDefaults(Activity activity, int titleId, int messageId, Object[] messageArguments,
                                                     DialogAction positiveButton, DialogAction negativeButton, Function0<Unit> onCancel,
                                                     int mask, Object marker) {
        // Bit 8 of the mask means the message arguments were left out.
        if ((mask & 8) != 0) {
            messageArguments = null;
        }
        DialogHelper.showConfirmDialog(activity, titleId, messageId, messageArguments, positiveButton, negativeButton, onCancel);
    }

    /**
     * A null activity makes this do nothing. Otherwise block configures a new builder before the
     * dialog is produced and sized.
     */
    public void showCustomDialog(
            Activity activity,
            Function2<? super AlertDialog.Builder, ? super Activity, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            block.invoke(builder, activity);
            AlertDialog dialog = builder.OooOoO0();
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
            setDialogWidth(activity, dialog);
        }
    }

    /**
     * Reads the text at click time, so edits made after the dialog opened are included. The dialog
     * and button index are not used.
     */
    private static final void notifyTextInput(
            Function1 $textInputListener,
            android.widget.EditText $this_with,
            DialogInterface dialogInterface,
            int i) {
        Intrinsics.checkNotNullParameter($textInputListener, "$textInputListener");
        $textInputListener.invoke($this_with.getText().toString());
    }

    /**
     * Passes a cancel on to onCancel, whichever dialog was cancelled.
     */
    private static final void notifyCancel(Function0 $onCancel, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter($onCancel, "$onCancel");
        $onCancel.invoke();
    }

    /**
     * Runs the negative action; the dialog and button index are not used.
     */
    private static final void runNegativeAction(DialogAction negativeButton, DialogInterface dialog, int i) {
        Intrinsics.checkNotNullParameter(negativeButton, "$negativeButton");
        negativeButton.perform();
    }

    /**
     * Runs the positive action; the dialog and button index are not used.
     */
    private static final void runPositiveAction(DialogAction positiveButton, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(positiveButton, "$positiveButton");
        positiveButton.perform();
    }
}
