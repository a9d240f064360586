/*
 * Base activity that adds presenter wiring and tag-based fragment switching on top of
 * RxBaseActivity. super.onCreate runs the whole RxBaseActivity setup first. On a fresh start it
 * then adds the subclass's first fragment. After that it creates the presenter, attaches this
 * activity as its view and, only when a presenter exists, forwards each later lifecycle step to a
 * shared RxActivityLifeManager. Fragments share one container and are switched by hiding and
 * showing, with a tracked list that keeps the attached count small. A flag set in
 * onSaveInstanceState and cleared on restore or resume makes back presses finish instead of
 * touching the back stack.
 */
package com.mivelin.mcpemaster4map.common.view.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.utils.McpMasterUtils;
import com.mivelin.mcpemaster4map.common.view.base.IBaseActivityView;
import com.mivelin.mcpemaster4map.common.view.base.IFragmentCallBack;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;

import java.util.ArrayList;
import java.util.List;

/**
 ****************************************************************
 * 功能描述：Activity基类
 *<p></p>
 ****************************************************************
 */
public abstract class BaseActivity<T, M extends AbsBasePresenter<T>> extends RxBaseActivity implements IBaseActivityView, IFragmentCallBack {

    /**
     * Built by createPresenter in onCreate; when it is null, no view is attached, no lifecycle
     * manager is fetched and loadData is never called.
     */
    protected M presenter;

    /**
     * Fetched only when a presenter exists, so every lifecycle forward below uses the same
     * presenter null check; otherwise it stays null.
     */
    protected RxActivityLifeManager rxActivityLifeManager;
    /** For management of fragments and open up the activity */
    private List<Fragment> mFragments;

    /**
     * Fragment currently shown, hidden at the start of the next changeFragment; it is null after
     * recreation, so the saved tag is used to find what to hide.
     */
    private Fragment mFragment;

    /**
     * Tag of the last fragment shown by changeFragment, written to the saved state and read back
     * in onCreate.
     */
    private String mCurrentTag;
    /** For record the state of fragment, use to restore when view removed */
    private volatile boolean mSaveStatus = false;

    /**
     * Looked up by id after each setContentView; null when the layout has no view with that id.
     */
    protected Toolbar mToolbar;

    /** Set once the instance state has been saved, reset on restore and on resume */
    protected volatile boolean hasOnSaveInstance;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getFragmentContainerId() {
        // -1 marks no container; both fragment-adding paths throw when a subclass keeps this
        // default.
        return -1;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        // Only read when toggleOverridePendingTransition is true, which it is not here, so this
        // null never reaches the switch in RxBaseActivity.
        return null;
    }

    @Override
    public void changeFragment(String tag) {
        if(!McpMasterUtils.isInvalidActivity(this)) {
            // For example, with A shown and B requested, A is hidden and B is either added or
            // shown again, then both the current fragment and the current tag become B.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            // Trimmed before anything is hidden, so at most 4 tracked fragments stay attached. The
            // fragment to show moves to the newest end first, so the trim never removes it.
            if (fragment != null && mFragments.remove(fragment)) {
                mFragments.add(fragment);
            }
            clearFragmentStack(transaction, mFragments);
            // 先隐藏当前的fragment
            if(mFragment != null) {
                transaction.hide(mFragment);
            }else {
                // 有时候当前的fragment为null,则隐藏缓存当当前的tag的fragment
                Fragment curFragment = getSupportFragmentManager().findFragmentByTag(mCurrentTag);
                if(curFragment != null) {
                    transaction.hide(curFragment);
                }
            }

            // A tag the fragment manager does not know means a first visit: a fresh fragment from
            // getFragment is tracked, added under the tag and, when addFragmentToBack is true, put
            // on the back stack under that tag.
            if (fragment == null) {
                fragment = getFragment();
                if (getFragmentContainerId() == -1) {
                    throw new RuntimeException("The container id Which add Fragment is Invalidate");
                }
                mFragments.add(fragment);
                transaction.add(getFragmentContainerId(), fragment, tag);
                if (addFragmentToBack()) {
                    transaction.addToBackStack(tag);
                }
            } else {
                transaction.show(fragment);
            }
            mFragment = fragment;
            mCurrentTag = tag;

            // Allowing state loss lets a switch run after onSaveInstanceState without an
            // exception, though the change may then be missing from the saved state.
            transaction.commitAllowingStateLoss();

        }
    }

