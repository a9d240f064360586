/*
 * Runs on the UI thread and tells the load listener that WorldMapHandler.currentLevel has been
 * set; a null listener is skipped.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

class LoadLevelUiRunnable implements Runnable{
	
	final LoadLevelRunnable outer;
	
	LoadLevelUiRunnable(LoadLevelRunnable outer){
		this.outer = outer;
	}

	@Override
	public void run() {
		if(outer.listener != null){
			outer.listener.onLevelDataLoad();
		}
		
	}

}
