/*
 * Binds four views from the fragment's layout to the fragment's package-visible fields in bind,
 * and clears the same four fields in unbind. Each lookup goes through the finder, which throws
 * when the view is missing, with the quoted field name in its message.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MapCommentFragment$$ViewBinder<T extends com.mivelin.mcpemaster4map.comment.activity.MapCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493105, "field 'loadingFrameLayout'");
    target.loadingFrameLayout = finder.castView(view, 2131493105, "field 'loadingFrameLayout'");
    view = finder.findRequiredView(source, 2131493119, "field 'mCommentRootLayout'");
    target.mCommentRootLayout = finder.castView(view, 2131493119, "field 'mCommentRootLayout'");
    view = finder.findRequiredView(source, 2131493120, "field 'mNoCommentTipLayout'");
    target.mNoCommentTipLayout = finder.castView(view, 2131493120, "field 'mNoCommentTipLayout'");
    view = finder.findRequiredView(source, 2131493122, "field 'mGotoMcpeMasterGPPage'");
    target.mGotoMcpeMasterGPPage = finder.castView(view, 2131493122, "field 'mGotoMcpeMasterGPPage'");
  }

  /**
   * Sets every field that bind filled back to null, so the fragment keeps no views after
   * unbinding. Any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.loadingFrameLayout = null;
    target.mCommentRootLayout = null;
    target.mNoCommentTipLayout = null;
    target.mGotoMcpeMasterGPPage = null;
  }
}
