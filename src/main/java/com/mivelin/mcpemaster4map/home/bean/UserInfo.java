/*
 * Holds a user's profile and login state as serializable data: ids, nickname, avatar, signature,
 * login type and several text fields. All instance fields except avatarUrl are public, so they can
 * be written directly without setters. The getters for access token, account, account info, last
 * login time and log message turn null into an empty string. The other getters return fields as
 * stored.
 */
package com.mivelin.mcpemaster4map.home.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances written earlier readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * loginType value that isStaticLogin checks for; loginType starts at this value.
     */
    public static final int UN_LOGIN = 0;
    private  String avatarUrl;
    public long createTime;
    public String mcboxId;
    /**
     * These String fields start as "" instead of null, but because they are public they can still
     * be set to null directly.
     */
    public String nickName = "";
    public String signature;
    public boolean updateNickName;
    public String userId;
    /**
     * No setter is shown, so this changes only by writing the public field.
     */
    public long loginType = 0;

    public String last_loginTime = "";
    public String logmsg = "";
    public String userInfo = "";
    public String accessToken = "";



    public String getAccessToken() {

        // Returns "" for both null and "", so callers never receive null even if the field was set
        // to null directly.
        return TextUtils.isEmpty(accessToken) ? "" : accessToken;
    }

    public String getAccount() {
        // Reads nickName with the null-to-"" rule; getNickName returns the same field without it.
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    public String getAccountInfo() {
        return TextUtils.isEmpty(userInfo) ? "" : userInfo;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getLastLoginTime() {
        return TextUtils.isEmpty(last_loginTime) ? "" : last_loginTime;
    }

    public String getLogMsg() {
        return TextUtils.isEmpty(logmsg) ? "" : logmsg;
    }

    public long getLoginType() {
        return loginType;
    }


    public String getMcboxId() {
        return this.mcboxId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getSignature() {
        return this.signature;
    }

    public boolean getUpdateNickName() {
        return this.updateNickName;
    }

    public String getUserId() {
        return this.userId;
    }


    public boolean isStaticLogin() {
        // True while loginType still equals UN_LOGIN, which includes every newly created instance.
        return loginType == UN_LOGIN;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public void setMcboxId(String mcboxId) {
        this.mcboxId = mcboxId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUpdateNickName(boolean updateNickName) {
        this.updateNickName = updateNickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
