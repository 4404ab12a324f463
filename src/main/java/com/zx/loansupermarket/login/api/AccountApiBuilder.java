/*
 * Builds Retrofit service proxies for the account endpoints: sending a verification code, login,
 * register, changing and resetting a password. Each factory method creates a new RetrofitClient
 * and asks its Retrofit instance for the interface. The Retrofit call then returns an Observable
 * of HttpResponse that carries the endpoint's result type. Every endpoint is a JSON POST whose
 * body object is serialized by the Retrofit instance's converter.
 */
package com.zx.loansupermarket.login.api;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.login.data.CodeRequestBody;
import com.zx.loansupermarket.login.data.ForgetPwdRequestBody;
import com.zx.loansupermarket.login.data.Login4CodeRequestBody;
import com.zx.loansupermarket.login.data.LoginResponse;
import com.zx.loansupermarket.login.data.ModifyPwdRequestBody;
import com.zx.loansupermarket.login.data.RegisterRequestBody;
import com.zx.loansupermarket.login.data.RegisterResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 账号相关api类
 */
public final class AccountApiBuilder {

    /**
     * A new RetrofitClient and Retrofit lookup happen on every call, so callers that keep the
     * returned proxy avoid rebuilding it per request.
     */
    public final CodeApi codeService() {
        return new RetrofitClient().retrofit().create(CodeApi.class);
    }

    public final LoginApi loginService() {
        return new RetrofitClient().retrofit().create(LoginApi.class);
    }

    public final RegisterApi registerService() {
        return new RetrofitClient().retrofit().create(RegisterApi.class);
    }

    public final AccountApi accountService() {
        return new RetrofitClient().retrofit().create(AccountApi.class);
    }

    public final RequestCodeApi createCodeApi() {
        return new RetrofitClient().retrofit().create(RequestCodeApi.class);
    }

    public final ForgetPwdApi createForgetPwdApi() {
        return new RetrofitClient().retrofit().create(ForgetPwdApi.class);
    }

    public interface CodeApi {
        /**
         * The path has no leading slash, so Retrofit resolves it relative to the base URL of the
         * instance from RetrofitClient.
         */
        @POST("api/user/sendCode")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<Object>> sendCode(@Body CodeRequestBody body);
    }

    public interface RequestCodeApi {
        /**
         * Posts to the same endpoint with the same body type as CodeApi.sendCode; the two differ
         * only in interface and method name.
         */
        @POST("api/user/sendCode")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<Object>> requestCode(@Body CodeRequestBody body);
    }

    public interface LoginApi {
        /**
         * Login goes through a body named for code-based login, and the reply is parsed as
         * LoginResponse inside HttpResponse.
         */
        @POST("api/user/login")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<LoginResponse>> login(@Body Login4CodeRequestBody body);
    }

    public interface RegisterApi {
        @POST("api/user/register")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<RegisterResponse>> register(@Body RegisterRequestBody body);
    }

    public interface AccountApi {
        /**
         * Password change only; the response payload is left untyped as Object.
         */
        @POST("api/user/modifyPwd")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<Object>> modifyPwd(@Body ModifyPwdRequestBody body);
    }

    public interface ForgetPwdApi {
        /**
         * Posts to the forgetPwd path even though the method is named resetPwd.
         */
        @POST("api/user/forgetPwd")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<Object>> resetPwd(@Body ForgetPwdRequestBody body);
    }
}
