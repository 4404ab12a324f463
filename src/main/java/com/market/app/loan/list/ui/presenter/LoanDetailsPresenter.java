package com.market.app.loan.list.ui.presenter;

import a.a.b.b_2;
import a.a.d.d_2;

import b.d.b.i;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.api.LoanMarketRetrofitClient;
import com.zx.loansupermarket.home.api.MarketApiManager;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.home.domain.PVResponse;
import com.zx.loansupermarket.loandetails.LoanListContract;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.loandetails.data.LoanListRequest;
import com.zx.loansupermarket.util.RxUtilsKt;

import java.util.List;

/**
 * The view is null before attachView and after onComplete, so every callback reads getView again.
 */
public final class LoanDetailsPresenter implements LoanListContract.LoanListPresenter {
    private LoanListContract.LoanListView view;
    private b_2 loanListCall;
    private b_2 addressCall;

    public final LoanListContract.LoanListView getView() {
        return this.view;
    }

    @Override
    public void loadLoanDetails(int page, int pageSize, String sorttype) {
        // Only the first page shows the loading state. Both callbacks clear it whatever the page.
        if (page == 1) {
            LoanListContract.LoanListView currentView = this.view;
            if (currentView != null) {
                currentView.setLoading(true);
            }
        }

        new MarketApiManager();

        this.loanListCall = RxUtilsKt.applySchedulers(
                LoanMarketRetrofitClient.Companion.instance()
                        .defaultRetrofit()
                        .a(MarketApiManager.LoanApi.class)
                        .loanList(new LoanListRequest(String.valueOf(pageSize), String.valueOf(page), sorttype)))
                .a(new d_2<HttpResponse<HomeLoanInfo>>() {
            @Override
            public final void a(HttpResponse<HomeLoanInfo> response) {
                // Loading is cleared before the status is checked, so it is cleared on every
                // outcome.
                LoanListContract.LoanListView currentView = LoanDetailsPresenter.this.getView();
                if (currentView != null) {
                    currentView.setLoading(false);
                }

                // Only the status "1" branch looks at data. The other branch shows the server's
                // info text.
                if (i.a((Object) response.getStatus(), (Object) "1")) {
                    List<HomeLoanInfo.ListEntity> list = response.getData().getList();
                    // A null list and an empty list both lead to the empty state.
                    if (list != null && !list.isEmpty()) {
                        LoanListContract.LoanListView listView = LoanDetailsPresenter.this.getView();
                        if (listView != null) {
                            listView.showLoanInfo(response.getData());
                        }
                    } else {
                        LoanListContract.LoanListView listView = LoanDetailsPresenter.this.getView();
                        if (listView != null) {
                            listView.showEmptyState();
                        }
                    }
                } else {
                    LoanListContract.LoanListView listView = LoanDetailsPresenter.this.getView();
                    if (listView != null) {
                        listView.showToast(response.getInfo());
                    }
                }

            }
        }, new d_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                // The throwable is not shown. The user sees a fixed failure toast.
                LoanListContract.LoanListView currentView = LoanDetailsPresenter.this.getView();
                if (currentView != null) {
                    currentView.setLoading(false);
                }

                currentView = LoanDetailsPresenter.this.getView();
                if (currentView != null) {
                    currentView.showToast("加载失败");
                }

            }
        });
    }

    @Override
    public void attachView(LoanListContract.LoanListView view) {
        // Replaces any earlier view. onComplete clears it.
        this.view = view;
    }

    @Override
    public void submitLoanRequest(String id, String mobile, String pingan_label, String userAgent) {
        LoanListContract.LoanListView currentView = this.view;
        if (currentView != null) {
            // This request uses the refreshing state, not loading. Both callbacks clear it.
            currentView.setRefreshing(true);
        }

        new MarketApiManager();

        this.addressCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion.instance()
                .defaultRetrofit()
                .a(MarketApiManager.ApplyAddressApi.class)
                .addressQJD(new ApplyAddressRequestBody(id, mobile, pingan_label, userAgent)))
                .a(new d_2<HttpResponse<PVResponse>>() {
                    @Override
                    public final void a(HttpResponse<PVResponse> response) {
                        LoanListContract.LoanListView currentView;
                        if (i.a((Object) response.getStatus(), (Object) "1")) {
                            currentView = LoanDetailsPresenter.this.getView();
                            if (currentView != null) {
                                // A successful submission sends an empty message.
                                currentView.showMessage("");
                            }
                        } else {
                            currentView = LoanDetailsPresenter.this.getView();
                            if (currentView != null) {
                                currentView.showToast("加载失败");
                            }
                        }

                        // Refreshing is turned off after the outcome is shown, for both status
                        // branches.
                        currentView = LoanDetailsPresenter.this.getView();
                        if (currentView != null) {
                            currentView.setRefreshing(false);
                        }

                    }
                }, new d_2<Throwable>() {
                    @Override
                    public final void a(Throwable it) {
                        LoanListContract.LoanListView currentView = LoanDetailsPresenter.this.getView();
                        if (currentView != null) {
                            currentView.setRefreshing(false);
                        }

                        currentView = LoanDetailsPresenter.this.getView();
                        if (currentView != null) {
                            currentView.showToast("加载失败");
                        }

                    }
                });
    }

    @Override
    public void onComplete() {
        // The view is cleared first, so callbacks that arrive during or after this call do nothing
        // visible. A call that was never started stays null and is skipped.
        this.view = (LoanListContract.LoanListView)null;
        if (this.loanListCall != null) {
            b_2 call = this.loanListCall;
            if (call == null) {
                i.a();
            }

            if (!call.b()) {
                b_2 activeCall = this.loanListCall;
                if (activeCall == null) {
                    i.a();
                }

                activeCall.a();
            }
        }

        if (this.addressCall != null) {
            b_2 call = this.addressCall;
            if (call == null) {
                i.a();
            }

            if (!call.b()) {
                b_2 activeCall = this.addressCall;
                if (activeCall == null) {
                    i.a();
                }

                activeCall.a();
            }
        }

    }
}
