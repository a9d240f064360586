/*
 * Looks up the home fragment's map root and list views by id, casts them and stores them in the
 * fragment's fields; unbind clears those fields again.
 */
package com.mivelin.mcpemaster4map.home.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.home.view.widget.PullToRefreshExpandableListView;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is used only to label the failure when the view is missing or has another
    // type.
    view = (View) finder.findRequiredView(source, R.id.home_map_root, "field \'mHomeMapRoot\'");
      target.homeMapRoot = (FrameLayout) finder.castView(view, R.id.home_map_root, "field \'mHomeMapRoot\'");
      view = (View) finder.findRequiredView(source, R.id.map_list, "field \'mPullToRefreshExpandableListView\'");
      target.pullToRefreshListView = (PullToRefreshExpandableListView) finder.castView(view, R.id.map_list, "field \'mPullToRefreshExpandableListView\'");
  }

  /**
   * Nulls both fields set in bind, so the views must be bound again before the fragment uses them.
   */
  @Override public void unbind(T target) {
      target.homeMapRoot = null;
      target.pullToRefreshListView = null;

  }
}
