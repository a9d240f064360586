/*
 * Abstract presenter bound to an IUserFeedBackView, whose only operation starts the upload of one
 * feedback request.
 */
package com.mivelin.mcpemaster4map.userfeedback.presenter;

import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.userfeedback.serverapi.UserFeedBackRequest;
import com.mivelin.mcpemaster4map.userfeedback.view.IUserFeedBackView;

public abstract class UserFeedBackPresenter extends AbsBasePresenter<IUserFeedBackView>{
        public abstract void uploadFeedBack(UserFeedBackRequest request);
}
