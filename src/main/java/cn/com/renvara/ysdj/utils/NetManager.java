/*
 * Builds one Retrofit instance when getInstance() is first called and hands out a single
 * UserService created from it. Both lazy steps are synchronized, so concurrent first calls share
 * one object.
 */
package cn.com.renvara.ysdj.utils;

import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.service.UserService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 网络管理
 * Builds the Retrofit services on the account server (http://HttpConfig.HTTP_IP:81/), with Gson
 * replies and RxJava 2 Observables.
 */
public class NetManager {

    private static NetManager sInstance;

    private final Retrofit mRetrofit;
    private UserService mUserService;

    private NetManager() {
        // Connect and read each give up after 15 seconds, and the timeout reaches subscribers as
        // the Observable's error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // The base URL is computed once in the constructor, so a later change to HTTP_IP is not
        // picked up. The trailing slash lets relative paths in UserService resolve under it.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.IP_HEAD + HttpConfig.HTTP_IP + ":81/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized NetManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetManager();
        }
        return sInstance;
    }

    /**
     * Retrofit.create builds a proxy, and caching it avoids rebuilding it on every call.
     */
    public synchronized UserService getUserService() {
        if (mUserService == null) {
            mUserService = mRetrofit.create(UserService.class);
        }
        return mUserService;
    }
}
