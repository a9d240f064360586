/*
 * Wraps the one child that the subclass builds and turns a downward drag at that child's top into
 * a pull gesture. onInterceptTouchEvent watches each gesture from its ACTION_DOWN. Once it claims
 * the gesture, onTouchEvent moves this layout's own scroll position. Both handlers share
 * initialMotionY, isBeingDragged and refreshing, and refreshing blocks any new drag until
 * onRefreshComplete runs.
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the view that createRefreshableView makes. A drag downwards that starts while
 * isReadyForPullDown() is true pulls the content down (half the finger's distance); releasing it
 * past the threshold calls the refresh listener, and the content stays pulled down until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    /**
     * Finger distance is divided by this, so a 100 px drag shows the content 50 px lower.
     */
    static final float DRAG_RATIO = 2.0f;
    /**
     * Converted to pixels in the constructor and truncated to an int; at density 3.0 it is 180 px,
     * which takes a 360 px finger drag.
     */
    static final int REFRESH_THRESHOLD_DP = 60;

    View refreshableView;
    private final int touchSlop;
    private final int refreshThreshold;
    private float initialMotionY;
    private boolean isBeingDragged;
    private boolean refreshing;
    private OnRefreshListener refreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) (REFRESH_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        // Called from the constructor, before the subclass's own field initializers run, so an
        // override must not rely on those fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Y grows downward, so only a positive difference beyond the slop counts as a
                // pull; isReadyForPullDown is asked last, only when the other conditions already
                // hold.
                if (!refreshing && !isBeingDragged && event.getY() - initialMotionY > touchSlop && isReadyForPullDown()) {
                    isBeingDragged = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which receives
        // ACTION_CANCEL, and sends the later events to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event that arrives here with no drag in progress, for example when no child took the
        // ACTION_DOWN, gets the default LinearLayout handling.
        if (!isBeingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A negative scroll shows the content lower; Math.max keeps a finger that moves
                // back above its start at scroll 0 instead of scrolling the content up.
                scrollTo(0, -(int) (Math.max(0, event.getY() - initialMotionY) / DRAG_RATIO));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                // -getScrollY() is how far the content is pulled down; with no listener set, the
                // pull always snaps back.
                if (-getScrollY() >= refreshThreshold && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh();
                } else {
                    scrollTo(0, 0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Must be called once the listener's work ends; until then the content stays pulled down and
     * new pulls are ignored.
     */
    public void onRefreshComplete() {
        refreshing = false;
        scrollTo(0, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
