/*
 * Error handler shaped for RxJava's retryWhen. Each upstream throwable is logged with its stack
 * trace and emitted straight back as an error, so the source is not resubscribed. The class also
 * holds a re-login chain that rebuilds credentials from the stored user JSON and calls the login
 * service. On success, that chain saves the returned token and then the returned user record
 * through DBManager.
 */
package cn.com.renvara.ysdj.exception;

import android.util.Log;

import cn.com.renvara.ysdj.data.ResponseDTO;
import cn.com.renvara.ysdj.data.UserBean;
import cn.com.renvara.ysdj.utils.DBManager;
import cn.com.renvara.ysdj.utils.LoginDTO;
import cn.com.renvara.ysdj.utils.NetManager;
import cn.com.renvara.ysdj.utils.RxAdapter;
import cn.com.renvara.ysdj.utils.TLog;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 异常处理
 * 
 */


public class ExceptionRetry implements Function<Observable<Throwable>, Observable<?>> {

    private DBManager mDBManager = DBManager.getInstance();

    /**
     * Every throwable is turned into Observable.error, so the returned stream ends with that error
     * on the first failure and the error is passed downstream instead of triggering a retry.
     */
    @Override
    public Observable<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        //在io线程订阅，在主线程接收
        return throwableObservable.compose(observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .flatMap(new Function<Throwable, Observable<?>>() {
                    //记录异常后不重试
                    @Override
                    public Observable<?> apply(Throwable throwable) throws Exception {
                        TLog.d(Log.getStackTraceString(throwable));
                        //直接发送异常
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Emits whatever the second putSP call emits, with both RxAdapter transformers applied; a
     * failure at any step ends the stream with an error.
     */
    private Observable<String> reLogin() {
        return mDBManager.getSPString("user")
                .map(new Function<String, LoginDTO>() {
                    @Override
                    public LoginDTO apply(String s) throws Exception {
                        // Only the code and the two name/phone pairs are copied from the saved
                        // user into the request. A malformed JSON string makes Gson throw, which
                        // errors the chain.
                        UserBean userBean = new Gson().fromJson(s, UserBean.class);
                        LoginDTO loginDTO = new LoginDTO();
                        loginDTO.setCode(userBean.getCode());
                        loginDTO.setDescer_name(userBean.getDescer_name());
                        loginDTO.setDescer_phone(userBean.getDescer_phone());
                        loginDTO.setGraer_name(userBean.getGraer_name());
                        loginDTO.setGraer_phone(userBean.getGraer_phone());
                        return loginDTO;
                    }
                })
                .flatMap(new Function<LoginDTO, Observable<ResponseDTO<UserBean>>>() {
                    @Override
                    public Observable<ResponseDTO<UserBean>> apply(LoginDTO loginDTO) throws Exception {
                        return NetManager.getInstance().getUserService()
                                .login(loginDTO);
                    }
                })
                .flatMap(new Function<ResponseDTO<UserBean>, Observable<String>>() {
                    @Override
                    public Observable<String> apply(ResponseDTO<UserBean> responseDTO) throws Exception {
                        // Any response code other than "0000" ends the chain with a CustException
                        // carrying the server's code and message, before anything is stored.
                        if (!responseDTO.code.equals("0000")) {
                            //检查 异常
                            return Observable
                                    .error(new CustException(responseDTO.code, responseDTO.msg));
                        }
                        // The user JSON is written only after the token write emits, because the
                        // second write is chained inside this flatMap.
                        return mDBManager.putSP("token", responseDTO.result.getToken())
                                .flatMap(new Function<String, Observable<String>>() {
                                    @Override
                                    public Observable<String> apply(String s) throws Exception {
                                        // The stored user is the record returned by the server,
                                        // serialised again, replacing the JSON that was read at
                                        // the start.
                                        return mDBManager.putSP("user",
                                                new Gson().toJson(responseDTO.result));
                                    }
                                });

                    }
                })
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer());
    }
}
