/*
 * Reads and writes download records in the tb_download_record table through an ORMLite Dao,
 * matching rows by their "url" column. insert and update turn a DownloadRecord into a
 * DownloadRecordModel and store sizes, the chunk flag, the download flag and the time as strings.
 * queryAllDownloadRecord and queryDownloadRecordByUrl parse those strings back into a
 * DownloadRecord with an RxDownloadStatus. Errors are printed and become -1, null or an empty list
 * instead of being thrown. update only changes a row that insert already created for the same URL.
 */
package com.mivelin.mcpemaster4map.common.download.dao;

import android.content.Context;
import android.text.TextUtils;

import com.mivelin.mcpemaster4map.common.db.DataBaseManager;
import com.mivelin.mcpemaster4map.common.download.DownloadRecord;
import com.mivelin.mcpemaster4map.common.download.RxDownloadStatus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadRecordDao {

	private Context context;

	private DataBaseManager mDbManager;
	/**
	 * Set only if the constructor's getDao call succeeds.
	 */
	private Dao<DownloadRecordModel, Integer> downloadDao;

	public DownloadRecordDao(Context context) {
		this.context = context;
		try {
			mDbManager = DataBaseManager.getDbManager(context);
			downloadDao = mDbManager
					.getDao(DownloadRecordModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按照URL删除
	 */
	public int deleteByUrl(String url) {
		// Stays -1 for an empty or null URL or a failed delete; otherwise it holds the number of
		// rows removed.
		int del = -1;
		try {
			if (!TextUtils.isEmpty(url)) {
				DeleteBuilder<DownloadRecordModel, Integer> deleteBuilder = downloadDao.deleteBuilder();
				deleteBuilder.where().eq("url", url);
				del = deleteBuilder.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return del;
	}

	/**
	 * 根据url
	 */
	public DownloadRecordModel getDownloadRecordByUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		List<DownloadRecordModel> list = null;

		try {
			list = downloadDao.queryBuilder()
					.where().eq("url", url).query();
			// Several rows may share a URL; only the first one the query returns is used.
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据url
	 */
	public List<DownloadRecordModel> getListByUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			// Null means an empty URL here, or a failed query below, because list is only assigned
			// when query succeeds.
			return null;
		}
		List<DownloadRecordModel> list = null;

		try {
			list = downloadDao.queryBuilder()
					.where().eq("url", url).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public int insert(DownloadRecord downloadRecord) {
		int insert = -1;
		try {
			DownloadRecordModel downloadRecordModel = new DownloadRecordModel();
			downloadRecordModel.setImage(downloadRecord.getImage());
			downloadRecordModel.setUrl(downloadRecord.getUrl());
			downloadRecordModel.setSave_path(downloadRecord.getSavePath());
			downloadRecordModel.setSave_name(downloadRecord.getSaveName());
			downloadRecordModel.setName(downloadRecord.getName());
			downloadRecordModel.setImage(downloadRecord.getImage());
			// Every new row starts with download flag 9991; update later replaces it with the
			// record's own flag.
			downloadRecordModel.setDownload_flag("9991");
			// Stored as epoch milliseconds in decimal text, which the query methods read back with
			// Long.parseLong.
			downloadRecordModel.setDate("" + new Date().getTime());
			// Sizes and the chunk flag are left unset, so they stay null until update writes a
			// status.
			insert = downloadDao.create(downloadRecordModel);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return insert;
	}

	/**
	 * @return 所有下载记录信息
	 */
	public List<DownloadRecord> queryAllDownloadRecord() {
		List<DownloadRecord> downloadRecordList = new ArrayList<>();
		try {
			QueryBuilder<DownloadRecordModel, Integer> queryBuilder = downloadDao.queryBuilder().orderBy(
					"id", false);
			List<DownloadRecordModel> models = queryBuilder.query();
			if (models != null && models.size() > 0) {
				for (DownloadRecordModel downloadRecordModel : models) {
					DownloadRecord record = new DownloadRecord();
					record.setDate(Long.parseLong(downloadRecordModel.getDate()));
					record.setUrl(downloadRecordModel.getUrl());
					record.setSaveName(downloadRecordModel.getSave_name());
					record.setSavePath(downloadRecordModel.getSave_path());
					record.setName(downloadRecordModel.getName());
					record.setImage(downloadRecordModel.getImage());

					// Rows that update has not touched yet have empty sizes and chunk flag, so
					// they read as false, 0 and 0.
					boolean is_chunked = !TextUtils.isEmpty(downloadRecordModel.getIs_chunked()) ?
							Boolean.parseBoolean(downloadRecordModel.getIs_chunked()) : false;
					long download_size = !TextUtils.isEmpty(downloadRecordModel.getDownload_size()) ?
							Long.parseLong(downloadRecordModel.getDownload_size()) : 0;
					long total_size = !TextUtils.isEmpty(downloadRecordModel.getTotal_size()) ?
							Long.parseLong(downloadRecordModel.getTotal_size()) : 0;

					record.setStatus(new RxDownloadStatus(is_chunked, download_size, total_size));
					// A date or flag that is not numeric throws NumberFormatException here, and
					// the whole method stops.
					record.setDownloadFlag(Integer.parseInt(downloadRecordModel.getDownload_flag()));
					downloadRecordList.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadRecordList;
	}

	/**
	 * 根据url查找下载页面显示的信息
	 */
	public DownloadRecord queryDownloadRecordByUrl(String url) {
		// Every row with this URL is converted, but the method returns only the first one, or null
		// if none match or the query fails.
		List<DownloadRecord> downloadRecordList = new ArrayList<>();
		try {
			QueryBuilder<DownloadRecordModel, Integer> queryBuilder = downloadDao.queryBuilder();
			List<DownloadRecordModel> list = queryBuilder.where().eq("url", url).query();
			if (list != null && list.size() > 0) {
				for (DownloadRecordModel downloadRecordModel : list) {
					DownloadRecord record = new DownloadRecord();
					record.setDate(Long.parseLong(downloadRecordModel.getDate()));
					record.setUrl(downloadRecordModel.getUrl());
					record.setSaveName(downloadRecordModel.getSave_name());
					record.setSavePath(downloadRecordModel.getSave_path());
					record.setName(downloadRecordModel.getName());
					record.setImage(downloadRecordModel.getImage());

					boolean is_chunked = !TextUtils.isEmpty(downloadRecordModel.getIs_chunked()) ?
							Boolean.parseBoolean(downloadRecordModel.getIs_chunked()) : false;
					long download_size = !TextUtils.isEmpty(downloadRecordModel.getDownload_size()) ?
							Long.parseLong(downloadRecordModel.getDownload_size()) : 0;
					long total_size = !TextUtils.isEmpty(downloadRecordModel.getTotal_size()) ?
							Long.parseLong(downloadRecordModel.getTotal_size()) : 0;

					record.setStatus(new RxDownloadStatus(is_chunked, download_size, total_size));
					record.setDownloadFlag(Integer.parseInt(downloadRecordModel.getDownload_flag()));
					downloadRecordList.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadRecordList != null && downloadRecordList.size() > 0 ? downloadRecordList.get(0) : null;
	}

	public int update(DownloadRecord downloadRecord) {
		int update = -1;
		try {
			// With no row for this URL, update returns -1 and does not create one.
			DownloadRecordModel downloadRecordModel = getDownloadRecordByUrl(downloadRecord.getUrl());
			if (downloadRecordModel != null) {
				if (downloadRecord.getStatus() != null) {
					// A status that is chunked, with total size 2048 and 1024 downloaded, is
					// stored as "true", "2048" and "1024".
					downloadRecordModel.setIs_chunked("" + downloadRecord.getStatus().isChunked);
					downloadRecordModel.setTotal_size("" + downloadRecord.getStatus().getTotalSize());
					downloadRecordModel.setDownload_size("" + downloadRecord.getStatus().getDownloadSize());
				} else {
					// Without a status, the stored size and chunk values are written back as they
					// are; empty ones stay empty.
					downloadRecordModel.setTotal_size(downloadRecordModel.getTotal_size());
					downloadRecordModel.setDownload_size(downloadRecordModel.getDownload_size());
					downloadRecordModel.setIs_chunked(downloadRecordModel.getIs_chunked());
				}
				downloadRecordModel.setUrl(downloadRecord.getUrl());

				// These fields are set back to their own values, so the only columns that change
				// are the sizes, the chunk flag, the URL and the download flag.
				downloadRecordModel.setSave_path(downloadRecordModel.getSave_path());
				downloadRecordModel.setImage(downloadRecordModel.getImage());
				downloadRecordModel.setSave_name(downloadRecordModel.getSave_name());
				downloadRecordModel.setName(downloadRecordModel.getName());
				downloadRecordModel.setImage(downloadRecordModel.getImage());
				downloadRecordModel.setDownload_flag("" + downloadRecord.getDownloadFlag());
				downloadRecordModel.setDate(downloadRecordModel.getDate());
				// Matches the row by the id that was loaded above and returns the number of rows
				// updated.
				update = downloadDao.update(downloadRecordModel);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return update;
	}
}
