/*
 * Supplies the Retrofit proxy for the personal-centre feedback endpoint. Each call to create
 * builds a new RetrofitClient, and the proxy posts a FeedbackRequest as JSON.
 */
package com.zx.loansupermarket.personal;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.personal.data.FeedbackRequest;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 个人中心api类
 */
public final class PersonalApi {

    public final FeedbackApi create() {
        return new RetrofitClient().retrofit().create(FeedbackApi.class);
    }

    public interface FeedbackApi {
        @POST("api/user/feedback")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<Object>> feedback(@Body FeedbackRequest body);
    }
}
