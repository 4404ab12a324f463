/*
 * Writes a loan presenter straight into a HomeLoanFragment's presenter field, so the fragment
 * receives it from outside.
 */
package com.zx.loansupermarket.home.index;

import com.zx.loansupermarket.home.HomeLoanContract;

public final class HomeLoanFragmentInjector {

    public static void injectPresenter(final HomeLoanFragment fragment, final HomeLoanContract.HomeLoanPresenter presenter) {
        fragment.presenter = presenter;
    }
}
