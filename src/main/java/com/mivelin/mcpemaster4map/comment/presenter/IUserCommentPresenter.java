/*
 * Presenter contract tied to IUserCommentView, whose single call loads the comment list described
 * by a request.
 */
package com.mivelin.mcpemaster4map.comment.presenter;

import com.mivelin.mcpemaster4map.comment.serverapi.CommentListRequest;
import com.mivelin.mcpemaster4map.comment.view.IUserCommentView;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;

public abstract class IUserCommentPresenter extends AbsBasePresenter<IUserCommentView>{
    public abstract void loadCommentList(CommentListRequest commentRequest);
}
