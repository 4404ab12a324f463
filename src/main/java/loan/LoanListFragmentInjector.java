/*
 * Assigns a LoanListPresenter straight into LoanListFragment's presenter field.
 */
package loan;

import com.zx.loansupermarket.loandetails.LoanListContract;

public final class LoanListFragmentInjector {

    public static void injectPresenter(final LoanListFragment fragment, final LoanListContract.LoanListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
