/*
 * Presenter for the home page. attachView stores the view, and loadPageData, applyAddress,
 * loadBanners and loadLoanCases each create a Retrofit API from the shared client, run the call
 * through RxUtilsKt.applySchedulers, subscribe with a success and an error consumer, and keep the
 * Disposable in a field. Every callback reads the view again through getView when it runs, so a
 * call made before attachView or finishing after onComplete updates nothing. A status of "1" is
 * the success code on every endpoint that checks one.
 */
package com.market.app.loan.list.ui.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.HomePageContract;
import com.zx.loansupermarket.home.api.LoanMarketRetrofitClient;
import com.zx.loansupermarket.home.api.MarketApiManager;
import com.zx.loansupermarket.home.domain.Banner;
import com.zx.loansupermarket.home.domain.PVResponse;
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.loandetails.data.LoanListRequest;
import com.zx.loansupermarket.util.RxUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * All five stored calls are handled in onComplete. Callbacks check for a null view because of it.
 */
public final class HomeIndexPresenterImpl implements HomePageContract.HomePagePresenter {
    /**
     * Null before attachView and after onComplete; the only way callbacks reach the screen.
     */
    private HomePageContract.HomePageView view;
    /**
     * Subscription of loadPageData, disposed in onComplete with the others.
     */
    private Disposable loanListRefresh;
    private Disposable caseCall;
    private Disposable bannerCall;
    private Disposable addressCall;
    private Disposable loanListCall;

    /**
     * Callbacks call this on each use, so they see a view attached or cleared after the request
     * started.
     */
    public final HomePageContract.HomePageView getView() {
        return this.view;
    }

