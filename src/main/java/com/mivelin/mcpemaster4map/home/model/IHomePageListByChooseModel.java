/*
 * Declares one asynchronous call that sends a HomePageListRequest and delivers the resulting
 * HomeListByChooseBean to a Subscriber, with a fragment lifecycle manager passed in to bind it.
 */
package com.mivelin.mcpemaster4map.home.model;

import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;

import rx.Subscriber;

public interface IHomePageListByChooseModel {

    void getResourceByChoose(RxFragmentLifeManager rxManager, HomePageListRequest request, Subscriber<HomeListByChooseBean> subscriber);
}
