/*
 * Assigns a loan presenter to a HomeRecommendFragment's mPresenter field, using the same presenter
 * type that HomeLoanFragment receives.
 */
package com.zx.loansupermarket.home.index;

import com.zx.loansupermarket.home.HomeLoanContract;

public final class HomeRecommendFragmentInjector {

    public static void injectPresenter(final HomeRecommendFragment fragment, final HomeLoanContract.HomeLoanPresenter presenter) {
        fragment.mPresenter = presenter;
    }
}
