/*
 * Starts a 300 ms ResetAnimimation that resizes a view to a target height. The listener variant
 * also attaches an AnimationListener, which receives start, end and repeat callbacks.
 */
package com.mivelin.mcpemaster4map.comment.utils;

import android.view.View;
import android.view.animation.Animation;

public class AnimationHelper {
    public static void animateToHeight(View view, int height){
        // The start height is read from the view at this point. If the view has not been laid out
        // yet, the animation grows from 0.
        ResetAnimimation resetAnimimation = new ResetAnimimation(view, height);
        resetAnimimation.setDuration(300);
        view.startAnimation(resetAnimimation);
    }

    public static void animateToHeightWithListener(View view, int height, Animation.AnimationListener listener){
        ResetAnimimation resetAnimimation = new ResetAnimimation(view, height);
        resetAnimimation.setDuration(300);
        resetAnimimation.setAnimationListener(listener);
        view.startAnimation(resetAnimimation);
    }

    public static void animateToHeightQuietly(View view, int height){
        ResetAnimimation resetAnimimation = new ResetAnimimation(view, height);
        resetAnimimation.setDuration(300);
        view.startAnimation(resetAnimimation);
    }
}
