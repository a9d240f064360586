/*
 * Shows a short toast whose view is the inflated toast_view layout, with the message in its
 * tv_toast text view.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.mcpemaster4map.R;

public class ToastUtils {

    public static void showCustomToast(Context context, String message) {
        // The layout is inflated with a null parent, so its root layout parameters are dropped;
        // the toast itself is built on the application context.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        ((TextView) view.findViewById(R.id.tv_toast)).setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
