/*
 * Contract for loading resource details. The caller passes an activity lifecycle manager and a
 * request, and the result arrives only through the subscriber, since the method returns void.
 */
package com.mivelin.mcpemaster4map.comment.model;

import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.comment.serverapi.ResourceDetailRequest;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;

import rx.Subscriber;

public interface IResourceDetailModel {

    /**
     * 获取地图详情接口
     * @param subscriber
     */
    void getResourceDetail(RxActivityLifeManager rxManager, ResourceDetailRequest resourceDetailRequest, Subscriber<ResourceDetailBean> subscriber);

}
