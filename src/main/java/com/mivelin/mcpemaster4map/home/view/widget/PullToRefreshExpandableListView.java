/*
 * Wraps an ExpandableListView subclass for PullToRefreshBase: it tells the base when the list sits
 * at its top or bottom, and it adds infinite loading and a collapsible top panel to the inner
 * list. The inner list's onScroll shows a hidden footer spinner and calls the load-more listener
 * once the last row is reached. The loading flag then blocks further calls until onLoadComplete
 * clears it. The touch callbacks share touchStartY, touchDown and topAnimationPending. A down
 * event arms them, an over-scroll at the top expands the panel to topHeight, and an upward drag
 * collapses it to zero.
 */
package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.utils.AnimationHelper;

public class PullToRefreshExpandableListView extends PullToRefreshBase {

	/**
	 * Outer instance, read by the inner list through self.isRefreshing() so no load-more starts
	 * while a refresh runs.
	 */
	PullToRefreshExpandableListView self;
	
	public PullToRefreshExpandableListView(Context context) {
		super(context);
		self = this;
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {

		super(context, attrs);
		self = this;
	}
	
	/**
	 * Counts an empty list as at the top. Otherwise it is true only when position 0 is on screen
	 * and its child's top is not above the list's own top, so a partly scrolled first row still
	 * blocks a pull.
	 */
	private boolean isFirstItemVisible() {
		int count = ((ExpandableListView) refreshableView).getCount();
		if (count == 0) {
			return true;
		}
		int firstPosition = ((ExpandableListView) refreshableView).getFirstVisiblePosition();
		if (firstPosition == 0) {// seek the header
			View headerView = ((ExpandableListView) refreshableView).getChildAt(0);
			if (headerView != null) {
				return (headerView.getTop() >= ((ExpandableListView) refreshableView).getTop());
			}
		}
		return false;
	}
	
	private boolean isLastItemVisible() {
		int count = ((ExpandableListView) refreshableView).getCount();
		if (count == 0) {
			return true;
		} else {
			int lastPosition = ((ExpandableListView) refreshableView).getLastVisiblePosition();
			if (lastPosition == count - 1) {
				// Converts the adapter position to a child index, because getChildAt counts only
				// laid-out children: with first 15 and last 19 of 20 positions this reads child 4.
				int position = lastPosition
						- ((ExpandableListView) refreshableView).getFirstVisiblePosition();
				View lastView = ((ExpandableListView) refreshableView).getChildAt(position);
				if (lastView != null) {
					return (lastView.getBottom() <= ((ExpandableListView) refreshableView).getBottom());
				}
			}
		}
		return false;
	}

	@Override
	protected View createRefreshableView(Context context,
			AttributeSet attrs) {
		return init(context, attrs);
	}

	protected final PullToRefreshExpandableListView.MyExpandableListView init(Context context, AttributeSet attrs) {
		PullToRefreshExpandableListView.MyExpandableListView expandableListView = new PullToRefreshExpandableListView.MyExpandableListView(
				context, attrs);
		expandableListView.setId(android.R.id.list);

		return expandableListView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isLastItemVisible();
	}

	public PullToRefreshExpandableListView.MyExpandableListView getrefreshableView() {
		return (PullToRefreshExpandableListView.MyExpandableListView) refreshableView;
	}

	public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
		
		private LinearLayout footerLayout;
		private ProgressBar progressBar;
		private RelativeLayout topLayout;
		private int topHeight;
		private PullToRefreshBase.OnLoadMoreListener loadMoreListener;
		private int touchStartY;
		private boolean touchDown;
		private boolean topAnimationPending;
		private GestureDetector gestureDetector;
		/**
		 * Set when a load-more starts and cleared only by onLoadComplete, so callers must call
		 * onLoadComplete after each load or no further loads fire.
		 */
		private boolean loading = false;
		
		public MyExpandableListView(Context context) {
			super(context);
			initialize(context);
		}
		
		public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initialize(context);
		}

