package com.core;

import com.core.net.callback.BusCallback;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线: post() hands an event to every BusCallback subscribed to its class.
 */
public final class XRxBus {

    private static Subject<Object> BUS = PublishSubject.create().toSerialized();

    private XRxBus() {
    }

    public static void post(Object event) {
        BUS.onNext(event);
    }

    public static <T> void subEvent(BusCallback<T> callback) {
        BUS.ofType(callback.getTClass()).compose(callback);
    }
}
