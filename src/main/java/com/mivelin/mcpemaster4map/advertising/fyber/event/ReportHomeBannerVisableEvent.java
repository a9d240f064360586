/*
 * Event carrying an event code and an instance of its own type as payload, handed to EventCenter.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.event;

import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;

public class ReportHomeBannerVisableEvent extends EventCenter<ReportHomeBannerVisableEvent> {

    public ReportHomeBannerVisableEvent(int eventCode, ReportHomeBannerVisableEvent data) {
        super(eventCode, data);
    }
}
