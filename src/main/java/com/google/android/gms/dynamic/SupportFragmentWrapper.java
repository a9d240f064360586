/*
 * Forwards each IFragmentWrapper call to one support-library Fragment held in a single field. The
 * host activity, resources and view go back through ObjectWrapper.wrap, and views passed in for
 * the context menu come wrapped and are unwrapped and cast to View. Parent and target fragments
 * are wrapped again with wrap(Fragment), so callers move along the fragment tree one wrapper at a
 * time. Every answer reads the fragment's current state at call time.
 */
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
    /**
     * Set once in the constructor and not reassigned, so each wrapper answers for one fragment
     * only.
     */
    private Fragment fragment;

    private SupportFragmentWrapper(Fragment fragment) {
        // Reached only from wrap(Fragment), which has already ruled out null.
        this.fragment = fragment;
    }

    /**
     * Returns null for a null fragment, so getParentFragment() and getTargetFragment() give null
     * when there is no parent or target fragment.
     */
    public static SupportFragmentWrapper wrap(Fragment fragment) {
        if (fragment != null) {
            return new SupportFragmentWrapper(fragment);
        }
        return null;
    }

    @Override
    public IObjectWrapper getActivity() {
        // A detached fragment gives null here, which comes back as a wrapper around null.
        return ObjectWrapper.wrap(this.fragment.getActivity());
    }

    @Override
    public void startActivity(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The code passes through unchanged, so the result comes back to this fragment with it.
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void registerForContextMenu(IObjectWrapper view) {
        // The wrapper must unwrap to a View, or this cast throws ClassCastException.
        this.fragment.registerForContextMenu((View) ObjectWrapper.unwrap(view));
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        this.fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public Bundle getArguments() {
        return this.fragment.getArguments();
    }

    @Override
    public void unregisterForContextMenu(IObjectWrapper view) {
        // Same unwrap and View cast as registerForContextMenu.
        this.fragment.unregisterForContextMenu((View) ObjectWrapper.unwrap(view));
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        this.fragment.setMenuVisibility(isVisible);
    }

    @Override
    public int getId() {
        return this.fragment.getId();
    }

    @Override
    public void setRetainInstance(boolean retain) {
        this.fragment.setRetainInstance(retain);
    }

    @Override
    public IFragmentWrapper getParentFragment() {
        // No parent fragment means wrap() returns null, not a wrapper.
        return wrap(this.fragment.getParentFragment());
    }

    @Override
    public void setUserVisibleHint(boolean hint) {
        this.fragment.setUserVisibleHint(hint);
    }

    @Override
    public IObjectWrapper getResources() {
        // The support Fragment throws IllegalStateException here when it is not attached.
        return ObjectWrapper.wrap(this.fragment.getResources());
    }

    @Override
    public boolean getRetainInstance() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public IFragmentWrapper getTargetFragment() {
        // Like getParentFragment(): the result is null when no target fragment is set.
        return wrap(this.fragment.getTargetFragment());
    }

    @Override
    public int getTargetRequestCode() {
        // The request code given together with the target fragment, returned unchanged.
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public boolean getUserVisibleHint() {
        return this.fragment.getUserVisibleHint();
    }

    @Override
    public IObjectWrapper getView() {
        // A fragment without a view yet gives a wrapper around null, not a null wrapper.
        return ObjectWrapper.wrap(this.fragment.getView());
    }

    @Override
    public boolean isAdded() {
        return this.fragment.isAdded();
    }

    @Override
    public boolean isDetached() {
        return this.fragment.isDetached();
    }

    @Override
    public boolean isHidden() {
        return this.fragment.isHidden();
    }

    @Override
    public boolean isInLayout() {
        return this.fragment.isInLayout();
    }

    @Override
    public boolean isRemoving() {
        return this.fragment.isRemoving();
    }

    @Override
    public boolean isResumed() {
        return this.fragment.isResumed();
    }

    @Override
    public boolean isVisible() {
        return this.fragment.isVisible();
    }
}
