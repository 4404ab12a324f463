/*
 * Adapts Glide to the banner library's image loader: displayImage casts the given view and passes
 * it to load, which has Glide fetch the path into that ImageView.
 */
package com.zx.loansupermarket.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public final class GlideImageLoader extends ImageLoader {
    public void load(Context context, Object path, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Glide.with(context).load(path).into(imageView);
    }
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast throws ClassCastException if the banner passes a view that is not an ImageView.
        load(context, path, (ImageView)imageView);
    }
}
