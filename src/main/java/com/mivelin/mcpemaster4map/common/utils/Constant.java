/*
 * Host names shared by the download code; every address built from them changes when they are
 * changed here.
 */
package com.mivelin.mcpemaster4map.common.utils;

public class Constant {
    /** Host part of the CDN download addresses, and the origin host tried when the CDN fails. */
    public static final String CDN_DOMAIN = "cdn.resourcebox.example";
    public static final String IDC_DOMAIN = "idc.resourcebox.example";
}
