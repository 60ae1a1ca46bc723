/*
 * Builds AlertDialogs with three helpers. A two-button confirmation cannot be dismissed by back or
 * outside taps. A shorter form fills in a fixed title and button labels, and its cancel button
 * only closes the dialog. A text-input dialog passes the typed text to a callback.
 */
package com.solneto.xbqcore.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class DialogUtils {

    /**
     * The dialog is passed along so the callback decides whether and when to close it.
     */
    public interface EditTextCallback {
        void onConfirm(DialogInterface dialog, String text);
    }

    public static void showConfirm(Context context, String title, String message, String okText, DialogInterface.OnClickListener okListener,
                                   String cancelText, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .show();
    }

    public static void showConfirm(Context context, String message, DialogInterface.OnClickListener okListener) {
        // Delegates to the full overload with default title and labels and a cancel listener that
        // only dismisses.
        showConfirm(context, "提示", message, "确定", okListener, "取消", (dialog, which) -> dialog.dismiss());
    }

    /**
     * 带输入框的弹框，点击按钮时把输入的文字交给callback
     */
    public static void showEditTextDialog(Context context, String title, String defaultText, String buttonText, EditTextCallback callback) {
        EditText editText = new EditText(context);
        editText.setText(defaultText);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(buttonText, (dialog, which) -> callback.onConfirm(dialog, editText.getText().toString()))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
