/*
 * Holds the currently selected world as shared static state: its folder, a key built from the
 * folder, the loaded Level and level.dat's modification time. loadLevel, renameLevel and saveLevel
 * each start a new thread and return at once. Load and rename synchronise on lock.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.app.Activity;

import com.litl.mcbox.pesdk.archive.Level;
import com.litl.mcbox.pesdk.archive.LevelDataLoadListener;

import java.io.File;

public class WorldMapHandler {
	public static final String TAG = "WorldMapHandler";
	public static File worldFolder;
	public static String worldKey;
	public static Level currentLevel;
	public static Long levelFileModified;


	static Object lock = new Object();

	public static void reset(){
		worldKey = null;
		worldFolder = null;
		currentLevel = null;
		levelFileModified = null;
	}

	public static void loadLevel(Activity activity, LevelDataLoadListener listener, String worldDir){
		setWorldFolder(new File(worldDir));
		// worldFolder is set synchronously above, before the thread starts reading it.
		Thread t = new Thread(new LoadLevelRunnable(activity, listener));
		t.start();
	}

	public static void setWorldFolder(File dir){
		worldFolder = dir;
		worldKey = buildWorldKey(dir);
		updateLevelModified();
	}

	public static void renameLevel(File worldFolder, String levelName, McCallback callback){
		Thread t = new Thread(new RenameLevelRunnable(worldFolder, levelName, callback));
		t.start();
	}

	public static void saveLevel(String worldFolder, Level level){
		Thread t = new Thread(new SaveLevelRunnable(level, worldFolder));
		t.start();
	}

	public static String buildWorldKey(File worldFolder){
		// The key is the folder name without hyphens, then #, then the folder's lastModified: a
		// folder named ab-cd modified at 5000 gives abcd#5000. A missing folder yields 0 in that
		// place.
		return worldFolder == null? null : worldFolder.getName().replace("-", "")+"#"+worldFolder.lastModified();
	}

	private static void updateLevelModified(){
		if(worldFolder != null){
			File levelFile = new File(worldFolder, "level.dat");
			// If the folder is null or level.dat is missing, levelFileModified keeps its earlier
			// value.
			if(levelFile.exists()){
				levelFileModified = levelFile.lastModified();
			}
		}
	}
}
