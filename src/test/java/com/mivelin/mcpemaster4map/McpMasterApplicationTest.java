/*
 * Robolectric test that the manifest's application class starts, registers itself as the app
 * context, and creates its daily log file in the files directory during startup.
 */
package com.mivelin.mcpemaster4map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class McpMasterApplicationTest {

    @Test
    public void startsFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof McpMasterApplication);
        assertSame(app, McpMasterApplication.getAppContext());
        // Reads a string by its raw numeric resource id, so this check depends on the ids
        // generated for this build.
        assertEquals("googleplay", app.getString(2131034275));
        assertTrue(new File(app.getFilesDir(), "mm_daily_log").exists());
    }
}
