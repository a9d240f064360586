/*
 * A vertical container that puts a LoadingLayout header above a content view built by the
 * subclass, and lets a downward drag from the content's top reveal that header. The header is
 * measured once and hidden by a negative top padding equal to its height. Dragging scrolls the
 * whole container by half the finger distance, and the header switches to its release look once
 * more than its full height shows. onInterceptTouchEvent decides when a drag begins and takes over
 * the gesture. onTouchEvent moves the header, and on release it either starts a refresh, scrolling
 * to show the whole header and calling the listener, or scrolls back. Callers end a refresh with
 * onRefreshComplete, and subclasses report when the content is at its start or end.
 */
package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.mivelin.mcpemaster4map.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
   /**
    * Finger distance is divided by this, so the header moves half as far as the finger.
    */
   static final float DRAG_RATIO = 2.0f;
   /**
    * State shared by the touch handlers. isRefreshing treats REFRESHING and LOAD_MORE alike.
    */
   static final int STATE_LOAD_MORE = 3;
   static final int STATE_REFRESHING = 2;
   static final int STATE_RELEASE_TO_REFRESH = 1;
   static final int STATE_RESET = 0;
   T refreshableView;
   /**
    * Pixels the finger must travel vertically before a pull is recognised.
    */
   private int touchSlop;
   /**
    * The y where the current gesture started. The header offset is measured from here to
    * lastMotionY.
    */
   private float initialMotionY;
   private float initialMotionX;
   private float lastMotionY;
   private boolean isBeingDragged = false;
   private int state = STATE_RESET;
   LoadingLayout headerLayout;
   private int headerHeight;
   /**
    * When true, this container consumes every touch during a refresh, so the content cannot
    * scroll.
    */
   private boolean disableScrollingWhileRefreshing = true;
   private PullToRefreshBase.OnRefreshListener refreshListener;
   private PullToRefreshBase.OnLoadMoreListener loadMoreListener;
   /**
    * Bound to the looper of the thread that builds the view. It runs the scroll frames and the
    * delayed header reset.
    */
   private final Handler handler = new Handler();
   private SmoothScrollRunnable smoothScrollRunnable;

   public PullToRefreshBase(Context context)
   {
      this(context, null);
   }

   public PullToRefreshBase(Context context, AttributeSet attributeSet)
   {
      super(context, attributeSet);

      init(context, attributeSet);
   }

   /**
    * Measures a view outside of layout. The width comes from an unspecified parent spec, and the
    * height is exact only when the params give a positive size, otherwise unspecified. This way a
    * WRAP_CONTENT header reports its natural height before it has ever been laid out.
    */
   private void measureView(View view)
   {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams == null)
         layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
      int height = layoutParams.height;

      int heightSpec;
      if (height > 0)
         heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
      else
         heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

      view.measure(widthSpec, heightSpec);
   }

   private void init(Context context, AttributeSet attributeSet)
   {
      setOrientation(LinearLayout.VERTICAL);
      touchSlop = ViewConfiguration.getTouchSlop();
      // The subclass view is created and added first. The header is then inserted at index 0, so
      // it sits above the content.
      refreshableView = createRefreshableView(context, attributeSet);
      addRefreshableView(context, refreshableView);
      String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
      String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
      String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
      headerLayout = new LoadingLayout(context, releaseLabel, pullLabel, refreshingLabel);
      addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      measureView(headerLayout);
      headerHeight = headerLayout.getMeasuredHeight();
      // A top padding of minus the header height pulls everything up, so the header starts hidden
      // above the top edge. Scrolling to a negative Y later brings it into view.
      setPadding(0, -headerHeight, 0, 0);
   }

   private boolean updateHeaderPosition()
   {
      boolean result = false;
      int oldScrollY = getScrollY();
      // min(..., 0) ignores drags above the start point. Example: down at y=100 with the finger
      // now at 300 gives -200 / 2 = -100, which scrolls 100px of header into view.
      int newScrollY = Math.round(Math.min(initialMotionY - lastMotionY, 0) / DRAG_RATIO);
      setHeaderScroll(newScrollY);

      if (newScrollY != 0)
      {
         // With an 80px header, -100 moves a RESET header to release; dragging back to -80 or less
         // returns it to the pull look.
         if ((state == STATE_RESET) && (headerHeight < Math.abs(newScrollY)))
         {
            state = STATE_RELEASE_TO_REFRESH;
            headerLayout.showReleaseState();
            result = true;
         }
         else if ((state == STATE_RELEASE_TO_REFRESH) && (headerHeight >= Math.abs(newScrollY)))
         {
            state = STATE_RESET;
            headerLayout.showPullState();
            result = true;
         }
         else
         {
            // Without a state change, the result only says whether the scroll position moved.
            result = oldScrollY != newScrollY;
         }
      }
      else
      {
         result = oldScrollY != newScrollY;
      }
      return result;
   }

   private boolean canStartPull()
   {
      boolean result = true;

      if (!isReadyForPullStart())
         result = false;
      return result;
   }

   protected abstract T createRefreshableView(Context context, AttributeSet attributeSet);

   protected final void smoothScrollTo(int newScrollY)
   {
      // Any running scroll is stopped first so that two animations never fight over scrollY.
      // Nothing is posted when the view is already at the target.
      if (smoothScrollRunnable != null)
         smoothScrollRunnable.stop();

      if (getScrollY() != newScrollY)
      {
         smoothScrollRunnable = new SmoothScrollRunnable(handler, getScrollY(), newScrollY);
         handler.post(smoothScrollRunnable);
      }
   }

   protected void addRefreshableView(Context context, T refreshableView)
   {
      // Zero height with weight 1 makes the content fill whatever height the container has left.
      addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
   }

   public final boolean isDisableScrollingWhileRefreshing()
   {
      return disableScrollingWhileRefreshing;
   }

   public final boolean isRefreshing()
   {
      boolean result = true;

      if ((state != STATE_REFRESHING) && (state != STATE_LOAD_MORE))
         result = false;
      return result;
   }

   public final void onRefreshComplete()
   {
      // Calling this while already reset does nothing.
      if (state != STATE_RESET)
      {
         resetHeader();
      }
   }

   protected abstract boolean isReadyForPullStart();

   protected abstract boolean isReadyForPullEnd();

   protected void resetHeader()
   {
      state = STATE_RESET;
      isBeingDragged = false;
      smoothScrollTo(0);

      if (headerLayout != null)
      {
         // The header text and progress bar are reset only after the scroll duration, so they
         // change once the header has slid away rather than while it is still in view.
         handler.postDelayed(new Runnable() {
            public void run() {
                headerLayout.reset();
            }
         }, SmoothScrollRunnable.DURATION_MS);
      }
   }

   public void refresh()
   {
      // Starts a refresh from code, the same way a release does; without a refresh listener it
      // does nothing.
      if (refreshListener != null)
      {
         setRefreshingInternal(true);
         refreshListener.onRefresh();
      }
   }

   public final T getRefreshableView()
   {
      return refreshableView;
   }

   public final boolean onInterceptTouchEvent(MotionEvent event)
   {
      boolean result = true;
      // While refreshing with scrolling disabled, result stays true, so every touch is intercepted
      // and onTouchEvent then consumes it.
      if (!isRefreshing() || !disableScrollingWhileRefreshing)
      {
         int action = event.getAction();
         if ((action != MotionEvent.ACTION_CANCEL) && (action != MotionEvent.ACTION_UP))
         {
            // Once a drag has begun, later moves skip this block and the method keeps returning
            // true, so the rest of the gesture stays with this container.
            if ((action == MotionEvent.ACTION_DOWN) || (!isBeingDragged))
            {
               switch (action)
               {
                  case MotionEvent.ACTION_DOWN:
                     // 初始化触摸开始位置及首个拉动距离,标记停止拉动
                     if (canStartPull())
                     {
                        lastMotionY = initialMotionY = event.getY();
                        initialMotionX = event.getX();
                        isBeingDragged = false;
                     }
                     break;
                  case MotionEvent.ACTION_MOVE:
                     if (canStartPull())
                     {
                        float y = event.getY();
                        float deltaY = y - lastMotionY;
                        float absDeltaY = Math.abs(deltaY);
                        float absDeltaX = Math.abs(event.getX() - initialMotionX);
                        // A pull starts only when the move from the start point exceeds the touch
                        // slop, is more vertical than horizontal, points downward, and the content
                        // is still at its top.
                        if ((absDeltaY > touchSlop) && (absDeltaY > absDeltaX) && (deltaY >= 0.0001F) && (isReadyForPullStart()))
                        {
                           lastMotionY = y;
                           isBeingDragged = true;
                        }
                     }
                     else
                     {
                        // Until the content is at its top the start follows the finger, so a pull
                        // that becomes possible mid-gesture starts from there.
                        lastMotionY = initialMotionY = event.getY();
                        initialMotionX = event.getX();
                     }
                     // This check runs on every move evaluated here, so the load-more listener can
                     // be called many times within one gesture while the content is at its end.
                     if ((isReadyForPullEnd()) && (loadMoreListener != null))
                        loadMoreListener.onLoadMore();
                     break;
                  default:
                     break;
               }
               // Before a drag starts, LinearLayout's default decides, which leaves the touches
               // with the content.
               result = isBeingDragged ? isBeingDragged : super.onInterceptTouchEvent(event);
            }
         }
         else
         {
            /* 手指抬起时,标记停止拉动*/
            isBeingDragged = false;
            result = super.onInterceptTouchEvent(event);
         }
      }
      return result;
   }

   public final boolean onTouchEvent(MotionEvent event)
   {
      boolean result = true;

      if (!isRefreshing() || !disableScrollingWhileRefreshing)
      {
         // A down event that touches a screen edge goes to the default handling unchanged.
         if ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getEdgeFlags() != 0))
         {
            result = super.onTouchEvent(event);
         }
         else
         {
            switch (event.getAction())
            {
               case MotionEvent.ACTION_DOWN:
                  if (canStartPull())
                  {
                     // Claiming the down event here makes this view receive the rest of the
                     // gesture.
                     initialMotionY = (lastMotionY = event.getY());
                     return result;
                  }
                  break;
               case MotionEvent.ACTION_UP:
               case MotionEvent.ACTION_CANCEL:
                  if (isBeingDragged)
                  {
                     isBeingDragged = false;
                     // Releasing past the threshold starts a refresh; otherwise the header slides
                     // back out of view.
                     if ((state == STATE_RELEASE_TO_REFRESH) && (refreshListener != null))
                     {
                        setRefreshingInternal(true);
                        refreshListener.onRefresh();
                        return result;
                     }
                     smoothScrollTo(0);
                     return result;
                  }
                  break;
               case MotionEvent.ACTION_MOVE:
                  if (isBeingDragged)
                  {
                     // The header follows the finger only after the intercept logic has flagged a
                     // drag.
                     lastMotionY = event.getY();
                     updateHeaderPosition();
                     return result;
                  }
                  break;
               default:
                  break;
            }
            // Events not handled above fall through to LinearLayout's own touch handling.
            result = super.onTouchEvent(event);
         }
      }
      return result;
   }

   public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing)
   {
      this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
   }

   protected final void setHeaderScroll(int value)
   {
      // Negative values reveal the header, and 0 hides it.
      scrollTo(0, value);
   }

   public final void setOnLoadMoreListener(PullToRefreshBase.OnLoadMoreListener listener)
   {
      loadMoreListener = listener;
   }

   public final void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener)
   {
      refreshListener = listener;
   }

   protected void setRefreshingInternal(boolean withAnimation)
   {
      // Setting the state first makes isRefreshing true at once, so when scrolling is disabled
      // during a refresh, touches are blocked from this point on.
      state = STATE_REFRESHING;

      if (headerLayout != null)
         headerLayout.showRefreshingState();

      // Scrolling to minus the header height shows the whole header. Without animation, the scroll
      // stays wherever the finger left it.
      if (withAnimation)
         smoothScrollTo(-headerHeight);
   }

   public abstract interface OnLoadMoreListener
   {
      public abstract void onLoadMore();
   }

   public abstract interface OnRefreshListener
   {
      public abstract void onRefresh();
   }

   /**
    * Animates scrollY from startY to targetY over DURATION_MS, posting itself every FRAME_DELAY_MS
    * until it lands on the target or is stopped.
    */
   final class SmoothScrollRunnable
           implements Runnable
   {
      static final int DURATION_MS = 190;
      static final int FRAME_DELAY_MS = 16;
      private boolean continueRunning;
      private int currentY;
      private final Handler handler;
      private final Interpolator interpolator;
      private final int startY;
      private long startTime;
      private final int targetY;

      public SmoothScrollRunnable(Handler handler, int startY, int targetY)
      {
         this.continueRunning = true;
         // -1 marks that the first frame has not run yet.
         this.startTime = (-1L);
         this.currentY = (-1);
         this.handler = handler;
         this.startY = startY;

         this.targetY = targetY;
         this.interpolator = new AccelerateDecelerateInterpolator();
      }

      public void stop()
      {
         this.continueRunning = false;
         // Removing pending posts keeps a stopped runnable from running one more time.
         handler.removeCallbacks(this);
      }

      public void run()
      {
         // The first run only records the start time and schedules the next frame; movement begins
         // on the second run.
         if (startTime == -1L)
         {
            this.startTime = System.currentTimeMillis();
         }
         else
         {
            // Progress is in thousandths, clamped to 0..1000. Example: scrolling from -100 to 0,
            // at 95ms progress is 500 and the accelerate-decelerate curve gives 0.5, so offset is
            // -50 and the scroll is set to -50. At 190ms or later the offset covers the full
            // distance and currentY equals targetY.
            long progress = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / DURATION_MS, 1000L), 0L);
            int offset = Math.round(interpolator.getInterpolation(progress / 1000.0F) * (startY - targetY));
            this.currentY = (startY - offset);
           setHeaderScroll(this.currentY);
         }

         // Reaching the target ends the loop, because the last frame uses progress 1000.
         if ((this.continueRunning) && (this.targetY != this.currentY))
            this.handler.postDelayed(this, FRAME_DELAY_MS);
      }
   }
}
