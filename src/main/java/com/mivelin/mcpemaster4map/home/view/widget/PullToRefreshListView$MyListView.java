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

/**
 * Load-more fires only when scrolling comes to rest at the end. An outside scroll listener is
 * forwarded calls instead of replacing this one.
 */
public class PullToRefreshListView$MyListView extends ListView implements AbsListView.OnScrollListener {

		private LinearLayout footerLayout;
		private PullToRefreshListView$OnLoadMoreListener loadMoreListener;
		private ProgressBar progressBar;
		private int lastVisibleEnd;
		private int totalItems;
		private boolean loading = false;
		private OnScrollListener scrollListener;
		final PullToRefreshListView parent;

		public PullToRefreshListView$MyListView(PullToRefreshListView parent, Context context) {
			super(context);
			this.parent = parent;
			initialize(context);
		}

		public PullToRefreshListView$MyListView(PullToRefreshListView parent, Context context,
				AttributeSet attrs) {
			super(context, attrs);
			this.parent = parent;
			initialize(context);
		}

		public PullToRefreshListView$MyListView(PullToRefreshListView parent, Context context,
				AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.parent = parent;
			initialize(context);
		}

		private void initialize(Context context) {
			// Goes to super because the override below would store this as the outer listener and
			// forward calls back to itself without end.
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

			if (scrollY <= 0 && getFirstVisiblePosition() == 0) {
				PullToRefreshListView$MyListView.this.requestDisallowInterceptTouchEvent(true);
			}

			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (loadMoreListener != null) {
				// If all rows fit, this returns before recording positions and before forwarding
				// to the outer listener.
				if (visibleItemCount == totalItemCount) {
					progressBar.setVisibility(View.GONE);
					return;
				}

				// Equals totalItems when the footer row is visible, e.g. 10 + 6 = 16 of 16.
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

			// Loads only on reaching idle at the end, not during a fling. Guarded by loading and
			// by the parent's refresh state.
			if (totalItems == lastVisibleEnd
					&& scrollState == SCROLL_STATE_IDLE
					&& loadMoreListener != null && !loading && !parent.self.isRefreshing()) {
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
			// Each touch lets ancestors intercept again, undoing the request made in
			// onOverScrolled.
			requestDisallowInterceptTouchEvent(false);
			boolean result = false;
			try {
				result = super.onTouchEvent(event);
			} catch (IndexOutOfBoundsException e) {

			}

			return result;
		}

		public void setOnLoadMoreListener(PullToRefreshListView$OnLoadMoreListener loadMoreListener) {
			this.loadMoreListener = loadMoreListener;
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			this.scrollListener = listener;
			super.setOnScrollListener(this);

		}
	}
