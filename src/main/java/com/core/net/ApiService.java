/*
 * Generic Retrofit requests in which each call supplies its full URL. Replies come back as raw
 * response bodies wrapped in RxJava Observables.
 */
package com.core.net;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @Description: 通用请求接口，地址由调用方给出
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Streamed so a large file is not read into memory; the range header asks the server for the
     * remaining bytes only.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String url);
}
