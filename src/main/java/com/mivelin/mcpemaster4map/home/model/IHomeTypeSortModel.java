/*
 * Declares one asynchronous call that sends a HomeTypeSortRequest and hands the resulting
 * HomeTypeSortBean to a Subscriber, bound through an activity lifecycle manager.
 */
package com.mivelin.mcpemaster4map.home.model;

import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;
import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortBean;
import com.mivelin.mcpemaster4map.home.serverapi.HomeTypeSortRequest;

import rx.Subscriber;

public interface IHomeTypeSortModel {


    void getTypeSortList(RxActivityLifeManager rxManager, HomeTypeSortRequest request, Subscriber<HomeTypeSortBean> subscriber);
}
