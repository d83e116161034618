package com.core.net;

import com.core.net.errorhandler.HttpErrorHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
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
        ignoreUnobservedApiErrors();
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

    /**
     * ApiCallback also subscribes once without an error handler, which hands a failed request to
     * RxJavaPlugins as OnErrorNotImplementedException. Those are dropped (the callback's own
     * observer has already been told); every other error goes on to the handler that was set
     * before, or to RxJava's default. Checked on every request, since tests may reset the plugins.
     */
    private static synchronized void ignoreUnobservedApiErrors() {
        Consumer<? super Throwable> current = RxJavaPlugins.getErrorHandler();
        if (current instanceof ApiErrorFilter || RxJavaPlugins.isLockdown()) {
            return;
        }
        RxJavaPlugins.setErrorHandler(new ApiErrorFilter(current));
    }

    private static final class ApiErrorFilter implements Consumer<Throwable> {
        private final Consumer<? super Throwable> mPrevious;

        ApiErrorFilter(Consumer<? super Throwable> previous) {
            mPrevious = previous;
        }

        @Override
        public void accept(Throwable e) throws Exception {
            if (e instanceof OnErrorNotImplementedException
                    && e.getCause() instanceof HttpErrorHandler.ApiException) {
                return;
            }
            if (mPrevious != null) {
                mPrevious.accept(e);
                return;
            }
            e.printStackTrace();
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
        }
    }
}
