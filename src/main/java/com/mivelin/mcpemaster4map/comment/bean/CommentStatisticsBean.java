/*
 * Rating summary for one object, with the overall score, a Float share for each star level from
 * one to five, a point value, a time and a total count. Nothing here computes the values or checks
 * them, so the five shares are not made to add up to anything. Every field is a wrapper type or
 * String, so any of them can be null.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

public class CommentStatisticsBean implements Serializable {

    private static final long serialVersionUID = 563487095573646069L;

    /**
     * A String here, while CommentReplyBean keeps objectId as a Long, so comparing them needs a
     * conversion.
     */
    private String objectId;
    /**
     * Float wrapper, so unboxing it when it is unset throws NullPointerException.
     */
    private Float score;
    /**
     * One of five share fields, each set on its own, so a half-filled response leaves some of them
     * null.
     */
    private Float scoreFivePercent;
    private Float scoreFourPercent;
    private Float scoreOnePercent;
    /**
     * An Integer, unlike the Float score, so it holds whole values only.
     */
    private Integer scorePoint;
    private Float scoreThreePercent;
    private String scoreTime;
    private Float scoreTwoPercent;
    /**
     * Null until set. It is not derived from the comment list, so it can differ from the number of
     * comments loaded.
     */
    private Integer totalCount;

    public String getObjectId() {
        return objectId;
    }

    public Float getScore() {
        return score;
    }

    public Float getScoreFivePercent() {
        return scoreFivePercent;
    }

    public Float getScoreFourPercent() {
        return scoreFourPercent;
    }

    public Float getScoreOnePercent() {
        return scoreOnePercent;
    }

    public Integer getScorePoint() {
        return scorePoint;
    }

    public Float getScoreThreePercent() {
        return scoreThreePercent;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public Float getScoreTwoPercent() {
        return scoreTwoPercent;
    }

    /**
     * May return null, so callers unboxing it to int must check for that first.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public void setScoreFivePercent(Float scoreFivePercent) {
        this.scoreFivePercent = scoreFivePercent;
    }

    public void setScoreFourPercent(Float scoreFourPercent) {
        this.scoreFourPercent = scoreFourPercent;
    }

    public void setScoreOnePercent(Float scoreOnePercent) {
        this.scoreOnePercent = scoreOnePercent;
    }

    public void setScorePoint(Integer scorePoint) {
        this.scorePoint = scorePoint;
    }

    public void setScoreThreePercent(Float scoreThreePercent) {
        this.scoreThreePercent = scoreThreePercent;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }

    public void setScoreTwoPercent(Float scoreTwoPercent) {
        this.scoreTwoPercent = scoreTwoPercent;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }


}
