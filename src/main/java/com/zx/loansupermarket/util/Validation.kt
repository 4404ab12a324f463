/*
 * String validators: an 11-digit mobile number with an allowed prefix, such as 13812345678, and a
 * password length of 6 to 12, inclusive.
 */
package com.zx.loansupermarket.util

import android.text.TextUtils

fun String.isPhoneValid(): Boolean {
    var valid = false
    if (TextUtils.isEmpty(this)) {
        valid = false
    } else {
        valid = Regex("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$").matches(this)
    }
    return valid
}
fun String.isPasswordLengthValid(): Boolean {
    val length = this.length
    return 6 <= length && 12 >= length
}
