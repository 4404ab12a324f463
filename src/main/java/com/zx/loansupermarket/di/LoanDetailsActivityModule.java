/*
 * Holds the LoanDetailsActivity subcomponent interface and abstract builder that
 * DaggerLoanSuperMarketComponent extends to inject each LoanDetailsActivity instance.
 */
package com.zx.loansupermarket.di;

import com.zx.loansupermarket.loandetails.LoanDetailsActivity;

import dagger.android.AndroidInjector;

public abstract class LoanDetailsActivityModule {

    public interface LoanDetailsActivitySubcomponent extends AndroidInjector<LoanDetailsActivity> {
        abstract class LoanDetailsActivitySubcomponentBuilder extends AndroidInjector.Builder<LoanDetailsActivity> {
        }
    }

}
