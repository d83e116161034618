/*
 * Declares Retrofit endpoints that return RxJava Observables. getBing and refreshToken use
 * absolute URLs, so the client's base URL is not used for them. getCommonBody fetches whatever
 * full URL it is given as a raw body.
 */
package cn.com.renvara.ysdj.service;

import cn.com.renvara.ysdj.data.BingBean;
import cn.com.renvara.ysdj.utils.XmTokenDTO;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommonService {
    /**
     * Both format and n are sent as query parameters exactly as the caller passes the strings.
     */
    @GET("https://cn.bing.com/HPImageArchive.aspx")
    Observable<BingBean> getBing(
            @Query("format") String format,
            @Query("n") String n
    );

    /**
     * @param url url
     */
    @GET
    Observable<ResponseBody> getCommonBody(@Url String url);


    /***
     * 喜马拉雅刷新用户token
     * @param body
     */
    @POST("https://api.ximalaya.com/oauth2/refresh_token?")
    Observable<XmTokenDTO> refreshToken(
            @Body RequestBody body);
}
