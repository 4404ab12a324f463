package com.zx.loansupermarket.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import b.d.b.i;

public final class ToastUtilsKt {
    public static final Toast showToast(Fragment $receiver, String message, int duration) {
        i.b($receiver, "$receiver");
        i.b(message, "msg");
        FragmentActivity activity = $receiver.getActivity();
        return activity != null?showToast((Activity)activity, message, duration):null;
    }

    public static final Toast showToast(Context $receiver, String msg, int duration) {
        i.b($receiver, "$receiver");
        i.b(msg, "msg");
        Toast toast = Toast.makeText($receiver, (CharSequence)msg, duration);
        toast.show();
        return toast;
    }
    public static final Toast showToast(Activity $receiver, String message, int duration) {
        i.b($receiver, "$receiver");
        i.b(message, "msg");
        return showToast((Context)$receiver, message, duration);
    }

    // Uses a short duration when bit 2 of the mask marks the duration as omitted
    public static Toast showToast(Fragment fragment, String message, int duration, int mask, Object marker) {
        return showToast(fragment, message, (mask & 2) != 0 ? 0 : duration);
    }

}
