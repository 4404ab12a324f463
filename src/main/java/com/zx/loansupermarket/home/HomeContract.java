package com.zx.loansupermarket.home;

import com.zx.loansupermarket.ResultCallback;
import com.zx.loansupermarket.home.domain.VersionPlatform;

/**
 * Home screen: the version check.
 */
public interface HomeContract {

    interface Presenter extends ResultCallback<View2> {
        void checkVersion();
    }

    interface View2 {
        void showVersion(VersionPlatform versionPlatform);
    }
}
