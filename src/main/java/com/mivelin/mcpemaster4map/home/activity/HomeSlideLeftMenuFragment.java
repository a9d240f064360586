/*
 * Builds the home screen's left slide menu. onCreate fills a fixed list of six icon-and-title
 * items, and onCreateView inflates the layout and hands that list to the list adapter. It also
 * shows one native ad in its container when the ad loader reports it has ads. Taps reach
 * onItemClick, which drops a quick repeat tap on the same row, then dispatches by row position to
 * a channel link, the app's store page, or the feedback, language or about screens, sending a
 * tracker event for most rows. Row positions and the item order in initMenuItems must stay in
 * step.
 */
package com.mivelin.mcpemaster4map.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.about.activity.AboutActivity;
import com.mivelin.mcpemaster4map.advertising.applovin.AppLovinNativeAdLoader;
import com.mivelin.mcpemaster4map.channel.utils.ChannelUtils;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.log.LogManager;
import com.mivelin.mcpemaster4map.home.bean.HomeSlideLeftMenuItem;
import com.mivelin.mcpemaster4map.home.view.adpater.HomeSlideLeftAdapter;
import com.mivelin.mcpemaster4map.language.activity.LanguageActivity;
import com.mivelin.mcpemaster4map.userfeedback.activity.UserFeedBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the row click listener in initViews, so every tap on the menu list lands in
 * onItemClick.
 */
public class HomeSlideLeftMenuFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Built once in onCreate; its order defines the positions that onItemClick switches on.
     */
    private List<HomeSlideLeftMenuItem> menuItems;
    private HomeSlideLeftAdapter adapter;

    /**
     * Time in milliseconds of the last accepted tap, or -1 before any tap; it is a boxed Long, so
     * isRepeatClick compares it with equals.
     */
    private Long lastClickTime = -1L;
    /**
     * Row of the last accepted tap, or -1 before any tap.
     */
    private int lastClickPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so menuItems already exists when initViews gives it to the
        // adapter; moving this call later would pass null to the adapter.
        initMenuItems();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_slide_menu_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * Six items in fixed order: translate, update, complain, comment, language, about, which are
     * positions 0 to 5 in onItemClick; adding or reordering items needs the same change in the
     * switch.
     */
    private void initMenuItems() {
        menuItems = new ArrayList<>();
        HomeSlideLeftMenuItem translate = new HomeSlideLeftMenuItem(R.drawable.slide_icon_translate_by_boss, R.string.slide_left_menu_translate);
        HomeSlideLeftMenuItem update = new HomeSlideLeftMenuItem(R.drawable.slide_icon_update, R.string.slide_left_menu_update);
        HomeSlideLeftMenuItem complain = new HomeSlideLeftMenuItem(R.drawable.slide_icon_suggestion, R.string.slide_left_menu_complain);
        HomeSlideLeftMenuItem comment = new HomeSlideLeftMenuItem(R.drawable.slide_icon_comment, R.string.slide_left_menu_comment);
        HomeSlideLeftMenuItem language = new HomeSlideLeftMenuItem(R.drawable.slide_icon_language, R.string.slide_left_menu_language);
        HomeSlideLeftMenuItem about = new HomeSlideLeftMenuItem(R.drawable.slide_icon_about, R.string.slide_left_menu_about);

        menuItems.add(translate);
        menuItems.add(update);
        menuItems.add(complain);
        menuItems.add(comment);
        menuItems.add(language);
        menuItems.add(about);
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.home_slide_menu_list);

        //添加adapter
        adapter = new HomeSlideLeftAdapter();
        // The adapter gets the list built in onCreate.
        adapter.setMenuItems(menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //读取广告广告位
        AppLovinNativeAdLoader adLoader = AppLovinNativeAdLoader.getInstance(getActivity());
        // The ad container is made visible only when the loader has ads; otherwise it keeps the
        // visibility set in the layout, and no ad is requested.
        if(adLoader.hasAds()) {
            FrameLayout  adView =  (FrameLayout)view.findViewById(R.id.facebook_ad_container);
            adView.setVisibility(View.VISIBLE);
            ImageView  adIcon =  (ImageView) adView.findViewById(R.id.img_facebook_ad_icon);
            adLoader.showRandomAd(getActivity(),adIcon,"");
        }
    }

    /**
     * 防止重复点击的观察方法
     * @param position
     */

    private boolean isRepeatClick(int position){
        // A tap is a repeat only if an earlier tap was accepted, fewer than 500 ms have passed
        // since it, and it hit the same row. Example: row 2 accepted at t=1000, then row 2 at
        // t=1300 is a repeat, but row 3 at t=1300 is accepted.
        boolean isRepeatClick = false;
        if(!lastClickTime.equals(-1L) && System.currentTimeMillis() - lastClickTime < 500 && position == lastClickPosition){
            isRepeatClick = true;
        }else{
            // Only accepted taps update the time, so repeats do not extend the window: taps on row
            // 2 at 1000, 1300 and 1600 give accept, repeat, accept, since 1600 minus 1000 is 600.
            lastClickTime = System.currentTimeMillis();
            lastClickPosition = position;
        }

        return isRepeatClick;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A repeat tap is ignored entirely, with no tracker event and no navigation.
        if(!isRepeatClick(position)){
            // Positions follow the order in initMenuItems; a position outside 0 to 5 matches no
            // case and does nothing.
            switch (position){
                //翻译by boss
                case 0:
                    // Each branch runs only while the fragment is attached to an activity, so
                    // getActivity() used in the branches is non-null.
                    if(isAdded()){
                        // Opens the channel link chosen by index 3; unlike the other rows, this
                        // one sends no tracker event.
                        ChannelUtils.openAdjustLinkByIndex(3);

                    }
                    break;
                //升级
                case 1:
                    if(isAdded()){
                        //添加data tracker统计升级
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "侧边栏更新点击事件");
                        DataTrackerManager.getInstance().onEvent("slide_left_menu_eventid_update", map);
                        // Turns off the adapter's divider flag before leaving for the store.
                        adapter.setShowDivider(false);
                        // Uses the application's own package name, so the store page opened is
                        // this app's; rows 1 and 3 both go there and differ only in their tracker
                        // event.
                        ChannelUtils.openChannelStore(McpMasterApplication.getAppContext().getPackageName());
                        LogManager.i(DataTrackerManager.TAG, "侧边栏更新点击事件");
                    }
                    break;
                //反馈
                case 2:
                    if(isAdded()){
                        //添加data tracker统计反馈
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "侧边栏反馈点击事件");
                        DataTrackerManager.getInstance().onEvent("slide_left_menu_eventid_complain", map);
                        LogManager.i(DataTrackerManager.TAG, "slide_left_menu_eventid_complain");
                        Intent intent = new Intent(getActivity(), UserFeedBackActivity.class);
                        // Started from the host activity rather than the fragment, so the result
                        // is not routed back to this fragment.
                        getActivity().startActivity(intent);
                    }
                    break;
                //评论
                case 3:
                    if(isAdded()){
                        //添加data tracker统计评论
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "侧边栏评论点击事件");
                        DataTrackerManager.getInstance().onEvent("slide_left_menu_eventid_comment", map);
                        LogManager.i(DataTrackerManager.TAG, "slide_left_menu_eventid_comment");
                        ChannelUtils.openChannelStore(McpMasterApplication.getAppContext().getPackageName());
                    }
                    break;
                //语言
                case 4:
                    if(isAdded()){
                        //添加data tracker统计语言
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "侧边栏语言点击事件");
                        DataTrackerManager.getInstance().onEvent("slide_left_menu_eventid_language", map);
                        Intent intent = new Intent(getActivity(), LanguageActivity.class);
                        getActivity().startActivity(intent);
                        LogManager.i(DataTrackerManager.TAG, "slide_left_menu_eventid_language");
                    }
                    break;
                //关于
                case 5:
                    if(isAdded()){
                        //添加data tracker统计关于
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "侧边栏关于点击事件");
                        DataTrackerManager.getInstance().onEvent("slide_left_menu_eventid_about", map);
                        LogManager.i(DataTrackerManager.TAG, "slide_left_menu_eventid_about");
                        Intent intent = new Intent(getActivity(), AboutActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
            }
        }

    }
}
