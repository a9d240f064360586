/*
 * Fragment view contract that receives either a loaded comment list or an int error status.
 */
package com.mivelin.mcpemaster4map.comment.view;

import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.common.view.base.IBaseFragmentView;

public interface IUserCommentView extends IBaseFragmentView {
    void showCommentError(int statusErr);

    void showCommentList(CommentListBean commentListBean);
}
