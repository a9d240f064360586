/*
 * Presenter contract tied to IResourceDetailView, whose single call loads resource detail for the
 * given request object.
 */
package com.mivelin.mcpemaster4map.comment.presenter;

import com.mivelin.mcpemaster4map.comment.serverapi.ResourceDetailRequest;
import com.mivelin.mcpemaster4map.comment.view.IResourceDetailView;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;

public abstract class IResourceDetailPresenter extends AbsBasePresenter<IResourceDetailView>{
    public abstract void loadDetail(ResourceDetailRequest resourceDetailRequest);
}
