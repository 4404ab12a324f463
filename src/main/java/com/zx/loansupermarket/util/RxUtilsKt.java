package com.zx.loansupermarket.util;

import b.d.b.i;

public final class RxUtilsKt {

    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    public static final <T> a.a.e_2<T> applySchedulers(a.a.e_2<T> source) {
        i.b(source, "$receiver");
        a.a.e_2<T> scheduled = source.b(a.a.g.a_2.b()).a(a.a.a.b.a_2.a());
        i.a(scheduled, "this.subscribeOn(io.reac\u2026dSchedulers.mainThread())");
        return scheduled;
    }

}
