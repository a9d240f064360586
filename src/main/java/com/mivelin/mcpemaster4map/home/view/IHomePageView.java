/*
 * View contract for the newest-maps list: a presenter hands it one page of date groups through
 * showHomeList, next to the base fragment callbacks.
 */
package com.mivelin.mcpemaster4map.home.view;

import com.mivelin.mcpemaster4map.common.view.base.IBaseFragmentView;
import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;

/** The newest-maps list: one page of date groups at a time. */
public interface IHomePageView extends IBaseFragmentView {
    void showHomeList(HomeListResponseBean homeListResponseBean);
}
