/*
 * Reuses HomeLoanPresenterImpl's loading, callbacks and disposal. It overrides only the first page
 * size, the endpoint and how rows are built.
 */
package com.zx.loansupermarket.home;

import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.api.ApiManager;
import com.zx.loansupermarket.home.api.CommonRequest;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * HomeRecommendFragment's list (api/Home/secondlist): recommended products only, ten a page.
 */
public final class HomeRecommendPresenterImpl extends HomeLoanPresenterImpl {

    @Override
    protected int firstPageSize() {
        return 10;
    }

    @Override
    protected Observable<HttpResponse<HomeLoanInfo>> request(CommonRequest body) {
        return new ApiManager().homeRecommendApi().loanInfo(body);
    }

    @Override
    protected List<HomeLoanInfo.ListEntity> toRows(HomeLoanInfo info) {
        // Items are passed on as the server sent them, with no type or span set and no heading
        // row. A null list becomes an empty one, so the page still renders.
        return info.getList() != null ? info.getList() : new ArrayList<HomeLoanInfo.ListEntity>();
    }
}
