/*
 * Hosts the map toolkit screen and opens a Minecraft world for it. On resume and on a refresh
 * event, it lists the worlds through a loader, and if Minecraft is installed and the list is not
 * empty it picks one world and opens it. A level already loaded in WorldMapHandler's static fields
 * is reopened by matching worldKey. Otherwise the path saved in PrefUtil is used, and failing that
 * the first listed world. Menu events from the popup switch the frame layout's display state and
 * send tracking events.
 */
package com.mivelin.mcpemaster4map.maptoolkit.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.log.LogManager;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.utils.AbsBaseLoaderUtil;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;
import com.mivelin.mcpemaster4map.common.view.ui.BaseFragment;
import com.mivelin.mcpemaster4map.maptoolkit.utils.FileUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MapToolkitUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MathUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldMapHandler;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.PopupWindowUtil;
import com.litl.mcbox.pesdk.archive.Level;
import com.litl.mcbox.pesdk.archive.LevelDataLoadListener;
import com.litl.mcbox.pesdk.archive.WorldItem;
import com.litl.mcbox.pesdk.util.McInstallInfoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MapToolkitFragment extends BaseFragment{

    /**
     * Created in onCreateView and null before that, so every use checks it.
     */
    private MapToolkitFrameLayout frameLayout;
    /**
     * Overwritten on each load by loadWorldItems.
     */
    List<WorldItem> worldItems = null;
    /**
     * Passed to WorldMapHandler.loadLevel in openWorld. Exceptions raised while handling the
     * callback are printed and swallowed.
     */
    private LevelDataLoadListener levelDataListener = new LevelDataLoadListener() {
        @Override
        public void onLevelDataLoad() {
            try {
                FileUtil.log(Log.VERBOSE, "come into choiceMap  to onLevelDataLoad");
                checkLevelLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each call builds and runs a new loader. The list returned from doInBackGround is cast back
     * to a list in onPostExecute and handed to onWorldsLoaded.
     */
    private void loadWorldsAsync() {
        new AbsBaseLoaderUtil() {
            protected List<WorldItem> loadWorldItems() {
                worldItems = WorldUtil.listWorlds(mContext);
                return worldItems;
            }

            protected void onWorldsLoaded(List<WorldItem> worldItems) {
                // Nothing is opened when Minecraft is not installed or when the list is null or
                // empty. This also means chooseWorld is never given an empty list.
                if(McInstallInfoUtil.isMcInstalled(mContext)) {
                    if (worldItems == null || worldItems.size() == 0) {
                        return;
                    }
                    chooseWorld(worldItems);
                }
            }

            @Override
            protected Object doInBackGround() {
                return loadWorldItems();
            }

            @Override
            protected void onPostExecute(Object o) {
                onWorldsLoaded((List<WorldItem>) o);
            }
        }.execute();
    }

    private void openWorld(WorldItem gameItem) {
        try {
            // The world's absolute folder path is used both to load the level and as the saved
            // location.
            String filepath = gameItem.getFolder().getAbsolutePath();
            WorldMapHandler.loadLevel(getActivity(),levelDataListener,filepath);
            // The path is saved only after loadLevel returns. If loadLevel throws, the saved
            // location stays as it was.
            PrefUtil.setWorldLocation(mContext,filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void chooseWorld(List<WorldItem> worldItemlist) {
        try {
            int worldItemsCount = worldItemlist.size();
            // When a level is already loaded but worldKey is null, neither branch opens a world.
            if (isMapReady()) {
                String worldKey = WorldMapHandler.worldKey;
                if (worldKey != null) {
                    int currworld = 0;
                    for (int i = 0; i < worldItemsCount; i++) {
                        // Example: if worldKey matches the item at index 2, that item is reopened.
                        // If nothing matches, currworld stays 0 and the first item is opened.
                        if (worldKey.equals(worldItemlist.get(i).getMapKey())) {
                            currworld = i;
                            break;
                        }
                    }
                    openWorld(worldItemlist.get(currworld));
                    return;
                }
            } else {
                WorldItem gameItem = null;
                try {
                    String worldpath = PrefUtil.getWorldLocation(mContext);
                    if (!TextUtils.isEmpty(worldpath)) {
                        File folder = new File(worldpath);
                        if (folder.exists()) {
                            // Builds the item straight from the saved folder, with its size
                            // formatted by MathUtil from FileUtil's folder size, so it can be
                            // opened even when it is not in the listed worlds.
                            gameItem = new WorldItem(folder, MathUtil.formatSize(mContext, FileUtil.getFolderSize(folder) + ""));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (gameItem != null) {
                    openWorld(gameItem);
                } else {
                    // Used when no path is saved, the saved folder no longer exists, or building
                    // the item threw.
                    openWorld(worldItemlist.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * True only when both WorldMapHandler's static worldFolder and currentLevel are non-null.
     */
    private boolean isMapReady()
    {
        boolean ready = false;
        if (WorldMapHandler.worldFolder!=null && WorldMapHandler.currentLevel != null)
            ready = true;
        return ready;
    }

    /*数据加载完成时调用*/
    final void checkLevelLoaded() {
        try {
            Level currLevel = WorldMapHandler.currentLevel;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public AbsBasePresenter createPresenter() {
        return new AbsBasePresenter() {
        };
    }

    @Override
    protected int getContentViewLayoutID() {
        // Returns 0 because the view is built in onCreateView, not from a layout resource.
        return 0;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the Context constructor, which inflates the views, so the state methods called from
        // events can run.
        frameLayout = new MapToolkitFrameLayout(getActivity());
        return frameLayout;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                // 刷新地图列表
                case MapToolkitUtil.EVENT_REFRESH_DATA:
                    // Reloads the world list and redraws the frame layout, the same steps onResume
                    // takes.
                    loadWorldsAsync();
                    if (frameLayout != null) {
                        frameLayout.refreshViews();
                    }
                    break;
                // 菜单项点击
                case MapToolkitUtil.EVENT_MORE_POP:
                    PopupWindowUtil.Item item = (PopupWindowUtil.Item) eventCenter.getData();
                    HashMap<String,String> map = null;
                    // A null item is ignored; unknown ids fall through the inner switch and do
                    // nothing.
                    if (item != null) {
                        switch (item.id) {
                            case MapToolkitUtil.MENU_RENAME:
                                if (frameLayout != null) {
                                    // Rename returns the layout to normal mode, then sends the
                                    // my_map_menu_rename_click tracking event.
                                    frameLayout.restoreDefaultState();
                                    map = new HashMap<>();
                                    map.put("event_tag_key", "点击我的地图重命名选项");
                                    DataTrackerManager.getInstance().onEvent("my_map_menu_rename_click", map);
                                    LogManager.i(DataTrackerManager.TAG, "my_map_menu_rename_click");
                                }
                                break;
                            case MapToolkitUtil.MENU_DELETE:
                                if (frameLayout != null) {
                                    // Delete opens the select panel with the select-all box
                                    // cleared, then sends the my_map_menu_delete_click tracking
                                    // event.
                                    frameLayout.enterSelectMode();
                                    map = new HashMap<>();
                                    map.put("event_tag_key", "点击我的地图界面删除选项");
                                    DataTrackerManager.getInstance().onEvent("my_map_menu_delete_click", map);
                                    LogManager.i(DataTrackerManager.TAG, "my_map_menu_delete_click");
                                }
                                break;
                            case MapToolkitUtil.MENU_COPY:
                                if (frameLayout != null) {
                                    // Copy resets to normal mode with the default_status text,
                                    // then sends the my_map_menu_copy_click tracking event. Like
                                    // the other two cases, nothing is tracked while frameLayout is
                                    // null.
                                    frameLayout.resetLayout();
                                    map = new HashMap<>();
                                    map.put("event_tag_key", "点击我的地图复制选项");
                                    DataTrackerManager.getInstance().onEvent("my_map_menu_copy_click", map);
                                    LogManager.i(DataTrackerManager.TAG, "my_map_menu_copy_click");
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen relists the worlds and may open a world
        // again.
        loadWorldsAsync();
        if (frameLayout != null) {
            frameLayout.refreshViews();
        }
    }
}
