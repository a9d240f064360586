/*
 * Robolectric tests that start the map detail screen against the BackendServer and use it as a
 * user would: the description toggle, likes, the comment tab and paging, the banner,
 * recommendations, sharing, download and start, error retry and the empty view, plus two tab-bar
 * checks. The server is reset before each test, every activity started is recorded and torn down
 * after it, and the proxy port saved at class load is written back at class end. Answers arrive
 * from other threads, so the helpers poll: waitFor repeats a condition while pumping the main
 * looper, and settle only pumps for a fixed time.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.backend.BackendServer;
import com.mivelin.mcpemaster4map.comment.bean.CommentBean;
import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.bean.CommentResultBean;
import com.mivelin.mcpemaster4map.comment.view.widget.BannerHorizontalScrollView;
import com.mivelin.mcpemaster4map.comment.view.widget.ExpandableTextView;
import com.mivelin.mcpemaster4map.comment.view.widget.ScrollTabPage;
import com.mivelin.mcpemaster4map.common.utils.McpMasterUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.memoryClean.activity.MemoryCleanActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MapNewResDetailActivityTest {
    /**
     * Read when the class loads, before any test starts the server.
     */
    private static final String BUILD_PROXY_PORT = System.getProperty("http.proxyPort");
    /**
     * Every activity started through start() is kept here so that closeScreens can take it through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        server.reset();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Ends each lifecycle so no screen outlives its test.
            screen.pause().stop().destroy();
        }
    }

    @AfterClass
    public static void restoreBuildProxy() {
        // Both port properties receive the saved http value.
        System.setProperty("http.proxyPort", BUILD_PROXY_PORT);
        System.setProperty("https.proxyPort", BUILD_PROXY_PORT);
    }

    @Test
    public void theDescriptionExpandsAndCollapses() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        ExpandableTextView description = (ExpandableTextView) detail.findViewById(R.id.description);
        assertEquals("Break out of the dungeon before dawn.", description.getText().toString().trim());
        // The collapsed max lines are read from the view, so the test does not depend on the
        // number set in the layout.
        int collapsed = description.getMaxLines();
        detail.findViewById(R.id.collapsed_layout).performClick();
        // Expanded means Integer.MAX_VALUE lines and a selected toggle, and a second click goes
        // back to the saved collapsed value.
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertTrue(detail.findViewById(R.id.expand_toggle).isSelected());
        detail.findViewById(R.id.collapsed_layout).performClick();
        assertEquals(collapsed, description.getMaxLines());
    }

    @Test
    public void aDeviceLikesAMapOnceAlsoAfterReopeningIt() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        // Waits until the screen has sent its userStatRecord request before the first like.
        waitFor(requested("userStatRecord", 1));
        detail.findViewById(R.id.resource_like_iv).performClick();
        waitFor(requested("/stat?st=2", 1));
        // Lets the like answer reach the screen before the second tap.
        settle();
        // A second tap on the same screen must not change the count, which stays at 38.
        detail.findViewById(R.id.resource_like_iv).performClick();
        settle();
        assertEquals("38", text(detail, R.id.resource_like_tv));

        // Reopening the same map sends userStatRecord a second time; the new screen must still
        // show 38 and refuse another like.
        MapNewResDetailActivity again = open(rowIntent("1025"));
        waitFor(requested("userStatRecord", 2));
        settle();
        assertEquals("38", text(again, R.id.resource_like_tv));
        again.findViewById(R.id.resource_like_iv).performClick();
        settle();
        assertEquals("38", text(again, R.id.resource_like_tv));
        // Counts the like requests of both screens in the server log: just one.
        assertEquals(1, count("/stat?st=2"));
    }

    @Test
    public void theCommentsTabListsTenCommentsWithTheirStatisticsAndLoadsMore() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        // The comment icon switches the pager to page 1, the comments tab.
        detail.findViewById(R.id.resource_comment_iv).performClick();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.comment_viewpager)).getCurrentItem());
        // commentList waits until the first page of 10 comments is in the adapter.
        ExpandableListView list = commentList(detail);
        assertEquals("Eve", nickName(list, 0));
        assertEquals("Lee", nickName(list, 9));
        // The score, total and star shares come from the statistics in the same answer: with 12
        // ratings, 4 five-star ones give 33.3% and 1 one-star gives 8.3%.
        assertEquals("3.8", text(detail, R.id.score_score_text));
        assertEquals("12", text(detail, R.id.score_total_count));
        assertEquals("33.3%", text(detail, R.id.score_percent_five));
        assertEquals("8.3%", text(detail, R.id.score_percent_one));

        // Scrolling to the end requests the next page, whose 2 comments bring the list to 12, the
        // last at position 11.
        loadMore(list);
        waitFor(groups(list, 12));
        assertEquals("Alex", nickName(list, 11));
    }

    @Test
    public void loadingMoreAfterAFailureAsksForTheSamePage() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        ExpandableListView list = commentList(detail);
        // Every comment request now fails with 500, so the next load-more gets an error.
        server.failPath("getCommentV2", 500);
        loadMore(list);
        // The second getCommentV2 request is the failed load-more, and settle lets its error reach
        // the screen.
        waitFor(requested("getCommentV2", 2));
        settle();
        server.clearFailures();
        // With the failure cleared, the next load-more must ask for the same page, so position 10
        // holds the first comment of page two.
        loadMore(list);
        waitFor(requested("getCommentV2", 3));
        waitFor(groups(list, 12));
        assertEquals("Sam", nickName(list, 10));
    }

    @Test
    public void aMapWithoutDescriptionShowsItsDetail() throws Exception {
        // Map 1024 has no description; the title still loads and the description view stays empty.
        MapNewResDetailActivity detail = open(rowIntent("1024"));
        assertEquals("Pixel Art Hall", text(detail, R.id.reource_title));
        assertEquals("", text(detail, R.id.description));
    }

    @Test
    public void aCommentWithoutTextShowsNoOtherCommentsText() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        ExpandableListView list = commentList(detail);
        // Scrolled as a finger does, so the rows that leave the top are used again below.
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(100);
        }
        settle();
        // Only the rows on screen are children, so the search covers the reused views at the
        // current scroll position.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.comment_item_nickname);
            if (name != null && "Lee".equals(name.getText().toString())) {
                // A reused row that showed another comment's text earlier must be emptied for a
                // comment that has no text.
                assertEquals("", ((TextView) row.findViewById(R.id.comment_item_content)).getText().toString());
                return;
            }
        }
        // Reached when the scroll did not bring that comment's row on screen.
        throw new AssertionError("Lee's comment is not shown");
    }

    @Test
    public void commentAnswersWithoutResultOrStatisticsLeaveTheScreenUsable() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        ExpandableListView list = commentList(detail);
        // The second fragment is cast to the comments fragment, and showCommentList is then called
        // directly with beans built by hand.
        MapCommentFragment comments = (MapCommentFragment) detail.getSupportFragmentManager().getFragments().get(1);
        comments.showCommentList(new CommentListBean());
        // A bean without a result leaves the 10 loaded comments in place.
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        CommentListBean noStatistics = new CommentListBean();
        noStatistics.setResult(new CommentResultBean());
        noStatistics.getResult().setComments(new ArrayList<CommentBean>());
        comments.showCommentList(noStatistics);
        // With an empty comment list and no statistics, the score shows 0.0.
        assertEquals("0.0", text(detail, R.id.score_score_text));
    }

    @Test
    public void anAutoLoopingBannerTurnsToTheNextPicture() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        settle();
        BannerHorizontalScrollView banner = (BannerHorizontalScrollView) detail.findViewById(R.id.detail_banner);
        // With auto loop on, advancing the main looper's clock by 5 s must leave the banner on
        // page 1.
        banner.setAutoLoop(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrPage());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aTabTextSizeFromTheLayoutIsScaledOnce() {
        // At xhdpi the density is 2, so 16sp becomes 32 px; 32 shows the value is scaled once,
        // since scaling twice would give 64.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.stp_18_textSize, "16sp").build();
        ScrollTabPage tabs = new ScrollTabPage(RuntimeEnvironment.getApplication(), attrs);
        tabs.setTabs(new String[]{"Info"}, 1);
        assertEquals(32f, tab(tabs).getTextSize(), 0.5f);
    }

    @Test
    public void aTabBarTakesNoTabs() {
        ScrollTabPage tabs = new ScrollTabPage(RuntimeEnvironment.getApplication());
        // An empty tab array with a count of 0 builds no tabs and does not throw.
        tabs.setTabs(new String[0], 0);
        assertEquals(0, tabs.getTabCount());
    }

    @Test
    public void aBannerTapOpensThatPicture() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        // The banner's first child is the row that holds the picture views.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.detail_banner)).getChildAt(0);
        // A copy of the last picture comes first, so the second picture is child 2.
        pictures.getChildAt(2).performClick();
        // Robolectric records the intent of a started activity without starting it, so the test
        // starts the browser itself from that intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureBrowseActivity.class.getName(), intent.getComponent().getClassName());
        PictureBrowseActivity browser = start(PictureBrowseActivity.class, intent);
        ViewPager pager = (ViewPager) browser.findViewById(R.id.images_pager);
        // The browser gets both pictures and opens on the tapped one, index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aRecommendationOpensItsOwnDetail() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        ViewGroup cards = (ViewGroup) detail.findViewById(R.id.recommend_container);
        assertEquals("Sky Castle", ((TextView) cards.getChildAt(0).findViewById(R.id.map_item_name_tv)).getText().toString());
        cards.getChildAt(0).findViewById(R.id.map_item_cover_iv).performClick();
        // The recommendation opens its detail for a result, so the intent is read from the
        // for-result record.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        MapNewResDetailActivity recommended = open(intent);
        assertEquals("Sky Castle", text(recommended, R.id.reource_title));
    }

    @Test
    public void theShareChooserCarriesTheMapsLink() throws Exception {
        // Registers one text/plain ACTION_SEND handler in the shadow package manager before the
        // screen opens.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.chat";
        target.activityInfo.name = "com.example.chat.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        detail.findViewById(R.id.resource_share_iv).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; its text is a title line, CRLF,
        // and the map's share address ending in its id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("This Map is Amazing- Dungeon Escape\r\nhttp://www.share-host.example/box/resources/share/1025.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theDownloadButtonInstallsTheMapOrStartsItOnceInstalled() throws Exception {
        // With storage write granted, hasWritePermission returns true, so the tap downloads
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        detail.findViewById(R.id.resource_download_iv).performClick();
        final File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Dungeon Escape/level.dat");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done when the world's level.dat exists under external storage and no download is
                // left in the progress table.
                return world.exists() && ToolUtils.downloadProgress.isEmpty();
            }
        });

        PackageInfo game = new PackageInfo();
        game.packageName = McpMasterUtils.MC_PACKAGE_NAME;
        // With the game package installed, the same button now starts the world, and startWorld
        // opens the memory-clean screen first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        detail.findViewById(R.id.resource_download_iv).performClick();
        assertEquals(MemoryCleanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Starting the world adds no new download.
        assertTrue(ToolUtils.downloadProgress.isEmpty());
    }

    @Test
    public void theErrorViewsRetryLoadsTheDetail() throws Exception {
        // The detail request fails before the screen starts, so the first load shows the error
        // view.
        server.failPath("resourcesnew", 500);
        final MapNewResDetailActivity detail = start(MapNewResDetailActivity.class, rowIntent("1025"));
        final View error = detail.findViewById(R.id.network_exception_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return error.isShown();
            }
        });
        server.clearFailures();
        // A tap on the error view must request resourcesnew again and show the title once it
        // loads.
        error.performClick();
        waitFor(requested("resourcesnew", 2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !error.isShown() && "Dungeon Escape".equals(text(detail, R.id.detail_title));
            }
        });
    }

    @Test
    public void noDataShowsTheEmptyView() throws Exception {
        MapNewResDetailActivity detail = open(rowIntent("1025"));
        // showNoData writes its text into the tvWait view.
        detail.showNoData("No comments yet");
        assertEquals("No comments yet", text(detail, R.id.tvWait));
    }

    /** The extras a home list row puts when it is tapped. */
    private static Intent rowIntent(String detailId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapNewResDetailActivity.class);
        intent.putExtra("detailId", detailId);
        intent.putExtra("resDetailType", "Adventure");
        intent.putExtra("isDownload", false);
        intent.putExtra("baseType", 1);
        intent.putExtra("isThird", false);
        intent.putExtra("frompath", "home_page");
        intent.putExtra("sorttype", "Newest");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private MapNewResDetailActivity open(Intent intent) throws Exception {
        final MapNewResDetailActivity detail = start(MapNewResDetailActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The screen counts as open once its title text is not empty, that is, once the
                // detail answer has been shown.
                return detail.findViewById(R.id.reource_title) != null && text(detail, R.id.reource_title).length() > 0;
            }
        });
        return detail;
    }

    private static ExpandableListView commentList(Activity detail) throws Exception {
        ExpandableListView list = (ExpandableListView) detail.findViewById(android.R.id.list);
        // Ready when the adapter holds the first page of 10 comments.
        waitFor(groups(list, 10));
        return list;
    }

    /** Scrolls the comment list to its end as a finger does. */
    private static void loadMore(ExpandableListView list) {
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Selecting the last item after a touch-scroll state acts like a finger reaching the end;
        // the list must be its own scroll listener for the cast above to work.
        list.setSelection(list.getCount() - 1);
    }

    private static TextView tab(ScrollTabPage tabs) {
        // Reaches the first tab's text view through three levels of first children, so it follows
        // the tab bar's view tree.
        return (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static String nickName(ExpandableListView list, int position) {
        return ((CommentBean) list.getExpandableListAdapter().getGroup(position)).getNickName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int count(String urlPart) {
        int count = 0;
        for (String request : server.requestLog()) {
            // Substring match: every logged request that contains the fragment counts once.
            count += request.contains(urlPart) ? 1 : 0;
        }
        return count;
    }

    private Callable<Boolean> requested(final String urlPart, final int times) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return count(urlPart) >= times;
            }
        };
    }

    private static Callable<Boolean> groups(final ExpandableListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // An exact match, so waiting for 10 fails if more groups arrive first.
                return list.getExpandableListAdapter().getGroupCount() == count;
            }
        };
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 20 ms plus looper idling, about 10 s; the final assertTrue fails
        // the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Lets the answers already on their way arrive. */
    private static void settle() throws Exception {
        // A fixed 15 rounds of 20 ms with looper idling, about 0.3 s, used where no condition
        // marks the end.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
