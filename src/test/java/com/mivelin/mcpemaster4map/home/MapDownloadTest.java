/*
 * Drives HomeActivity's map list through HomeScreen and checks what a row's download button leaves
 * behind: a world folder with its level.dat, a ResourceDao record, the row's label, toasts, and
 * how many zip requests BackendServer logged. Each test starts from a reset BackendServer and a
 * granted storage permission. ToolUtils.downloadProgress and the rewarded-video availability are
 * static, so tearDown clears them to keep one test's download or video setting out of the next.
 * Downloads finish asynchronously, so tests wait with HomeScreen.until on a toast or a file rather
 * than asserting right after the tap.
 */
package com.mivelin.mcpemaster4map.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fyber.requesters.RewardedVideoRequester;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.fyber.manager.RewardVideoRulerManager;
import com.mivelin.mcpemaster4map.backend.BackendServer;
import com.mivelin.mcpemaster4map.comment.activity.MapNewResDetailActivity;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.mapdownload.dao.ResourceDao;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.DialogFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A row's download button through HomeActivity: the map's zip from the backend stand-in into the worlds folder. */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadTest {

    /**
     * Resolves a path under the external worlds folder; for example world("Tower Climb/level.dat")
     * is the level file of that map once unpacked, which is how the tests tell that an install
     * happened.
     */
    private static File world(String name) {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + name);
    }

    @BeforeClass
    public static void startBackend() {
        // Started once before any test; setUp calls start() again only to get the server object
        // and reset it.
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.start().reset();
        Application app = RuntimeEnvironment.getApplication();
        // The download writes its zip and the unpacked world under external storage, so the write
        // permission is granted before each launch.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Static across tests: a video left available would put later downloads behind the reward
        // dialog.
        RewardedVideoRequester.setVideoAvailable(false);
        // A leftover entry would look like a download still running and break the tests that wait
        // for this map to empty.
        ToolUtils.downloadProgress.clear();
    }

    @Test
    public void rowDownloadInstallsTheWorldAndTurnsIntoStart() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        // Opening the toolkit tab first and coming back creates the My maps fragment before the
        // download, so the last check can see it reload.
        home.activity.findViewById(R.id.toolkit_page).performClick();
        home.activity.findViewById(R.id.home_page).performClick();
        home.row("Tower Climb").findViewById(R.id.download).performClick();
        HomeScreen.until(() -> home.activity.getString(R.string.notify_map_done).equals(HomeScreen.toast()));
        assertTrue(world("Tower Climb/level.dat").exists());
        // Map 1023's record ends with status 3 after a finished download, the same status
        // MyMapsTest's downloaded() saves for a downloaded world.
        assertEquals(3, new ResourceDao(home.activity).findById(1023).getStatus().intValue());
        TextView size = (TextView) home.row("Tower Climb").findViewById(R.id.download_size);
        assertEquals(home.activity.getString(R.string.type_start), size.getText().toString());
        // The red point on the bottom bar marks that something new arrived in My maps.
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.bottom_red_point).getVisibility());
        // My maps, already open behind the list, has reloaded its worlds.
        home.activity.findViewById(R.id.toolkit_page).performClick();
        ListView worlds = (ListView) home.activity.findViewById(R.id.list_view);
        // The freshly unpacked map is the only world in storage, so the reloaded list counts
        // exactly one.
        HomeScreen.until(() -> worlds.getCount() == 1);
    }

    @Test
    public void secondTapWhileDownloadingOnlyToasts() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        View button = home.row("Sky Castle").findViewById(R.id.download);
        // The second tap comes before the first download can finish, so it hits the download still
        // in progress.
        button.performClick();
        button.performClick();
        assertEquals("Sky Castle " + home.activity.getString(R.string.toast_download_repeat), HomeScreen.toast());
        HomeScreen.until(() -> home.activity.getString(R.string.notify_map_done).equals(HomeScreen.toast()));
        // One logged zip request proves the repeated tap started no second transfer.
        assertEquals(1, zipRequests("Sky%20Castle"));
    }

    @Test
    public void failedDownloadToastsAndInstallsNothing() throws Exception {
        // Every request ending in .zip now gets a 404, so the transfer itself fails.
        BackendServer.start().failPath(".zip", 404);
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.row("Jungle Camp").findViewById(R.id.download).performClick();
        HomeScreen.until(() -> home.activity.getString(R.string.notify_map_failed).equals(HomeScreen.toast()));
        assertFalse(world("Jungle Camp").exists());
        // No record is kept for a failed download, so the row stays downloadable.
        assertNull(new ResourceDao(home.activity).findById(1022));
    }

    @Test
    public void mapWithoutTypeOpensAndDownloadsInBothLists() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        // The newest list's rows use item and download; the sorted list's rows use
        // relitive_res_item and action_download, so each list is checked with its own ids.
        tapAndDownloadWithoutType(home, "Tower Climb", R.id.item, R.id.download);
        home.choose(R.id.view_sort, "Most liked");
        home.untilMaps(20);
        tapAndDownloadWithoutType(home, "Lost Temple", R.id.relitive_res_item, R.id.action_download);
    }

    /** The server sends this map without its type: its row still opens the detail and downloads. */
    private static void tapAndDownloadWithoutType(HomeScreen home, String title, int item, int download) throws Exception {
        for (ResourceDetailEntity map : home.maps()) {
            // Clears the type of the one matching map only and keeps every other map's type as it
            // was.
            map.setMcType(title.equals(map.getTitle()) ? null : map.getMcType());
        }
        home.row(title).findViewById(item).performClick();
        // The tap on the row must still start the detail activity even though its type is null.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapNewResDetailActivity.class.getName(), detail.getComponent().getClassName());
        home.row(title).findViewById(download).performClick();
        // Done means both the level file exists and the map's progress entry has been removed.
        HomeScreen.until(() -> world(title + "/level.dat").exists() && ToolUtils.downloadProgress.isEmpty());
    }

    @Test
    public void downloadThatCannotBeWrittenToastsAndSavesNothing() throws Exception {
        // A directory now sits where the zip file would be written, so saving the download fails.
        new File(Environment.getExternalStorageDirectory(), "mcpemaster4map/map/Lava Run.zip").mkdirs();
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.row("Lava Run").findViewById(R.id.download).performClick();
        HomeScreen.until(() -> home.activity.getString(R.string.notify_map_failed).equals(HomeScreen.toast()));
        assertNull(new ResourceDao(home.activity).findById(1011));
    }

    @Test
    public void archiveThatCannotBeUnpackedToastsAndSavesNothing() throws Exception {
        // Zip requests are answered with a 200 failure, so the transfer completes and the test
        // expects the unpacking to fail.
        BackendServer.start().failPath(".zip", 200);
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.row("Ocean Base").findViewById(R.id.download).performClick();
        HomeScreen.until(() -> home.activity.getString(R.string.notify_map_failed).equals(HomeScreen.toast()));
        assertFalse(world("Ocean Base").exists());
        assertNull(new ResourceDao(home.activity).findById(1014));
    }

    @Test
    public void rewardDialogNamesAMapWhoseAddressHasNoExtension() throws Exception {
        HomeScreen home = HomeScreen.launch();
        ResourceDetailEntity entity = new ResourceDetailEntity();
        entity.setAddress("/maps/Jungle Camp");
        DialogFactory.showRewardVideoDialog(home.activity, entity, null);
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.file_name);
        assertEquals("Jungle Camp", name.getText().toString());
    }

    @Test
    public void dueRewardVideoStartsTheDownloadOnlyWhenWatchedToTheEnd() throws Exception {
        RewardedVideoRequester.setVideoAvailable(true);
        // Three counted downloads make the next download due for a reward video.
        for (int i = 0; i < 3; i++) {
            RewardVideoRulerManager.getInstance().incrementDownloadTimes();
        }
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);

        // A video closed before its end must start nothing, so no progress entry appears.
        watchVideo(home, "Pixel Art Hall", "CLOSE_ABORTED");
        assertTrue(ToolUtils.downloadProgress.isEmpty());

        // The same row again, now watched to the end, must start the download.
        watchVideo(home, "Pixel Art Hall", "CLOSE_FINISHED");
        HomeScreen.until(() -> home.activity.getString(R.string.notify_map_done).equals(HomeScreen.toast()));
        assertTrue(world("Pixel Art Hall/level.dat").exists());
    }

    @Test
    public void watchedVideoStartsOnlyTheShownListsDownload() throws Exception {
        RewardedVideoRequester.setVideoAvailable(true);
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        // The video is available but not yet due, so this tap downloads straight away.
        home.row("Tower Climb").findViewById(R.id.download).performClick();
        HomeScreen.until(() -> home.activity.getString(R.string.notify_map_done).equals(HomeScreen.toast()));
        home.choose(R.id.view_sort, "Most liked");
        home.untilMaps(20);
        home.row("Old Mill Valley").findViewById(R.id.action_download).performClick();
        HomeScreen.until(() -> world("Old Mill Valley/level.dat").exists() && ToolUtils.downloadProgress.isEmpty());
        // One more counted download makes the next tap go through the reward dialog, as watchVideo
        // expects.
        RewardVideoRulerManager.getInstance().incrementDownloadTimes();
        watchVideo(home, "Lost Temple", "CLOSE_FINISHED");
        HomeScreen.until(() -> world("Lost Temple/level.dat").exists() && ToolUtils.downloadProgress.isEmpty());
        // Tower Climb was downloaded from the newest list; a single request shows the finished
        // video started only the shown list's map.
        assertEquals(1, zipRequests("Tower%20Climb"));
    }

    /**
     * Counts logged requests ending in /maps/<name>.zip; the name is given URL-encoded, for
     * example "Sky%20Castle", because that is how it appears in the log.
     */
    private static int zipRequests(String name) {
        int zips = 0;
        for (String request : BackendServer.start().requestLog()) {
            zips += request.endsWith("/maps/" + name + ".zip") ? 1 : 0;
        }
        return zips;
    }

    /** Taps the download, accepts the reward dialog and closes the video with this status. */
    private static void watchVideo(HomeScreen home, String title, String status) {
        View row = home.row(title);
        // Rows of the newest list have a download button and rows of the sorted list an
        // action_download one, so the id is picked per row.
        row.findViewById(row.findViewById(R.id.download) != null ? R.id.download : R.id.action_download).performClick();
        // close_btn on the reward dialog is the button that goes on to the video.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        ShadowActivity activity = shadowOf(home.activity);
        ShadowActivity.IntentForResult video = activity.getNextStartedActivityForResult();
        assertNotNull(video);
        // The video must be started for a result with request code 8796, the code the result below
        // is delivered under.
        assertEquals(8796, video.requestCode);
        // RESULT_OK alone decides nothing: the close status extra tells whether the video was
        // watched to its end.
        activity.receiveResult(video.intent, Activity.RESULT_OK,
                new Intent().putExtra(RewardedVideoRequester.EXTRA_CLOSE_STATUS, status));
    }
}
