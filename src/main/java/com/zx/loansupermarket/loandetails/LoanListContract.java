/*
 * Describes the loan-list screen. The presenter submits loan requests with a location and loads
 * pages of loans for a sort type. The view renders loan info and switches its LoadingLayout
 * between states. The default methods delegate to the nested helper, which sets the layout status
 * before rendering.
 */
package com.zx.loansupermarket.loandetails;

import kotlin.jvm.internal.Intrinsics;

import com.weavey.loading.lib.LoadingLayout;
import com.zx.loansupermarket.FlagListener;
import com.zx.loansupermarket.ResultCallback;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;

public interface LoanListContract {
    public interface LoanListPresenter extends ResultCallback<LoanListView> {
        void submitLoanRequest(String id, String mobile,String latitude,String longitude);
        void loadLoanList(int page, int pageSize, String sortType);
    }

    public interface LoanListView extends FlagListener {
        void renderLoanInfo(HomeLoanInfo homeLoanInfo);
        default void showEmptyState() {
            LoanListViewHelper.showEmptyState(this);
        }

        void showToast(String str);

        default void showLoanInfo(HomeLoanInfo homeLoanInfo) {
            LoanListViewHelper.showLoanInfoState(this, homeLoanInfo);
        }

        void showMessage(String str);

        void setRefreshing(boolean flag);

        LoadingLayout getLoadingLayout();

        public final class LoanListViewHelper {
            public static void showEmptyState(final LoanListView v) {
                // getLoadingLayout must return a non-null layout, because it is dereferenced here
                // without a check.
                v.getLoadingLayout().setStatus(1);
            }

            public static void showLoanInfoState(final LoanListView v, HomeLoanInfo loanInfo) {
                // A null loanInfo throws here, before the layout status is changed.
                Intrinsics.checkParameterIsNotNull(loanInfo, "loanInfo");
                // The status is set before renderLoanInfo, so the layout is already in its content
                // state when the info is drawn.
                v.getLoadingLayout().setStatus(0);
                v.renderLoanInfo(loanInfo);
            }

        }
    }
}
