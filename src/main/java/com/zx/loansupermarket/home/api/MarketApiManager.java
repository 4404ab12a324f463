package com.zx.loansupermarket.home.api;

import a.a.e_2;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.domain.Banner;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.home.domain.LoanMarketLoginRequest;
import com.zx.loansupermarket.home.domain.LoanMarketLoginResponse;
import com.zx.loansupermarket.home.domain.PVResponse;
import com.zx.loansupermarket.home.domain.VersionPlatform;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.loandetails.data.LoanListRequest;

import e.c.a_2;
import e.c.f;
import e.c.k;
import e.c.o;

import java.util.List;

/**
 * Endpoint interfaces whose paths are relative to the base URL of the client that builds them.
 */
public final class MarketApiManager {

    /**
     * 获取api对象
     */
    private final <T> T provideLoanMarketApi() {
        return (T) LoanMarketRetrofitClient.Companion.instance().defaultRetrofit().a(Object.class);
    }


    public interface LoanApi {
        @o(a = "index.php/api/h5/indexlist")
        @k(a = "Content-Type: application/json")
        e_2<HttpResponse<HomeLoanInfo>> loanInfo(@a_2 CommonRequest body);

        /**
         * Same path prefix as loanInfo, but takes LoanListRequest instead of CommonRequest.
         */
        @o(a = "index.php/api/h5/newindexlist")
        @k(a = "Content-Type: application/json")
        e_2<HttpResponse<HomeLoanInfo>> loanList(@a_2 LoanListRequest body);
    }

    /**
     * Same path and types as LoanApi.loanInfo.
     */
    public interface RecommendApi {
        @o(a = "index.php/api/h5/indexlist")
        @k(a = "Content-Type: application/json")
        e_2<HttpResponse<HomeLoanInfo>> loanInfo(@a_2 CommonRequest body);
    }

    /**
     * These paths omit the index.php prefix used by LoanApi, so against the same base URL they
     * resolve elsewhere.
     */
    public interface ApplyAddressApi {
        @o(a = "api/h5/queryDetail")
        @k(a = "Content-Type: application/json")
        e_2<HttpResponse<Object>> address(@a_2 ApplyAddressRequestBody body);


        /**
         * Takes the same body as address but has its own path and a typed PVResponse result.
         */
        @o(a = "api/Product/queryDetail")
        @k(a = "Content-Type: application/json")
        e_2<HttpResponse<PVResponse>> addressQJD(@a_2 ApplyAddressRequestBody body);
    }

    public interface LoanMarketIndexApi {
        @f(a = "api/index/banner")
        e_2<HttpResponse<List<Banner>>> getBanners();

        /**
         * Header written without a space after the colon, unlike the headers in the interfaces
         * above.
         */
        @o(a = "api/register/partner_app_login")
        @k(a = "Content-Type:application/json")
        e_2<HttpResponse<LoanMarketLoginResponse>> loanMarketLogin(@a_2 LoanMarketLoginRequest body);

        @f(a = "api/index/scrolist")
        @k(a = "Content-Type:application/json")
        e_2<HttpResponse<List<String>>> getLoanCasesList();
    }

    public interface InitApi {
        @f(a = "api/Init/index")
        @k(a = "Content-Type:application/json")
        e_2<HttpResponse<VersionPlatform>> updateVersion();
    }
}
