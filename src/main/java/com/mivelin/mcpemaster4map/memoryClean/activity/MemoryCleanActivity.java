/*
 * Splash screen that shows a start image and runs a timed progress bar while background apps are
 * killed. onCreate picks the image, sets up the SeekBar and runs cleanRunnable on a single-thread
 * executor. That runnable starts ProgressHandler ticking and calls MemoryUtil.killBackgroundApps.
 * Each MSG_PROGRESS tick adds one step and schedules the next 10 ms later. At PROGRESS_MAX it
 * posts finishRunnable, which calls ToolUtils.onCleanFinished, sets cleanDone and sends MSG_DONE,
 * and the activity finishes once both flags are true. The back key is swallowed so the sequence
 * runs to the end.
 */
package com.mivelin.mcpemaster4map.memoryClean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MemoryUtil;
import com.mivelin.mcpemaster4map.maptoolkit.utils.ToolUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MemoryCleanActivity extends Activity {
    private ImageView imageView = null;
    private SeekBar progressBar;
    protected final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int progress;
    /**
     * Set on the main thread by the handler and read in finishIfDone, alongside cleanDone.
     */
    private volatile boolean progressDone = false;

    /**
     * 250 steps at one per 10 ms take at least 2.5 seconds, longer when the looper is busy.
     */
    private static final int PROGRESS_MAX = 100 * 2 + 50;
    private static final int MSG_PROGRESS = 101;
    private static final int MSG_DONE = 102;

    Handler handler;
    volatile boolean cleanDone = false;

    private File gameStartAdFile = null;
    private File defaultAdFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_clean);
        progressBar = (SeekBar) findViewById(R.id.seekBar);
        imageView = (ImageView) findViewById(R.id.iv_start);
        gameStartAdFile = new File(getCacheDir(), "gamestartad.png");
        defaultAdFile = new File(getCacheDir(), "gamestartaddefault.png");
        handler = new ProgressHandler(this);
        // The image comes from the first that exists: gamestartad.png, then gamestartaddefault.png
        // in the cache dir, else the bundled start drawable. Only that last case clears the
        // cached-start-ad flag.
        if(gameStartAdFile != null && gameStartAdFile.exists()){
            Picasso.with(McpMasterApplication.getAppContext()).load(gameStartAdFile).error(R.drawable.start).placeholder(R.drawable.start).into(imageView);
        }else if(defaultAdFile != null && defaultAdFile.exists()){
            Picasso.with(McpMasterApplication.getAppContext()).load(defaultAdFile).error(R.drawable.start).placeholder(R.drawable.start).into(imageView);
        }else{
            ToolUtils.setStartAdCached(false);
            Picasso.with(McpMasterApplication.getAppContext()).load(R.drawable.start).error(R.drawable.start).placeholder(R.drawable.start).into(imageView);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // 19 dp in pixels, cut down to a whole number: at density 2.0 this gives 38 px, at 1.5 it
        // gives 28 px.
        float paddingPixel = 19 * density;
        int paddingRealPixel = (int) paddingPixel;
        progressBar.setPadding(paddingRealPixel, 0, paddingRealPixel, 0);
        progressBar.setMax(PROGRESS_MAX);
        progressBar.setProgress(0);
        // Drops any messages still queued so the bar starts from zero with a single tick chain.
        handler.removeCallbacksAndMessages(null);
        executor.execute(cleanRunnable);
    }

    /**
     * finishRunnable sets cleanDone before sending MSG_DONE, and progressDone is set before that
     * runnable is posted, so the normal MSG_DONE finishes the activity.
     */
    public void finishIfDone() {
        if (progressDone && cleanDone)
            finish();
    }

    public void setProgressDone(boolean done){
        progressDone = done;
    }

    /**
     * After onDestroy the handler is null, so nothing is posted to a destroyed activity.
     */
    public void postFinishRunnable(){
        if (handler != null) {
            handler.post(finishRunnable);
        }
    }
    public int getProgress() {
        return progress;
    }

    public void incrementProgress() {
        progress++;
    }

    public SeekBar getProgressBar() {
        return progressBar;
    }

    private Runnable cleanRunnable = new Runnable() {
            @Override
        public void run() {
            // The first tick is queued before the kill starts, so the bar animates while the kill
            // runs. Finishing depends only on the bar reaching its maximum and never waits for the
            // kill to return.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_PROGRESS, 10);
            }
            MemoryUtil.killBackgroundApps(MemoryCleanActivity.this);
        }
    };

    private Runnable finishRunnable = new Runnable() {
            @Override
        public void run() {
            try {
                ToolUtils.onCleanFinished(MemoryCleanActivity.this);
            } finally {
                cleanDone = true;

                if (handler != null) {
                    handler.sendEmptyMessage(MSG_DONE);
                }
            }
        }
    };

        @Override
    protected void onDestroy() {
        // Removing messages stops the tick chain. Nulling the field makes postFinishRunnable and
        // both runnables skip posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // shutdown refuses new tasks but lets a kill already running finish.
        if (executor != null)
            executor.shutdown();
        super.onDestroy();
    }

        /** 禁止 back 鍵 */
        @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        else
            return super.onKeyDown(keyCode, event);
    }


        @Override
    protected void onPause() {
        super.onPause();
    }
        @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static, and holds the activity only weakly, so queued messages do not keep a destroyed
     * activity in memory. Messages that arrive after it is collected are ignored.
     */
    public static final class ProgressHandler extends Handler {
        WeakReference<MemoryCleanActivity> activityRef;

        public ProgressHandler(MemoryCleanActivity activity) {
            activityRef = new WeakReference<MemoryCleanActivity>(activity);
        }

         @Override
        public void handleMessage(Message msg) {
            if(activityRef.get() == null)
                return;
            MemoryCleanActivity activity = activityRef.get();

            switch (msg.what) {
            case MSG_PROGRESS:
                activity.incrementProgress();
                int progress = activity.getProgress();
                SeekBar bar = activity.getProgressBar();
                bar.setProgress(progress);
                // Progress rises by exactly one from zero, so equality is reached on the 250th
                // tick and the chain stops there.
                if (progress == bar.getMax()) {
                    activity.setProgressDone(true);
                    activity.postFinishRunnable();
                }else{
                    sendEmptyMessageDelayed(MSG_PROGRESS, 10);
                }
                break;
            case MSG_DONE:
                activity.finishIfDone();
                break;
            }
        }
    }
}
