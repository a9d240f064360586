/*
 * A non-null saved state means the activity is being recreated, and a missing RxPermissions
 * singleton means the process that held the waiting object was replaced.
 */
package com.mivelin.mcpemaster4map.common.download;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of screens that hand their result to an object of the app's process. When the process was
 * started anew under such a screen, nobody waits for the result any more, so the screen closes.
 */
public abstract class EnsureSameProcessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && !RxPermissions.hasInstance()) {
            // finish() does not end onCreate, so a subclass that calls super first should check
            // isFinishing() before it sets anything up.
            finish();
        }
    }
}
