/*
 * Loads the newest map list, taps the Dungeon Escape row and builds MapNewResDetailActivity from
 * the intent that tap started. It then waits for the detail views and compares the title, type and
 * like, download, comment and rank counts with that map's data from BackendServer.
 */
package com.mivelin.mcpemaster4map.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.backend.BackendServer;
import com.mivelin.mcpemaster4map.comment.activity.MapNewResDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a row of the map list opens that map's detail (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class RowToMapDetailTest {

    @Test
    public void aRowTapOpensTheDetailWithThatMapsTitleAndCounts() throws Exception {
        // No @Before here, so the test resets the server itself.
        BackendServer.start().reset();
        HomeScreen home = HomeScreen.launch();
        home.untilMaps(20);
        home.row("Dungeon Escape").findViewById(R.id.item).performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is only recorded, so the detail activity is built from it here to run
        // it for real.
        final MapNewResDetailActivity detail = Robolectric.buildActivity(MapNewResDetailActivity.class, intent).setup().get();
        // The detail's views are filled after its own load, so the test waits for the resource
        // title view to appear.
        HomeScreen.until(() -> detail.findViewById(R.id.reource_title) != null);
        assertEquals("Dungeon Escape", text(detail, R.id.detail_title));
        assertEquals("Dungeon Escape", text(detail, R.id.reource_title));
        assertEquals("Adventure", text(detail, R.id.resource_catogry));
        // The expected numbers are this map's counts in BackendServer's data.
        assertEquals("37", text(detail, R.id.resource_like_tv));
        assertEquals("230", text(detail, R.id.resource_download_tv));
        assertEquals("12", text(detail, R.id.resource_comment_tv));
        assertEquals("12", text(detail, R.id.resource_rank_tv));
    }

    private static String text(MapNewResDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
