/*
 * Sets HomeActivity's mPresenter field directly, so that field must be reachable from this
 * package.
 */
package com.zx.loansupermarket.home;

public final class HomePresenterBinder {

    public static void injectPresenter(final HomeActivity activity, final HomeContract.Presenter presenter) {
        activity.mPresenter = presenter;
    }
}
