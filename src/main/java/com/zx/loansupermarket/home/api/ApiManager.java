package com.zx.loansupermarket.home.api;

import a.a.e_2;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.data.remote.RetrofitClient;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;

import e.c.a_2;
import e.c.k;
import e.c.o;

/**
 * 页面api类
 */
public final class ApiManager {

    /**
     * Each call constructs a new RetrofitClient; nothing is cached here.
     */
    public final LoanApi homeLoanApi() {
        return new RetrofitClient().reftrofit().a(LoanApi.class);
    }

    public final RecommendApi homeRecommendApi() {
        return new RetrofitClient().reftrofit().a(RecommendApi.class);
    }

    /**
     * Home list endpoint; RecommendApi differs only in its path and shares request and response
     * types.
     */
    public interface LoanApi {
        @o(a = "index.php/api/Home/querylist")
        @k(a = "Content-Type: application/json")
        e_2<HttpResponse<HomeLoanInfo>> loanInfo(@a_2 CommonRequest body);
    }

    public interface RecommendApi {
        @o(a = "index.php/api/Home/secondlist")
        @k(a = "Content-Type: application/json")
        e_2<HttpResponse<HomeLoanInfo>> loanInfo(@a_2 CommonRequest body);
    }
}
