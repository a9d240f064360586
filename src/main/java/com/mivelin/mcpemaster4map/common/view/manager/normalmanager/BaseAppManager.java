/*
 * One eagerly built shared instance keeps activities in a list, and add and remove are
 * synchronized on that instance.
 */
package com.mivelin.mcpemaster4map.common.view.manager.normalmanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The stack of open screens. */
public class BaseAppManager {

    private static final BaseAppManager instance = new BaseAppManager();

    /**
     * Adding an activity twice keeps both entries, and remove drops only the first match.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static BaseAppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
