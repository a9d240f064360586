/*
 * Activity view contract that receives either the type and sort choices through showTypeSortList
 * or an int error code through showTypeSortError.
 */
package com.mivelin.mcpemaster4map.home.view;

import com.mivelin.mcpemaster4map.common.view.base.IBaseActivityView;
import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortBean;

/** The screen that offers the map types and sort orders to choose from. */
public interface IHomeTypeSortView extends IBaseActivityView {
    void showTypeSortList(HomeTypeSortBean homeTypeSortBean);

    void showTypeSortError(int error);
}
