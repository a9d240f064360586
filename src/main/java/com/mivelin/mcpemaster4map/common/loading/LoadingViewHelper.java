/*
 * Swaps views in the parent that holds the target. showLayout removes the child at the target's
 * index and adds the new layout there with the target's layout params, and restoreView puts the
 * target back the same way. Parent, index and params are captured once, on the first showLayout,
 * so the target must be placed by then, and the parent's children before that index must not
 * change afterwards.
 */
package com.mivelin.mcpemaster4map.common.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a state layout in the place of a target view inside the target's parent. */
public class LoadingViewHelper implements ILoadingViewHelper {

    /**
     * The original view; it stays referenced while it is detached so that restoreView can put it
     * back.
     */
    private final View view;
    private View currentView;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;

    public LoadingViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    private void init() {
        params = view.getLayoutParams();
        parentView = view.getParent() != null ? (ViewGroup) view.getParent()
                : (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        viewIndex = parentView.indexOfChild(view);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public View inflate(int layoutResId) {
        // Inflates without a parent, so the resource's root layout_* attributes are dropped;
        // showLayout applies the target's params instead.
        return LayoutInflater.from(view.getContext()).inflate(layoutResId, null, false);
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) {
            init();
        }
        currentView = layout;
        // Skips the swap when the layout is already in place, so repeated calls with the same
        // layout change nothing.
        if (parentView.getChildAt(viewIndex) != layout) {
            // A view can have only one parent, and addView throws if the layout is still attached
            // somewhere else.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(layout, viewIndex, params);
        }
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }
}
