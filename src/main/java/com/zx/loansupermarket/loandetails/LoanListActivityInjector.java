/*
 * Gives a LoanListActivity its loan-list presenter by assigning the mPresenter field directly.
 */
package com.zx.loansupermarket.loandetails;

public final class LoanListActivityInjector {

    public static void injectPresenter(final LoanListActivity activity, final LoanListContract.LoanListPresenter presenter) {
        activity.mPresenter = presenter;
    }
}
