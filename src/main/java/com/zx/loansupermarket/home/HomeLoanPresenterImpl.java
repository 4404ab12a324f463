/*
 * Loads the home product list and applies for a product on behalf of a HomeLoanView. attachView
 * stores the view and requests page 1 at firstPageSize. request and toRows are the hooks that
 * choose the endpoint and build the rows, and a subclass overrides them. Each response is checked
 * for a detached view and then for status "1" with non-null data, and the result is wrapped in a
 * ShowHomeLoanInfo. onComplete clears the view and disposes both calls.
 */
package com.zx.loansupermarket.home;

import com.torterex.hjtx.R;
import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.api.ApiManager;
import com.zx.loansupermarket.home.api.CommonRequest;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo;
import com.zx.loansupermarket.loandetails.LoanDetailsApi;
import com.zx.loansupermarket.loandetails.data.ApplyAddressRequestBody;
import com.zx.loansupermarket.util.RxUtilsKt;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * HomeLoanFragment's list (api/Home/querylist): the top products, the section heading, then the
 * recommended products. The first page loads as soon as a view is attached.
 */
public class HomeLoanPresenterImpl implements HomeLoanContract.HomeLoanPresenter {
    private HomeLoanContract.HomeLoanView view;
    private Disposable loanInfoCall;
    private Disposable addressCall;

    /**
     * Used only for the load that attachView starts. Later loadLoanInfo calls pass their own size.
     */
    protected int firstPageSize() {
        return 40;
    }

    /**
     * loadLoanInfo subscribes to whatever Observable this returns, through applySchedulers.
     */
    protected Observable<HttpResponse<HomeLoanInfo>> request(CommonRequest body) {
        return new ApiManager().homeLoanApi().loanInfo(body);
    }

    /**
     * Tags and orders the rows in place. For example, 2 top items and 3 list items give 6 rows,
     * with the heading at index 2. A null top or list is skipped, but the heading row is always
     * added.
     */
    protected List<HomeLoanInfo.ListEntity> toRows(HomeLoanInfo info) {
        List<HomeLoanInfo.ListEntity> rows = new ArrayList<>();
        if (info.getTop_content() != null) {
            for (HomeLoanInfo.ListEntity item : info.getTop_content()) {
                item.setItemType(HomeLoanInfo.ListEntity.TOP_TYPE);
                item.setSpan_size(HomeLoanInfo.ListEntity.Companion.getTOP_TYPE_SPAN_SIZE());
                rows.add(item);
            }
        }
        rows.add(new HomeLoanInfo.ListEntity("热门推荐", R.mipmap.home_hot_recommend_icon, HomeLoanInfo.ListEntity.SECTION_TYPE, HomeLoanInfo.ListEntity.Companion.getSECTION_TYPE_SPAN_SIZE()));
        if (info.getList() != null) {
            for (HomeLoanInfo.ListEntity item : info.getList()) {
                item.setItemType(HomeLoanInfo.ListEntity.RECOMMEND_TYPE);
                item.setSpan_size(HomeLoanInfo.ListEntity.Companion.getRECOMMEND_TYPE_SPAN_SIZE());
                rows.add(item);
            }
        }
        return rows;
    }

    @Override
    public void attachView(HomeLoanContract.HomeLoanView view) {
        this.view = view;
        loadLoanInfo(1, firstPageSize());
    }

    @Override
    public void loadLoanInfo(final int page, int pageSize) {
        if (view != null) {
            view.onToggle(true);
        }
        // CommonRequest takes pageSize first and then page.
        this.loanInfoCall = RxUtilsKt.applySchedulers(request(new CommonRequest(pageSize, page)))
                .subscribe(new Consumer<HttpResponse<HomeLoanInfo>>() {
                    @Override
                    public void accept(HttpResponse<HomeLoanInfo> response) {
                        if (view == null) {
                            return;
                        }
                        view.onToggle(false);
                        // A non-numeric all_page makes parseInt throw inside this consumer. RxJava
                        // then routes the exception to the error consumer, which shows the load
                        // error.
                        HomeLoanInfo info = response.getData();
                        if ("1".equals(response.getStatus()) && info != null) {
                            // page is final so the result records which page it belongs to. Page 3
                            // yields ShowHomeLoanInfo(allPages, count, 3, rows).
                            view.showLoanInfo(new ShowHomeLoanInfo(Integer.parseInt(info.getAll_page()), info.getCount(), page, toRows(info)));
                        } else {
                            // Both a status other than "1" and a missing data object end up here.
                            view.showLoadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) {
                        if (view != null) {
                            view.onToggle(false);
                            view.showLoadError();
                        }
                    }
                });
    }

    @Override
    public void applyAddress(String id, String mobile, String pingan_label, String userAgent) {
        // setLoading wraps the request, and both callbacks turn it off unless the view has been
        // detached.
        if (view != null) {
            view.setLoading(true);
        }
        // Calls LoanDetailsApi's queryDetail with an ApplyAddressRequestBody. Only the response
        // status is read.
        this.addressCall = RxUtilsKt.applySchedulers(new LoanDetailsApi().getService().queryDetail(new ApplyAddressRequestBody(id, mobile, pingan_label, userAgent)))
                .subscribe(new Consumer<HttpResponse<Object>>() {
                    @Override
                    public void accept(HttpResponse<Object> response) {
                        if (view == null) {
                            return;
                        }
                        view.setLoading(false);
                        if ("1".equals(response.getStatus())) {
                            // Success is signalled to the view with an empty message string.
                            view.showMessage("");
                        } else {
                            view.showLoadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) {
                        if (view != null) {
                            view.setLoading(false);
                            view.showLoadError();
                        }
                    }
                });
    }

    @Override
    public void onComplete() {
        // Cleared before disposing, so a callback that runs anyway sees null at its first check
        // and returns.
        this.view = null;
        if (loanInfoCall != null && !loanInfoCall.isDisposed()) {
            loanInfoCall.dispose();
        }
        if (addressCall != null && !addressCall.isDisposed()) {
            addressCall.dispose();
        }
    }
}
