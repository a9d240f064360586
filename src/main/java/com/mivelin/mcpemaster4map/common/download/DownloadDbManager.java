/*
 * Wraps DownloadRecordDao for the download code in this package, turning call arguments into
 * DownloadRecord objects and handing them to the DAO. Inserts, updates and deletes run
 * synchronously on the caller's thread and return the DAO's result. The two read methods instead
 * return Observables that query on the io scheduler and deliver on the Android main thread. A
 * single lazily created instance owns the DAO, which is built from the application context.
 */
package com.mivelin.mcpemaster4map.common.download;

import android.text.TextUtils;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.common.download.dao.DownloadRecordDao;
import com.mivelin.mcpemaster4map.common.download.dao.DownloadRecordModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DownloadDbManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadDbManager mInstance;

    DownloadRecordDao downloadRecordDao;

    private DownloadDbManager() {
        downloadRecordDao = new DownloadRecordDao(McpMasterApplication.getAppContext());
    }

    public static DownloadDbManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadDbManager.class) {
                // re-check inside the lock so only one instance is created
                if (mInstance == null) {
                    mInstance = new DownloadDbManager();
                }
            }
        }

        return mInstance;
    }

    int deleteRecord(String url) {
        return downloadRecordDao.deleteByUrl(url);
    }

    long insertRecord(String url, String saveName, String savePath, String name, String image){
        // downloadFlag is not set here, so the new record keeps DownloadRecord's default flag, and
        // date stays 0.
        DownloadRecord record = new DownloadRecord();
        record.setUrl(url);
        record.setSaveName(saveName);
        record.setSavePath(savePath);
        record.setName(name);
        record.setImage(image);
        return downloadRecordDao.insert(record);
    }

    public Observable<List<DownloadRecord>> readAllRecords() {
        // The query runs once per subscription, not when this method is called.
        return Observable.create(new Observable.OnSubscribe<List<DownloadRecord>>() {
            @Override
            public void call(Subscriber<? super List<DownloadRecord>> subscriber) {
                List<DownloadRecord> list = downloadRecordDao.queryAllDownloadRecord();
                // A null or empty result emits nothing and only completes, so subscribers never
                // receive an empty list.
                if (list != null && list.size() > 0) {
                    subscriber.onNext(list);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    Observable<DownloadRecord> readRecord(final String url) {
        return Observable.create(new Observable.OnSubscribe<DownloadRecord>() {
            @Override
            public void call(Subscriber<? super DownloadRecord> subscriber) {
                DownloadRecord record = downloadRecordDao.queryDownloadRecordByUrl(url);
                // A url with no stored record completes without emitting any item.
                if (record != null) {
                    subscriber.onNext(record);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    boolean recordNotExists(String url) {
        // A null or empty url returns false, that is "exists", so a caller that inserts only when
        // this is true skips it.
        if (!TextUtils.isEmpty(url)) {
            List<DownloadRecordModel> records = downloadRecordDao.getListByUrl(url);
            return records == null || records.size() <= 0;
        }
        return false;
    }

    long updateRecord(String url, int downloadFlag) {
        // Only url and the flag are filled; how the other fields are treated is up to
        // DownloadRecordDao.update.
        DownloadRecord record = new DownloadRecord();
        record.setUrl(url);
        record.setDownloadFlag(downloadFlag);
        return downloadRecordDao.update(record);
    }

    long updateRecord(String url, RxDownloadStatus status) {
        // Only url and status are filled, so downloadFlag carries its default value into the
        // update.
        DownloadRecord record = new DownloadRecord();
        record.setUrl(url);
        record.setStatus(status);
        return downloadRecordDao.update(record);
    }

}
