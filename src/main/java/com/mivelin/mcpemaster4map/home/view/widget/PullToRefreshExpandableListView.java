package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase {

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
	 * True when the list is empty, or when position 0 is shown and its child's top is at or below
	 * the list's own top. Returns false while position 0 has no child laid out yet.
	 */
	private boolean updateHeaderPosition() {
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
	
	/**
	 * True when the list is empty, or when the last position is shown and its child's bottom is at
	 * or above the list's bottom. The child index is the position minus the first visible one,
	 * e.g. last 11 and first 7 give child 4.
	 */
	private boolean canStartPull() {
		int count = ((ExpandableListView) refreshableView).getCount();
		if (count == 0) {
			return true;
		} else {
			int lastPosition = ((ExpandableListView) refreshableView).getLastVisiblePosition();
			if (lastPosition == count - 1) {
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
		PullToRefreshExpandableListView$MyExpandableListView expandableListView = init(context, attrs);
		return expandableListView;
	}

	protected final PullToRefreshExpandableListView$MyExpandableListView init(Context context, AttributeSet attrs) {
		PullToRefreshExpandableListView$MyExpandableListView expandableListView = new PullToRefreshExpandableListView$MyExpandableListView(
				this, context, attrs);
		// Uses the framework list id so the view can be looked up with android.R.id.list.
		expandableListView.setId(android.R.id.list);

		return expandableListView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return updateHeaderPosition();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return canStartPull();
	}

	public PullToRefreshExpandableListView$MyExpandableListView getrefreshableView() {
		return (PullToRefreshExpandableListView$MyExpandableListView) refreshableView;
	}
}
