/*
 * Builds the dependency-injection graph and keeps a process-wide Application reference. When the
 * injector is requested, the global loading-page defaults are set first, then the generated
 * component is built with this application. onCreate stores the instance through the static
 * companion so other code can reach the Application or a Context. Until that happens, the stored
 * reference is null.
 */
package com.zx.loansupermarket;

import android.app.Application;
import android.content.Context;

import com.torterex.hjtx.R;
import com.weavey.loading.lib.LoadingLayout;
import com.zx.loansupermarket.di.DaggerLoanSuperMarketComponent;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoanSuperMarketApplication extends DaggerApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Global texts, images and colors for the loading/error/empty/no-network pages
        LoadingLayout.getConfig().setErrorText("出错啦~请稍后重试！").setEmptyText("抱歉，暂无数据").setNoNetworkText("无网络连接，请检查您的网络···").setErrorImage(R.mipmap.define_error).setEmptyImage(R.mipmap.define_empty).setNoNetworkImage(R.mipmap.define_nonetwork).setAllTipTextColor(R.color.sub_text).setAllTipTextSize(14).setReloadButtonText("点我重试哦").setReloadButtonTextSize(14).setReloadButtonTextColor(R.color.sub_text).setReloadButtonWidthAndHeight(150, 40).setAllPageBackgroundColor(R.color.main_bg);
        // The component is given this application before build, so the graph can supply it.
        return DaggerLoanSuperMarketComponent.builder().application(this).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the instance is published only once the superclass setup
        // has finished.
        companion.setInstance(this);
    }


    public static final class Companion {
        public final Application getInstance() {
            return LoanSuperMarketApplication.instance;
        }

        public final void setInstance(Application application) {
            LoanSuperMarketApplication.instance = application;
        }

        /**
         * The Application itself serves as the Context, so this returns null until setInstance has
         * been called.
         */
        public final Context getContext() {
            return this.getInstance();
        }


        private Companion() {

        }

        /**
         * Takes an ignored marker argument; the static companion field below is built through it
         * by passing null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Written by the companion setter; being public and static, it can also be reassigned
     * directly.
     */
    public static Application instance;

    public static final LoanSuperMarketApplication.Companion companion = new LoanSuperMarketApplication.Companion((DefaultConstructorMarker) null);
}
