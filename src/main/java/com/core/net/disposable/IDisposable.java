/*
 * Exposes an owner's CompositeDisposable so callbacks can register cancellable subscriptions.
 */
package com.core.net.disposable;

import io.reactivex.disposables.CompositeDisposable;

/**
 * @Description: 用于外部获取 CompositeDisposable
 */
public interface IDisposable {
    CompositeDisposable getDisposable();
}
