/*
 * Serializable bean carrying share content: a numeric id, title, description text, image URL and
 * share URL, each exposed only through plain getters and setters.
 */
package com.mivelin.mcpemaster4map.about.bean;

import java.io.Serializable;

public class WebEntity implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * stored instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 699302439936443213L;

    private String descn;
    private int id;
    private String imageUrl;
    private String shareUrl;
    private String title;

    public String getDescn() {
        return descn;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDescn(String descn) {
        this.descn = descn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
