/*
 * Full detail of one resource, extending McResources with statistics, ratings, images, version
 * lists and review fields. Three separate ResourceDetailStatModel objects carry download, light
 * and store counts, and each may be null independently. Images are ResourceDetailImages entries
 * whose URLs are resolved to full addresses when read. Every numeric field except the inherited
 * ones is a wrapper type or BigDecimal, so it is null until set. A ResourceDetailResultBean holds
 * one of these next to the recommendation list.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import com.mivelin.mcpemaster4map.home.bean.McResources;
import com.mivelin.mcpemaster4map.home.bean.McServerVersion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Description resourceDetail bean
 */
public class ResourceDetailResourceBean extends McResources implements Serializable {

    private static final long serialVersionUID = -2752984372579759217L;

    /**
     * Download statistics, a separate object from statLight and statStore, so a null check is
     * needed for each one.
     */
    private ResourceDetailStatModel statDl;
    private ResourceDetailStatModel statLight;
    private ResourceDetailStatModel statStore;
    /**
     * A single String, while versions holds structured McServerVersion entries. Nothing here keeps
     * the two in step.
     */
    private String gameVersions;
    /**
     * An Integer, unlike the String counts in CommentBean, and it may be null when absent.
     */
    private Integer commentCount;
    private Integer recommend;
    /**
     * Long wrapper, so unboxing it when it is unset throws NullPointerException.
     */
    private Long pcObjectSize;
    private Integer modpkg;
    private String iosCoverImage;
    private String contributeScore;
    private Integer contentType;
    private Integer deviceType;
    private String reprintUrl;
    private String reprintSrc;
    private String authorUserId;
    /**
     * Kept apart from ratingCount. Nothing here ties the two counts together.
     */
    private Integer scoreCount;
    /**
     * BigDecimal keeps the score exact, and it may be null. Comparing two values with equals also
     * compares their scale, so compareTo is the way to compare them by value only.
     */
    private BigDecimal ratingScore;
    private Integer ratingCount;
    /**
     * A list of image records, each resolving its own URLs with the host prefix when read.
     */
    private List<ResourceDetailImages> resourcesImages;
    private List<McServerVersion> versions;
    /**
     * Integer wrapper, so null is a possible state besides any number.
     */
    private Integer verifyStatus;
    /**
     * Stored as text. Nothing here parses or formats it.
     */
    private String updateTime;
    private String verifyOpinion;


    public String getAuthorUserId() {
        return authorUserId;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getContributeScore() {
        return contributeScore;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getGameVersions() {
        return gameVersions;
    }

    public String getIosCoverImage() {
        return iosCoverImage;
    }

    public Integer getModpkg() {
        return modpkg;
    }

    public Long getPcObjectSize() {
        return pcObjectSize;
    }

    /**
     * May return null, so unboxing it to int needs a check first.
     */
    public Integer getRatingCount() {
        return ratingCount;
    }

    /**
     * Returns the stored BigDecimal, which is immutable, or null.
     */
    public BigDecimal getRatingScore() {
        return ratingScore;
    }

    public Integer getRecommend() {
        return recommend;
    }

    public String getReprintSrc() {
        return reprintSrc;
    }
    public String getReprintUrl() {
        return reprintUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * bean.
     */
    public List<ResourceDetailImages> getResourcesImages() {
        return resourcesImages;
    }

    public Integer getScoreCount() {
        return scoreCount;
    }

    /**
     * May return null when the response carried no download statistics.
     */
    public ResourceDetailStatModel getStatDl() {
        return statDl;
    }

    public ResourceDetailStatModel getStatLight() {
        return statLight;
    }

    public ResourceDetailStatModel getStatStore() {
        return statStore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVerifyOpinion() {
        return verifyOpinion;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    /**
     * Returns the list reference as stored. It may be null or empty.
     */
    public List<McServerVersion> getVersions() {
        return versions;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setContributeScore(String contributeScore) {
        this.contributeScore = contributeScore;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setGameVersions(String gameVersions) {
        this.gameVersions = gameVersions;
    }

    public void setIosCoverImage(String iosCoverImage) {
        this.iosCoverImage = iosCoverImage;
    }

    public void setModpkg(Integer modpkg) {
        this.modpkg = modpkg;
    }

    public void setPcObjectSize(Long pcObjectSize) {
        this.pcObjectSize = pcObjectSize;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRatingScore(BigDecimal ratingScore) {
        this.ratingScore = ratingScore;
    }

    public void setRecommend(Integer recommend) {
        this.recommend = recommend;
    }

    public void setReprintSrc(String reprintSrc) {
        this.reprintSrc = reprintSrc;
    }

    public void setReprintUrl(String reprintUrl) {
        this.reprintUrl = reprintUrl;
    }

    /**
     * Keeps the given list by reference, so later changes to that list show up in this bean.
     */
    public void setResourcesImages(List<ResourceDetailImages> resourcesImages) {
        this.resourcesImages = resourcesImages;
    }

    public void setScoreCount(Integer scoreCount) {
        this.scoreCount = scoreCount;
    }

    /**
     * Replaces only the download statistics. The light and store objects stay as they were.
     */
    public void setStatDl(ResourceDetailStatModel statDl) {
        this.statDl = statDl;
    }

    public void setStatLight(ResourceDetailStatModel statLight) {
        this.statLight = statLight;
    }

    public void setStatStore(ResourceDetailStatModel statStore) {
        this.statStore = statStore;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVerifyOpinion(String verifyOpinion) {
        this.verifyOpinion = verifyOpinion;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Replaces the version list without updating gameVersions.
     */
    public void setVersions(List<McServerVersion> versions) {
        this.versions = versions;
    }

}
