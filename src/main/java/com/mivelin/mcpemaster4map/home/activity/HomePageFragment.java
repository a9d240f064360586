/*
 * Shows a paged, pull-to-refresh expandable list of map resources grouped by timestamp, loaded
 * through HomePagePresenterImpl, which answers through showHomeList, showNoData, showException or
 * showNetError. A pull calls onRefresh, which requests page 1 and replaces every group. Reaching
 * the end calls onLoadMore, which requests the next page and appends it. isLoadingMore and pageNum
 * are set before each request and read when the answer arrives. A receiver registered in onResume
 * and removed in onPause feeds download results through messageHandler into the ';'-delimited
 * worldNames string that marks downloaded maps in the adapter. A download request reaches
 * onDownloadComplete, which may show a reward video first; the video's close status later arrives
 * as an event and starts the saved download.
 */
package com.mivelin.mcpemaster4map.home.activity;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.fyber.MapDownloadListener;
import com.mivelin.mcpemaster4map.advertising.fyber.event.ReportHomeBannerVisableEvent;
import com.mivelin.mcpemaster4map.advertising.fyber.fyber.rewardvideo.FyberRewardVideoRequest;
import com.mivelin.mcpemaster4map.advertising.fyber.manager.RewardVideoRulerManager;
import com.mivelin.mcpemaster4map.advertising.fyber.utils.AdjustEventReportUtils;
import com.mivelin.mcpemaster4map.channel.utils.ChannelUtils;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.log.LogManager;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.utils.AbsBaseLoaderUtil;
import com.mivelin.mcpemaster4map.common.utils.ToastUtils;
import com.mivelin.mcpemaster4map.common.view.ui.BaseFragment;
import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;
import com.mivelin.mcpemaster4map.home.bean.MapRefreshResource;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.home.presenter.impl.HomePagePresenterImpl;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.view.IHomePageView;
import com.mivelin.mcpemaster4map.home.view.adpater.HomePageListAdapter;
import com.mivelin.mcpemaster4map.home.view.widget.PullToRefreshBase;
import com.mivelin.mcpemaster4map.home.view.widget.PullToRefreshExpandableListView;
import com.mivelin.mcpemaster4map.mapdownload.broadcast.ResourceDownloadBroadcast;
import com.mivelin.mcpemaster4map.maptoolkit.event.RefreshDataEvent;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MapToolkitUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.DialogFactory;
import com.litl.mcbox.pesdk.archive.WorldItem;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, MapDownloadListener<HomePageListAdapter.ViewHolder>,
        IHomePageView, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener, DialogFactory.ShowRewordVideoListener {

    /**
     * Package-private so that HomePageFragment$$ViewBinder in the same package can assign it.
     */
    @Bind(R.id.home_map_root)
    FrameLayout homeMapRoot;

    @Bind(R.id.map_list)
    PullToRefreshExpandableListView pullToRefreshListView;


    /**
     * Read from the arguments in onCreate and handed to the adapter; a missing key leaves it null.
     */
    private String sortName;
    private PullToRefreshExpandableListView.MyExpandableListView listView;
    HomePageListAdapter adapter;
    private ImageView headerImage;

    private ResourceDownloadBroadcast downloadReceiver;
    /**
     * Each name is wrapped in ';', e.g. ';A;B;'; the bare ';' stands for no worlds.
     */
    String worldNames = ";";
    private FyberRewardVideoRequest rewardVideoRequest;
    /**
     * Download held back while the reward video is offered; set by onDownloadComplete and started
     * by the close event.
     */
    private ResourceDetailEntity rewardEntity;
    private HomePageListAdapter.ViewHolder rewardViewHolder;
    private View headerView;
    /**
     * Limits the impression report to one per visible period; cleared on pause and when hidden.
     */
    private boolean adjustReported = false;
    /**
     * Set before each request: true makes showHomeList append and merge, false makes it replace.
     */
    volatile boolean isLoadingMore;
    /**
     * Last page requested: 1 after a refresh or retry, plus one for each load-more.
     */
    int pageNum; // 页数
    /**
     * Mirrors the adapter's groups so the next page can be merged into the last one. Created in
     * initViewsAndEvents as a CopyOnWriteArrayList, whose iterators never throw
     * ConcurrentModificationException.
     */
    private List<MapRefreshResource> refreshResources;

    /**
     * Handles messages from ResourceDownloadBroadcast. arg1 1 appends the finished map's name and
     * posts a refresh event, -1 only shows a failure toast, and any other value just pushes the
     * names again. msg.obj must not be null, since toString runs before the status is checked.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getString needs an attached fragment, so late messages are dropped.
            if (!isAdded()) {
                return;
            }
            int status = msg.arg1;
            String mapName = msg.obj.toString();
            switch (status) {
                case 1:
                    // e.g. ';A;' plus map 'B' becomes ';A;B;'.
                    worldNames = worldNames + mapName + ";";
                    ToastUtils.showCustomToast(McpMasterApplication.getAppContext(), getString(R.string.notify_map_done));
                    EventBusManager.post(new RefreshDataEvent(MapToolkitUtil.EVENT_REFRESH_DATA, null));
                    break;

                case -1:
                    ToastUtils.showCustomToast(McpMasterApplication.getAppContext(), getString(R.string.notify_map_failed));
                    break;
            }
            if (adapter != null) {
                adapter.setDownloadedNames(worldNames);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 加载列表数据
     *
     * @param pageNum  页码
     * @param loadType 1 切频道加载数据 2 下拉刷新加载数据 3 加载更多数据
     */
    private void loadPage(int pageNum, int loadType) {
        HomePageListRequest request = new HomePageListRequest();
        request.setChooseLoadData(false);
        if (loadType == 1) {//切频道加载数据
            // Only type 1 (first load and the error retries) asks for the loading view; types 2
            // and 3 do not.
            request.setRequiredShowLoading(true);
        } else {
            request.setRequiredShowLoading(false);
        }
        request.setPageNum(pageNum);
        ((HomePagePresenterImpl) presenter).loadPage(request);
    }

    public HomePagePresenterImpl newPresenter() {
        return new HomePagePresenterImpl(getActivity(), this);
    }

    @Override
    public void showHomeList(HomeListResponseBean homeListResponseBean) {
        if (!isAdded()) {
            return;
        }
        if (homeListResponseBean == null) {
            return;
        }
        // The merge below reads dataList.get(0) on load-more, so a load-more page must hold at
        // least one group.
        List<MapRefreshResource> dataList = homeListResponseBean.getAllData();


        // A load-more page can continue the timestamp group that ended the previous page. Its items
        // are then merged into that last group and the adapter's copy is replaced, so one timestamp
        // never shows two headers. The merged list is the existing group's own list, changed in
        // place. A refresh or first load replaces every group, so nothing is merged.
        if (isLoadingMore && refreshResources != null && refreshResources.size() > 0) {

            // e.g. last shown group T1:[a,b] and new page [T1:[c], T2:[d]]: existItems becomes
            // [a,b,c], and dataList becomes [T1:[a,b,c], T2:[d]], which is appended below.
            String timeStamp = refreshResources.get(refreshResources.size() - 1).getTimestamp();
            if (timeStamp.equals(dataList.get(0).getTimestamp())) {
                List<ResourceDetailEntity> existItems = refreshResources.get(refreshResources.size() - 1).getDataItems();
                existItems.addAll(dataList.get(0).getDataItems());
                dataList.remove(0);
                // The adapter and refreshResources both drop their old last group, so the append
                // below adds it back merged and the two lists stay the same length.
                adapter.removeLastResource();
                refreshResources.remove(refreshResources.size() - 1);

                MapRefreshResource resource = new MapRefreshResource();
                resource.setTimestamp(timeStamp);
                resource.setDataItems(existItems);
                dataList.add(0, resource);

            }
        }


        // Refresh and first load replace all groups. Load-more appends the new groups to the
        // adapter and to refreshResources, whose last group the next page is merged into.
        if (!isLoadingMore) {
            // The pull header is stopped only when a pull started this load.
            if (pullToRefreshListView.isRefreshing()) {
                pullToRefreshListView.onRefreshComplete();
            }
            listView.onLoadComplete();
            // Refilled in place, and the adapter is then given refreshResources itself.
            refreshResources.clear();
            refreshResources.addAll(dataList);
            adapter.setResources(refreshResources);
        } else {
            //上拉刷新
            listView.onLoadComplete();
            adapter.addResources(dataList);
            refreshResources.addAll(dataList);
        }

        // Every group is expanded after each load. Group clicks are consumed in
        // initViewsAndEvents, so a tap cannot collapse a group.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void showNoData(String message) {
        // An empty page past the last one keeps the list and hides the footer; the list stays in
        // its loading state, as it would ask for the next empty page at once on every layout,
        // until a refresh or first load re-arms it in showHomeList.
        if (isLoadingMore) {
            listView.hideFooter();
        } else {
            super.showNoData(message);
        }
    }

    @Override
    public void showError(int error) {

    }

    @Override
    public void showException(String message) {
        // The retry resets to page 1 on the replace path with the loading view, the same as a
        // first load.
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore = false;
                pageNum = 1;
                loadPage(pageNum, 1);
            }
        });
    }

    @Override
    public void showNetError() {
        // Same retry as in showException, shown through the network-error view.
        toggleNetworkError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore = false;
                pageNum = 1;
                loadPage(pageNum, 1);
            }
        });
    }


    public void unregisterDownloadReceiver() {
        // A second call does nothing. Nulling the field lets onResume register a new receiver.
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_page_view;
    }

    @Override
    public String getFragmentTag() {
        return "Newest-1";
    }

    @Override
    protected View getLoadingTargetView() {
        // This root is handed to the base class as the target for its loading view.
        return homeMapRoot;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before any load: showHomeList uses the listView, adapter and refreshResources
        // created here.
        pageNum = 1;
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_list_map_header, null);
        headerImage = (ImageView) headerView.findViewById(R.id.image_black_view);
        headerImage.setImageResource(R.drawable.video_guide_img);
        refreshResources = new CopyOnWriteArrayList<>();
        if (getActivity() != null) {
            // Stays null without an activity; every later use checks for null.
            rewardVideoRequest = new FyberRewardVideoRequest(getActivity());
        }
        adapter = new HomePageListAdapter(getActivity(), sortName, this);
        listView = pullToRefreshListView.getrefreshableView();
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group header does not collapse
                // the group.
                return true;
            }
        });
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // 列表头在 API 18 及以上不可选中
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            listView.addHeaderView(headerView, null, false);
        } else {
            listView.addHeaderView(headerView);
        }
        // Below API 19 a header can only be added before the adapter is set.
        listView.setAdapter(adapter);
        // A tap on the header image goes to onClick, which opens the link at index 0.
        headerImage.setOnClickListener(this);

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter event) {
        if (event == null) {
            return;
        }
        // The codes are compared as plain numbers. 1440 reloads the world names, 10010110 carries
        // the reward video's close status as a String, and 10086110 only asks for another ad.
        switch (event.getEventCode()) {
            case 1440:
                loadWorldNames();
                break;
            case 10010110:
                if (event.getData() != null && event.getData() instanceof String) {
                    String status = (String) event.getData();
                    // Only a fully watched video starts the download saved by
                    // onDownloadComplete, and only in the list shown. Aborted or failed plays
                    // just log.
                    if (status.equals("CLOSE_FINISHED")) {
                        if (adapter != null && !isHidden()) {
                            adapter.startDownload(rewardViewHolder, rewardEntity, true);
                        }
                        LogManager.d("sam.rivers", "The video ad was dismissed because the user completed it");
                    } else if (status.equals("CLOSE_ABORTED")) {
                        LogManager.d("sam.rivers", "The video ad was dismissed because the user explicitly closed it");
                    } else if (status.equals("ERROR")) {
                        LogManager.d("sam.rivers", "The video ad was dismissed error during playing");
                    }
                    // After any close status the used ad is released and a fresh one requested, so
                    // isReady can be true at the next download.
                    if (rewardVideoRequest != null) {
                        rewardVideoRequest.release();
                        rewardVideoRequest.request();
                    }
                }
                break;
            case 10086110:
                if (rewardVideoRequest != null) {
                    rewardVideoRequest.request();
                }
                break;
        }
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFirstUserVisible() {
        // Page 1 is loaded with the loading view; pageNum is already 1 from initViewsAndEvents.
        loadPage(1, 1);
        // Reports at most once until adjustReported is cleared by onPause or by hiding the
        // fragment.
        if (!adjustReported) {
            if (getActivity() != null) {
                AdjustEventReportUtils eventReportUtils = new AdjustEventReportUtils(getActivity());
                eventReportUtils.reportImpression("ADJUST_EVENT_TOKEN");
            }
            adjustReported = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment reports once; hiding it clears the flag so the next show reports
        // again.
        if (!hidden) {
            if (!adjustReported) {
                if (getActivity() != null) {
                    AdjustEventReportUtils eventReportUtils = new AdjustEventReportUtils(getActivity());
                    eventReportUtils.reportImpression("ADJUST_EVENT_TOKEN");
                }
                adjustReported = true;
            }

        } else {
            adjustReported = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
        // Cleared so that onResume can report again.
        adjustReported = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered only when none is held. onPause unregisters it, so at most one is
            // registered at a time.
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBroadcast(messageHandler);
                mContext.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
            }
            // The names are reread on every resume so the downloaded marks match the worlds on
            // disk.
            loadWorldNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!adjustReported) {
            // Here the report goes out only while the activity's banner is hidden, and it also
            // posts event 12386. With the banner visible the flag stays false.
            if (getActivity() != null && getActivity() instanceof HomeActivity && !((HomeActivity) getActivity()).isBannerVisible()) {
                AdjustEventReportUtils eventReportUtils = new AdjustEventReportUtils(getActivity());
                eventReportUtils.reportImpression("ADJUST_EVENT_TOKEN");
                //通知在主界面的封面上报广告
                EventBusManager.post(new ReportHomeBannerVisableEvent(12386, null));
                adjustReported = true;
            }
        }
    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        // e.g. after page 1 the first load-more asks for page 2, then 3.
        pageNum += 1;
        loadPage(pageNum, 3);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 on the replace path; type 2 skips the loading view.
        isLoadingMore = false;
        pageNum = 1;
        loadPage(pageNum, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_black_view:
                ChannelUtils.openAdjustLinkByIndex(0);
                break;
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, because getArguments() is dereferenced
        // directly.
        sortName = getArguments().getString("sortName");
    }


    private void loadWorldNames() {
        // The String returned by doInBackGround is passed to onPostExecute as an Object and cast
        // back there.
        new AbsBaseLoaderUtil() {
            @Override
            protected Object doInBackGround() {
                return readWorldNames();
            }

            @Override
            protected void onPostExecute(Object o) {
                onWorldNamesLoaded((String) o);
            }
        }.execute();
    }

    /**
     * Empty names are skipped. The result always starts and ends with ";", e.g. worlds "A" and "B"
     * give ";A;B;", and no worlds gives ";". Runs off the main thread, so it builds a local copy
     * and leaves the field to onWorldNamesLoaded.
     */
    protected String readWorldNames() {
        List<WorldItem> worlds = WorldUtil.listWorlds(mContext);
        String worldNames = ";";
        // A null list is treated like an empty one and gives ';'.
        if (worlds == null || worlds.size() == 0) {
            worldNames = ";";
        } else {
            for (WorldItem world : worlds) {
                // Every world must have a non-null name, since isEmpty is called on it.
                if (world.getName().isEmpty()) {
                    continue;
                }
                worldNames = worldNames + world.getName() + ";";
            }
        }
        return worldNames;
    }

    protected void onWorldNamesLoaded(String worldNames) {
        // Set here on the main thread, where the download messages append to it too.
        this.worldNames = worldNames;
        // The load finishes asynchronously, so the adapter is updated only while the fragment is
        // still added.
        if (adapter != null && isAdded()) {
            adapter.setDownloadedNames(this.worldNames);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onShowRewardVideo(ResourceDetailEntity entity) {
        // startActivityForResult goes through the activity, so nothing happens once the fragment
        // is detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Both tracker events and the launch need a ready ad; otherwise the call does nothing.
        if (rewardVideoRequest != null && rewardVideoRequest.isReady()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("from", "map_list_reward_video");
            DataTrackerManager.getInstance().onEvent("ads_real_show", params);
            HashMap<String,String> params1 = new HashMap<String, String>();
            params1.put("received","true");
            DataTrackerManager.getInstance().onEvent("rewardads_button_click", params1);
            // Started from the activity, so the result with request code 8796 goes to the
            // activity's onActivityResult.
            getActivity().startActivityForResult(rewardVideoRequest.getIntent(), 8796);
        }
    }

    public void onDownloadComplete(HomePageListAdapter.ViewHolder holder, ResourceDetailEntity entity) {
        if (entity == null || holder == null) {
            return;
        }
        // Saved for the close event, which starts this download once the video has been watched to
        // the end.
        rewardEntity = entity;
        rewardViewHolder = holder;
        boolean isRewardVideoAdAvailable = rewardVideoRequest != null && rewardVideoRequest.isReady();
        Log.i("sam.rivers","shouldShowVideo "+RewardVideoRulerManager.getInstance().shouldShowRewardVideo()+" downloaded times"+RewardVideoRulerManager.getInstance().getDownloadTimes());
        Log.i("sam.rivers","isRewardVideoAdAvailable "+isRewardVideoAdAvailable);

        // The show counter and the two tracker events fire whenever the rules allow a video, even
        // with no ad ready. In that case a show is counted and the download below starts directly.
        if (RewardVideoRulerManager.getInstance().shouldShowRewardVideo()) {
            RewardVideoRulerManager.getInstance().incrementRewardVideoShowTimes();
            HashMap<String, String> params = new HashMap<>();
            params.put("time", (RewardVideoRulerManager.getInstance().getRewardVideoShowTimes() + ""));
            params.put("download_time", (RewardVideoRulerManager.getInstance().getDownloadTimes() + ""));
            params.put("received", isRewardVideoAdAvailable + "");
            DataTrackerManager.getInstance().onEvent("rewardads_pageshow", params);
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("from", "map_list_reward_video");
            DataTrackerManager.getInstance().onEvent("ads_able_show", params1);
        }
        // Rules allow and an ad is ready gives the dialog. Any other combination starts the
        // download at once.
        if (RewardVideoRulerManager.getInstance().shouldShowRewardVideo() && isRewardVideoAdAvailable) {
            DialogFactory.showRewardVideoDialog(getActivity(), entity, this);
        } else {
            if (adapter != null) {
                // Passes true when the rules call for no video and false when a video was due but
                // no ad was ready; a finished video also passes true.
                adapter.startDownload(rewardViewHolder, entity, RewardVideoRulerManager.getInstance().shouldShowRewardVideo() ? false : true);
            }
            // A fresh ad is requested after each direct download so one may be ready next time.
            if (rewardVideoRequest != null) {
                rewardVideoRequest.release();
                rewardVideoRequest.request();
            }
        }
    }
}
