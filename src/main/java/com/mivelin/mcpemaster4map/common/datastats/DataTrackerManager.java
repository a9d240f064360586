/*
 * Forwards analytics events and page pause/resume calls to two SDKs at once: Umeng's MobclickAgent
 * and the Hiido statistics SDK. A lazily created singleton starts Hiido in its constructor, with
 * the app key and channel read through CommonUtils.getMetaValue. The Umeng calls use a static
 * context that init sets. onEvent sends the whole map to Umeng and, for Hiido, reports one times
 * event for each map value.
 */
package com.mivelin.mcpemaster4map.common.datastats;

import android.app.Activity;
import android.content.Context;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.hiidostatis.defs.obj.Property;

import java.util.Iterator;
import java.util.Map;

/**
 *
 *  数据埋点
 */
public class DataTrackerManager {
    private static final boolean REQUIRED_UPLOAD = false;
    public static final String TAG = DataTrackerManager.class.getSimpleName();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DataTrackerManager mInstance;
    /**
     * Set only by init and passed to every Umeng call, so init should run before events are
     * logged.
     */
    private static Context mContext;

    private DataTrackerManager() {
        initHiidoAnalytics();
    }

    public static DataTrackerManager getInstance() {
        if (mInstance == null) {
            synchronized (DataTrackerManager.class) {
                if (mInstance == null) {
                    mInstance = new DataTrackerManager();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context) {
        DataTrackerManager.mContext = context;
    }

    private static void initHiidoAnalytics() {
        String appKey = CommonUtils.getMetaValue("HIIDO_APPKEY");
        String channel = CommonUtils.getMetaValue("HIIDO_CHANNEL");
        HiidoSDK.Options options = HiidoSDK.instance().getOptions();
        HiidoSDK.instance().setOptions(options);
        HiidoSDK.instance().getOptions().isGp = true;
        OnStatisListener listener = new OnStatisListener() {

            @Override
            public long getCurrentUid() {
                // Always reports user ID 0.
                return 0L;
            }
        };

        // Uses the application context and package name from McpMasterApplication, not mContext,
        // so Hiido startup does not depend on init.
        HiidoSDK.instance().appStartLaunchWithAppKey(McpMasterApplication.getAppContext(),
                appKey,
                McpMasterApplication.getAppContext().getPackageName(),
                channel,
                listener);
    }

    /**
     * Drops the singleton, so the next getInstance builds a new one and runs initHiidoAnalytics
     * again.
     */
    public void clearResource() {
        mInstance = null;
    }

    public void onEvent(String eventID, Map<String, String> map) {
        if (map != null) {
            MobclickAgent.onEvent(mContext, eventID, map);

            try {
                Property property = new Property();

                // Copies every map entry into one Property before anything is reported.
                for (String key : map.keySet()) {
                    property.putString(key, map.get(key));
                }

                // only the first reported event carries the property set
                Iterator keys = map.keySet().iterator();
                boolean first = true;
                while (keys.hasNext()) {
                    Object key = keys.next();
                    String name = map.get(key);
                    if (first) {
                        first = false;
                        // For a map {sortName=A, typeName=B}, Hiido gets two events for eventID,
                        // labelled A and B in the map's iteration order, and only the first
                        // carries the property.
                        HiidoSDK.instance().reportTimesEvent(0, eventID, name, property);
                    } else {
                        HiidoSDK.instance().reportTimesEvent(0, eventID, name, null);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // Without a map, both SDKs get the bare event ID.
            MobclickAgent.onEvent(mContext, eventID);
            HiidoSDK.instance().reportTimesEvent(0, eventID, null);
        }
    }

    /**
     * Meant to pair with onResume in the same activity's lifecycle.
     */
    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
        HiidoSDK.instance().onPause(activity, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
        // Passes user ID 0, matching getCurrentUid.
        HiidoSDK.instance().onResume(0L, activity);
    }
}
