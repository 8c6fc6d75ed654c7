/*
 * Holds one TextCipher, a KeystoreTextCipher that init creates; null before init.
 */
package com.quanevo.mobile.utils.crypto;

public class CipherHolder {

    private TextCipher cipher;

    public void init() {
        cipher = new KeystoreTextCipher();
    }

    public TextCipher getCipher() {
        return cipher;
    }
}
