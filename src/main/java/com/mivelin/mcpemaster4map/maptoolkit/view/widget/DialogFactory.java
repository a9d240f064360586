/*
 * Builds the app's share intents and two dialogs. shareAppText reads three string resources and
 * hands them to shareText, which opens a plain-text ACTION_SEND chooser. showRewardVideoDialog and
 * showExitConfirmDialog build a titleless Dialog the same way: inflate a layout, attach button
 * listeners that dismiss it, size the window to the display width minus 40 pixels, then set the
 * content and show it. The reward dialog reports its close through ShowRewordVideoListener.
 */
package com.mivelin.mcpemaster4map.maptoolkit.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.channel.utils.ChannelUtils;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.maptoolkit.utils.StringUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;

public class DialogFactory {
    /**
     * Called with the dialog's entity when the reward dialog's close button is tapped, just before
     * the dialog is dismissed.
     */
    public interface ShowRewordVideoListener {
        public void onShowRewardVideo(ResourceDetailEntity entity);
    }

    public static void shareAppText(Context context) {
        String shareTextTitle = StringUtils.getString(R.string.share_this_app);
        String subject = StringUtils.getString(R.string.share_text);
        String facebookText = StringUtils.getString(R.string.share_this_app_in_facebook);
        // The Facebook text becomes EXTRA_TEXT, share_text becomes the subject and share_this_app
        // titles the chooser.
        shareText(context,facebookText,subject,shareTextTitle);

    }

    /**
     * Nothing is shown when entity or its address is null, and l may be null. Back or cancel
     * closes the dialog without reaching the listener, because setCancelable(true) dismisses it
     * without a click.
     */
    public static void showRewardVideoDialog(Context context, final ResourceDetailEntity entity, final ShowRewordVideoListener l){
        if(entity == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_share_reward_video,null);
        TextView file_name = (TextView) contentView.findViewById(R.id.file_name);
        Button close_btn = (Button) contentView.findViewById(R.id.close_btn);
        String address = entity.getAddress();
        // The Dialog already exists here but has not been shown, so returning leaves nothing on
        // screen.
        if(address == null) {
            return;
        }
        // Takes the part between the last '/' and the last '.', so ".../maps/castle.zip" gives
        // "castle". A last path segment without an extension is taken whole.
        String fileName = WorldUtil.getWorldName(address);
        // For an empty name the TextView keeps whatever text the layout gives it.
        if(!CommonUtils.isEmpty(fileName)) {
            file_name.setText(fileName);
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(l!=null) {
                    l.onShowRewardVideo(entity);
                }
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        WindowManager wm1 = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        // For example, a 1080-pixel-wide display gives a 1040-pixel dialog window. The height
        // wraps its content.
        int width = wm1.getDefaultDisplay().getWidth()-40;
        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * The chooser title comes from shareTextTitle, and the subject and text go in as the standard
     * extras.
     */
    public static void shareText(Context context, String shareText, String subject, String shareTextTitle) {

        android.content.Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, shareTextTitle));
    }


    /**
     * Both buttons dismiss the dialog. "Exit now" also opens the channel link at index 2 and finishes
     * the activity that showed the dialog.
     */
    public static void showExitConfirmDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_exit_confirm,null);
        Button not_exit = (Button) contentView.findViewById(R.id.not_exit);
        Button exit_now = (Button) contentView.findViewById(R.id.exit_now);
        not_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });
        exit_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                ChannelUtils.openAdjustLinkByIndex(2);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog like "not exit": it only dismisses, with no link opened and no
        // finish.
        dialog.setCancelable(true);
        WindowManager wm1 = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm1.getDefaultDisplay().getWidth()-40;
        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(contentView);
        dialog.show();

    }
}
