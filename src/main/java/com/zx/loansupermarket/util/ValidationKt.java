package com.zx.loansupermarket.util;

import android.text.TextUtils;

import b.d.b.i;

public final class ValidationKt {
    public static final boolean isPhoneValid(String $receiver){
        i.b($receiver,"$receiver");
        boolean valid=false;
        if(TextUtils.isEmpty((CharSequence)$receiver)){
            valid=false;
        }else{
            valid=new b.h.e_2("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$").a((CharSequence)$receiver);
        }
        return valid;
    }
    public static final boolean isPasswordLengthValid(String $receiver){
        i.b($receiver,"$receiver");
        int length=$receiver.length();
        return 6<=length&&12>=length;
    }
}
