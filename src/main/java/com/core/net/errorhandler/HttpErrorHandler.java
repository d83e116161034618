/*
 * Turns any request failure into an ApiException that carries a code and a user-facing message.
 * apply lets the handler sit in an Rx chain and emit that exception as the chain's error.
 */
package com.core.net.errorhandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * @Description: 网络请求错误处理，把底层异常转成带说明的 ApiException
 */
public class HttpErrorHandler implements Function<Throwable, ObservableSource<String>> {

    @Override
    public ObservableSource<String> apply(Throwable throwable) {
        return Observable.error(handle(throwable));
    }

    /**
     * An HTTP status error keeps its status as the code; any other failure gets code -1.
     */
    public static ApiException handle(Throwable throwable) {
        // An exception that was already converted passes through unchanged, so handling it twice
        // does not wrap it again.
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        if (throwable instanceof HttpException) {
            int status = ((HttpException) throwable).code();
            // For example, a 404 reply gives code 404 and a message with 404 in brackets.
            return new ApiException(status, "服务器错误(" + status + ")", throwable);
        }
        // These socket failures are also IOExceptions, so they must be tested before the generic
        // IOException branch below, or they would all get its message.
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return new ApiException(-1, "无法连接服务器", throwable);
        }
        if (throwable instanceof SocketTimeoutException) {
            return new ApiException(-1, "连接超时", throwable);
        }
        if (throwable instanceof IOException) {
            return new ApiException(-1, "网络异常", throwable);
        }
        // Any other failure keeps its own message; a null message becomes the text "null".
        return new ApiException(-1, String.valueOf(throwable.getMessage()), throwable);
    }

    public static class ApiException extends Exception {
        private final int code;

        public ApiException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
