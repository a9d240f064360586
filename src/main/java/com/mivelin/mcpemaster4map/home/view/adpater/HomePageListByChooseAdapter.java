/*
 * Feeds a home-page list of map resources and, when the shared native-ad loader reports ads, mixes
 * ad rows in so that position 1 and every 21st position after it show an ad while the other
 * positions map back to the underlying items. getCount, getItemViewType and getItem share the same
 * position arithmetic, and getLayoutId and bindView both branch on getItemViewType, so all of them
 * must change together. For a resource row, bindView picks one of three states: in progress when
 * its URL is in the shared progress map, launchable when its name is in the downloaded-names
 * string, or downloadable otherwise. Tapping the row opens a detail screen. Tapping the button
 * either launches the world or, after permission and network checks, hands the row to the download
 * listener. startDownload then seeds the progress, logs an event and runs the download task.
 */
package com.mivelin.mcpemaster4map.home.view.adpater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;
import com.mivelin.mcpemaster4map.mapdownload.task.ResourceDownloadTask;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * Home page list adapter
 */
public class HomePageListByChooseAdapter extends SimpleBaseAdapter<ResourceDetailEntity> {

    private ViewHolder viewHolder;
    Activity activity;
    /**
     * Gets the row holder and entity when the download button is tapped on a resource that is
     * neither downloaded nor in progress, and only if write permission and a network connection
     * are present.
     */
    MapDownloadListener downloadListener;
    /**
     * Ad spacing: with ads on, one ad row comes before each run of 21 resource rows. The same
     * number is the divisor in every position calculation below.
     */
    private final int pageSize = 21;
    /**
     * View type of ad rows; resource rows use 0, so getViewTypeCount adds one type when ads are
     * on.
     */
    private final int adViewType = 1;
    /**
     * Set only in the constructor. Row counts and position mapping therefore stay as they were at
     * construction, even if the loader later gains or loses ads.
     */
    private boolean adsEnabled;
    AppLovinNativeAdLoader adLoader;
    /**
     * Sort label passed to the detail screen's extras and to the download event.
     */
    String sortType;

    public HomePageListByChooseAdapter(Activity activity, List<ResourceDetailEntity> items, String sortType, MapDownloadListener listener) {
        super(activity, items);
        adLoader = AppLovinNativeAdLoader.getInstance(activity);
        this.activity = activity;
        this.sortType = sortType;
        this.adsEnabled = adLoader.hasAds();
        this.downloadListener = listener;
    }

    @Override
    public int getLayoutId(int position) {
        // Ad and resource rows use different layouts. SimpleBaseAdapter inflates only when
        // convertView is null, so the extra view type is what stops one layout being recycled for
        // the other.
        return getItemViewType(position) == adViewType ? R.layout.home_new_item_ad : R.layout.home_new_item;
    }

