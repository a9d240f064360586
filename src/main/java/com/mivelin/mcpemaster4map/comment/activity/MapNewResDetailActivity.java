/*
 * Shows one map's detail screen. getBundleExtras keeps the whole start bundle and a few of its
 * values, and initViewsAndEvents wires the banner and keeps the tab strip and the pager in step.
 * loadData asks the presenter for the detail. The presenter answers through showResourceDetail,
 * which fills the title and banner and only then gives the pager its two fragments, or through
 * showException or showNetError, which both load again. Event-bus events from the info tab switch
 * to the comment tab or go to downloadMap, which either opens an installed world or starts a new
 * download.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailResourceBean;
import com.mivelin.mcpemaster4map.comment.presenter.impl.ResourceDetailPresenterImpl;
import com.mivelin.mcpemaster4map.comment.serverapi.ResourceDetailRequest;
import com.mivelin.mcpemaster4map.comment.utils.CommentUtils;
import com.mivelin.mcpemaster4map.comment.view.IResourceDetailView;
import com.mivelin.mcpemaster4map.comment.view.widget.BannerHorizontalScrollView;
import com.mivelin.mcpemaster4map.comment.view.widget.ScrollTabPage;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetworkManager;
import com.mivelin.mcpemaster4map.common.utils.ToastUtils;
import com.mivelin.mcpemaster4map.common.view.ui.BaseActivity;
import com.mivelin.mcpemaster4map.mapdownload.task.ResourceDownloadTask;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * A map's detail: its pictures on top, then the info tab and the comments tab. Started with the
 * extras detailId, resDetailType, isDownload, baseType, isThird, frompath and sorttype; the tabs
 * get the same extras as arguments once the detail has loaded.
 */
