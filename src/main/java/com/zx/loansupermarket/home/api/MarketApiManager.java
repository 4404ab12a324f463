/*
 * Groups the Retrofit interfaces for the loan market server: loan lists, recommendations, product
 * detail, banners, partner login, a scrolling case list and a version check. Relative paths
 * resolve against the base URL chosen in LoanMarketRetrofitClient.defaultRetrofit(), and every
 * method returns an Observable of HttpResponse.
 */
package com.zx.loansupermarket.home.api;

import io.reactivex.Observable;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.domain.Banner;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.home.domain.LoanMarketLoginRequest;
import com.zx.loansupermarket.home.domain.LoanMarketLoginResponse;
import com.zx.loansupermarket.home.domain.PVResponse;
import com.zx.loansupermarket.home.domain.VersionPlatform;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.loandetails.data.LoanListRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.List;

public final class MarketApiManager {

    /**
     * 获取api对象
     */
    private final <T> T provideLoanMarketApi() {
        // Reaches Retrofit through the shared LoanMarketRetrofitClient singleton and casts the
        // created proxy to whatever type the caller expects.
        return (T) LoanMarketRetrofitClient.Companion.instance().defaultRetrofit().create(Object.class);
    }


    public interface LoanApi {
        /**
         * loanInfo here and loanInfo in RecommendApi post to the same indexlist path; loanList
         * posts to newindexlist with a LoanListRequest body instead of CommonRequest.
         */
        @POST("index.php/api/h5/indexlist")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<HomeLoanInfo>> loanInfo(@Body CommonRequest body);

        @POST("index.php/api/h5/newindexlist")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<HomeLoanInfo>> loanList(@Body LoanListRequest body);
    }

    public interface RecommendApi {
        @POST("index.php/api/h5/indexlist")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<HomeLoanInfo>> loanInfo(@Body CommonRequest body);
    }

    public interface ApplyAddressApi {
        /**
         * Both methods send the same ApplyAddressRequestBody but to different paths. address
         * leaves the payload untyped as Object, while addressQJD parses it into PVResponse.
         */
        @POST("api/h5/queryDetail")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<Object>> address(@Body ApplyAddressRequestBody body);


        @POST("api/Product/queryDetail")
        @Headers("Content-Type: application/json")
        Observable<HttpResponse<PVResponse>> addressQJD(@Body ApplyAddressRequestBody body);
    }

    public interface LoanMarketIndexApi {
        /**
         * getBanners sends no Content-Type header, while the other GET calls here and in InitApi
         * send one even though they carry no body.
         */
        @GET("api/index/banner")
        Observable<HttpResponse<List<Banner>>> getBanners();

        @POST("api/register/partner_app_login")
        @Headers("Content-Type:application/json")
        Observable<HttpResponse<LoanMarketLoginResponse>> loanMarketLogin(@Body LoanMarketLoginRequest body);

        @GET("api/index/scrolist")
        @Headers("Content-Type:application/json")
        Observable<HttpResponse<List<String>>> getLoanCasesList();
    }

    public interface InitApi {
        @GET("api/Init/index")
        @Headers("Content-Type:application/json")
        Observable<HttpResponse<VersionPlatform>> updateVersion();
    }
}
