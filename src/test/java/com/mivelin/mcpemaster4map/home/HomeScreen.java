/*
 * Wraps a HomeActivity started from the app's launch intent and gives tests user-level actions and
 * readers over it. The readers walk from the visible fragment in the fragment container to its
 * pull-to-refresh view and then its inner ListView. They return null or empty when any step is
 * missing, so they can be polled while a loading or error view is up. until() is the shared wait
 * that the wait helpers build on. The touch and scroll helpers idle the main looper briefly
 * themselves, so layout and scroll state settle before the test's next step.
 */
package com.mivelin.mcpemaster4map.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.home.activity.HomeActivity;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives HomeActivity as a user does: opened from the launcher, taps, pulls and scrolls. */
final class HomeScreen {

    final HomeActivity activity;

    private HomeScreen(HomeActivity activity) {
        this.activity = activity;
    }

    static HomeScreen launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the launch intent's target confirms the manifest makes HomeActivity the
        // launcher entry. The activity is then built with that same intent, and setup() takes it
        // through startup until it is visible.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return new HomeScreen(Robolectric.buildActivity(HomeActivity.class, launch).setup().get());
    }

    /** Runs the main looper, where the answers from the network and the download threads arrive, until done. */
    static void until(Callable<Boolean> done) throws Exception {
        // The 20 s limit is wall-clock time, while each round also advances the looper's clock by
        // 20 ms. A condition still false at the end fails the test.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** The fragment shown in the middle of the screen. */
    Fragment shown() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment placed in the container counts. Hidden fragments still held
            // by the manager are skipped, and the first match wins.
            if (fragment.isVisible() && fragment.getId() == R.id.fragment_container) {
                return fragment;
            }
        }
        return null;
    }

    /** The shown list's pull-to-refresh view, or null while a state view (loading, error...) replaces it. */
    View pullView() {
        // A missing fragment and a fragment without a view both give null.
        View view = shown() == null ? null : shown().getView();
        return view == null ? null : view.findViewById(R.id.map_list);
    }

    ListView list() {
        // Null passes through from pullView(). Callers that use the list directly need it on
        // screen.
        return pullView() == null ? null : (ListView) pullView().findViewById(android.R.id.list);
    }

    /** The maps in the shown list, in order. */
    List<ResourceDetailEntity> maps() {
        List<ResourceDetailEntity> maps = new ArrayList<>();
        ListView list = list();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Items that are not ResourceDetailEntity are skipped, so the result can be shorter
            // than getCount().
            if (list.getItemAtPosition(i) instanceof ResourceDetailEntity) {
                maps.add((ResourceDetailEntity) list.getItemAtPosition(i));
            }
        }
        return maps;
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ResourceDetailEntity map : maps()) {
            titles.add(map.getTitle());
        }
        return titles;
    }

    void untilMaps(final int count) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown() also needs the list and all its ancestors to be visible. A filled list
                // that is still hidden keeps the wait going.
                return maps().size() == count && list().isShown();
            }
        });
    }

    /** The view shown in the list's place: an error, no-network, empty or loading view. */
    View shownInstead(final int id) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // shown() and its view must already exist; the wait only polls for the id to
                // appear.
                return shown().getView().findViewById(id) != null;
            }
        });
        return shown().getView().findViewById(id);
    }

    /** Scrolls to the list's end and lets the scroll come to rest there. */
    void scrollToEnd() {
        ListView list = list();
        // Jumping to the last row and idling 100 ms lets layout run before the idle scroll state
        // is reported.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A list that listens to its own scroll state is told directly that scrolling stopped, as
        // a finished touch scroll would report.
        if (list instanceof AbsListView.OnScrollListener) {
            ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /** Scrolls the list to its top, pulls it down and lets go. */
    void pullDown() {
        ListView list = list();
        // Scrolls up half a height at a time until the first row sits fully at the top, at most
        // 100 times. getChildAt(0) needs at least one row laid out.
        for (int i = 0; i < 100 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = pullView();
        // All events share one timestamp and the horizontal centre. Down at 100, moves through
        // 100, 140 and 700, and up at 700 give a 600-pixel downward drag.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int[] ys = {100, 140, 700};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int y : ys) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, ys[2], 0));
    }

    /** Taps an entry of the dropdown that the view with this id opens. */
    void choose(int id, String name) {
        activity.findViewById(id).performClick();
        // The click opens a popup that is taken to be the latest popup window; its listView holds
        // the choices.
        ListView choices = (ListView) shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        for (int i = 0; i < choices.getCount(); i++) {
            // Matches each item's toString() exactly. The click passes a null view and uses the
            // position as the id too.
            if (name.equals(choices.getItemAtPosition(i).toString())) {
                choices.performItemClick(null, i, i);
                return;
            }
        }
        fail("no choice " + name);
    }

    /** The row of the map with this title, scrolled on screen. */
    View row(String title) {
        ListView list = list();
        // Each round idles 20 ms so new rows get bound, scans the rows laid out, then scrolls down
        // half a height. After 100 rounds without a match it returns null.
        for (int step = 0; step < 100; step++, list.scrollListBy(list.getHeight() / 2)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = (TextView) list.getChildAt(i).findViewById(R.id.title);
                // Rows without a title view are skipped.
                if (text != null && title.contentEquals(text.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    static String toast() {
        // Null when no toast has been shown yet; otherwise the text of the toast layout's
        // tv_toast.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
