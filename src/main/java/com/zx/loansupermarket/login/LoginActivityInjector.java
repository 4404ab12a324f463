/*
 * Assigns a login presenter to a LoginActivity's mPresenter field from outside the activity.
 */
package com.zx.loansupermarket.login;

public final class LoginActivityInjector {

    public static void injectPresenter(final LoginActivity activity, final LoginContract.LoginPresenter presenter) {
        activity.mPresenter = presenter;
    }
}
