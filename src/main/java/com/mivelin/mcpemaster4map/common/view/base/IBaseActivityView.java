/*
 * Contract a screen fulfils so that callers can drive its loading, empty, error and offline
 * states, and tie requests to its lifecycle through the returned RxActivityLifeManager.
 */
package com.mivelin.mcpemaster4map.common.view.base;

import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;

/** What every screen shows while a request runs or fails. */
public interface IBaseActivityView {
    void showLoading(String msg);

    void hideLoading();

    void showNoData(String msg);

    void showException(String msg);

    void showNetError();

    void showError(String msg);

    RxActivityLifeManager getRxActivityLifeManager();
}
