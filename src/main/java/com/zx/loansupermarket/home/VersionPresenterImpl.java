/*
 * Requests the current version info on each checkVersion call and passes it to the attached
 * HomeContract.View. Status "1" delivers the data. Any other status or an error is only logged
 * under the UpdateVersion tag, so the view hears nothing on failure. onComplete drops the view and
 * disposes the pending call.
 */
package com.zx.loansupermarket.home;

import android.util.Log;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.api.LoanMarketRetrofitClient;
import com.zx.loansupermarket.home.api.MarketApiManager;
import com.zx.loansupermarket.home.domain.VersionPlatform;
import com.zx.loansupermarket.util.RxUtilsKt;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Asks api/Init/index for the newest versions and hands them to the home screen.
 */
public final class VersionPresenterImpl implements HomeContract.Presenter {
    private HomeContract.View view;
    private Disposable versionCall;

    @Override
    public void attachView(HomeContract.View view) {
        this.view = view;
    }

    @Override
    public void checkVersion() {
        this.versionCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion.instance()
                .defaultRetrofit()
                .create(MarketApiManager.InitApi.class)
                .updateVersion())
                .subscribe(new Consumer<HttpResponse<VersionPlatform>>() {
                    @Override
                    public void accept(HttpResponse<VersionPlatform> response) {
                        // The status is checked before the view. A response with another status is
                        // logged even with no view attached, while a successful one is dropped
                        // when the view is gone.
                        if ("1".equals(response.getStatus())) {
                            if (view != null) {
                                view.showVersion(response.getData());
                            }
                        } else {
                            Log.e("UpdateVersion", "版本获取失败：" + response.getInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) {
                        // getMessage may be null, and string concatenation then prints it as
                        // "null".
                        Log.e("UpdateVersion", "版本获取失败：" + it.getMessage());
                    }
                });
    }

    @Override
    public void onComplete() {
        // Cleared first, so a response that arrives before disposal takes effect is dropped.
        this.view = null;
        if (this.versionCall != null && !this.versionCall.isDisposed()) {
            this.versionCall.dispose();
        }
    }
}
