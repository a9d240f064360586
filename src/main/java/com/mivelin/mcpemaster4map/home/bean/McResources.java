/*
 * Holds one resource record, stored through ORMLite in table tb_resources with id as its primary
 * key, and extended by ResourceDetailEntity. Only fields marked @DatabaseField are persisted; the
 * author, extension fields, type, md5, user and isLocal live in memory only. Several getters shape
 * the stored values on read: the cover image and the address get a host prefix when relative, and
 * status falls back to NEED_ADD.
 */
package com.mivelin.mcpemaster4map.home.bean;

import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_resources")
public class McResources implements Serializable {
    private static final long serialVersionUID = 1427188338198L;
    @DatabaseField
    private String briefDesc;
    @DatabaseField
    private String coverImage;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private Long databaseTime;
    @DatabaseField
    private String description;
    @DatabaseField
    private Long objectSize;
    @DatabaseField
    private String resTag;
    @DatabaseField
    private String resVersion;
    @DatabaseField
    private Integer status;
    @DatabaseField
    private String title;
    @DatabaseField
    private Integer typeId;
    @DatabaseField
    private String typeName;
    /**
     * Primary key column; it is boxed, so it stays null until set.
     */
    @DatabaseField(id = true)
    private Integer id;
    @DatabaseField
    private long publishTime;
    @DatabaseField
    private Integer baseTypeId;
    @DatabaseField
    private String address;

    private String authorUserName;
    private String ext1;
    private String ext2;
    private String ext3;
    private McType mcType;
    private String md5;
    private UserInfo userSimple;
    //标注是否是本地资源（不是服务器下载的）
    public boolean isLocal;

    //下载状态
    public static final int DOWNLOADED = 1;//已下载
    /**
     * Plain int codes kept in the Integer status column, not an enum.
     */
    public static final int NEED_DELETE = 2;//已从服务器删除
    public static final int NEED_ADD = 3;//未下载
    public static final int ONLINE = 4; //刚从服务器获取,临时状态


    /**
     * No-argument constructor, which ORMLite needs to build a record for each row it reads.
     */
    public McResources() {
    }

    /**
     * Sets only the key; every other field keeps its default value.
     */
    public McResources(Integer id) {
        this.id = id;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public String getCoverImage() {
        // Null stays null, and a value starting with http is returned as is. Anything else is
        // treated as relative and prefixed with HomePageUtils.IMG_HOST_URL; for example,
        // /img/a.png becomes that host followed by /img/a.png. The field itself is left unchanged.
        if (coverImage == null) {
            return null;
        }
        if (coverImage.startsWith("http")) {
            return coverImage;
        } else {
            return HomePageUtils.IMG_HOST_URL + coverImage;
        }
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getDatabaseTime() {
        return databaseTime;
    }

    public void setDatabaseTime(Long databaseTime) {
        this.databaseTime = databaseTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getObjectSize() {
        return objectSize;
    }

    public void setObjectSize(Long objectSize) {
        this.objectSize = objectSize;
    }

    public String getResTag() {
        return resTag;
    }

    public void setResTag(String resTag) {
        this.resTag = resTag;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public Integer getStatus() {
        // An unset status reads as NEED_ADD, so a resource without a stored status counts as
        // not downloaded.
        if(status==null){return NEED_ADD;}
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserSimple(UserInfo user) {
        this.userSimple = user;
    }
    public UserInfo getUserSimple() {
        return userSimple;
    }
    public void setBaseTypeId(Integer baseTypeId) {
        this.baseTypeId = baseTypeId;
    }

    public String getAddress() {
        // Unlike getCoverImage, null gives an empty string, and a relative value gets a fixed
        // download host instead of a HomePageUtils constant; the stored field is not changed.
        if (address == null) return "";
        if (address.startsWith("http")) {
            return address;
        } else {
            return "http://pkg.mcpemaster.com" + address;
        }
    }

    /**
     * Returns the stored value with no prefix, and returns null when none is set.
     */
    public String getOriginalAddress(){
        return address;
    }

    /**
     * Returns the same raw value, but null becomes an empty string, so callers need no null check.
     */
    public String getTrueAddress(){
        if (address == null) return "";
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
    }


    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    public McType getMcType() {
        return mcType;
    }

    public void setMcType(McType mcType) {
        this.mcType = mcType;
    }


}
