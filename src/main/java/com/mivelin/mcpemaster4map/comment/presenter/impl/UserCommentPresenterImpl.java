/*
 * Loads a fragment's comment list through UserCommentModelImpl and maps each outcome onto
 * IUserCommentView. Article requests get extra handling: a loading indicator when the network is
 * up, hideLoading on completion, and showException or showNetError for the listed error statuses.
 * Requests of any kind show the list or "no data" on success and pass every error status to
 * showCommentError.
 */
package com.mivelin.mcpemaster4map.comment.presenter.impl;

import android.content.Context;

import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.model.IUserCommentModel;
import com.mivelin.mcpemaster4map.comment.model.impl.UserCommentModelImpl;
import com.mivelin.mcpemaster4map.comment.presenter.IUserCommentPresenter;
import com.mivelin.mcpemaster4map.comment.serverapi.CommentListRequest;
import com.mivelin.mcpemaster4map.comment.view.IUserCommentView;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetworkManager;
import com.mivelin.mcpemaster4map.common.subscriber.BaseSubscriber;
import com.mivelin.mcpemaster4map.common.subscriber.SubscriberListener;

public class UserCommentPresenterImpl extends IUserCommentPresenter {

    IUserCommentView view;
    private IUserCommentModel model;
    Context context;
    public UserCommentPresenterImpl(Context context, IUserCommentView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.context = context;
        this.view = view;
        this.model = new UserCommentModelImpl();
    }

    @Override
    public void loadCommentList(final CommentListRequest commentRequest) {
        model.getCommentList(view.getRxFragmentLifeManager(), commentRequest, new BaseSubscriber<CommentListBean>(new SubscriberListener() {
            @Override
            public void onNext(Object t) {
                handleCommentListResult((CommentListBean)t);
            }

            private void handleCommentListResult(CommentListBean commentBean){
                // A non-null bean is shown as is, without any check on its contents; only a null
                // bean leads to showNoData.
                if (commentBean != null){
                    view.showCommentList(commentBean);
                } else {
                    view.showNoData("no data");
                }
            }

            @Override
            public void onError(int status) {
                if(commentRequest.isArticle()) {
                    // Statuses outside the two groups, and every status for a non-article request,
                    // skip this switch and reach only showCommentError.
                    switch (status) {
                        case 401:
                        case 1002:
                        case 1003: {
                            view.showException("SERVER_INTERNAL_ERROR");
                        }
                        break;
                        case 1004:
                        case 1005:
                        case 9999: {
                            view.showNetError();
                        }
                        break;
                        default:
                            break;

                    }
                }


                view.showCommentError(status);

            }

            @Override
            public void onStart() {
                // The loading indicator is skipped when isNetworkAvailable returns false, yet
                // onComplete still calls hideLoading for article requests.
                if(commentRequest.isArticle() && NetworkManager.isNetworkAvailable(context)){
                    view.showLoading("正在加载");
                }

            }

            @Override
            public void onComplete() {
                if (view!=null){
                    if(commentRequest.isArticle()) {
                        view.hideLoading();
                    }
                }
            }
        }, context));
    }
}
