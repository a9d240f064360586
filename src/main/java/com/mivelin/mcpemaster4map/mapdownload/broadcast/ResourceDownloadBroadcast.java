/*
 * Receives download broadcasts and passes each one to a UI `Handler`. Results 0 and 10 record
 * progress in the shared `ToolUtils.downloadProgress` map, keyed by path. For the progress action,
 * any other result deletes the partial zip and drops its map entry. Result 1 also bumps a counter
 * for tracking before the message is sent.
 */
package com.mivelin.mcpemaster4map.mapdownload.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.WorldUtil;

import java.io.File;
import java.util.HashMap;

public class ResourceDownloadBroadcast extends BroadcastReceiver {
	/**
	 * When null, `onReceive` ignores every broadcast, including the progress map and file cleanup.
	 */
	Handler handler=null;
	public static final String ACTION_PROGRESS_DOWNLOAD_MAP="PROGRESS_DOWNLOAD_MAP";
	/**
	 * Static, so it is shared by every receiver instance and keeps counting for the life of the
	 * process.
	 */
	private static int downloadCount = 0;

	public ResourceDownloadBroadcast(Handler handler) {

		this.handler=handler;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(handler!=null){
			String action=intent.getAction();
			// A missing "result" defaults to -1, which takes the cleanup branch below, while a
			// missing "progress" defaults to 100.
			int result = intent.getIntExtra("result", -1);
			int progress = intent.getIntExtra("progress", 100);
			String path = intent.getStringExtra("path");
			int id = intent.getIntExtra("id", -1);
			// Takes the text between the last '/' and the last '.', so ".../map/castle.zip" gives
			// "castle"; a last segment without a '.' is taken whole. The path must be non-null, or
			// this line throws.
			String name = WorldUtil.getWorldName(path);

			// result 为 0 或 10 时记录进度，其余情况删除未完成的文件
			if(result == 0 || result == 10){
				if(action.equals(ACTION_PROGRESS_DOWNLOAD_MAP)){
					ToolUtils.downloadProgress.put(path,progress);
				}
			}else{
				if(action.equals(ACTION_PROGRESS_DOWNLOAD_MAP)){
					// The zip is found by world name rather than full path, so ".../castle.zip"
					// deletes "mcpemaster4map/map/castle.zip" under external storage.
					File file = new File(Environment.getExternalStorageDirectory(), "mcpemaster4map/map/"+name+".zip");
					if(file.exists()){
						file.delete();
					}
					ToolUtils.downloadProgress.remove(path);

				}
			}

			// 埋点：记录下载次数
			if(result == 1) {
				downloadCount++;
				HashMap<String, String> map = new HashMap<>();
				// Counts above 20 are reported as one bucket: the 21st result-1 broadcast sends
				// "20+" instead of "21".
				map.put("times", downloadCount > 20 ? "20+" : String.valueOf(downloadCount));
				DataTrackerManager.getInstance().onEvent("resource_download", map);
			}

			// The `Message` carries the id in what, the result in arg1, the progress in arg2, the
			// world name in obj and the action under the "action" bundle key.
			Message msg = handler.obtainMessage();
			msg.arg1=result;
			msg.arg2=progress;
			msg.what = id;
			msg.obj = name;
			Bundle bundle = new Bundle();
			bundle.putString("action", action);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

}
