package com.zx.loansupermarket.home.injection;

import com.zx.loansupermarket.home.index.HomeIndexFragment;

import dagger.android.AndroidInjector;

/**
 * 注入 HomeIndexFragment 的子组件
 */
public abstract class HomeTabFragmentModule {

    /**
     * Targets HomeIndexFragment, not HomeLoanFragment, so each fragment keeps its own
     * subcomponent.
     */
    public interface HomeTabFragmentSubcomponent extends AndroidInjector<HomeIndexFragment> {
        abstract class Builder extends AndroidInjector.Builder<HomeIndexFragment> {
        }
    }
}
