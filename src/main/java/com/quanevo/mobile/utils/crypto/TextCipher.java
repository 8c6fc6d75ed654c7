/*
 * Declares the string encrypt/decrypt contract that KeystoreTextCipher implements and CipherHolder
 * hands out.
 */
package com.quanevo.mobile.utils.crypto;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface TextCipher {
    public String encrypt(String string) throws Exception;
    /**
     * decrypt lists its checked exceptions one by one while encrypt throws Exception, so callers
     * of encrypt must catch Exception itself.
     */
    public String decrypt(String string) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException, CertificateException, NoSuchProviderException, KeyStoreException, UnrecoverableEntryException;
}