		public MyExpandableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initialize(context);
			
		}

		private void initialize(Context context) {
			this.setOnScrollListener(this);
			final LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with this as parent only for layout params, then added as a footer and kept
			// hidden until a load begins. The footer counts in getCount and totalItemCount.
			footerLayout = (LinearLayout)inflater.inflate(R.layout.pulltorefresh_listview_footer, this, false);
			footerLayout.setVisibility(View.GONE);
			progressBar = (ProgressBar)footerLayout.findViewById(R.id.progress_view);
			this.addFooterView(footerLayout);
		}

		public void triggerLoadMore() {
			if (loadMoreListener != null) {
				footerLayout.setVisibility(View.VISIBLE);
				loadMoreListener.onLoadMore();
			}
		}
		
		public void onLoadComplete() {
			loading = false;
			hideFooter();
		}
		
		public void hideFooter() {
			footerLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
			try {
				super.onInitializeAccessibilityNodeInfo(info);
			} catch (IndexOutOfBoundsException e) {}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {

			int action = event.getAction();

			switch (action) {
			case (MotionEvent.ACTION_DOWN):
				touchStartY = (int)event.getY();
				// Looks the panel up from the root view on a down event and caches it once found.
				// If the id is absent or is not a RelativeLayout, all panel animation is skipped.
				if (topLayout == null) {

					View view = getRootView().findViewById(R.id.tryit_contentLayout);
					if (view != null && view instanceof RelativeLayout) {
						topLayout = (RelativeLayout) view;
					}
				}
				// Arms both flags for this gesture. Whichever of expand or collapse fires first
				// clears them, so at most one panel animation runs per touch.
				touchDown = true;
				topAnimationPending = true;
				break;
			}
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			}
			return super.onInterceptTouchEvent(event);
		}


		@Override
		protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
			
			// At the top of the list, stops the parent from intercepting so the over-scroll stays
			// here. onTouchEvent releases this again on the next event.
			if (scrollY <= 0 && getFirstVisiblePosition() == 0) {
				requestDisallowInterceptTouchEvent(true);
			}
			
			if (topLayout != null) {
				int topHeightNow = topLayout.getHeight();
				if (scrollY <= 0 && getFirstVisiblePosition() == 0 && touchDown && topHeightNow == 0) {
					AnimationHelper.animateToHeight(topLayout, topHeight);
					invalidate();
					touchDown = false;
					topAnimationPending = false;
				}
			}
			
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (loadMoreListener != null) {
				// When every row fits on screen there is nothing more to scroll to, so the spinner
				// is hidden and no load starts.
				if (visibleItemCount == totalItemCount) {
					progressBar.setVisibility(View.GONE);
					return;
				} 
				
				// Example: first 10, visible 6, total 16 gives 16 >= 16, so the end is reached.
				boolean loadMore = 
						firstVisibleItem + visibleItemCount >= totalItemCount; 
				
				if(!loading && loadMore && !self.isRefreshing()) {
					footerLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					loading = true;
					triggerLoadMore();
				}
					
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			requestDisallowInterceptTouchEvent(false);
			
			switch(event.getAction()) {
			case(MotionEvent.ACTION_MOVE):
				if (topLayout != null) {
					int topHeightNow = topLayout.getHeight();
					// Collapses only from the fully expanded height, and only after the finger
					// moves more than ten pixels above where it went down, e.g. down at y 300 and
					// now at 289.
					if (topAnimationPending && topHeightNow == topHeight && event.getY() < touchStartY - 10) {
						AnimationHelper.animateToHeightQuietly(topLayout, 0);
						topAnimationPending = false;
						touchDown = false;
					}
				}
				break;
			}
			
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			}
			
			// An IndexOutOfBoundsException from the superclass is dropped, and the event is then
			// reported as not handled.
			boolean result = false;
			try {
				result = super.onTouchEvent(event);
			} catch (IndexOutOfBoundsException e) {
				
			}
			
			return result;
		}
		
		public void setGestureDetector(GestureDetector gestureDetector) {
			this.gestureDetector = gestureDetector;
		}
		
		public void setOnLoadMoreListener(PullToRefreshBase.OnLoadMoreListener loadMoreListener) {
			this.loadMoreListener = loadMoreListener;
		}
		
		public void setTopHeight(int topHeight) {
			this.topHeight = topHeight;
		}
	}
}
