/*
 * Serializable record of one reply under a comment. It holds ids and counters in wrapper types
 * (Long, Integer), so each field is null until set. Times are kept as plain strings and nothing
 * here parses or checks them. CommentBean holds a list of these as its replies.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

/**
 * @Description Comment
 */
public class CommentReplyBean implements Serializable{

    private static final long serialVersionUID = -2875649222651529734L;
    /**
     * An Integer, unlike the String score in CommentBean, so the two must be converted before they
     * are compared.
     */
    private Integer commentScore;

    private String content;

    private String createTime;

    /**
     * A Long that stays null until set. Nothing here makes it unique.
     */
    private Long id;

    /**
     * 是否是作者 1 是 0 否
     */
    private Integer isAuthor;

    /**
     * Like the other Integer flags, null is a possible third state besides any number.
     */
    private Integer isFirstComment;

    private Integer isHasSub;

    /**
     * Kept as an Integer here but as a String in CommentBean, so code that moves counts between
     * them must convert.
     */
    private Integer likeCount;

    private String nickName;

    /**
     * Paired with objectType, which is a String, so the two together say which target object the
     * reply belongs to.
     */
    private Long objectId;

    private String objectType;

    private Long parentCommentUserId;

    private Long parentId;

    private Long publisherId;

    /**
     * Kept as a separate Long from parentId and id. Nothing here checks that these ids point to
     * each other.
     */
    private Long replyCId;

    private String replyCommentNickName;

    private Long replyCommentUserId;

    private Long resourcesScoreKey;

    /**
     * Stored as text like createTime, with no format applied.
     */
    private String updateTime;

    private Long userGradeKey;

    public Integer getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(Integer commentScore) {
        this.commentScore = commentScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the Integer as it is, so unboxing it to int throws NullPointerException when it was
     * never set.
     */
    public Integer getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(Integer isAuthor) {
        this.isAuthor = isAuthor;
    }

    public Integer getIsFirstComment() {
        return isFirstComment;
    }

    public void setIsFirstComment(Integer isFirstComment) {
        this.isFirstComment = isFirstComment;
    }

    public Integer getIsHasSub() {
        return isHasSub;
    }

    public void setIsHasSub(Integer isHasSub) {
        this.isHasSub = isHasSub;
    }

    /**
     * May return null. Adding to it without a null check throws NullPointerException on unboxing.
     */
    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public Long getParentCommentUserId() {
        return parentCommentUserId;
    }

    public void setParentCommentUserId(Long parentCommentUserId) {
        this.parentCommentUserId = parentCommentUserId;
    }

    /**
     * Returns null for a reply that never had a parent id set.
     */
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(Long publisherId) {
        this.publisherId = publisherId;
    }

    public Long getReplyCId() {
        return replyCId;
    }

    public void setReplyCId(Long replyCId) {
        this.replyCId = replyCId;
    }

    public String getReplyCommentNickName() {
        return replyCommentNickName;
    }

    public void setReplyCommentNickName(String replyCommentNickName) {
        this.replyCommentNickName = replyCommentNickName;
    }

    public Long getReplyCommentUserId() {
        return replyCommentUserId;
    }

    public void setReplyCommentUserId(Long replyCommentUserId) {
        this.replyCommentUserId = replyCommentUserId;
    }

    public Long getResourcesScoreKey() {
        return resourcesScoreKey;
    }

    public void setResourcesScoreKey(Long resourcesScoreKey) {
        this.resourcesScoreKey = resourcesScoreKey;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the text as given, without checking it against createTime.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUserGradeKey() {
        return userGradeKey;
    }

    public void setUserGradeKey(Long userGradeKey) {
        this.userGradeKey = userGradeKey;
    }

}