    @Override
    public View bindView(int position, View convertView, final ViewHolder holder) {
        // Ad row: getItem returns the loader's native ad for this slot, and tapping anywhere on
        // the row opens that ad.
        if (getItemViewType(position) == adViewType) {
            RelativeLayout layout = holder.findView(R.id.relitive_res_item);
            ImageView coverImage = holder.findView(R.id.cover_image);
            TextView title = holder.findView(R.id.title);
            TextView desc = holder.findView(R.id.description);
            final AppLovinNativeAd nativeAd = (AppLovinNativeAd) getItem(position);
            adLoader.renderAd(context, nativeAd, coverImage, "");
            title.setText(nativeAd.getTitle());
            desc.setText(nativeAd.getDescriptionText());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adLoader.openAd(context, nativeAd);
                }
            });
        } else {
            RelativeLayout relativeLayout = holder.findView(R.id.relitive_res_item);
            ImageView cover_image = holder.findView(R.id.icon);
            final Button button = holder.findView(R.id.action_download);
            TextView titleText = holder.findView(R.id.title);
            LinearLayout map_details = holder.findView(R.id.map_details);
            TextView type = holder.findView(R.id.type);
            TextView download_count = holder.findView(R.id.download_count);
            RelativeLayout rl_progress = holder.findView(R.id.rl_progress);
            TextView typeBadge = holder.findView(R.id.type_antother);
            TextView size = holder.findView(R.id.size);
            TextView tv_progress = holder.findView(R.id.tv_progress);
            ProgressBar pb_progress = holder.findView(R.id.pb_progress);
            // Any exception while binding a resource row is caught and printed, and the row view
            // is still returned.
            try {
                final ResourceDetailEntity entity = (ResourceDetailEntity) getItem(position);
                final String resourceDlUrl = entity.getAddress();
                // The name is the last path segment without its extension, e.g. ".../maps/abc.zip"
                // gives "abc". If no '.' follows the last '/', the whole segment is the name.
                final String resourceName = WorldUtil.getWorldName(resourceDlUrl);
                // The downloaded-names string is ';'-separated with a ';' at both ends, so
                // wrapping the name in ';' matches whole names only. For example, with ";abc;xyz;"
                // the name "abc" matches but "ab" does not.
                final boolean isDownloaded = this.downloadedNames.indexOf(";" + resourceName + ";") > -1;
                if (entity != null && resourceDlUrl != null) {
                    if (null != entity.getObjectSize()) {
                        size.setText(HomePageUtils.getFormattedSizeFromString(context, entity.getObjectSize().toString()));
                    }
                    // An active download takes priority over the downloaded state: a URL still in
                    // the shared progress map shows the progress bar even if its name is already
                    // listed.
                    if (ToolUtils.downloadProgress.containsKey(resourceDlUrl)) {
                        updateProgress(holder, resourceDlUrl);
                    } else if (isDownloaded) {
                        // Downloaded state: the button shows a start icon, and the size label
                        // shows the start text instead of a size.
                        button.setBackgroundResource(R.drawable.map_start_icon);
                        size.setText(R.string.start_game);
                        button.setVisibility(View.VISIBLE);
                        typeBadge.setVisibility(View.VISIBLE);
                        map_details.setVisibility(View.VISIBLE);
                        size.setVisibility(View.VISIBLE);
                        download_count.setVisibility(View.VISIBLE);
                        rl_progress.setVisibility(View.GONE);
                        if (entity.getMcType() != null) {
                            type.setText(entity.getMcType().getTypeName());
                            typeBadge.setText(entity.getMcType().getTypeName());
                        }
                        if (entity.getStatDl() != null) {
                            try {
                                download_count.setText(String.valueOf(entity.getStatDl().getTotalCount()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Not-downloaded state: the normal download button is shown, and the size
                        // text set above is kept.
                        button.setBackgroundResource(R.drawable.home_new_item_btn_selector);
                        button.setVisibility(View.VISIBLE);
                        typeBadge.setVisibility(View.VISIBLE);
                        map_details.setVisibility(View.VISIBLE);
                        size.setVisibility(View.VISIBLE);
                        download_count.setVisibility(View.VISIBLE);
                        rl_progress.setVisibility(View.GONE);
                        if (entity.getMcType() != null) {
                            type.setText(entity.getMcType().getTypeName());
                            typeBadge.setText(entity.getMcType().getTypeName());
                        }
                        if (entity.getStatDl() != null) {
                            try {
                                download_count.setText(String.valueOf(entity.getStatDl().getTotalCount()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    titleText.setText(entity.getTitle());
                    // Picasso is called only for a non-empty cover URL; otherwise the image view
                    // is left as it is.
                    if (!entity.getCoverImage().isEmpty()) {
                        Picasso.with(context).load(entity.getCoverImage()).into(cover_image);
                    }
                    // The detail screen is started from the application context, which needs
                    // FLAG_ACTIVITY_NEW_TASK. The extras carry the id as a string, the type name
                    // (or null), and the downloaded flag captured at bind time.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(McpMasterApplication.getAppContext(), MapNewResDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("detailId", "" + entity.getId());
                            bundle.putString("resDetailType", entity.getMcType() == null ? null : entity.getMcType().getTypeName());
                            bundle.putBoolean("isDownload", isDownloaded);
                            bundle.putInt("baseType", 1);
                            bundle.putBoolean("isThird", false);
                            bundle.putString("frompath", "home_page");
                            bundle.putString("sorttype", sortType);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            McpMasterApplication.getAppContext().startActivity(intent);
                        }
                    });
                    // isDownloaded is captured when the row is bound, so a tap acts on that state
                    // until the row is bound again.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Launch path: logs a start event, then opens the world file path
                            // derived from the resource name.
                            if (isDownloaded) {
                                HashMap<String, String> startMcEvent = new HashMap<>();
                                startMcEvent.put("from", "home_page_list");
                                DataTrackerManager.getInstance().onEvent("start_mc", startMcEvent);
                                LogManager.i(DataTrackerManager.TAG, "start_mc " + " --> " + "home_page_list");
                                String resourceFilePath = WorldUtil.getWorldPath(resourceName);
                                ToolUtils.startWorld(activity, resourceFilePath);
                            } else {
                                // Checked again at tap time, because a download for this URL may
                                // have started after the row was bound.
                                if (ToolUtils.downloadProgress.containsKey(entity.getAddress())) {
                                    ToastUtils.showCustomToast(activity, entity.getTitle() + " " + activity.getString(R.string.map_downloading));
                                } else if (ToolUtils.hasWritePermission(activity)) {
                                    if (NetworkManager.isNetworkConnected(activity)) {
                                        // The listener gets the row holder and the entity; nothing
                                        // is downloaded directly in this click handler.
                                        if (downloadListener != null) {
                                            downloadListener.onDownloadComplete(holder, entity);
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(activity, activity.getString(R.string.network_status_unavailable));
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both row kinds return convertView itself; the holder only writes into its children.
        return convertView;
    }

    /**
     * Records the URL at 0% in the shared progress map before the task runs, so later binds and
     * taps treat it as in progress straight away. It then logs the download event, counts it
     * toward the reward-video rules when isDownloaded is true, starts the download on the task's
     * shared pool, and switches this row to its progress view. A null holder or entity does
     * nothing.
     */
    public void startDownload(ViewHolder holder, ResourceDetailEntity entity, boolean isDownloaded) {
        if (entity != null && holder != null) {
            ToolUtils.downloadProgress.put(entity.getAddress(), 0);
            HashMap<String, String> mapDownloadEvent = new HashMap<>();
            mapDownloadEvent.put("from_path", "home_page");
            mapDownloadEvent.put("sortName", sortType);
            String typeName = entity.getMcType() == null ? null : entity.getMcType().getTypeName();
            mapDownloadEvent.put("typeName", typeName);
            DataTrackerManager.getInstance().onEvent("map_download_event_key", mapDownloadEvent);
            LogManager.i(DataTrackerManager.TAG, "map_download_event_key" + "from home_page mResDetailType = " + typeName + "sortType = " + sortType);
            if (isDownloaded) {
                RewardVideoRulerManager.getInstance().incrementDownloadTimes();
            }
            new ResourceDownloadTask(entity, "mcpemaster4map/map").executeOnExecutor(ResourceDownloadTask.threadPool);
            updateProgress(holder, entity.getAddress());
        }
    }

    /**
     * Expects names joined by ';' with a leading and trailing ';', matching the lookup in
     * bindView. It does not call notifyDataSetChanged, so visible rows keep their state until they
     * are bound again.
     */
    public void setDownloadedNames(String downloadedNames) {
        this.downloadedNames = downloadedNames;
    }

    /**
     * Holds only a separator, so no name can match until setDownloadedNames is called.
     */
    private String downloadedNames = ";";

    // Ad rows sit at position 1 and every pageSize positions after it.
    @Override
    public int getCount() {
        if (adsEnabled && super.getCount() > 0) {
            // With ads on, one ad precedes each group of pageSize items. For 42 items this gives
            // 42 + 42 / 21 + 1 = 45 rows. An empty list has no rows, not a lone ad.
            return super.getCount() + (super.getCount() / pageSize + 1);
        }
        // With ads off, or with no items, rows map one-to-one to items.
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Ad slots are numbered from 0 and fetched from the loader: position 22 gives ad (22 - 1)
        // / 21 = 1.
        if (getItemViewType(position) == adViewType) {
            return adLoader.getAd((position - 1) / pageSize);
        } else if (adsEnabled && position > 0 && (position - 1) % pageSize > 0) {
            return super.getItem(position - ((position - 1) / pageSize + 1));
        }
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a resource row; with ads on, positions 1, 22, 43 and so on are ads.
        return adsEnabled && position > 0 && (position - 1) % pageSize == 0 ? adViewType : 0;
    }

    @Override
    public int getViewTypeCount() {
        if (adsEnabled) {
            // Adds the ad type to the base count so ad rows and resource rows are recycled
            // separately.
            return super.getViewTypeCount() + 1;
        }
        return super.getViewTypeCount();
    }

    /**
     * Puts a resource row into progress mode by hiding the details, button, badge and count and
     * showing the bar. The percentage is read from the shared map by URL; if there is no entry,
     * the row shows the waiting text and an empty bar.
     */
    private void updateProgress(ViewHolder holder, String url) {
        holder.findView(R.id.map_details).setVisibility(View.GONE);
        holder.findView(R.id.rl_progress).setVisibility(View.VISIBLE);
        holder.findView(R.id.action_download).setVisibility(View.GONE);
        holder.findView(R.id.type_antother).setVisibility(View.GONE);
        holder.findView(R.id.download_count).setVisibility(View.GONE);
        TextView tv_progress = holder.findView(R.id.tv_progress);
        ProgressBar pb_progress = holder.findView(R.id.pb_progress);
        Integer progress = ToolUtils.downloadProgress.get(url);
        if (progress != null) {
            tv_progress.setText(progress + "%");
            pb_progress.setProgress(progress);
        } else {
            tv_progress.setText("waiting...");
            pb_progress.setProgress(0);
        }
    }
}
