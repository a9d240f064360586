/*
 * Event whose constructor passes an event code and a payload of this same event type to
 * EventCenter.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.event;

import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;

public class FyberSDKStartedEvent extends EventCenter<FyberSDKStartedEvent> {

    public FyberSDKStartedEvent(int eventCode, FyberSDKStartedEvent data) {
        super(eventCode, data);
    }
}
