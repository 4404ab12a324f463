package com.zx.loansupermarket;

public final class BuildConfig {
    /**
     * The second home tab: the loan list when true, the loan calculator (tab_loan_cal) when false.
     */
    public static final boolean showLoanListFragment = false;
    /**
     * Whether the personal page offers changing the password.
     */
    public static final boolean isShowPwd = true;
}
