/*
 * Holds the RegisterActivity subcomponent interface and its abstract builder, which
 * DaggerLoanSuperMarketComponent subclasses to inject each RegisterActivity.
 */
package com.zx.loansupermarket.di;

import com.zx.loansupermarket.login.RegisterActivity;

import dagger.android.AndroidInjector;

public abstract class RegisterActivityModule {

    public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {
        abstract class RegisterActivitySubcomponentBuilder extends AndroidInjector.Builder<RegisterActivity> {
        }
    }

}
