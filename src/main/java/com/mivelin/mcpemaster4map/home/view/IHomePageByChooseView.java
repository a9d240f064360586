/*
 * View contract for the filtered map list: a presenter hands it one page of one type in one order
 * through showChooseList.
 */
package com.mivelin.mcpemaster4map.home.view;

import com.mivelin.mcpemaster4map.common.view.base.IBaseFragmentView;
import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;

/** The list of maps of one type in one order, one page at a time. */
public interface IHomePageByChooseView extends IBaseFragmentView {
    void showChooseList(HomeListByChooseBean homeListByChooseBean);
}
