/*
 * Collects the data for one passenger as plain mutable strings: name, contact, document, identity,
 * payment card and card address fields. Setters store each value as given, with no validation or
 * formatting. isEmpty is the only method with logic, and it checks only a subset of the fields. So
 * a value can be set and the object can still report itself as empty.
 */
package com.quanevo.mobile.model.quanevo.fingerprint;

public class PassengerInfosObj {

    /**
     * All fields start null, so a fresh instance reports isEmpty() as true.
     */
    private String name;
    private String surname;
    private String sesso;
    private String phone;
    private String email;
    private String secondName;
    private String dataNasc;
    /**
     * Kept apart from sesso; isEmpty checks both, but nothing here keeps the two in step.
     */
    private String radiobuttonSexTag;
    private String milleMigliaCode;
    /**
     * Card number, date and type are free text. Only number and date count toward isEmpty, so
     * setting creditCardType alone leaves the object reported as empty.
     */
    private String creditCardNumber;
    private String creditCardDate;
    private String creditCardType;
    /**
     * Each of these label fields has a matching Key field. They are independent, and setting one
     * never updates its partner.
     */
    private String paeseEmettitoreDocumento;
    private String paeseEmettitoreDocumentoKey;
    private String nazionalita;
    private String nazionalitaKey;
    private String prefix;
    private String prefixKey;
    /**
     * CVC, dataScadenza, calendarAccount and document are never read by isEmpty, so values here
     * alone leave the object reported as empty.
     */
    private String CVC;
    private String dataScadenza;
    private String calendarAccount;
    private String document;
    private String dataScadenzaDocumento;
    private String typology;
    private String identityNum;
    private String identityCountry;
    private String identityDate;
    /**
     * cardAddress through cardCountryKey are all outside isEmpty, so an object holding only these
     * card address fields still reports empty.
     */
    private String cardAddress;
    private String cardZipcode;
    private String cardCity;
    private String cardCountry;
    private String cardCountryKey;

    public String getSesso() {
        return sesso;
    }

    public void setSesso(String sesso) {
        this.sesso = sesso;
    }

    /**
     * Returns false at the first checked field that is non-null and non-empty, and true when none
     * of the 22 checked fields has text. Null and "" are treated alike, but a string of spaces
     * counts as content. Example: with only surname set to "X", the second check returns false.
     */
    public boolean isEmpty() {
        if (name != null && !name.isEmpty()) {
            return false;
        }
        if (surname != null && !surname.isEmpty()) {
            return false;
        }
        if (phone != null && !phone.isEmpty()) {
            return false;
        }
        if (email != null && !email.isEmpty()) {
            return false;
        }
        // The checks run in a fixed order, but any hit ends the method with false. The order only
        // changes how soon it returns, not the result.
        if (sesso != null && !sesso.isEmpty()) {
            return false;
        }
        if (secondName != null && !secondName.isEmpty()) {
            return false;
        }
        if (dataNasc != null && !dataNasc.isEmpty()) {
            return false;
        }
        if (radiobuttonSexTag != null && !radiobuttonSexTag.isEmpty()) {
            return false;
        }
        if (milleMigliaCode != null && !milleMigliaCode.isEmpty()) {
            return false;
        }
        // Card number and date are checked here; creditCardType, CVC and dataScadenza are not
        // checked anywhere in this method.
        if (creditCardNumber != null && !creditCardNumber.isEmpty()) {
            return false;
        }
        if (creditCardDate != null && !creditCardDate.isEmpty()) {
            return false;
        }
        // Both paeseEmettitoreDocumento and its Key field are checked, so either one alone makes
        // the object non-empty.
        if (paeseEmettitoreDocumento != null && !paeseEmettitoreDocumento.isEmpty()) {
            return false;
        }
        if (dataScadenzaDocumento != null && !dataScadenzaDocumento.isEmpty()) {
            return false;
        }
        if (nazionalita != null && !nazionalita.isEmpty()) {
            return false;
        }
        if (paeseEmettitoreDocumentoKey != null && !paeseEmettitoreDocumentoKey.isEmpty()) {
            return false;
        }
        if (nazionalitaKey != null && !nazionalitaKey.isEmpty()) {
            return false;
        }
        // prefix and prefixKey are each checked on their own, so setting only the Key still marks
        // the object as non-empty.
        if (prefix != null && !prefix.isEmpty()) {
            return false;
        }
        if (prefixKey != null && !prefixKey.isEmpty()) {
            return false;
        }
        // typology and the three identity fields are checked, but document is not.
        if (typology != null && !typology.isEmpty()) {
            return false;
        }

        if (identityCountry != null && !identityCountry.isEmpty()) {
            return false;
        }

        if (identityDate != null && !identityDate.isEmpty()) {
            return false;
        }

        if (identityNum != null && !identityNum.isEmpty()) {
            return false;
        }

        // Reached only when every checked field is null or empty. Unchecked fields may still hold
        // values, for example a set cardCity.
        return true;
    }

