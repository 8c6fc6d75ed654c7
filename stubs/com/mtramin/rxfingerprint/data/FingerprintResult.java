// Stand-in for RxFingerprint's result kinds (see com.mtramin.rxfingerprint.RxFingerprint).
package com.mtramin.rxfingerprint.data;

public enum FingerprintResult {
    FAILED, HELP, AUTHENTICATED
}
