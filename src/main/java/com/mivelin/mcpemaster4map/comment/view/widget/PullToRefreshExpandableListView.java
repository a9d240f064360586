/*
 * Wraps a custom expandable list in the pull-to-refresh base so that only pull-up is offered,
 * while the list itself adds load-more paging and a collapsible header. createRefreshableView
 * builds the inner MyExpandableListView, and isReadyForPullUp asks whether its last row is fully
 * in view. Inside the list, onScroll watches for the bottom edge while the list is moving and
 * calls the load-more listener until finishLoadMore clears the loading flag. Touch handlers follow
 * the finger: dragging up more than 10 pixels shrinks the view with id top_view found in the
 * window, and over-scrolling at the top grows it back to topHeight.
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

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
	PullToRefreshExpandableListView self = this;

	private boolean isAtTop() {
		boolean isAtTop = true;
		if (((ExpandableListView) refreshableView).getCount() != 0) {
			int firstVisiblePosition = ((ExpandableListView) refreshableView).getFirstVisiblePosition();
			if (firstVisiblePosition == 0) {
				View firstVisibleChild = ((ExpandableListView) refreshableView).getChildAt(0);
				if (firstVisibleChild != null) {
					isAtTop = firstVisibleChild.getTop() >= ((ExpandableListView) refreshableView).getTop();
				} else {
					isAtTop = false;
				}
			} else {
				isAtTop = false;
			}
		}
		return isAtTop;
	}

	/**
	 * Counts an empty list as being at the bottom. Otherwise the last adapter position must be
	 * visible, and its child's bottom must not pass the list's own getBottom(); a last row that is
	 * only partly shown gives false. The child index is the adapter position minus the first
	 * visible position, because getChildAt indexes only on-screen rows.
	 */
	private boolean isAtBottom() {
		boolean isAtBottom = true;
		int count = ((ExpandableListView) refreshableView).getCount();
		int lastVisiblePos = ((ExpandableListView) refreshableView).getLastVisiblePosition();
		if (count != 0) {
			if (lastVisiblePos == count - 1) {
				int childIndex = lastVisiblePos - ((ExpandableListView) refreshableView).getFirstVisiblePosition();
				View lastVisibleChild = ((ExpandableListView) refreshableView).getChildAt(childIndex);
				if (lastVisibleChild != null) {
					isAtBottom = lastVisibleChild.getBottom() <= ((ExpandableListView) refreshableView).getBottom();
				} else {
					isAtBottom = false;
				}
			} else {
				isAtBottom = false;
			}
		}
		return isAtBottom;
	}

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyExpandableListView getRefreshableView() {
		return (MyExpandableListView) refreshableView;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}

	protected final MyExpandableListView createListView(Context context, AttributeSet attrs) {
		final MyExpandableListView lv = new MyExpandableListView(context, attrs);
		// The standard list id lets any lookup by android.R.id.list find this view.
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * Always false, so only the pull-up readiness check can report true.
	 */
	@Override
	protected boolean isReadyForPullDown() {
		return false;
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isAtBottom();
	}

	/**
	 * Starts load-more on its own from scroll events and drives the header height from touch
	 * events; the outer wrapper only creates it and exposes it through getRefreshableView.
	 */
	public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
		/**
		 * Looked up from the root view on the first touch-down, so it stays null until then and
		 * all header resizing is skipped.
		 */
		private RelativeLayout topView;

		private int topHeight;
		private LinearLayout footerView;
		private ProgressBar footerProgress;
		private int scrollState;
		/**
		 * Stops load-more from starting again while one is running; only finishLoadMore clears it.
		 */
		private boolean loadingMore = false;
		private boolean footerAdded;
		private boolean showFooterOnLoad = true;
		private boolean canScroll = true;
		private int touchDownY;
		private boolean touchDown;
		/**
		 * Set on each touch-down and cleared together with touchDown once the header collapses or
		 * expands, so each gesture resizes the header at most once.
		 */
		private boolean collapseArmed;
		private GestureDetector gestureDetector;
		private boolean loadMoreEnabled;
		private PullToRefreshBase.OnLoadMoreListener loadMoreListener;

		public MyExpandableListView(Context context) {
			super(context);
			initView(context);
		}

		public MyExpandableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
		}

		public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initView(context);
		}

		/**
		 * Registers itself as its own scroll listener and inflates the footer hidden; the footer
		 * is not attached to the list until showFooter adds it.
		 */
		private void initView(Context context) {
			setOnScrollListener(this);
			footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ptr_list_footer, this, false);
			footerView.setVisibility(View.GONE);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		}

		private void showFooter() {
			addFooter();
			if (footerView != null) {
				footerView.setVisibility(View.VISIBLE);
				if (footerProgress != null) {
					footerProgress.setVisibility(View.VISIBLE);
				}
			}
		}

		private void hideFooter() {
			if (footerView != null) {
				footerView.setVisibility(View.GONE);
				if (footerProgress != null) {
					footerProgress.setVisibility(View.GONE);
				}
			}

		}

		private void addFooter() {
			if (!footerAdded && footerView != null) {
				addFooterView(footerView);
				footerAdded = true;
			}
		}

		private void removeFooter() {
			if (footerAdded && footerView != null) {
				removeFooterView(footerView);
				footerAdded = false;
			}
		}

		public boolean isLoadMoreEnabled() {
			return loadMoreEnabled;
		}

		/**
		 * Only makes the footer visible; onScroll calls showFooter first so that the footer is
		 * also attached.
		 */
		public void startLoadMore() {
			if (loadMoreListener != null) {
				footerView.setVisibility(View.VISIBLE);
				loadMoreListener.onLoadMore();
			}
		}

		/**
		 * Resetting scrollState to idle means the next onScroll cannot start another load until
		 * the list reports a new scroll state, even if it is still at the bottom.
		 */
		public void finishLoadMore() {
			loadingMore = false;
			hideFooter();
			scrollState = SCROLL_STATE_IDLE;
		}

		public boolean canScroll() {
			return canScroll;
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
			try {
				super.onInitializeAccessibilityNodeInfo(info);

			} catch (IndexOutOfBoundsException e) {
				// index errors from the list are ignored here
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start y is kept for the 10-pixel collapse test in onTouchEvent.
				touchDownY = (int) ev.getY();
				if (topView == null) {
					topView = (RelativeLayout) getRootView().findViewById(R.id.top_view);
				}
				touchDown = true;
				collapseArmed = true;
				break;
			}
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(ev);
			}

			return super.onInterceptTouchEvent(ev);
		}

		@Override
		protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
			// At the top of the list the parent is asked not to intercept the drag; onTouchEvent
			// clears this request on its next event.
			if (scrollY <= 0 && getFirstVisiblePosition() == 0) {
				requestDisallowInterceptTouchEvent(true);
			}
			if (topView != null) {
				int topViewHeight = topView.getHeight();
				// Expands only when the header is fully collapsed and the same touch is still
				// down, so a bounce with no touch does not reopen it. With canScroll false the
				// flags are still cleared, so the header stays collapsed for this gesture.
				if (scrollY <= 0 && getFirstVisiblePosition() == 0 && touchDown && topViewHeight == 0) {
					if (canScroll) {
						AnimationHelper.animateToHeight(topView, topHeight);

					}
					invalidate();
					touchDown = false;
					collapseArmed = false;
				}
			}

			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (loadMoreEnabled && loadMoreListener != null) {
				if (totalItemCount == 0) {
					removeFooter();
				} else {
					boolean scrolledToBottom = false;
					// The last row is in view, but it counts as the bottom only if its bottom edge
					// plus the bottom padding exactly meets the list's bottom, e.g. list bottom
					// 1200, padding 16, child bottom 1184.
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						View lastVisibleChild = getChildAt(getChildCount() - 1);
						scrolledToBottom = getBottom() == lastVisibleChild.getBottom() + getPaddingBottom();
					}
					// A non-idle state means a drag or fling moved the list, so a layout pass that
					// happens to end at the bottom does not start a load.
					if (!loadingMore && scrolledToBottom && scrollState != SCROLL_STATE_IDLE) {
						if (showFooterOnLoad) {
							loadingMore = true;
							showFooter();
							startLoadMore();
						} else {
							removeFooter();
							if (loadMoreListener != null) {
								loadingMore = true;
								startLoadMore();
							}
						}
					}
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			this.scrollState = scrollState;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// Lets the parent intercept again on every event, undoing the request made in
			// onOverScrolled.
			requestDisallowInterceptTouchEvent(false);
			float y;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				y = ev.getY();
				// Collapsing needs an upward drag of more than 10 pixels: with touchDownY 300, y
				// 289 collapses the header and y 290 does not.
				if (topView != null && collapseArmed && y < touchDownY - 10) {
					AnimationHelper.animateToHeightQuietly(topView, 0);
					collapseArmed = false;
					touchDown = false;
				}
				break;
			}

			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(ev);
			}

			// An index error from the base list is reported as an unhandled event instead of being
			// thrown.
			try {
				return super.onTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				return false;
			}
		}

		public void setCanScroll(boolean canScroll) {
			this.canScroll = canScroll;
		}

		public void setEnableLoadMore(boolean enableLoadMore) {
			loadMoreEnabled = enableLoadMore;
		}

		public void setGestureDetector(GestureDetector detector) {
			this.gestureDetector = detector;
		}

		public void setOnLoadMoreListener(PullToRefreshBase.OnLoadMoreListener loadMoreListener) {
			this.loadMoreListener = loadMoreListener;
		}

		/**
		 * The height the header grows back to on expansion; it is 0 until this is called.
		 */
		public void setTopHeight(int topHeight) {
			this.topHeight = topHeight;
		}

	}
}
