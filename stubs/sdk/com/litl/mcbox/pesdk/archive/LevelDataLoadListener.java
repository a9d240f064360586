// Stand-in for the world library com.litl.mcbox: told on the UI thread when a level.dat has been loaded.
package com.litl.mcbox.pesdk.archive;

public interface LevelDataLoadListener {

    void onLevelDataLoad();
}
