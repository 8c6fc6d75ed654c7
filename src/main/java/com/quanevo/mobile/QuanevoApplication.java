package com.quanevo.mobile;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;

import app.base.prefs.PreferenceStore;
import app.branch.TrackingTags;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quanevo.mobile.airports.AirportsUpdateService;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.trackers.FirebaseTracker;
import com.quanevo.mobile.checkin.analytics.trackers.LibraryTracker;
import com.quanevo.mobile.checkin.flights.PushTagsKtKt;
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pushwoosh.Pushwoosh;
import com.rootcheck.detection.RootDetector;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.branch.referral.Branch;

/**
 * The application: starts the SDKs and holds the state the booking screens share while a booking
 * runs (payment type, dates, continuity and coupon flags) and the device cluster.
 */
public class QuanevoApplication extends Application {

    private static QuanevoApplication instance;

    private static final Session session = new Session();

    private int paymentType;
    private boolean bookingInProgress;
    private boolean returnFlow;
    private boolean eCouponApplied;
    private boolean couponFlowActive;
    private boolean continuityAccepted;
    private boolean continuitaTerritoriale;
    private Date rangeStartDate;
    private Date rangeEndDate;
    private Date singleDate;
    private String clusterVariable;

    public static QuanevoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The device's language stands in wherever no language has been chosen.
        TrackingTags.trackingTag = Locale.getDefault().getLanguage();
        String language = PreferenceStore.getString2(this, "user_pref", "language", "");
        // With none chosen yet, the device's language is stored as the chosen one, as Settings stores it:
        // Italian on an Italian device, else English.
        if (language.length() == 0)
            PreferenceStore.putString2(this, "user_pref", "language", language = "it".equals(Locale.getDefault().getLanguage()) ? "it" : "en");
        Configuration conf = getResources().getConfiguration();
        conf.locale = new Locale(language.toLowerCase());
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        startService(new Intent(this, AirportsUpdateService.class));
        Branch.getAutoInstance(this);
        RootDetector.INSTANCE.setContext(this);
        // Registers for push notifications unless the user turned them off.
        PushTagsKtKt.startApp(Pushwoosh.getInstance(), this);
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        analytics.addTracker(new FirebaseTracker());
        analytics.addTracker(new LibraryTracker());
        try {
            analytics.initTrackers(this);
        } catch (IOException e) {
            logException(e);
        }
    }

    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static Session getSession() {
        return session;
    }

    /**
     * Whether the MilleMiglia user is logged in, as ProfileFragment reads it from the session.
     */
    public boolean isLoggedIn() {
        return ProfileFragment.isLoggedIn();
    }

    public String getLogTag() {
        return getPackageName();
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * The payment's device fingerprint is the device's Android id.
     */
    public String getDeviceFingerprintId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The departure is the chosen single date, as dd-MM-yyyy; null before a date is chosen.
     */
    public String getDepartureDate() {
        return singleDate != null ? new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(singleDate) : null;
    }

    public void setBookingInProgress(boolean bookingInProgress) {
        this.bookingInProgress = bookingInProgress;
    }

    /**
     * The return flow, set once a return list is shown, is what makes a trip a round trip.
     */
    public void setReturnFlow(boolean returnFlow) {
        this.returnFlow = returnFlow;
    }

    public boolean isRoundTrip() {
        return returnFlow;
    }

    /**
     * An applied e-coupon makes the payment a voucher payment.
     */
    public void setECouponApplied(boolean eCouponApplied) {
        this.eCouponApplied = eCouponApplied;
    }

    public boolean isVoucherPayment() {
        return eCouponApplied;
    }

    public void setCouponFlowActive(boolean couponFlowActive) {
        this.couponFlowActive = couponFlowActive;
    }

    public void setContinuityAccepted(boolean continuityAccepted) {
        this.continuityAccepted = continuityAccepted;
    }

    public boolean isContinuityAccepted() {
        return continuityAccepted;
    }

    /**
     * The same flag as the "true"/"false" text a request sends.
     */
    public String getContinuityAccepted() {
        return String.valueOf(continuityAccepted);
    }

    public boolean isContinuitaTerritoriale() {
        return continuitaTerritoriale;
    }

    public void setContinuitaTerritoriale(boolean continuitaTerritoriale) {
        this.continuitaTerritoriale = continuitaTerritoriale;
    }

    public Date getRangeStartDate() {
        return rangeStartDate;
    }

    public void setRangeStartDate(Date rangeStartDate) {
        this.rangeStartDate = rangeStartDate;
    }

    public Date getRangeEndDate() {
        return rangeEndDate;
    }

    public void setRangeEndDate(Date rangeEndDate) {
        this.rangeEndDate = rangeEndDate;
    }

    public Date getSingleDate() {
        return singleDate;
    }

    public void setSingleDate(Date singleDate) {
        this.singleDate = singleDate;
    }

    /**
     * The device cluster, "language|SDK|density", set by DeviceInfoTracker.
     */
    public String getClusterVariable() {
        return clusterVariable;
    }

    public void setClusterVariable(String clusterVariable) {
        this.clusterVariable = clusterVariable;
    }

    /**
     * The segments the cluster features are on for, from the remote config "enabled_segments"
     * (comma-separated, each "value|value..."); null when none are configured.
     */
    public String[] getEnabledSegments() {
        String segments = FirebaseRemoteConfig.getInstance().getString("enabled_segments");
        return segments.isEmpty() ? null : segments.split(",");
    }

    /**
     * The session state the booking screens read: whether the user books as a guest, and whether a
     * booking request is loading.
     */
    public static class Session {

        private boolean loading;

        public boolean isGuest() {
            return !instance.isLoggedIn();
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }
}
