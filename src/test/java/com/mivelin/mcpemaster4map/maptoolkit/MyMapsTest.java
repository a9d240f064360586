package com.mivelin.mcpemaster4map.maptoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.litl.mcbox.pesdk.archive.Level;
import com.litl.mcbox.pesdk.archive.io.LevelDataConverter;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.activity.MapNewResDetailActivity;
import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.mivelin.mcpemaster4map.mapdownload.dao.ResourceDao;
import com.mivelin.mcpemaster4map.maptoolkit.activity.MapToolkitFragment;
import com.mivelin.mcpemaster4map.maptoolkit.event.SwitchToHomeEvent;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldMapHandler;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.CustomPopupWindowUtil;
import com.mivelin.mcpemaster4map.memoryClean.activity.MemoryCleanActivity;
import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyMapsTest {

    private static final int RENAME = 0, DELETE = 1, COPY = 2;

    private ActivityController<FragmentActivity> controller;
    private ListView list;

    private static File worlds() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
    }

    private static File world(String folder, String levelName, long modified) throws Exception {
        File dir = new File(worlds(), folder);
        dir.mkdirs();
        Level level = new Level();
        level.setLevelName(levelName);
        LevelDataConverter.write(level, new File(dir, "level.dat"));
        dir.setLastModified(modified);
        return dir;
    }

    private static String levelName(File dir) throws Exception {
        return LevelDataConverter.read(new File(dir, "level.dat")).getLevelName();
    }

    private FragmentActivity openMyMaps() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MapToolkitFragment()).commitNow();
        list = (ListView) controller.get().findViewById(R.id.list_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter() != null; }
        });
        return controller.get();
    }

    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void menu(int item) {
        new CustomPopupWindowUtil(controller.get()).show(list);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup);
        shadowOf(menu).performItemClick(item);
        idle();
    }

    private void renameTo(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText(name);
        dialog.findViewById(R.id.btn_right).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 250 && !condition.call(); i++) {
                Thread.sleep(20);
                idle();
            }
            Thread.sleep(50);
            idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Callable<Boolean> gone(final File dir) {
        return new Callable<Boolean>() {
            public Boolean call() { return !dir.exists(); }
        };
    }

    @Before
    public void setUp() {
        WorldMapHandler.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void listsWorldsByLevelNameNewestFirstWithTheDownloadedOnesType() throws Exception {
        world("AbCdEfG=", "Old castle", 1000000L);
        File downloaded = world("HiJkLmN=", "New village", 2000000L);
        new File(downloaded, "42.yydat").createNewFile();
        downloaded.setLastModified(2000000L);
        McResources resource = new McResources();
        resource.setId(42);
        resource.setBaseTypeId(1);
        resource.setStatus(3);
        resource.setTypeName("Adventure");
        new ResourceDao(RuntimeEnvironment.getApplication()).saveOrUpdate(resource);

        openMyMaps();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New village", rowText(0, R.id.items_installed_name_text));
        assertEquals("Adventure", rowText(0, R.id.items_installed_type_text));
        assertEquals("Old castle", rowText(1, R.id.items_installed_name_text));
        assertEquals("", rowText(1, R.id.items_installed_type_text));
    }

    public static class HomeSwitch {
        int code;

        @Subscribe
        public void on(SwitchToHomeEvent event) {
            code = event.getEventCode();
        }
    }

    @Test
    public void withNoWorldsThePanelButtonSwitchesToTheMapList() {
        FragmentActivity activity = openMyMaps();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_info).getVisibility());
        HomeSwitch home = new HomeSwitch();
        EventBusManager.register(home);
        try {
            activity.findViewById(R.id.btn_confirm).performClick();
        } finally {
            EventBusManager.unregister(home);
        }
        assertEquals(1003, home.code);
    }

    @Test
    public void renameChangesTheLevelNameAndTheFolder() throws Exception {
        File old = world("AbCdEfG=", "Old castle", 1000000L);
        openMyMaps();
        menu(RENAME);
        shadowOf(list).performItemClick(0);
        renameTo("Castle");
        waitUntil(gone(old));

        File renamed = new File(worlds(), "Castle");
        assertFalse(old.exists());
        assertEquals("Castle", levelName(renamed));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Castle", rowText(0, R.id.items_installed_name_text));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void renamingAWorldWhoseFolderNameIsAlsoInItsPathMovesOnlyThatFolder() throws Exception {
        File old = world("games", "Old castle", 1000000L);
        openMyMaps();
        menu(RENAME);
        shadowOf(list).performItemClick(0);
        renameTo("Castle");
        waitUntil(gone(old));

        assertEquals("Castle", levelName(new File(worlds(), "Castle")));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRenameThatCannotBeSavedKeepsTheWorldAndClosesTheLoadingDialog() throws Exception {
        File old = world("AbCdEfG=", "Old castle", 1000000L);
        FragmentActivity activity = openMyMaps();
        menu(RENAME);
        shadowOf(list).performItemClick(0);
        char[] tooLong = new char[300];
        Arrays.fill(tooLong, 'x');
        renameTo(new String(tooLong));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return ShadowToast.getLatestToast() != null; }
        });

        assertEquals(activity.getString(R.string.rename_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertEquals("Old castle", levelName(old));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void copyAddsASecondWorld() throws Exception {
        final File old = world("AbCdEfG=", "Old castle", 1000000L);
        openMyMaps();
        menu(COPY);
        shadowOf(list).performItemClick(0);
        renameTo("Castle copy");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getCount() == 2; }
        });

        assertEquals("Old castle", levelName(old));
        assertEquals("Castle copy", levelName(new File(worlds(), "Castle copy")));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void deleteRemovesTheChosenWorlds() throws Exception {
        File a = world("AbCdEfG=", "A", 1000000L);
        File b = world("HiJkLmN=", "B", 2000000L);
        File c = world("OpQrStU=", "C", 3000000L);
        FragmentActivity activity = openMyMaps();
        menu(DELETE);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        activity.findViewById(R.id.tv_right_button).performClick();
        idle();

        assertFalse(c.exists());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(b.getAbsolutePath(), PrefUtil.getWorldLocation(activity));
        assertTrue(((TextView) activity.findViewById(R.id.tipsText)).getText().toString().endsWith("B"));

        menu(DELETE);
        activity.findViewById(R.id.cb_select_all).performClick();
        activity.findViewById(R.id.tv_right_button).performClick();
        idle();
        assertFalse(b.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_info).getVisibility());
    }

    @Test
    public void tappingADownloadedWorldOpensItsDetail() throws Exception {
        File downloaded = world("HiJkLmN=", "New village", 2000000L);
        new File(downloaded, "42.yydat").createNewFile();
        McResources resource = new McResources();
        resource.setId(42);
        resource.setBaseTypeId(1);
        resource.setStatus(3);
        resource.setTypeName("Adventure");
        new ResourceDao(RuntimeEnvironment.getApplication()).saveOrUpdate(resource);
        FragmentActivity activity = openMyMaps();

        shadowOf(list).performItemClick(0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapNewResDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("detailId"));
        assertEquals("Adventure", started.getStringExtra("resDetailType"));
        assertTrue(started.getBooleanExtra("isDownload", false));
        assertEquals(1, started.getIntExtra("baseType", 0));
        assertEquals("my_map", started.getStringExtra("frompath"));
    }

    private static void installGame() {
        ComponentName main = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void withTheGameInstalledTheStoredWorldIsChosen() throws Exception {
        installGame();
        File older = world("AbCdEfG=", "Old castle", 1000000L);
        world("HiJkLmN=", "New village", 2000000L);
        PrefUtil.setWorldLocation(RuntimeEnvironment.getApplication(), older.getAbsolutePath());
        openMyMaps();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return WorldMapHandler.currentLevel != null; }
        });

        assertEquals(older, WorldMapHandler.worldFolder);
        assertEquals("Old castle", WorldMapHandler.currentLevel.getLevelName());
    }

    @Test
    public void startGameWithTheGameInstalledLaunchesItOnTheWorld() throws Exception {
        installGame();
        File dir = world("AbCdEfG=", "Old castle", 1000000L);
        FragmentActivity activity = openMyMaps();

        row(0).findViewById(R.id.btn_handle).performClick();

        Intent clean = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoryCleanActivity.class.getName(), clean.getComponent().getClassName());
        final MemoryCleanActivity splash = Robolectric.buildActivity(MemoryCleanActivity.class, clean).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return splash.isFinishing();
            }
        });
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertNotNull(game);
        assertEquals("com.mojang.minecraftpe", game.getComponent().getPackageName());
        assertEquals(dir.getAbsolutePath(), game.getStringExtra(ToolUtils.EXTRA_WORLD_PATH));
    }

    @Test
    public void startGameWithoutTheGameStartsNothing() throws Exception {
        world("AbCdEfG=", "Old castle", 1000000L);
        FragmentActivity activity = openMyMaps();

        row(0).findViewById(R.id.btn_handle).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
