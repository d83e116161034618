/*
 * Subscribes to a stream of T on the io scheduler and hands each item to the subclass's accept on
 * the Android main thread, while errors are only printed. The resulting Disposable goes into the
 * given CompositeDisposable, so its owner can cancel the subscription.
 */
package com.core.net.callback;

import com.core.net.disposable.IDisposable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;

/**
 * @Description: Bus 网路请求回调基类 已经处理线程切换(内部线程切换) 和lgCompositeDisposable取消管理
 */
public abstract class BusCallback<T> implements ObservableTransformer<T, T> {

    protected CompositeDisposable mCompositeDisposable = null;

    public BusCallback(CompositeDisposable mCompositeDisposable) {
        this.mCompositeDisposable = mCompositeDisposable;
    }

    public BusCallback(IDisposable mCompositeDisposable) {
        this(mCompositeDisposable.getDisposable());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> tbusObservable = upstream
                .subscribeOn(Schedulers.io());
        tbusObservable = tbusObservable.observeOn(AndroidSchedulers.mainThread());

        // Subscription happens inside apply, so items start flowing as soon as the transformer is
        // composed.
        Disposable disposable = tbusObservable.subscribe(new Consumer<T>() {
            @Override
            public void accept(T o) throws Exception {
                BusCallback.this.accept(o);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        // A null composite, for instance from an IDisposable that returns null, leaves the
        // subscription untracked.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
        return tbusObservable;
    }

    public abstract void accept(T t);

    public Class<T> getTClass() {
        // Works only for subclasses that fix T in their declaration; a raw subclass fails the
        // ParameterizedType cast.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
