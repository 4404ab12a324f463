package com.zx.loansupermarket.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import b.d.b.i;

import com.bumptech.glide.e_2;
import com.youth.banner.loader.ImageLoader;

public final class GlideImageLoader extends ImageLoader {
    public void load(Context context, Object path, ImageView imageView) {
        i.b(context, "context");
        i.b(imageView, "imageView");
        e_2.b(context).a(path).a(imageView);
    }
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        load(context, path, (ImageView)imageView);
    }
}
