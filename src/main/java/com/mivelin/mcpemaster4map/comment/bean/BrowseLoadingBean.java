/*
 * Serializable holder pairing an item position with a flag saying whether a loading indicator is
 * shown there, with plain getters and setters.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

/**
 * @Description Mc图扫到底部的加载动画
 */
public class BrowseLoadingBean implements Serializable{

    private static final long serialVersionUID = 3359116855599521568L;

    private int position;
    /**
     * Defaults to false, so a new instance reports no loading until setShowLoading(true) is
     * called.
     */
    private boolean isShowLoading;

    public int getPosition() {
        return position;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }
}
