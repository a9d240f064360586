/*
 * Shows and hides one modal loading dialog for an Activity. showWithLayout builds a centered
 * dialog from any layout, puts the message in white into an optional loading_message view, and
 * runs the callback once the dialog is dismissed. show uses the hud layout with no callback.
 * dismiss may be called from any thread: off the main looper it posts the dismissal to a Handler
 * on the main looper. Each show replaces the dialog field, so dismiss reaches only the latest
 * dialog.
 */
package com.mivelin.mcpemaster4map.maptoolkit.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.maptoolkit.utils.McCallback;

public class LoadingUtil {
    /**
     * Holds the dialog last shown. It is null before the first show and after dismiss.
     */
    Dialog dialog;
    private TextView messageView;
    private Activity activity;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LoadingUtil (Activity act) {
        activity = act;
    }

    public void dismiss() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
           if(dialog!=null) {
               Log.i("test5","dlg is dismiss prev");
               dialog.dismiss();
               Log.i("test5","dlg is dismiss next");
           }else{
               Log.i("test5","dlg isdismiss is null");
           }
        }
        else {
            // The field is cleared below before the posted task runs, so keep the current dialog here
            final Dialog pending = dialog;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(pending!=null) {
                        pending.dismiss();
                    }
                }
            });
        }
        // Cleared on both paths, so a second dismiss finds null and does nothing.
        dialog=null;
    }
    public void showWithLayout(int layout,String message,final McCallback callback) {
        // Any failure while building or showing is printed and swallowed, and dialog may then
        // point at a dialog that never appeared.
        try {
            dialog = new Dialog(activity, R.style.dialogNoTitle);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.gravity = Gravity.CENTER;
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(layout, null);
            messageView = (TextView) view.findViewById(R.id.loading_message);
            // A layout without loading_message still works. The message is then dropped.
            if (messageView != null) {
                messageView.setText(message);
                messageView.setTextColor(Color.WHITE);
            }
            view.setVisibility(View.VISIBLE);
            dialogWindow.setAttributes(lp);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Runs on every dismissal, whether it comes from dismiss() or from a back-key cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(callback != null) {
                        callback.onComplete();
                    }
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void show(String message) {
        showWithLayout(R.layout.hud,message,null);
    }

    /**
     * Must follow show or showWithLayout, because it acts on the current dialog.
     */
    public void setCancelable(boolean val){
        dialog.setCancelable(val);
    }

}
