/*
 * Loads resource detail for an activity view and drives a LoadingNoAutomaticManager built over the
 * view's root view. The request goes through ResourceDetailModelImpl. onStart shows layout 4, a
 * non-empty result is passed to showResourceDetail, an empty one shows layout 2, and onComplete
 * hides the loading view. Error statuses pick layout 3 or layout 1, each with a click handler that
 * reports to the view.
 */
package com.mivelin.mcpemaster4map.comment.presenter.impl;

import android.content.Context;
import android.view.View;

import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.comment.model.IResourceDetailModel;
import com.mivelin.mcpemaster4map.comment.model.impl.ResourceDetailModelImpl;
import com.mivelin.mcpemaster4map.comment.presenter.IResourceDetailPresenter;
import com.mivelin.mcpemaster4map.comment.serverapi.ResourceDetailRequest;
import com.mivelin.mcpemaster4map.comment.view.IResourceDetailView;
import com.mivelin.mcpemaster4map.common.loading.LoadingNoAutomaticManager;
import com.mivelin.mcpemaster4map.common.subscriber.BaseSubscriber;
import com.mivelin.mcpemaster4map.common.subscriber.SubscriberListener;

public class ResourceDetailPresenterImpl extends IResourceDetailPresenter {

    IResourceDetailView view;
    private IResourceDetailModel model;
    private Context context;
    LoadingNoAutomaticManager loadingManager;
    public ResourceDetailPresenterImpl(Context context, IResourceDetailView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.context = context;
        this.view = view;
        this.model = new ResourceDetailModelImpl();
        // getRootView() is read in the constructor, so the view must already have its root view
        // when the presenter is built.
        loadingManager=new LoadingNoAutomaticManager(this.view.getRootView());
    }

    @Override
    public void loadDetail(ResourceDetailRequest resourceDetailRequest) {
        model.getResourceDetail(view.getRxActivityLifeManager(), resourceDetailRequest, new BaseSubscriber<ResourceDetailBean>(new SubscriberListener() {
            @Override
            public void onNext(Object t) {
                    handleDetailResult((ResourceDetailBean)t);
            }

            @Override
            public void onError(int status) {
                // Statuses not listed show no layout; onComplete does not follow an error, so the
                // loading layout is hidden here. showErrorMessage below still runs for every status.
                switch (status) {
                    case 401:
                    case 1002:
                    case 1003:
                        // Clicking this layout does not retry the request; it only calls
                        // showException. The presenter's view is reached through
                        // ResourceDetailPresenterImpl.this because the click parameter is also
                        // named view.
                        loadingManager.showLayout(3, new LoadingNoAutomaticManager.LoadingManagerClickListener() {
                            @Override
                            public void onClick(View view) {
                                ResourceDetailPresenterImpl.this.view.showException("SERVER_INTERNAL_ERROR");
                            }
                        });
                        break;
                    case 1004:
                    case 1005:
                    case 9999:
                        // Statuses 1004, 1005 and 9999 share layout 1, whose click calls
                        // showNetError.
                        loadingManager.showLayout(1, new LoadingNoAutomaticManager.LoadingManagerClickListener() {
                            @Override
                            public void onClick(View view) {
                                        ResourceDetailPresenterImpl.this.view.showNetError();

                            }
                        });
                        break;
                    default:
                        loadingManager.hideLoadingView();
                        break ;
                }
                view.showErrorMessage(status);
            }

            private void handleDetailResult(ResourceDetailBean dataBean){
                // A null bean or a null result is dropped without any layout change here.
                if (dataBean != null && dataBean.getResult() != null){
                    // Data counts as empty only when both recommend and resources are null; if
                    // either one is present, the detail is shown.
                    if (dataBean.getResult().getRecommend()==null&&dataBean.getResult().getResources()==null){//数据为空
                        loadingManager.showLayout(2,null);
                    }else{
                        view.showResourceDetail(dataBean);
                    }
                }
            }

            @Override
            public void onStart() {
                // Layout 4 is shown before any result arrives; after a success it is hidden by
                // onComplete, and after an error by onError.
                loadingManager.showLayout(4,null);
            }

            @Override
            public void onComplete() {
                loadingManager.hideLoadingView();
            }
        }, context));
    }
}
