/*
 * Submits a loan-details request for an id and mobile number and reports the outcome to the
 * attached view. attachView must come before submitApply for results to reach the screen.
 * onComplete clears the view and disposes the pending request, so every callback reads the view
 * field when it fires and skips a null view.
 */
package com.zx.loansupermarket.loandetails;

import kotlin.jvm.internal.Intrinsics;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.util.RxUtilsKt;

public final class LoanDetailsPresenterImpl implements LoanDetailsContract.LoanDetailsPresenter {
    /**
     * Holds the subscription of the latest submitApply so onComplete can cancel it; each call
     * replaces the stored reference.
     */
    private io.reactivex.disposables.Disposable submitDisposable;
    private LoanDetailsContract.LoanDetailsView view;


    @Override
    public void attachView(LoanDetailsContract.LoanDetailsView loanDetailsView) {
        // Throws for a null view, so the only way to detach is onComplete.
        Intrinsics.checkParameterIsNotNull(loanDetailsView, "view");
        this.view = loanDetailsView;
    }

    @Override
    public void submitApply(String id, String mobile) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        LoanDetailsApi api = new LoanDetailsApi();
        // The request body carries the id and mobile. applySchedulers wraps the Observable before
        // subscribing, and the returned Disposable is kept for onComplete.
        submitDisposable = RxUtilsKt.applySchedulers(api.getService().queryDetail(new ApplyAddressRequestBody(id, mobile)))
                .subscribe(new io.reactivex.functions.Consumer<HttpResponse<Object>>() {
                    @Override
                    public final void accept(HttpResponse<Object> it) {
                        // Success requires the status to equal the string "1" exactly; any other
                        // value, including null, goes to the error branch.
                        if (Intrinsics.areEqual(it.getStatus(), "1")) {
                            LoanDetailsContract.LoanDetailsView view1 = LoanDetailsPresenterImpl.this.view;
                            if (view1 != null) {
                                view1.showMessage("");
                            }
                        } else {
                            LoanDetailsContract.LoanDetailsView view1 = LoanDetailsPresenterImpl.this.view;
                            if (view1 != null) {
                                view1.showError("加载失败");
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // Transport or parsing failures show the same fixed error text as a status
                        // other than "1".
                        LoanDetailsContract.LoanDetailsView view1 = LoanDetailsPresenterImpl.this.view;
                        if (view1 != null) {
                            view1.showError("加载失败");
                        }
                    }
                });
    }

    @Override
    public void onComplete() {
        // The view is cleared first, so any callback that still arrives finds null and does
        // nothing.
        this.view = null;
        if (this.submitDisposable != null && !this.submitDisposable.isDisposed()) {
            this.submitDisposable.dispose();
        }
    }
}
