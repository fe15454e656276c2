/*
 * Builds dialogs: a list of string resources that reports which one was tapped, and a spinner the
 * user cannot close.
 */
package com.pelbelia.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogUitl {

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    /**
     * A list of the strings; a tap hands on the string and its id as the tag.
     */
    public static Dialog getStringArrayDialog(Context context, final Integer[] array, boolean cancelable,
                                              final StringArrayDialogCallback callback) {
        // array holds string resource ids. Each is resolved once here, and the same index links a
        // text to its id.
        final String[] items = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            items[i] = context.getString(array[i]);
        }
        // which is the tapped row, so tapping row 1 of ids {a, b} hands on b's text with the id b
        // as the tag.
        return new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> callback.onItemClick(items[which], array[which]))
                .setCancelable(cancelable)
                .create();
    }

    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside taps cannot close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
