package com.core.net;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @Description: 创建 OkHttp / Retrofit 与共享请求参数
 */
public final class NetworkCreator {

    /**
     * Extra parameters sent with the next requests; ApiCallback clears them after each reply.
     */
    private static final Map<String, Object> PARAMS = Collections.synchronizedMap(new HashMap<String, Object>());

    private NetworkCreator() {
    }

    public static Map<String, Object> getParams() {
        return PARAMS;
    }

    public static ApiService getApiService() {
        return Holder.API_SERVICE;
    }

    private static final class Holder {
        private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        // Every call passes a full URL (@Url), so the base URL is never used for a request.
        private static final Retrofit RETROFIT = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        private static final ApiService API_SERVICE = RETROFIT.create(ApiService.class);
    }
}
