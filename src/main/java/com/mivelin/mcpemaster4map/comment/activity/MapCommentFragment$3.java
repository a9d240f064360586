package com.mivelin.mcpemaster4map.comment.activity;

import android.animation.Animator;

class MapCommentFragment$3 implements Animator.AnimatorListener {
    final MapCommentFragment fragment;

    MapCommentFragment$3(MapCommentFragment fragment){
        this.fragment = fragment;
    }

    public void onAnimationStart(Animator animation) {

    }

    /**
     * AnimatorSet also calls this after cancel, so a cut-short pulse still shows "+1". Nothing is
     * shown without a praiseTargetView.
     */
    public void onAnimationEnd(Animator animation) {
        if (fragment.praiseTargetView != null) {
            fragment.praiseView.setText("+1");
            fragment.praiseView.show(fragment.praiseTargetView);
        }
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }
}
