/*
 * Each execute call starts a new thread that runs doInBackGround and then posts onPostExecute to a
 * Handler on the main looper. Nothing cancels the work, so onPostExecute can run after the screen
 * that started it has gone.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs doInBackGround on a worker thread and hands its result to onPostExecute on the main thread. */
public abstract class AbsBaseLoaderUtil<T> {

    /**
     * Bound to the main looper no matter which thread loads the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract T doInBackGround();

    protected void onPostExecute(T result) {
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing catches an exception from doInBackGround, so if it throws, onPostExecute
                // is never posted.
                final T result = doInBackGround();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
