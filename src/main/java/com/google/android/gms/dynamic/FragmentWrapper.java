package com.google.android.gms.dynamic;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Lint's NewApi check is off for the whole class, so framework Fragment calls above the app's
 * minimum API level raise no warning here.
 */
@SuppressLint({"NewApi"})
public final class FragmentWrapper extends IFragmentWrapper.Stub {
    private Fragment a;

    // Built only through a(Fragment), which never wraps a null fragment.
    private FragmentWrapper(Fragment fragment) {
        this.a = fragment;
    }

    // Returns null for a null fragment, so d() and h() give null when there is no parent or target
    // fragment.
    public static FragmentWrapper a(Fragment fragment) {
        if (fragment != null) {
            return new FragmentWrapper(fragment);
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
        // The wrapper must unwrap to a View; anything else fails with ClassCastException at this
        // cast.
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
        // The same null rule as a(Fragment) applies: no parent means a null result, not an empty
        // wrapper.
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
        // getView() is null before the fragment's view exists; ObjectWrapper still wraps it, so the
        // caller gets a wrapper around null.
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
