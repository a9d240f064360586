package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Same delegation as FragmentWrapper, but for the support-library Fragment. No NewApi suppression is
 * needed.
 */
public final class SupportFragmentWrapper extends IFragmentWrapper.Stub {
    private Fragment a;

    private SupportFragmentWrapper(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Returns null for a null fragment, so d() and h() give null when there is no parent or target
     * fragment.
     */
    public static SupportFragmentWrapper a(Fragment fragment) {
        if (fragment != null) {
            return new SupportFragmentWrapper(fragment);
        }
        return null;
    }

    @Override
    public IObjectWrapper a() {
        return ObjectWrapper.a(this.a.getActivity());
    }

    @Override
    public void a(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        this.a.startActivityForResult(intent, requestCode);
    }

    @Override
    public void a(IObjectWrapper view) {
        // The wrapper must unwrap to a View, or this cast throws ClassCastException.
        this.a.registerForContextMenu((View) ObjectWrapper.a(view));
    }

    @Override
    public void a(boolean hasMenu) {
        this.a.setHasOptionsMenu(hasMenu);
    }

    @Override
    public Bundle b() {
        return this.a.getArguments();
    }

    @Override
    public void b(IObjectWrapper view) {
        this.a.unregisterForContextMenu((View) ObjectWrapper.a(view));
    }

    @Override
    public void b(boolean isVisible) {
        this.a.setMenuVisibility(isVisible);
    }

    @Override
    public int c() {
        return this.a.getId();
    }

    @Override
    public void c(boolean retain) {
        this.a.setRetainInstance(retain);
    }

    @Override
    public IFragmentWrapper d() {
        return a(this.a.getParentFragment());
    }

    @Override
    public void d(boolean hint) {
        this.a.setUserVisibleHint(hint);
    }

    @Override
    public IObjectWrapper e() {
        return ObjectWrapper.a(this.a.getResources());
    }

    @Override
    public boolean f() {
        return this.a.getRetainInstance();
    }

    @Override
    public String g() {
        return this.a.getTag();
    }

    @Override
    public IFragmentWrapper h() {
        return a(this.a.getTargetFragment());
    }

    @Override
    public int i() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public boolean j() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public IObjectWrapper k() {
        // A fragment without a view yet gives a wrapper around null, not a null wrapper.
        return ObjectWrapper.a(this.a.getView());
    }

    @Override
    public boolean l() {
        return this.a.isAdded();
    }

    @Override
    public boolean m() {
        return this.a.isDetached();
    }

    @Override
    public boolean n() {
        return this.a.isHidden();
    }

    @Override
    public boolean o() {
        return this.a.isInLayout();
    }

    @Override
    public boolean p() {
        return this.a.isRemoving();
    }

    @Override
    public boolean q() {
        return this.a.isResumed();
    }

    @Override
    public boolean r() {
        return this.a.isVisible();
    }
}
