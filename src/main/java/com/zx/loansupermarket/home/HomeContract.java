/*
 * Declares the version-check presenter, which gets its View type through ResultCallback, and the
 * View that receives the VersionPlatform result.
 */
package com.zx.loansupermarket.home;

import com.zx.loansupermarket.ResultCallback;
import com.zx.loansupermarket.home.domain.VersionPlatform;

/**
 * Home screen: the version check.
 */
public interface HomeContract {

    interface Presenter extends ResultCallback<View> {
        void checkVersion();
    }

    interface View {
        void showVersion(VersionPlatform versionPlatform);
    }
}
