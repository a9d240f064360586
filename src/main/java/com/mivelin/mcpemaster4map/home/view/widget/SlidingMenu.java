/*
 * Extends SlidingPaneLayout so that sliding can be switched off while chosen horizontal swipes are
 * still left to child views. When slideEnabled is false, both touch callbacks record the down x in
 * downX and measure later moves against the system touch slop. They return false for an allowed
 * direction and otherwise defer to the superclass. Exceptions from either path are printed and
 * dropped.
 */
package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SlidingMenu extends SlidingPaneLayout  {

    private float downX;
    private ViewConfiguration viewConfig;
    private boolean allowOpenSwipe;
    private boolean allowCloseSwipe;
    /**
     * False by default, so the direction checks apply until setSlideAble(true) or
     * setSwipeDirections(true, true) is called.
     */
    private boolean slideEnabled;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewConfig = ViewConfiguration.get(context);
    }

    /**
     * Sets which horizontal swipe directions the pane does not intercept
     * while sliding is disabled. Setting both enables sliding.
     *
     * @param allowOpenSwipe left to right swipes beyond the touch slop
     * @param allowCloseSwipe right to left swipes beyond the touch slop
     */
    public void setSwipeDirections(boolean allowOpenSwipe, boolean allowCloseSwipe) {
        this.allowOpenSwipe = allowOpenSwipe;
        this.allowCloseSwipe = allowCloseSwipe;
        // Only the both-true case changes slideEnabled. False arguments never disable it;
        // setSlideAble(false) does that.
        if (allowCloseSwipe && allowOpenSwipe) {
            setSlideAble(true);
        }
    }

    public boolean isSlideAble() {
        return this.slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;
        try{
        	// Once sliding is enabled, the direction flags are ignored and the superclass decides.
        	if (slideEnabled) {
                handled =  super.onInterceptTouchEvent(ev);
            }
            else {
                final int action = MotionEventCompat.getActionMasked(ev);
                final float x = ev.getX();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float deltaX = x - downX;
                        final int touchSlop = viewConfig.getScaledTouchSlop();

                        // Example: with a slop of 16 px, a down at x 100 and a move at 130 give
                        // deltaX 30, a rightward swipe past the slop. With allowOpenSwipe set, the
                        // pane then declines to intercept.
                        if ( (allowOpenSwipe && Math.abs(deltaX) > touchSlop && deltaX > 0) ||
                                (allowCloseSwipe && Math.abs(deltaX) > touchSlop && deltaX < 0)
                                ) {
                            return false;
                        }
                    default:
                        break;
                }

                handled = super.onInterceptTouchEvent(ev);

            }
        }catch(Exception e){
        	// After an exception the trace is printed and the method returns false, so the event
        	// is not intercepted.
        	e.printStackTrace();
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts true, so a caught exception still reports the event as consumed.
        boolean handled = true;
        try{
            if(slideEnabled){
            	handled =  super.onTouchEvent(ev);
            }
            else {
                final int action = MotionEventCompat.getActionMasked(ev);
                final float x = ev.getX();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float deltaX = x - downX;
                        final int touchSlop = viewConfig.getScaledTouchSlop();

                        // Here a rightward move past the slop returns false whatever
                        // allowOpenSwipe is, and a leftward one does so only when allowCloseSwipe
                        // is set.
                        if ( (Math.abs(deltaX) > touchSlop && deltaX > 0) ||
                                (allowCloseSwipe && Math.abs(deltaX) > touchSlop && deltaX < 0)
                                ) {
                            return false;
                        }
                    default:
                        break;
            	}
                handled =  super.onTouchEvent(ev);
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
        return handled;
    }

	public void setSlideAble(boolean enabled) {
		slideEnabled = enabled;
	}

}
