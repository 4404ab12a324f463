// Stand-in for com.youth.banner.loader.ImageLoader: shows one banner image (a path, URL or resource) in a view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
