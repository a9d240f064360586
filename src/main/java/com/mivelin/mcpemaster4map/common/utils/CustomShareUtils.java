/*
 * Finds every activity that accepts ACTION_SEND for the MIME type, builds one explicit intent per
 * target, lets the handler add extras to each, and shows them all in a single chooser. The first
 * intent becomes the chooser's own target and the rest go into EXTRA_INITIAL_INTENTS, so each
 * target appears once.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Shares through a chooser in which each target's intent is filled in by the caller. */
public class CustomShareUtils {

    public interface CustomShareHandler {
        void onCustomShare(Intent intent, ResolveInfo resolveInfo);
    }

    public static void share(Activity activity, String mimeType, String title, CustomShareHandler handler) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        List<ResolveInfo> targets = activity.getPackageManager().queryIntentActivities(send, 0);
        List<Intent> intents = new ArrayList<>();
        for (ResolveInfo info : targets) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            // The explicit component makes each intent open only its own target, so whatever the
            // handler adds for that app reaches only that app.
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            handler.onCustomShare(intent, info);
            intents.add(intent);
        }
        // When no app can share, nothing is shown and nothing is thrown.
        if (intents.isEmpty()) {
            return;
        }
        // remove(0) takes the first intent out of the list so that it is not listed twice.
        Intent chooser = Intent.createChooser(intents.remove(0), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
        activity.startActivity(chooser);
    }
}
