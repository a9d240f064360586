/*
 * Declares one asynchronous call that sends a HomePageListRequest and hands the resulting
 * HomeListResponseBean to a Subscriber, bound through a fragment lifecycle manager.
 */
package com.mivelin.mcpemaster4map.home.model;

import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;

import rx.Subscriber;

public interface IHomePageModel {

    void getResourceDetail(RxFragmentLifeManager rxManager, HomePageListRequest request, Subscriber<HomeListResponseBean> subscriber);
}
