// Stand-in for the app's string cipher helper (not served here): hands on to AESCrypt (com.scottyab:aescrypt).
package com.crypto.util;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public final class StringCipher {

    public static String encrypt(String key, String plain) throws GeneralSecurityException {
        return AESCrypt.encrypt(key, plain);
    }

    public static String decrypt(String key, String cipher) throws GeneralSecurityException {
        return AESCrypt.decrypt(key, cipher);
    }
}
