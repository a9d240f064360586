package com.mivelin.mcpemaster4map.home.view.widget;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Moves the header scroll from startY to targetY over DURATION_MS, posting itself every
 * FRAME_DELAY_MS.
 */
final class PullToRefreshBase$SmoothScrollRunnable
        implements Runnable
{
   static final int DURATION_MS = 190;
   static final int FRAME_DELAY_MS = 16;
   final PullToRefreshBase pullToRefresh;
   private boolean continueRunning;
   private int currentY;
   private final Handler handler;
   private final Interpolator interpolator;
   private final int startY;
   private long startTime;
   private final int targetY;

   public PullToRefreshBase$SmoothScrollRunnable(PullToRefreshBase pullToRefresh, Handler handler, int startY, int targetY)
   {
      this.pullToRefresh = pullToRefresh;
      this.continueRunning = true;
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
      handler.removeCallbacks(this);
   }

   public void run()
   {
      // The first run only records the start time and does not move anything.
      if (startTime == -1L)
      {
         this.startTime = System.currentTimeMillis();
      }
      else
      {
         // Progress is in thousandths, clamped to 0..1000; 95ms after the start gives 500.
         long progress = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / DURATION_MS, 1000L), 0L);
         // With startY -150, targetY 0 and progress 0.5, the interpolation is 0.5, the offset is
         // -75 and currentY becomes -75.
         int offset = Math.round(interpolator.getInterpolation(progress / 1000.0F) * (startY - targetY));
         this.currentY = (startY - offset);
        this.pullToRefresh.setHeaderScroll(this.currentY);
      }

      // Stops once the target is reached or after stop() is called.
      if ((this.continueRunning) && (this.targetY != this.currentY))
         this.handler.postDelayed(this, FRAME_DELAY_MS);
   }
}
