/*
 * Holds a banner_img string and a product_id that may be null, since the type is nullable.
 */
package com.zx.loansupermarket.home.domain

data class Banner(val banner_img: String, val product_id: String?)
