// Stand-in for RxFingerprint's encryption result (see com.mtramin.rxfingerprint.RxFingerprint): the result kind, a help message, and the text once authenticated.
package com.mtramin.rxfingerprint.data;

public class FingerprintEncryptionResult {

    private final FingerprintResult result;
    private final String message;
    private final String text;

    public FingerprintEncryptionResult(FingerprintResult result, String message, String text) {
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

    public String getEncrypted() {
        return text;
    }
}
