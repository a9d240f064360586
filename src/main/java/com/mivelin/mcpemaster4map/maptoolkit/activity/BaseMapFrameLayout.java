/*
 * Builds the shared map-toolkit screen by inflating one layout into itself and keeping its child
 * views in fields. It moves that screen between a few display states: normal mode, a select panel
 * with a select-all box and a delete button, a confirm panel that may show a native ad, and hidden
 * bars. Subclasses implement onSelectAllChanged and may override onConfirmClick. The context menu
 * is hidden in two cases: a press on the overlay outside the menu, or any scroll-state change of a
 * list this view listens to. The view fields are set only in initViews, so every state method
 * needs it to have run first.
 */
package com.mivelin.mcpemaster4map.maptoolkit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.applovin.AppLovinNativeAdLoader;
import com.mivelin.mcpemaster4map.maptoolkit.utils.Measure;

public abstract class BaseMapFrameLayout extends FrameLayout implements AbsListView.OnScrollListener {

    /**
     * Set only by the Context constructor. It is used to inflate layouts, load font assets and get
     * the ad loader.
     */
    private Context context;
    protected Typeface robotoTypeface;
    protected ImageView iconImage;
    protected Typeface minecraftTypeface;
    protected LinearLayout toolbarLayout;
    protected LinearLayout actionBarLayout;
    protected LinearLayout infoLayout;
    protected LinearLayout menuLayout;

    protected Button confirmButton;
    protected Button extraButton;
    protected TextView leftButtonText;
    protected TextView rightButtonText;
    protected TextView tipsText;
    protected TextView messageText;
    protected View overlayView;
    private LinearLayout adContainer;
    protected TextView statusText;
    protected LinearLayout bottomLayout;
    protected LinearLayout statusLayout;
    protected LinearLayout titleBarLayout;
    protected CheckBox selectAllCheckBox;
    protected ListView listView;

