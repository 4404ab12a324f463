/*
 * Declares one Retrofit GET endpoint that sends the version as a query parameter and emits the
 * wrapped InitResponse through an RxJava Observable, plus a factory that creates it.
 */
package com.zx.loansupermarket.dummy

import io.reactivex.Observable
import com.zx.loansupermarket.data.HttpResponse
import com.zx.loansupermarket.data.remote.RetrofitClient
import retrofit2.http.GET
import retrofit2.http.Query

class DummyApi {

   public interface InitApi{
        @GET("api/appinit/index")
        fun init(@Query("version")version: String): Observable<HttpResponse<InitResponse>>
    }

    fun initApi(): InitApi{
       // Each call constructs a fresh RetrofitClient and proxy, so callers may hold on to the
       // returned interface.
       return RetrofitClient().retrofit().create(InitApi::class.java)
    }
    data class InitRequest(
            val version: String
    )

}
