/*
 * Maps one page's loan-list HTTP response to display info for an RxJava map step: apply casts and
 * calls toShowInfo, which parses paging numbers, then fills the shared item list with an optional
 * header and retyped recommended items.
 */
package com.market.app.loan.list.ui.presenter;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import com.torterex.hjtx.R;
import com.zx.loansupermarket.data.HttpResponse;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo;

import java.util.ArrayList;
import java.util.List;

final class LoanListMapper implements Function {
    final int page;

    public final ShowHomeLoanInfo toShowInfo(HttpResponse<HomeLoanInfo> response) {
        ArrayList<HomeLoanInfo.ListEntity> datas = new ArrayList<>();
        String allPageText = response.getData().getAll_page();
        if (allPageText == null) {
            Intrinsics.throwNpe();
        }
        // Paging text must be numeric: a null value throws NullPointerException, and non-numeric
        // text makes parseInt throw NumberFormatException.
        int allPage = Integer.parseInt(allPageText);
        int count = response.getData().getCount();
        String pageText = response.getData().getPage();
        if (pageText == null) {
            Intrinsics.throwNpe();
        }
        int currentPage = Integer.parseInt(pageText);

        // The returned info shares datas, which is filled below.
        ShowHomeLoanInfo info = new ShowHomeLoanInfo(allPage, count, currentPage, datas);
        if (response.getData() != null) {
            HomeLoanInfo data = response.getData();
            if (data != null) {
                List<HomeLoanInfo.ListEntity> list = data.getList();
                // Returns the info with an empty list, without a header, only when both list and
                // top_content are non-null and empty; a null list skips this check.
                if (list != null && list.isEmpty()) {
                    HomeLoanInfo topData = response.getData();
                    if (topData != null) {
                        List<HomeLoanInfo.ListEntity> topContent = topData.getTop_content();
                        if (topContent != null && topContent.isEmpty()) {
                            return info;
                        }
                    }
                }
            }
            HomeLoanInfo loanData = response.getData();
            // The first page starts with the recommendation section header.
            if (this.page == 1) {
                // For page 1 with three items, datas ends with four entries: the header, then the
                // three items.
                datas.add(new HomeLoanInfo.ListEntity("热门推荐", R.mipmap.home_hot_recommend_icon, HomeLoanInfo.ListEntity.Companion.getSECTION_TYPE(), HomeLoanInfo.ListEntity.Companion.getSECTION_TYPE_SPAN_SIZE()));
            }

            List<HomeLoanInfo.ListEntity> list = loanData.getList();
            if (list != null) {
                // Each item is mutated in place to the recommend type and span size before joining
                // datas; a null list leaves only the header, if any.
                for (HomeLoanInfo.ListEntity item : list) {
                    item.setItemType(HomeLoanInfo.ListEntity.Companion.getRECOMMEND_TYPE());
                    item.setSpan_size(HomeLoanInfo.ListEntity.Companion.getRECOMMEND_TYPE_SPAN_SIZE());
                    datas.add(item);
                }
            }
        }
        return info;
    }

    LoanListMapper(int page) {
        super();
        this.page = page;
    }

    @Override
    public Object apply(Object it) {
        return this.toShowInfo((HttpResponse<HomeLoanInfo>)it);
    }
}
