/*
 * Activity view contract that exposes its root view and shows either a resource's details or an
 * error given as an int identifier.
 */
package com.mivelin.mcpemaster4map.comment.view;

import android.view.View;

import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.common.view.base.IBaseActivityView;

public interface IResourceDetailView extends IBaseActivityView {
    View getRootView();

    void showErrorMessage(int resource);

    void showResourceDetail(ResourceDetailBean resourceDetailBean);
}
