package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Plain list version. Readiness rules match the expandable list.
 */
public class PullToRefreshListView extends PullToRefreshBase {

	PullToRefreshListView self;
	
	public PullToRefreshListView(Context context) {
		super(context);
		// Called in both constructors so both creation paths behave the same.
		setDisableScrollingWhileRefreshing(false);
		self = this;
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 setDisableScrollingWhileRefreshing(false);
		self = this;
	}

	/**
	 * True when empty, or when position 0 is shown with its top at or below the list's top. False
	 * if that child is not laid out.
	 */
	private boolean updateHeaderPosition() {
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

	/**
	 * True when empty, or when the last position is shown with its bottom at or above the list's
	 * bottom. The child index is last minus first visible, e.g. 20 - 15 = 5.
	 */
	private boolean canStartPull() {
		int count = ((ListView) refreshableView).getCount();
		if (count == 0) {
			return true;
		} else {
			int lastPosition = ((ListView) refreshableView).getLastVisiblePosition();
			if (lastPosition == count - 1) {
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
		PullToRefreshListView$MyListView listView = init(context, attrs);
		return listView;
	}

	protected final PullToRefreshListView$MyListView init(Context context, AttributeSet attrs) {
		PullToRefreshListView$MyListView listView = new PullToRefreshListView$MyListView(this, context, attrs);
		// Uses the framework list id so the view can be found by android.R.id.list.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return updateHeaderPosition();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return canStartPull();
	}

	public PullToRefreshListView$MyListView getrefreshableView() {
		return (PullToRefreshListView$MyListView) refreshableView;
	}
}
