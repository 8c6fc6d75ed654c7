/*
 * Checks that a character sequence is non-empty and matches the platform's email address pattern.
 */
package com.quanevo.mobile.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailValidator {

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
