/*
 * Worker task from WorldMapHandler.renameLevel that rewrites the level name inside a world's
 * level.dat under WorldMapHandler.lock. It then reports through the callback on that worker
 * thread.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import com.litl.mcbox.pesdk.archive.Level;
import com.litl.mcbox.pesdk.archive.io.LevelDataConverter;

import java.io.File;

final class RenameLevelRunnable implements Runnable{

	final File folder;
	final String levelName;
	final McCallback callback;

	RenameLevelRunnable(File folder, String levelName, McCallback callback){
		this.folder = folder;
		this.levelName = levelName;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			synchronized (WorldMapHandler.lock){
				File file = new File(folder, "level.dat");
				if (file.exists()){
					Level  level = LevelDataConverter.read(new File(folder, "level.dat"));
					level.setLevelName(levelName);
					LevelDataConverter.write(level, new File(folder, "level.dat"));
				}
				// Reports 0 even when level.dat is missing and nothing was written; any exception
				// reports 1 instead.
				callback.onComplete(0);
			}
		} catch (Exception e) {
			callback.onComplete(1);
			e.printStackTrace();
	   }
	}
}
