/*
 * Counter record for one statistic of an object, with daily, weekly, monthly and total counts and
 * their record strings. All fields are wrapper types or strings except totalCount, which is a
 * primitive long and reads 0 when it was never set. A no-argument constructor and one taking only
 * the id are provided. ResourceDetailResourceBean holds three of these for its separate
 * statistics.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

/**
 * @Description Resource Detail FaveriteBody StatModel
 */
public class ResourceDetailStatModel implements Serializable {

    private String createTime;

    /**
     * Integer wrapper, so it is null when absent, while totalCount falls back to 0.
     */
    private Integer dayCount;

    private Integer id;

    private Integer monthCount;

    /**
     * Kept as raw text next to monthCount. Nothing here derives one from the other.
     */
    private String monthRecord;

    private Integer objectId;

    private Integer objectType;

    private Integer platformType;

    private String recordDate;

    /**
     * A primitive long, so it defaults to 0 and never reads as null, unlike the other counters.
     */
    private long totalCount;

    private Integer weekCount;

    private String weekRecord;

    // 构造函数
    public ResourceDetailStatModel() {
    }

    /**
     * Sets only the id. Every other field keeps its default, which is null for wrappers and
     * strings and 0 for totalCount.
     */
    public ResourceDetailStatModel(Integer id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * May return null, so unboxing it to int needs a check first.
     */
    public Integer getDayCount() {
        return dayCount;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public String getMonthRecord() {
        return monthRecord;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public String getRecordDate() {
        return recordDate;
    }

    /**
     * Always returns a number, 0 when never set, so callers cannot tell an unset total from a real
     * zero.
     */
    public long getTotalCount() {
        return totalCount;
    }

    public Integer getWeekCount() {
        return weekCount;
    }

    public String getWeekRecord() {
        return weekRecord;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDayCount(Integer dayCount) {
        this.dayCount = dayCount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public void setMonthRecord(String monthRecord) {
        this.monthRecord = monthRecord;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * Takes a primitive long, so null cannot be passed in here.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setWeekCount(Integer weekCount) {
        this.weekCount = weekCount;
    }

    public void setWeekRecord(String weekRecord) {
        this.weekRecord = weekRecord;
    }
}
