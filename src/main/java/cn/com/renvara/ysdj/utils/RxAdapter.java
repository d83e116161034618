package cn.com.renvara.ysdj.utils;

import cn.com.renvara.ysdj.exception.CustException;

import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Rx 转换器
 */
public class RxAdapter {

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Turns transport errors into CustException: an HTTP error keeps its status as the code,
     * a network failure becomes "-1" and an unreadable reply "-2". A CustException from the chain
     * and any other error pass unchanged.
     */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) {
                        return Observable.error(convert(throwable));
                    }
                });
            }
        };
    }

    private static Throwable convert(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            return new CustException(String.valueOf(e.code()), e.message());
        }
        if (throwable instanceof IOException) {
            return new CustException("-1", "网络连接失败");
        }
        if (throwable instanceof JsonParseException) {
            return new CustException("-2", "数据解析错误");
        }
        return throwable;
    }
}
