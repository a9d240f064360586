/*
 * Feeds an expandable home-page list in which each group is one MapRefreshResource batch headed by
 * its timestamp, and each child is a downloadable map entry, with a native ad spliced into some
 * groups. Data comes in through setResources or addResources. getChildrenCount, getChildType and
 * getChild then turn list positions into either an ad from the ad loader or an entry from the
 * group's data items. getChildView binds an entry to one of three states, taken from the shared
 * ToolUtils.downloadProgress map and the downloadedNames string: in progress, already downloaded
 * (the button launches the world) or not yet downloaded (the button hands off to the download
 * listener). startDownload puts an address into the progress map and starts the download task, so
 * later rebinds show the progress row for that entry.
 */
package com.mivelin.mcpemaster4map.home.view.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.applovin.AppLovinNativeAdLoader;
import com.mivelin.mcpemaster4map.advertising.fyber.MapDownloadListener;
import com.mivelin.mcpemaster4map.advertising.fyber.manager.RewardVideoRulerManager;
import com.mivelin.mcpemaster4map.comment.activity.MapNewResDetailActivity;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.log.LogManager;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetworkManager;
import com.mivelin.mcpemaster4map.common.utils.ToastUtils;
import com.mivelin.mcpemaster4map.home.bean.MapRefreshResource;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;
import com.mivelin.mcpemaster4map.mapdownload.task.ResourceDownloadTask;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomePageListAdapter extends BaseExpandableListAdapter{
    /**
     * Semicolon-delimited list of downloaded world names, with a ';' at both ends, e.g.
     * ";castle;tower;". The lookup in getChildView searches for ";name;", so a replacement passed
     * to setDownloadedNames must keep the delimiters at both ends, or the first and last names
     * will not match.
     */
    private String downloadedNames=";";
    /**
     * Every group whose position is a multiple of this value (0, 7, 14, ...) carries one ad child.
     */
    private final int groupSize=7;
    /**
     * Child slot taken by the ad inside an ad group. Real entries at this slot and after it shift
     * down by one.
     */
    private final int adChildIndex=1;
    Activity activity;
    AppLovinNativeAdLoader adLoader;
    private List<MapRefreshResource> resources;
    MapDownloadListener downloadListener;
    /**
     * Read once in the constructor, so ads that become available later do not change child counts
     * or view types for this adapter.
     */
    private boolean adsEnabled;
    String sortType;

    /**
     * The list starts empty and is a CopyOnWriteArrayList, so replacing or appending data does not
     * disturb a traversal already in progress over the old contents.
     */
    public HomePageListAdapter(@NonNull Activity activity,String sortType,MapDownloadListener downloadListener){
        super();
        this.activity=activity;
        adLoader=AppLovinNativeAdLoader.getInstance(activity);
        resources=new CopyOnWriteArrayList<MapRefreshResource>();
        this.sortType=sortType;
        adsEnabled= adLoader.hasAds();
        this.downloadListener=downloadListener;
    }
    /**
     * Public so the download listener and startDownload can receive the holder of a tapped row and
     * switch that row to its progress state.
     */
    public static class ViewHolder{
        ImageView image;
        RelativeLayout itemLayout;
        TextView titleText;
        TextView typeText;
        TextView typeBadge;
        TextView sizeText;
        TextView downloadCountText;
        Button downloadButton;
        TextView progressText;
        ProgressBar progressBar;
        TextView extraText;
        LinearLayout infoLayout;
        RelativeLayout progressLayout;
        final HomePageListAdapter adapter;

        public ViewHolder(HomePageListAdapter adapter){
            this.adapter=adapter;
        }
    }
    static class GroupHolder{
        final HomePageListAdapter adapter;
        TextView timestampText;
        CheckBox checkBox;

        GroupHolder(HomePageListAdapter adapter){
            this.adapter=adapter;
        }
    }
    static class AdHolder{
        final HomePageListAdapter adapter;
        RelativeLayout container;
        ImageView image;
        TextView title;
        TextView subtitle;

        AdHolder(HomePageListAdapter adapter){
            this.adapter=adapter;
        }
    }

    /**
     * Throws if groupPosition is out of range. getChildrenCount relies on its catch block to turn
     * that into a count of 0.
     */
    public MapRefreshResource getResource(int groupPosition){
        return resources==null?null:resources.get(groupPosition);
    }

    /**
     * Does nothing on an empty list. It does not call notifyDataSetChanged, so the caller must
     * refresh the list itself.
     */
    public void removeLastResource(){
        if(resources != null){
            if(resources.size() > 0){
                resources.remove(resources.size() - 1);
            }
        }
    }
    /**
     * Switches a row from its info/button state to its progress state. Progress is looked up by
     * download address. An address with no entry yet shows "waiting..." at 0%.
     */
    private void showProgress(ViewHolder holder ,String address){
        holder.infoLayout.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.downloadButton.setVisibility(View.GONE);
        holder.typeBadge.setVisibility(View.GONE);
        holder.downloadCountText.setVisibility(View.GONE);

        Integer currentProgress = ToolUtils.downloadProgress.get(address);
        if (currentProgress != null) {
            holder.progressText.setText(currentProgress + "%");
            holder.progressBar.setProgress(currentProgress);
        } else {
            holder.progressText.setText("waiting...");
            holder.progressBar.setProgress(0);
        }
    }
    /**
     * The ad lookup in getChild divides groupPosition by groupSize, so group 0 uses ad 0, group 7
     * uses ad 1, and so on.
     */
    private boolean isAdPosition(int groupPosition, int childPosition) {
        // 仅当adsEnabled为true，且groupPosition是groupSize的倍数，且childPosition是adChildIndex时显示广告
        return adsEnabled && (groupPosition % groupSize == 0) && (childPosition == adChildIndex);
    }
    /**
     * Also true at the ad slot itself. getChild tests the child type first, so only real entries
     * at or after the slot reach the minus-one shift.
     */
    private boolean isInAdGroup(int groupPosition, int childPosition) {
        // In an ad group, children from adChildIndex on are shifted by one
        return adsEnabled && (groupPosition % groupSize == 0) && (childPosition >= adChildIndex);
    }
    /**
     * Does nothing if either the entity or the holder is null. Otherwise it records the analytics
     * event, optionally counts the download toward the reward-video rules, starts the task and
     * shows progress on the given row.
     */
    public void startDownload(ViewHolder holder, ResourceDetailEntity mc , boolean shouldIncrementCount) {
        if(mc == null){
            return;
        }
        if (holder == null) {
            return;
        }
        // Registering the address at 0 before the task starts makes rebinds show the progress row.
        // It also makes a second tap on the button show the "repeat download" toast instead of
        // starting a second task.
        ToolUtils.downloadProgress.put(mc.getAddress(),0);

        //Download event
        HashMap<String ,String >map=new HashMap<>();
        map.put("from_path","home_page");
        map.put("sortName",sortType);
        String typeName = mc.getMcType() == null ? null : mc.getMcType().getTypeName();
        map.put("typeName" ,typeName);
        DataTrackerManager.getInstance().onEvent("map_download_event_key", map);
        LogManager.i(DataTrackerManager.TAG, "map_download_event_key" + "from home_page mResDetailType = " + typeName+"sortType = "+sortType);
        // Only calls that pass true count toward RewardVideoRulerManager's download tally.
        if (shouldIncrementCount){
            RewardVideoRulerManager.getInstance().incrementDownloadTimes();

        }
        ResourceDownloadTask resourceDownloadTask =
                new ResourceDownloadTask(mc,"mcpemaster4map/map");
        // Runs on the task class's shared thread pool instead of the default executor.
        resourceDownloadTask.executeOnExecutor(ResourceDownloadTask.threadPool);
        showProgress(holder ,mc.getAddress());
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }
    public void setDownloadedNames(String downloadedNames){
        this.downloadedNames=downloadedNames;
    }
    /**
     * A null list is ignored and the current groups stay. Any other list, even an empty one,
     * replaces all groups.
     */
    public void setResources(List<MapRefreshResource> resources){
        if(resources!=null){
            this.resources.clear();
            this.resources.addAll(resources);
            notifyDataSetChanged();

        }
    }
    /**
     * Appends groups after the current ones, e.g. for the next page. A null list is ignored.
     */
    public void addResources(List<MapRefreshResource> resources){
        if(resources!=null) {
            this.resources.addAll(resources);
            notifyDataSetChanged();
        }
    }
    /**
     * Example: with ads on and group 7 holding items A, B, C, child 0 is A, child 1 is ad number
     * 1, child 2 is B and child 3 is C.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (getChildType(groupPosition, childPosition) == 1) {
            return adLoader.getAd(groupPosition/ groupSize);
        } else {
            if(isInAdGroup(groupPosition,childPosition)){
                return resources.get(groupPosition).getDataItems().get(childPosition-1);
            }
            else {
                return resources.get(groupPosition).getDataItems().get(childPosition);
            }
        }
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Type 1 is the ad row and type 0 is a map entry. The list uses the type to hand getChildView
     * a recycled view of the matching layout.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return isAdPosition(groupPosition, childPosition) ? 1 : 0;
    }

    /**
     * BaseExpandableListAdapter reports one child type by default. The extra type only exists when
     * ads are on, because only then can getChildType return 1.
     */
    @Override
    public int getChildTypeCount() {
        return adsEnabled ? super.getChildTypeCount() + 1 : super.getChildTypeCount();
    }

    /**
     * Ad rows and entry rows use separate layouts and holder classes. Recycled views come back
     * with the holder stored in their tag, so the cast on reuse depends on the view type having
     * matched.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (getChildType(groupPosition, childPosition) == 1) {
            // 广告视图绑定
            AdHolder adHolder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, null);
                adHolder = new AdHolder(this);
                adHolder.container = (RelativeLayout) view.findViewById(R.id.item);
                adHolder.image = (ImageView) view.findViewById(R.id.ad_image);
                adHolder.title = (TextView) view.findViewById(R.id.title);
                adHolder.subtitle = (TextView) view.findViewById(R.id.ad_subtitle);
                view.setTag(adHolder);
            } else {
                adHolder = (AdHolder) view.getTag();
            }

            // 设置广告内容
            final AppLovinNativeAd ad = (AppLovinNativeAd) getChild(groupPosition, childPosition);
            adHolder.title.setText(ad.getTitle());
            adHolder.subtitle.setText(ad.getDescriptionText());
            // The empty string is passed through to the ad loader unchanged.
            adLoader.renderAd(activity, ad, adHolder.image, "");

            // 广告点击事件
            adHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adLoader.openAd(activity, ad);
                }
            });
        } else {
            // 普通项绑定
            final ViewHolder viewHolder;
            // First binding inflates home_list_content and caches every sub-view in a ViewHolder.
            // Later bindings reuse the tag.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_content, null);
                viewHolder = new ViewHolder(this);

                //setting item
                viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item);
                viewHolder.image = (ImageView) view.findViewById(R.id.coverImage);

                //download button
                viewHolder.downloadButton = (Button) view.findViewById(R.id.download);
                viewHolder.titleText = (TextView) view.findViewById(R.id.title);
                viewHolder.infoLayout = (LinearLayout) view.findViewById(R.id.info_layout);

                //typeName
                viewHolder.typeText = (TextView) view.findViewById(R.id.type);
                // downloadCount
                viewHolder.downloadCountText = (TextView) view.findViewById(R.id.download_count);

                //progress
                viewHolder.progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
                viewHolder.progressText = (TextView) view.findViewById(R.id.progressText);
                viewHolder.extraText = (TextView) view.findViewById(R.id.extraText);
                viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

                //type badge
                viewHolder.typeBadge = (TextView) view.findViewById(R.id.type_badge);
                viewHolder.sizeText = (TextView) view.findViewById(R.id.download_size);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Any exception while binding is printed and swallowed. The row is then returned with
            // whatever its recycled view last showed.
            try {
                final ResourceDetailEntity mapNew = (ResourceDetailEntity) getChild(groupPosition, childPosition);
                String address=mapNew == null ? null : mapNew.getAddress();
                // Takes the text between the last '/' and the last '.', e.g. ".../castle.zip"
                // gives "castle". If no '.' follows the last '/', the whole last segment is taken;
                // without an address the name is empty.
                final String fileName=address == null ? "" : WorldUtil.getWorldName(address);
                // fileName is the world name cut from the address. It is matched against
                // downloadedNames with delimiters so that "castle" does not match inside
                // "castle2".
                final boolean isDownload=downloadedNames.indexOf(";" + fileName + ";")>-1;
                // Rows with no entity or no address skip all binding and take the file-deletion
                // branch below.
                if (mapNew != null && address != null) {
                    String originalSize=mapNew.getObjectSize().toString();
                    String formattedSize=HomePageUtils.getFormattedSizeFromString(McpMasterApplication.getAppContext(),originalSize);
                    viewHolder.sizeText.setText(formattedSize);
                    // An in-progress download takes priority over the downloaded flag, so the row
                    // shows progress even if a world with the same name already exists.
                    if(ToolUtils.downloadProgress.containsKey(address)){
                        showProgress(viewHolder,address);
                    }else{
                        // Downloaded rows use the start-up button background and replace the size
                        // text with the start label. Both branches reset every visibility, because
                        // a recycled view may still be in its progress state.
                        if(isDownload){
                            viewHolder.downloadButton.setBackgroundResource(R.drawable.library_start_up_btn);
                            viewHolder.sizeText.setText(R.string.type_start);
                            viewHolder.downloadButton.setVisibility(View.VISIBLE);
                            viewHolder.typeBadge.setVisibility(View.VISIBLE);
                            viewHolder.infoLayout.setVisibility(View.VISIBLE);
                            viewHolder.sizeText.setVisibility(View.VISIBLE);
                            viewHolder.downloadCountText.setVisibility(View.VISIBLE);
                            viewHolder.progressLayout.setVisibility(View.GONE);
                            if(mapNew.getMcType() != null) {
                                viewHolder.typeText.setText(mapNew.getMcType().getTypeName());
                                viewHolder.typeBadge.setText(mapNew.getMcType().getTypeName());
                            }
                            if(mapNew.getStatDl() != null) {
                                try {
                                    long downloadCount = mapNew.getStatDl().getTotalCount();
                                    viewHolder.downloadCountText.setText(String.valueOf(downloadCount));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            // Same visibility reset as above, but with the download background and
                            // the formatted size left in place.
                            viewHolder.downloadButton.setBackgroundResource(R.drawable.newlibrary_download_selector);
                            viewHolder.downloadButton.setVisibility(View.VISIBLE);
                            viewHolder.typeBadge.setVisibility(View.VISIBLE);
                            viewHolder.infoLayout.setVisibility(View.VISIBLE);
                            viewHolder.sizeText.setVisibility(View.VISIBLE);
                            viewHolder.downloadCountText.setVisibility(View.VISIBLE);
                            viewHolder.progressLayout.setVisibility(View.GONE);
                            if(mapNew.getMcType() != null) {
                                viewHolder.typeText.setText(mapNew.getMcType().getTypeName());
                                viewHolder.typeBadge.setText(mapNew.getMcType().getTypeName());
                            }
                            if(mapNew.getStatDl() != null) {
                                try {
                                    long downloadCount = mapNew.getStatDl().getTotalCount();
                                    viewHolder.downloadCountText.setText(String.valueOf(downloadCount));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    viewHolder.titleText.setText(mapNew.getTitle());
                    // No image is loaded for an empty cover URL. A recycled row then keeps the
                    // previous cover.
                    if(!mapNew.getCoverImage().isEmpty()) {
                        Picasso.with(McpMasterApplication.getAppContext()).load(mapNew.getCoverImage()).into(viewHolder.image);
                    }
                    // The isDownload flag in the extras is the value captured at bind time, not a
                    // fresh lookup at click time.
                    viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(McpMasterApplication.getAppContext(), MapNewResDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("detailId", mapNew.getId()+"");
                            bundle.putString("resDetailType", mapNew.getMcType() == null ? null : mapNew.getMcType().getTypeName());
                            bundle.putBoolean("isDownload", isDownload);
                            bundle.putInt("baseType",1);
                            bundle.putBoolean("isThird", false);
                            bundle.putString("frompath","home_page");
                            bundle.putString("sorttype",sortType);
                            intent.putExtras(bundle);
                            // The activity is started from the application context rather than an
                            // Activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            McpMasterApplication.getAppContext().startActivity(intent);
                        }
                    });
                    // The click path checks, in order: downloaded → launch the world; already in
                    // progress → toast; no write permission → return silently; no network → toast.
                    // Otherwise the row's holder and entity go to the download listener.
                    viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The world path is built from the same fileName used for the
                            // downloaded check, so the launched world matches the one that was
                            // found.
                            if (isDownload) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("from", "home_page_list");
                                DataTrackerManager.getInstance().onEvent("start_mc", map);
                                String mapWorldPath= WorldUtil.getWorldPath(fileName);
                                LogManager.i(DataTrackerManager.TAG, "start_mc  --> home_page_list");
                                ToolUtils.startWorld(activity, mapWorldPath);
                            }else{
                                // The progress map is checked again at click time because a
                                // download may have started after this row was bound.
                                if (ToolUtils.downloadProgress.containsKey(mapNew.getAddress())) {
                                    ToastUtils.showCustomToast(activity, mapNew.getTitle() + " " + activity.getString(R.string.toast_download_repeat));
                                } else {
                                    if (!ToolUtils.hasWritePermission(activity)) {
                                        return;
                                    }
                                    if (NetworkManager.isNetworkConnected(activity)) {
                                        // With no listener set, a tap on an online,
                                        // not-yet-downloaded row does nothing.
                                        if(downloadListener!=null){
                                            downloadListener.onDownloadComplete(viewHolder,mapNew);
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(activity, activity.getString(R.string.net_null_down));
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // When a bound entry has no entity or address, the map_data_news.txt file
                    // under the app's files directory is deleted if it exists.
                    String filePath = McpMasterApplication.getAppContext().getFilesDir().getPath() + File.separator + "map_data_news.txt";
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return view;
    }
    /**
     * Any exception, including an out-of-range or null group, gives a count of 0 instead of
     * propagating.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size=0;
        try{
            int originalSize = getResource(groupPosition).getDataItems()== null ? 0: getResource(groupPosition).getDataItems().size();
            if(getResource(groupPosition)!=null){
                // Ad groups get one extra child only when they hold at least one item. An empty ad
                // group stays at 0, so no ad is shown alone.
                size=adsEnabled&&(groupPosition%groupSize==0)?originalSize>0?originalSize+1:originalSize:originalSize;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getResource(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return resources==null?0:resources.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The group header shows the batch timestamp and uses its checkbox as an expanded/collapsed
     * indicator, set on every bind so recycled headers do not keep a stale state.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)  {
        GroupHolder groupHolder;
        if(view==null){
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_group,null);
            groupHolder=new GroupHolder(this);
            groupHolder.timestampText=(TextView)view.findViewById(R.id.timestamp);
            groupHolder.checkBox=(CheckBox)view.findViewById(R.id.CheckBox);
            view.setTag(groupHolder);
        }else{
            groupHolder=(GroupHolder)view.getTag();
        }
        MapRefreshResource refreshResource= getResource(groupPosition);
        if(refreshResource!=null){
            groupHolder.timestampText.setText(refreshResource.getTimestamp());
        }
       if(isExpanded){
           groupHolder.checkBox.setChecked(true);
       }else {
           groupHolder.checkBox.setChecked(false);
       }


        return view;
    }

    /**
     * Returning false tells the list that ids are not stable across data changes; the ids here are
     * just positions.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable through the list. Taps are handled by the click listeners set on
     * the item layout, the download button and the ad container.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


}
