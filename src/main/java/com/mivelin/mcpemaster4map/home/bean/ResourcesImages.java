/*
 * Describes one image belonging to a resource, with three URL variants (big, regular, small), its
 * size, title and timestamps, as serializable data. The three URL getters turn stored paths into
 * full addresses by prefixing HomePageUtils.IMG_HOST_URL unless the value already begins with
 * "http". The setters store values as given, so a URL getter can return a longer string than was
 * set.
 */
package com.mivelin.mcpemaster4map.home.bean;

import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;

import java.io.Serializable;

public class ResourcesImages implements Serializable {

    private String bigImageUrl;
    private long createTime;
    private int height;
    private String imageUrl;
    private long resourcesId;
    private int resourcesImageId;
    private String smallImageUrl;
    private String title;
    private long updateTime;
    private int width;

    /**
     * A value starting with "http" (which also covers "https") is treated as absolute and returned
     * as is; anything else is taken as a path on the image host, so "pic/1.jpg" comes back as
     * IMG_HOST_URL + "pic/1.jpg". The prefix is added on every call and never stored back into the
     * field.
     */
    public String getBigImageUrl() {
        if (bigImageUrl != null && bigImageUrl.startsWith("http")) {
            return this.bigImageUrl;
        }
        return HomePageUtils.IMG_HOST_URL + this.bigImageUrl;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Same prefixing rule as getBigImageUrl, applied to the regular image URL.
     */
    public String getImageUrl() {
        if (imageUrl != null && imageUrl.startsWith("http")) {
            return this.imageUrl;
        }
        return HomePageUtils.IMG_HOST_URL + this.imageUrl;
    }

    public long getResourcesId() {
        return this.resourcesId;
    }

    public int getResourcesImageId() {
        return this.resourcesImageId;
    }

    /**
     * Same prefixing rule again, for the small image URL.
     */
    public String getSmallImageUrl() {
        if (smallImageUrl != null && smallImageUrl.startsWith("http")) {
            return this.smallImageUrl;
        }
        return HomePageUtils.IMG_HOST_URL + this.smallImageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Stores the raw value; the host prefix is added only when it is read back.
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
