package com.zx.loansupermarket.home.injection;

import com.zx.loansupermarket.home.index.HomeLoanFragment2;

import dagger.android.AndroidInjector;

/**
 * 注入 HomeLoanFragment2 的子组件
 */
public abstract class HomeTabFragmentModule {

    /**
     * Targets HomeLoanFragment2, not HomeLoanFragment, so each fragment keeps its own
     * subcomponent.
     */
    public interface HomeTabFragmentSubcomponent extends AndroidInjector<HomeLoanFragment2> {
        abstract class Builder extends AndroidInjector.Builder<HomeLoanFragment2> {
        }
    }
}
