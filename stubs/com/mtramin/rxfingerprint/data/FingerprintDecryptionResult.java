// Stand-in for RxFingerprint's decryption result (see com.mtramin.rxfingerprint.RxFingerprint): the result kind, a help message, and the text once authenticated.
package com.mtramin.rxfingerprint.data;

public class FingerprintDecryptionResult {

    private final FingerprintResult result;
    private final String message;
    private final String text;

    public FingerprintDecryptionResult(FingerprintResult result, String message, String text) {
        this.result = result;
        this.message = message;
        this.text = text;
    }

    public FingerprintResult getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getDecrypted() {
        return text;
    }
}
