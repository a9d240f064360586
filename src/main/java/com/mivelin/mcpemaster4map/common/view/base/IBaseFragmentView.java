/*
 * Fragment counterpart of the screen contract. It has the same state calls, except that showError
 * takes an int code, and it hands out an RxFragmentLifeManager for lifecycle binding.
 */
package com.mivelin.mcpemaster4map.common.view.base;

import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;

/** What every fragment shows while a request runs or fails. */
public interface IBaseFragmentView {
    void showLoading(String msg);

    void hideLoading();

    void showNoData(String msg);

    void showException(String msg);

    void showNetError();

    void showError(int code);

    RxFragmentLifeManager getRxFragmentLifeManager();
}
