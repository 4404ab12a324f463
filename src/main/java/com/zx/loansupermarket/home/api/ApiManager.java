/*
 * Builds Retrofit service proxies for two home-page loan list endpoints. Each accessor makes a
 * fresh RetrofitClient and a new proxy on every call, and nothing is cached. Both interfaces POST
 * a CommonRequest as a JSON body and emit an Observable of HttpResponse wrapping HomeLoanInfo;
 * they differ only in path.
 */
package com.zx.loansupermarket.home.api;

import io.reactivex.Observable;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 页面api类
 */
public final class ApiManager {

    public final LoanApi homeLoanApi() {
        return new RetrofitClient().retrofit().create(LoanApi.class);
    }

    public final RecommendApi homeRecommendApi() {
        return new RetrofitClient().retrofit().create(RecommendApi.class);
    }

    public interface LoanApi {
        @POST("index.php/api/Home/querylist")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<HomeLoanInfo>> loanInfo(@Body CommonRequest body);
    }

    public interface RecommendApi {
        @POST("index.php/api/Home/secondlist")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<HomeLoanInfo>> loanInfo(@Body CommonRequest body);
    }
}
