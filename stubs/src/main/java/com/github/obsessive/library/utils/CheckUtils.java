/*
 * Stand-in for com.github.obsessive.library (not served): mobile number checks.
 */
package com.github.obsessive.library.utils;

import android.content.Context;
import android.text.TextUtils;

public class CheckUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit 3-9.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * True for a valid mobile number; otherwise toasts why and returns false.
     */
    public static boolean checkMobile(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(context, "请输入手机号");
            return false;
        }
        if (!isPhone(phone)) {
            ToastUtils.toast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }
}
