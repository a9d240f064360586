/*
 * Holds one recommended resource as a serializable set of nullable fields, each written by a
 * setter and read back by a getter. Every getter returns its stored value unchanged except
 * getCoverImage, which turns a relative cover path into a full address by prefixing
 * HomePageUtils.IMG_HOST_URL at read time. Lists and nested objects are kept by reference, so
 * callers share them with the bean. No field has a default, so anything not set stays null.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import com.mivelin.mcpemaster4map.home.bean.McType;
import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ResourceRecommendBean implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1356084028252250564L;
    /**
     * Null until setResourcesImages is called; the setter keeps the caller's list itself, so later
     * changes to that list show through getResourcesImages.
     */
    private List<ResourceDetailImages> resourcesImages;

    private Float E;
    private String address;
    /**
     * Counts, ids and sizes use wrapper types, so an unset value is null, and unboxing it into an
     * int or long throws NullPointerException.
     */
    private Integer approvedCounts;
    private String authorUserId;
    private String authorUserName;
    private Integer baseTypeId;
    private String baseTypeName;
    private String briefDesc;
    private Integer contentType;
    /**
     * Stored exactly as supplied, relative or absolute; only getCoverImage resolves it against the
     * image host.
     */
    private String coverImage;
    /**
     * Times are plain strings with no parsing or validation here, so their format is whatever the
     * setter was given.
     */
    private String createTime;
    private String description;
    private Integer deviceType;
    /**
     * Ten free-form string slots with no processing; ext10 is declared after ext1, but each slot
     * is independent, so the order has no effect.
     */
    private String ext1;
    private String ext10;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String gameVersions;
    private Integer id;
    private Integer informCounts;
    private String iosCoverImage;
    private String md5;
    /**
     * Object sizes are Long and kept as given; no unit conversion or range check happens here.
     */
    private Long objectSize;
    private Long pcObjectSize;
    private String publishTime;
    private Integer ratingCount;
    /**
     * BigDecimal equals also compares scale, so 4.5 and 4.50 are not equal; use compareTo when
     * comparing scores.
     */
    private BigDecimal ratingScore;
    private Integer recommend;
    private String reprintSrc;
    private String reprintUrl;
    private Integer status;
    private Integer subTypeId;
    private Integer submitType;
    private String title;
    private Integer typeId;
    private Integer unapprovedCounts;
    private String updateTime;
    private Float v;
    /**
     * verifyOpinion and verifyOption are separate fields with separate accessors, despite the
     * near-identical names.
     */
    private String verifyOpinion;
    private String verifyOption;
    private Integer verifyStatus;
    private String verifyTime;
    /**
     * Nested objects here are held by reference, like the image list, not copied.
     */
    private McType mcType;
    private ResourceDetailStatModel statDl;
    private ResourceDetailStatModel statStore;

    public String getAddress() {
        return address;
    }

    public Integer getApprovedCounts() {
        return approvedCounts;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    public String getBaseTypeName() {
        return baseTypeName;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public Integer getContentType() {
        return contentType;
    }

    /**
     * Builds the display address. Null stays null, and a value starting with "http" (so https too)
     * is returned as is. Anything else gets IMG_HOST_URL prepended by plain concatenation, with no
     * separator added. For example "pic/a.png" becomes IMG_HOST_URL followed by "pic/a.png", and
     * an empty string yields the host constant alone. The check is a bare prefix test, so any
     * value beginning with those four characters counts as absolute.
     */
    public String getCoverImage() {
        // Null check first, since calling startsWith on a null cover would throw
        // NullPointerException.
        if (coverImage == null)
            return null;
        return coverImage.startsWith("http") ? coverImage : HomePageUtils.IMG_HOST_URL + coverImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Float getE() {
        return E;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt10() {
        return ext10;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public String getGameVersions() {
        return gameVersions;
    }

    public Integer getId() {
        return id;
    }

    public Integer getInformCounts() {
        return informCounts;
    }

    /**
     * Returned raw, with no host prefix, unlike getCoverImage.
     */
    public String getIosCoverImage() {
        return iosCoverImage;
    }

    public McType getMcType() {
        return mcType;
    }

    public String getMd5() {
        return md5;
    }

    public Long getObjectSize() {
        return objectSize;
    }

    public Long getPcObjectSize() {
        return pcObjectSize;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    /**
     * BigDecimal is immutable, so handing out the stored reference cannot change the bean's score.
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
     * Returns the stored list itself, which may be null; modifying it modifies the bean's list.
     */
    public List<ResourceDetailImages> getResourcesImages() {
        return resourcesImages;
    }

    public ResourceDetailStatModel getStatDl() {
        return statDl;
    }

    public ResourceDetailStatModel getStatStore() {
        return statStore;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSubTypeId() {
        return subTypeId;
    }

    public Integer getSubmitType() {
        return submitType;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public Integer getUnapprovedCounts() {
        return unapprovedCounts;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Float getV() {
        return v;
    }

    public String getVerifyOpinion() {
        return verifyOpinion;
    }

    public String getVerifyOption() {
        return verifyOption;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApprovedCounts(Integer approvedCounts) {
        this.approvedCounts = approvedCounts;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    public void setBaseTypeId(Integer baseTypeId) {
        this.baseTypeId = baseTypeId;
    }

    public void setBaseTypeName(String baseTypeName) {
        this.baseTypeName = baseTypeName;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    /**
     * Keeps the raw value; the prefix is applied on every read, so the host constant in force at
     * read time is the one used.
     */
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The parameter is named f, so the field E is assigned without a this qualifier; no shadowing
     * occurs.
     */
    public void setE(Float f) {
        E = f;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public void setGameVersions(String gameVersions) {
        this.gameVersions = gameVersions;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInformCounts(Integer informCounts) {
        this.informCounts = informCounts;
    }

    public void setIosCoverImage(String iosCoverImage) {
        this.iosCoverImage = iosCoverImage;
    }

    public void setMcType(McType mcType) {
        this.mcType = mcType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setObjectSize(Long objectSize) {
        this.objectSize = objectSize;
    }

    public void setPcObjectSize(Long pcObjectSize) {
        this.pcObjectSize = pcObjectSize;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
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
     * Stores the reference without copying; passing null clears the images.
     */
    public void setResourcesImages(List<ResourceDetailImages> resourcesImages) {
        this.resourcesImages = resourcesImages;
    }

    /**
     * Both stat models may be null; their setters store them as given.
     */
    public void setStatDl(ResourceDetailStatModel statDl) {
        this.statDl = statDl;
    }

    public void setStatStore(ResourceDetailStatModel statStore) {
        this.statStore = statStore;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubTypeId(Integer subTypeId) {
        this.subTypeId = subTypeId;
    }

    public void setSubmitType(Integer submitType) {
        this.submitType = submitType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setUnapprovedCounts(Integer unapprovedCounts) {
        this.unapprovedCounts = unapprovedCounts;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setV(Float v) {
        this.v = v;
    }

    public void setVerifyOpinion(String verifyOpinion) {
        this.verifyOpinion = verifyOpinion;
    }

    public void setVerifyOption(String verifyOption) {
        this.verifyOption = verifyOption;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }
}
