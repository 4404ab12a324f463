/*
 * Declares the home page presenter and its view. The presenter loads grid pages, banners and
 * loan-case titles and applies for a product, and the view receives each result. The default
 * methods switch the view's LoadingLayout status. showLoadedState also hands the data to
 * renderLoanInfo, so a view can route showLoanInfo through it.
 */
package com.zx.loansupermarket.home;

import com.weavey.loading.lib.LoadingLayout;
import com.zx.loansupermarket.FlagListener;
import com.zx.loansupermarket.ResultCallback;
import com.zx.loansupermarket.home.domain.Banner;
import com.zx.loansupermarket.home.domain.PVResponse;
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo;

import java.util.List;

/**
 * Market home page: banners, case titles and the paged product grid.
 */
public interface HomePageContract {

    interface HomePagePresenter extends ResultCallback<HomePageView> {
        void loadPageData(int page, int pageSize);

        void applyAddress(String id, String mobile, String pingan_label, String userAgent);

        void loadBanners();

        void loadLoanCases();
    }

    interface HomePageView extends FlagListener {
        LoadingLayout getLoadingLayout();

        void showPageView(PVResponse product);

        void showLoanInfo(ShowHomeLoanInfo loanInfo);

        void showMessage(String msg);

        void showBanners(List<Banner> banners);

        void showLoadError();

        void renderLoanInfo(ShowHomeLoanInfo loanInfo);

        void showAlert(String msg);

        void showTitles(List<String> loancases);

        void setLoading(boolean loading);

        default void showEmptyState() {
            getLoadingLayout().setStatus(1);
        }

        /**
         * msg is ignored here, and only the layout status changes.
         */
        default void showErrorState(String msg) {
            getLoadingLayout().setStatus(2);
        }

        default void showLoadedState(ShowHomeLoanInfo loanInfo) {
            getLoadingLayout().setStatus(0);
            renderLoanInfo(loanInfo);
        }
    }
}
