/*
 * Contract for loading a comment list. The caller passes a fragment lifecycle manager and a
 * request, and the result arrives only through the subscriber, since the method returns void.
 */
package com.mivelin.mcpemaster4map.comment.model;

import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.serverapi.CommentListRequest;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;

import rx.Subscriber;

public interface IUserCommentModel {

    /**
     * 获取评论接口
     * @param commentListRequest
     * @param subscriber
     */
    void getCommentList(RxFragmentLifeManager rxManager, CommentListRequest commentListRequest, Subscriber<CommentListBean> subscriber);

}
