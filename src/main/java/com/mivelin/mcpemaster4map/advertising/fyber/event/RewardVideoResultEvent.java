/*
 * Event passing an event code and a String payload to EventCenter's constructor.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.event;

import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;

public class RewardVideoResultEvent extends EventCenter<String> {

    public RewardVideoResultEvent(int eventCode, String data) {
        super(eventCode, data);
    }
}