    /**
     * Getters and setters store and return the references as given, with no trimming, so an empty
     * string set here stays empty rather than becoming null.
     */
    public String getPaeseEmettitoreDocumentoKey() {
        return paeseEmettitoreDocumentoKey;
    }

    public void setPaeseEmettitoreDocumentoKey(String paeseEmettitoreDocumentoKey) {
        this.paeseEmettitoreDocumentoKey = paeseEmettitoreDocumentoKey;
    }

    public String getNazionalitaKey() {
        return nazionalitaKey;
    }

    public void setNazionalitaKey(String nazionalitaKey) {
        this.nazionalitaKey = nazionalitaKey;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefixKey() {
        return prefixKey;
    }

    public void setPrefixKey(String prefixKey) {
        this.prefixKey = prefixKey;
    }

    public String getPaeseEmettitoreDocumento() {
        return paeseEmettitoreDocumento;
    }

    public void setPaeseEmettitoreDocumento(String paeseEmettitoreDocumento) {
        this.paeseEmettitoreDocumento = paeseEmettitoreDocumento;
    }

    public String getDataScadenzaDocumento() {
        return dataScadenzaDocumento;
    }

    public void setDataScadenzaDocumento(String dataScadenzaDocumento) {
        this.dataScadenzaDocumento = dataScadenzaDocumento;
    }

    public String getNazionalita() {
        return nazionalita;
    }

    public void setNazionalita(String nazionalita) {
        this.nazionalita = nazionalita;
    }

    public String getDataScadenza() {
        return dataScadenza;
    }

    public void setDataScadenza(String dataScadenza) {
        this.dataScadenza = dataScadenza;
    }

    public String getCVC() {
        return CVC;
    }

    /**
     * The parameter shadows the field name CVC, so this.CVC is needed on the left side.
     */
    public void setCVC(String CVC) {
        this.CVC = CVC;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getCreditCardDate() {
        return creditCardDate;
    }

    public void setCreditCardDate(String creditCardDate) {
        this.creditCardDate = creditCardDate;
    }

    public String getMilleMigliaCode() {
        return milleMigliaCode;
    }

    public void setMilleMigliaCode(String milleMigliaCode) {
        this.milleMigliaCode = milleMigliaCode;
    }

    public String getCalendarAccount() {
        return calendarAccount;
    }

    public void setCalendarAccount(String calendarAccount) {
        this.calendarAccount = calendarAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getDataNasc() {
        return dataNasc;
    }

    public void setDataNasc(String dataNasc) {
        this.dataNasc = dataNasc;
    }

    public String getRadiobuttonSexTag() {
        return radiobuttonSexTag;
    }

    public void setRadiobuttonSexTag(String radiobuttonSexTag) {
        this.radiobuttonSexTag = radiobuttonSexTag;
    }

    public String getTypology() {
        return typology;
    }

    public void setTypology(String typology) {
        this.typology = typology;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public String getIdentityCountry() {
        return identityCountry;
    }

    public void setIdentityCountry(String identityCountry) {
        this.identityCountry = identityCountry;
    }

    public String getIdentityDate() {
        return identityDate;
    }

    public void setIdentityDate(String identityDate) {
        this.identityDate = identityDate;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public String getCardZipcode() {
        return cardZipcode;
    }

    public void setCardZipcode(String cardZipcode) {
        this.cardZipcode = cardZipcode;
    }

    public String getCardCity() {
        return cardCity;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public String getCardCountry() {
        return cardCountry;
    }

    public void setCardCountry(String cardCountry) {
        this.cardCountry = cardCountry;
    }

    public String getCardCountryKey() {
        return cardCountryKey;
    }

    public void setCardCountryKey(String cardCountryKey) {
        this.cardCountryKey = cardCountryKey;
    }
}
