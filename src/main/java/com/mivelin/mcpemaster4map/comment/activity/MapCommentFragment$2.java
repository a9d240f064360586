package com.mivelin.mcpemaster4map.comment.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class MapCommentFragment$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final MapCommentFragment fragment;


    MapCommentFragment$2(MapCommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The title bar height is read once. If it is still 0 at the first layout, topHeight stays 0,
     * because the listener then removes itself.
     */
    public void onGlobalLayout() {
        if (fragment.topHeight == 0) {
            fragment.topHeight = fragment.titleBar.getHeight();
            fragment.commentListView.setTopHeight(fragment.topHeight);
        }
        if (fragment.mCommentRootLayout.getViewTreeObserver().isAlive()) {
            // removeOnGlobalLayoutListener exists from API 16. Older versions only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                fragment.mCommentRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                fragment.mCommentRootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
