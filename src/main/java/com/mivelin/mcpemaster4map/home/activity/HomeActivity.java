/*
 * Runs the main screen. Views are wired in initViewsAndEvents, types and sort orders arrive from
 * the presenter into showTypeSortList, and showChoices turns them into a dropdown whose pick
 * stores typeId, sortId, date and sortName. Every pick rebuilds the filtered list fragment, and
 * getFragment passes the stored filter to each new list fragment as arguments. Tab taps and bus
 * events go through showTab, which sets nextTag before changeFragment and toggles the filter bar,
 * the more button and the tab selection. Bus events also drive the red point and the banner flag.
 */
package com.mivelin.mcpemaster4map.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fyber.requesters.RewardedVideoRequester;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.fyber.event.FyberSDKStartedEvent;
import com.mivelin.mcpemaster4map.advertising.fyber.event.RewardVideoResultEvent;
import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;
import com.mivelin.mcpemaster4map.common.view.ui.BaseActivity;
import com.mivelin.mcpemaster4map.common.view.ui.BaseFragment;
import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortBean;
import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortModel;
import com.mivelin.mcpemaster4map.home.bean.McResourceAttrsEntity;
import com.mivelin.mcpemaster4map.home.bean.McResourceClassifyEntity;
import com.mivelin.mcpemaster4map.home.presenter.HomeTypeSortPresenter;
import com.mivelin.mcpemaster4map.home.presenter.impl.HomeTypeSortPresenterImpl;
import com.mivelin.mcpemaster4map.home.serverapi.HomeTypeSortRequest;
import com.mivelin.mcpemaster4map.home.view.IHomeTypeSortView;
import com.mivelin.mcpemaster4map.home.view.widget.CustomPopupWindow;
import com.mivelin.mcpemaster4map.home.view.widget.SlidingMenu;
import com.mivelin.mcpemaster4map.maptoolkit.activity.MapToolkitFragment;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MapToolkitUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.CustomPopupWindowUtil;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the side menu, the toolbar, the type and sort filter bar, the map list or My maps
 * in the middle, and the bottom bar that switches between them and starts the game.
 */
