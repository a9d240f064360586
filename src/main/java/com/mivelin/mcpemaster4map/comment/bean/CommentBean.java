/*
 * Serializable record of one comment as a list item, with author, score, like count, praise state
 * and a nested list of replies. Identity is defined by commentId alone, so two instances with the
 * same commentId are equal even if their other fields differ. Every counter and the score are kept
 * as strings, so callers must parse them before doing arithmetic. A CommentResultBean holds a list
 * of these, and each CommentBean holds its replies as CommentReplyBean objects.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import com.mivelin.mcpemaster4map.common.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {


    @Override
    public boolean equals(Object obj) {
        // Requires the exact same runtime class, so a subclass instance never equals a
        // CommentBean. It returns false whenever this commentId is null.
        if (obj != null && obj.getClass() == this.getClass() && commentId != null) {
            CommentBean o = (CommentBean) obj;
            return this.commentId.equals(o.commentId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Adds the hashes of commentId and commentContent, skipping each one that
        // CommonUtils.isEmpty reports as empty. For example, with commentId "a" and commentContent
        // "b" the result is 97 + 98 = 195, and with both empty it is 0.
        int result = 0;
        if (!CommonUtils.isEmpty(commentId)) {
            result += this.commentId.hashCode();
        }
        if (!CommonUtils.isEmpty(commentContent)) {
            result += this.commentContent.hashCode();
        }
        return result;
    }

    private static final long serialVersionUID = -6214319379545751288L;

    private String commentId; //评论id
    private String commentContent;//评论内容
    private String commentScore;//评分
    private String createTime;//发表时间
    private String commentUserId;//评论用户id
    private String nickName;//昵称
    private String commentUserFace;
    /**
     * Kept as text, so a like count must be parsed to a number before it can be changed.
     */
    private String likeCount; //点赞数
    /**
     * A primitive boolean, so it is false until setPraise is called.
     */
    private boolean isPraise;  //是否已点赞 true 点了赞 false 取消赞

    private List<CommentReplyBean> reply; // 回复列表
    /**
     * A string, not a boolean, so callers compare its text to decide whether to fetch more
     * replies.
     */
    private String moreReply; //是否还有更多回复


    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public String getCommentUserFace() {
        return commentUserFace;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getMoreReply() {
        return moreReply;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored list itself, which may be null, so callers that change it also change
     * this bean.
     */
    public List<CommentReplyBean> getReply() {
        return reply;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public void setCommentUserFace(String commentUserFace) {
        this.commentUserFace = commentUserFace;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setMoreReply(String moreReply) {
        this.moreReply = moreReply;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public void setReply(List<CommentReplyBean> reply) {
        this.reply = reply;
    }

}
