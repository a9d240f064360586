/*
 * Maps a distribution channel name to the Adjust app token used to start the Adjust SDK.
 */
package com.mivelin.mcpemaster4map.common.adjust;

import com.mivelin.mcpemaster4map.maptoolkit.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adjust渠道标识符
 **/
public class AdjustChannelToken {
    private static Map<String, String> sAdjustTokenMap;

    static {
        sAdjustTokenMap = new HashMap<>();
        sAdjustTokenMap.put("dev2", "yadnmivvw7pc");
        sAdjustTokenMap.put("official", "yadnmivvw7pc");
        sAdjustTokenMap.put("googleplay", "yadnmivvw7pc");
        sAdjustTokenMap.put("aptoide", "9dmnslrdvp4w");
    }

    public static String getAdjustToken(String channel) {
        String adjustToken = sAdjustTokenMap.get(channel);
        // When the lookup gives no usable token, the token stored under the googleplay key is
        // returned instead, so several channels share one token.
        if (StringUtils.isBlank(adjustToken)){
            adjustToken = sAdjustTokenMap.get("googleplay");
        }
        return adjustToken;
    }
}
