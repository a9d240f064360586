/*
 * Wraps the ORMLite DAO for `McResources` records obtained from `DataBaseManager`, with queries
 * built on a status column. The queries use status values 1, 2, 3 and 4. `SQLException`s are
 * printed and turned into -1, null or default results instead of being thrown. Some methods check
 * that the DAO exists, and the rest depend on the constructor having succeeded. `saveOrUpdate`
 * merges an incoming entity with any stored row of the same id.
 */
package com.mivelin.mcpemaster4map.mapdownload.dao;

import android.content.Context;

import com.mivelin.mcpemaster4map.common.db.DataBaseManager;
import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ResourceDao {
	/**
	 * Stays null if the constructor's lookup threw. Methods that check it then return null or -1,
	 * while the others throw `NullPointerException`.
	 */
	private Dao<McResources, Integer> resourcesDao;


	public ResourceDao(Context context) {
		try {
			// Any exception here is swallowed, leaving the DAO null.
			this.resourcesDao = DataBaseManager.getDbManager(context).getDao(McResources.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns the number of updated rows, or -1 when the update throws `SQLException`.
	 */
	public int updateStatusByIds(Collection<Integer> ids, int status) {
		try {
			UpdateBuilder<McResources, Integer> updateBuilder = resourcesDao.updateBuilder();
			updateBuilder.where().in("id", ids);
			updateBuilder.updateColumnValue("status", status);
			return updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public McResources findByBaseTypeAndTitle(int baseTypeId, String title) {
		McResources mc = null;
		// A negative base type or a null or empty title skips the query and returns null. With
		// several matches, the first row is returned, and no ordering is requested.
		if (baseTypeId >= 0 && title != null && !title.isEmpty()) {
			try {
				List<McResources> list = resourcesDao.queryBuilder().where().eq("baseTypeId", baseTypeId).eq("title", title).query();
				if(list!=null&&list.size()>0){
					mc = list.get(0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return mc;
	}

	public McResources findBySavePath(String savePath) {
		McResources mc = null;
		if (savePath != null && !savePath.isEmpty()) {
			try {
				// Like the title lookup, this takes the first match of an unordered query, and a
				// null or empty path returns null without querying.
				List<McResources> list = resourcesDao.queryBuilder().where().eq("savePath", savePath).query();
				if(list!=null&&list.size()>0){
					mc = list.get(0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return mc;
	}


	public List<McResources> queryAll() {
		try {
			if (resourcesDao != null) {
				return resourcesDao.queryForAll();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<McResources> queryListById(int id) {
		try {
			if (resourcesDao != null) {
				QueryBuilder<McResources, Integer> query = resourcesDao.queryBuilder();
				// Matching rows come back sorted by databaseTime, newest first.
				return query.orderBy("databaseTime", false).where().eq("id", id).query();

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}



	public List<McResources> queryByBaseTypeAndStatus(int baseTypeId, int status) {
		try {
			if (resourcesDao != null) {
				QueryBuilder<McResources, Integer> queryBuilder = resourcesDao.queryBuilder();
				// A row must match both the base type and the exact status.
				queryBuilder.where().eq("baseTypeId", baseTypeId).and().eq("status", status);
				queryBuilder.orderBy("databaseTime", false);
				PreparedQuery<McResources> preparedQuery = queryBuilder.prepare();
				return resourcesDao.query(preparedQuery);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveOrUpdate(McResources entity) {
		try {
			if(resourcesDao != null){
				// Only a new row keeps this timestamp, because for an existing row the stored
				// databaseTime is copied back below whenever it is non-null.
				entity.setDatabaseTime(System.currentTimeMillis());
				// 已有记录时，保留其中非空的字段
				McResources queryEntity = findById(entity.getId());
				if(queryEntity != null){
					// Stored non-null values win over incoming ones, so a stored status of 3 stays
					// 3 even if the entity carries 4. Only fields null in the stored row take the
					// incoming value.
					entity.setAddress(queryEntity.getAddress() != null ? queryEntity.getAddress() : entity.getAddress());
					entity.setBaseTypeId(queryEntity.getBaseTypeId() != null ?queryEntity.getBaseTypeId() : entity.getBaseTypeId());
					entity.setBriefDesc(queryEntity.getBriefDesc() != null ? queryEntity.getBriefDesc() : entity.getBriefDesc());
					entity.setCoverImage(queryEntity.getCoverImage() != null ? queryEntity.getCoverImage() : entity.getCoverImage());
					entity.setDatabaseTime(queryEntity.getDatabaseTime() != null ? queryEntity.getDatabaseTime() :entity.getDatabaseTime());
					entity.setDescription(queryEntity.getDescription() != null ? queryEntity.getDescription() : entity.getDescription());
					entity.setTypeName(queryEntity.getTypeName() != null ? queryEntity.getTypeName() : entity.getTypeName());
					entity.setObjectSize(queryEntity.getObjectSize() != null ? queryEntity.getObjectSize() : entity.getObjectSize());
					entity.setStatus(queryEntity.getStatus() != null ? queryEntity.getStatus() : entity.getStatus());
					entity.setTitle(queryEntity.getTitle() != null ? queryEntity.getTitle() : entity.getTitle());
					// These two are numeric, so 0 or a negative stored value counts as missing: a
					// stored createTime of 0 takes the incoming one.
					entity.setPublishTime(queryEntity.getPublishTime() > 0 ? queryEntity.getPublishTime() : entity.getPublishTime());
					entity.setCreateTime(queryEntity.getCreateTime() > 0 ? queryEntity.getCreateTime() : entity.getCreateTime());
					// Fields not copied above are written exactly as the caller set them on the
					// entity.
					resourcesDao.update(entity);
				}else{
					resourcesDao.create(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public McResources findById(int id){
		McResources entity = null;
		try {
			// `queryForId` gives null when no row has this id.
			entity = resourcesDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return entity;
	}

	public boolean removeById(Integer id) {
		// The result starts true, so an exception leaves it true. `deleteById` returns a count of
		// at least 0, so deleting nothing also gives true.
		boolean result = true;
		try {
			result = resourcesDao.deleteById(id) > -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean removeByIds(Collection<Integer> ids) {
		boolean result = true;
		try {
			// Like `removeById`, this returns true both when no rows match and when an exception
			// is thrown.
			result = resourcesDao.deleteIds(ids) > -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deletes the records whose status is 4 or 2.
	 * @return always -1
	 */
	public int deleteFinishedOrFailed() {
		try {
			if (resourcesDao != null) {
				DeleteBuilder<McResources, Integer> deleteBuilder = resourcesDao.deleteBuilder();
				// One delete removes rows with either status.
				deleteBuilder.where().eq("status", 4).or().eq("status", 2);
				deleteBuilder.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Same as {@link #queryActiveByBaseType(int)}.
	 */
	public List<McResources> queryCurrentByBaseType(int baseTypeId) {
		return queryActiveByBaseType(baseTypeId);
	}

	/**
	 * Sets status 3 back to 1.
	 * @return always -1
	 */
	public int resetDownloadingStatus() {
		try {
			// Without a DAO null check, a failed constructor makes this throw
			// `NullPointerException`, which is not caught.
			UpdateBuilder<McResources, Integer> updateBuilder = resourcesDao.updateBuilder();
			updateBuilder.where().eq("status", 3);
			updateBuilder.updateColumnValue("status", 1);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Records of the given base type whose status is not 2, newest first.
	 */
	public List<McResources> queryByBaseTypeExcludingFailed(int baseTypeId) {
		try {
			if (resourcesDao != null) {
				QueryBuilder<McResources, Integer> queryBuilder = resourcesDao.queryBuilder();
				// With SQL `<>`, rows whose status is NULL are excluded as well as those equal to
				// 2.
				queryBuilder.where().eq("baseTypeId", baseTypeId).and().ne("status", 2);
				queryBuilder.orderBy("databaseTime", false);
				PreparedQuery<McResources> preparedQuery = queryBuilder.prepare();
				return resourcesDao.query(preparedQuery);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Records of the given base type whose status is 1 or 3, newest first.
	 */
	public List<McResources> queryActiveByBaseType(int baseTypeId) {
		try {
			if (resourcesDao != null) {
				QueryBuilder<McResources, Integer> queryBuilder = resourcesDao.queryBuilder();
				// `in` builds `status IN (1, 3)` from the varargs.
				queryBuilder.where().eq("baseTypeId", baseTypeId).and().in("status", 1, 3);
				queryBuilder.orderBy("databaseTime", false);
				PreparedQuery<McResources> preparedQuery = queryBuilder.prepare();
				return resourcesDao.query(preparedQuery);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets the status of the given record to 2.
	 * @return always -1
	 */
	public int markAsFailed(int id) {
		try {
			// Like `resetDownloadingStatus`, this uses the DAO without a null check and reports
			// nothing about how many rows changed.
			UpdateBuilder<McResources, Integer> updateBuilder = resourcesDao.updateBuilder();
			updateBuilder.where().eq("id", id);
			updateBuilder.updateColumnValue("status", 2);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Deletes the record with the given id.
	 * @return number of deleted rows, or -1
	 */
	public int deleteById(int id) {
		try {
			if (resourcesDao != null) {
				// Returns the count of deleted rows, 0 when the id does not exist.
				return resourcesDao.deleteById(id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

}
