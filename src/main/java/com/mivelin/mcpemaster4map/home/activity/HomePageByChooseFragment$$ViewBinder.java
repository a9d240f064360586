/*
 * Fills the fragment's two view fields from the given source through the Finder, with each field
 * looked up as a required view and cast to its type. Unbind clears the same two fields.
 */
package com.mivelin.mcpemaster4map.home.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HomePageByChooseFragment$$ViewBinder<T extends com.mivelin.mcpemaster4map.home.activity.HomePageByChooseFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes along with the id, and the lookup and the cast use that
    // same id.
    view = finder.findRequiredView(source, 2131493068, "field 'mHomeMapRoot'");
    target.homeMapRoot = finder.castView(view, 2131493068, "field 'mHomeMapRoot'");
    view = finder.findRequiredView(source, 2131493069, "field 'mPullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, 2131493069, "field 'mPullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.homeMapRoot = null;
    target.pullToRefreshListView = null;
  }
}
