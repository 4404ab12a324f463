package com.zx.loansupermarket.loandetails;

import b.d.b.i;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.util.RxUtilsKt;

/**
 * Submits one apply request and reports its result to the view only while a view is attached.
 */
public final class LoanDetailsPresenterImpl implements LoanDetailsContract.LoanDetailsPresenter {
    /**
     * Only the most recent request is kept here, so onComplete can reach only that one.
     */
    private a.a.b.b_2 submitDisposable;
    private LoanDetailsContract.LoanDetailsView view;


    @Override
    public void attachView(LoanDetailsContract.LoanDetailsView loanDetailsView) {
        i.b(loanDetailsView, "view");
        this.view = loanDetailsView;
    }

    @Override
    public void submitApply(String id, String mobile) {
        i.b(id, "id");
        i.b(mobile, "mobile");
        LoanDetailsApi api = new LoanDetailsApi();
        // The request body takes the id and mobile; its remaining arguments are fixed.
        submitDisposable = RxUtilsKt.applySchedulers(api.getService().queryDetail(new ApplyAddressRequestBody(id, mobile,null,null,12,null)))
                .a(new a.a.d.d_2<HttpResponse<Object>>() {
                    @Override
                    public final void a(HttpResponse<Object> it) {
                        // Only the string status "1" counts as success, and any other status goes
                        // to showError.
                        if (i.a((Object) it.getStatus(), (Object) "1")) {
                            LoanDetailsContract.LoanDetailsView view1 = LoanDetailsPresenterImpl.this.view;
                            if (view1 != null) {
                                // On success the view receives an empty message, not text from the
                                // server.
                                view1.showMessage("");
                            }
                        } else {
                            LoanDetailsContract.LoanDetailsView view1 = LoanDetailsPresenterImpl.this.view;
                            if (view1 != null) {
                                view1.showError("加载失败");
                            }
                        }
                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public final void a(Throwable throwable) {
                        // A failed call shows the same fixed message as a non-"1" status, so the
                        // two cases look identical to the user.
                        LoanDetailsContract.LoanDetailsView view1 = LoanDetailsPresenterImpl.this.view;
                        if (view1 != null) {
                            view1.showError("加载失败");
                        }
                    }
                });
    }

    @Override
    public void onComplete() {
        // The view is cleared before disposing, so any callback that still arrives sees null and
        // does nothing.
        this.view = (LoanDetailsContract.LoanDetailsView) null;
        if (this.submitDisposable != null && !this.submitDisposable.b()) {
            this.submitDisposable.a();
        }
    }
}
