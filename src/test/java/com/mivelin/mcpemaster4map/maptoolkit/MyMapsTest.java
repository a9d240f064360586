/*
 * Tests the My maps tab of HomeActivity on world folders written straight into the worlds folder
 * of external storage, each with a level.dat and a chosen last-modified time that sets its place
 * in the list. openMyMaps launches the app and waits until the tab's list has an adapter; menu
 * picks rename, delete or copy from the more button's popup, then a row tap chooses the world and
 * renameTo answers the name dialog. Work runs on other threads and the main looper, so waitUntil
 * polls a condition while idling the looper. WorldMapHandler keeps static state, reset before each
 * test, and the activity is torn down after each.
 */
package com.mivelin.mcpemaster4map.maptoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.litl.mcbox.pesdk.archive.Level;
import com.litl.mcbox.pesdk.archive.io.LevelDataConverter;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.activity.MapNewResDetailActivity;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;
import com.mivelin.mcpemaster4map.home.activity.HomeActivity;
import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.mivelin.mcpemaster4map.mapdownload.dao.ResourceDao;
import com.mivelin.mcpemaster4map.maptoolkit.activity.MapToolkitFragment;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldMapHandler;
import com.mivelin.mcpemaster4map.memoryClean.activity.MemoryCleanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The My maps tab of HomeActivity on world folders made here. */
@RunWith(RobolectricTestRunner.class)
public class MyMapsTest {

    /**
     * Positions of the entries in the more button's popup list, passed to menu().
     */
    private static final int RENAME = 0, DELETE = 1, COPY = 2;

    /**
     * Set by openMyMaps and torn down after the test so one activity doesn't outlive its test.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * tab and list are refreshed inside openMyMaps' wait, since the fragment's view exists only
     * once it is shown.
     */
    private View tab;
    private ListView list;

