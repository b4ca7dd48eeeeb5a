/*
 * Shows and hides one shared loading dialog held in a static field, and builds separate
 * non-cancelable dialogs from a given layout. showDialog creates and shows the shared dialog only
 * when none exists, and dismissDialog dismisses it and clears the field. Calls must therefore
 * pair: a second showDialog before a dismiss does nothing, and the dialog keeps the context of the
 * first call.
 */
package com.briterel.xiangls.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briterel.xiangls.R;

public class DialogUtil {
    private static DialogUtil dialogUtil;
    /**
     * Shared by all callers; null means no loading dialog is up, which is what lets showDialog
     * build a fresh one.
     */
    private static Dialog loadingDialog;

    public static synchronized DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * 显示加载进度条
     *
     * @param context
     */
    public static void showDialog(Context context) {
        // Repeated calls while a dialog is shown are ignored, so only one spinner appears however
        // many loads overlap.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setContentView(R.layout.mydialog_progressbar);
            loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载进度框
     */
    public static void dismissDialog(Context context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showDialog build a new dialog with that caller's
            // context.
            loadingDialog = null;
        }
    }

    /**
     * 创建自定义样式dialog
     *
     * @param context
     * @param layout
     * @return
     */
    public static Dialog createDesignDialog(Context context, int layout) {
        // A local dialog, separate from the shared one, which the caller must show and dismiss
        // itself.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(layout, null);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
}
