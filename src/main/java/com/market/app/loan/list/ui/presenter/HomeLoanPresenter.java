package com.market.app.loan.list.ui.presenter;

import a.a.b.b_2;
import a.a.d.d_2;
import a.a.d.e_2;

import android.util.Log;

import b.d.b.i;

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
public final class HomeLoanPresenter implements HomePageContract.HomePagePresenter {
    private HomePageContract.HomePageView view;
    private b_2 loanListRefresh;
    private b_2 caseCall;
    private b_2 bannerCall;
    private b_2 addressCall;
    private b_2 loanListCall;

    public final HomePageContract.HomePageView getView() {
        return this.view;
    }

    @Override
    public void loadPageData(int page, int pageSize) {
        HomePageContract.HomePageView currentView = this.view;
        if (currentView != null) {
            // Unlike loading in the details presenter, this page loading state is shown for every
            // page.
            currentView.setPageLoading(true);
        }

        new MarketApiManager();

        // The sort type is fixed at "sort". LoanListMapper reshapes the response for this page
        // before the view sees it.
        this.loanListRefresh = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion.instance().defaultRetrofit().a(MarketApiManager.LoanApi.class).loanList(new LoanListRequest(String.valueOf(pageSize), String.valueOf(page), "sort")))
                .a((e_2) new LoanListMapper(page))
                .a(new d_2<ShowHomeLoanInfo>() {
            @Override
            public final void a(ShowHomeLoanInfo it) {
                HomePageContract.HomePageView currentView = HomeLoanPresenter.this.getView();
                if (currentView != null) {
                    currentView.setPageLoading(false);
                }

                // A first page holding no more than one entry is shown as empty.
                if (it.getDatas().size() <= 1 && page == 1) {
                    HomePageContract.HomePageView pageView = HomeLoanPresenter.this.getView();
                    if (pageView != null) {
                        // The mapper puts a header first on page 1, so a size of 1 means no loans:
                        // header 1 plus loans 0. A later page with no loans still goes to
                        // showLoanInfo.
                        pageView.showLoadError();
                    }
                } else {
                    HomePageContract.HomePageView pageView = HomeLoanPresenter.this.getView();
                    if (pageView != null) {
                        i.a(it, "it");
                        pageView.showLoanInfo(it);
                    }
                }

            }
        }, new d_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                // Logs under the tag "aa". The view gets the throwable's message, or a fixed text
                // when the message is null.
                Log.e("aa", String.valueOf(it.getMessage()));
                HomePageContract.HomePageView currentView = HomeLoanPresenter.this.getView();
                if (currentView != null) {
                    currentView.setPageLoading(false);
                }

                currentView = HomeLoanPresenter.this.getView();
                if (currentView != null) {
                    String message = it.getMessage();
                    currentView.showMessage(message == null ? "加载失败" : message);
                }

            }
        });
    }

    @Override
    public void attachView(HomePageContract.HomePageView view) {
        this.view = view;
    }

    @Override
    public void applyAddress(String id, String mobile, String pingan_label, String userAgent) {
        HomePageContract.HomePageView currentView = this.view;
        if (currentView != null) {
            // This request uses setLoading, which is separate from the page loading state.
            currentView.setLoading(true);
        }

        new MarketApiManager();

        this.addressCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion
                .instance()
                .defaultRetrofit()
                .a(MarketApiManager.ApplyAddressApi.class)
                .addressQJD(new ApplyAddressRequestBody(id, mobile, pingan_label, userAgent)))
                .a(new d_2<HttpResponse<PVResponse>>() {
            @Override
            public final void a(HttpResponse<PVResponse> response) {
                HomePageContract.HomePageView currentView;
                // A status other than "1" gets a fixed alert. Loading is cleared after either
                // branch.
                if (i.a((Object) response.getStatus(), (Object) "1")) {
                    currentView = HomeLoanPresenter.this.getView();
                    if (currentView != null) {
                        currentView.showPageView(response.getData());
                    }
                } else {
                    currentView = HomeLoanPresenter.this.getView();
                    if (currentView != null) {
                        currentView.showAlert("加载失败");
                    }
                }

                currentView = HomeLoanPresenter.this.getView();
                if (currentView != null) {
                    currentView.setLoading(false);
                }

            }
        }, new d_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                HomePageContract.HomePageView currentView = HomeLoanPresenter.this.getView();
                if (currentView != null) {
                    currentView.setLoading(false);
                }

                currentView = HomeLoanPresenter.this.getView();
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
        this.view = (HomePageContract.HomePageView)null;
        b_2 address = this.addressCall;
        if (address != null && !address.b()) {
            b_2 activeCall = this.addressCall;
            if (activeCall != null) {
                activeCall.a();
            }
        }

        b_2 banner = this.bannerCall;
        if (banner != null && !banner.b()) {
            b_2 activeCall = this.bannerCall;
            if (activeCall != null) {
                activeCall.a();
            }
        }

        b_2 cases = this.caseCall;
        if (cases != null && !cases.b()) {
            b_2 activeCall = this.caseCall;
            if (activeCall != null) {
                activeCall.a();
            }
        }

        b_2 loanList = this.loanListCall;
        if (loanList != null && !loanList.b()) {
            b_2 activeCall = this.loanListCall;
            if (activeCall != null) {
                activeCall.a();
            }
        }

        b_2 refresh = this.loanListRefresh;
        if (refresh != null && !refresh.b()) {
            b_2 activeCall = this.loanListRefresh;
            if (activeCall != null) {
                activeCall.a();
            }
        }

    }

    @Override
    public void loadBanners() {
        new MarketApiManager();

        this.bannerCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion.instance()
                .defaultRetrofit()
                .a(MarketApiManager.LoanMarketIndexApi.class).getBanners())
                .a(new d_2<HttpResponse<List<Banner>>>() {
            @Override
            public final void a(HttpResponse<List<Banner>> response) {
                if (i.a((Object) response.getStatus(), (Object) "1")) {
                    HomePageContract.HomePageView currentView = HomeLoanPresenter.this.getView();
                    if (currentView != null) {
                        currentView.showBanners(response.getData());
                    }
                } else {
                    // The view is not told about this failure.
                    Log.e("", "banner获取失败：" + response.getInfo());
                }

            }
        }, (d_2) BannerErrorLogger.INSTANCE);
    }

    @Override
    public void loadPageViews() {
        new MarketApiManager();

        // On every outcome the view gets a list of titles, and on failure that list is empty.
        this.caseCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion
                .instance()
                .defaultRetrofit()
                .a(MarketApiManager.LoanMarketIndexApi.class)
                .getLoanCasesList())
                .a(new d_2<HttpResponse<List<String>>>() {
            @Override
            public final void a(HttpResponse<List<String>> response) {
                HomePageContract.HomePageView currentView;
                if (i.a((Object) response.getStatus(), (Object) "1")) {
                    currentView = HomeLoanPresenter.this.getView();
                    if (currentView != null) {
                        currentView.showTitles(response.getData());
                    }
                } else {
                    currentView = HomeLoanPresenter.this.getView();
                    if (currentView != null) {
                        // A new list is built for each call, so views never share one.
                        currentView.showTitles((List)(new ArrayList()));
                    }

                    Log.e("", "获取失败：" + response.getInfo());
                }

            }
        }, new d_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                HomePageContract.HomePageView currentView = HomeLoanPresenter.this.getView();
                if (currentView != null) {
                    currentView.showTitles((List)(new ArrayList()));
                }

                Log.e("", "获取失败：" + it.getMessage());
            }
        });
    }
}
