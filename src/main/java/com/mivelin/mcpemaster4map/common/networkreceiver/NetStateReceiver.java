/*
 * All state is static. registerNetworkStateReceiver registers a single instance on the application
 * context for CONNECTIVITY_ACTION, and screens add and remove observers. onReceive asks
 * NetworkManager for the current type and sends a connected or disconnected call to every
 * observer. The last known state is kept in connected, so broadcasts that bring no change are
 * dropped. Each teardown call acts only when no observer is left, so a screen should remove its
 * observer before calling unRegisterNetworkStateReceiver and clearResource.
 */
package com.mivelin.mcpemaster4map.common.networkreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One connectivity receiver shared by every screen; each screen registers an observer and is told
 * when the connection comes or goes.
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Not synchronized; onReceive runs on the main thread, so registration calls should come from
     * there too.
     */
    private static final List<NetChangeListener> observers = new ArrayList<>();
    private static NetStateReceiver receiver;
    /**
     * null means unknown, so the first broadcast after startup or after clearResource is always
     * passed on.
     */
    private static Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkManager.getNetworkType(context);
        boolean nowConnected = type != -1;
        // Only connected versus disconnected is compared: two Wi-Fi broadcasts in a row end here,
        // and so does a switch from Wi-Fi to mobile data when both are connected.
        if (connected != null && connected == nowConnected) {
            return;
        }
        connected = nowConnected;
        // Iterates over a copy, so an observer may remove itself or add another inside its
        // callback without a ConcurrentModificationException.
        for (NetChangeListener observer : new ArrayList<>(observers)) {
            if (nowConnected) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    public static void registerObserver(NetChangeListener observer) {
        // contains uses equals, so an observer registered twice is still notified only once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeListener observer) {
        observers.remove(observer);
    }

    public static void registerNetworkStateReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetStateReceiver();
            // Registering on the application context keeps the receiver alive after the screen
            // that started it is destroyed.
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** The receiver stays while other screens still observe. */
    public static void unRegisterNetworkStateReceiver(Context context) {
        if (receiver != null && observers.isEmpty()) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** Forgets the last known state once nobody observes any more. */
    public static void clearResource() {
        if (observers.isEmpty()) {
            connected = null;
        }
    }
}
