/*
 * Base activity that runs a fixed setup in onCreate and undoes it in onDestroy. onCreate applies
 * the optional entry transition, passes intent extras to getBundleExtras and registers with the
 * event bus when asked. It then sets the status bar flag, registers the activity with
 * BaseAppManager, measures the screen, inflates the layout, starts listening for network changes
 * and finally calls initViewsAndEvents. setContentView binds views and builds a loading controller
 * that the toggle methods drive for loading, error, empty and network-error states. onDestroy
 * unregisters the same listeners and clears input method references that still point at this
 * activity.
 */
package com.mivelin.mcpemaster4map.common.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.loading.LoadingViewHelperController;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetChangeListener;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetStateReceiver;
import com.mivelin.mcpemaster4map.common.utils.SmartBarUtils;
import com.mivelin.mcpemaster4map.common.view.manager.normalmanager.BaseAppManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 ****************************************************************
 * 功能描述：Activity基类
 *<p></p>
 ****************************************************************
 */
public abstract class RxBaseActivity extends AppCompatActivity {

    protected static final String TAG = "RxBaseActivity";
    /** The width of screen */
    protected int mScreenWidth = 0;
    /** The height of screen */
    protected int mScreenHeight = 0;
    /** The screen density */
    protected float mScreenDensity = 0f;
    /** Context */
    protected Context mContext = null;
    // ---------------------------------------------------------------------------------

    protected NetChangeListener mNetChangeObserver = null;
    /**
     * Created in setContentView only when getLoadingTargetView returns a view; while it is null,
     * every toggle method throws.
     */
    private LoadingViewHelperController loadingViewHelperController = null;

    /**
     * 在onCreate中调用，对传递过来的bundle数据进行处理
     * @param bundle
     */
    protected abstract void getBundleExtras(Bundle bundle);

    /**
     * 初始化 View 和 Event [setContentView() 调用后]
     */
    protected abstract void initViewsAndEvents();

    /**
     * 添加fragment的容器id
     * @return
     */
    protected abstract int getFragmentContainerId();

    /**
     * 添加Fragment
     * @return
     */
    protected abstract Fragment getFragment();

    /**
     * 是否支持应用沉浸式状态栏
     * @return
     */
    protected abstract boolean isApplyStatusBarTranslucency();

    /**
     * 是否需要覆盖系统的切换效果
     * @return
     */
    protected abstract boolean toggleOverridePendingTransition();

