/*
 * Declares Retrofit endpoints returning RxJava Observables. login posts the login DTO to a path
 * relative to the base URL and adds a fixed HOST header. getGitHub uses an absolute URL, so the
 * base URL does not apply to it.
 */
package cn.com.renvara.ysdj.service;

import cn.com.renvara.ysdj.data.ResponseDTO;
import cn.com.renvara.ysdj.data.UserBean;
import cn.com.renvara.ysdj.utils.GitHubDTO;
import cn.com.renvara.ysdj.utils.LoginDTO;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserService {

    @Headers("HOST:Local")
    @POST("app/tokenlogin")
    Observable<ResponseDTO<UserBean>> login(
            @Body LoginDTO params);

    /***
     * 获取GitHub仓库信息
     */
    @GET("https://api.github.com/repos/sample-owner/sample-repo")
    Observable<GitHubDTO> getGitHub();
}
