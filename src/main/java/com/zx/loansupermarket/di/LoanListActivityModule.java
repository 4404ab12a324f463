/*
 * Holds the LoanListActivity subcomponent interface and its builder;
 * DaggerLoanSuperMarketComponent subclasses the builder and implements the interface.
 */
package com.zx.loansupermarket.di;

import com.zx.loansupermarket.loandetails.LoanListActivity;

import dagger.android.AndroidInjector;

public abstract class LoanListActivityModule {

    public interface LoanListActivitySubcomponent extends AndroidInjector<LoanListActivity> {
        abstract class LoanListActivitySubcomponentBuilder extends AndroidInjector.Builder<LoanListActivity> {
        }
    }

}
