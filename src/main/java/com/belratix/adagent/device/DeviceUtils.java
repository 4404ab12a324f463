/*
 * Collects device identifiers and stores a per-app id. getDeviceHash joins the IMEI from getImei
 * with the Wi-Fi MAC from getMacAddress2 and returns the MD5 of that text as a hex string.
 * saveUuid and loadUuid write and read a string under the key uuid in the private
 * SharedPreferences file apprtdata.
 */
package com.belratix.adagent.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    private static int UNSET = -1;
    /**
     * This is computed once, when the class loads.
     */
    public static final String sdRoot = Environment.getExternalStorageDirectory()
            + "/";
    private static String[][] CPLUSA_AD_SIZER = new String[][]{{"0", "0"},
            {"0", "0"}};

    /**
     * 得到设备md5后的hash值
     */
    public static String getDeviceHash(Context ctx) {
        String hash = null;
            String imei = getImei(ctx);
            // String concatenation writes a null MAC or IMEI as the text "null", so the hash is
            // still computed.
            hash=imei+getMacAddress2(ctx);
            MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md5.update(hash.getBytes(), 0, hash.length());
        byte[] digest = md5.digest();
        String hash16 = new String();
        for (int i = 0; i < digest.length; i++) {
            int value = digest[i] & 0xFF;
            // Bytes of 0x0f or less get a leading zero, so 0x0A becomes "0a" and every byte adds
            // exactly two characters.
            if (value <= 0x0f)
                hash16 += "0";
            hash16 += Integer.toHexString(value);
        }
        // The 16-byte MD5 digest gives 32 upper-case hex characters.
        return hash16.toUpperCase();
    }

    /**
     * 获取手机的mac地址
     */
    public static String getMacAddress2(Context context) {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //获取wifi信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //获取mac地址
        String macAddress = wifiInfo.getMacAddress();
        return macAddress;
    }

    public static String getImei(Context context) {
        String imei = "";
        if (context == null) {
            imei = "";
        } else {

            imei = "unknown";
            // Without the permission, this asks for it and returns "unknown" for this call; a
            // later call after the user grants it returns the real device id. The cast means
            // context must then be an Activity.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);

            } else {

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
            }
            Logger.log("when proc imei is ====" + imei);
        }


        return imei;
    }


    public static void saveUuid(Context context, String uuid) {
        try {
            SharedPreferences mySharedPreferences = context
                    .getSharedPreferences("apprtdata", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously, so a loadUuid call right after sees the new value.
            editor.commit();
        } catch (Throwable e) {
            Logger.log(" 将uuid保存在手机上出现异常:" + e);
        }
    }

    public static String loadUuid(Context context) {
        String value = null;
        if (context == null) {
            value = "";
        } else {
            try {
                SharedPreferences mySharedPreferences = context
                        .getSharedPreferences("apprtdata", Activity.MODE_PRIVATE);
                // This returns "" if nothing was saved and "" for a null context, but null if
                // reading throws.
                value = mySharedPreferences.getString("uuid", "");
            } catch (Throwable e) {
                Logger.log(" 读取uuid出现异常:" + e);
            }
        }
        return value;
    }
}
