// Stand-in for RxFingerprint (com.mtramin:rxfingerprint, not served here) over the platform FingerprintManager: each encrypt or decrypt waits for a fingerprint, then runs AES on the authenticated cipher with a key kept per key name in the app's private preferences.
package com.mtramin.rxfingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Base64;

import com.mtramin.rxfingerprint.data.FingerprintDecryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintEncryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintResult;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RxFingerprint {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String SEPARATOR = "-";

    public static boolean isAvailable(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static boolean isUnavailable(Context context) {
        return !isAvailable(context);
    }

    public static boolean keyInvalidated(Throwable throwable) {
        return throwable instanceof KeyPermanentlyInvalidatedException;
    }

    public static Observable<FingerprintEncryptionResult> encrypt(Context context, String keyName, String toEncrypt) {
        return Observable.create(emitter -> {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(context, keyName));
            authenticate(context, cipher, emitter, new Step<FingerprintEncryptionResult>() {
                @Override
                public FingerprintEncryptionResult result(FingerprintResult result, String message, Cipher authenticated) throws Exception {
                    if (authenticated == null)
                        return new FingerprintEncryptionResult(result, message, null);
                    byte[] data = authenticated.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8));
                    return new FingerprintEncryptionResult(result, message, encode(authenticated.getIV()) + SEPARATOR + encode(data));
                }
            });
        });
    }

    public static Observable<FingerprintDecryptionResult> decrypt(Context context, String keyName, String toDecrypt) {
        return Observable.create(emitter -> {
            String[] parts = toDecrypt.split(SEPARATOR);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(context, keyName), new IvParameterSpec(decode(parts[0])));
            authenticate(context, cipher, emitter, new Step<FingerprintDecryptionResult>() {
                @Override
                public FingerprintDecryptionResult result(FingerprintResult result, String message, Cipher authenticated) throws Exception {
                    if (authenticated == null)
                        return new FingerprintDecryptionResult(result, message, null);
                    byte[] data = authenticated.doFinal(decode(parts[1]));
                    return new FingerprintDecryptionResult(result, message, new String(data, StandardCharsets.UTF_8));
                }
            });
        });
    }

    private interface Step<T> {
        T result(FingerprintResult result, String message, Cipher authenticated) throws Exception;
    }

    /**
     * FAILED and HELP are emitted as they come; AUTHENTICATED is emitted with the cipher's output and
     * completes; an error ends the stream. Disposing cancels the fingerprint request.
     */
    private static <T> void authenticate(Context context, Cipher cipher, ObservableEmitter<T> emitter, Step<T> step) {
        CancellationSignal signal = new CancellationSignal();
        emitter.setCancellable(signal::cancel);
        context.getSystemService(FingerprintManager.class).authenticate(new FingerprintManager.CryptoObject(cipher), signal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        try {
                            emitter.onNext(step.result(FingerprintResult.AUTHENTICATED, null, result.getCryptoObject().getCipher()));
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.tryOnError(e);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        emitNoData(FingerprintResult.FAILED, null);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        emitNoData(FingerprintResult.HELP, String.valueOf(helpString));
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        emitter.tryOnError(new IllegalStateException(String.valueOf(errString)));
                    }

                    private void emitNoData(FingerprintResult result, String message) {
                        try {
                            emitter.onNext(step.result(result, message, null));
                        } catch (Exception e) {
                            emitter.tryOnError(e);
                        }
                    }
                }, null);
    }

    /**
     * The key is a plain AES key made on first use and kept as Base64 in shared preferences,
     * unlike the library, which creates its key in the Android Keystore with user authentication
     * required, so that only a fingerprint unlocks it.
     */
    private static SecretKey key(Context context, String keyName) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("rxfingerprint", Context.MODE_PRIVATE);
        String stored = prefs.getString(keyName, null);
        if (stored != null)
            return new SecretKeySpec(decode(stored), "AES");
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        prefs.edit().putString(keyName, encode(key.getEncoded())).apply();
        return key;
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
