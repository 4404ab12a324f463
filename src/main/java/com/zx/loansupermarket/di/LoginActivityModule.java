/*
 * Holds the LoginActivity subcomponent interface and abstract builder, both implemented inside
 * DaggerLoanSuperMarketComponent to inject LoginActivity.
 */
package com.zx.loansupermarket.di;

import com.zx.loansupermarket.login.LoginActivity;

import dagger.android.AndroidInjector;

public abstract class LoginActivityModule {

    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
        abstract class LoginActivitySubcomponentBuilder extends AndroidInjector.Builder<LoginActivity> {
        }
    }

}
