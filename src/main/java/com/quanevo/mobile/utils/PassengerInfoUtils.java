/*
 * Compares a passenger's current form data with a map of saved strings, builds such maps from
 * single fields, copies map values back into a PassengerInfosObj, and checks whether fingerprint
 * login can be used. The maps, the two comparators and fillPassengerInfo all share one set of
 * string keys such as "name", "card_number" and "data_emettitore_documento_key", so a key written
 * under one spelling and read under another is silently treated as absent. isDifferent mixes exact
 * and case-insensitive checks and treats a cleared field as a change. isDifferentIgnoringCase only
 * compares fields present on both sides, after trimming and ignoring case. The three fingerprint
 * checks each need API level M or later, the USE_FINGERPRINT permission and a non-null
 * FingerprintManager before asking it anything.
 */
package com.quanevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so no state carries over between calls and callers
 * never need an instance.
 */
public class PassengerInfoUtils {

	//confronto le info correnti del passeggero con quelle salvate nella mappa
	public static boolean isDifferent(PassengerInfosObj currPassengerInfo, Map<String, String> previousPassengerInfo) {
		
		// Returns true when at least one saved field differs. No check returns early, so every
		// field is examined even after a difference is found. A saved value with a null current
		// value counts as a change. A current value whose key is missing from the map, or mapped
		// to null, never counts, so with this method the map decides which fields are compared.
		// Null inputs return false, the same answer as "no difference", so a caller cannot tell
		// missing input from equal data.
		if(currPassengerInfo==null || previousPassengerInfo==null){
			return false;
		}
				
		// Only ever set from false to true, so the order of the field checks below does not change
		// the result.
		boolean diff=false;
		
		// Every field is read once up front; the rest of the method touches currPassengerInfo only
		// through these locals.
		String name = currPassengerInfo.getName();
		String surname = currPassengerInfo.getSurname();
		String phone = currPassengerInfo.getPhone();
		String prefix = currPassengerInfo.getPrefix();
		String prefixKey = currPassengerInfo.getPrefixKey();
		
		String email = currPassengerInfo.getEmail();
		String secondName = currPassengerInfo.getSecondName();
		String dataNasc = currPassengerInfo.getDataNasc();
		String radiobuttonSexTag = currPassengerInfo.getRadiobuttonSexTag();
		String milleMigliaCode = currPassengerInfo.getMilleMigliaCode();
		
		String document = currPassengerInfo.getDocument();
		String nazionalita = currPassengerInfo.getNazionalita();
		String nazionalitaKey = currPassengerInfo.getNazionalitaKey();
		String dataScadenzaDocumento = currPassengerInfo.getDataScadenzaDocumento();
		String paeseEmettitoreDocumento = currPassengerInfo.getPaeseEmettitoreDocumento();
		String paeseEmettitoreDocumentoKey = currPassengerInfo.getPaeseEmettitoreDocumentoKey();
		
		// The card expiry comes from getCreditCardDate here, while isDifferentIgnoringCase reads
		// getDataScadenza for the same "card_expiration" key.
		String creditCardNumber = currPassengerInfo.getCreditCardNumber();
		String creditCardDate = currPassengerInfo.getCreditCardDate();
		String typology = currPassengerInfo.getTypology();	
		String creditCardType = currPassengerInfo.getCreditCardType();
		String cardAddress = currPassengerInfo.getCardAddress();
		String cardZipcode = currPassengerInfo.getCardZipcode();
		String cardCity = currPassengerInfo.getCardCity();
		String cardCountry = currPassengerInfo.getCardCountry();
		String cardCountryKey = currPassengerInfo.getCardCountryKey();
		

		// Example: current "it" and saved "IT" are both upper-cased to "IT", so there is no
		// change. Current null and saved "IT" sets diff. Current "IT" with no saved key skips the
		// check.
		if(paeseEmettitoreDocumentoKey==null){
			if(previousPassengerInfo.get("data_emettitore_documento_key")!=null){
				diff=true;
			}
		}else if(previousPassengerInfo.get("data_emettitore_documento_key")!=null && !previousPassengerInfo.get("data_emettitore_documento_key").toUpperCase().equals(paeseEmettitoreDocumentoKey.toUpperCase())){
			diff=true;
		}
		
		// The else branch runs only when the current value is non-null or the saved one is null.
		// In the second case the saved-null test stops evaluation before toUpperCase, so the
		// current value is never dereferenced while null.
		if(paeseEmettitoreDocumento==null && previousPassengerInfo.get("data_emettitore_documento")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("data_emettitore_documento")!=null && !previousPassengerInfo.get("data_emettitore_documento").toUpperCase().equals(paeseEmettitoreDocumento.toUpperCase())){
			diff = true;
		}
		// The document expiry date is compared exactly, so different formatting of the same date
		// still counts as a change.
		if(dataScadenzaDocumento==null && previousPassengerInfo.get("data_scadenza_documento")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("data_scadenza_documento")!=null && !previousPassengerInfo.get("data_scadenza_documento").equals(dataScadenzaDocumento)){
			diff = true;
		}
		// For this field and the others that test length()>0, a saved value of length zero with a
		// null current value is not a change. Fields without that test, such as prefix or
		// birthday, do flag that case.
		if(nazionalitaKey == null && (previousPassengerInfo.get("nazionalita_key")!=null) && (previousPassengerInfo.get("nazionalita_key").length()>0)){
			diff=true;
		}else if(nazionalitaKey != null && previousPassengerInfo.get("nazionalita_key")!=null && !previousPassengerInfo.get("nazionalita_key").toUpperCase().equals(nazionalitaKey.toUpperCase())){
			diff = true;
		}
		if(nazionalita == null && (previousPassengerInfo.get("nazionalita")!=null) && (previousPassengerInfo.get("nazionalita").length()>0)){
			diff=true;
		}else if(nazionalita != null && previousPassengerInfo.get("nazionalita")!=null && !previousPassengerInfo.get("nazionalita").toUpperCase().equals(nazionalita.toUpperCase())){
			diff = true;
		}
		// The document number is compared exactly, so "ab123" against "AB123" is a change here but
		// not in isDifferentIgnoringCase.
		if(document == null && (previousPassengerInfo.get("document_number")!=null) && (previousPassengerInfo.get("document_number").length()>0)){
			diff=true;
		}else if(document != null && previousPassengerInfo.get("document_number")!=null && !previousPassengerInfo.get("document_number").equals(document)){
			diff = true;
		}
		// Example: current "Mario" and saved "MARIO" are both upper-cased to "MARIO", so no
		// change. A trailing space is not trimmed here, so "Mario " against "Mario" is a change.
		if(name == null && (previousPassengerInfo.get("name")!=null) && (previousPassengerInfo.get("name").length()>0)){
			diff=true;
		}else if(name != null && previousPassengerInfo.get("name")!=null && !previousPassengerInfo.get("name").toUpperCase().equals(name.toUpperCase())){
			diff = true;
		}
		if(surname == null && (previousPassengerInfo.get("surname")!=null) && (previousPassengerInfo.get("surname").length()>0)){
			diff=true;
		}else if(surname != null && previousPassengerInfo.get("surname")!=null && !previousPassengerInfo.get("surname").toUpperCase().equals(surname.toUpperCase())){
			diff = true;
		}			
		// The phone number is compared exactly, with no trimming or case folding.
		if(phone==null && (previousPassengerInfo.get("phone")!=null) && (previousPassengerInfo.get("phone").length()>0)){
			diff=true;
		}else if(phone != null && previousPassengerInfo.get("phone")!=null && !previousPassengerInfo.get("phone").equals(phone)){
			diff=true;
		}	
		// Neither toPassengerMap nor toPassengerDataMap writes "prefix" or "prefix_key", so for
		// maps from those builders both checks find null and never flag.
		if(prefix==null && previousPassengerInfo.get("prefix")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("prefix")!=null && !previousPassengerInfo.get("prefix").equals(prefix)){
			diff=true;
		}
		if(prefixKey==null && previousPassengerInfo.get("prefix_key")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("prefix_key")!=null && !previousPassengerInfo.get("prefix_key").equals(prefixKey)){
			diff=true;
		}	
		if(email == null && (previousPassengerInfo.get("email")!=null) && (previousPassengerInfo.get("email").length()>0)){
			diff=true;
		}else if(email != null && previousPassengerInfo.get("email")!=null && !previousPassengerInfo.get("email").toUpperCase().equals(email.toUpperCase())){
			diff=true;
		}


		// Compared case-insensitively like name, but without the length()>0 test, so a saved value
		// of length zero against a null current value counts as a change.
		if(secondName==null && previousPassengerInfo.get("secondname")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("secondname")!=null && !previousPassengerInfo.get("secondname").toUpperCase().equals(secondName.toUpperCase())){
			diff=true;
		}
		// Birthday and sex tag are compared exactly; their saved values must match the current
		// format character for character.
		if(dataNasc==null && previousPassengerInfo.get("birthday")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("birthday")!=null && !previousPassengerInfo.get("birthday").equals(dataNasc)){
			diff=true;
		}
		if(radiobuttonSexTag==null && previousPassengerInfo.get("sexradio")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("sexradio")!=null && !previousPassengerInfo.get("sexradio").equals(radiobuttonSexTag)){
			diff=true;
		}
		// Compared exactly, unlike the name fields, and a saved code of length zero with a null
		// current value is ignored.
		if(milleMigliaCode == null  && (previousPassengerInfo.get("millemigliacode")!=null) && (previousPassengerInfo.get("millemigliacode").length()>0)){
			diff=true;
		}else if(milleMigliaCode != null && previousPassengerInfo.get("millemigliacode")!=null && !previousPassengerInfo.get("millemigliacode").equals(milleMigliaCode)){
			diff=true;
		}	
		
		// Card fields are all compared exactly. toPassengerMap writes only card_number,
		// card_expiration and typology; the other card keys come from toCardDataMap.
		if(creditCardNumber==null && previousPassengerInfo.get("card_number")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("card_number")!=null && !previousPassengerInfo.get("card_number").equals(creditCardNumber)){
			diff=true;
		}	
		if(creditCardDate==null && previousPassengerInfo.get("card_expiration")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("card_expiration")!=null && !previousPassengerInfo.get("card_expiration").equals(creditCardDate)){
			diff=true;
		}	
		if(typology==null && previousPassengerInfo.get("typology")!=null){
			diff=true;
		}else if(previousPassengerInfo.get("typology")!=null && !previousPassengerInfo.get("typology").equals(typology)){
			diff=true;
		}	
		// This nested-if form follows the same rule as the else-if checks above: a null current
		// value flags only when something is saved, and a non-null one flags only when the saved
		// value exists and differs.
		if(creditCardType==null){
			if(previousPassengerInfo.get("card_type")!=null)
				diff=true;
		}else{
			if(previousPassengerInfo.get("card_type")!=null && !previousPassengerInfo.get("card_type").equals(creditCardType))
				diff=true;
		}
		if(cardAddress==null){
			if(previousPassengerInfo.get("card_address")!=null)
				diff=true;
		}else{
			if(previousPassengerInfo.get("card_address")!=null && !previousPassengerInfo.get("card_address").equals(cardAddress))
				diff=true;
		}
		if(cardZipcode==null){
			if(previousPassengerInfo.get("card_zipcode")!=null)
				diff=true;
		}else{
			if(previousPassengerInfo.get("card_zipcode")!=null && !previousPassengerInfo.get("card_zipcode").equals(cardZipcode))
				diff=true;
		}
		if(cardCity==null){
			if(previousPassengerInfo.get("card_city")!=null)
				diff=true;
		}else{
			if(previousPassengerInfo.get("card_city")!=null && !previousPassengerInfo.get("card_city").equals(cardCity))
				diff=true;
		}
		if(cardCountry==null){
			if(previousPassengerInfo.get("card_country")!=null)
				diff=true;
		}else{
			if(previousPassengerInfo.get("card_country")!=null && !previousPassengerInfo.get("card_country").equals(cardCountry))
				diff=true;
		}
		if(cardCountryKey==null){
			if(previousPassengerInfo.get("card_country_key")!=null)
				diff=true;
		}else{
			if(previousPassengerInfo.get("card_country_key")!=null && !previousPassengerInfo.get("card_country_key").equals(cardCountryKey))
				diff=true;
		}
		
		// True if any single check above set diff.
		return diff;
		
	}

