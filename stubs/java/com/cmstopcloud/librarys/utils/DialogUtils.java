/*
 * Stand-in for the UI library's DialogUtils: Android AlertDialog and ProgressDialog.
 */
package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    public interface OnAlertDialogListener {
        void onPositiveClick(Dialog dialog, android.view.View v);

        void onNegativeClick(Dialog dialog, android.view.View v);
    }

    public interface OnAlertDialogOptionListener {
        void onClickOption(int position);
    }

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /** Null button texts fall back to the library's own OK and cancel words. */
    public Dialog createAlertDialog(String title, String message, String positiveText, String negativeText,
                                    final OnAlertDialogListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText == null ? "确定" : positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositiveClick(dialog, dialog.getButton(which));
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText == null ? "取消" : negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNegativeClick(dialog, dialog.getButton(which));
                    }
                });
        return dialog;
    }

    public Dialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message == null ? "请稍候..." : message);
        dialog.setCancelable(false);
        return dialog;
    }

    public void showAlertDialogOption(String first, String second, boolean cancelable,
                                      final OnAlertDialogOptionListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{first, second}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOption(which);
                    }
                })
                .setCancelable(cancelable)
                .show();
    }
}
