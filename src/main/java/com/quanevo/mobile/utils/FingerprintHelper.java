/*
 * Shows a fingerprint dialog fragment and uses RxFingerprint to encrypt a JSON-serialised
 * PassengerInfosObj into user preferences under "infos", or to decrypt it back. When encryption or
 * decryption succeeds, the dialog is dismissed and the FingerprintCallback is notified. Failed or
 * help readings only show a toast and update the dialog text. Stream errors go through
 * cancelAuthentication, which reports onError with the mode of the dialog last shown. The dialog
 * reference, the current subscription and that mode are shared between the show, encrypt, decrypt
 * and teardown paths; call release when the owner goes away.
 */
package com.quanevo.mobile.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;
import com.quanevo.mobile.utils.datepicker.FingerprintDialogFragment;
import com.mtramin.rxfingerprint.RxFingerprint;
import com.mtramin.rxfingerprint.data.FingerprintDecryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintEncryptionResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FingerprintHelper {

    /**
     * Set by each show method for type 1 and null before that, in which case dismissing and
     * message updates are skipped.
     */
    private FingerprintDialogFragment fingerprintDialog;

    private Context context;

    /**
     * Only the three-argument constructor sets this. showFingerprintDialog and
     * showFingerprintDialogWithManager dereference it, so instances built with the two-argument
     * constructor need showFingerprintDialogForActivity.
     */
    private Fragment fragment;

    private FingerprintCallback listener;

    /**
     * Holds the latest encrypt or decrypt subscription. Each new call overwrites it, and only the
     * one stored here is disposed by cancelAuthentication or release.
     */
    private Disposable disposable;

    /**
     * Kept so the error consumers, which have no mode of their own, can pass it to onError.
     */
    private int shownDialogMode;

    public FingerprintHelper(Fragment fragment, Context context, FingerprintCallback listener) {
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
    }

    public FingerprintHelper(Context context, FingerprintCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showFingerprintDialog(int type, int dialogMode, String message) {
        // Below API 23 nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
                Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog_fingerprint");
                // Removing any dialog already tagged "dialog_fingerprint" in the same transaction
                // keeps only one on screen.
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                // Only type 1 shows a dialog; other values build the transaction but never commit
                // it.
                switch (type) {
                    case 1:
                        fingerprintDialog = FingerprintDialogFragment.newInstance(message, dialogMode);
                        shownDialogMode = dialogMode;
                        // Request code 1 links the dialog back to the hosting fragment.
                        fingerprintDialog.setTargetFragment(fragment, 1);
                        // DialogFragment.show with a transaction commits that transaction itself,
                        // so no separate commit is needed here.
                        fingerprintDialog.show(transaction, "dialog_fingerprint");
                        break;
                }
            } catch (IllegalStateException e) {
                reportError("showFingerprintDialog", e, dialogMode, message);
            }
        }
    }

    public void showFingerprintDialogWithManager(int type, int dialogMode, String message, FragmentManager fragmentManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
                Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog_fingerprint");
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                switch (type) {
                    case 1:
                        fingerprintDialog = FingerprintDialogFragment.newInstance(message, dialogMode);
                        shownDialogMode = dialogMode;
                        fingerprintDialog.setTargetFragment(fragment, 1);
                        // Here the dialog is shown through the given manager. The removal and
                        // back-stack entry belong to the child-manager transaction, which is
                        // committed separately below.
                        fingerprintDialog.show(fragmentManager, "dialog_fingerprint");
                        break;
                }
                transaction.commit();
            } catch (IllegalStateException e) {
                reportError("showFingerprintDialog", e, dialogMode, message);
            }
        }
    }

    /**
     * Works like showFingerprintDialog, but on an activity's manager. It sets no target fragment
     * and does not need the fragment field.
     */
    public void showFingerprintDialogForActivity(FragmentManager fragmentManager, int type, int dialogMode, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment prev = fragmentManager.findFragmentByTag("dialog_fingerprint");
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                switch (type) {
                    case 1:
                        fingerprintDialog = FingerprintDialogFragment.newInstance(message, dialogMode);
                        shownDialogMode = dialogMode;
                        fingerprintDialog.show(transaction, "dialog_fingerprint");
                        break;
                }
            } catch (IllegalStateException e) {
                reportError("showFingerprintDialogForActivity", e, dialogMode, message);
            }
        }
    }

    /**
     * Sends the failure to Crashlytics as custom keys plus the exception, then to analytics as a
     * single summary line.
     */
    private void reportError(String method, IllegalStateException e, int dialogMode, String message) {
        FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();

        fc.setCustomKey("Metodo", method);
        fc.setCustomKey("Android", Build.VERSION.CODENAME);
        fc.setCustomKey("BRAND", Build.BRAND);
        fc.setCustomKey("MANUFACTURER", Build.MANUFACTURER);
        fc.setCustomKey("MODEL", Build.MODEL);
        fc.setCustomKey("MESSAGE", message);
        fc.setCustomKey("DIALOGMODE", method);
        fc.setCustomKey("Metodo", String.valueOf(dialogMode));

        fc.recordException(e);

        String errorMessage = "Metodo: " + method + " - Android: " + Build.VERSION.CODENAME + " - BRAND: " + Build.BRAND + " - MANUFACTURER: " +
                Build.MANUFACTURER + " - MODEL: " + Build.MODEL + " - MESSAGE: " + message;

        // Analytics gets at most the first 90 characters; a longer summary, such as one with a
        // long message, is cut at index 90.
        errorMessage = errorMessage.length() > 90 ? errorMessage.substring(0, 90) : errorMessage;
        AnalyticsTracker.getInstance().trackFingerprintError(context, errorMessage);
    }

    /**
     * Modes 0 and 1 set the same text, and any other mode leaves it unchanged; every caller here
     * passes 1.
     */
    private void updateDialogMessage(int dialogMode, String message) {

        if( fingerprintDialog == null)
            return;

        TextView dialogMessage = fingerprintDialog.getDialog().findViewById(R.id.dialog_finger_message);
        switch (dialogMode) {
            case 0:
                dialogMessage.setText(message);
                break;
            case 1:
                dialogMessage.setText(message);
                break;
        }
    }

    /**
     * Reads the stored value under "infos" before the check. It returns without subscribing when
     * RxFingerprint.isAvailable(context) is false. Only AUTHENTICATED closes the dialog and calls the listener; FAILED
     * and HELP only update the message.
     */
    public void decryptStoredData() {

        // Read before the availability check, so the preference lookup runs even when fingerprint
        // is unavailable.
        String infos = UserPreferences.getPassengerBookingInfo(context, "infos");

        if(!RxFingerprint.isAvailable(context))
            return;


        disposable = RxFingerprint.decrypt(context, "confidentiality_key", infos)
                .subscribe(new Consumer<FingerprintDecryptionResult>() {
                    @Override
                    public void accept(FingerprintDecryptionResult result) throws Exception {
                        switch (result.getResult()) {
                            case AUTHENTICATED:

                                if (fingerprintDialog != null)
                                    fingerprintDialog.dismiss();

                                // GsonHelper returns null on malformed JSON, so bookingInfos can
                                // be null here. The no-data toast is shown, but the listener is
                                // still called with the null or empty object.
                                PassengerInfosObj bookingInfos = GsonHelper.getInstance()
                                        .fromJson(PassengerInfosObj.class, result.getDecrypted());
                                if (bookingInfos == null || bookingInfos.isEmpty()) {
                                    Toast.makeText(context, R.string.fingerprint_no_data, Toast.LENGTH_LONG).show();
                                }
                                if (listener != null) {
                                    listener.onDataDecrypted(bookingInfos);
                                }
                                break;
                            case FAILED:
                                Toast.makeText(context, context.getResources().getString(R.string.fingerprint_not_recognize), Toast.LENGTH_LONG).show();
                                updateDialogMessage(1, context.getResources().getString(R.string.fingerprint_not_recognize));
                                break;
                            case HELP:
                                Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
                                updateDialogMessage(1, result.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The result of this key check is not used; every error ends the same way,
                        // through cancelAuthentication.
                        RxFingerprint.keyInvalidated(throwable);
                        Log.e("ERROR", "decrypt", throwable);
                        cancelAuthentication(shownDialogMode);
                    }
                });
    }

    /**
     * Serialises first. It returns without encrypting when RxFingerprint.isUnavailable(context) is true.
     */
    public void encryptAndStore(PassengerInfosObj bookingInfos) {

        // toJson returns an empty string when serialisation throws, and the emptiness check below
        // turns that into a toast instead of an encryption.
        String infos = GsonHelper.getInstance().toJson(PassengerInfosObj.class, bookingInfos);
        if (RxFingerprint.isUnavailable(context)) {
            return;
        }

        if (TextUtils.isEmpty(infos)) {
            Toast.makeText(context, context.getResources().getString(R.string.fingerprint_error_empty_string), Toast.LENGTH_LONG).show();
            return;
        }

        disposable = RxFingerprint.encrypt(context, "confidentiality_key", infos)
                .subscribe(new Consumer<FingerprintEncryptionResult>() {

                    @Override
                    public void accept(FingerprintEncryptionResult result) {

                        switch (result.getResult()) {
                            case AUTHENTICATED:

                                if (fingerprintDialog != null)
                                    fingerprintDialog.dismiss();

                                String encryptedValue = result.getEncrypted();
                                Toast.makeText(context, context.getString(R.string.fingerprint_encryption_success), Toast.LENGTH_LONG).show();
                                // Only the encrypted text is persisted, under the same "infos" key
                                // that decryptStoredData reads.
                                UserPreferences.savePassengerBookingInfo(context, "infos", encryptedValue);

                                if (listener != null) {
                                    listener.onEncryptionSuccess();
                                }
                                break;
                            case FAILED:
                                Toast.makeText(context, context.getString(R.string.fingerprint_not_recognize), Toast.LENGTH_LONG).show();
                                updateDialogMessage(1, context.getResources().getString(R.string.fingerprint_not_recognize));
                                break;
                            case HELP:
                                Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
                                updateDialogMessage(1, result.getMessage());
                                break;
                            default:
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        RxFingerprint.keyInvalidated(throwable);
                        Log.e("ERROR", "encrypt", throwable);
                        cancelAuthentication(shownDialogMode);
                    }
                });
    }

    /**
     * Dismisses the dialog, stops the pending fingerprint stream and then tells the listener.
     * Unlike release, it always reports onError.
     */
    public void cancelAuthentication(int dialogMode) {

        if (fingerprintDialog != null)
            fingerprintDialog.dismiss();
        if(disposable!=null){
            disposable.dispose();
        }

        if (listener != null) {
            listener.onError(dialogMode);
        }
    }

    /**
     * Performs the same teardown as cancelAuthentication but does not call the listener.
     */
    public void release(){
        if (fingerprintDialog != null)
            fingerprintDialog.dismiss();
        if(disposable!=null){
            disposable.dispose();
        }
    }

    public interface FingerprintCallback {
        /**
         * Receives the dialog mode that was shown when the operation ended.
         */
        void onError(int dialogMode);

        void onDataDecrypted(PassengerInfosObj infos);

        void onEncryptionSuccess();
    }
}
