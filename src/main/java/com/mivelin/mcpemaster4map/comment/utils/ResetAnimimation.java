/*
 * Moves a view's layout height linearly from its height at construction to the target height. On
 * every frame it writes the new height into the layout params and requests layout.
 */
package com.mivelin.mcpemaster4map.comment.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResetAnimimation extends Animation{
    View view;
    int targetHeight;
    int startHeight;
    int heightDelta;

    protected ResetAnimimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        startHeight = this.view.getHeight();
        heightDelta = this.targetHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With start 100 and target 300, delta is 200. At interpolatedTime 0.25 this gives 300 -
        // 200 * 0.75 = 150, and at 1 it gives the target exactly.
        int height = (int) (targetHeight - heightDelta
                * (1 - interpolatedTime));
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