	//confronto le info del prenotato con quelle della tua cronologia (per capire se si è modificato il name, secondname ecc.. o meno)
	// ma se si cambiano solo maiuscole e minuscole NON si considera un cambiamento
	public static boolean isDifferentIgnoringCase(PassengerInfosObj currPassengerInfo, Map<String, String> previousPassengerInfo,
												  boolean savePassengerDetails) {
		// The flag is tested before the null check, so false returns true ("different") even when
		// both arguments are null. With true, null arguments return false as in isDifferent.
		if (!savePassengerDetails) {
			return true;
		}

		if(currPassengerInfo==null || previousPassengerInfo==null){
			return false;
		}

		// A field counts as changed only when both the saved and the current values are non-null
		// and differ after trim() and equalsIgnoreCase. A field cleared now, or missing from the
		// map, never counts, and this applies to every field, including phone, card number and
		// dates.
		boolean diff=false;

		String name = currPassengerInfo.getName();
		String surname = currPassengerInfo.getSurname();
		String phone = currPassengerInfo.getPhone();
		String prefix = currPassengerInfo.getPrefix();
		String prefixKey = currPassengerInfo.getPrefixKey();

		String email = currPassengerInfo.getEmail();
		String secondName = currPassengerInfo.getSecondName();
		String dataNasc = currPassengerInfo.getDataNasc();
		String radiobuttonSexTag = currPassengerInfo.getRadiobuttonSexTag();
		String milleMigliaCode = currPassengerInfo.getMilleMigliaCode();

		String document = currPassengerInfo.getDocument();
		String nazionalita = currPassengerInfo.getNazionalita();
		String nazionalitaKey = currPassengerInfo.getNazionalitaKey();
		String dataScadenzaDocumento = currPassengerInfo.getDataScadenzaDocumento();
		String paeseEmettitoreDocumento = currPassengerInfo.getPaeseEmettitoreDocumento();
		String paeseEmettitoreDocumentoKey = currPassengerInfo.getPaeseEmettitoreDocumentoKey();

		String creditCardNumber = currPassengerInfo.getCreditCardNumber();
		// The card expiry date is read through getDataScadenza, and the result is compared with
		// the "card_expiration" entry.
		String creditCardDate = currPassengerInfo.getDataScadenza();
		String typology = currPassengerInfo.getTypology();
		String creditCardType = currPassengerInfo.getCreditCardType();
		String cardAddress = currPassengerInfo.getCardAddress();
		String cardZipcode = currPassengerInfo.getCardZipcode();
		String cardCity = currPassengerInfo.getCardCity();
		String cardCountry = currPassengerInfo.getCardCountry();
		String cardCountryKey = currPassengerInfo.getCardCountryKey();

		// Example: saved "it " and current "IT" trim to "it" and "IT", and equalsIgnoreCase
		// matches them, so no change is recorded.
		if (previousPassengerInfo.get("data_emettitore_documento_key") != null && paeseEmettitoreDocumentoKey != null
				&& !(paeseEmettitoreDocumentoKey.trim().equalsIgnoreCase(previousPassengerInfo.get("data_emettitore_documento_key").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("data_emettitore_documento") != null && paeseEmettitoreDocumento != null
				&& !(paeseEmettitoreDocumento.trim().equalsIgnoreCase(previousPassengerInfo.get("data_emettitore_documento").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("data_scadenza_documento") != null && dataScadenzaDocumento != null
				&& !(dataScadenzaDocumento.trim().equalsIgnoreCase(previousPassengerInfo.get("data_scadenza_documento").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("nazionalita_key") != null && nazionalitaKey != null
				&& !(nazionalitaKey.trim().equalsIgnoreCase(previousPassengerInfo.get("nazionalita_key").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("nazionalita") != null && nazionalita != null
				&& !(nazionalita.trim().equalsIgnoreCase(previousPassengerInfo.get("nazionalita").trim()))) {
			diff = true;
		}

		// Example: saved " rossi" and current "Rossi " are equal after trimming and ignoring case;
		// saved "Rossi" and current "Rosi" set diff.
		if (previousPassengerInfo.get("name") != null && name != null
				&& !(name.trim().equalsIgnoreCase(previousPassengerInfo.get("name").trim()))) {
			diff = true;
		}
		if (previousPassengerInfo.get("secondname") != null && secondName != null
				&& !(secondName.trim().equalsIgnoreCase(previousPassengerInfo.get("secondname").trim()))) {
			diff = true;
		}
		if (previousPassengerInfo.get("surname") != null && surname != null
				&& !(surname.trim().equalsIgnoreCase(previousPassengerInfo.get("surname").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("email") != null && email != null
				&& !(email.trim().equalsIgnoreCase(previousPassengerInfo.get("email").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("phone") != null && phone != null
				&& !(phone.trim().equalsIgnoreCase(previousPassengerInfo.get("phone").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("prefix") != null && prefix != null
				&& !(prefix.trim().equalsIgnoreCase(previousPassengerInfo.get("prefix").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("prefix_key") != null && prefixKey != null
				&& !(prefixKey.trim().equalsIgnoreCase(previousPassengerInfo.get("prefix_key").trim()))) {
			diff = true;
		}

		// Dates are also compared as plain trimmed strings, so two spellings of the same date
		// still count as a difference.
		if (previousPassengerInfo.get("birthday") != null && dataNasc != null
				&& !(dataNasc.trim().equalsIgnoreCase(previousPassengerInfo.get("birthday").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("sexradio") != null && radiobuttonSexTag != null
				&& !(radiobuttonSexTag.trim().equalsIgnoreCase(previousPassengerInfo.get("sexradio").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("millemigliacode") != null && milleMigliaCode != null
				&& !(milleMigliaCode.trim().equalsIgnoreCase(previousPassengerInfo.get("millemigliacode").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("document_number") != null && document != null
				&& !(document.trim().equalsIgnoreCase(previousPassengerInfo.get("document_number").trim()))) {
			diff = true;
		}

		// The card number is compared like text: trimmed and case-insensitive, with no stripping
		// of inner spaces.
		if (previousPassengerInfo.get("card_number") != null && creditCardNumber != null
				&& !(creditCardNumber.trim().equalsIgnoreCase(previousPassengerInfo.get("card_number").trim()))) {
			diff = true;
		}
			
		if (previousPassengerInfo.get("card_expiration") != null && creditCardDate != null
				&& !(creditCardDate.trim().equalsIgnoreCase(previousPassengerInfo.get("card_expiration").trim()))) {
			diff = true;
		}	

		if (previousPassengerInfo.get("typology") != null && typology != null
				&& !(typology.trim().equalsIgnoreCase(previousPassengerInfo.get("typology").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("card_type") != null && creditCardType != null
				&& !(creditCardType.trim().equalsIgnoreCase(previousPassengerInfo.get("card_type").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("card_address") != null && cardAddress != null
				&& !(cardAddress.trim().equalsIgnoreCase(previousPassengerInfo.get("card_address").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("card_zipcode") != null && cardZipcode != null
				&& !(cardZipcode.trim().equalsIgnoreCase(previousPassengerInfo.get("card_zipcode").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("card_city") != null && cardCity != null
				&& !(cardCity.trim().equalsIgnoreCase(previousPassengerInfo.get("card_city").trim()))) {
			diff = true;
		}

		if (previousPassengerInfo.get("card_country") != null && cardCountry != null
				&& !(cardCountry.trim().equalsIgnoreCase(previousPassengerInfo.get("card_country").trim()))) {
			diff = true;
		}

		// Uses the same pattern as the other checks; the missing spaces around the operators
		// change nothing.
		if(previousPassengerInfo.get("card_country_key")!=null && cardCountryKey!=null
			  && !(cardCountryKey.trim().equalsIgnoreCase(previousPassengerInfo.get("card_country_key").trim()))){
			diff=true;
		}
		// True if at least one field present on both sides differed.
		return diff;

	}


	/**
	 * Builds a new map of 17 keys, one per argument. Null arguments are stored as null values,
	 * which HashMap accepts, so get returns null both for these and for missing keys, and both
	 * comparators treat either as "nothing saved". It writes no "prefix", "prefix_key" or card
	 * address keys.
	 */
	public static Map<String, String> toPassengerMap(
			String name, String secondname, String surname, String email, String phone, String birthday,
			String sexradio, String millemigliacode, String document_number, String nazionalita,
			String nazionalitaKey, String dataScadenzaDocumento, String paeseEmettitoreDocumento,
			String paeseEmettitoreDocumentoKey, String cardNumber, String cardExpiration, String typology){
		// A fresh map on each call, so callers may change it without affecting other results.
		Map<String, String> passengerMap=new HashMap<String, String>();
		passengerMap.put("name", name);
		passengerMap.put("surname", surname);
		passengerMap.put("secondname", secondname);
		passengerMap.put("email", email);
		passengerMap.put("phone", phone);
		passengerMap.put("birthday", birthday);
		passengerMap.put("sexradio", sexradio);
		passengerMap.put("millemigliacode", millemigliacode);
		passengerMap.put("document_number", document_number);
		passengerMap.put("nazionalita", nazionalita);
		passengerMap.put("nazionalita_key", nazionalitaKey);
		passengerMap.put("data_scadenza_documento", dataScadenzaDocumento);
		passengerMap.put("data_emettitore_documento", paeseEmettitoreDocumento);
		passengerMap.put("data_emettitore_documento_key", paeseEmettitoreDocumentoKey);
		passengerMap.put("card_number", cardNumber);
		passengerMap.put("card_expiration", cardExpiration);
		passengerMap.put("typology", typology);
		return passengerMap;
	}

	/**
	 * Same as toPassengerMap without the three card keys: 14 personal and document keys, with null
	 * arguments stored as null values.
	 */
	public static Map<String, String> toPassengerDataMap(
			String name, String secondname, String surname, String email, String phone, String birthday,
			String sexradio, String millemigliacode, String document_number, String nazionalita,
			String nazionalitaKey, String dataScadenzaDocumento, String paeseEmettitoreDocumento,
			String paeseEmettitoreDocumentoKey){
		Map<String, String> passengerMap=new HashMap<String, String>();
		passengerMap.put("name", name);
		passengerMap.put("surname", surname);
		passengerMap.put("secondname", secondname);
		passengerMap.put("email", email);
		passengerMap.put("phone", phone);
		passengerMap.put("birthday", birthday);
		passengerMap.put("sexradio", sexradio);
		passengerMap.put("millemigliacode", millemigliacode);
		passengerMap.put("document_number", document_number);
		passengerMap.put("nazionalita", nazionalita);
		passengerMap.put("nazionalita_key", nazionalitaKey);
		passengerMap.put("data_scadenza_documento", dataScadenzaDocumento);
		passengerMap.put("data_emettitore_documento", paeseEmettitoreDocumento);
		passengerMap.put("data_emettitore_documento_key", paeseEmettitoreDocumentoKey);
		return passengerMap;
	}

	/**
	 * Builds the card map: email plus the eight card keys that both comparators and
	 * fillPassengerInfo read, so a map from here can be passed straight to them.
	 */
	public static Map<String, String> toCardDataMap(
			String email, String cardNumber, String cardExpiration, String cardType,
			String cardAddress, String cardZipcode, String cardCity, String cardCountry, String cardCountryKey){
		Map<String, String> cardDataMap=new HashMap<String, String>();
		cardDataMap.put("email", email);
		cardDataMap.put("card_number", cardNumber);
		cardDataMap.put("card_expiration", cardExpiration);
		cardDataMap.put("card_type", cardType);
		cardDataMap.put("card_address", cardAddress);
		cardDataMap.put("card_zipcode", cardZipcode);
		cardDataMap.put("card_city", cardCity);
		cardDataMap.put("card_country", cardCountry);
		cardDataMap.put("card_country_key", cardCountryKey);
		return cardDataMap;
	}

	/*****IMPRONTA DIGITALE*****/
	public static boolean isFingerprintLoginEnabled(Context context){
		// True only when all of these hold: API level M or later, USE_FINGERPRINT granted, a
		// FingerprintManager with detected hardware, the stored fingerprint flag true (false when
		// absent), and at least one enrolled fingerprint. On older API levels it is always false.
		boolean isFingerprintLogin = false;
		//Android M fingerprint check
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// getSystemService may return null on devices without the service, which the null
			// check below guards before any call.
			FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
			// The double negation reads as "permission is granted". Without it, calling
			// FingerprintManager methods would require a permission the app does not hold.
			if (!(ActivityCompat.checkSelfPermission(context,
					android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)) {
				if (fingerprintManager!=null && fingerprintManager.isHardwareDetected()) {
					//prendo la preference
					boolean isFlagPresent = UserPreferences.getUserFlagWithDefault(context, UserPreferences.fingerprint, false);
					//verifico se l'impronta e' configurata nella device, altimenti la opzione non e' piu' attiva
					if (isFlagPresent==true){
						// hasEnrolledFingerprint repeats the API level, service lookup and
						// permission checks on its own, so it can also be called without this
						// method.
						if (hasEnrolledFingerprint(context)){
							isFingerprintLogin = true;
						}
					}
				}
			}
		}
		return isFingerprintLogin;
	}

	/**
	 * resourceId is a selector, not an Android resource id: 0 picks the "not present" text and 1
	 * the "no enroll" text. Any other value leaves message at its initial value. activity hosts
	 * the dialog, context only supplies strings, and datePickerCallback is passed to the dialog
	 * unchanged.
	 */
	public static void showFingerprintError(Activity activity, Context context, DatePickerCallback datePickerCallback, int resourceId){
		String message = "";
		switch (resourceId){
			case 0:
				message = context.getResources().getString(R.string.fingerprint_not_present);
				break;
			case 1:
				message = context.getResources().getString(R.string.fingerprint_no_enroll);
				break;
		}
		// The dialog is created in "dialog_mode_single_ok" mode, with generic_warning as title and
		// the chosen text as message.
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity,
				"", "dialog_mode_single_ok", context.getResources().getString(R.string.generic_warning), message, datePickerCallback);
		customAlertDialog.show();
	}

	/**
	 * Runs the same gate as isFingerprintLoginEnabled but stops at hardware detection: it ignores
	 * both the user flag and enrollment.
	 */
	public static boolean isFingerprintHardwareAvailable(Context context){
		boolean isHardwareDetected = false;
		//Android M fingerprint check
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
			if (!(ActivityCompat.checkSelfPermission(context,
					android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)) {
				if (fingerprintManager!=null && fingerprintManager.isHardwareDetected()) {
					isHardwareDetected = true;
				}
			}
		}
		return isHardwareDetected;
	}

	/**
	 * Checks enrollment without calling isHardwareDetected; it relies on a non-null manager and
	 * hasEnrolledFingerprints alone. Returns false below API level M or without the permission.
	 */
	public static boolean hasEnrolledFingerprint(Context context){
		boolean hasEnrolledFingerprints = false;
		//Android M fingerprint check
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
			if (!(ActivityCompat.checkSelfPermission(context,
					android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)) {
				if (fingerprintManager!=null && fingerprintManager.hasEnrolledFingerprints()) {
					hasEnrolledFingerprints = true;
				}
			}
		}
		return hasEnrolledFingerprints;
	}

	/**
	 * Changes and returns the same object it is given. Only non-null map values overwrite fields,
	 * so a missing key keeps the object's current value. Keys it does not read, such as
	 * "nazionalita_key" and "data_emettitore_documento_key", leave the matching fields untouched.
	 * If either argument is null it returns null and changes nothing.
	 */
	public static PassengerInfosObj fillPassengerInfo(PassengerInfosObj passengerInfo, Map<String, String> passengerInfoMap){
		if (passengerInfo!=null && passengerInfoMap!=null){
			if (passengerInfoMap.get("name")!=null) passengerInfo.setName(passengerInfoMap.get("name"));
			if (passengerInfoMap.get("secondname")!=null) passengerInfo.setSecondName(passengerInfoMap.get("secondname"));
			if (passengerInfoMap.get("surname")!=null) passengerInfo.setSurname(passengerInfoMap.get("surname"));
			if (passengerInfoMap.get("email")!=null) passengerInfo.setEmail(passengerInfoMap.get("email"));
			if (passengerInfoMap.get("phone")!=null) passengerInfo.setPhone(passengerInfoMap.get("phone"));
			// Reads "prefix" and "prefix_key", which none of the three builders write, so these
			// setters run only for maps that contain those keys.
			if (passengerInfoMap.get("prefix")!=null) passengerInfo.setPrefix(passengerInfoMap.get("prefix"));
			if (passengerInfoMap.get("prefix_key")!=null) passengerInfo.setPrefixKey(passengerInfoMap.get("prefix_key"));
			if (passengerInfoMap.get("birthday")!=null) passengerInfo.setDataNasc(passengerInfoMap.get("birthday"));
			if (passengerInfoMap.get("sexradio")!=null) passengerInfo.setRadiobuttonSexTag(passengerInfoMap.get("sexradio"));
			if (passengerInfoMap.get("millemigliacode")!=null) passengerInfo.setMilleMigliaCode(passengerInfoMap.get("millemigliacode"));
			if (passengerInfoMap.get("document_number")!=null) passengerInfo.setDocument(passengerInfoMap.get("document_number"));
			if (passengerInfoMap.get("card_number")!=null) passengerInfo.setCreditCardNumber(passengerInfoMap.get("card_number"));
			// The saved expiry goes to setCreditCardDate, the field that isDifferent reads back
			// through getCreditCardDate.
			if (passengerInfoMap.get("card_expiration")!=null) passengerInfo.setCreditCardDate(passengerInfoMap.get("card_expiration"));
			if (passengerInfoMap.get("typology")!=null) passengerInfo.setTypology(passengerInfoMap.get("typology"));
			if (passengerInfoMap.get("card_type")!=null) passengerInfo.setCreditCardType(passengerInfoMap.get("card_type"));
			if (passengerInfoMap.get("data_emettitore_documento")!=null) passengerInfo.setPaeseEmettitoreDocumento(passengerInfoMap.get("data_emettitore_documento"));
			if (passengerInfoMap.get("nazionalita")!=null) passengerInfo.setNazionalita(passengerInfoMap.get("nazionalita"));
			if (passengerInfoMap.get("data_scadenza_documento")!=null) passengerInfo.setDataScadenzaDocumento(passengerInfoMap.get("data_scadenza_documento"));
			if (passengerInfoMap.get("card_address")!=null) passengerInfo.setCardAddress(passengerInfoMap.get("card_address"));
			if (passengerInfoMap.get("card_zipcode")!=null) passengerInfo.setCardZipcode(passengerInfoMap.get("card_zipcode"));
			if (passengerInfoMap.get("card_city")!=null) passengerInfo.setCardCity(passengerInfoMap.get("card_city"));
			if (passengerInfoMap.get("card_country")!=null) passengerInfo.setCardCountry(passengerInfoMap.get("card_country"));
			if (passengerInfoMap.get("card_country_key")!=null) passengerInfo.setCardCountryKey(passengerInfoMap.get("card_country_key"));
			return passengerInfo;
		} else {
			// Callers that pass a null object or map get null back, not the object, so a returned
			// null has to be handled.
			return null;
		}
	}
}
