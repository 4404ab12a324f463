package com.zx.loansupermarket.loandetails;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;

import e.c.k;
import e.c.o;

public final class LoanDetailsApi {

    /**
     * Each call builds a new RetrofitClient and service, so callers never share one instance.
     */
    public final LoanDetailsService getService() {
        return new RetrofitClient().reftrofit().a(LoanDetailsService.class);
    }

    public interface LoanDetailsService {
        /**
         * The body is sent as JSON, and the response payload stays untyped as Object.
         */
        @k(a = "Content-Type: application/json")
        @o(a = "api/Product/queryDetail")
        a.a.e_2<HttpResponse<Object>> queryDetail(@e.c.a_2 ApplyAddressRequestBody body);
    }
}
