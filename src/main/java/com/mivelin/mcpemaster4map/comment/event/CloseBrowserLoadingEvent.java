/*
 * Event type tied to BrowseLoadingBean data: both constructors pass the event code, and optionally
 * a payload, straight to EventCenter.
 */
package com.mivelin.mcpemaster4map.comment.event;

import com.mivelin.mcpemaster4map.comment.bean.BrowseLoadingBean;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;

public class CloseBrowserLoadingEvent extends EventCenter<BrowseLoadingBean> {
    /**
     * @param eventCode 用来区分唯一事件的code,使用一个entity封装
     *
     */
    public CloseBrowserLoadingEvent(int eventCode) {
        // Code-only form: no data argument reaches the base.
        super(eventCode);
    }

    /**
     * @param eventCode 用来区分唯一事件的code
     * @param data 此次事件要处理的数据
     */
    public CloseBrowserLoadingEvent(int eventCode, BrowseLoadingBean data) {
        super(eventCode, data);

    }
}
