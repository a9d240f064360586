/*
 * Scroll view that collapses a header, found by id top_layout in the root view, when the user
 * drags upward. It grows the header back to topHeight when scrolling reaches the top while the
 * header is at height 0. Each ACTION_DOWN records the start Y and arms both actions; whichever
 * fires first disarms both, so a gesture triggers at most one. setTopHeight must be called before
 * the header can be restored to a nonzero height.
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.utils.AnimationHelper;

public class DetailsScrollView extends ScrollView {
    private boolean collapseArmed;
    private boolean expandArmed;
    private RelativeLayout headerLayout;
    private int downY;
    private int topHeight;

    public DetailsScrollView(Context context) {
        super(context);
    }

    public DetailsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops ScrollView from scrolling on its own to bring a focused child's
        // rectangle into view.
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                if (headerLayout == null) {
                    // Looked up once, on the first touch down; if the id is not found it stays
                    // null and neither action runs.
                    headerLayout = (RelativeLayout) getRootView().findViewById(R.id.top_layout);
                }
                collapseArmed = true;
                expandArmed = true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (headerLayout != null) {
            final int height = headerLayout.getHeight();
            // Expands only when the header is fully collapsed and the view is at or above the top.
            if (scrollY <= 0 && expandArmed && height == 0) {
                AnimationHelper.animateToHeight(headerLayout, topHeight);
                invalidate();
                expandArmed = false;
                collapseArmed = false;
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (headerLayout != null && collapseArmed) {
                    // Moving the finger more than 10 px above where it went down collapses the
                    // header.
                    if (ev.getY() < downY - 10) {
                        AnimationHelper.animateToHeightQuietly(headerLayout, 0);
                        collapseArmed = false;
                        expandArmed = false;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setTopHeight(int topHeight){
        this.topHeight = topHeight;
    }
}
