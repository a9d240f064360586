/*
 * Connects AboutActivity's view fields to its layout. bind looks up each required view by id in
 * the source and casts it into qaLayout or versionText. unbind sets both fields to null so the
 * activity no longer holds the views.
 */
package com.mivelin.mcpemaster4map.about.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutActivity$$ViewBinder<T extends AboutActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.qaLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131492984, "field 'mLnQa'"), 2131492984, "field 'mLnQa'"));
        target.versionText = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131492983, "field 'mTvVersion'"), 2131492983, "field 'mTvVersion'"));
    }

    @Override
    public void unbind(T target) {
        target.qaLayout = null;
        target.versionText = null;
    }
}
