/*
 * Shows one paged list of map resources, filtered by the type, sort and date passed in the
 * fragment arguments, with a fixed header image above it. Pages are requested through the
 * presenter by loadPageList and come back to showChooseList, showNoData or the error views;
 * loadingMore and pageNum decide whether a page is appended or replaces the list. A
 * semicolon-joined string of local world names is rebuilt from WorldUtil's world list, extended by
 * download broadcasts and pushed to the adapter. A download click may first go through a reward
 * video, and the chosen holder and entity are kept until the video's close event starts the
 * download.
 */
package com.mivelin.mcpemaster4map.home.activity;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.home.presenter.HomePageByChoosePresenter;
import com.mivelin.mcpemaster4map.home.presenter.impl.HomePageByChoosePresenterImpl;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.view.IHomePageByChooseView;
import com.mivelin.mcpemaster4map.home.view.adpater.HomePageListByChooseAdapter;
import com.mivelin.mcpemaster4map.home.view.adpater.SimpleBaseAdapter;
import com.mivelin.mcpemaster4map.home.view.widget.PullToRefreshBase;
import com.mivelin.mcpemaster4map.home.view.widget.PullToRefreshListView;
import com.mivelin.mcpemaster4map.mapdownload.broadcast.ResourceDownloadBroadcast;
import com.mivelin.mcpemaster4map.maptoolkit.event.RefreshDataEvent;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MapToolkitUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.DialogFactory;
import com.litl.mcbox.pesdk.archive.WorldItem;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页 选择列表页面
 */

