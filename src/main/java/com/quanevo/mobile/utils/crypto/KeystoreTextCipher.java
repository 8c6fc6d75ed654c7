/*
 * Encrypts and decrypts strings in two layers: the text is first run through a Scrambler keyed
 * with KeyBuilder.buildKey(), then sealed with an AES-GCM key held in the Android Keystore under
 * keyAlias. Each encrypt or decrypt call loads or creates that key and builds a fresh Scrambler
 * before doing any work, so no setup call is needed. encrypt returns the Base64 IV, a "]" and the
 * Base64 ciphertext; decrypt splits that apart, decrypts and then unscrambles.
 */
package com.quanevo.mobile.utils.crypto;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import app.branch.KeyBuilder;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class KeystoreTextCipher implements TextCipher {

    private Scrambler scrambler;
    private KeyGenerator keyGenerator;
    private SecretKey secretKey;
    private KeyStore keyStore;

    /**
     * The stored key is found again only while KeyBuilder.buildKey() returns the same string; a
     * different value makes generateOrLoadKey create a new key, and text encrypted under the old
     * alias can no longer be decrypted here.
     */
    String keyAlias = KeyBuilder.buildKey() + "_S";

    public KeystoreTextCipher() {
        scrambler = null;
        keyGenerator = null;
        secretKey = null;
        keyStore = null;
    }

    @TargetApi(23)
    private void generateOrLoadKey() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException, KeyStoreException, IOException, CertificateException, UnrecoverableEntryException {

        // hasKeyAlias also assigns keyStore, which the else branch reads; any keystore error there
        // counts as no alias, and a new key is generated.
        if(!hasKeyAlias()) {
            // A key generated through the "AndroidKeyStore" provider is saved under keyAlias, so
            // later calls load it instead; the spec permits only GCM without padding, matching the
            // transformation used in encrypt and decrypt.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build();
            keyGenerator.init(keyGenParameterSpec);
            secretKey = keyGenerator.generateKey();
        } else {
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry)keyStore.getEntry(keyAlias, null);
            secretKey = secretKeyEntry.getSecretKey();
        }
    }

    private Boolean hasKeyAlias() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            List<String> aliases = Collections.list(keyStore.aliases());
            for(String s : aliases) {
                if(s.equals(keyAlias))
                return true;
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private void setupScrambler()
    {
        scrambler = new Scrambler();
        String key = KeyBuilder.buildKey();
        scrambler.setKey(key);
        scrambler.setBase64Enabled(true);
    }

    @TargetApi(23)
    @Override
    public String encrypt(String string) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchProviderException, CertificateException, UnrecoverableEntryException {

        generateOrLoadKey();
        setupScrambler();

        String scrambledTextPayload = scrambler.scramble(string);

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the cipher picks a random one; getIV() reads it back so it can be
        // stored with the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        String base64_IV = Base64.encodeToString(cipher.getIV(), Base64.DEFAULT);
        // The separator can't occur in Base64 text, so decrypt can split on it; the line breaks
        // that Base64.DEFAULT inserts are accepted by Base64.decode.
        base64_IV += "]";

        byte[] encryptedPayloadData = cipher.doFinal(scrambledTextPayload.getBytes("UTF-8"));
        String base64_payloadData = Base64.encodeToString(encryptedPayloadData, Base64.DEFAULT);

        String finalText = base64_IV + base64_payloadData;
        return finalText;
        }

    @TargetApi(23)
    @Override
    public String decrypt(String string) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException, CertificateException, NoSuchProviderException, KeyStoreException, UnrecoverableEntryException
    {
        generateOrLoadKey();
        setupScrambler();

        // blocks[0] is the IV and blocks[1] the ciphertext; input with no "]" yields one block,
        // and reading blocks[1] then throws ArrayIndexOutOfBoundsException.
        String[] blocks = string.split("]");
        byte[] IV = Base64.decode(blocks[0].getBytes(), Base64.DEFAULT);
        String cryptedContent = blocks[1];

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits; doFinal checks the tag and throws AEADBadTagException, a
        // BadPaddingException, if the key, IV or data don't match.
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, IV);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);

        byte[] decodedCryptedContent = Base64.decode(cryptedContent, Base64.DEFAULT);
        byte[] decryptedTextByteData = cipher.doFinal(decodedCryptedContent);
        String decryptedText = new String(decryptedTextByteData, "UTF-8");

        String scrambledText = scrambler.unscramble(decryptedText);
        return scrambledText;
    }
}
