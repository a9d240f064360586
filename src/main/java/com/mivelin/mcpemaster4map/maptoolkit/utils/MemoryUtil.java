/*
 * Memory helpers: total RAM parsed from /proc/meminfo, available RAM from ActivityManager, and a
 * routine that asks the system to kill background processes of other packages. The total is in
 * kilobytes and the available figure is in bytes.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class MemoryUtil {
	/**
	 * Returns 0 when the file cannot be read. Only IOException is caught, so a first line without
	 * MemTotal: throws StringIndexOutOfBoundsException from substring.
	 */
	public static long getTotalMemory(Context context) {
		long memTotal=0;  
		try {
			String path = "/proc/meminfo";//系统内存信息文件  
	        String firstLine;  
	        
			FileReader fileReader = new FileReader(path);
	        BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);  
	        firstLine = bufferedReader.readLine();
	        firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));  
	        bufferedReader.close();  
	        // Dropping every non-digit turns a line like MemTotal: 3891204 kB into 3891204.
	        memTotal=Integer.parseInt(firstLine.replaceAll("\\D+",""));  
		} catch (IOException e) {
			e.printStackTrace();
		}  
	     
		return memTotal;
	}
	
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		
		// availMem is in bytes.
		return mi.availMem;
	}

	public static void killBackgroundApps(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> rapis = mActivityManager
				.getRunningAppProcesses();
		if (rapis != null) {
			for (int i = 0; i < rapis.size(); i++) {
				ActivityManager.RunningAppProcessInfo rapi = rapis.get(i);
				String[] pkgList = rapi.pkgList;
				// Importance values grow as a process matters less, so this test admits the
				// foreground level and every lower one.
				if (rapi.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (int j = 0; j < pkgList.length; j++) {
						// 2.2以上是过时的,请用killBackgroundProcesses代替
						// 不killMCPE
						String packageName = pkgList[j];
						// Skips the app's own package and a fixed set of package names.
						if (!packageName.equals(context.getPackageName())
								&& !packageName.equals("com.mojang.minecraftpe")
								&& !packageName.equals("com.aipai.paidashi")
								&& !packageName.equals("com.screeclibinvoke")
								&& !packageName.equals("com.vdongshi.xiyangjing")
								&& !packageName.equals("com.youshixiu.gameshow")) {
							// restartPackage is used only on API level 8 and below;
							// killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
							// permission.
							if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
								mActivityManager.restartPackage(pkgList[j]);
							} else {
								mActivityManager
										.killBackgroundProcesses(pkgList[j]);
							}
						}
					}
				}
			}
		}
	}
}
