/*
 * Places a loan-details presenter into a LoanDetailsActivity by setting its mPresenter field
 * directly.
 */
package com.zx.loansupermarket.loandetails;

public final class LoanDetailsActivityInjector {

    public static void injectPresenter(final LoanDetailsActivity activity, final LoanDetailsContract.LoanDetailsPresenter presenter) {
        activity.mPresenter = presenter;
    }
}
