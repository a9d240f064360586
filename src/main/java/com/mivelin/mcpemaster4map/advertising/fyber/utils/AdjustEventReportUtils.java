/*
 * Passes impression events to the Adjust SDK: each reportImpression() call tracks one new event
 * built from the given token, and no state is kept between calls.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.utils;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/** Sends Adjust events for what a screen shows. */
public class AdjustEventReportUtils {

    public AdjustEventReportUtils(Activity activity) {
    }

    /** Tracks one impression as the Adjust event with this token. */
    public void reportImpression(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }
}
