/*
 * Lists the Minecraft worlds on the device and lets the user open, rename (copy) or delete them. A
 * WorldSelectAdapter built in the constructor backs the list, and its ItemStatus decides what a
 * row tap does: NORMAL, DELETE, ALTER or BACKUP. resetLayout, restoreDefaultState, enterSelectMode
 * and exitSelectMode switch that status. A rename runs on a worker thread that copies the world
 * folder and renames the level through WorldMapHandler, then posts the outcome to a main-looper
 * handler. refreshViews loads downloaded map records in the background and then relists the
 * worlds, showing an empty-state panel when there are none.
 */
package com.mivelin.mcpemaster4map.maptoolkit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.applovin.AppLovinNativeAdLoader;
import com.mivelin.mcpemaster4map.comment.activity.MapNewResDetailActivity;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.common.log.LogManager;
import com.mivelin.mcpemaster4map.common.utils.AbsBaseLoaderUtil;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;
import com.mivelin.mcpemaster4map.common.utils.ToastUtils;
import com.mivelin.mcpemaster4map.common.view.widget.CustomTextButton;
import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.mivelin.mcpemaster4map.mapdownload.dao.ResourceDao;
import com.mivelin.mcpemaster4map.maptoolkit.event.RefreshDataEvent;
import com.mivelin.mcpemaster4map.maptoolkit.event.RefreshHomePageEvent;
import com.mivelin.mcpemaster4map.maptoolkit.event.SwitchToHomeEvent;
import com.mivelin.mcpemaster4map.maptoolkit.utils.FileUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MapToolkitUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.McCallback;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldMapHandler;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;
import com.mivelin.mcpemaster4map.maptoolkit.view.adapter.WorldSelectAdapter;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.LoadingUtil;
import com.litl.mcbox.pesdk.archive.WorldItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapToolkitFrameLayout extends BaseMapFrameLayout {

    /**
     * Holds the current map as "name|showName". It is set to an empty string once the last world
     * is deleted.
     */
    public static final String CURRENT_MAP_PREF_KEY = "mapofmine_currentmap";


    /**
     * Reassigned each time showRenameDialog builds its view. The confirm listener reads the new
     * name from it.
     */
    EditText nameEditText;

    WorldSelectAdapter worldAdapter;

    /**
     * Replaced in the background by getDownloadMaps with the downloaded records of base type 1.
     */
    List<McResources> mcResources = new ArrayList<>();
    /**
     * Reassigned by refreshWorlds. The mode switchers below return early while it is null or
     * empty. A successful rename inserts the copy at index 0.
     */
    List<WorldItem> worldItems = new ArrayList<>();


    /**
     * A new dialog is created on every showRenameDialog call.
     */
    Dialog renameDialog = null;

    /**
     * The world last tapped, either through an adapter button or a row click. showRenameDialog and
     * renameWorld both read it, so it must be set before either runs.
     */
    WorldItem selectedWorld = null;


    Activity activity;
    ResourceDao resourceDao = null;
    /**
     * Created lazily by showLoading. hideLoading does nothing while it is null.
     */
    private LoadingUtil loadingUtil;
    /**
     * Bound to the main looper so that rename results and failure toasts from the worker thread
     * reach the UI thread.
     */
    Handler handler;



    /**
     * The base view is built from the application context, but the Activity is kept for dialogs,
     * intents, world listing and ToolUtils. initAdapter runs before handler exists; it only
     * registers listeners, and those use handler later.
     */
    public MapToolkitFrameLayout(Activity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
        initAdapter();
        handler = new Handler(Looper.getMainLooper());
        ToolUtils.init(this.activity);
        resourceDao = new ResourceDao(activity.getApplicationContext());
    }



    // Copies the selected world into a folder named after the new name, then renames the level inside the copy.
    private void renameWorld(String worldNewName, boolean isAlter) {
        File newWorldFolder=null;
        try {
            String worldTruePath = selectedWorld.getFolder().getPath();
            // The copy goes beside the world, in a folder named after the new name, e.g.
            // ".../minecraftWorlds/abc" with new name "Castle" becomes
            // ".../minecraftWorlds/Castle".
            String newWorldTruePath = new File(selectedWorld.getFolder().getParentFile(), worldNewName).getPath();

            // When the new name equals the current folder name the two paths would be identical. A
            // "-" is appended so the folder is never copied onto itself, e.g. ".../Castle" becomes
            // ".../Castle-".
            if (newWorldTruePath.equals(worldTruePath)) {
                newWorldTruePath = newWorldTruePath + "-";
            }

            // The original folder stays on disk here. In ALTER mode it is removed only after the
            // renamed copy succeeds.
            boolean copyResult = WorldUtil.copyFolder(worldTruePath, newWorldTruePath);

            newWorldFolder = new File(newWorldTruePath);
            if (copyResult) {

                // levelname.txt is rewritten with the new name only when the copy already contains
                // that file.
                File levelNameFile = new File(newWorldTruePath, "levelname.txt");
                if (levelNameFile.isFile() && levelNameFile.exists()) {
                    FileUtil.writeFile(levelNameFile, worldNewName, false);
                }

                final File copiedWorldFolder = newWorldFolder;
                // renameLevel reports through this callback. A null result array means failure,
                // and the copy is deleted.
                WorldMapHandler.renameLevel(copiedWorldFolder, worldNewName, new McCallback() {
                    @Override
                    public void onComplete(Object... results) {
                        if (results == null) {
                            FileUtil.deleteRecursively(copiedWorldFolder);
                        } else if (handler != null) {
                            // The adapter, list and toasts are updated on the main looper, because
                            // renameWorld itself runs on the thread started in showRenameDialog.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    if (results != null) {
                                        // A first result of "0" counts as success. Any other value
                                        // shows the failure toast and removes the copy.
                                        if (results[0].toString().equals("0")) {
                                            worldItems.add(0, new WorldItem(copiedWorldFolder));
                                            // In ALTER mode the copy replaces the world: the
                                            // original is selected in the adapter and deleted, so
                                            // only the renamed copy remains. In BACKUP mode both
                                            // worlds are kept.
                                            if(isAlter){
                                               worldAdapter.toggleSelection(selectedWorld.getName(),selectedWorld.getFolder().getAbsolutePath());
                                                worldAdapter.deleteSelectedFiles();
                                            }

                                            // The adapter is refilled from disk rather than from
                                            // worldItems, so it reflects both the new copy and any
                                            // deletion.
                                            worldAdapter.updateWorlds(WorldUtil.listWorlds(activity.getApplicationContext()));
                                            worldAdapter.notifyDataSetChanged();


                                            ToastUtils.showCustomToast(McpMasterApplication.getAppContext(),getResources().getString(R.string.rename_success));

                                        } else {

                                            ToastUtils.showCustomToast(McpMasterApplication.getAppContext(),getResources().getString(R.string.rename_failed));
                                            if (!worldTruePath.equals(copiedWorldFolder))
                                                FileUtil.deleteRecursively(copiedWorldFolder);
                                        }

                                    }
                                }
                            });
                        }
                    }
                });


            } else {

                // The copy failed, so whatever was partly written at the target path is deleted.
                hideLoading();
                showRenameFailed();
                FileUtil.deleteRecursively(newWorldFolder);
            }
        } catch (Exception e) {
            // Any exception ends the loading dialog and removes a partial copy before reporting
            // failure. This includes one thrown while selectedWorld is unset.
            hideLoading();
            if (newWorldFolder != null && newWorldFolder.exists()) {
                FileUtil.deleteRecursively(newWorldFolder);
            }

            showRenameFailed();
        }
    }

    // renameWorld runs off the main thread, where a toast cannot be made.
    private void showRenameFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCustomToast(McpMasterApplication.getAppContext(),getResources().getString(R.string.rename_failed));
            }
        });
    }




    /**
     * Loads downloaded map records through AbsBaseLoaderUtil. doInBackGround builds an
     * id-to-record map, and onPostExecute passes it to onResourcesLoaded. That method hands the
     * map to the adapter so NORMAL-mode taps can open a detail screen, then relists the worlds.
     */
    private void getDownloadMaps() {
        new AbsBaseLoaderUtil() {
            protected Map<Integer, McResources> loadResources() {
                // Base type 1 is the same value passed as "baseType" when the detail screen is
                // opened.
                mcResources = resourceDao.queryCurrentByBaseType(1);
                Map<Integer, McResources> resourcesMap = new HashMap<>();
                for (McResources resource : mcResources) {
                    // Records are keyed by id so a world can be matched through worldItem.getId().
                    // When two records share an id, the later one wins.
                    resourcesMap.put(resource.getId(), resource);
                }
                return resourcesMap;
            }

            protected void onResourcesLoaded(Map<Integer, McResources> resourcesMap) {


                worldAdapter.setResourceMap(resourcesMap);
                setActionBarVisible(false);


                worldAdapter.updateWorlds(WorldUtil.listWorlds(activity));
                worldAdapter.notifyDataSetChanged();

                // refreshWorlds lists the worlds again to choose between the empty-state panel and
                // the list.
                refreshWorlds();

            }

            @Override
            protected Object doInBackGround() {
                return loadResources();
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                onResourcesLoaded((Map<Integer, McResources>) result);
            }
        }.execute();
    }

    /**
     * With no worlds, shows a confirm panel offering map download and hides the toolbar. Otherwise
     * it hides the info panel. Only worldItems is updated here; the adapter's data is left
     * unchanged.
     */
    final void refreshWorlds() {

        worldItems = WorldUtil.listWorlds(activity);


        if (worldItems == null || worldItems.size() == 0) {
            showConfirmPanel(getResources().getString(R.string.map_download), getResources().getString(R.string.map_download_title), "");
            hideToolbar();
        } else {


            hideInfoPanel();




        }
    }



    private void initAdapter() {
        List<WorldItem> worldItemList = WorldUtil.listWorlds(activity);
        worldAdapter = new WorldSelectAdapter(MapToolkitFrameLayout.this, worldItemList, WorldSelectAdapter.ItemStatus.NORMAL, minecraftTypeface);
        worldAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Adapter buttons carry their row position as the view tag. A tag that is not
                // numeric would throw NumberFormatException.
                int pos = Integer.parseInt(v.getTag().toString());

                selectedWorld = ((WorldItem) worldAdapter.getItem(pos));
                // btn_handle starts the game on this world in four steps: log a start_mc stat,
                // load the level through openWorld, store the current map as "name|showName", then
                // launch it through ToolUtils. choice_layout opens the rename dialog instead.
                if (id == R.id.btn_handle) {


                    HashMap<String, String> statsMap = new HashMap<>();
                    statsMap.put("from", "my_map_list");
                    DataTrackerManager.getInstance().onEvent("start_mc", statsMap);
                    LogManager.i(DataTrackerManager.TAG, "start_mc  --> my_map_list");
                    openWorld(pos);


                    SharedPreferences prefs = ToolUtils.getPreferences(Context.MODE_PRIVATE);
                    if (prefs != null) {
                        prefs.edit().putString(CURRENT_MAP_PREF_KEY, selectedWorld.getName() + "|" + selectedWorld.getShowName()).commit();
                    }
                    WorldItem worldItem = ((WorldItem) worldAdapter.getItem(pos));
                    ToolUtils.startWorld(activity, worldItem.getFolder().getAbsolutePath());
                } else if (id == R.id.choice_layout) {
                    showRenameDialog();
                }
                setActionBarVisible(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = null;
                if (parent.getAdapter() != null) {
                    // The item is looked up through the ListView's own adapter, which accounts for
                    // the ad header. The header row is not a WorldItem, so a tap on it only hides
                    // the action bar.
                    item = parent.getAdapter().getItem(position);
                }

                if (item != null && item instanceof WorldItem) {
                    WorldItem worldItem = (WorldItem) item;

                    selectedWorld = worldItem;
                    // DELETE toggles the row's selection by name and path. ALTER and BACKUP both
                    // open the rename dialog, where ALTER replaces the world and BACKUP keeps the
                    // original. NORMAL opens the detail screen.
                    if (worldAdapter.getStatus() == WorldSelectAdapter.ItemStatus.DELETE) {
                        worldAdapter.toggleSelection(worldItem.getName(), worldItem.getFolder()
                                .getAbsolutePath());
                        worldAdapter.notifyDataSetChanged();
                    }
                    if (worldAdapter.getStatus() == WorldSelectAdapter.ItemStatus.ALTER) {
                        showRenameDialog();
                    }


                    if (worldAdapter.getStatus() == WorldSelectAdapter.ItemStatus.BACKUP) {
                        showRenameDialog();
                    }

                    if (worldAdapter.getStatus() == WorldSelectAdapter.ItemStatus.NORMAL) {

                        // Only worlds whose id matches a downloaded record have a detail page.
                        // Tapping any other world in NORMAL mode does nothing.
                        McResources mcResources = worldAdapter.getResourceMap().get(worldItem.getId());

                        if (mcResources != null) {
                            Intent intent = new Intent(activity, MapNewResDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("detailId", "" + worldItem.getId());
                            bundle.putString("resDetailType", mcResources.getTypeName());
                            bundle.putBoolean("isDownload", true);
                            bundle.putInt("baseType", 1);
                            bundle.putBoolean("isThird", false);
                            bundle.putString("frompath", "my_map");
                            bundle.putString("sorttype", "local");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                }


                setActionBarVisible(false);
            }
        });


        AppLovinNativeAdLoader applovinAdLoader = AppLovinNativeAdLoader.getInstance(activity);
        // An ad header is added only when worlds exist and the AppLovin loader has an ad ready. It
        // is added before the adapter is set.
        if (worldItemList != null && worldItemList.size() > 0) {
            if (applovinAdLoader.hasAds()) {
                View headerView = LayoutInflater.from(activity).inflate(R.layout.item_applovin_native_ad, null);
                ImageView iconView = (ImageView) headerView.findViewById(R.id.iv_applovin_view);
                applovinAdLoader.showRandomAd(activity, iconView, "");
                listView.addHeaderView(headerView);
            }
        }

        listView.setAdapter(worldAdapter);

    }


    /**
     * The dialog is sized to the screen width minus 40 pixels. Its height is half the screen in
     * landscape and 30% in portrait, e.g. a 1080x1920 portrait screen gives 1040x576.
     */
    final void showRenameDialog() {
        renameDialog = new Dialog(activity);
        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        renameDialog.show();

        WindowManager wm = (WindowManager) McpMasterApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int width, height;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = wm.getDefaultDisplay().getWidth() - 40;
            height = (int) (wm.getDefaultDisplay().getHeight() * 0.5);
        } else {
            width = wm.getDefaultDisplay().getWidth() - 40;
            height = (int) (wm.getDefaultDisplay().getHeight() * 0.3);
        }
        renameDialog.getWindow().setLayout(width, height);
        View renameView = LayoutInflater.from(McpMasterApplication.getAppContext()).inflate(
                R.layout.alertdialog_input, null);

        renameDialog.setContentView(renameView);

        nameEditText = (EditText) renameView.findViewById(R.id.et_text);
        // The field starts with the world's current show name, with the cursor placed at the end.
        nameEditText.setText(selectedWorld.getShowName());
        nameEditText.setSelection(nameEditText.getText().toString().length());

        final String showName = selectedWorld.getShowName();

        CustomTextButton sureBtn = (CustomTextButton) renameView.findViewById(R.id.btn_right);
        CustomTextButton cancelBtn = (CustomTextButton) renameView.findViewById(R.id.btn_left);
        // The mode is captured when the dialog opens, so it decides whether the original is
        // deleted even if the mode changes before confirming.
        final  boolean  isAlter=  (worldAdapter.getStatus()== WorldSelectAdapter.ItemStatus.ALTER);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String newName = nameEditText.getText().toString();
                // An empty name is rejected. A name equal to this world's own show name, ignoring
                // case, is rejected as in use. Names of other worlds are not checked here.
                if (newName.isEmpty()) {

                    ToastUtils.showCustomToast(McpMasterApplication.getAppContext(),  getResources().getString(R.string.name_can_not_empty));
                } else if (newName.equalsIgnoreCase(showName)) {

                    ToastUtils.showCustomToast(McpMasterApplication.getAppContext(),  getResources().getString(R.string.name_in_use));
                } else {
                    renameDialog.dismiss();

                    showLoading(getResources().getString(R.string.rename_loading));
                    // The copy and rename run off the UI thread, and renameWorld hides the loading
                    // dialog itself.
                    final Thread renameThread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            renameWorld(newName,isAlter);
                        }
                    });
                    renameThread.start();



                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameDialog.dismiss();
            }
        });
    }

    /**
     * Switches to BACKUP mode, where a rename makes a renamed copy and keeps the original. Nothing
     * happens while there are no worlds.
     */
    @Override
    public void resetLayout() {
        if (worldItems == null || worldItems.size() == 0) {

            return;
        }
        super.resetLayout();

        worldAdapter.setStatus(WorldSelectAdapter.ItemStatus.BACKUP);
        worldAdapter.notifyDataSetChanged();
    }








    /**
     * Loads the level at adapter position `which`, records its path via PrefUtil, shows its name
     * as the tip and posts a data-refresh event. Failures such as a bad position are printed and
     * swallowed.
     */
    public void openWorld(int which) {
        try {
            WorldItem worldItem = (WorldItem) worldAdapter.getItem(which);

            String path = worldItem.getFolder().getAbsolutePath();
            WorldMapHandler.loadLevel(activity, null, path);
            PrefUtil.setWorldLocation(activity.getApplicationContext(), path);

            setTips(worldItem.getShowName());

            EventBusManager.post(new RefreshDataEvent(MapToolkitUtil.EVENT_REFRESH_DATA, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses one LoadingUtil, created on first use, for every loading message.
     */
    public void showLoading(String msg) {
        if (loadingUtil == null) {
            loadingUtil = new LoadingUtil(activity);
        }
        loadingUtil.show(msg);
    }





    /**
     * Select-all only changes selection in DELETE mode. In other modes the list is simply redrawn.
     */
    @Override
    public void onSelectAllChanged(boolean isSelect) {
        if (worldAdapter.getStatus() == WorldSelectAdapter.ItemStatus.DELETE) {
            if (isSelect) {
                worldAdapter.selectAllFolders();
            } else {
                worldAdapter.clearSelection();
            }
        }
        worldAdapter.notifyDataSetChanged();
        Log.i("Map of mine activity", "select all change " + isSelect);
    }



    @Override
    public void onConfirmClick() {

        setActionBarVisible(false);
        EventBusManager.post(new SwitchToHomeEvent(MapToolkitUtil.EVENT_SWITCH_TO_HOME, null));


    }

    /**
     * Switches to ALTER mode, where a rename replaces the world. Nothing happens while there are
     * no worlds.
     */
    @Override
    public void restoreDefaultState() {
        if (worldItems == null || worldItems.size() == 0) {
            return;
        }
        super.restoreDefaultState();

        worldAdapter.setStatus(WorldSelectAdapter.ItemStatus.ALTER);

        worldAdapter.notifyDataSetChanged();
    }



    /**
     * Switches to DELETE mode and replaces the right button's listener with the delete action.
     * Nothing happens while there are no worlds.
     */
    @Override
    public void enterSelectMode() {
        if (worldItems == null || worldItems.size() == 0) {
            return;
        }
        super.enterSelectMode();

        worldAdapter.setStatus(WorldSelectAdapter.ItemStatus.DELETE);
        worldAdapter.notifyDataSetChanged();
        setButtonListener("right", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the selected folders are deleted, the list is reread from disk. If worlds
                // remain, the first one becomes the current map. Otherwise the stored current map
                // is cleared. The list then returns to NORMAL mode, select mode is exited and the
                // home page is asked to refresh.
                if (worldAdapter.getSelectedCount() > 0) {
                    worldAdapter.deleteSelectedFiles();
                    List<WorldItem> remainingWorlds = WorldUtil.listWorlds(activity.getApplicationContext());
                    worldAdapter.setWorlds(remainingWorlds);
                    if (remainingWorlds.size() > 0) {
                        openWorld(0);
                    } else {
                        ToolUtils.getPreferences(Context.MODE_PRIVATE).edit().putString(CURRENT_MAP_PREF_KEY, "").commit();
                    }
                    worldAdapter.setStatus(WorldSelectAdapter.ItemStatus.NORMAL);
                    worldAdapter.notifyDataSetChanged();
                    refreshWorlds();
                    exitSelectMode();
                    EventBusManager.post(new RefreshHomePageEvent(1440, null));
                } else {
                    ToastUtils.showCustomToast(McpMasterApplication.getAppContext(), getResources().getString(R.string.select_map_to_delete));
                }
            }
        });


    }

    public Activity getActivity() {
        return activity;
    }


    /**
     * Clears the selection so that the next DELETE session starts with nothing selected.
     */
    @Override
    public void exitSelectMode() {
        super.exitSelectMode();

        worldAdapter.clearSelection();
        worldAdapter.setStatus(WorldSelectAdapter.ItemStatus.NORMAL);
        worldAdapter.notifyDataSetChanged();


    }



    /**
     * Public entry point that reloads the downloaded records and then the world list.
     */
    public void refreshViews() {

        getDownloadMaps();

    }

    /**
     * Errors while dismissing, e.g. after the window is gone, are printed and swallowed.
     */
    public void hideLoading() {
        try {
            if (loadingUtil != null) {
                loadingUtil.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCbSelectAllStatus(boolean status) {
        super.setCbSelectAllStatus(status);
    }

}