    private static File worlds() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
    }

    /**
     * The folder name and the level name differ on purpose: the list shows the name read from
     * level.dat, not the folder's.
     */
    private static File world(String folder, String levelName, long modified) throws Exception {
        File dir = new File(worlds(), folder);
        dir.mkdirs();
        Level level = new Level();
        level.setLevelName(levelName);
        LevelDataConverter.write(level, new File(dir, "level.dat"));
        // The list is ordered by this time, so a larger value puts the world higher up.
        dir.setLastModified(modified);
        return dir;
    }

    /**
     * A downloaded world is a plain world plus an <id>.yydat file and a ResourceDao record with
     * status 3, which together give the row its type and Downloaded status.
     */
    private static File downloaded(String folder, String levelName, int id, String typeName) throws Exception {
        File dir = world(folder, levelName, 2000000L);
        new File(dir, id + ".yydat").createNewFile();
        // Creating the .yydat file updates the folder's time, so it is set again to keep the
        // intended order.
        dir.setLastModified(2000000L);
        McResources resource = new McResources();
        resource.setId(id);
        resource.setBaseTypeId(1);
        resource.setStatus(3);
        resource.setTypeName(typeName);
        new ResourceDao(RuntimeEnvironment.getApplication()).saveOrUpdate(resource);
        return dir;
    }

    private static String levelName(File dir) throws Exception {
        return LevelDataConverter.read(new File(dir, "level.dat")).getLevelName();
    }

    /** Opens the app from the launcher and switches to its My maps tab. */
    private void openMyMaps() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab button is tapped.
        controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        home = controller.get();
        home.findViewById(R.id.toolkit_page).performClick();
        waitUntil(() -> {
            Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Only a visible MapToolkitFragment counts; otherwise tab and list stay null and the
            // wait goes on.
            tab = fragment instanceof MapToolkitFragment && fragment.isVisible() ? fragment.getView() : null;
            list = tab == null ? null : (ListView) tab.findViewById(R.id.list_view);
            return list != null && list.getAdapter() != null;
        });
    }

    private View row(int position) {
        // A ListView makes child views only once measured and laid out; 1000 by 2000 pixels fits
        // every row of these tests, and getChildAt is valid only for rows it laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void menu(int item) {
        home.findViewById(R.id.menu_more_btn).performClick();
        ListView menu = (ListView) shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup);
        // Picking the entry runs its handler, and idling lets the tab switch into that mode before
        // a row is tapped.
        shadowOf(menu).performItemClick(item);
        idle();
    }

    /**
     * The same name dialog serves rename and copy; btn_right confirms it.
     */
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
            // Polls up to 250 times 20 ms, about five seconds, and returns without failing when
            // time runs out, so the assertions that follow report the failure.
            for (int i = 0; i < 250 && !condition.call(); i++) {
                Thread.sleep(20);
                idle();
            }
            // One last pause and idle lets work posted just as the condition turned true finish.
            Thread.sleep(50);
            idle();
        } catch (Exception e) {
            // Turns a failing condition or an interrupted sleep into a test failure.
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        // WorldMapHandler's worldFolder and currentLevel are static, so a world chosen by one test
        // would otherwise show up in the next.
        WorldMapHandler.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pausing, stopping and destroying releases the activity before the next test builds
            // its own.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void listsWorldsByLevelNameNewestFirstWithTheDownloadedOnesType() throws Exception {
        world("AbCdEfG=", "Old castle", 1000000L);
        // Its time of 2000000 is later than the other world's, so it comes first.
        downloaded("HiJkLmN=", "New village", 42, "Adventure");
        openMyMaps();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New village", rowText(0, R.id.items_installed_name_text));
        assertEquals("Adventure", rowText(0, R.id.items_installed_type_text));
        assertEquals("Old castle", rowText(1, R.id.items_installed_name_text));
        // A world made here has no record, so its type text is empty.
        assertEquals("", rowText(1, R.id.items_installed_type_text));
    }

    @Test
    public void renameChangesTheLevelNameAndTheFolder() throws Exception {
        File old = world("AbCdEfG=", "Old castle", 1000000L);
        openMyMaps();
        menu(RENAME);
        // In rename mode a row tap chooses the world to rename instead of opening it.
        shadowOf(list).performItemClick(0);
        renameTo("Castle");
        // The old folder disappears only when the rename has moved it to a folder named after the
        // new level name.
        waitUntil(() -> !old.exists());

        assertFalse(old.exists());
        assertEquals("Castle", levelName(new File(worlds(), "Castle")));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Castle", rowText(0, R.id.items_installed_name_text));
        // The loading dialog shown during the rename must be closed afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void renamingAWorldWhoseFolderNameIsAlsoInItsPathMovesOnlyThatFolder() throws Exception {
        // The folder is named "games", which also occurs in the worlds path, so a rename must move
        // only this last folder and leave the rest of the path alone.
        File old = world("games", "Old castle", 1000000L);
        openMyMaps();
        menu(RENAME);
        shadowOf(list).performItemClick(0);
        renameTo("Castle");
        waitUntil(() -> !old.exists());

        assertEquals("Castle", levelName(new File(worlds(), "Castle")));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRenameThatCannotBeSavedKeepsTheWorldAndClosesTheLoadingDialog() throws Exception {
        File old = world("AbCdEfG=", "Old castle", 1000000L);
        openMyMaps();
        menu(RENAME);
        shadowOf(list).performItemClick(0);
        // A 300-character name is too long to be saved as a folder name, so the rename fails.
        char[] tooLong = new char[300];
        Arrays.fill(tooLong, 'x');
        renameTo(new String(tooLong));
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(home.getString(R.string.rename_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // A failed rename leaves the level name in the old folder untouched.
        assertEquals("Old castle", levelName(old));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void copyAddsASecondWorld() throws Exception {
        File old = world("AbCdEfG=", "Old castle", 1000000L);
        openMyMaps();
        menu(COPY);
        shadowOf(list).performItemClick(0);
        renameTo("Castle copy");
        // The copy appears as a new row, so the wait is on the count reaching two.
        waitUntil(() -> list.getAdapter().getCount() == 2);

        assertEquals("Old castle", levelName(old));
        assertEquals("Castle copy", levelName(new File(worlds(), "Castle copy")));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aCopyWhoseSubfolderCannotBeWrittenFailsAndAddsNoWorld() throws Exception {
        File old = world("AbCdEfG=", "Old castle", 1000000L);
        // The source world gets a db subfolder with one file so the copy has a subfolder to write.
        new File(old, "db").mkdir();
        new File(old, "db/000003.log").createNewFile();
        new File(worlds(), "Castle copy").mkdir();
        // A plain file named db inside the target means the db subfolder can't be created there,
        // so the copy fails part way.
        new File(worlds(), "Castle copy/db").createNewFile();
        openMyMaps();
        menu(COPY);
        shadowOf(list).performItemClick(0);
        renameTo("Castle copy");
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(home.getString(R.string.rename_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // The half-made target folder is removed, not left behind as a broken world.
        assertFalse(new File(worlds(), "Castle copy").exists());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void inCopyModeEachRowShowsItsOwnWorldAfterACopy() throws Exception {
        world("AbCdEfG=", "Old castle", 1000000L);
        downloaded("HiJkLmN=", "New village", 42, "Adventure");
        openMyMaps();
        menu(COPY);
        // In copy mode the row at position 1 is Old castle, which is older than New village.
        shadowOf(list).performItemClick(1);
        renameTo("Castle copy");
        waitUntil(() -> list.getAdapter().getCount() == 3);

        // The copy is newest, so it comes first; only the downloaded world has a type and the
        // Downloaded status.
        String[][] rows = {{"Castle copy", "", "Unknown"}, {"New village", "Adventure", "Downloaded"}, {"Old castle", "", "Unknown"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], rowText(i, R.id.items_installed_name_text));
            assertEquals(rows[i][1], rowText(i, R.id.items_installed_type_text));
            assertEquals(rows[i][2], rowText(i, R.id.items_local_status_text));
            Drawable cover = ((ImageView) row(i).findViewById(R.id.items_local_cover)).getDrawable();
            // Own worlds show the placeholder; the downloaded one's cover (it has none) replaces it.
            assertEquals(i != 1, cover != null
                    && cover.getConstantState() == home.getDrawable(R.drawable.cartoon_aider).getConstantState());
        }
    }

    @Test
    public void deleteRemovesTheChosenWorldsAndThenOffersTheMapList() throws Exception {
        // With times 1000000, 2000000 and 3000000 the rows are C, B, A, so the taps at 0 and 2
        // choose C and A.
        File a = world("AbCdEfG=", "A", 1000000L);
        File b = world("HiJkLmN=", "B", 2000000L);
        File c = world("OpQrStU=", "C", 3000000L);
        openMyMaps();
        menu(DELETE);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        // tv_right_button confirms the deletion of the chosen rows.
        tab.findViewById(R.id.tv_right_button).performClick();
        idle();

        assertFalse(c.exists());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, list.getAdapter().getCount());
        // After the delete, the one remaining world becomes the stored world location and its name
        // ends the tips text.
        assertEquals(b.getAbsolutePath(), PrefUtil.getWorldLocation(home));
        assertTrue(((TextView) tab.findViewById(R.id.tipsText)).getText().toString().endsWith("B"));

        menu(DELETE);
        // Select all chooses every remaining row, here only B.
        tab.findViewById(R.id.cb_select_all).performClick();
        tab.findViewById(R.id.tv_right_button).performClick();
        idle();
        assertFalse(b.exists());

        // With no world left, the panel's button takes the user to the map list.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_info).getVisibility());
        // btn_confirm on the empty panel switches the bottom bar to the map list.
        tab.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(home.findViewById(R.id.home_page).isSelected());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("MapToolkitFragment").isVisible());
    }

    @Test
    public void tappingADownloadedWorldOpensItsDetail() throws Exception {
        downloaded("HiJkLmN=", "New village", 42, "Adventure");
        openMyMaps();

        // Outside any menu mode, a tap on a downloaded world opens its detail.
        shadowOf(list).performItemClick(0);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MapNewResDetailActivity.class.getName(), started.getComponent().getClassName());
        // The extras come from the world's record: id 42 as a string, its type name, the
        // downloaded flag, base type 1, and "my_map" as the path it came from.
        assertEquals("42", started.getStringExtra("detailId"));
        assertEquals("Adventure", started.getStringExtra("resDetailType"));
        assertTrue(started.getBooleanExtra("isDownload", false));
        assertEquals(1, started.getIntExtra("baseType", 0));
        assertEquals("my_map", started.getStringExtra("frompath"));
    }

    private static void installGame() {
        // Registers the game's launcher activity with the package manager so the app finds the
        // game installed.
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
        // The stored location points at the older world, so choosing it shows the stored value
        // wins over the newest world.
        PrefUtil.setWorldLocation(RuntimeEnvironment.getApplication(), older.getAbsolutePath());
        openMyMaps();
        waitUntil(() -> WorldMapHandler.currentLevel != null);

        assertEquals(older, WorldMapHandler.worldFolder);
        assertEquals("Old castle", WorldMapHandler.currentLevel.getLevelName());
    }

    @Test
    public void startGameWithTheGameInstalledLaunchesItOnTheWorld() throws Exception {
        installGame();
        File dir = world("AbCdEfG=", "Old castle", 1000000L);
        openMyMaps();

        // btn_handle is the row's start button; with the game installed it goes through
        // MemoryCleanActivity first.
        row(0).findViewById(R.id.btn_handle).performClick();

        Intent clean = shadowOf(home).getNextStartedActivity();
        assertEquals(MemoryCleanActivity.class.getName(), clean.getComponent().getClassName());
        MemoryCleanActivity splash = Robolectric.buildActivity(MemoryCleanActivity.class, clean).setup().get();
        waitUntil(() -> {
            // The looper is moved on 100 ms at a time so the splash's delayed steps run until it
            // finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertNotNull(game);
        assertEquals("com.mojang.minecraftpe", game.getComponent().getPackageName());
        // The world's absolute path travels to the game in the EXTRA_WORLD_PATH extra.
        assertEquals(dir.getAbsolutePath(), game.getStringExtra(ToolUtils.EXTRA_WORLD_PATH));
    }

    @Test
    public void startGameWithoutTheGameStartsNothing() throws Exception {
        world("AbCdEfG=", "Old castle", 1000000L);
        openMyMaps();

        row(0).findViewById(R.id.btn_handle).performClick();

        // Without the game's launcher activity nothing is started, not even MemoryCleanActivity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
