package com.mivelin.mcpemaster4map.common.loading;

import android.content.Context;
import android.view.View;

/**
 * Lets a view's content be swapped for an inflated state layout, and later put back to the one
 * first shown.
 */
public interface ILoadingViewHelper {
    /**
     * 获取上下文
     *
     * @return 上下文
     */
    Context getContext();

    /**
     * 获取显示的视图
     *
     * @return 显示的视图
     */
    View getView();

    /**
     * 获取当前显示的视图
     *
     * @return 当前显示的视图
     */
    View getCurrentLayout();

    /**
     * 加载视图
     *
     * @param layoutResId 要加载的视图id
     * @return 加载的视图
     */
    View inflate(int layoutResId);

    /**
     * 显示视图
     *
     * @param view 要显示的视图
     */
    void showLayout(View view);

    /**
     * 恢复到最初显示的视图
     */
    void restoreView();
}
