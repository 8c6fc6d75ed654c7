/*
 * Lets booking fragments ask their host to move to another step of the flow, read and set a shared
 * passenger flag, and show messages. It extends DateRangeListener so the same host also opens the
 * calendar. BookingActivity implements it by building each fragment and swapping it into one
 * container.
 */
package com.quanevo.mobile.booking;

import com.quanevo.mobile.calendar.DateRangeListener;
import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBO;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBO;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;

public interface BookingView extends DateRangeListener {

	
	void showSearchUpdate(String numAdulti, String numBambini, String numNeonati);
	void showFlightInfo(String passenger, String flight, String seat, String rph);
	/**
	 * In BookingActivity, replace decides whether this screen gets a back-stack entry.
	 */
	void showAcquista(boolean replace, AcquistaBO acquistaBO);
	void showTerritorialContinuity(boolean replace, CercaVoliBO cercaVoliBO);
	void showFlightList(boolean replace, CercaVoliBO cercaVoliBO, boolean isSearch, String from);
	void showBrandDetails(boolean replace, Volo volo, Brand brand);
	void showFlightDetail(boolean replace, Volo volo,CercaVoliBO cercaVoliBO,boolean bigliaSorgente);

	void showPaymentFragment(boolean replace, DatiPasseggeriBO datiPasseggeriBOorder, boolean useSavedCard, PassengerInfosObj passengerInfos);
	void showPassengerData(boolean replace, SelectVoloBO selectVoloBO);
    void showPassengerSelection(boolean replace, String selectedAdultsNumber, String selectedYoungsNumber, String selectedBabiesNumber, String babiesAgeArrayString);
    /**
     * The flag is stored on the implementer; BookingActivity sets it to true after a one-way
     * search.
     */
    void setPassengerFlag(boolean isPassenger);
    boolean isPassengerFlag();
	void showDatiPasseggeri(boolean b, SelectVoloBO selectVoloBO);



	/**
	 * BookingActivity shows the same untitled dialog for all three message kinds.
	 */
	void showInfoMessage(String message);
	void showWarningMessage(String message);
	void showErrorMessage(String message);
	
}
