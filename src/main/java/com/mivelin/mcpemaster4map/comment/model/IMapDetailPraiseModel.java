package com.mivelin.mcpemaster4map.comment.model;

import com.mivelin.mcpemaster4map.comment.bean.MapDetailPraiseBean;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;

import rx.Subscriber;

/**
 * Both calls return void and deliver their result only through the subscriber. praiseTheRes takes
 * no deviceId, unlike getResourceLike.
 */
public interface IMapDetailPraiseModel {

    /**
     * 获取资源的喜欢状态
     * @param deviceId
     * @param resourceId
     * @param subscriber
     */
    void getResourceLike(RxFragmentLifeManager rxFragmentLifeManager, String deviceId, String resourceId, Subscriber<MapDetailPraiseBean> subscriber);

    /**
     * 喜欢/或者取消喜欢
     * @param url
     * @param subscriber
     */
    void praiseTheRes(RxFragmentLifeManager rxFragmentLifeManager, String url,Subscriber<MapDetailPraiseBean> subscriber);

}
