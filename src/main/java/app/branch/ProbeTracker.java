/*
 * Keeps one process-wide set of navigation and device values that callers fill through setters,
 * and turns them into a pipe-delimited analytics string for AnalyticsTracker. buildProbe first
 * refreshes connection data and the login flag. It then appends each field's label or text after a
 * leading pipe and cuts the result to 95 characters. Outside the test environment it sends the
 * string, unless section, page path and page hour:minute all match the previous build, which
 * lastSectionCode, lastPagePath and lastTime remember. resetState returns most fields to their
 * placeholders.
 */
package app.branch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment;

import java.util.Calendar;

public class ProbeTracker {

    /**
     * Deployment environment. buildProbe prints its label and skips the AnalyticsTracker send only
     * for test.
     */
    public enum Environment2 {
        test(""),
        stage(""),
        prod(""),
        nd("-");

        private String label;

        Environment2(String s) {
            label = s;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Application section. Its label fills the section slot and is what buildProbe compares with
     * lastSectionCode, so two sections with equal labels count as the same section.
     */
    public enum AppSection {
        booking(""),
        checkIn(""),
        millemiglia("MM"),
        settings("SET"),
        specialOffers(""),
        flightStatus(""),
        other(""),
        nd("-");

        private String label;

        AppSection(String s) {
            label = s;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum TripType {
        andata(""),
        andata_ritorno(""),
        nd("-");

        private String label;

        TripType(String s) {
            label = s;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Error kind reported on each send. buildProbe reads the label field directly because there is
     * no getter, and resetState restores error.
     */
    public enum ErrorType {
        error("Error"),
        sess_exp("Sess Exp"),
        xml_malformed("Xml Err"),
        checkin_close("Checkin Close");

        private String label;

        ErrorType(String s) {
            label = s;
        }
    }

    /**
     * Values for autoFlag, which buildProbe sets from the login state on every call.
     */
    public enum YesNoValue{
        si(""),
        no(""),
        nd("-");

        private String label;

        YesNoValue(String s) {
            label = s;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Connection kind, written by updateNetworkInfo during buildProbe. nd remains when the
     * connectivity manager is missing.
     */
    public enum ConnectionType{
        wifi(""),
        cellular(""),
        noConnection(""),
        nd("-");

        private String label;

        ConnectionType(String s) {
            label = s;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Mobile generation derived from the active network subtype. altroTipo covers subtypes the
     * switch does not list.
     */
    public enum NetworkGeneration {
        conn2G(""),
        conn3G(""),
        conn4G(""),
        altroTipo("??"),
        nd("-");

        private String label;

        NetworkGeneration(String s) {
            label = s;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum CafeLocation{
        cafe01(""),
        cafe02(""),
        cafe03(""),
        cafe04(""),
        nd("-");

        private String label;

        CafeLocation(String s) {
            label = s;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum YesNoState{
        si(""),
        no(""),
        nd("-");

        private String label;

        YesNoState(String s){
            label=s;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Values for yesNoOption. A null option leaves its slot empty instead of failing.
     */
    public enum YesNoOption{
        si(""),
        no(""),
        nd("-");

        private String label;

        YesNoOption(String s){
            label=s;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum YesNoChoice{
        si(""),
        no(""),
        nd("-");

        private String label;

        YesNoChoice(String s){
            label=s;
        }
    }

    // AMBIENTE
    private ProbeTracker.Environment2 environment = ProbeTracker.Environment2.nd;

    // TIMESTAMP
    private Calendar timestamp = null;

    // SEZIONE APP (si riferisce al nome della sezione, non quello dell'activity)
    private ProbeTracker.AppSection section = ProbeTracker.AppSection.nd;

    // NOME FILE PAGINA
    private String pagePath = "-";

    // ORA DI APERTURA PAGINA
    private Calendar pageTime = null;

    // LOCAZIONE CAFFE
    private ProbeTracker.CafeLocation cafeLocation = ProbeTracker.CafeLocation.nd;

    // TIPO DI CONNESSIONE
    private ProbeTracker.ConnectionType connectionType = ProbeTracker.ConnectionType.nd;

    // GENERAZIONE DI RETE (solo nel caso la connessione e' via cellulare)
    private ProbeTracker.NetworkGeneration networkGeneration = ProbeTracker.NetworkGeneration.nd;

    // LIVELLO DI SEGNALE (solo nel caso la connessione e' via wifi)
    private String signalStrength = "-";

    // TRIP TYPE
    private ProbeTracker.TripType tripType = ProbeTracker.TripType.nd;

    /**
     * Printed joined to deviceModel with a dash in a single slot, e.g. carrier X and model Y give
     * X-Y.
     */
    private String carrier = "-";

    private String deviceModel = "-";

    /**
     * Printed together with extraTwo in one slot, separated by a space. resetState sets it to
     * null, which string concatenation renders as the text null.
     */
    private String extraOne = "-";

    private String extraTwo = "-";

    private String extraThree = "-";

    /**
     * Overwritten by every buildProbe from ProfileFragment.isLoggedIn, so a value set beforehand
     * never reaches the probe.
     */
    private ProbeTracker.YesNoValue autoFlag = ProbeTracker.YesNoValue.nd;

    private ProbeTracker.YesNoState flowType = ProbeTracker.YesNoState.nd;

    private ProbeTracker.YesNoChoice yesNoChoice = ProbeTracker.YesNoChoice.nd;

    private ProbeTracker.YesNoOption yesNoOption = ProbeTracker.YesNoOption.nd;

    /**
     * extraFour through extraSeven fill the last four slots. Only extraFour is restored by
     * resetState.
     */
    private String extraFour = "-";

    private String extraFive = "-";

    private String extraSix = "-";

    private String extraSeven = "-";

    // tipo di errore da inviare
    private ErrorType errorType = ErrorType.error;

    // fields per distinguere lo stato di navigazione (per evitare ricaricamenti)

    private String lastSectionCode = "";
    /**
     * Page path of the last build that was not suppressed. buildProbe compares it with pagePath to
     * decide whether to send again.
     */
    private String lastPagePath = "";
    /**
     * Hour and minute of that build's page time as unpadded text, e.g. 9:05 is stored as 9:5,
     * matching the format built for the comparison.
     */
    private String lastTime = null;

    /**
     * volatile makes a fully constructed instance visible to other threads under the
     * double-checked lock in getInstance.
     */
    private static volatile ProbeTracker instance = null;

    /**
     * Private, so getInstance is the only way to obtain the tracker.
     */
    private ProbeTracker() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the outer one from creating two trackers.
     */
    public static ProbeTracker getInstance() {

        if (instance == null) {
            synchronized (ProbeTracker.class) {

                if (instance == null) {
                    instance = new ProbeTracker();

                }

            }

        }

        return instance;

    }

    /**
     * Builds, logs and possibly sends the probe. Returns the built text, or an empty string when
     * the build is suppressed as a repeat.
     */
    public String buildProbe(Context context) {

        String probe = "";

        try {
            // SET connection info
            updateNetworkInfo(context);

            // Auto Flag
            if (ProfileFragment.isLoggedIn()){
                // Login state decides the flag each time, overriding any earlier setAutoFlag call.
                setAutoFlag(ProbeTracker.YesNoValue.si);
            } else {
                setAutoFlag(ProbeTracker.YesNoValue.no);
            }

            // The leading pipe plus one trailing pipe per field delimits every value on both
            // sides.
            probe += "|";

            // Get ENVIRONMENT
            probe += getEnvironment().getLabel() + "|";

            // Get APP SECTION
            probe += getSection().getLabel() + "|";

            // Get TIMESTAMP
            if (this.getTimestamp() != null) {
                // Hour and minute are not zero-padded, so 09:05 prints as 9:5.
                Calendar timestamp = getTimestamp();
                probe += timestamp.get(Calendar.HOUR_OF_DAY) + ":" + timestamp.get(Calendar.MINUTE) + "|";
            } else {
                probe += "-|";
            }

            // Get PAGE PATH
            String path = getPagePath();
            // Only the part after the last slash is sent, e.g. a/b/home.html yields home.html. A
            // path without a slash goes out whole, and a null path throws here and triggers the
            // fallback.
            int slashIndex = path.lastIndexOf("/");
            if (slashIndex == -1) {
                probe += getPagePath() + "|";
            } else {
                probe += path.substring(slashIndex + 1) + "|";
            }

            //Get TIME PAGE OPENED
            if (this.getPageTime() != null) {
                // A missing page time uses the current clock for this slot only. pageTime itself
                // is filled after the send decision.
                Calendar time = getPageTime();
                probe += time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE) + "|";
            } else {
                Calendar time = Calendar.getInstance();
                probe += time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE) + "|";
            }

            // Get CafeLocation
            probe += getCafeLocation().getLabel() + "|";

            // Get CONNECTION TYPE
            probe += getConnectionType().getLabel() + "|";

            // Get NETWORK GENERATION
            probe += getNetworkGeneration().getLabel() + "|";

            // Get SIGNAL STRENGTH
            probe += getSignalStrength() + "|";

            // Get TRIP TYPE
            probe += getTripType().getLabel() + "|";

            // Carrier-Model
            probe += getCarrier() + "-" + getDeviceModel() + "|";

            // ExtraOne ExtraTwo
            probe += getExtraOne() + " " + getExtraTwo() + "|";

            // ExtraThree
            probe += getExtraThree() + "|";

            // Auto-Flag
            probe += getAutoFlag().getLabel() + "|";

            // Flow-Type
            probe += getFlowType().getLabel() + "|";

            // YesNoOption
            if (getYesNoOption() != null) {
                // A null option gives an empty slot, so the later fields keep their positions.
                probe += getYesNoOption().getLabel() + "|";
            }else{
                probe += "|";
            }

            // ExtraFour
            probe += getExtraFour() + "|";

            // ExtraFive
            probe += getExtraFive() + "|";

            // ExtraSix
            probe += getExtraSix() + "|";

            //ExtraSeven
            probe += getExtraSeven() + "|";

            //primi 95 caratteri
            if (probe.length() >= 95) {
                // Text past 95 characters is dropped, which can cut the last fields mid-value. The
                // fallback string below is not cut.
                probe = probe.substring(0, 95);
            }
            Log.d("conta ", String.valueOf(probe.length()));

        } catch (Exception e) {
            // Any exception while building, including one from updateNetworkInfo or a null field,
            // replaces the whole probe with dash placeholders between pipes. The send logic below
            // still runs with it.
            probe = "|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|";
            probe = probe.replaceAll("%", "-");
        }

        Log.d("FIRE_PROBE_FABRIC", probe);

        // In test the probe is only logged and returned, but the last values below are still
        // updated.
        if (!getEnvironment().equals(ProbeTracker.Environment2.test)) {

            // With the same section as last time, a changed page path sends. With the same path,
            // it returns an empty string without sending or updating the last values when lastTime
            // equals the page time's hour:minute, and sends otherwise. For example, after a build
            // at page time 10:15, a rebuild with unchanged section and path at 10:15 returns
            // empty, while one at 10:16 sends.
            if (lastSectionCode.equals(getSection().label)) {

                // lastPagePath is null only if pagePath was null at the previous build. That case
                // counts as a changed page.
                if (lastPagePath == null || !lastPagePath.equals(getPagePath())) {
                    // ricarico la probe perchè la pagina è diversa dalla precedente
                    AnalyticsTracker.getInstance().trackUserProbeError(context, getErrorType().label, probe);

                } else {

                    // controllo l'ora della pagina precedente con quella appena inviata
                    if (lastTime != null && getPageTime() != null && lastTime.equals(getPageTime().get(Calendar.HOUR_OF_DAY) + ":" + getPageTime().get(Calendar.MINUTE))) {
                        // non ricaricata la probe perchè c'è una pagina già inviata con lo stesso orario

                        return "";
                    } else {
                        // ricaricamento
                        AnalyticsTracker.getInstance().trackUserProbeError(context, getErrorType().label, probe);
                    }

                }

            } else {
                // ricarico la probe perche la section è diversa dalla precedente
                AnalyticsTracker.getInstance().trackUserProbeError(context, getErrorType().label, probe);
            }

        }

        // salvo i valori delle ultime probe inviate
        lastSectionCode = getSection().label;

        // Storing the current time when none is set gives lastTime a value. Later builds with
        // unchanged section and path then compare against this same fixed time and stay suppressed
        // until one of them changes.
        if (getPageTime() == null) {
            setPageTime(Calendar.getInstance());
        }
        // Same hour:minute format as the comparison above, e.g. 14:07 gives 14:7.
        lastTime = getPageTime().get(Calendar.HOUR_OF_DAY) + ":" + getPageTime().get(Calendar.MINUTE);
        lastPagePath = getPagePath();

        return probe;
    }

    /**
     * Stores the Wi-Fi RSSI as decimal text. Any failure, such as a missing Wi-Fi manager, stores
     * a dash.
     */
    private void updateWifiRssi(Context context) {

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            setSignalStrength("" + wifiManager.getConnectionInfo().getRssi());
        } catch (Exception e) {
            setSignalStrength("-");
        }

    }

    /**
     * Fills connectionType, networkGeneration and, for Wi-Fi only, signalStrength from the active
     * network. signalStrength keeps its previous value otherwise.
     */
    private void updateNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // get manager

        // Clearing first stops values from an earlier build from surviving when detection ends
        // early.
        setConnectionType(ProbeTracker.ConnectionType.nd); // clear connection info
        setNetworkGeneration(ProbeTracker.NetworkGeneration.nd);

        if (connectivityManager == null) return;   // no connectivity manager -> no info

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if ((activeNetwork == null) || (!activeNetwork.isConnected())) {
            setConnectionType(ConnectionType.noConnection);
        }
        try {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                setConnectionType(ProbeTracker.ConnectionType.wifi);
                updateWifiRssi(context);
            }

            // Cellular connections also map the subtype to a generation. Other connection types
            // keep nd as their generation.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                setConnectionType(ProbeTracker.ConnectionType.cellular);
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        setNetworkGeneration(ProbeTracker.NetworkGeneration.conn2G);
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        setNetworkGeneration(ProbeTracker.NetworkGeneration.conn3G);
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 19: // LTE_CA
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        setNetworkGeneration(ProbeTracker.NetworkGeneration.conn4G);
                        break;

                    // Subtypes not listed above are recorded as altroTipo.
                    default:
                        setNetworkGeneration(ProbeTracker.NetworkGeneration.altroTipo);
                        break;

                }
            }
        } catch (Exception ex) {
            // Failures in the type checks, such as a null active network, keep whatever values
            // were set before the throw.
            Log.d("Connection","No connection data available");
        }

    }

    /**
     * Returns most fields to defaults. environment, extraTwo, extraFive to extraSeven, yesNoChoice
     * and the last values are kept, so repeat detection continues across resets. timestamp becomes
     * now rather than null.
     */
    public void resetState() {

        setErrorType(ErrorType.error);
        setTimestamp(Calendar.getInstance());
        setConnectionType(ProbeTracker.ConnectionType.nd);
        setSignalStrength("-");
        setExtraOne(null);
        setPagePath("-");
        setTripType(ProbeTracker.TripType.nd);
        setExtraThree("-");
        setCarrier("-");
        setDeviceModel("-");
        setPageTime((Calendar) null);
        setExtraFour("-");
        setCafeLocation(ProbeTracker.CafeLocation.nd);
        setSection(ProbeTracker.AppSection.nd);
        setNetworkGeneration(ProbeTracker.NetworkGeneration.nd);
        setYesNoOption(ProbeTracker.YesNoOption.nd);
        setFlowType(ProbeTracker.YesNoState.nd);
        setAutoFlag(ProbeTracker.YesNoValue.nd);

    }

    public ProbeTracker.Environment2 getEnvironment() {
        return environment;
    }

    public void setEnvironment(ProbeTracker.Environment2 environment) {
        this.environment = environment;
    }

    public String getExtraFive() {
        return extraFive;
    }

    public void setExtraFive(String extraFive) {
        this.extraFive = extraFive;
    }

    public String getExtraSix() {
        return extraSix;
    }

    public void setExtraSix(String extraSix) {
        this.extraSix = extraSix;
    }

    public String getExtraSeven() {
        return extraSeven;
    }

    public void setExtraSeven(String extraSeven) {
        this.extraSeven = extraSeven;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Calendar timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtraFour() {
        return extraFour;
    }

    public void setExtraFour(String extraFour) {
        this.extraFour = extraFour;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getExtraThree() {
        return extraThree;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public ProbeTracker.AppSection getSection() {
        return section;
    }

    public void setSection(ProbeTracker.AppSection code) {
        this.section = code;
        // Also stamps timestamp with the current time, so the timestamp slot shows when the
        // section was last set.
        setTimestamp(Calendar.getInstance());
    }

    public ProbeTracker.ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ProbeTracker.ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public Calendar getPageTime() {
        return pageTime;
    }

    /**
     * Page time drives repeat detection in buildProbe. A value with a different hour:minute, or
     * null, lets the next build send again for the same section and path.
     */
    public void setPageTime(Calendar pageTime) {
        this.pageTime = pageTime;
    }


    public ProbeTracker.CafeLocation getCafeLocation() {
        return cafeLocation;
    }

    public void setCafeLocation(ProbeTracker.CafeLocation cafeLocation) {
        this.cafeLocation = cafeLocation;
    }

    public ProbeTracker.NetworkGeneration getNetworkGeneration() {
        return networkGeneration;
    }

    public void setNetworkGeneration(ProbeTracker.NetworkGeneration networkGeneration) {
        this.networkGeneration = networkGeneration;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public ProbeTracker.TripType getTripType() {
        return tripType;
    }

    public void setTripType(ProbeTracker.TripType tripType) {
        this.tripType = tripType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
    public ProbeTracker.YesNoValue getAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(ProbeTracker.YesNoValue autoFlag) {
        this.autoFlag = autoFlag;
    }

    public ProbeTracker.YesNoState getFlowType() {
        return flowType;
    }

    public void setFlowType(YesNoState flowType) {
        this.flowType = flowType;
    }



    public void setYesNoChoice(ProbeTracker.YesNoChoice yesNoChoice) {
        this.yesNoChoice = yesNoChoice;
    }

    public ProbeTracker.YesNoOption getYesNoOption() {
        return yesNoOption;
    }

    public void setYesNoOption(ProbeTracker.YesNoOption yesNoOption) {
        this.yesNoOption = yesNoOption;
    }

}
