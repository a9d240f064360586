/*
 * Downloads one resource file on a background thread, unpacks it into the Minecraft worlds folder
 * when it is a map, records it in the local database and tells the rest of the app by broadcast.
 * The constructor builds the HTTP service with a progress interceptor that calls back into this
 * task, so byte counts become percentage broadcasts while the file streams in. The background path
 * runs executeDownload, then downloadResource, then fetchFile, then writeStreamToFile and
 * unzipMapFile, and finally saveResource on success. The fields action, mapName and resultCode are
 * set during the download and reused by every later broadcast.
 */
package com.mivelin.mcpemaster4map.mapdownload.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.utils.Constant;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;
import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.mivelin.mcpemaster4map.home.bean.McServerVersion;
import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;
import com.mivelin.mcpemaster4map.mapdownload.dao.ResourceDao;
import com.mivelin.mcpemaster4map.mapdownload.server.DownloadProgressInterceptor;
import com.mivelin.mcpemaster4map.mapdownload.server.DownloadProgressInterceptor.DownloadProgressListener;
import com.mivelin.mcpemaster4map.mapdownload.server.DownloadService;
import com.mivelin.mcpemaster4map.mapdownload.server.ServiceCreator;
import com.mivelin.mcpemaster4map.mapdownload.utils.FileZipUtil;
import com.mivelin.mcpemaster4map.mapdownload.utils.UserUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.FileUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.StringUtils;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ResourceDownloadTask extends AsyncTask implements DownloadProgressListener {
   /**
    * Starts at -1 so that the first computed percentage, even 0, differs and is published.
    */
   private int lastProgress = -1;
   /**
    * Static, so one fixed pool of five threads is shared by every task instance.
    */
   public static ExecutorService threadPool = Executors.newFixedThreadPool(5);
   private DownloadService downloadService;
   private McResources resource;
   private String directory;
   String message;
   String action = "";
   String mapName = "";
   /**
    * Starts as the downloading code and becomes the reTry code only after a CDN failure is
    * recovered from the IDC host; progress broadcasts send this value.
    */
   int resultCode;

   public ResourceDownloadTask(McResources resource, String dir) {
      this.resultCode = DownloadResultType.downloading.getCode();
      this.resource = resource;
      this.directory = dir;
      // Passing this as the listener routes the interceptor's byte counts to onProgress.
      this.downloadService = ServiceCreator.createService(DownloadService.class, new DownloadProgressInterceptor(this));
   }

   /**
    * Resolves the target folder under external storage, creates it when absent, then delegates to
    * fetchFile and maps its boolean to the sucess or unKnowError code.
    */
   private int downloadResource(@NonNull String url, @NonNull String action, String mapName) {
      Log.d("Resource Download Task:", url);
      File directory = new File(Environment.getExternalStorageDirectory(), this.directory);
      String saveDir = directory.getAbsolutePath();
      File file = new File(saveDir);
      if (!file.exists()) {
         file.mkdirs();
      }

      // The saved name is the URL's last segment, so ".../maps/castle.zip" is written as
      // "castle.zip" and replaces any earlier file of that name.
      String fileName = url.substring(url.lastIndexOf("/") + 1);
      String path = saveDir + File.separator + fileName;
      return this.fetchFile(url, path) ? DownloadResultType.sucess.getCode() : DownloadResultType.unKnowError.getCode();
   }

   /**
    * Any action other than the map action, including the default empty string, yields an empty
    * type.
    */
   private String resourceType(String action) {
      return action.equals("PROGRESS_DOWNLOAD_MAP") ? "map" : "";
   }

   /**
    * Marks the resource as stored (status 3) and writes it through ResourceDao, first copying
    * version data from the detail entity when it is one.
    */
   private void saveResource() {
      ResourceDao resourceDao = new ResourceDao(McpMasterApplication.getAppContext());
      if (this.resource.getMcType() != null) {
         this.resource.setTypeName(this.resource.getMcType().getTypeName());
      }

      if (this.resource instanceof ResourceDetailEntity) {
         List<McServerVersion> mcServerVersions = ((ResourceDetailEntity)this.resource).getAllVersions();
         if (mcServerVersions != null) {
            Set<Map.Entry<String, String>> entrys = UserUtil.buildAttributeMap(mcServerVersions).entrySet();
            if (entrys != null) {
               Iterator<Map.Entry<String, String>> iterator = entrys.iterator();

               // Each entry overwrites both resVersion and resTag, so the entry seen last in
               // iteration decides the stored values.
               while(iterator.hasNext()) {
                  if (this.isCancelled()) {
                     // A cancelled task returns here before setStatus and saveOrUpdate, so nothing
                     // is written to the database.
                     return;
                  }

                  Map.Entry<String, String> item = iterator.next();
                  Object key = item.getKey();
                  Object value = item.getValue();
                  if (value != null) {
                     this.resource.setResVersion(value.toString());
                  }

                  if (key != null) {
                     this.resource.setResTag(key.toString());
                  }
               }
            }
         }
      }

      this.resource.setStatus(3);
      resourceDao.saveOrUpdate(this.resource);
   }

   /**
    * Builds a label of host kind and outcome, for example "cdn_fail" when called with (true,
    * false).
    */
   private void reportResult(boolean isCdn, boolean isSuccess) {
      String result = "";
      if (isCdn) {
         result = "cdn";
         if (isSuccess) {
            result = result + "_" + "success";
         } else {
            result = result + "_" + "fail";
         }
      } else {
         result = "idc";
         if (isSuccess) {
            result = result + "_" + "success";
         } else {
            result = result + "_" + "fail";
         }
      }

      Map<String, String> map = new HashMap();
      map.put("result", result);
   }

   /**
    * Copies the stream in 4096-byte chunks and returns true only after end of stream is reached
    * and the output is flushed; an IOException leaves false. Both streams are closed in every
    * case.
    */
   private boolean writeStreamToFile(InputStream inStream, String path) {
      boolean retVal = false;
      FileOutputStream os = null;

      try {
         os = new FileOutputStream(path);
         byte[] data = new byte[4096];

         while(true) {
            int ret;
            if ((ret = inStream.read(data)) == -1) {
               os.flush();
               retVal = true;
               break;
            }

            os.write(data, 0, ret);
         }
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         try {
            inStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

         if (os != null) {
            try {
               os.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

      return retVal;
   }

   /**
    * Runs the request synchronously, which is acceptable because it is reached only from
    * doInBackground. Success writes and unpacks; an unsuccessful response is retried once on the
    * IDC host only when the URL holds the CDN domain; an IOException returns false with no retry.
    */
   private boolean fetchFile(String url, String path) {
      Call<ResponseBody> call = this.downloadService.downloadFile(url);

      boolean retVal;
      try {
         Response<ResponseBody> response = call.execute();
         if (response.isSuccessful()) {
            // Unpacking starts only after the whole body has been written. A body that cannot be
            // written or unpacked makes fetchFile return false.
            retVal = false;
            if (response.body() != null && this.writeStreamToFile(response.body().byteStream(), path)) {
               // The result of unpacking becomes the return value, so a map whose archive fails to
               // extract counts as a failed download.
               retVal = this.unzipMapFile(path, this.action);
               this.reportResult(true, true);
               Map<String, String> map = new HashMap();
               map.put("result", "success");
            }
         } else {
            ResponseBody errorBody = response.errorBody();
            HashMap<String, String> map = new HashMap();
            map.put("resType", this.resourceType(this.action));
            map.put("responseCode", response.code() + "");
            map.put("responseBodyLength", errorBody.contentLength() + "");
            // Non-CDN URLs, including the rewritten IDC URL reached through the recursive call,
            // fail straight away here.
            if (!url.contains(Constant.CDN_DOMAIN)) {
               this.reportResult(false, false);
               return false;
            }

            map.put("result", "fail");
            this.reportResult(true, false);
            // CDN failed: retry the same file from the IDC host
            url = url.replace(Constant.CDN_DOMAIN, Constant.IDC_DOMAIN);
            // The recursive call keeps the same path, so a successful retry overwrites the same
            // file.
            boolean ret = this.fetchFile(url, path);
            if (ret) {
               Map<String, String> map2 = new HashMap();
               map2.put("result", "success");
               // Only this branch changes resultCode, which later progress broadcasts then carry.
               this.resultCode = DownloadResultType.reTry.getCode();
               this.reportResult(false, true);
               retVal = true;
            } else {
               this.reportResult(true, false);
               retVal = false;
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
         HashMap<String, String> map = new HashMap();
         map.put("resType", this.resourceType(this.action));
         map.put("responseCode", "10086");
         map.put("responseBodyLength", "-1");
         this.reportResult(true, false);
         retVal = false;
      }

      return retVal;
   }

   /**
    * Only the map action unpacks; every other action returns true and the downloaded file stays as
    * it is.
    */
   private boolean unzipMapFile(String sourcePath, String action) {
      if (action.equals("PROGRESS_DOWNLOAD_MAP")) {
         String targetPath = (new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds")).getPath();

         try {
            // Entry names are decoded as GBK and the archive is expanded straight into the worlds
            // folder.
            FileZipUtil.extractZip(sourcePath, targetPath, "GBK");
            // Assumes the archive holds a top-level folder named after the resource title; without
            // it no marker file is made, but the result is still true.
            File worldFolder = new File(targetPath, this.mapName);
            if (worldFolder.exists()) {
               // marker file tagging the unpacked world with the resource id
               File file = new File(worldFolder, this.resource.getId() + ".yydat");
               if (!file.exists()) {
                  file.createNewFile();
               }
            }
         } catch (Exception e) {
            // Any failure while unpacking deletes the downloaded archive and reports false; on
            // success the archive is kept.
            FileUtil.deleteFile(sourcePath);
            return false;
         }
      }

      return true;
   }

   /**
    * Only resources whose base type id is 1 are treated as maps; for others action stays empty, so
    * nothing is unpacked and broadcasts go out with an empty action.
    */
   protected Integer executeDownload(Void... values) {
      String url = this.resource.getAddress().trim();
      if (this.resource.getBaseTypeId().intValue() == 1) {
         this.action = "PROGRESS_DOWNLOAD_MAP";
         this.mapName = this.resource.getTitle().trim();
         this.message = McpMasterApplication.getAppContext().getResources().getString(R.string.toast_problem_map_unzip);
      }

      int result = this.downloadResource(url, this.action, this.mapName);
      // The database record is written only on the sucess code, which fetchFile also yields after
      // a successful IDC retry.
      if (DownloadResultType.sucess.getCode() == result) {
         this.saveResource();
      }

      return result;
   }

   @Override
   public void onProgress(long bytesRead, long contentLength, boolean done) {
      // Progress is a whole percentage, 0 when the length is unknown (0 or less). For example, 512
      // of 2048 bytes gives 100*512/2048 = 25.
      int progress = contentLength <= 0L ? 0 : (int)((double)(100L * bytesRead / contentLength) + 0.5D);
      // Publishing only on change limits broadcasts to at most one per distinct percentage.
      if (this.lastProgress != progress) {
         this.publishProgress(new Integer[]{progress});
         this.lastProgress = progress;
      }

   }

   /**
    * Runs on the main thread with the background result. For maps it drops the progress entry
    * keyed by the resource address and may set the map-news flag, then broadcasts the final code
    * with progress fixed at 100.
    */
   protected void broadcastResult(Integer result) {
      super.onPostExecute(result);
      if (result != null) {
         try {
            if (this.action.equals("PROGRESS_DOWNLOAD_MAP")) {
               ToolUtils.downloadProgress.remove(this.resource.getAddress());
               // The news flag is set only when the red-point preference is false and the map news
               // has not yet been shown.
               if (!PrefUtil.getBoolean(McpMasterApplication.getAppContext(), "DOWNLOAD_RED_POINT")) {
                  if (!PrefUtil.getMapNewsShowed(McpMasterApplication.getAppContext())) {
                     PrefUtil.setMapNews(McpMasterApplication.getAppContext(), true);
                  }
               }
            }

            Intent intent = new Intent();
            intent.setAction(this.action);
            intent.putExtra("result", result);
            intent.putExtra("progress", 100);
            intent.putExtra("id", this.resource.getId());
            intent.putExtra("path", this.resource.getAddress());
            intent.putExtra("mapName", this.mapName);
            McpMasterApplication.getAppContext().sendBroadcast(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * values[0] is the percentage from onProgress; the result extra is the current resultCode, not
    * a final outcome.
    */
   protected void broadcastProgress(Integer... values) {
      super.onProgressUpdate(values);
      if (values != null) {
         try {
            Intent intent = new Intent();
            intent.setAction(this.action);
            intent.putExtra("result", this.resultCode);
            intent.putExtra("progress", values[0]);
            intent.putExtra("id", this.resource.getId());
            intent.putExtra("path", this.resource.getAddress());
            intent.putExtra("mapName", this.mapName);
            McpMasterApplication.getAppContext().sendBroadcast(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   protected Object doInBackground(Object[] params) {
      // The empty varargs call is enough because the resource and directory were set in the
      // constructor.
      return executeDownload();
   }

   @Override
   protected void onPostExecute(Object result) {
      broadcastResult((Integer) result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      // Records an event for this resource id before any background work starts.
      ToolUtils.recordResourceEvent(3, 100, 1, this.resource.getId().intValue(), "");
   }

   @Override
   protected void onProgressUpdate(Object[] values) {
      broadcastProgress((Integer[]) values);
   }

   /**
    * Pairs each outcome code with a string resource; several error codes share the unknown-error
    * message.
    */
   public enum DownloadResultType {
      downloading(0, R.string.resource_downloading),
      reTry(10, R.string.toast_problem_retry),
      sucess(1, R.string.downloadSuccess),
      unKnowError(-1, R.string.download_unkownError),
      unableResolveHost(-2, R.string.download_unkownError),
      noSpace(-3, R.string.download_noSpace),
      timeOut(-4, R.string.download_unkownError),
      econnreset(-5, R.string.download_unkownError),
      noNetwork(-6, R.string.downloadNetWorkError),
      noSuchFile(-7, R.string.downloadNoSourceError),
      refused(-8, R.string.download_fileRefused),
      unzipError(-9, R.string.match_item_error_unzip);

      private int messageId;
      private int code;

      private DownloadResultType(int code, int messageId) {
         this.messageId = messageId;
         this.code = code;
      }

      /**
       * Scans the constants in order and returns the localized message of the first match, for
       * example -3 gives the noSpace text; an unmatched code returns null.
       */
      public static String getName(int code) {
         for (DownloadResultType downloadResult : values()) {
            if (downloadResult.getCode() == code) {
               return downloadResult.getName();
            }
         }

         return null;
      }

      public int getCode() {
         return this.code;
      }

      public String getName() {
         return StringUtils.getString(this.messageId);
      }
   }
}
