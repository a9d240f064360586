/*
 * Result part of the resource detail response, joining the main resource with a list of
 * recommended resources.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description result bean
 */
public class ResourceDetailResultBean implements Serializable {

    private static final long serialVersionUID = -6137324900240151952L;

    /**
     * Package-private, so other classes in this package can read and write it directly as well as
     * through the accessors.
     */
    List<ResourceRecommendBean> recommend;

    /**
     * Also package-private and null until set, so callers check it before reading the resource's
     * fields.
     */
    ResourceDetailResourceBean resources;

    public List<ResourceRecommendBean> getRecommend() {
        return recommend;
    }

    public ResourceDetailResourceBean getResources() {
        return resources;
    }

    public void setRecommend(List<ResourceRecommendBean> recommend) {
        this.recommend = recommend;
    }

    public void setResources(ResourceDetailResourceBean resources) {
        this.resources = resources;
    }

}
