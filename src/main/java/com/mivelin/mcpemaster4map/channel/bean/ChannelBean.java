/*
 * Maps the top-level JSON object, whose "markets" array Gson turns into the list of channel
 * entries.
 */
package com.mivelin.mcpemaster4map.channel.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {
    private static final long serialVersionUID = -519708842651760480L;
    List<ChannelItemBean> markets;

    public List<ChannelItemBean> getMarkets() {
        return markets;
    }

    public void setMarkets(List<ChannelItemBean> markets) {
        this.markets = markets;
    }
}
