/*
 * Loads pages of the loan list for a sort type and submits a product application, and reports both
 * to the attached LoanListView. attachView stores the view. loadLoanList and submitLoanRequest
 * each start one Retrofit call through applySchedulers and keep its Disposable in a field of their
 * own. onComplete drops the view and disposes both calls. A server status of "1" counts as
 * success, and any other status or a thrown error ends in a toast.
 */
package com.market.app.loan.list.ui.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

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
public final class LoanListPresenterImpl implements LoanListContract.LoanListPresenter {
    /**
     * Written only by attachView and onComplete, and read by every callback through getView.
     */
    private LoanListContract.LoanListView view;
    /**
     * Holds only the latest list request. Each loadLoanList call replaces it, and onComplete
     * disposes whatever it holds at that moment.
     */
    private Disposable loanListCall;
    /**
     * Holds the latest application request from submitLoanRequest, and is replaced the same way as
     * loanListCall.
     */
    private Disposable addressCall;

    /**
     * The anonymous callbacks call this when they run, so they see the view as it is then and not
     * the one present at subscribe time.
     */
    public final LoanListContract.LoanListView getView() {
        return this.view;
    }

    @Override
    public void loadLoanList(int page, int pageSize, String sorttype) {
        // Only the first page shows the loading state. Both callbacks clear it whatever the page.
        if (page == 1) {
            LoanListContract.LoanListView currentView = this.view;
            if (currentView != null) {
                currentView.onToggle(true);
            }
        }

        // The request body takes pageSize before page, both as decimal strings. For example, page
        // 2 with pageSize 20 sends ("20", "2", sorttype).
        this.loanListCall = RxUtilsKt.applySchedulers(
                LoanMarketRetrofitClient.Companion.instance()
                        .defaultRetrofit()
                        .create(MarketApiManager.LoanApi.class)
                        .loanList(new LoanListRequest(String.valueOf(pageSize), String.valueOf(page), sorttype)))
                .subscribe(new Consumer<HttpResponse<HomeLoanInfo>>() {
            @Override
            public final void accept(HttpResponse<HomeLoanInfo> response) {
                // Loading is cleared before the status is checked, so it is cleared on every
                // outcome.
                LoanListContract.LoanListView currentView = LoanListPresenterImpl.this.getView();
                if (currentView != null) {
                    currentView.onToggle(false);
                }

                // Only the status "1" branch looks at data. The other branch shows the server's
                // info text.
                if (Intrinsics.areEqual(response.getStatus(), "1")) {
                    List<HomeLoanInfo.ListEntity> list = response.getData().getList();
                    // A null list and an empty list both lead to the empty state.
                    if (list != null && !list.isEmpty()) {
                        LoanListContract.LoanListView listView = LoanListPresenterImpl.this.getView();
                        if (listView != null) {
                            // The whole HomeLoanInfo goes to the view, not just the list that was
                            // checked.
                            listView.showLoanInfo(response.getData());
                        }
                    } else {
                        LoanListContract.LoanListView listView = LoanListPresenterImpl.this.getView();
                        if (listView != null) {
                            listView.showEmptyState();
                        }
                    }
                } else {
                    LoanListContract.LoanListView listView = LoanListPresenterImpl.this.getView();
                    if (listView != null) {
                        listView.showToast(response.getInfo());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // The throwable is not shown. The user sees a fixed failure toast.
                LoanListContract.LoanListView currentView = LoanListPresenterImpl.this.getView();
                if (currentView != null) {
                    currentView.onToggle(false);
                }

                currentView = LoanListPresenterImpl.this.getView();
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

    /**
     * Sends the product id, mobile, label and user agent in one ApplyAddressRequestBody to
     * addressQJD. Only the response status is read, never the PVResponse payload.
     */
    @Override
    public void submitLoanRequest(String id, String mobile, String pingan_label, String userAgent) {
        LoanListContract.LoanListView currentView = this.view;
        if (currentView != null) {
            // This request uses the refreshing state, not loading. Both callbacks clear it.
            currentView.setRefreshing(true);
        }

        this.addressCall = RxUtilsKt.applySchedulers(LoanMarketRetrofitClient.Companion.instance()
                .defaultRetrofit()
                .create(MarketApiManager.ApplyAddressApi.class)
                .addressQJD(new ApplyAddressRequestBody(id, mobile, pingan_label, userAgent)))
                .subscribe(new Consumer<HttpResponse<PVResponse>>() {
                    @Override
                    public final void accept(HttpResponse<PVResponse> response) {
                        LoanListContract.LoanListView currentView;
                        // Intrinsics.areEqual treats a null status as not equal to "1", so a
                        // missing status goes to the failure toast.
                        if (Intrinsics.areEqual(response.getStatus(), "1")) {
                            currentView = LoanListPresenterImpl.this.getView();
                            if (currentView != null) {
                                // A successful submission sends an empty message.
                                currentView.showMessage("");
                            }
                        } else {
                            currentView = LoanListPresenterImpl.this.getView();
                            if (currentView != null) {
                                // A status other than "1" shows the same fixed toast as a network
                                // error, not the server's info text as loadLoanList does.
                                currentView.showToast("加载失败");
                            }
                        }

                        // Refreshing is turned off after the outcome is shown, for both status
                        // branches.
                        currentView = LoanListPresenterImpl.this.getView();
                        if (currentView != null) {
                            currentView.setRefreshing(false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // The error path turns refreshing off first and then shows the toast, the
                        // reverse of the order on the success path.
                        LoanListContract.LoanListView currentView = LoanListPresenterImpl.this.getView();
                        if (currentView != null) {
                            currentView.setRefreshing(false);
                        }

                        currentView = LoanListPresenterImpl.this.getView();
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
        this.view = null;
        // The throwNpe guards repeat the outer null check on the same field. Only a call that was
        // started and is not yet disposed gets disposed, which stops its callbacks from running.
        if (this.loanListCall != null) {
            Disposable call = this.loanListCall;
            if (call == null) {
                Intrinsics.throwNpe();
            }

            if (!call.isDisposed()) {
                Disposable activeCall = this.loanListCall;
                if (activeCall == null) {
                    Intrinsics.throwNpe();
                }

                activeCall.dispose();
            }
        }

        // The application call is handled on its own, so a null loanListCall does not skip this
        // step.
        if (this.addressCall != null) {
            Disposable call = this.addressCall;
            if (call == null) {
                Intrinsics.throwNpe();
            }

            if (!call.isDisposed()) {
                Disposable activeCall = this.addressCall;
                if (activeCall == null) {
                    Intrinsics.throwNpe();
                }

                activeCall.dispose();
            }
        }

    }
}
