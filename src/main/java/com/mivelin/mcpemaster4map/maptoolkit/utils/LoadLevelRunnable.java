/*
 * Background task started by WorldMapHandler.loadLevel. It reads level.dat from
 * WorldMapHandler.worldFolder into WorldMapHandler.currentLevel while holding
 * WorldMapHandler.lock, so it never overlaps a rename. It then posts LoadLevelUiRunnable to the
 * activity's UI thread, which notifies the listener there.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.app.Activity;

import com.litl.mcbox.pesdk.archive.LevelDataLoadListener;
import com.litl.mcbox.pesdk.archive.io.LevelDataConverter;

import java.io.File;

final class LoadLevelRunnable implements Runnable{
	
	final Activity activity;
	final LevelDataLoadListener listener;
	
	LoadLevelRunnable(Activity activity, LevelDataLoadListener listener){
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			synchronized (WorldMapHandler.lock){
				FileUtil.log(1, "come into choiceMap  to loadLevelData worldFolder path="+WorldMapHandler.worldFolder.getAbsolutePath());
				WorldMapHandler.currentLevel = LevelDataConverter.read(new File(WorldMapHandler.worldFolder, "level.dat"));
				if(WorldMapHandler.currentLevel == null){
					FileUtil.log(1, "come into choiceMap  to WorldMapHandler.level is null");
				}
				// Posted even when currentLevel is null, so the listener must check it; an
				// exception before this line skips the notification.
				activity.runOnUiThread(new LoadLevelUiRunnable(this));
			}
	   } catch (Exception e) {
		   FileUtil.log(2, "come into choiceMap  e="+e.getMessage());
	    e.printStackTrace();
	   }

	}

}
