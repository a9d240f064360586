/*
 * Drives a fragment's lifecycle for subclasses, which supply the layout, loading target, presenter
 * and event hooks. onCreate registers for bus events and network changes, and onDestroy undoes
 * both. onViewCreated binds the views, builds the presenter and runs initViewsAndEvents before the
 * first-visible check. The show* methods of the fragment contract all go through one
 * LoadingViewHelperController built on the target view, and lifecycle events are forwarded to an
 * RxFragmentLifeManager for binding requests.
 */
package com.mivelin.mcpemaster4map.common.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.loading.LoadingViewHelperController;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetChangeListener;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetStateReceiver;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.view.base.IBaseFragmentView;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.trello.rxlifecycle.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base: inflates the layout, binds the views, creates the presenter before
 * initViewsAndEvents, shows the loading/error/empty/no-network states on the loading target view,
 * delivers events and network changes, and calls onFirstUserVisible once, the first time the
 * fragment is shown to the user (added unhidden, shown after hiding, or made the visible page).
 */
public abstract class BaseFragment extends Fragment implements IBaseFragmentView {

    /**
     * Set in onAttach and not cleared on detach.
     */
    protected Context mContext;

    /**
     * Rebuilt in each onViewCreated; when createPresenter returns null, attach and detach are
     * skipped.
     */
    protected AbsBasePresenter presenter;

    /**
     * Exists from construction, so getRxFragmentLifeManager never returns null. Only CREATE,
     * DESTROY_VIEW and DESTROY are emitted to it here.
     */
    private final RxFragmentLifeManager rxFragmentLifeManager = new RxFragmentLifeManager();

    /**
     * Stays null when getLoadingTargetView returns null, and then every show or toggle call
     * throws.
     */
    private LoadingViewHelperController loadingViewHelperController;

    private NetChangeListener netChangeListener;

    /**
     * True from the end of onViewCreated until onDestroyView, so visibility changes while there is
     * no view never fire onFirstUserVisible.
     */
    private boolean viewReady;

    /**
     * Never reset, so onFirstUserVisible runs at most once per instance, even when the view is
     * recreated.
     */
    private boolean firstVisibleDone;

    public abstract AbsBasePresenter createPresenter();

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComing(EventCenter eventCenter);

    protected abstract void onFirstUserVisible();

    protected abstract void onNetworkConnected(int type);

    protected abstract void onNetworkDisConnected();

    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxFragmentLifeManager.onEvent(FragmentEvent.CREATE);
        if (isBindEventBusHere()) {
            // isBindEventBusHere must give the same answer in onDestroy, or the unregister there
            // will not match this register.
            EventBusManager.register(this);
        }
        // Kept in a field so that onDestroy can remove the same listener it registered.
        netChangeListener = new NetChangeListener() {
            @Override
            public void onNetConnected(int type) {
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(netChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to the default, which gives no view, so onViewCreated and
        // the setup in it do not run.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that bound fields are set before getLoadingTargetView,
        // createPresenter and initViewsAndEvents use them.
        ButterKnife.bind(this, view);
        View target = getLoadingTargetView();
        if (target != null) {
            loadingViewHelperController = new LoadingViewHelperController(target);
        }
        // The presenter exists and holds this view before initViewsAndEvents, so setup code can
        // start requests.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViewsAndEvents();
        // The fragment is marked ready only after setup and then checked at once, because a
        // visible hint that came earlier found the view not ready. Example: a pager page given
        // setUserVisibleHint(true) before its view exists fires onFirstUserVisible here.
        viewReady = true;
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // All four must hold: view ready, not fired yet, not hidden and visible hint set. The flag
        // is set before the call, so a re-entrant check cannot fire twice.
        if (viewReady && !firstVisibleDone && !isHidden() && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Streams bound to DESTROY_VIEW end here, before the views are unbound.
        rxFragmentLifeManager.onEvent(FragmentEvent.DESTROY_VIEW);
        ButterKnife.unbind(this);
        viewReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rxFragmentLifeManager.onEvent(FragmentEvent.DESTROY);
        if (presenter != null) {
            presenter.detachView();
        }
        NetStateReceiver.removeRegisterObserver(netChangeListener);
        if (isBindEventBusHere()) {
            EventBusManager.unregister(this);
        }
    }

    /**
     * Delivered on the main thread; a null event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (null != event) {
            onEventComing(event);
        }
    }

    @Override
    public RxFragmentLifeManager getRxFragmentLifeManager() {
        return rxFragmentLifeManager;
    }

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showNoData(String msg) {
        toggleShowEmpty(true, msg, null);
    }

    @Override
    public void showException(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showNetError() {
        toggleNetworkError(true, null);
    }

    /**
     * Does nothing: an error code shows no state.
     */
    @Override
    public void showError(int code) {
    }

    /**
     * Throws IllegalArgumentException when no target view was given, so subclasses that return
     * null must not call the show or toggle methods.
     */
    private LoadingViewHelperController controller() {
        if (null == loadingViewHelperController) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        return loadingViewHelperController;
    }

    /**
     * Passing false restores the target view's normal content, the same as in the other toggles.
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        if (toggle) {
            controller().showLoading(msg);
        } else {
            controller().restore();
        }
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            controller().showEmpty(msg, onClickListener);
        } else {
            controller().restore();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            controller().showError(msg, onClickListener);
        } else {
            controller().restore();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (toggle) {
            controller().showNetworkError(onClickListener);
        } else {
            controller().restore();
        }
    }
}
