/*
 * Adapts a String response stream into typed success and failure callbacks. apply runs the work on
 * the io scheduler, delivers on the Android main thread, routes errors through HttpErrorHandler
 * and subscribes an internal observer. The observer turns each string into T (raw when T is
 * String, otherwise through Gson) and clears the shared NetworkCreator params after each result or
 * error. Subscriptions go into the CompositeDisposable when one was given, so its owner can cancel
 * them.
 */
package com.core.net.callback;

import com.core.net.NetworkCreator;
import com.core.net.disposable.IDisposable;
import com.core.net.errorhandler.HttpErrorHandler;
import com.core.util.gson.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;

/**
 * @Description: Api网络请求回调基类
 */
public abstract class ApiCallback<T> implements ObservableTransformer<String, String> {
    /**
     * 用于取消请求
     */
    private CompositeDisposable mCompositeDisposable = null;

    protected ApiCallback() {

    }

    public ApiCallback(IDisposable disposable) {
        this(disposable.getDisposable());
    }

    public ApiCallback(CompositeDisposable composite) {
        this();
        this.mCompositeDisposable = composite;
    }

    private final Observer<String> mObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            if (mCompositeDisposable != null) {
                mCompositeDisposable.add(d);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(String s) {
            // T comes from the subclass's generic declaration, so a String callback gets the body
            // unparsed.
            if (getTClass() == String.class) {
                onSuccess((T) s);
            } else {
                onSuccess(GsonUtil.GsonToBean(s, getTClass()));
            }
            NetworkCreator.getParams().clear();
        }

        @Override
        public void onError(Throwable e) {
            onFailure(e);
            NetworkCreator.getParams().clear();
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        Observable<String> observable = upstream.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        observable = observable.onErrorResumeNext(new HttpErrorHandler());
        // Subscribing here starts the request as soon as the transformer is applied through
        // compose.
        observable.subscribe(mObserver);
        return observable;
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(Throwable error);

    public Class<T> getTClass() {
        // Reads the first type argument of the direct superclass, so a subclass must fix a
        // concrete type, such as new ApiCallback<User>(...){}; otherwise the cast to
        // ParameterizedType fails.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
