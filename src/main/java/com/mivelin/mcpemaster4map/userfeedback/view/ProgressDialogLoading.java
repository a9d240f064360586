/*
 * Wraps a Dialog without a title, built once from a layout with a message TextView. showLoading
 * updates the message and shows the dialog if needed, and hideLoading dismisses it only while it
 * is showing.
 */
package com.mivelin.mcpemaster4map.userfeedback.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;

/** A small dialog with a spinner and an optional message. */
public class ProgressDialogLoading {
    private final Dialog dialog;
    private final TextView message;

    public ProgressDialogLoading(Context context, boolean cancelable) {
        dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.user_feedback_loading_dialog, null);
        message = (TextView) view.findViewById(R.id.msg);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
    }

    public void showLoading(String msg) {
        message.setText(msg);
        // Null or empty text hides the message view and leaves only the spinner.
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // The isShowing checks make show and hide idempotent, so either can be called again
        // without harm.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
