/*
 * A class with empty callbacks rather than an interface, so an observer can override just one of
 * the two.
 */
package com.mivelin.mcpemaster4map.common.networkreceiver;

/** Told by NetStateReceiver when the connection comes or goes. */
public class NetChangeListener {

    public void onNetConnected(int type) {
    }

    public void onNetDisConnect() {
    }
}