    @Override
    public void loadPageData(int page, int pageSize) {
        // Both numbers go to LoanListRequest as strings, size first: page 2 of 10 sends ("10",
        // "2", "sort").
        HomePageContract.HomePageView currentView = this.view;
        if (currentView != null) {
            // Unlike loading in LoanListPresenterImpl, this page loading state is shown for every
            // page.
            currentView.onToggle(true);
        }

        // The sort type is fixed at "sort". LoanListMapper reshapes the response for this page
        // before the view sees it.
        this.loanListRefresh = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion.instance().defaultRetrofit().create(MarketApiManager.LoanApi.class).loanList(new LoanListRequest(String.valueOf(pageSize), String.valueOf(page), "sort")))
                .map(new LoanListMapper(page))
                .subscribe(new Consumer<ShowHomeLoanInfo>() {
            @Override
            public final void accept(ShowHomeLoanInfo it) {
                HomePageContract.HomePageView currentView = HomeIndexPresenterImpl.this.getView();
                if (currentView != null) {
                    // Loading is turned off before the result is classified, so it ends for both
                    // the empty and the filled case.
                    currentView.onToggle(false);
                }

                // A first page holding no more than one entry is shown as empty.
                if (it.getDatas().size() <= 1 && page == 1) {
                    HomePageContract.HomePageView pageView = HomeIndexPresenterImpl.this.getView();
                    if (pageView != null) {
                        // The mapper puts a header first on page 1, so a size of 1 means no loans:
                        // header 1 plus loans 0. A later page with no loans still goes to
                        // showLoanInfo.
                        pageView.showLoadError();
                    }
                } else {
                    // Every later page reaches here, even one with an empty list; page 1 reaches
                    // here only with two or more entries.
                    HomePageContract.HomePageView pageView = HomeIndexPresenterImpl.this.getView();
                    if (pageView != null) {
                        // RxJava 2 never emits null, so this Kotlin check passes; it would throw
                        // IllegalStateException only for a null value.
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        pageView.showLoanInfo(it);
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Logs under the tag "aa". The view gets the throwable's message, or a fixed text
                // when the message is null.
                Log.e("aa", String.valueOf(it.getMessage()));
                // Loading is cleared before the message, so the view leaves its loading state on
                // failure too.
                HomePageContract.HomePageView currentView = HomeIndexPresenterImpl.this.getView();
                if (currentView != null) {
                    currentView.onToggle(false);
                }

                currentView = HomeIndexPresenterImpl.this.getView();
                if (currentView != null) {
                    String message = it.getMessage();
                    currentView.showMessage(message == null ? "加载失败" : message);
                }

            }
        });
    }

    @Override
    public void attachView(HomePageContract.HomePageView view) {
        // Replaces any earlier view; onComplete is the only place it is cleared.
        this.view = view;
    }

    @Override
    public void applyAddress(String id, String mobile, String pingan_label, String userAgent) {
        HomePageContract.HomePageView currentView = this.view;
        if (currentView != null) {
            // This request uses setLoading, which is separate from the page loading state.
            currentView.setLoading(true);
        }

        // The four arguments form one ApplyAddressRequestBody in the order given, sent through the
        // address API's addressQJD call.
        this.addressCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion
                .instance()
                .defaultRetrofit()
                .create(MarketApiManager.ApplyAddressApi.class)
                .addressQJD(new ApplyAddressRequestBody(id, mobile, pingan_label, userAgent)))
                .subscribe(new Consumer<HttpResponse<PVResponse>>() {
            @Override
            public final void accept(HttpResponse<PVResponse> response) {
                // Intrinsics.areEqual compares null-safely, so a null status takes the alert
                // branch instead of throwing.
                HomePageContract.HomePageView currentView;
                // A status other than "1" gets a fixed alert. Loading is cleared after either
                // branch.
                if (Intrinsics.areEqual(response.getStatus(), "1")) {
                    currentView = HomeIndexPresenterImpl.this.getView();
                    if (currentView != null) {
                        currentView.showPageView(response.getData());
                    }
                } else {
                    currentView = HomeIndexPresenterImpl.this.getView();
                    if (currentView != null) {
                        currentView.showAlert("加载失败");
                    }
                }

                currentView = HomeIndexPresenterImpl.this.getView();
                if (currentView != null) {
                    currentView.setLoading(false);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // On a transport or parsing error the loading flag is cleared first, then the
                // alert is shown.
                HomePageContract.HomePageView currentView = HomeIndexPresenterImpl.this.getView();
                if (currentView != null) {
                    currentView.setLoading(false);
                }

                // getView is read again rather than reusing the local, as in the other callbacks.
                currentView = HomeIndexPresenterImpl.this.getView();
                if (currentView != null) {
                    String message = it.getMessage();
                    // Unlike the status failure above, this alert shows the exception message when
                    // there is one.
                    currentView.showAlert(message == null ? "加载失败" : message);
                }

            }
        });
    }

    @Override
    public void onComplete() {
        // The view is cleared before the calls are released, so late callbacks find no view.
        this.view = null;
        // Each block disposes a call only when one was started and is still live. Fields are not
        // cleared, so a second onComplete finds them disposed and does nothing.
        Disposable address = this.addressCall;
        if (address != null && !address.isDisposed()) {
            // The field is read a second time; on a single thread it is the same object just
            // checked.
            Disposable activeCall = this.addressCall;
            if (activeCall != null) {
                activeCall.dispose();
            }
        }

        // The same check-then-dispose step repeats for each stored call; each call is independent,
        // so their order does not matter.
        Disposable banner = this.bannerCall;
        if (banner != null && !banner.isDisposed()) {
            Disposable activeCall = this.bannerCall;
            if (activeCall != null) {
                activeCall.dispose();
            }
        }

        Disposable cases = this.caseCall;
        if (cases != null && !cases.isDisposed()) {
            Disposable activeCall = this.caseCall;
            if (activeCall != null) {
                activeCall.dispose();
            }
        }

        Disposable loanList = this.loanListCall;
        if (loanList != null && !loanList.isDisposed()) {
            Disposable activeCall = this.loanListCall;
            if (activeCall != null) {
                activeCall.dispose();
            }
        }

        Disposable refresh = this.loanListRefresh;
        if (refresh != null && !refresh.isDisposed()) {
            Disposable activeCall = this.loanListRefresh;
            if (activeCall != null) {
                activeCall.dispose();
            }
        }

    }

    @Override
    public void loadBanners() {
        // Errors raised by the call go to the shared BannerErrorLogger.INSTANCE consumer instead
        // of a consumer written here.
        this.bannerCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion.instance()
                .defaultRetrofit()
                .create(MarketApiManager.LoanMarketIndexApi.class).getBanners())
                .subscribe(new Consumer<HttpResponse<List<Banner>>>() {
            @Override
            public final void accept(HttpResponse<List<Banner>> response) {
                // A null status takes the logging branch, since areEqual compares null-safely.
                if (Intrinsics.areEqual(response.getStatus(), "1")) {
                    HomePageContract.HomePageView currentView = HomeIndexPresenterImpl.this.getView();
                    if (currentView != null) {
                        // The banner list is passed as received, with no check for null or empty.
                        currentView.showBanners(response.getData());
                    }
                } else {
                    // The view is not told about this failure.
                    Log.e("", "banner获取失败：" + response.getInfo());
                }

            }
        }, BannerErrorLogger.INSTANCE);
    }

    @Override
    public void loadLoanCases() {
        // On every outcome the view gets a list of titles, and on failure that list is empty.
        this.caseCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion
                .instance()
                .defaultRetrofit()
                .create(MarketApiManager.LoanMarketIndexApi.class)
                .getLoanCasesList())
                .subscribe(new Consumer<HttpResponse<List<String>>>() {
            @Override
            public final void accept(HttpResponse<List<String>> response) {
                HomePageContract.HomePageView currentView;
                if (Intrinsics.areEqual(response.getStatus(), "1")) {
                    currentView = HomeIndexPresenterImpl.this.getView();
                    if (currentView != null) {
                        currentView.showTitles(response.getData());
                    }
                } else {
                    currentView = HomeIndexPresenterImpl.this.getView();
                    if (currentView != null) {
                        // A new list is built for each call, so views never share one.
                        currentView.showTitles(new ArrayList<>());
                    }

                    // Logs with an empty tag and the response's info text, after the view has
                    // already had its empty list.
                    Log.e("", "获取失败：" + response.getInfo());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                HomePageContract.HomePageView currentView = HomeIndexPresenterImpl.this.getView();
                if (currentView != null) {
                    // Errors end the same way as a failed status: an empty title list, then a log
                    // line with the throwable's message.
                    currentView.showTitles(new ArrayList<>());
                }

                Log.e("", "获取失败：" + it.getMessage());
            }
        });
    }
}
