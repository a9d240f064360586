/*
 * Worker task from WorldMapHandler.saveLevel that stamps the passed Level with the current time
 * and writes it to level.dat in the folder. Failures are swallowed with no report.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import com.litl.mcbox.pesdk.archive.Level;
import com.litl.mcbox.pesdk.archive.io.LevelDataConverter;

import java.io.File;

final class SaveLevelRunnable implements Runnable{
	
	final Level level;
	final String folder;
	
	SaveLevelRunnable(Level level, String folder){
		this.level = level;
		this.folder = folder;
	}

	@Override
	public void run() {
		try {

			// Seconds since the epoch, truncated: 12,345 ms becomes 12.
			long timestamp = System.currentTimeMillis() / 1000;
			level.setLastPlayed(timestamp);
			LevelDataConverter.write(level, new File(folder, "level.dat"));
   } catch (Exception e) {

   }
		
	}

}
