/*
 * Static wrapper around the default EventBus. register checks isRegistered first, so a second call
 * for the same subscriber does nothing, whereas EventBus itself throws on a duplicate
 * registration.
 */
package com.mivelin.mcpemaster4map.common.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
