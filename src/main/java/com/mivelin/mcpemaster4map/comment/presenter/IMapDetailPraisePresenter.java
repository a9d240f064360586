/*
 * Presenter contract tied to IMapDetailPraiseView, with one call that sends a praise by url and
 * one that loads a resource's like state.
 */
package com.mivelin.mcpemaster4map.comment.presenter;

import com.mivelin.mcpemaster4map.comment.view.IMapDetailPraiseView;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;

public abstract class IMapDetailPraisePresenter extends AbsBasePresenter<IMapDetailPraiseView> {

    public abstract void praise(String url);

    public abstract void loadLikeState(String deviceId, String resourceId);
}
