/*
 * Declares the Dagger Android subcomponent whose injector fills HomeRecommendFragment's
 * dependencies, with an abstract Builder from which Dagger generates its factory.
 */
package com.zx.loansupermarket.home.injection;

import com.zx.loansupermarket.home.index.HomeRecommendFragment;

import dagger.android.AndroidInjector;

/**
 * 注入 HomeRecommendFragment 的子组件
 */
public abstract class HomeRecommendFragmentModule {

    public interface HomeRecommendFragmentSubcomponent extends AndroidInjector<HomeRecommendFragment> {
        abstract class Builder extends AndroidInjector.Builder<HomeRecommendFragment> {
        }
    }
}
