/*
 * Builds simple alert dialogs from an EasyAlertDialog. One method returns an OK/Cancel dialog for
 * the caller to show; the other builds a single-button dialog and shows it at once. In both, each
 * button's handler dismisses the dialog first and only then calls back, so callbacks run with the
 * dialog already closed and may open another one.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.View;

public class EasyAlertDialogHelper {

    /**
     * Callback for the two buttons of the OK/Cancel dialog; each press calls one of the two
     * methods.
     */
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** OK and cancel call the listener, then close the dialog; it is not shown yet. */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.addNegativeButton(context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is called with no null check, so createOkCancelDiolag needs a
                // non-null listener.
                listener.doCancelAction();
            }
        });
        dialog.addPositiveButton(context.getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.doOkAction();
            }
        });
        return dialog;
    }

    /** Shows a dialog with one button, which closes it and then calls the listener if there is one. */
    public static void showOneButtonDiolag(Context context, int titleResId, int msgResId, int buttonResId,
                                           boolean cancelable, final View.OnClickListener listener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        // The title is set from a resource id, while the message and button text are turned into
        // strings here through the context.
        dialog.setTitle(titleResId);
        dialog.setMessage(context.getString(msgResId));
        dialog.setCancelable(cancelable);
        dialog.addPositiveButton(context.getString(buttonResId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
