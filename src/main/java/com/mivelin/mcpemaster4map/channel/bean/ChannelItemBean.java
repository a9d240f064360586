/*
 * One store channel as read by Gson from the markets JSON, or built in code for the default list.
 * Gson matches JSON keys to the field names exactly as written, such as "mGaCode" and
 * "forceUpdateVers".
 */
package com.mivelin.mcpemaster4map.channel.bean;

import java.io.Serializable;

public class ChannelItemBean implements Serializable {

    private static final long serialVersionUID = -7858592203775729148L;
    private String name;
    private String app;
    private String desc;
    private String mGaCode;
    private String versioncode;
    private String url;
    private String updatedesc;
    private String forceUpdateVers;
    private String mcdownload;
    private String minecraft;
    /**
     * Left false when the key is absent from the JSON.
     */
    private boolean showDownload;

    /**
     * Lets Gson create an instance before filling fields from JSON.
     */
    public ChannelItemBean() {

    }

    /**
     * Used for the built-in defaults, which leave versioncode, url and the other update fields
     * null. Passing a null showDownload throws NullPointerException when it is unboxed.
     */
    public ChannelItemBean(String name, String mGaCode, String app, String desc, Boolean showDownload) {
        this.name = name;
        this.mGaCode = mGaCode;
        this.app = app;
        this.desc = desc;
        this.showDownload = showDownload;
    }

    public String getApp() {
        return app;
    }

    public String getDesc() {
        return desc;
    }

    public String getForceUpdateVers() {
        return forceUpdateVers;
    }

    public String getMcdownload() {
        return mcdownload;
    }

    public String getMinecraft() {
        return minecraft;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedesc() {
        return updatedesc;
    }

    public String getUrl() {
        return url;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getmGaCode() {
        return mGaCode;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForceUpdateVers(String forceUpdateVers) {
        this.forceUpdateVers = forceUpdateVers;
    }

    public void setMcdownload(String mcdownload) {
        this.mcdownload = mcdownload;
    }

    public void setMinecraft(String minecraft) {
        this.minecraft = minecraft;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setUpdatedesc(String updatedesc) {
        this.updatedesc = updatedesc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setmGaCode(String mGaCode) {
        this.mGaCode = mGaCode;
    }


}
