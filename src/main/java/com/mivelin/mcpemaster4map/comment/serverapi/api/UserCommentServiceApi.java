/*
 * Retrofit interface for form-encoded POSTs that each send a body string and an int key type. One
 * goes to a fixed comment-list address, and the other goes to an address passed at call time.
 */
package com.mivelin.mcpemaster4map.comment.serverapi.api;

import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface UserCommentServiceApi {
    @FormUrlEncoded
    @POST(value = "http://comment.resourcebox.example/comments/m/mc/v6/comment/getCommentV2")
    Observable<CommentListBean> getCommentList(@Field(value="body")String body, @Field(value="keyType") int keyType);

    @FormUrlEncoded
    @POST
    Observable<ResourceDetailBean> getResDetail(@Field(value="body")String body, @Field(value="keyType")int  keyType, @Url String url);
}
