/*
 * Shows a short text in a transparent popup above an anchor and animates it up and out. The
 * constructor builds the TextView once, and setText() changes what the next show() displays.
 * show() places the popup, then starts a rise-and-fade whose end dismisses it.
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.comment.view.IPraiseLocalView;

/**
 * A red text, such as "+1", that rises from the anchor view and fades out, then closes itself.
 */
public class PraiseView extends PopupWindow implements IPraiseLocalView {
    private final TextView textView;

    public PraiseView(Activity activity) {
        super(activity);
        textView = new TextView(activity);
        textView.setTextSize(textSize);
        textView.setTextColor(redColor);
        textView.setText(emptyText);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable, so taps pass through to the window under the popup.
        setTouchable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show(View anchor) {
        if (isShowing()) {
            // A popup still showing from an earlier tap is closed first, so each show() restarts
            // from the anchor.
            dismiss();
        }
        // With a 40 px high anchor, the popup starts at the anchor's horizontal middle and 80 px
        // above its bottom, which is one anchor height above its top.
        showAsDropDown(anchor, anchor.getWidth() / 2, -2 * anchor.getHeight());
        AnimationSet rise = new AnimationSet(true);
        // From there the text rises one more anchor height while it fades.
        rise.addAnimation(new TranslateAnimation(0, 0, 0, -anchor.getHeight()));
        rise.addAnimation(new AlphaAnimation(fullAlpha, zeroAlpha));
        rise.setDuration(animDuration);
        rise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(rise);
    }
}
