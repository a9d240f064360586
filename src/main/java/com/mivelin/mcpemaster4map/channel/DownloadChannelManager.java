/*
 * Keeps one process-wide list of store channels, filled from three sources in turn: a background
 * load of the last downloaded or bundled JSON list, a fresh download started by init(), and a
 * hard-coded list that getChannels() adds when the list is still empty. The download writes its
 * raw text to the same file the background load reads, so each start begins from the previous
 * run's copy. The downloaded flag lets the newer download win when the slower local load finishes
 * after it. The list, the flag and marketsFile are shared between the loader, the network callback
 * and callers.
 */
package com.mivelin.mcpemaster4map.channel;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.channel.bean.ChannelBean;
import com.mivelin.mcpemaster4map.channel.bean.ChannelItemBean;
import com.mivelin.mcpemaster4map.channel.manager.RetrofitChannelManager;
import com.mivelin.mcpemaster4map.channel.service.ChannelDownloadService;
import com.mivelin.mcpemaster4map.channel.utils.ChannelUtils;
import com.mivelin.mcpemaster4map.common.utils.AbsBaseLoaderUtil;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadChannelManager {
    /**
     * A copy-on-write list lets callers iterate a stable snapshot while the loader or the network
     * callback clears and refills it.
     */
    List<ChannelItemBean> channels = new CopyOnWriteArrayList<ChannelItemBean>();
    /**
     * Set by init() before the request is queued, so it is always assigned before
     * writeResponseBodyToDisk uses it.
     */
    File marketsFile;
    /** Set once the downloaded list is in channels; the cached or bundled one read at start is older. */
    private volatile boolean downloaded;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile DownloadChannelManager instance;

    /**
     * Creating the singleton starts the local load, so channels fill only once onPostExecute hands
     * over the parsed list.
     */
    private DownloadChannelManager() {
        new AbsBaseLoaderUtil<List<ChannelItemBean>>() {
           @Override
           protected List<ChannelItemBean> doInBackGround() {
               List<ChannelItemBean> markets = new ArrayList<>();
               // prefer the downloaded copy, fall back to the bundled asset
               File file = new File(McpMasterApplication.getAppContext().getFilesDir(), "mapmarkets.json");
               JsonReader localReader = null;
               // The file exists only after an earlier successful download has written it.
               if (file.exists()){
                   try {
                       localReader = new JsonReader(new FileReader(file));
                   } catch (FileNotFoundException e) {
                       e.printStackTrace();
                   }
               }
               // Reached when there is no downloaded file or it could not be opened.
               if (localReader == null){
                   AssetManager assets = McpMasterApplication.getAppContext().getAssets();
                   InputStream is = null;
                   try {
                       is = assets.open("mapmarkets.json");
                       localReader = new JsonReader(new InputStreamReader(is));
                   } catch (IOException e) {
                       // no bundled list available
                   }
               }
               Type type = new TypeToken<ChannelBean>() {}.getType();
               ChannelBean channelBean = new Gson().fromJson(localReader, type);
               try {
                   localReader.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
               // A null result, such as from an empty document, leaves markets empty, and
               // onPostExecute then clears channels.
               if (channelBean != null){
                   markets.addAll(channelBean.getMarkets());
               }
               return markets;
           }

           @Override
           protected void onPostExecute(List<ChannelItemBean> result) {
               // If the download has already filled channels, this older list is dropped.
               // Otherwise it replaces everything, including any defaults getChannels added
               // meanwhile.
               if (!downloaded) {
                   channels.clear();
                   channels.addAll(result);
               }
           }
       }.execute();
    }

    /**
     * Double-checked locking: only the first caller pays for the lock and the constructor runs
     * once.
     */
    public static DownloadChannelManager getInstance() {
        if (instance == null) {
            synchronized (DownloadChannelManager.class) {
                if (instance == null) {
                    instance = new DownloadChannelManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        marketsFile = new File(context.getFilesDir().getAbsolutePath(), "mapmarkets.json");
        ChannelDownloadService service = RetrofitChannelManager.createService();
        Call<ResponseBody> call = service.downloadFile(ChannelUtils.MAP_MARKETS_URL);
        // The request runs asynchronously, and failures are ignored, so the cached or bundled list
        // stays in use.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    writeResponseBodyToDisk(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the whole body into memory as UTF-8, swaps the parsed markets into channels, then
     * saves the same text for the next start. An empty body leaves channels and the flag
     * unchanged.
     */
    private void writeResponseBodyToDisk(ResponseBody body) {
        BufferedSink sink = null;
        try {
            BufferedSource source = body.source();
            String fileString = source.readUtf8();
            if (!CommonUtils.isEmpty(fileString)) {
                ChannelBean channelBean = new Gson().fromJson(fileString, new TypeToken<ChannelBean>() {
                }.getType());
                channels.clear();
                if (channelBean != null) {
                    channels.addAll(channelBean.getMarkets());
                }
                // Set only after the new entries are in place, so a late onPostExecute cannot
                // overwrite them.
                downloaded = true;
            }
            // Okio.sink(File) truncates and overwrites any earlier copy.
            sink = Okio.buffer(Okio.sink(marketsFile));
            sink.writeUtf8(fileString);
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (sink != null) {
                    sink.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Always closed, even when parsing or writing throws, to release the connection.
            body.close();
        }
    }

    /**
     * Compares names with surrounding whitespace trimmed on both sides; returns null when no entry
     * matches the string resource.
     */
    public ChannelItemBean getDefaultChannel() {
        List<ChannelItemBean> list = getChannels();
        Resources resources = McpMasterApplication.getAppContext().getResources();
        String defaultName = resources.getString(R.string.channel_onemobile);
        for (ChannelItemBean item : list) {
            if (item.getName().trim().equals(defaultName.trim())) {
                return item;
            }
        }
        return null;
    }

    /**
     * With an empty list, for example before either load has finished, it adds eight built-in
     * entries. A later onPostExecute or download replaces them.
     */
    public List<ChannelItemBean> getChannels() {
        if (channels != null && channels.size() == 0) {
            channels.add(new ChannelItemBean("googleplay", "YOUR_GA_TRACKING_ID", "com.android.vending", "Google Play", true));
            channels.add(new ChannelItemBean("samsung", "YOUR_GA_TRACKING_ID", "com.sec.android.app.samsungapps", "SamSung App Market", false));
            channels.add(new ChannelItemBean("amazon", "YOUR_GA_TRACKING_ID", "com.amazon.venezia", "Amazon App Market", true));
            channels.add(new ChannelItemBean("official", "YOUR_GA_TRACKING_ID", "com.android.vending", "Google Play", true));
            channels.add(new ChannelItemBean("dev2", "YOUR_GA_TRACKING_ID", "com.android.vending", "Google Play", true));
            channels.add(new ChannelItemBean("onemobile", "YOUR_GA_TRACKING_ID", "me.onemobile.android", "1Mobile Market", false));
            channels.add(new ChannelItemBean("yandex", "YOUR_GA_TRACKING_ID", "com.yandex.store", "Yandex Store", false));
            channels.add(new ChannelItemBean("aptoide", "YOUR_GA_TRACKING_ID", "cm.aptoide.pt", "Aptoide Store", false));
        }
        return channels;
    }
}
