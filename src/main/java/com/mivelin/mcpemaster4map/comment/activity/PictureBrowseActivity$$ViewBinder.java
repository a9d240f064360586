/*
 * ButterKnife binder for PictureBrowseActivity. bind finds two required views by id in the source,
 * casts them and assigns the pager and dots fields, and findRequiredView fails if either view is
 * missing. unbind nulls both fields so the activity no longer holds the views.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class PictureBrowseActivity$$ViewBinder<T extends com.mivelin.mcpemaster4map.comment.activity.PictureBrowseActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, 2131493219, "field 'mViewPager'"), 2131493219, "field 'mViewPager'"));
    target.dotsLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131493220, "field 'mGameAdDot'"), 2131493220, "field 'mGameAdDot'"));
  }

  @Override
  public void unbind(T target)
  {
    target.mViewPager = null;
    target.dotsLayout = null;
  }
}
