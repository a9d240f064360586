/*
 * Helpers for finding and listing Minecraft worlds kept under games/com.mojang/minecraftWorlds on
 * external storage, plus resource lookups by name and a recursive folder copy. listWorlds scans
 * that folder and restores a missing level.dat from its level.dat_old copy. It reads a version
 * number from a '.yydat' file and returns the worlds newest first. getWorldPath builds a path in
 * the same folder. The methods keep no state and catch their own exceptions, reporting failure as
 * 0, null, an empty or partial list, or false.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.mivelin.mcpemaster4map.common.log.LogManager;
import com.litl.mcbox.pesdk.archive.WorldItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorldUtil {

	public static final String DASH = "-";
	/**
	 * Marks temporary world names; the adapter's paying-status check tests the same "T_" prefix
	 * literally.
	 */
	public static final String TEMP_PREFIX = "T_";


	/**
	 * Returns 0 when the name does not match a resource of that type, as getIdentifier does, and
	 * also when the lookup throws.
	 */
	public static int getResourceId(Context context, String pVariableName, String pResourceType) throws Resources.NotFoundException {
		int resID = 0;
		try {
			resID = context.getResources().getIdentifier(pVariableName, pResourceType,
					context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resID;
	}

	/**
	 * Resolves the trimmed name to a drawable id and loads it; a missing resource (id 0) makes
	 * getDrawable throw, which is caught, so the result is null.
	 */
	public static Drawable getDrawableByName(Context context, String pVariableName) throws Resources.NotFoundException {
		Drawable drawable = null;
		try {
			LogManager.i("kengkeng","getDrawable=" + pVariableName);
			int resID = getResourceId(context, pVariableName.trim(), "drawable");
			drawable = context.getResources().getDrawable(resID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;

	}

	/**
	 * The world folder a map's address names: its last path segment without the extension, so
	 * ".../maps/castle.zip" gives "castle"; a last segment without a '.' is taken whole.
	 */
	public static String getWorldName(String address) {
		int start = address.lastIndexOf('/') + 1;
		int end = address.lastIndexOf('.');
		return address.substring(start, end >= start ? end : address.length());
	}

	public static String getWorldPath(String worldName) {
		// Only the worlds folder is checked, so the named world itself may not exist; a null
		// result means the folder is absent.
		File worldsDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
		if (!worldsDir.exists()) {
			return null;
		}

		return worldsDir.getAbsoluteFile() + "/" + worldName;
	}


	public static List<WorldItem> listWorlds(Context context) {
		File worldsDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
		List<WorldItem> results = new ArrayList<WorldItem>();
		try {
			if (worldsDir.exists() && worldsDir.listFiles() != null) {
				File[] worlds = worldsDir.listFiles();
				for (File worldDir : worlds) {
					if (worldDir.isDirectory()) {
						// A world with neither level.dat nor level.dat_old is skipped; if only the
						// backup exists, it is first copied to level.dat.
						if (!(new File(worldDir, "level.dat")).exists()) {
							File backupLevelDat = new File(worldDir, "level.dat_old");
							if (backupLevelDat.exists()) {
								// Dropping the last four characters turns ".../level.dat_old" into
								// ".../level.dat".
								String restorePath = backupLevelDat.getAbsolutePath()
										.substring(0, backupLevelDat.getAbsolutePath().length() - 4);
								FileUtil.copyFile(backupLevelDat, new File(restorePath));
							} else {
								continue;
							}
						}

						String folderSize = "" + FileUtil.getFolderSize(worldDir);
						if (worldDir.listFiles() != null) {
							File[] scanFile = worldDir.listFiles();
							// A file such as "12.yydat" gives 12 and a non-numeric stem gives -1;
							// if several .yydat files exist, the last one listed wins.
							int versionId = -1;
							for (File subFolder : scanFile) {
								if (!TextUtils.isEmpty(subFolder.getName())) {
									if (subFolder.getName().endsWith(".yydat")) {
										try {
											versionId = Integer.valueOf(subFolder.getName().split("\\.")[0]);
										} catch (Exception e) {
											e.printStackTrace();
											versionId = -1;
										}
									}
								}
							}
							results.add(new WorldItem(worldDir, MathUtil.formatSize(context, folderSize), versionId));
						}
					}
				}
			}
			// Newest first by folder modification time; an empty scan instead resets
			// WorldMapHandler.
			if(results.size() > 0){
				Collections.sort(results, new Comparator<WorldItem>() {  
		            @Override  
		            public int compare(WorldItem f1, WorldItem f2) {
		            	Long firstTime = f1.getFolder().lastModified();
		            	Long secondTime = f2.getFolder().lastModified();
		                return secondTime.compareTo(firstTime); //降序time排序  
		              }  
		            });  
			}else{
				WorldMapHandler.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	public static void printTempPath(String[] args) {
		File fileTo = new File("f:/temp17");
		System.out.println(fileTo.getAbsolutePath());

	}

	/**
	 * Returns false if this level throws, including when oldPath is not a directory, or if a
	 * nested call returns false.
	 */
	public static boolean copyFolder(String oldPath, String newPath) {
		boolean success = true;
		try {
			new File(newPath).mkdirs(); //如果文件夹不存在 则建立新文件夹
			File oldDir = new File(oldPath);
			String[] files = oldDir.list();
			File temp = null;
			for (int i = 0; i < files.length; i++) {
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + files[i]);
				} else {
					temp = new File(oldPath + File.separator + files[i]);
				}

				if (temp.isFile()) {
					try (FileInputStream input = new FileInputStream(temp);
							FileOutputStream output = new FileOutputStream(newPath + "/" + temp.getName(), false)) {
						// Copies in 5 KB chunks, overwriting any existing file of the same name.
						byte[] b = new byte[1024 * 5];
						int len;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
					}
				}
				if (temp.isDirectory()) {//如果是子文件夹
					// The recursive call comes first so that a later subfolder is still copied
					// after an earlier failure; with success on the left, && would skip the call.
					success = copyFolder(oldPath + "/" + files[i], newPath + "/" + files[i]) && success;
				}
			}
		} catch (Exception e) {
			success = false;
			Log.e("copyFolder", "copy folder error", e);
		}
		return success;
	}


}
