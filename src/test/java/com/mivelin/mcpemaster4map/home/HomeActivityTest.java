/*
 * Drives the home screen through HomeScreen. The launcher must open the map list and side menu,
 * the bottom tabs must switch between the map list and My maps, My maps must survive a run of sort
 * changes, and back must ask before finishing. The class starts BackendServer once and resets it
 * before each test, so every test begins from the same backend state. The assertions expect a
 * first page of twenty maps headed by Tower Climb.
 */
package com.mivelin.mcpemaster4map.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.backend.BackendServer;
import com.mivelin.mcpemaster4map.home.activity.HomePageByChooseFragment;
import com.mivelin.mcpemaster4map.home.activity.HomePageFragment;
import com.mivelin.mcpemaster4map.home.view.widget.SlidingMenu;
import com.mivelin.mcpemaster4map.maptoolkit.activity.MapToolkitFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen opened from the launcher, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetBackend() {
        // reset() on what start() returns is called before each test, so results do not depend on
        // which test ran before.
        BackendServer.start().reset();
    }

    @Test
    public void launcherOpensTheMapListAndTheSideMenu() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        assertEquals("Tower Climb", home.titles().get(0));
        SlidingMenu slidingMenu = (SlidingMenu) home.activity.findViewById(R.id.home_slide_root);
        home.activity.findViewById(R.id.btn_menu).performClick();
        // Each poll calls computeScroll() itself to advance the menu's slide, then checks whether
        // it has finished opening.
        HomeScreen.until(() -> {
            slidingMenu.computeScroll();
            return slidingMenu.isOpen();
        });
        assertEquals(6, ((ListView) home.activity.findViewById(R.id.home_slide_menu_list)).getCount());
    }

    @Test
    public void switchesToMyMapsAndBack() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.activity.findViewById(R.id.toolkit_page).performClick();
        HomeScreen.until(() -> home.shown() instanceof MapToolkitFragment);
        // My maps hides the top bar that the map list shows.
        assertEquals(View.GONE, home.activity.findViewById(R.id.top_view).getVisibility());
        home.activity.findViewById(R.id.home_page).performClick();
        HomeScreen.until(() -> home.shown() instanceof HomePageFragment);
        // Returning to the map list must show the full first page of 20 again, not an empty or
        // reloading list.
        assertEquals(20, home.maps().size());

        // With no worlds installed, My maps offers to get maps: that leads back to the map list.
        home.activity.findViewById(R.id.toolkit_page).performClick();
        HomeScreen.until(() -> home.shown() instanceof MapToolkitFragment);
        final TextView getMaps = (TextView) home.shown().getView().findViewById(R.id.btn_confirm);
        // The button's label is filled in after the fragment appears, so the test waits for the
        // map-download title before tapping it.
        HomeScreen.until(() -> home.activity.getString(R.string.map_download_title).contentEquals(getMaps.getText()));
        getMaps.performClick();
        HomeScreen.until(() -> home.shown() instanceof HomePageFragment);
    }

    @Test
    public void myMapsStillShowsAfterFourChosenLists() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.activity.findViewById(R.id.toolkit_page).performClick();
        HomeScreen.until(() -> home.shown() instanceof MapToolkitFragment);
        home.activity.findViewById(R.id.home_page).performClick();
        // The choices alternate so each one is a change. Each must end with a
        // HomePageByChooseFragment shown before the next choice is made.
        for (String sort : new String[]{"Most liked", "Most downloaded", "Most liked", "Most downloaded"}) {
            home.choose(R.id.view_sort, sort);
            HomeScreen.until(() -> home.shown() instanceof HomePageByChooseFragment);
        }
        // My maps is now the oldest of the five screens kept: it is shown, not dropped.
        home.activity.findViewById(R.id.toolkit_page).performClick();
        HomeScreen.until(() -> home.shown() instanceof MapToolkitFragment);
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeScreen home = HomeScreen.launch();
        // Back alone does not finish the activity. It opens a dialog, and only that dialog's
        // exit_now button finishes it.
        home.activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_now).performClick();
        assertTrue(home.activity.isFinishing());
    }
}
