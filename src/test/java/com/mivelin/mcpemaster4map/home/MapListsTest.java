/*
 * Checks HomeActivity's two map lists, the newest list and the list filtered by sort, date or
 * type, through HomeScreen against BackendServer. It covers paging with load more, pull-down
 * refresh, the order a sort gives, opening a map's detail, and the error and no-network views with
 * their retry. Each test resets the server first, and some make its endpoints fail on purpose and
 * clear that failure before retrying.
 */
package com.mivelin.mcpemaster4map.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.backend.BackendServer;
import com.mivelin.mcpemaster4map.comment.activity.MapNewResDetailActivity;
import com.mivelin.mcpemaster4map.home.activity.HomePageFragment;
import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;
import com.mivelin.mcpemaster4map.home.bean.MapRefreshResource;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The newest maps and the filtered maps, each through HomeActivity and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapListsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetBackend() {
        // Clears failures and the request log left by the previous test, since several tests rely
        // on both.
        BackendServer.start().reset();
    }

    @Test
    public void newestListLoadsMoreAndRefreshes() throws Exception {
        HomeScreen home = HomeScreen.launch();
        // The first page holds 20 maps and a load more adds 5, making 25.
        home.untilMaps(20);
        assertEquals("Tower Climb", home.titles().get(0));
        home.scrollToEnd();
        home.untilMaps(25);
        // Putting the titles in a set checks that load more appended 25 distinct maps and repeated
        // none.
        assertEquals(25, new HashSet<>(home.titles()).size());
        // Past the last page (the empty page 3 answers), a refresh re-arms load more.
        home.scrollToEnd();
        // The request for page 3 has been made and the footer's progress view is gone, so paging
        // has stopped.
        HomeScreen.until(() -> BackendServer.start().requestLog().toString().contains("getMcResByTime-3")
                && home.list().findViewById(R.id.progress_view).getVisibility() == View.GONE);
        // A refresh goes back to the first 20 maps, and the following scroll must load more again.
        home.pullDown();
        home.untilMaps(20);
        assertEquals("Tower Climb", home.titles().get(0));
        home.scrollToEnd();
        home.untilMaps(25);
    }

    @Test
    public void refreshAnswerThatStartsWithTheListsLastDayReplacesTheList() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        // A refresh answer whose newest day is the last day shown (2025-05-12), which the stand-in's
        // pages never give: it replaces the list, nothing is merged into the old day.
        MapRefreshResource day = new MapRefreshResource();
        day.setTimestamp("2025-05-12");
        // subList(19, 20) copies only the 20th map, the last one shown.
        day.setDataItems(new ArrayList<>(home.maps().subList(19, 20)));
        HomeListResponseBean answer = new HomeListResponseBean();
        answer.setAllData(new ArrayList<>(Collections.singletonList(day)));
        ((HomePageFragment) home.shown()).showHomeList(answer);
        // The list ends with just the one map of the answer.
        home.untilMaps(1);
    }

    @Test
    public void filteredListLoadsMoreAndRefreshes() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.choose(R.id.view_sort, "Most downloaded");
        home.untilMaps(20);
        // A sort by downloads is checked on the first page and again after refresh, because both
        // come back from the server in its order.
        assertDescendingDownloads(home.maps());
        home.scrollToEnd();
        home.untilMaps(25);
        assertEquals(25, new HashSet<>(home.titles()).size());
        home.pullDown();
        home.untilMaps(20);
        assertDescendingDownloads(home.maps());
    }

    @Test
    public void filterBarShowsOneTypeInTheChosenOrder() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.choose(R.id.view_type, "Adventure");
        home.choose(R.id.view_sort, "Most downloaded");
        // The number of Adventure maps isn't fixed, so the test waits only for more than one to
        // check the order between them.
        HomeScreen.until(() -> home.maps().size() > 1);
        for (ResourceDetailEntity map : home.maps()) {
            assertEquals("Adventure", map.getMcType().getTypeName());
        }
        assertDescendingDownloads(home.maps());
    }

    @Test
    public void dateChosenBeforeAnySortLimitsTheList() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.choose(R.id.view_sort, "This week");
        // "This week" limits the list to 10 maps, and the newest still comes first.
        home.untilMaps(10);
        assertEquals("Tower Climb", home.titles().get(0));
    }

    @Test
    public void rowTapOpensTheMapsDetail() throws Exception {
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.row("Sky Castle").performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapNewResDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Sky Castle is map 1021, and the detail gets that id as a string extra.
        assertEquals("1021", detail.getStringExtra("detailId"));
    }

    @Test
    public void serverFailureShowsTheErrorViewAndRetryLoads() throws Exception {
        // Failing the newest-list endpoint makes the first load show the error view in place of
        // the list.
        BackendServer.start().failPath("getMcResByTime", 500);
        HomeScreen home = HomeScreen.launch();
        home.shownInstead(R.id.empty_info);
        BackendServer.start().clearFailures();
        ((android.view.View) home.shownInstead(R.id.empty_info).getParent()).performClick();
        home.untilMaps(20);

        // The same failure and retry, now on the endpoint behind the sorted list.
        BackendServer.start().failPath("getMcResSortedByCondition", 500);
        home.choose(R.id.view_sort, "Most liked");
        home.shownInstead(R.id.empty_info);
        BackendServer.start().clearFailures();
        ((android.view.View) home.shownInstead(R.id.empty_info).getParent()).performClick();
        home.untilMaps(20);
    }

    @Test
    public void noNetworkShowsTheNoNetworkView() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network every request also fails with 503, so nothing gets through before the
        // retry.
        BackendServer.start().failAll(503);
        HomeScreen home = HomeScreen.launch();
        home.shownInstead(R.id.tvSetNetwork);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        BackendServer.start().clearFailures();
        // The no-network view's own tap retries the load once the network is back.
        home.shownInstead(R.id.tvSetNetwork).performClick();
        home.untilMaps(20);
    }

    /**
     * Consecutive download counts may only stay equal or fall, for example 230, 230, 120 passes;
     * an empty list would pass the loop trivially, hence the final check.
     */
    private static void assertDescendingDownloads(List<ResourceDetailEntity> maps) {
        for (int i = 1; i < maps.size(); i++) {
            assertTrue(maps.get(i - 1).getStatDl().getTotalCount() >= maps.get(i).getStatDl().getTotalCount());
        }
        assertFalse(maps.isEmpty());
    }
}
