/*
 * Hands a home-page presenter to a HomeIndexFragment by writing the fragment's mPresenter field
 * directly, from outside the fragment's own code.
 */
package com.zx.loansupermarket.home.index;

import com.zx.loansupermarket.home.HomePageContract;

public final class HomeIndexFragmentInjector {

    /**
     * Sets the HomePagePresenter of a HomeIndexFragment.
     */
    public static void injectPresenter(final HomeIndexFragment fragment, final HomePageContract.HomePagePresenter presenter) {
        fragment.mPresenter = presenter;
    }
}
