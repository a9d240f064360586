/*
 * Shared constants: menu action ids, event codes and the pieces of the service address.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

public class MapToolkitUtil {
	public static final int MENU_DELETE = 6;
	public static final int MENU_COPY = 7;
	public static final int MENU_RENAME = 9;
	public static final int EVENT_REFRESH_DATA = 103;
	public static final int EVENT_MORE_POP = 101;
	public static final int EVENT_SWITCH_TO_HOME = 1003;
	/**
	 * 24 hours times 60 minutes.
	 */
	public static final int minutesPerDay = 1440;
	public static String protocol = "http://";
	public static String domain = "service.example";
	public static String wwwDomain = "www.service.example";
	/**
	 * Built once at class initialisation, so later changes to protocol or wwwDomain do not update
	 * it.
	 */
	public static String statUrl = protocol + wwwDomain + "/stat";
	
}