    /**
     * 覆盖系统的切换效果的动画
     * @return
     */
    protected abstract TransitionMode getOverridePendingTransitionMode();

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this closing activity; when
        // enabled, the mode must not be null, since a switch on a null enum throws
        // NullPointerException.
        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransitionMode()) {
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
            }
        }
    }

    /**
     * use eventBus after onCreate & onDestroy with
     */
    protected abstract boolean isBindEventBusHere();

    @Override protected void onCreate(final Bundle savedInstanceState) {
        // The entry animation is chosen before super.onCreate, from the same pairs that finish
        // uses.
        if(toggleOverridePendingTransition()){
            switch (getOverridePendingTransitionMode()) {
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
            }
        }

        // super
        super.onCreate(savedInstanceState);

        // bind data to intent
        Bundle bundle = getIntent().getExtras();
        // Extras reach the subclass only when the intent carries some; a plain intent skips
        // getBundleExtras.
        if (bundle != null) {
            getBundleExtras(bundle);
        }

        // bind Event Bus
        if (isBindEventBusHere()) {
            // Matched in onDestroy by the same isBindEventBusHere check, so the hook must return
            // the same value both times.
            EventBusManager.register(this);
        }

        // hide the Navigation for pad devices
        SmartBarUtils.hide(getWindow().getDecorView());

        // status bar translucency [android 4.4]
        setTranslucentStatus(isApplyStatusBarTranslucency());

        // init
        mContext = this;
        // Registered before the layout is inflated and removed as the last step of onDestroy.
        BaseAppManager.getInstance().addActivity(this);

        // screen dimensions
        DisplayMetrics dm = new DisplayMetrics();
        // Measured once per onCreate from the default display; the three screen fields stay zero
        // before this point.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenDensity = dm.density;
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;

        // contentViewLayoutID
        final int contentViewLayoutID = getContentViewLayoutID();
        // A subclass that returns 0 fails here before any inflation.
        if (0 == contentViewLayoutID) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        // This goes through the overridable setContentView, so a subclass's own setup in that
        // method, such as BaseActivity's toolbar, also runs here.
        setContentView(getContentViewLayoutID());

        // network change observer
        mNetChangeObserver = new NetChangeListener() {
            @Override public void onNetConnected(int reType) {
                super.onNetConnected(reType);
                onNetworkConnected(reType);
            }

            @Override public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();
            }


        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
        // The receiver is registered on the application context and unregistered on that same
        // context in onDestroy.
        NetStateReceiver.registerNetworkStateReceiver(getApplicationContext());

        // do others in subclass
        initViewsAndEvents();


    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // network change observer
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        // The observer is removed first, then the receiver is unregistered and its held resources
        // are released.
        NetStateReceiver.unRegisterNetworkStateReceiver(getApplicationContext());
        NetStateReceiver.clearResource();
        mNetChangeObserver = null;

        // unbind Event Bus
        if (isBindEventBusHere()) {
            EventBusManager.unregister(this);
        }

        // fix InputMethodManager leak
        fixInputMethodManagerLeak(this);
        // Run for both contexts because the input method manager may have been obtained from
        // either one.
        fixInputMethodManagerLeak(getApplicationContext());

        // finish
        BaseAppManager.getInstance().removeActivity(this);
    }

    /**
     * get contentView layout resource Id
     *
     * @return layout resource Id
     */
    protected abstract int getContentViewLayoutID();

    /**
     * when network connected
     *
     * @param type
     */
    protected abstract void onNetworkConnected(final int type);

    /**
     * when network disconnected
     */
    protected abstract void onNetworkDisConnected();


    /** setTranslucentStatus for >= 4.4 */
    protected void setTranslucentStatus(boolean on) {
        // The flag exists only from KitKat on, and older versions skip it; passing false clears
        // the flag, so it is off unless a subclass asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }

    }

    // ---------------------------------------------------------------------------------

    /**
     * onEventMainThread
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Delivered on the main thread, and only while registered through isBindEventBusHere; null
        // events are dropped.
        if (null != event) {
            onEventComing(event);
        }
    }

    /**
     * onEventComming
     *
     * @param event
     */
    protected abstract void onEventComing(EventCenter event);

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes the activity through finish, so the configured exit
            // transition applies.
            case android.R.id.home: //返回键的id

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ---------------------------------------------------------------------------------

    protected abstract View getLoadingTargetView();

    /**
     * toggle show loading
     *
     * @param toggle
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        // The controller is missing when getLoadingTargetView returned null during setContentView;
        // false calls restore instead of showing a state.
        if (null == loadingViewHelperController) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            loadingViewHelperController.showLoading(msg);
        } else {
            loadingViewHelperController.restore();
        }
    }

    /**
     * toggle show error
     *
     * @param toggle
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (null == loadingViewHelperController) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            loadingViewHelperController.showError(msg, onClickListener);
        } else {
            loadingViewHelperController.restore();
        }
    }

    /**
     * toggle show empty
     *
     * @param toggle
     */
    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (null == loadingViewHelperController) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }


        if (toggle) {
            loadingViewHelperController.showEmpty(msg, onClickListener);
        } else {
            loadingViewHelperController.restore();
        }
    }

    /**
     * toggle show network error
     *
     * @param toggle
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (null == loadingViewHelperController) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            loadingViewHelperController.showNetworkError(onClickListener);
        } else {
            loadingViewHelperController.restore();
        }
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);


        // loading view controller
        if (null != getLoadingTargetView()) {
            // The controller wraps the target view and is rebuilt on each setContentView.
            loadingViewHelperController = new LoadingViewHelperController(getLoadingTargetView());
        }
    }

    /**
     * fixInputMethodManagerLeak
     *
     * @param destContext
     */
    public void fixInputMethodManagerLeak(Context destContext) {
        // A null context or a missing input method service ends the method with nothing changed.
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Private InputMethodManager fields read by reflection; a name the platform lacks throws,
        // the error is printed and the loop moves to the next name.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Fields holding null or a non-View value are skipped; a View whose context is
                // destContext has its field set to null so the manager no longer references it.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    protected void readyGo(Class<?> cls) {
        // Starts cls with no extras; the variants below add extras only when the bundle is
        // non-null, and either start for a result or finish this activity.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void readyGo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        // requestCode is handed back to this activity's onActivityResult.
        startActivityForResult(intent, requestCode);
    }
    protected void readyGoForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (null !=  bundle){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
    protected void readyGoThenKill(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        // finish runs after startActivity, so the exit transition, when enabled, plays while the
        // new activity opens.
        finish();
    }
    protected void readyGoThenKill(Class<?> cls,Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (null !=  bundle){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Each mode picks one pair of in and out animations, used alike on entry in onCreate and on
     * exit in finish.
     */
    public enum TransitionMode {
        LEFT,RIGHT,TOP,BOTTOM,SCALE,FADE
    }
}
