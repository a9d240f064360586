/*
 * Ties one Fyber rewarded-video request to an activity. The callback built in the constructor
 * receives the ad network's answer and holds the playable intent; this class starts the request
 * and reads or clears that intent.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.fyber.rewardvideo;

import android.app.Activity;
import android.content.Intent;

import com.fyber.requesters.RewardedVideoRequester;
import com.mivelin.mcpemaster4map.advertising.fyber.fyber.FyberRequest;
import com.mivelin.mcpemaster4map.advertising.fyber.fyber.FyberRequestCallback;

/**
 * A rewarded video from Fyber: request() asks for one, isReady() tells whether one came, getIntent()
 * plays it (its close status comes back in the activity result) and release() drops it.
 */
public class FyberRewardVideoRequest implements FyberRequest {

    private final Activity activity;
    private final FyberRequestCallback callback;

    public FyberRewardVideoRequest(Activity activity) {
        this.activity = activity;
        this.callback = new FyberRequestCallback(activity);
    }

    @Override
    public void request() {
        // The requester reports to the same callback every time, so each answer lands where
        // isReady() and getIntent() read.
        RewardedVideoRequester.create(callback).request(activity);
    }

    public boolean isReady() {
        return callback.hasIntent();
    }

    public Intent getIntent() {
        return callback.getIntent();
    }

    public void release() {
        callback.clearIntent();
    }
}
