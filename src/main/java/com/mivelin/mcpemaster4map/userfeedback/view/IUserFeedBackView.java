/*
 * Callbacks for the stages of one feedback upload: start, completion, an int error code, and the
 * parsed reply as a UserFeedbackBean.
 */
package com.mivelin.mcpemaster4map.userfeedback.view;

import com.mivelin.mcpemaster4map.common.view.base.IBaseActivityView;
import com.mivelin.mcpemaster4map.userfeedback.bean.UserFeedbackBean;

/** The feedback screen: the stages of one upload. */
public interface IUserFeedBackView extends IBaseActivityView {
    void onFeedBackStart();

    void onFeedBackComplete();

    void onFeedBackError(int code);

    void onFeedBackResult(UserFeedbackBean bean);
}
