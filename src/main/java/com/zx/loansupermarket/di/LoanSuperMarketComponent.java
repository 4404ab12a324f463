package com.zx.loansupermarket.di;

import android.app.Application;

import com.zx.loansupermarket.LoanSuperMarketApplication;

import dagger.android.AndroidInjector;

/**
 * Root injector; create it through LoanSuperMarketComponentFactory, calling application() before
 * build(), then inject the application.
 */
public interface LoanSuperMarketComponent extends AndroidInjector<LoanSuperMarketApplication> {

    interface LoanSuperMarketComponentFactory {
        // adds the Application to the builder
        LoanSuperMarketComponent.LoanSuperMarketComponentFactory application(Application application);

        // once all the dependencies are added to it, we can call build() to create a fully formed LoanSuperMarketComponent
        LoanSuperMarketComponent build();
    }
}
