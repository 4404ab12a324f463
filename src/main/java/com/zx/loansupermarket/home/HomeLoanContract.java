/*
 * Declares the presenter and view for the paged home product lists. The presenter loads pages and
 * applies for a product. The view's default methods set the LoadingLayout status and then render,
 * so an implementation only needs to supply the layout and renderLoanInfo.
 */
package com.zx.loansupermarket.home;

import com.weavey.loading.lib.LoadingLayout;
import com.zx.loansupermarket.FlagListener;
import com.zx.loansupermarket.ResultCallback;
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo;

/**
 * Product lists of HomeLoanFragment and HomeRecommendFragment.
 */
public interface HomeLoanContract {

    interface HomeLoanPresenter extends ResultCallback<HomeLoanView> {
        void loadLoanInfo(int page, int pageSize);

        void applyAddress(String id, String mobile, String pingan_label, String userAgent);
    }

    interface HomeLoanView extends FlagListener {
        LoadingLayout getLoadingLayout();

        void renderLoanInfo(ShowHomeLoanInfo loanInfo);

        void setLoading(boolean loading);

        void showMessage(String address);

        default void showLoadError() {
            getLoadingLayout().setStatus(2);
        }

        /**
         * An implementation that overrides renderLoanInfo instead of this method keeps the status
         * change ahead of the rendering.
         */
        default void showLoanInfo(ShowHomeLoanInfo loanInfo) {
            getLoadingLayout().setStatus(0);
            renderLoanInfo(loanInfo);
        }
    }
}
