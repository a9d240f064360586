// Stand-in for the Hiido analytics SDK's com.yy.hiidostatis.api.HiidoSDK: nothing is sent anywhere; the
// reported events are kept in memory and can be read back with getReportedEvents(). Launch and page calls
// do nothing here.
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiidoSDK {
    private static final HiidoSDK instance = new HiidoSDK();

    private Options options = new Options();
    private final List<ReportedEvent> reportedEvents = new CopyOnWriteArrayList<ReportedEvent>();

    public static HiidoSDK instance() {
        return instance;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * The app key, source, channel and listener are all ignored here, so the listener's
     * getCurrentUid is never asked for by this stub, whereas the real SDK starts its reporting
     * session with them.
     */
    public void appStartLaunchWithAppKey(Context context, String appKey, String from, String channel,
                                         OnStatisListener listener) {
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        reportedEvents.add(new ReportedEvent(uid, eventId, label, property));
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        reportTimesEvent(uid, eventId, label, null);
    }

    public void onPause(Activity activity, PageActionReportOption option) {
    }

    public void onResume(long uid, Activity activity) {
    }

    public List<ReportedEvent> getReportedEvents() {
        return reportedEvents;
    }

    public static class Options {
        public boolean isGp;
    }

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    public static class ReportedEvent {
        public final long uid;
        public final String eventId;
        public final String label;
        public final Property property;

        ReportedEvent(long uid, String eventId, String label, Property property) {
            this.uid = uid;
            this.eventId = eventId;
            this.label = label;
            this.property = property;
        }
    }
}
