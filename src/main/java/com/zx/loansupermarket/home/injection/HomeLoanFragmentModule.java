/*
 * Declares the Dagger Android subcomponent that injects HomeLoanFragment; its abstract Builder
 * lets Dagger generate the factory that creates this injector.
 */
package com.zx.loansupermarket.home.injection;

import com.zx.loansupermarket.home.index.HomeLoanFragment;

import dagger.android.AndroidInjector;

/**
 * 注入 HomeLoanFragment 的子组件
 */
public abstract class HomeLoanFragmentModule {

    public interface HomeLoanFragmentSubcomponent extends AndroidInjector<HomeLoanFragment> {
        abstract class Builder extends AndroidInjector.Builder<HomeLoanFragment> {
        }
    }
}
