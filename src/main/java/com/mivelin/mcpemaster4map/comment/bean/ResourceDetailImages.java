/*
 * Image record for a resource, with three URL sizes, its size, ids, title and timestamps. The
 * setters store URLs exactly as given, and each URL getter resolves the stored value on every
 * call. A value starting with "http" is returned as it is, and anything else is prefixed with
 * HomePageUtils.IMG_HOST_URL. So a relative path stored by a parser becomes a full address only
 * when it is read.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;

import java.io.Serializable;

/**
 * @Description ResourceImages
 */
public class ResourceDetailImages implements Serializable {

    /**
     * 大图地址
     */
    private String bigImageUrl;

    /**
     * Kept as a primitive long, so it is 0 when absent, unlike the String times in other beans
     * here.
     */
    private long createTime;

    /**
     * A primitive int, so it is 0 until set. Code that divides width by height must allow for
     * zero.
     */
    private int height;

    /**
     * 原图地址
     */
    private String imageUrl;

    private long resourcesId;

    private int resourcesImageId;

    /**
     * 小图地址
     */
    private String smallImageUrl;

    private String title;

    private long updateTime;

    private int width;

    public String getBigImageUrl() {
        return bigImageUrl != null && bigImageUrl.startsWith("http")
                ? bigImageUrl : HomePageUtils.IMG_HOST_URL + bigImageUrl;
    }




    public long getCreateTime() {
        return createTime;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        // Resolved the same way as the big image URL: an "http"-prefixed value is kept and any
        // other value, null included, gets the host prefix.
        return imageUrl != null && imageUrl.startsWith("http")
                ? imageUrl : HomePageUtils.IMG_HOST_URL + imageUrl;
    }




    public long getResourcesId() {
        return resourcesId;
    }

    public int getResourcesImageId() {
        return resourcesImageId;
    }

    public String getSmallImageUrl() {
        // The same rule as the other URL getters, so a stored null becomes the host followed by
        // the text "null".
        return smallImageUrl != null && smallImageUrl.startsWith("http")
                ? smallImageUrl : HomePageUtils.IMG_HOST_URL + smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Stores the value as given, and host resolution happens only in the getter.
     */
    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setResourcesId(long resourcesId) {
        this.resourcesId = resourcesId;
    }

    public void setResourcesImageId(int resourcesImageId) {
        this.resourcesImageId = resourcesImageId;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
