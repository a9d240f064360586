/*
 * Middle layer of the comment-list response, joining the page of comments with the rating
 * statistics for the same object.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;
import java.util.List;

public class CommentResultBean implements Serializable {

    private static final long serialVersionUID = 563487095573646069L;

    /**
     * Holds the list reference as given, which may be null or empty. Callers check it before
     * iterating.
     */
    private List<CommentBean> comments;
    private CommentStatisticsBean statistics;


    public List<CommentBean> getComments() {
        return comments;
    }
    public CommentStatisticsBean getStatistics() {
        return statistics;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setStatistics(CommentStatisticsBean statistics) {
        this.statistics = statistics;
    }



}