public class MapNewResDetailActivity extends BaseActivity<IResourceDetailView, ResourceDetailPresenterImpl>
        implements IResourceDetailView, BannerHorizontalScrollView.ImageClickListener,
        ScrollTabPage.TabpageSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Page positions: TAB_INFO matches the first tab title and the first page, and TAB_COMMENT
     * matches the second.
     */
    private static final int TAB_INFO = 0;
    private static final int TAB_COMMENT = 1;

    /**
     * Kept whole so each tab's arguments start as a copy of every start extra.
     */
    private Bundle extras;
    private String detailId;
    private String resDetailType;
    private String fromPath;
    private String sortType;
    /**
     * Null until showResourceDetail runs, and still null if the answer has no resources;
     * downloadMap does nothing while it is null.
     */
    private ResourceDetailResourceBean resource;

    private TextView titleText;
    private BannerHorizontalScrollView banner;
    private ScrollTabPage tabPage;
    private ViewPager viewPager;

    @Override
    public ResourceDetailPresenterImpl createPresenter() {
        return new ResourceDetailPresenterImpl(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
        detailId = extras.getString("detailId");
        resDetailType = extras.getString(CommentUtils.resDetailTypeKey);
        fromPath = extras.getString(CommentUtils.fromPathKey);
        sortType = extras.getString(CommentUtils.sortTypeKey);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.map_new_detail_layout;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.comment_viewpager);
    }

    @Override
    protected void initViewsAndEvents() {
        titleText = (TextView) findViewById(R.id.detail_title);
        banner = (BannerHorizontalScrollView) findViewById(R.id.detail_banner);
        tabPage = (ScrollTabPage) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.comment_viewpager);
        banner.setShowIndicator(true);
        banner.setImageClickListener(this);
        tabPage.setTabs(new String[]{getString(R.string.detail_tab_info), getString(R.string.detail_tab_comment)}, 2);
        tabPage.setOnSelectedListener(this);
        // Tab taps move the pager (onTabSelected), and swipes move the tab strip (onPageSelected).
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void loadData() {
        // A new request is built each time, so the retries from showException and showNetError
        // send a fresh one.
        ResourceDetailRequest request = new ResourceDetailRequest();
        request.setDetailId(detailId);
        presenter.loadDetail(request);
    }

    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public void showErrorMessage(int resource) {
    }

    /** The error view's retry (no network: showNetError) is handed here: the detail loads again. */
    @Override
    public void showException(String msg) {
        loadData();
    }

    @Override
    public void showNetError() {
        loadData();
    }

    @Override
    public void showResourceDetail(ResourceDetailBean resourceDetailBean) {
        resource = resourceDetailBean.getResult().getResources();
        // Copied so the keys added below do not change the activity's own extras; both fragments
        // then receive this same Bundle.
        final Bundle args = new Bundle(extras);
        args.putSerializable("resourceDetailBean", resourceDetailBean);
        // Without resources, the title, the banner and the title, author and size arguments are
        // skipped, but the pager is still set, so both tabs appear.
        if (resource != null) {
            titleText.setText(resource.getTitle());
            banner.setImageList(resource);
            args.putString("title", resource.getTitle());
            args.putString("authorUId", resource.getAuthorUserId());
            // objectSize is added only when it is known, so a tab reading it must allow for the
            // key being absent.
            if (resource.getObjectSize() != null) {
                args.putLong("objectSize", resource.getObjectSize());
            }
        }
        // FragmentPagerAdapter reuses a fragment the manager already holds for a position, so
        // getItem runs only for positions that have none.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the info tab; every other position is the comment tab.
                Fragment fragment = position == TAB_INFO ? new MapDetailInfoFragment() : new MapCommentFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public void onImageClick(int idx, ResourceDetailResourceBean bean) {
        Intent intent = new Intent(this, PictureBrowseActivity.class);
        // The image list must be Serializable at run time, or this cast throws ClassCastException.
        intent.putExtra("imageList", (Serializable) bean.getResourcesImages());
        intent.putExtra("title", bean.getTitle());
        // idx is the clicked picture, so the browser opens at that picture.
        intent.putExtra("position", idx);
        startActivity(intent);
    }

    @Override
    public void onTabSelected(ScrollTabPage tabpage, int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageSelected(int position) {
        tabPage.setCurrentItemIndex(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter event) {
        switch (event.getEventCode()) {
            case MapDetailInfoFragment.EVENT_TYPE_COMMENT:
            case MapDetailInfoFragment.EVENT_TYPE_RANK:
                // Both the comment and the rank events just move the pager to the comment tab.
                viewPager.setCurrentItem(TAB_COMMENT);
                break;
            case MapDetailInfoFragment.EVENT_TYPE_DOWNLOAD:
                // A detail opened from a recommendation leaves the one below it subscribed too.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    downloadMap();
                }
                break;
            default:
                break;
        }
    }

    /**
     * As a list row's button: an installed map (a world folder named by its address) starts the
     * game on its world; otherwise the map is downloaded, unless it is downloading already, storage
     * may not be written or there is no network.
     */
    private void downloadMap() {
        if (resource == null) {
            return;
        }
        String address = resource.getAddress();
        // The world folder name comes from the map's address; a null path means no world is known
        // for it.
        String worldPath = WorldUtil.getWorldPath(WorldUtil.getWorldName(address));
        if (worldPath != null && new File(worldPath).isDirectory()) {
            ToolUtils.startWorld(this, worldPath);
        } else if (ToolUtils.downloadProgress.containsKey(address)) {
            ToastUtils.showCustomToast(this, resource.getTitle() + " " + getString(R.string.toast_download_repeat));
        } else if (ToolUtils.hasWritePermission(this)) {
            if (NetworkManager.isNetworkConnected(this)) {
                // Marked before the task starts, so another tap now is caught as a repeat above.
                ToolUtils.downloadProgress.put(address, 0);
                HashMap<String, String> map = new HashMap<>();
                map.put("from_path", fromPath);
                map.put("sortName", sortType);
                map.put("typeName", resDetailType);
                // The tracked values come from the start extras: source path, sort and resource
                // type.
                DataTrackerManager.getInstance().onEvent("map_download_event_key", map);
                // Runs on the task's shared threadPool and saves under the folder name given here.
                new ResourceDownloadTask(resource, "mcpemaster4map/map").executeOnExecutor(ResourceDownloadTask.threadPool);
            } else {
                ToastUtils.showCustomToast(this, getString(R.string.net_null_down));
            }
        }
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getCustomToolBar() {
        return null;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }
}
