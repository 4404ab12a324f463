package com.market.app.loan.list.ui.presenter;

import a.a.d.d_2;

import android.util.Log;

/**
 * A single shared instance with no state. A null message is logged as "null".
 */
final class BannerErrorLogger<T> implements d_2<Throwable> {
    public static final BannerErrorLogger INSTANCE = new BannerErrorLogger<>();

    @Override
    public final void a(Throwable e) {
        Log.e("", "banner获取失败：" + e.getMessage());
    }
}
