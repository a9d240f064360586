/*
 * Shows empty, error, loading and no-network states by inflating a new layout through an
 * ILoadingViewHelper on each call and passing it to the helper's showLayout; restore asks the
 * helper to go back to the original view. A null or empty message falls back to a string resource,
 * except for loading, which keeps its layout's text.
 */
package com.mivelin.mcpemaster4map.common.loading;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.view.widget.CustomTextButton;

public class LoadingViewHelperController {

    private static final String TAG = LoadingViewHelperController.class
            .getSimpleName();

    private ILoadingViewHelper helper;

    /**
     * Wraps the given view in a LoadingViewHelper; the other constructor accepts any
     * ILoadingViewHelper.
     */
    public LoadingViewHelperController(View view) {
        this(new LoadingViewHelper(view));
    }

    public LoadingViewHelperController(ILoadingViewHelper helper) {
        this.helper = helper;
    }

    /**
     * 展示默认视图
     */
    public void restore() {
        helper.restoreView();
    }

    /**
     * 展示无数据视图
     *
     * @param msg 无数据提示语
     */
    public void showEmpty(String msg, View.OnClickListener listener) {
        // Each call inflates a new view, so text and a listener set on an earlier empty view do
        // not carry over.
        View empty = helper.inflate(R.layout.loading_empty_view1);

        TextView empty_info = (TextView) empty.findViewById(R.id.tvWait);
        if (!TextUtils.isEmpty(msg)) {
            empty_info.setText(msg);
        } else {
            String emptyInfo = helper.getContext().getResources().getString(R.string.no_content_list);
            empty_info.setText(emptyInfo);
        }
        // With a null listener the view gets no click handler; otherwise a tap anywhere on it
        // calls the listener.
        if(listener != null) {
            empty.setOnClickListener(listener);
        }

        helper.showLayout(empty);
    }

    /**
     * 展示错误视图
     *
     * @param msg 错误信息
     */
    public void showError(String msg, View.OnClickListener listener) {
        View error = helper.inflate(R.layout.loading_error);

        TextView error_info = (TextView) error.findViewById(R.id.empty_info);
        if (!TextUtils.isEmpty(msg)) {
            error_info.setText(msg);
        } else {
            String error_msg = helper.getContext().getResources().getString(R.string.pull_to_refresh_refreshing_label);
            error_info.setText(error_msg);
        }
        if(listener != null) {
            error.setOnClickListener(listener);
        }
        helper.showLayout(error);
    }

    /**
     * 展示读取数据中视图
     *
     * @param msg 提示信息
     */
    public void showLoading(String msg) {
        View loading = helper.inflate(R.layout.empty_info_loading);

        // With no message, the prompt keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(msg)) {
            TextView loading_prompt = (TextView) loading
                    .findViewById(R.id.empty_prompt);
            loading_prompt.setText(msg);
        }
        helper.showLayout(loading);
        // The icon's drawable must be an AnimationDrawable; the animation starts after the view
        // has been handed to the helper.
        ImageView loadingImageView = (ImageView)loading.findViewById(R.id.loading_icon);
        startLoadingAnimation(loadingImageView);
    }

    /**
     * 展示网络错误视图
     *
     * @param listener 重新刷新点击事件
     */
    public void showNetworkError(final View.OnClickListener listener) {
        View networkerror = helper
                .inflate(R.layout.loading_no_network_see_other);

        CustomTextButton reloading_btn = (CustomTextButton) networkerror
                .findViewById(R.id.tvSetNetwork);
        // The button and the whole view share one listener, so a tap on either calls it; a null
        // listener leaves both without click handling.
        if (listener != null) {
            reloading_btn.setOnClickListener(listener);
            networkerror.setOnClickListener(listener);
        }
        helper.showLayout(networkerror);
    }

    /**
     * A running animation is stopped and then started again, so it begins anew.
     */
    private void startLoadingAnimation(ImageView loadingImageView) {
        AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImageView.getDrawable();
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
            loadingAnimation.start();
        } else {
            loadingAnimation.start();
        }
    }
}
