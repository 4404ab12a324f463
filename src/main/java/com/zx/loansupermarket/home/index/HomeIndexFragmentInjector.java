package com.zx.loansupermarket.home.index;

import com.zx.loansupermarket.home.HomePageContract;

public final class HomeIndexFragmentInjector {

    /**
     * Takes a HomeLoanFragment2 and a HomePagePresenter, despite this class being named after the
     * index fragment.
     */
    public static void injectPresenter(final HomeLoanFragment2 fragment, final HomePageContract.HomePagePresenter presenter) {
        fragment.mPresenter = presenter;
    }
}