public class HomePageByChooseFragment extends BaseFragment implements View
        .OnClickListener, MapDownloadListener<SimpleBaseAdapter.ViewHolder>, IHomePageByChooseView, PullToRefreshBase
        .OnRefreshListener, PullToRefreshListView.OnLoadMoreListener,DialogFactory.ShowRewordVideoListener {

    @Bind(R.id.home_map_root)
    FrameLayout homeMapRoot;
    @Bind(R.id.map_list)
    PullToRefreshListView pullToRefreshListView;


    private View headerView;
    private ImageView headerImage;
    /**
     * Created once in initViewsAndEvents and handed to the adapter; the copy-on-write list gives
     * iterators a snapshot while items are added.
     */
    private List<ResourceDetailEntity> resourceList;
    HomePageListByChooseAdapter adapter;

    private ResourceDownloadBroadcast downloadReceiver;
    /**
     * Starts as ";" and each name is appended followed by ";", so every name sits between two
     * semicolons, e.g. ";A;B;".
     */
    String worldNames = ";";
    /**
     * Page last requested: reset to 1 by refresh or retry, and advanced by one for each load-more.
     */
    int pageNum;
    /**
     * typeId, sortId and date are set only in onCreate from the arguments and stay fixed
     * afterwards.
     */
    int typeId;
    int sortId;
    int date;
    private PullToRefreshListView.MyListView listView;
    /**
     * True while the newest request is a load-more. It decides whether results are appended or
     * replace the list, and whether an empty result only ends the footer.
     */
    volatile boolean loadingMore;
    /*激励视频数据*/
    private ResourceDetailEntity currentEntity;
    private FyberRewardVideoRequest rewardVideoRequest;
    /**
     * Set together with currentEntity in onDownloadComplete and read when the reward video closes
     * finished; both stay null until the first download click.
     */
    private SimpleBaseAdapter.ViewHolder currentViewHolder;
    private String sortName;

    /**
     * Keeps the impression report to one per visible period; hiding and onPause clear it.
     */
    private boolean hasReportedVisible = false;
    /**
     * ResourceDownloadBroadcast gets this handler in onResume. arg1 carries the status and obj the
     * world name, so obj must be non-null. The handler is bound to the looper of the thread that
     * creates the fragment.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after detach are dropped, since getString needs an attached
            // fragment.
            if (isAdded()) {
                int status = msg.arg1;
                String name = msg.obj.toString();
                switch (status) {
                    case 1:
                        // A finished download marks its world as present at once, e.g. ";A;"
                        // becomes ";A;B;" for B, without waiting for a rescan.
                        worldNames += name + ";";
                        ToastUtils.showCustomToast(McpMasterApplication.getAppContext(), getString(R.string.notify_map_done));
                        EventBusManager.post(new RefreshDataEvent(MapToolkitUtil.EVENT_REFRESH_DATA, null));
                        break;
                    case -1:
                        ToastUtils.showCustomToast(McpMasterApplication.getAppContext(), getString(R.string.notify_map_failed));
                        break;
                }
                // Runs for every status, unknown ones included, so the rows redraw after a failure
                // too.
                if (adapter != null) {
                    adapter.setDownloadedNames(worldNames);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_list_by_choose;
    }

    @Override
    public String getFragmentTag() {
        return "2_HomePageByChooseFragment_2";
    }

    @Override
    protected View getLoadingTargetView() {
        return homeMapRoot;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        pageNum = 1;
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_banner_layout, null);
        headerImage = (ImageView) headerView.findViewById(R.id.adImage);
        headerImage.setImageResource(R.drawable.video_guide_img);
        resourceList = new CopyOnWriteArrayList<ResourceDetailEntity>();
        if (getActivity() != null) {
            // Without an activity no request is created, and every later reward-video path checks
            // for null and skips the ad.
            rewardVideoRequest = new FyberRewardVideoRequest(getActivity());
        }

        adapter = new HomePageListByChooseAdapter(getActivity(), resourceList, sortName,this);
        listView = pullToRefreshListView.getrefreshableView();
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // From API 18 the header is added with no data object and as not selectable; older
        // versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            listView.addHeaderView(headerView, null, false);
        } else {
            listView.addHeaderView(headerView);
        }
        // Below API 19 a header can only be added before the adapter is set.
        listView.setAdapter(adapter);
        headerImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the header image has this listener registered.
            case R.id.adImage:
                ChannelUtils.openAdjustLinkByIndex(0);
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate under these keys; a missing int key reads as 0 and
        // a missing sortName as null.
        Bundle bundle = getArguments();
        //获取地图类型ID
        typeId = bundle.getInt("typeId");
        //获取日期
        date = bundle.getInt("date");
        //获取排序ID
        sortId = bundle.getInt("sortId");
        sortName = bundle.getString("sortName");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onEventComing(EventCenter event) {
        if (event != null) {
            switch (event.getEventCode()) {
                // Rebuilds the names in the background, and the result replaces names added by
                // download messages.
                case 1440:
                    loadWorldNames();
                    break;
                case 10010110:
                    // Only a String payload is handled; any other payload skips the re-request as
                    // well.
                    if (event.getData() != null && event.getData() instanceof String) {
                        String playState = (String) event.getData();
                        if (playState.equals("CLOSE_FINISHED")) {
                            // Only the list shown, the one that offered the video, downloads.
                            if (adapter != null && !isHidden()) {
                                // Relies on onDownloadComplete having stored the holder and
                                // entity first.
                                adapter.startDownload(currentViewHolder, currentEntity, true);
                            }
                            LogManager.d("sam.doe", "The video ad was dismissed because" +
                                    " the user completed it");
                        } else if (playState.equals("CLOSE_ABORTED")) {
                            LogManager.d("sam.doe", "The video ad was dismissed because" +
                                    " the user explicitly closed it");
                        } else if (playState.equals("ERROR")) {
                            LogManager.d("sam.doe", "The video ad was dismissed error " +
                                    "during playing");
                        }
                        // Every string state, unknown ones included, discards the used request and
                        // starts loading the next video.
                        if (rewardVideoRequest != null) {
                            rewardVideoRequest.release();
                            rewardVideoRequest.request();
                        }
                    }
                    break;
                case 10086110:
                    // Loads a video without releasing the current request first.
                    if (rewardVideoRequest != null) {
                        rewardVideoRequest.request();
                    }
                    break;
            }
        }
    }

    public HomePageByChoosePresenter newPresenter() {
        return new HomePageByChoosePresenterImpl(getActivity(), this);
    }

    @Override
    protected void onFirstUserVisible() {
        // First visibility loads page 1 with the loading view; later pages come from refresh and
        // load-more.
        loadPageList(1, 1, typeId, sortId, date);
        if (!hasReportedVisible && getActivity() != null) {
            new AdjustEventReportUtils(getActivity()).reportImpression("ADJUST_EVENT_TOKEN");
            hasReportedVisible = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!hasReportedVisible && getActivity() != null) {
                new AdjustEventReportUtils(getActivity()).reportImpression("ADJUST_EVENT_TOKEN");
                hasReportedVisible = true;
            }
        } else {
            // Clearing the flag lets the next show report a fresh impression.
            hasReportedVisible = false;
        }

    }

    @Override
    protected void onNetworkConnected(final int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * loadType 1 (first show or retry) turns the loading view on; 2 (refresh) and 3 (load more)
     * leave it off.
     */
    final void loadPageList(int pageNum, int loadType, int typeId, int sortId, int date) {
        // loadType only chooses the loading flag; pageNum, sortId and date are sent as given.
        HomePageListRequest request = new HomePageListRequest();
        request.setChooseLoadData(false);
        if (loadType == 1) {
            request.setRequiredShowLoading(true);
        } else {
            request.setRequiredShowLoading(false);
        }
        request.setChooseLoadData(true);
        request.setPageNum(pageNum);
        // Sort 3 with date 2 sends type -1, and other combinations send the typeId field rather
        // than the argument. E.g. with typeId 5: sortId 3, date 2 requests type -1, while sortId
        // 3, date 1 requests type 5.
        if(sortId == 3 && date == 2){
            request.setTypeId(-1);
        }else {
            request.setTypeId(this.typeId);
        }
        request.setSortId(sortId);
        request.setDate(date);
        ((HomePageByChoosePresenter) presenter).loadByChoose(request);
    }

    @Override
    public void showNetError() {
        // The retry restarts from page 1 as a first load, so the loading view shows and the result
        // replaces the list.
        toggleNetworkError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingMore = false;
                        pageNum = 1;
                        loadPageList(pageNum, 1, typeId, sortId, date);
                    }
                }
        );
    }

    @Override
    public void showException(String errMsg) {
        // Same restart as the network-error retry.
        toggleShowError(true, errMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingMore = false;
                        pageNum = 1;
                        loadPageList(pageNum, 1, typeId, sortId, date);
                    }
                }
        );
    }

    @Override
    public void showNoData(String message) {
        // An empty page past the last one ends the load-more and keeps the list.
        if (loadingMore) {
            listView.onLoadComplete();
        } else {
            super.showNoData(message);
        }
    }

    @Override
    public void showError(int error) {

    }

    @Override
    public void showChooseList(HomeListByChooseBean chooseBean) {
        // Results that arrive after detach are dropped.
        if (isAdded()) {
            List<ResourceDetailEntity> items = chooseBean.getDataItems();
            // A load-more result is appended, e.g. page 2 after page 1. A refresh or first load
            // replaces the list, and only a pull refresh has a spinner to close.
            if (loadingMore) {
                listView.onLoadComplete();
                adapter.addItems(items);
            } else {
                if (pullToRefreshListView.isRefreshing()) {
                    pullToRefreshListView.onRefreshComplete();
                }
                adapter.replaceItems(items);
            }
        }
    }

    /**
     * 显示激励视频
     */
    @Override
    public void onShowRewardVideo(ResourceDetailEntity entity) {
        // A dialog callback that arrives after the fragment has left its activity does nothing.
        if(getActivity() == null || !isAdded()){
            return;
        }
        if (rewardVideoRequest != null && rewardVideoRequest.isReady()) {
            //激励视频广告展示
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("from","map_list_reward_video");
            DataTrackerManager.getInstance().onEvent("ads_real_show",eventMap);
            HashMap<String,String> eventReceiveMap = new HashMap<>();
            eventReceiveMap.put("received","true");
            DataTrackerManager.getInstance().onEvent("rewardads_button_click",eventReceiveMap);
            // Started from the activity rather than the fragment, so the result goes to the
            // activity's onActivityResult.
            getActivity().startActivityForResult(rewardVideoRequest.getIntent(), 8796);
        }
    }

    @Override
    public void onDownloadComplete(SimpleBaseAdapter.ViewHolder holder, ResourceDetailEntity entity) {
        if (entity != null && holder != null) {
            // Stored before any branch so the close-finished event can start this same download
            // later.
            currentEntity = entity;
            currentViewHolder = holder;
            boolean isRewardVideoAdAvailable = (rewardVideoRequest != null && rewardVideoRequest.isReady());
            Log.i("sam.doe","shouldShowVideo "+RewardVideoRulerManager.getInstance().shouldShowRewardVideo()+" downloaded times"+RewardVideoRulerManager.getInstance().getDownloadTimes());
            Log.i("sam.doe","isRewardVideoAdAvailable "+isRewardVideoAdAvailable);
            // Counting and tracking happen whenever the rule allows a video, even if no ad is
            // loaded to show.
            if(RewardVideoRulerManager.getInstance().shouldShowRewardVideo()){
                //如果激励视频要展示
                RewardVideoRulerManager.getInstance().incrementRewardVideoShowTimes();
                HashMap<String,String> eventMap = new HashMap<>();
                eventMap.put("time",""+RewardVideoRulerManager.getInstance().getRewardVideoShowTimes());
                eventMap.put("download_time",""+RewardVideoRulerManager.getInstance().getDownloadTimes());
                eventMap.put("received",""+isRewardVideoAdAvailable);
                DataTrackerManager.getInstance().onEvent("rewardads_pageshow",eventMap);

                //UI上可以展示
                HashMap<String,String> uiMap  = new HashMap<>();
                uiMap.put("from","map_list_reward_video");
                DataTrackerManager.getInstance().onEvent("ads_able_show",uiMap);
            }
            // When the rule allows a video and an ad is ready, the dialog is shown and the
            // download is left to the close event.
            if ((RewardVideoRulerManager.getInstance().shouldShowRewardVideo()) && isRewardVideoAdAvailable) {
                DialogFactory.showRewardVideoDialog(getActivity(),entity,this);
                return;
            } else {
                if (adapter != null) {
                    // isFromFail is the inverse of the rule: true when no video was due, false
                    // when one was due but no ad was ready. The close-finished path passes true.
                    boolean isFromFail = false;
                    if(RewardVideoRulerManager.getInstance().shouldShowRewardVideo()){
                        isFromFail = false;
                    }else{
                        isFromFail = true;
                    }
                    adapter.startDownload(currentViewHolder, entity,isFromFail);
                }
                // After a direct download the request is reset and loaded again.
                if (rewardVideoRequest != null) {
                    rewardVideoRequest.release();
                    rewardVideoRequest.request();
                }

            }
        }

    }


    @Override
    public void onLoadMore() {
        // E.g. with pageNum 1 this requests page 2 with loadType 3, so no loading view shows.
        loadingMore = true;
        pageNum++;
        loadPageList(pageNum, 3, typeId, sortId, date);
    }

    @Override
    public void onRefresh() {
        // Refresh clears loadingMore so its result replaces the list rather than appending.
        loadingMore = false;
        pageNum = 1;
        loadPageList(pageNum, 2, typeId, sortId, date);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return newPresenter();
    }

    private void loadWorldNames(){
        // doInBackGround builds the string and onPostExecute hands it over; the cast relies on
        // buildWorldNames returning a String.
        new AbsBaseLoaderUtil(){

            @Override
            protected Object doInBackGround() {
               return buildWorldNames();
            }

            @Override
            protected void onPostExecute(Object object) {
                onWorldNamesLoaded((String) object);
            }
        }.execute();
    }

    /**
     * Runs off the main thread, so it builds a local copy starting from ";" and leaves the shared
     * field to onWorldNamesLoaded. Empty names are skipped, so worlds "A", "" and "B" give ";A;B;".
     */
    protected String buildWorldNames() {
        List<WorldItem> worlds = WorldUtil.listWorlds(mContext);
        String worldNames = ";";
        // A null or empty world list yields just ";".
        if(worlds == null || worlds.size() == 0){
            worldNames = ";";
        }else {
            for (WorldItem item : worlds) {
                // Each item's name must be non-null for this check.
                if (!item.getName().isEmpty()) {
                    worldNames += item.getName() + ";";
                }
            }
        }

        return worldNames;
    }

    /**
     * Takes the names on the main thread, where the download messages append to them too.
     */
    protected void onWorldNamesLoaded(String names) {
        worldNames = names;
        // The field is updated even when detached; only the adapter refresh needs an attached
        // fragment.
        if(adapter != null && isAdded()) {
            adapter.setDownloadedNames(worldNames);
            adapter.notifyDataSetChanged();
        }
    }

    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            // Nulling the field lets onResume register a fresh receiver and makes a second call a
            // no-op.
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts stop reaching the receiver while
        // paused.
        unregisterDownloadReceiver();
        // Reset so the next resume can report again.
        hasReportedVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from registration or loading is printed and swallowed, so the impression
        // check below still runs.
        try {
            // The null check keeps a second receiver from being registered if onResume runs again
            // without onPause in between.
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBroadcast(handler);
                mContext.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
            }

            loadWorldNames();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the impression is reported only inside HomeActivity while its banner is not
        // visible, and the banner event is posted with it.
        if (!hasReportedVisible && getActivity() != null && getActivity() instanceof HomeActivity && !((HomeActivity) getActivity())
                .isBannerVisible()) {
            new AdjustEventReportUtils(getActivity()).reportImpression("ADJUST_EVENT_TOKEN");
            EventBusManager.post(new ReportHomeBannerVisableEvent(12386,
                    null));
            hasReportedVisible = true;
        }
    }
}
