package com.mivelin.mcpemaster4map.comment.activity;

import android.view.MotionEvent;
import android.view.View;

class MapCommentFragment$1 implements View.OnTouchListener {
    final MapCommentFragment fragment;

    MapCommentFragment$1(MapCommentFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Returns true so the tip consumes the touch after passing it on to the list.
     */
    public boolean onTouch(View v, MotionEvent event) {
        fragment.commentListView.dispatchTouchEvent(event);
        return true;
    }
}
