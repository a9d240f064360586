/*
 * Serializable record holding a single time value as a long.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.bean;

import java.io.Serializable;

public class MMDailyLog implements Serializable
{
    private static final long serialVersionUID = -1961273132971184768L;
    public long time;

}
