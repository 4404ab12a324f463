/*
 * Kotlin extension that loads an image URL into an ImageView using Glide.
 */
package com.zx.loansupermarket.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

fun Context.loadImage(imageView: ImageView, url: String) {
    Glide.with(this).load(url).into(imageView)
}
