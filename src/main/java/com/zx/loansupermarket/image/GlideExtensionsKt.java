package com.zx.loansupermarket.image;

import android.content.Context;
import android.widget.ImageView;

import b.d.b.i;

import com.bumptech.glide.e_2;

public final class GlideExtensionsKt {
    public static final void loadImage(Context $receiver, ImageView imageView, String url) {
        i.b($receiver, "$receiver");
        i.b(imageView, "imageView");
        i.b(url, "url");
        e_2.b($receiver).a(url).a(imageView);
    }

}
