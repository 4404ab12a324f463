/*
 * Holds the HomeActivity subcomponent interface and its abstract builder, which
 * DaggerLoanSuperMarketComponent subclasses to seed, build and inject HomeActivity.
 */
package com.zx.loansupermarket.di;

import com.zx.loansupermarket.home.HomeActivity;

import dagger.android.AndroidInjector;

public abstract class HomeActivityModule {

    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        abstract class HomeActivitySubcomponentBuilder extends AndroidInjector.Builder<HomeActivity> {
        }
    }

}
