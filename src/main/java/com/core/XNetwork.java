package com.core;

import com.core.config.ConfigKeys;
import com.core.net.NetworkCreator;
import com.core.net.callback.ApiCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * @Description: 网络请求入口：XNetwork.getInstance().params(map).postRequest(url, callback)
 * <p>
 * A URL starting with "/" goes to http://APP_IP (port 80); a full URL is used as it is. POST
 * sends the parameters form-encoded, GET as the query string; null values are left out.
 */
public class XNetwork {

    private static final XNetwork INSTANCE = new XNetwork(new LinkedHashMap<String, Object>());

    private final Map<String, Object> mParams;

    private XNetwork(Map<String, Object> params) {
        mParams = params;
    }

    public static XNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a request holding its own copy of the parameters (plus any shared ones from
     * NetworkCreator.getParams()), so requests started on different threads don't mix.
     */
    public XNetwork params(Map params) {
        Map<String, Object> own = new LinkedHashMap<>();
        Map<String, Object> shared = NetworkCreator.getParams();
        synchronized (shared) {
            putValues(own, shared);
        }
        if (params != null) {
            putValues(own, params);
        }
        return new XNetwork(own);
    }

    public void postRequest(String url, ApiCallback callback) {
        request(NetworkCreator.getApiService().post(resolve(url), mParams), callback);
    }

    public void getRequest(String url, ApiCallback callback) {
        request(NetworkCreator.getApiService().get(resolve(url), mParams), callback);
    }

    /**
     * ApiCallback turns errors into HttpErrorHandler.ApiException.
     */
    @SuppressWarnings("unchecked")
    private void request(Observable<ResponseBody> call, ApiCallback callback) {
        Observable<String> response = call
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        return body.string();
                    }
                });
        callback.apply(response);
    }

    private static String resolve(String url) {
        if (url.startsWith("/")) {
            return "http://" + XApp.getConfigurators().get(ConfigKeys.APP_IP) + url;
        }
        return url;
    }

    private static void putValues(Map<String, Object> target, Map<?, ?> source) {
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }
}
