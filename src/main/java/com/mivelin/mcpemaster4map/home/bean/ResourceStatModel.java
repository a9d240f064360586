/*
 * Holds one row of usage counters for a single object as plain serializable data: ids for the
 * object, its type and platform, a record date, day, week, month and total counts, and week and
 * month record strings. Every field is read and written through a getter and setter pair with no
 * checks or conversion, so each value comes back exactly as it was set.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;

public class ResourceStatModel implements Serializable {
    /**
     * The boxed Integer fields start as null, so an unset count stays distinct from zero; code
     * that unboxes them into int must handle null first.
     */
    private Integer id;
    private String createTime;
    private Integer objectId;
    private Integer objectType;
    private Integer platformType;
    private String recordDate;
    private Integer dayCount;
    private Integer weekCount;
    private Integer monthCount;
    /**
     * Unlike the other counters this is a primitive long, so it starts at 0 rather than null and
     * can hold totals beyond the int range.
     */
    private long totalCount;
    private String weekRecord;
    private String monthRecord;

    /**
     * Leaves every field at its default: null for the String and Integer fields, 0 for totalCount.
     */
    public ResourceStatModel() {
    }

    /**
     * Sets only id; every other field keeps its default until its setter is called.
     */
    public ResourceStatModel(Integer id) {
        this.id = id;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public Integer getDayCount() {
        return this.dayCount;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getMonthCount() {
        return this.monthCount;
    }

    public String getMonthRecord() {
        return this.monthRecord;
    }

    public Integer getObjectId() {
        return this.objectId;
    }

    public Integer getObjectType() {
        return this.objectType;
    }

    public Integer getPlatformType() {
        return this.platformType;
    }

    public String getRecordDate() {
        return this.recordDate;
    }

    public long getTotalCount() {
        return this.totalCount;
    }

    public Integer getWeekCount() {
        return this.weekCount;
    }

    public String getWeekRecord() {
        return this.weekRecord;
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
     * Takes a primitive, so null cannot be stored here, unlike the Integer counters.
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