    /**
     * This constructor inflates and binds every view, so the instance is ready for the state
     * methods as soon as it returns.
     */
    public BaseMapFrameLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Leaves context unset and does not call initViews.
     */
    public BaseMapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void initViews() {
        // The layout is inflated with this view as its parent, so rootView is this layout and its
        // children are attached here.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_map_toolkit, this);
        minecraftTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/minecraft.ttf");
        robotoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        tipsText = (TextView) rootView.findViewById(R.id.tipsText);
        //状态栏布局
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_bar);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.ll_status);
        leftButtonText = (TextView) rootView.findViewById(R.id.tv_left_button);
        leftButtonText.setTypeface(minecraftTypeface);
        rightButtonText = (TextView) rootView.findViewById(R.id.tv_right_button);
        rightButtonText.setTypeface(minecraftTypeface);
        //标题说明布局
        messageText = (TextView) rootView.findViewById(R.id.tv_tip);
        iconImage = (ImageView) rootView.findViewById(R.id.iv_message_icon);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);

        toolbarLayout = (LinearLayout) rootView.findViewById(R.id.ll_toolbar);
        actionBarLayout = (LinearLayout) rootView.findViewById(R.id.ll_action_bar);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.ll_info);
        adContainer = (LinearLayout) rootView.findViewById(R.id.ll_ad_container);
        menuLayout = (LinearLayout) rootView.findViewById(R.id.context_menu_layout);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);

        overlayView = rootView.findViewById(R.id.view_overlay);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_select_all);

        extraButton = (Button) rootView.findViewById(R.id.btn_extra);
        // The extra button starts hidden, and nothing in this class shows it again.
        extraButton.setVisibility(GONE);
        // Runs after all the lookups, because the listeners use overlayView and selectAllCheckBox.
        bindListeners();
    }


    /**
     * 设置监听器
     */
    private void bindListeners(){
        overlayView.setOnTouchListener(touchListener);
        selectAllCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the checkbox state as it is after the click, so a click that ticks the
                // box sends true.
                onSelectAllChanged(selectAllCheckBox.isChecked());
            }
        });
    }

    /**
     * 在菜单布局之外按下时，隐藏菜单布局
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press outside the menu's visible rectangle hides the menu and consumes the
            // touch. Any other event returns false and passes through.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect menuRect = new Rect();
                menuLayout.getGlobalVisibleRect(menuRect);
                // The rectangle is in window coordinates; the press is in the overlay's own.
                int[] overlayLocation = new int[2];
                v.getLocationInWindow(overlayLocation);
                menuRect.offset(-overlayLocation[0], -overlayLocation[1]);
                // Example: the menu spans (100,200)-(300,400) in the window and the overlay starts
                // at window (0,50). The rectangle becomes (100,150)-(300,350), so a press at
                // (50,160) falls outside it and the menu is hidden.
                if (!Measure.isInRect(event.getX(), event.getY(), menuRect.left, menuRect.top, menuRect.right, menuRect.bottom)) {
                    menuLayout.setVisibility(GONE);
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * 重置布局
     */
    public void resetLayout(){
        // Goes through showDefaultState, so the status text ends as default_status, not the
        // default_tips set by normal mode.
        showDefaultState();
    }


    /**
     * Each call replaces any listener already set on that button. A type other than these two
     * values changes nothing.
     */
    public void setButtonListener(String buttonType, OnClickListener listener) {
        if (buttonType == "left") {
            leftButtonText.setOnClickListener(listener);
        }
        if (buttonType == "right") {
            rightButtonText.setOnClickListener(listener);
        }
    }

    /**
     * 展示确认面板
     *
     * @param message
     * @param confirmText //确认按钮文字，为null时隐藏按钮
     * @param extraText   //未使用
     */
    public void showConfirmPanel(String message, String confirmText, String extraText) {
        messageText.setText(message);
        infoLayout.setVisibility(View.VISIBLE);
        AppLovinNativeAdLoader nativeAdLoader = AppLovinNativeAdLoader
                .getInstance(context);
        // Each call made while ads are available inserts another ad view at index 0 of
        // adContainer, ahead of what is already there.
        if (nativeAdLoader.hasAds()) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_native_ad_view, null);
            ImageView adIV = (ImageView) rootView.findViewById(R.id.iv_ad);
            nativeAdLoader.showRandomAd(context, adIV, "");
            adContainer.addView(rootView, 0);
        }
        // A null confirmText hides the button. Otherwise the button's click goes to
        // onConfirmClick, which does nothing unless a subclass overrides it.
        if (confirmText != null) {
            confirmButton.setVisibility(VISIBLE);
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMapFrameLayout.this.onConfirmClick();
                }
            });
        } else {
            confirmButton.setVisibility(GONE);
        }
    }

    /**
     * Called with the checkbox state after a user click. Programmatic setChecked calls do not
     * reach it.
     */
    public abstract void onSelectAllChanged(boolean isChecked);


    public void showDefaultState() {
        showNormalMode();
        // Has to run after showNormalMode, which sets default_tips on the same view; this call
        // overwrites it.
        statusText.setText(getResources().getString(R.string.default_status));
    }

    /**
     * 显示提示操作栏
     */
    public void setActionBarVisible(boolean isVisible) {
        // Both branches hide the context menu. Passing false does not hide the action bar;
        // hideActionBar does that.
        if (isVisible) {
            menuLayout.setVisibility(GONE);
            actionBarLayout.setVisibility(VISIBLE);
        } else {
            menuLayout.setVisibility(GONE);
        }
    }


    /**
     * Hook for the confirm button wired in showConfirmPanel; empty here.
     */
    public void onConfirmClick() {

    }

    /**
     * 恢复默认选项
     */
    public  void restoreDefaultState(){
        showNormalMode();
    }

    /**
     * 普通选项
     */
    public void showNormalMode() {
        // Normal mode hides the status row and the select-all box, and shows the bottom bar and
        // the status text.
        statusLayout.setVisibility(View.GONE);
        leftButtonText.setText(R.string.map_back);
        setActionBarVisible(true);
        bottomLayout.setVisibility(VISIBLE);
        selectAllCheckBox.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(getResources().getString(R.string.default_tips));
        // Even in normal mode, the left button's click runs exitSelectMode.
        setButtonListener("left", new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSelectMode();
            }
        });
    }

    public void enterSelectMode() {
        showSelectPanel();
    }

    /**
     * 选择面板
     */
    public void showSelectPanel() {
        // Unlike normal mode, this shows the status row and the right delete button, and it hides
        // the status text.
        statusLayout.setVisibility(View.VISIBLE);
        titleBarLayout.setVisibility(VISIBLE);
        leftButtonText.setText(R.string.map_back);
        leftButtonText.setVisibility(VISIBLE);
        rightButtonText.setText(R.string.map_delete);
        rightButtonText.setBackgroundResource(R.drawable.btn_green_rect);
        rightButtonText.setPadding(0, 0, 0, 0);
        rightButtonText.setVisibility(VISIBLE);
        setActionBarVisible(true);
        bottomLayout.setVisibility(VISIBLE);
        selectAllCheckBox.setVisibility(VISIBLE);
        // Clears the box on every entry so an earlier select-all does not carry over. setChecked
        // does not fire the click listener, so onSelectAllChanged is not called.
        selectAllCheckBox.setChecked(false);
        statusText.setVisibility(GONE);
        setButtonListener("left", new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSelectMode();
            }
        });
    }

    /**
     * 退出选择
     */
    public void exitSelectMode(){
        // Hides the action bar first, then setActionBarVisible(false) hides the context menu.
        // Together they leave both bars hidden.
        hideActionBar();
        setActionBarVisible(false);
        bottomLayout.setVisibility(GONE);
        statusText.setVisibility(GONE);
        selectAllCheckBox.setVisibility(VISIBLE);
    }

    /**
     * 隐藏提示栏
     */
    public void hideActionBar() {
        actionBarLayout.setVisibility(GONE);
    }

    /**
     * 隐藏信息面板
     */
    public void hideInfoPanel() {
        infoLayout.setVisibility(GONE);
    }


    /**
     * 隐藏工具箱
     */
    public void hideToolbar() {
        toolbarLayout.setVisibility(GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll-state change, including a return to idle, closes an open context menu.
        menuLayout.setVisibility(GONE);
    }

    /**
     * 设置选择全部选项状态
     * @param check
     */
    public void setCbSelectAllStatus(boolean check) {
        // Updates only the box. Because the click listener does not fire, onSelectAllChanged is
        // not called.
        selectAllCheckBox.setChecked(check);
    }

    protected void setTips(String tips) {
        // The tip is appended to the tip_prefix string, so a null tips shows the text "null" after
        // the prefix.
        tipsText.setText(getResources().getString(R.string.tip_prefix) + tips);
    }
}
