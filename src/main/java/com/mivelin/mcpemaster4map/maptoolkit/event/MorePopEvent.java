/*
 * Event that carries a PopupWindowUtil.Item as its payload, together with an integer event code,
 * both passed straight to EventCenter.
 */
package com.mivelin.mcpemaster4map.maptoolkit.event;

import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.maptoolkit.view.widget.PopupWindowUtil;

public class MorePopEvent extends EventCenter<PopupWindowUtil.Item> {

    public MorePopEvent(int eventCode, PopupWindowUtil.Item data) {
        super(eventCode, data);
    }
}
