/*
 * Pull-to-refresh wrapper around a plain ListView, with its own OnLoadMoreListener type and no
 * top-panel handling. The inner list records the visible end and the item total on each onScroll.
 * It starts a load only when scrolling comes to rest at the end, guarded by the loading flag and
 * the outer view's refresh state. It stays its own scroll listener and forwards both scroll
 * callbacks to any listener set from outside.
 */
package com.mivelin.mcpemaster4map.home.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mivelin.mcpemaster4map.R;

public class PullToRefreshListView extends PullToRefreshBase {

	PullToRefreshListView self;
	
	public PullToRefreshListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
		self = this;
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 setDisableScrollingWhileRefreshing(false);
		self = this;
	}

	/**
	 * Returns true for an empty list, or when position 0 is shown with its top at or below the
	 * list's top.
	 */
	private boolean isFirstItemVisible() {
		int count = ((ListView) refreshableView).getCount();
		if (count == 0) {
			return true;
		}
		int firstPosition = ((ListView) refreshableView).getFirstVisiblePosition();
		if (firstPosition == 0) {// seek the header
			View headerView = ((ListView) refreshableView).getChildAt(0);
			if (headerView != null) {
				return (headerView.getTop() >= ((ListView) refreshableView).getTop());
			}
		}
		return false;
	}

	private boolean isLastItemVisible() {
		int count = ((ListView) refreshableView).getCount();
		if (count == 0) {
			return true;
		} else {
			int lastPosition = ((ListView) refreshableView).getLastVisiblePosition();
			if (lastPosition == count - 1) {
				// Adapter position minus first visible position gives the child index; e.g. last 9
				// and first 4 selects child 5.
				int position = lastPosition
						- ((ListView) refreshableView).getFirstVisiblePosition();
				View lastView = ((ListView) refreshableView).getChildAt(position);
				if (lastView != null) {
					return (lastView.getBottom() <= ((ListView) refreshableView).getBottom());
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

	protected final PullToRefreshListView.MyListView init(Context context, AttributeSet attrs) {
		PullToRefreshListView.MyListView listView = new PullToRefreshListView.MyListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isLastItemVisible();
	}

	public PullToRefreshListView.MyListView getrefreshableView() {
		return (PullToRefreshListView.MyListView) refreshableView;
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public class MyListView extends ListView implements AbsListView.OnScrollListener {

		private LinearLayout footerLayout;
		private PullToRefreshListView.OnLoadMoreListener loadMoreListener;
		private ProgressBar progressBar;
		/**
		 * Set by onScroll and compared in onScrollStateChanged. Equal values mean the last row,
		 * footer included, is on screen.
		 */
		private int lastVisibleEnd;
		private int totalItems;
		private boolean loading = false;
		/**
		 * External listener stored by the setOnScrollListener override, while the list itself
		 * stays registered with the framework.
		 */
		private OnScrollListener scrollListener;

		public MyListView(Context context) {
			super(context);
			initialize(context);
		}

		public MyListView(Context context,
				AttributeSet attrs) {
			super(context, attrs);
			initialize(context);
		}

		public MyListView(Context context,
				AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initialize(context);
		}

		private void initialize(Context context) {
			// Calls the superclass directly. Going through the override would store this as
			// scrollListener and make onScroll forward to itself endlessly.
			super.setOnScrollListener(this);
			final LayoutInflater inflater = LayoutInflater.from(context);
			footerLayout = (LinearLayout) inflater.inflate(
					R.layout.pulltorefresh_listview_footer, this, false);
			footerLayout.setVisibility(View.GONE);
			progressBar = (ProgressBar) footerLayout
					.findViewById(R.id.progress_view);
			this.addFooterView(footerLayout);
		}

		public void triggerLoadMore() {
			if (loadMoreListener != null) {
				footerLayout.setVisibility(View.VISIBLE);
				loadMoreListener.onLoadMore();
			}
		}

		/**
		 * Must be called after each load finishes, because it clears the loading flag that
		 * otherwise blocks every later load.
		 */
		public void onLoadComplete() {
			loading = false;
			hideFooter();
		}

		public void hideFooter() {
			footerLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(
				AccessibilityNodeInfo info) {
			try {
				super.onInitializeAccessibilityNodeInfo(info);
			} catch (IndexOutOfBoundsException e) {
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected void onOverScrolled(int scrollX, int scrollY,
				boolean clampedX, boolean clampedY) {

			// At the top, keeps the parent from taking over the gesture so the over-scroll stays
			// with the list.
			if (scrollY <= 0 && getFirstVisiblePosition() == 0) {
				PullToRefreshListView.MyListView.this.requestDisallowInterceptTouchEvent(true);
			}

			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (loadMoreListener != null) {
				// All rows fit on screen: the spinner is hidden and the stored end and total stay
				// unchanged. This return also skips forwarding to scrollListener.
				if (visibleItemCount == totalItemCount) {
					progressBar.setVisibility(View.GONE);
					return;
				}

				lastVisibleEnd = firstVisibleItem + visibleItemCount;
				this.totalItems = totalItemCount;
			}

			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Loads only once scrolling settles at the end, e.g. 20 of 20 rows with the list idle,
			// and never while a load or refresh is already running.
			if (totalItems == lastVisibleEnd
					&& scrollState == SCROLL_STATE_IDLE
					&& loadMoreListener != null && !loading && !self.isRefreshing()) {
				footerLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				loading = true;
				triggerLoadMore();

			}

			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Lets the parent intercept again, releasing the request made in onOverScrolled. An
			// IndexOutOfBoundsException from the superclass is swallowed and the event counts as
			// unhandled.
			requestDisallowInterceptTouchEvent(false);
			boolean result = false;
			try {
				result = super.onTouchEvent(event);
			} catch (IndexOutOfBoundsException e) {

			}

			return result;
		}

		public void setOnLoadMoreListener(PullToRefreshListView.OnLoadMoreListener loadMoreListener) {
			this.loadMoreListener = loadMoreListener;
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			this.scrollListener = listener;
			// Re-registers this so scroll events still pass through the load-more logic before
			// they are forwarded.
			super.setOnScrollListener(this);

		}
	}
}
