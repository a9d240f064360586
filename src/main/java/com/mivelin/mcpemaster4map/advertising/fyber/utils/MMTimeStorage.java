/*
 * Stores one serialized MMDailyLog in the app's files dir and keeps its time at the first
 * recordActiveTime() call of each calendar day. readLog() and sameDay() are package-visible
 * helpers that this call uses.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.utils;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.advertising.fyber.bean.MMDailyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/** Keeps the time of the app's first start on the current day (an MMDailyLog in the files dir). */
public class MMTimeStorage {

    private static final String FILE_NAME = "mm_daily_log";

    public static void recordActiveTime() {
        MMDailyLog log = readLog();
        long now = System.currentTimeMillis();
        // Example: calls at 09:00 and 15:00 on one day keep 09:00; a call at 08:00 the next day
        // replaces it.
        if (log == null || !sameDay(log.time, now)) {
            log = new MMDailyLog();
            log.time = now;
            writeLog(log);
        }
    }

    static MMDailyLog readLog() {
        File file = new File(McpMasterApplication.getAppContext().getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (MMDailyLog) in.readObject();
        } catch (Exception e) {
            // Any read failure, including a class mismatch, is treated as no log, so the next
            // record overwrites the file.
            return null;
        }
    }

    private static void writeLog(MMDailyLog log) {
        File file = new File(McpMasterApplication.getAppContext().getFilesDir(), FILE_NAME);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        // Compared in the default time zone by year and day of year, so 31 December and 1 January
        // differ by year.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
