/*
 * Declares the server endpoints as Retrofit calls. Each returns a cold RxJava Observable, so no
 * request is sent until a caller subscribes.
 */
package com.elredor.seniorfriends.api;

import com.elredor.seniorfriends.entity.Bannerentity;
import com.elredor.seniorfriends.entity.Codeentity;
import com.elredor.seniorfriends.entity.UserInfoentity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface ApiService {
    //首页轮播图
    @GET("groupon")
    Observable<Bannerentity> groupon();

    //个人信息
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<UserInfoentity> getUserInfo(@Field("userID") String userID, @Field("joinType") String joinType);

    //功能使用统计
    @FormUrlEncoded
    @POST("addAPPBehavior")
    Observable<Codeentity> addAPPBehavior(@Field("userID") String userID, @Field("activity") String activity, @Field("button") String button, @Field("device") String device);

    //注销
    @FormUrlEncoded
    @POST("Cancellation")
    Observable<Codeentity> Cancellation(@Field("userID") String userID);

    //点击统计
    @FormUrlEncoded
    @POST("bannerClickLog")
    Observable<Codeentity> bannerClickLog(@Field("userID") String userID, @Field("type") String type);

    //登录
    @FormUrlEncoded
    @POST("login")
    Observable<Codeentity> login(@Field("phone") String phone);
}
