/*
 * Declares a Dagger Android subcomponent that injects PersonalFragment; its builder is an
 * AndroidInjector builder that receives the fragment instance before injection.
 */
package com.zx.loansupermarket.home.injection;

import com.zx.loansupermarket.home.index.PersonalFragment;

import dagger.android.AndroidInjector;

/**
 * 注入 PersonalFragment 的子组件
 */
public abstract class PersonalFragmentModule {

    /**
     * Injects PersonalFragment; its Builder takes that fragment instance.
     */
    public interface PersonalFragmentSubcomponent extends AndroidInjector<PersonalFragment> {
        abstract class Builder extends AndroidInjector.Builder<PersonalFragment> {
        }
    }
}
