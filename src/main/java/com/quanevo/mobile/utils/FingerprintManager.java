/*
 * Adapts FingerprintHelper to a callback with three action-named outcomes. Both constructors hand
 * the superclass a FingerprintHelper.FingerprintCallback built by asHelperCallback, which forwards
 * each helper event to the matching method of the given callback. An error arrives as
 * onActionFingerprintCancelled with the helper's dialog mode, decrypted passenger data as
 * onActionDecryptSuccess, and a finished encryption as onActionEncryptSuccess.
 */
package com.quanevo.mobile.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;

/**
 * FingerprintHelper for the home screens, whose callback names its outcomes as actions.
 */
public class FingerprintManager extends FingerprintHelper {

    public interface FingerprintCallback {
        void onActionDecryptSuccess(PassengerInfosObj infos);

        void onActionEncryptSuccess();

        void onActionFingerprintCancelled(int dialogMode);
    }

    public FingerprintManager(Fragment fragment, Context context, FingerprintCallback callback) {
        super(fragment, context, asHelperCallback(callback));
    }

    public FingerprintManager(Context context, FingerprintCallback callback) {
        super(context, asHelperCallback(callback));
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists and instance
     * methods can be used.
     */
    private static FingerprintHelper.FingerprintCallback asHelperCallback(FingerprintCallback callback) {
        return new FingerprintHelper.FingerprintCallback() {
            @Override
            public void onError(int dialogMode) {
                callback.onActionFingerprintCancelled(dialogMode);
            }

            @Override
            public void onDataDecrypted(PassengerInfosObj infos) {
                callback.onActionDecryptSuccess(infos);
            }

            @Override
            public void onEncryptionSuccess() {
                callback.onActionEncryptSuccess();
            }
        };
    }
}
