/*
 * Defines the roles for the loan-details screen. The view attaches to the presenter through
 * ResultCallback, and the presenter submits an application by id and mobile. The view reports
 * results as messages or errors and gets a loading toggle through its helper.
 */
package com.zx.loansupermarket.loandetails;

import com.zx.loansupermarket.FlagListener;
import com.zx.loansupermarket.ResultCallback;

public interface LoanDetailsContract {
    public interface LoanDetailsPresenter extends ResultCallback<LoanDetailsView> {
        void submitApply(String id, String mobile);
    }

    public interface LoanDetailsView extends FlagListener {
        void showMessage(String msg);

        void showError(String msg);

        public final class LoanDetailsViewHelper {
            /**
             * Passes straight through to FlagListener.DefaultImpls without adding any behaviour of its
             * own.
             */
            public static void setLoading(final LoanDetailsView v, boolean flag) {
                FlagListener.DefaultImpls.onToggle(v, flag);
            }
        }
    }
}
