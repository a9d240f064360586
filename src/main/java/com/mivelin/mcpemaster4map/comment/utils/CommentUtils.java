/*
 * Static helpers for the comment screens: colouring part of a string, producing a device
 * identifier, shortening counts, converting GMT date strings to local time, joining version names
 * and formatting a day. The class also holds shared key and value constants. The helpers share no
 * mutable state, and each date helper creates its own SimpleDateFormat on every call.
 */
package com.mivelin.mcpemaster4map.comment.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.home.bean.McServerVersion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CommentUtils {

    public static final String resDetailTypeKey = "resDetailType";
    public static final String filterTypeKey = "filtertype";
    public static final String sortTypeKey = "sorttype";
    public static final String isThirdKey = "isThird";
    public static final String fromPathKey = "frompath";
    public static final String currentTabKey = "current_tab";

    public static final String pathSeparator = "/";
    public static final String mapTypeValue = "Map";
    public static final String appTypeValue = "APP";
    public static final String shareUrlTemplate = "http://www.resourcebox.example/box/resources/share/{id}.html";

    /**
     * 10 * thousand is 10,000 and thousand * thousand is 1,000,000, and both stay within int
     * range.
     */
    private static final int thousand = 1000;

    /**
     * 设置string部分文本的颜色
     *
     * @param sourceText
     *            ：原始文本
     * @param color
     *            ：颜色
     * @param start
     *            ：起始角标
     * @param end
     *            ：结束角标
     * @param flag
     *            ：只能是 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, Spanned.SPAN_INCLUSIVE_INCLUSIVE
     */
    public static SpannableStringBuilder applyColorSpan(@NonNull String sourceText,@NonNull String color,
                                                        int start, int end, int flag,
                                                        boolean isForeground) {

        SpannableStringBuilder style = new SpannableStringBuilder(sourceText);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, before any
        // span is set. For any flag other than the two accepted ones, the returned builder carries
        // no span.
        CharacterStyle span = isForeground ? new ForegroundColorSpan(Color.parseColor(color)) : new BackgroundColorSpan(Color.parseColor(color));

        // 其他flag不设置颜色
        if (flag == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                || flag == Spanned.SPAN_INCLUSIVE_INCLUSIVE) {
            style.setSpan(span, start, end, flag);
        }
        return style;
    }

    public static String getDeviceId() {
        String deviceId;
        TelephonyManager mTelephony = (TelephonyManager) McpMasterApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = mTelephony.getDeviceId();
        // The telephony id is used whenever it is non-empty.
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        // Fallback id: the fixed two-character prefix plus thirteen digits, each being one Build
        // field's length modulo 10, for 15 characters in total. A MODEL of length 12 contributes
        // the digit 2, and devices with identical Build strings get the same id.
        return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
    }

    // 格式化评论数量
    public static String formatCount(long count) {
        // Integer division truncates: 9,999 stays 9999, 12,345 becomes 12K, 9,999,999 becomes
        // 9999K and 25,600,000 becomes 25M. Negative counts fall into the first branch and print
        // unchanged.
        if (count < 10 * thousand) {
            return String.valueOf(count);
        } else if (count < 10 * thousand * thousand) {
            return String.valueOf((count / thousand) + "K");
        } else {
            return String.valueOf(count / (thousand * thousand) + "M");
        }
    }

    // 将GMT时间字符串从旧格式转化为本地时区的新格式
    public synchronized static String formatGmtDate(String dateStr, String oldPattern, String newPattern) {
        // Parses the string in GMT and prints it in the device zone; for example, 12:00 read with
        // HH:mm prints as 20:00 at GMT+8. A parse failure prints the stack trace and returns an
        // empty string. Because the method is synchronized, callers run one at a time.
        SimpleDateFormat sdf1 = new SimpleDateFormat(oldPattern);
        sdf1.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date date = null;
        try {
            date = sdf1.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat(newPattern);
        sdf2.setTimeZone(TimeZone.getDefault());

        return date != null ? sdf2.format(date.getTime()) : "";
    }

    //连接版本
    public static String joinAttributeNames(List<McServerVersion> versions) {
        // Keeps only the names that contain a character outside A-Z, a-z and 0-9 and joins them
        // with /, so ["1.2", "beta", "1.3"] gives 1.2/1.3. Returns null for a null or empty list,
        // or when every name is purely alphanumeric.
        String versionNames = null;
        if (versions != null && versions.size() > 0) {
            for (McServerVersion version : versions) {
                if (!isAlphanumeric(version.getAttributeName())) {
                    if (versionNames == null) {
                        versionNames = version.getAttributeName();
                    } else {
                        versionNames += "/" + version.getAttributeName();
                    }
                }
            }
        }
        return versionNames;
    }

    /**
     * str must be non-null. Because + needs at least one character, an empty string counts as not
     * alphanumeric.
     */
    public static boolean isAlphanumeric(String str) {
        return str.matches("^[A-Za-z0-9]+$");
    }

    public static final int commentRequestCode = 101;

    /**
     * time is in milliseconds since the epoch and is formatted as year-month-day in the device's
     * default zone.
     */
    public static String formatDay(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
}
