/*
 * Three calls a fragment-hosting screen implements: switch to a tag, add a first fragment under a
 * tag, and firstFragment.
 */
package com.mivelin.mcpemaster4map.common.view.base;

import android.support.v4.app.Fragment;

/** Fragment switching of a screen that hosts fragments by tag. */
public interface IFragmentCallBack {
    void changeFragment(String tag);

    void addFirstFragment(Fragment fragment, String tag);

    void firstFragment();
}