    @Override
    public void addFirstFragment(Fragment fragment, String tag) {
        // Used by onCreate on a fresh start; it adds without hiding anything and leaves
        // mCurrentTag unset, so only changeFragment records a tag.
        if(!McpMasterUtils.isInvalidActivity(this)){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getFragmentContainerId() == -1) {
                throw new RuntimeException("The container id Which add Fragment is Invalidate");
            }

            mFragments.add(fragment);
            transaction.add(getFragmentContainerId(), fragment, tag);
            if (addFragmentToBack()) {
                transaction.addToBackStack(tag);
            }
            mFragment = fragment;
            transaction.commitAllowingStateLoss();

        }

    }

    /**
     * 清除超过了4个的fragment
     */
    private void clearFragmentStack(FragmentTransaction transaction, List<Fragment> fragmentStack){
        // 由于用的隐藏显示,所以清除栈的同时要把移除掉
        if(fragmentStack.size() > 4) {
            // Removes entries from the front of the list, from both the transaction and the list,
            // until four remain; with five tracked, index 0 is removed, the size becomes four and
            // the loop stops.
            for(int i = 0; i < fragmentStack.size(); i++) {
                if(fragmentStack.size() == 4) {
                    break;
                }
                transaction.remove(fragmentStack.get(i));
                fragmentStack.remove(i);
            }
        }
    }

    @Override
    public void firstFragment() {
        // Pops until at most one back-stack entry is left; an empty back stack returns at once.
        while (true) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                return;
            }
            // Each pop runs at once, so the count read on the next pass already reflects it.
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * True puts each newly added fragment on the back stack and lets onBackPressed pop it.
     */
    protected abstract boolean addFragmentToBack();

    /**
     * May return null, which turns off the presenter and the lifecycle manager for this activity.
     */
    public abstract M createPresenter();

    protected abstract View getCustomToolBar();

    protected abstract boolean isApplyKitKatTranslucency();

    /**
     * Called once at the end of onCreate, only when a presenter exists and after it has been
     * attached.
     */
    protected abstract void loadData();

    @Override
    public void onBackPressed() {
        if(!McpMasterUtils.isInvalidActivity(this)) {
            if (addFragmentToBack()) {
                // Once the state is saved, popping the back stack would throw
                // IllegalStateException, so the activity finishes instead.
                if (hasOnSaveInstance) {
                    finish();
                } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                } else {
                    finish();
                }
            } else if(hasOnSaveInstance) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, null);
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

    @Override
    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }

    /**
     * 父类的初始化处理
     */
    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent setup includes setContentView and initViewsAndEvents, so both run before any
        // fragment or presenter exists here.
        super.onCreate(savedInstanceState);
        mFragments = new ArrayList<>();
        // On recreation the fragment manager brings back the fragments itself, so only the saved
        // flag and tag are read and no first fragment is added.
        if (savedInstanceState != null) {
            mSaveStatus = savedInstanceState.getBoolean("saveStatus");
            mCurrentTag = savedInstanceState.getString("saveTag");
        }else {
            BaseFragment fragment = getFragment();
            if (!mSaveStatus && fragment != null) {
                addFirstFragment(fragment,fragment.getFragmentTag());
            }
        }

        presenter = createPresenter();

        if (presenter != null){
            // The cast is unchecked, so the subclass must itself implement the view type T its
            // presenter expects.
            presenter.attachView((T) this);

            rxActivityLifeManager = RxActivityLifeManager.getInstance();
            rxActivityLifeManager.onCreate(savedInstanceState);
        }

        if (isApplyKitKatTranslucency()){
        }

        if (presenter != null){
            loadData();
        }
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null){
            rxActivityLifeManager.onStart();
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here as well as in onRestoreInstanceState, since a resumed activity may again
        // commit fragment changes and pop its back stack.
        hasOnSaveInstance = false;
        if (presenter != null){
            rxActivityLifeManager.onResume();
        }
        // Tracking runs on every resume and pause, with or without a presenter.
        DataTrackerManager.getInstance().onResume(this);
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null){
            rxActivityLifeManager.onPause();
        }
        DataTrackerManager.getInstance().onPause(this);
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null){
            rxActivityLifeManager.onStop();
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            // The view is detached before the lifecycle manager's own destroy step.
            presenter.detachView();
            rxActivityLifeManager.onDestroy();
        }
        if (mFragments != null){
            mFragments.clear();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent call binds ButterKnife and builds the loading controller before the toolbar
        // lookup.
        super.setContentView(layoutResID);
        mToolbar = ButterKnife.findById(this,R.id.toolbar);
        if(mToolbar != null) {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.bg_action_bar));
            // A custom toolbar view replaces the title and home button; without one, the home
            // button shows as up, and RxBaseActivity finishes the activity when it is pressed.
            if(getCustomToolBar() != null){
                // Removing first keeps a repeated setContentView from adding the same view to the
                // toolbar twice.
                mToolbar.removeView(getCustomToolBar());
                mToolbar.addView(getCustomToolBar());
                setSupportActionBar(mToolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }else{
                setSupportActionBar(mToolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

        }
    }


    @Override
    public BaseFragment getFragment() {
        // No first fragment by default, so onCreate adds nothing; subclasses return the fragment
        // to add first and to create in changeFragment.
        return null;
    }

    public String getFragmentTag() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before the state is written; onBackPressed reads it to avoid back-stack changes once
        // the state is saved.
        hasOnSaveInstance = true;
        // saveStatus is always written as true; onCreate reads it, together with the tag, when the
        // activity is recreated.
        outState.putBoolean("saveStatus", true);
        outState.putString("saveTag", mCurrentTag);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        hasOnSaveInstance = false;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 音频服务从Application的Context获取
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Only the audio service is taken from the application context, so the audio
                // manager is not tied to this activity; all other services resolve normally.
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public RxActivityLifeManager getRxActivityLifeManager() {
        // Null when the subclass has no presenter.
        return rxActivityLifeManager;
    }
}
