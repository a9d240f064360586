/*
 * Keeps the Intent from the latest Fyber ad request so a caller can check and use it later.
 * onAdAvailable stores the Intent, while onAdNotAvailable and onRequestError set it to null, each
 * logging the outcome by ad format under a debug tag. Callers poll hasIntent, read getIntent and
 * can drop the stored Intent with clearIntent.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.fyber;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;

public class FyberRequestCallback implements RequestCallback
{
    private static final String logTag = "FyberRequestCallback";

    private Activity activity;
    private Intent intent;

    public FyberRequestCallback(@NonNull Activity activity)
    {
        this.intent = null;
        this.activity = activity;
    }

    public Intent getIntent()
    {
        return this.intent;
    }

    @Override
    public void onAdAvailable(Intent intent)
    {
        // Stored before the switch because AdFormat.fromIntent reads the field, not the parameter.
        this.intent = intent;
        // You can check the format of the ad
        switch (AdFormat.fromIntent(this.intent))
        {
            case REWARDED_VIDEO:
                Log.d("fyber.debug", "Ad " + "you request are available REWARDED_VIDEO");
                break;

            case INTERSTITIAL:
                Log.d("fyber.debug", "Ad " + "you request are available INTERSTITIAL");
                break;

            default:
                Log.d("fyber.debug", "Ad " + "you request are available");
                break;
        }
    }

    @Override
    public void onAdNotAvailable(AdFormat format)
    {
        // Cleared so hasIntent turns false even if an earlier request had left an ad ready.
        this.intent = null;
        switch (format)
        {
            case REWARDED_VIDEO:
                Log.d("fyber.debug", "Ad " + "you request are not available REWARDED_VIDEO");
                break;

            case INTERSTITIAL:
                Log.d("fyber.debug", "Ad " + "you request are not available INTERSTITIAL");
                break;

            default:
                Log.d("fyber.debug", "Ad " + "you request are not available");
                break;
        }
    }

    @Override
    public void onRequestError(RequestError requestError)
    {
        this.intent = null;
        // Skips the log line when no error object is passed, avoiding a null dereference.
        if (requestError != null)
        {
            Log.d("fyber.debug", "Something went wrong with the request: " + requestError.getDescription());
        }
    }

    public boolean hasIntent()
    {
        return (intent != null);
    }

    public void clearIntent()
    {
        intent = null;
    }

}
