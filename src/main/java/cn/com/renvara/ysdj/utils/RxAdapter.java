/*
 * Supplies two reusable ObservableTransformers for compose(): one runs work on the io pool and
 * delivers results on the main thread, and the other replaces any error with the one
 * HttpErrorHandler.handle builds. Each call makes a fresh transformer with its own type parameter.
 */
package cn.com.renvara.ysdj.utils;

import com.core.net.errorhandler.HttpErrorHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 常用变换：线程切换与异常转换
 */
public class RxAdapter {

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn chooses where the upstream work runs, and observeOn chooses where
                // onNext and onError arrive, so subscribers can touch views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Turns any error into an HttpErrorHandler.ApiException carrying a readable message.
     */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Only the error is replaced: items already emitted pass through, and the stream
                // then ends with the converted error.
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        return Observable.error(HttpErrorHandler.handle(throwable));
                    }
                });
            }
        };
    }
}
