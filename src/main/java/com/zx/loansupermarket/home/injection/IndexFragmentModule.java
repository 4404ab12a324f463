package com.zx.loansupermarket.home.injection;

import com.zx.loansupermarket.home.index.PersonalFragment;

import dagger.android.AndroidInjector;

/**
 * 注入 PersonalFragment 的子组件
 */
public abstract class IndexFragmentModule {

    /**
     * Despite the module name, this injects PersonalFragment; its Builder takes that fragment
     * instance.
     */
    public interface IndexFragmentSubcomponent extends AndroidInjector<PersonalFragment> {
        abstract class Builder extends AndroidInjector.Builder<PersonalFragment> {
        }
    }
}
