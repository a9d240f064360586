/*
 * Event whose payload type is itself: its one constructor takes an event code and another
 * GoToCommentListEvent, both handed to EventCenter.
 */
package com.mivelin.mcpemaster4map.comment.event;

import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;

public class GoToCommentListEvent extends EventCenter<GoToCommentListEvent> {

    /**
     * @param eventCode 用来区分唯一事件的code,使用一个entity封装
     *                  可以标识此 Event 可以带什么数据过来
     */
    public GoToCommentListEvent(int eventCode, GoToCommentListEvent data) {
        super(eventCode, data);

    }
}
