/*
 * Serializable wrapper holding one WebEntity as shareInfo, read and replaced through its getter
 * and setter.
 */
package com.mivelin.mcpemaster4map.about.bean;

import java.io.Serializable;

public class ShareInfoResponse implements Serializable {

    WebEntity shareInfo;

    public WebEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(WebEntity shareInfo) {
        this.shareInfo = shareInfo;
    }
}
