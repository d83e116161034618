/*
 * Reports a download's completion, percent progress and error message.
 */
package com.core.net.download;

public interface IDownloadCallback {
    void onCompleted();

    void onProgress(int value);

    void onError(String message);
}
