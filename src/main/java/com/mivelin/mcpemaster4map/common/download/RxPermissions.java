/*
 * A singleton for the whole process that is created lazily; hasInstance lets
 * EnsureSameProcessActivity tell whether this process has made one yet. request starts
 * ShadowActivity with the permission names as a string-array extra. The answers come back through
 * onRequestPermissionsResult, which records each name together with whether it was granted.
 */
package com.mivelin.mcpemaster4map.common.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/** Keeps the answers ShadowActivity brings back from the system's permission dialog. */
public class RxPermissions {

    private static RxPermissions instance;

    private final Map<String, Boolean> granted = new HashMap<>();

    /**
     * Synchronized, so two threads that race on first use both get the same instance.
     */
    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions();
        }
        return instance;
    }

    static synchronized boolean hasInstance() {
        return instance != null;
    }

    /** Asks the user for the permissions through ShadowActivity. */
    public void request(Context context, String... permissions) {
        Intent intent = new Intent(context, ShadowActivity.class);
        intent.putExtra("permissions", permissions);
        // Required when the context is not an activity, for example the application context; the
        // screen then opens in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            boolean[] shouldShowRequestPermissionRationale) {
        // The arrays are parallel, so grantResults[i] belongs to permissions[i]; a later answer
        // for the same name overwrites the earlier one.
        for (int i = 0; i < permissions.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
