/*
 * Event for switching to home; its payload is typed as its own class and is handed unchanged to
 * EventCenter.
 */
package com.mivelin.mcpemaster4map.maptoolkit.event;

import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;

public class SwitchToHomeEvent extends EventCenter<SwitchToHomeEvent> {

    public SwitchToHomeEvent(int eventCode, SwitchToHomeEvent data) {
        super(eventCode, data);
    }
}
