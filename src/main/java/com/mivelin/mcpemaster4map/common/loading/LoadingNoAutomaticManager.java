/*
 * Switches a root view among four state panels (no network, no result, network exception, loading)
 * by making one visible and the other three GONE. The constructor looks the panels up by id once,
 * and each public call does nothing unless all of them were found. showLayout picks a panel by an
 * int code, attaches the caller's click listener for the two network states, and starts the
 * loading frame animation. hideLoadingView clears all the panels.
 */
package com.mivelin.mcpemaster4map.common.loading;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.view.widget.CustomTextButton;

public class LoadingNoAutomaticManager {
    /**
     * Stays null when the constructor gets a null root; the panel fields then stay null too, and
     * hasInitView makes every public method a no-op.
     */
    private View rootView;
    private LinearLayout noNetWorkLinearLayout;// 无网络布局
    private LinearLayout networkExceptionLayout;// 网络异常布局
    private LinearLayout noResultLayout;// 无数据布局
    private LinearLayout loadingLayout;// 加载中布局

    /**
     * Callback for clicks on the no-network button and on the network exception panel; it receives
     * the clicked view.
     */
    public interface LoadingManagerClickListener {
        void onClick(View v);
    }

    /**
     * Panels are looked up only here, so they must already be in rootView's hierarchy; any id that
     * is not found leaves its field null, which disables the class.
     */
    public LoadingNoAutomaticManager(View rootView) {
        if (rootView != null) {
            this.rootView = rootView;
            noNetWorkLinearLayout = (LinearLayout) this.rootView.findViewById(R.id.no_network_layout);
            networkExceptionLayout = (LinearLayout) this.rootView.findViewById(R.id.network_exception_layout);
            noResultLayout = (LinearLayout) this.rootView.findViewById(R.id.no_result_layout);
            loadingLayout = (LinearLayout) this.rootView.findViewById(R.id.loading_layout);
        }
    }

    /**
     * True only when the root and all four panels are non-null; both public methods check this
     * first.
     */
    private boolean hasInitView() {
        boolean flag = false;
        if ((rootView != null) && (noNetWorkLinearLayout != null)
                && (networkExceptionLayout != null)
                && (noResultLayout != null) && (loadingLayout != null)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Requires the view to exist, to be shown on screen through its ancestors (isShown) and to
     * have its own visibility set to VISIBLE.
     */
    private boolean isShowing(View view) {
        boolean flag = false;
        if ((view != null) && view.isShown()
                && (view.getVisibility() == View.VISIBLE)) {
            flag = true;
        }
        return flag;
    }

    /**
     * The icon's drawable must be an AnimationDrawable or the cast throws; a running animation is
     * stopped before start so that it plays from the beginning again.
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

    /**
     * 隐藏loading状态条
     */
    public void hideLoadingView() {
        // Acts only while the loading panel is on screen; if, say, the no-result panel is showing
        // instead, this call leaves it visible.
        if (hasInitView() && isShowing(loadingLayout)) {
            loadingLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            networkExceptionLayout.setVisibility(View.GONE);
            noNetWorkLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param viewToShow     1无网络布局 2无数据布局 3网络异常布局 4正在加载布局
     * @param btnClickListener 无网络或网络异常时的点击事件
     */
    public void showLayout(int viewToShow, final LoadingManagerClickListener btnClickListener) {
        // Codes: 1 no network, 2 no result, 3 network exception, 4 loading; any other value, such
        // as 0, falls to default and changes nothing.
        if (hasInitView()) {
            switch (viewToShow) {
                case 1:// 无网络布局
                    // When this panel is already showing, only the others are hidden and the
                    // listener bound by the earlier call stays; the new btnClickListener is
                    // ignored.
                    if (isShowing(noNetWorkLinearLayout)) {
                        networkExceptionLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        noNetWorkLinearLayout.setVisibility(View.VISIBLE);
                        CustomTextButton setNetwork = (CustomTextButton) noNetWorkLinearLayout.findViewById(R.id.tvSetNetwork);// 设置网络按钮
                        // btnClickListener is checked at click time, so passing null leaves the
                        // button doing nothing.
                        setNetwork.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (btnClickListener != null) {
                                    btnClickListener.onClick(v);
                                }
                            }
                        });
                        networkExceptionLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:// 无数据布局
                    if (isShowing(noResultLayout)) {
                        networkExceptionLayout.setVisibility(View.GONE);
                        noNetWorkLinearLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                        networkExceptionLayout.setVisibility(View.GONE);
                        noNetWorkLinearLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case 3:// 网络异常布局
                    // Here the whole exception panel takes the click rather than a button inside
                    // it; as with code 1, a panel that is already showing keeps its earlier
                    // listener.
                    if (isShowing(networkExceptionLayout)) {
                        noNetWorkLinearLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        networkExceptionLayout.setVisibility(View.VISIBLE);
                        networkExceptionLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (btnClickListener != null) {
                                    btnClickListener.onClick(v);
                                }
                            }
                        });
                        noResultLayout.setVisibility(View.GONE);
                        noNetWorkLinearLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4:// 正在加载中布局
                    // Unlike the other codes, loading is made visible and its animation is
                    // restarted even when the panel is already showing.
                    loadingLayout.setVisibility(View.VISIBLE);
                    ImageView loadingImageView = (ImageView) loadingLayout.findViewById(R.id.loading_icon);
                    startLoadingAnimation(loadingImageView);
                    networkExceptionLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    noNetWorkLinearLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

}
