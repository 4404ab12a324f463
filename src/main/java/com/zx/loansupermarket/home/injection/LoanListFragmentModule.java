/*
 * Declares the Dagger Android subcomponent that injects LoanListFragment, imported from the loan
 * package, through a Dagger-generated Builder.
 */
package com.zx.loansupermarket.home.injection;

import loan.LoanListFragment;

import dagger.android.AndroidInjector;

/**
 * 注入 LoanListFragment 的子组件
 */
public abstract class LoanListFragmentModule {

    public interface LoanListFragmentSubcomponent extends AndroidInjector<LoanListFragment> {
        abstract class Builder extends AndroidInjector.Builder<LoanListFragment> {
        }
    }
}
