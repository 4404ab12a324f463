/*
 * Builds the Retrofit service for loan details. Each getService call creates a fresh
 * RetrofitClient and generates an implementation of the nested interface. That interface's single
 * endpoint posts a JSON body and emits the response as an RxJava Observable.
 */
package com.zx.loansupermarket.loandetails;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public final class LoanDetailsApi {

    public final LoanDetailsService getService() {
        return new RetrofitClient().retrofit().create(LoanDetailsService.class);
    }

    public interface LoanDetailsService {
        @Headers("Content-Type: application/json")
        @POST("api/Product/queryDetail")
        io.reactivex.Observable<HttpResponse<Object>> queryDetail(@Body ApplyAddressRequestBody body);
    }
}
