/*
 * Opens one SQLite database through OrmLite, creating the download record and resource tables, and
 * hands out DAOs cached by the simple name of their entity class. Callers get the shared helper
 * from getDbManager, which builds it on the application context so that no activity context is
 * kept alive. getDao fills the cache lazily and close empties it together with the helper's own
 * connection.
 */
package com.mivelin.mcpemaster4map.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivelin.mcpemaster4map.common.download.dao.DownloadRecordModel;
import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DataBaseManager extends OrmLiteSqliteOpenHelper {
    /**
     * Passed to the open helper; raising it makes SQLite call onUpgrade on databases created with
     * an older value.
     */
    public static final int DATABASE_VERSION = 1;

    private static final String DB_NAME = "masterMap.db";

    /**
     * volatile so that a thread reading it outside the lock sees a fully constructed helper once
     * it is published.
     */
    private static volatile DataBaseManager instance;

    /**
     * Keys are Class.getSimpleName values, so entity classes need distinct simple names to get
     * distinct DAOs.
     */
    private Map<String, Dao> mDaos = new HashMap<>();

    public DataBaseManager(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DATABASE_VERSION);
    }

    public DataBaseManager(Context context, String databaseName,
                           SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * The method is synchronized as well, so the null checks and the inner lock all run under the
     * class lock; the first caller's context supplies the application context that every later
     * caller shares.
     */
    public static synchronized DataBaseManager getDbManager(Context context) {
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DataBaseManager.class) {
                if (instance == null) {
                    instance = new DataBaseManager(context);
                }
            }
        }
        return instance;
    }

    private boolean isColumnExist(SQLiteDatabase db, String table, String column) {
        boolean ret = false;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select * from " + table + " limit 0", null);
            if (cursor != null) {
                if (cursor.getColumnIndex(column) != -1) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            return ret;
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    @Override
    public void close() {
        super.close();
        // Clears each cached DAO before the map itself is dropped.
        for (String key : mDaos.keySet()) {
            mDaos.put(key, null);
        }
        mDaos = null;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (mDaos.containsKey(className)) {
            dao = mDaos.get(className);
        }
        // On a miss, asks OrmLite for the DAO and caches it, so repeated calls for the same class
        // return the same object.
        if (dao == null) {
            dao = super.getDao(clazz);
            mDaos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DownloadRecordModel.class);
            TableUtils.createTableIfNotExists(connectionSource, McResources.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Reuses onCreate, which only adds tables that are missing; tables that already exist keep
        // their columns when the version rises.
        onCreate(db, connectionSource);
    }
}
