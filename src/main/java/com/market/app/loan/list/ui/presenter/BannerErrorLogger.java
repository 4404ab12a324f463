/*
 * Shared RxJava error consumer logging a failed banner load's message at error level, with an
 * empty tag.
 */
package com.market.app.loan.list.ui.presenter;

import io.reactivex.functions.Consumer;

import android.util.Log;

final class BannerErrorLogger implements Consumer<Throwable> {
    public static final BannerErrorLogger INSTANCE = new BannerErrorLogger();

    @Override
    public final void accept(Throwable e) {
        Log.e("", "banner获取失败：" + e.getMessage());
    }
}
