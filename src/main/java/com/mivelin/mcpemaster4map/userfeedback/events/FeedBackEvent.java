/*
 * An event-bus event that carries an integer event code and a Boolean payload.
 */
package com.mivelin.mcpemaster4map.userfeedback.events;

import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;

public class FeedBackEvent extends EventCenter<Boolean> {
    public FeedBackEvent(int eventCode, Boolean data) {
        super(eventCode, data);
    }
}
