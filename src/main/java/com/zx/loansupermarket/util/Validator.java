/*
 * Validates login input through companion methods: phone numbers against a fixed pattern of
 * prefixes and digits, and passwords by length.
 */
package com.zx.loansupermarket.util;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class Validator {
    public static final Validator.Companion Companion = new Validator.Companion((DefaultConstructorMarker)null);

    /**
     * 手机号码与密码验证
     */
    public static final class Companion {

        /**
         * 验证手机号码是否合法
         *
         * @return true 为合法手机号码，false 为非法手机号码
         */
        public final boolean isPhoneValid(String mobile) {
            Intrinsics.checkParameterIsNotNull(mobile, "mobile");
            // The pattern requires exactly 11 digits: a two-digit prefix, one allowed third digit,
            // then eight more. For example 13812345678 matches, while 15412345678 fails because
            // 15[^4] excludes 4.
            return TextUtils.isEmpty(mobile)?false: (new Regex("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$")).matches(mobile);
        }

        /**
         * 验证密码长度是否合法
         *
         * @return true 为合法密码，false 为非法密码
         */
        public final boolean isPasswordLengthValid(String pwd) {
            Intrinsics.checkParameterIsNotNull(pwd, "pwd");
            int length = pwd.length();
            // Both bounds are inclusive and length counts UTF-16 units, so 6 and 12 characters
            // pass while 5 or 13 fail.
            return 6 <= length && 12 >= length;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
