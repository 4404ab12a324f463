/*
 * Gives a RegisterActivity its register presenter by writing the mPresenter field directly.
 */
package com.zx.loansupermarket.login;

public final class RegisterActivityInjector {

    public static void injectPresenter(final RegisterActivity activity, final RegisterContract.RegisterPresenter presenter) {
        activity.mPresenter = presenter;
    }
}