public class HomeActivity extends BaseActivity<IHomeTypeSortView, HomeTypeSortPresenter>
        implements IHomeTypeSortView, View.OnClickListener {

    /**
     * Fragment tags handed to changeFragment. The filtered list always reuses CHOOSE_TAG, which is
     * why showChosenList removes the old one first.
     */
    private static final String NEWEST_TAG = "Newest-1";
    private static final String CHOOSE_TAG = "2_HomePageByChooseFragment_2";
    private static final String TOOLKIT_TAG = "MapToolkitFragment";

    private View toolBarView;
    private SlidingMenu slidingMenu;
    private View filterBar;
    private View redPoint;
    private TextView typeText;
    private TextView sortText;

    private List<McResourceClassifyEntity> types;
    private List<McResourceAttrsEntity> sorts;
    /**
     * Stays -1 until a type is picked, and is passed as is to the list fragments.
     */
    private int typeId = -1;
    /**
     * Stays 0 until a sort is picked; the date branch treats any value not above 0 as no sort
     * chosen.
     */
    private int sortId;
    /**
     * The attributeId of the picked date item, 0 until one is picked.
     */
    private int date;
    private String sortName;

    /** The list the map tab shows: the newest maps until a type or sort is chosen. */
    private String listTag = NEWEST_TAG;
    /** The tag changeFragment is switching to; getFragment builds its fragment when it is new. */
    private String nextTag = NEWEST_TAG;
    /**
     * Set by event code 12386 and cleared in onPause, and read through isBannerVisible.
     */
    private boolean bannerVisible;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected View getCustomToolBar() {
        // Built once and cached. It is inflated without a parent, so its layout params are set
        // here to full width.
        if (toolBarView == null) {
            toolBarView = LayoutInflater.from(this).inflate(R.layout.home_toolbar_view, null);
            toolBarView.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return toolBarView;
    }

    @Override
    protected void initViewsAndEvents() {
        ToolUtils.init(this);
        // Default sort name passed to the list fragments before any sort is picked.
        sortName = getString(R.string.home_sort_newest);
        slidingMenu = (SlidingMenu) findViewById(R.id.home_slide_root);
        filterBar = findViewById(R.id.top_view);
        redPoint = findViewById(R.id.bottom_red_point);
        typeText = (TextView) findViewById(R.id.tv_type);
        sortText = (TextView) findViewById(R.id.tv_sort);
        // Each id must resolve to a view, or setOnClickListener throws on null.
        for (int id : new int[]{R.id.btn_menu, R.id.btn_share, R.id.menu_more_btn, R.id.view_type, R.id.view_sort,
                R.id.home_page, R.id.toolkit_page, R.id.start_mc_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        // Home starts selected, matching listTag's newest list.
        findViewById(R.id.home_page).setSelected(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fyber needs no start call; the lists ask for their first video on this event.
        EventBusManager.post(new FyberSDKStartedEvent(10086110, null));
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    /**
     * Builds the fragment for nextTag, which showTab set just before. The toolkit gets no
     * arguments, while a list gets the current filter: after type id 5 and sort 3, for example, a
     * HomePageByChooseFragment gets typeId 5, sortId 3, date 0 and that sort's name.
     */
    @Override
    public BaseFragment getFragment() {
        if (TOOLKIT_TAG.equals(nextTag)) {
            return new MapToolkitFragment();
        }
        BaseFragment fragment = CHOOSE_TAG.equals(nextTag) ? new HomePageByChooseFragment() : new HomePageFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        args.putInt("sortId", sortId);
        args.putInt("date", date);
        args.putString("sortName", sortName);
        fragment.setArguments(args);
        return fragment;
    }

    private void showTab(String tag) {
        boolean toolkit = TOOLKIT_TAG.equals(tag);
        // nextTag must be set before changeFragment so that getFragment builds the right kind.
        nextTag = tag;
        changeFragment(tag);
        // The filter bar belongs to the lists, and the more button to the toolkit.
        filterBar.setVisibility(toolkit ? View.GONE : View.VISIBLE);
        findViewById(R.id.menu_more_btn).setVisibility(toolkit ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_page).setSelected(!toolkit);
        findViewById(R.id.toolkit_page).setSelected(toolkit);
    }

    /** Replaces the filtered list, whose tag never changes, by one for the current choice. */
    private void showChosenList() {
        Fragment old = getSupportFragmentManager().findFragmentByTag(CHOOSE_TAG);
        if (old != null) {
            // Removed synchronously so that the next changeFragment does not find and reuse the
            // old list; allowing state loss lets it run after the state is saved.
            getSupportFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        // From now on the home tab shows the filtered list, and nothing switches back to the
        // newest one.
        listTag = CHOOSE_TAG;
        showTab(CHOOSE_TAG);
    }

    @Override
    public HomeTypeSortPresenter createPresenter() {
        return new HomeTypeSortPresenterImpl(this, this);
    }

    @Override
    protected void loadData() {
        // Also run from showChoices while types are still null.
        HomeTypeSortRequest request = new HomeTypeSortRequest();
        request.setBaseTypeId(1);
        presenter.loadTypeSort(request);
    }

    @Override
    public void showTypeSortList(HomeTypeSortBean homeTypeSortBean) {
        // Both lists come from one result, and types being non-null is what showChoices takes as
        // loaded.
        types = homeTypeSortBean.getResult().getTypes();
        sorts = homeTypeSortBean.getResult().getItems();
    }

    /**
     * Errors leave types null, so the next dropdown tap retries the load.
     */
    @Override
    public void showTypeSortError(int error) {
    }

    /** Types, or sorts and date limits (items whose attributeCode is "date"), in a dropdown. */
    private void showChoices(View anchor, final boolean typeChoice) {
        // Before the lists have loaded, a tap only starts loading: no dropdown shows and the user
        // has to tap again.
        if (types == null) {
            loadData();
            return;
        }
        List<HomeTypeSortModel> models = new ArrayList<>();
        // Each model's position is its list index, which the click listener uses to index back
        // into the same list.
        for (int i = 0; i < (typeChoice ? types.size() : sorts.size()); i++) {
            HomeTypeSortModel model = new HomeTypeSortModel();
            model.setPosition(i);
            model.setSortOrTypeName(typeChoice ? types.get(i).getTypeName() : sorts.get(i).attributeName);
            models.add(model);
        }
        CustomPopupWindow popupWindow = new CustomPopupWindow(this, anchor);
        popupWindow.addItems(models);
        popupWindow.setOnPopupWindowClickListener(new CustomPopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupItemClick(int position) {
                if (typeChoice) {
                    typeId = types.get(position).getId();
                    typeText.setText(types.get(position).getTypeName());
                } else {
                    McResourceAttrsEntity sort = sorts.get(position);
                    // A date item sets only date and leaves sortId alone unless none is chosen.
                    // Example: with sorts [a sort item with id 3, a date item with id 7] and no
                    // sort chosen, picking the date gives date 7, sortId 3 and that sort item's
                    // name.
                    if ("date".equals(sort.attributeCode)) {
                        date = sort.attributeId;
                        // A date goes with a sort: with none chosen yet, the server's first one.
                        for (int i = 0; sortId <= 0 && i < sorts.size(); i++) {
                            if ("sort".equals(sorts.get(i).attributeCode)) {
                                sortId = sorts.get(i).attributeId;
                                sortName = sorts.get(i).attributeName;
                            }
                        }
                    } else {
                        sortId = sort.attributeId;
                        sortName = sort.attributeName;
                    }
                    // The label shows the tapped item even when it is a date, while sortName keeps
                    // the sort's name.
                    sortText.setText(sort.attributeName);
                }
                // Any pick, type or sort, rebuilds the filtered list with the new values.
                showChosenList();
            }
        });
    }

    public boolean isBannerVisible() {
        return bannerVisible;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                if (slidingMenu.isOpen()) {
                    slidingMenu.closePane();
                } else {
                    slidingMenu.openPane();
                }
                break;
            case R.id.btn_share:
                DialogFactory.shareAppText(this);
                break;
            case R.id.menu_more_btn:
                new CustomPopupWindowUtil(this).show(v);
                break;
            case R.id.view_type:
                showChoices(v, true);
                break;
            case R.id.view_sort:
                showChoices(v, false);
                break;
            case R.id.home_page:
                // Shows whichever list is current: the newest one, or the filtered one once a pick
                // has been made.
                showTab(listTag);
                break;
            case R.id.toolkit_page:
                // Opening the toolkit clears the map-news flag and hides the red point at once.
                PrefUtil.setMapNews(this, false);
                redPoint.setVisibility(View.GONE);
                showTab(TOOLKIT_TAG);
                break;
            case R.id.start_mc_btn:
                // Starts the game at the world location stored in preferences.
                ToolUtils.startWorld(this, PrefUtil.getWorldLocation(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8796 with result data is forwarded, and its close status extra is
        // posted to the bus under code 10010110.
        if (requestCode == 8796 && data != null) {
            EventBusManager.post(new RewardVideoResultEvent(10010110,
                    data.getStringExtra(RewardedVideoRequester.EXTRA_CLOSE_STATUS)));
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /** Switching to home shows the map list, refreshed data (a map was downloaded) the red point, 12386 the banner's report. */
    @Override
    protected void onEventComing(EventCenter event) {
        switch (event.getEventCode()) {
            case MapToolkitUtil.EVENT_SWITCH_TO_HOME:
                showTab(listTag);
                break;
            case MapToolkitUtil.EVENT_REFRESH_DATA:
                // The red point follows the stored map-news flag whenever data is refreshed.
                redPoint.setVisibility(PrefUtil.getMapNewsShowed(this) ? View.VISIBLE : View.GONE);
                break;
            case 12386:
                bannerVisible = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, since the flag may change while another screen is in front.
        redPoint.setVisibility(PrefUtil.getMapNewsShowed(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so isBannerVisible is false until the event comes again.
        bannerVisible = false;
    }

    @Override
    public void onBackPressed() {
        // Back always shows the exit confirmation dialog instead of the default handling.
        DialogFactory.showExitConfirmDialog(this);
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
