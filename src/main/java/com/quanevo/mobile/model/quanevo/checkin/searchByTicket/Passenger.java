/*
 * Holds one passenger from a ticket search result as 54 public fields. Jackson fills these fields
 * from JSON, and Android's Parcel mechanism copies them between components. Jackson maps each
 * field by its @JsonProperty name, skips null fields when writing, and emits keys in the
 * @JsonPropertyOrder sequence. The parcel path writes and reads the same 54 values in that same
 * sequence, which differs from the order in which the fields are declared. Boxed Boolean flags and
 * null lists stay null on both paths, so absent stays distinct from false and from empty. The
 * class does no validation or derivation, and callers read and set the fields directly.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * NON_NULL drops every null field from written JSON, so a passenger with a null documents list
 * produces no "documents" key at all rather than "documents": null. The order list fixes the key
 * order of written JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "passengerID",
        "checkInLimited",
        "checkInComplete",
        "nome",
        "cognome",
        "bookingClass",
        "postoAssegnato",
        "numeroPostoAssegnato",
        "gender",
        "frequentFlyer",
        "airline",
        "nationality",
        "residence",
        "address",
        "city",
        "state",
        "zipCode",
        "documents",
        "documentRequired",
        "codeFFchanged",
        "numberFFchanged",
        "isChanged",
        "ticketStatus",
        "ticket",
        "passengerType",
        "adultDocumentsSRequired",
        "adultDocumentsS",
        "infantDocumentsSRequired",
        "infantDocumentsS",
        "adultDocumentOtherRequired",
        "adultDocumentOther",
        "infantDocumentOtherRequired",
        "infantDocumentOther",
        "adultResidentDocumentRequired",
        "adultResidentDocument",
        "infantResidentDocumentRequired",
        "infantResidentDocument",
        "adultDestinationDocumentRequired",
        "adultDestinationDocument",
        "infantDestinationDocumentRequired",
        "infantDestinationDocument",
        "adultDocVRequired",
        "infantDocVRequired",
        "webCheckInDeepLink",
        "checkinOnExternalSite",
        "infantLastName",
        "infantFirstName",
        "tierLevel",
        "emd",
        "employee",
        "cotiPAX",
        "specialRequest",
        "notClear",
        "selectee"
})
public class Passenger implements Parcelable {

    // The JSON key in each annotation equals the field name, so renaming a Java field keeps the
    // wire name unchanged, while editing the annotation string changes the key Jackson reads and
    // writes.
    @JsonProperty("passengerID")
    public String passengerID;
    // Boolean flags are boxed so that a flag missing from the JSON stays null instead of turning
    // into false. Code that reads them must check for null before unboxing, or a
    // NullPointerException follows.
    @JsonProperty("checkInLimited")
    public Boolean checkInLimited;
    @JsonProperty("checkInComplete")
    public Boolean checkInComplete;
    @JsonProperty("nome")
    public String nome;
    @JsonProperty("cognome")
    public String cognome;
    @JsonProperty("bookingClass")
    public String bookingClass;
    @JsonProperty("postoAssegnato")
    public Boolean postoAssegnato;
    @JsonProperty("numeroPostoAssegnato")
    public String numeroPostoAssegnato;
    @JsonProperty("gender")
    public String gender;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("nationality")
    public String nationality;
    @JsonProperty("residence")
    public String residence;
    @JsonProperty("address")
    public String address;
    @JsonProperty("city")
    public String city;
    @JsonProperty("state")
    public String state;
    @JsonProperty("zipCode")
    public String zipCode;
    @JsonProperty("codeFFchanged")
    public String codeFFchanged;
    @JsonProperty("numberFFchanged")
    public String numberFFchanged;
    @JsonProperty("isChanged")
    public Boolean isChanged;
    @JsonProperty("ticketStatus")
    public String ticketStatus;
    @JsonProperty("ticket")
    public String ticket;
    @JsonProperty("passengerType")
    public String passengerType;
    // Each ...Required flag is stored separately from the document data it sits next to, so
    // nothing here keeps them consistent; a flag can be true while its list or object is null.
    @JsonProperty("adultDocumentsSRequired")
    public Boolean adultDocumentsSRequired;
    @JsonProperty("infantDocumentsSRequired")
    public Boolean infantDocumentsSRequired;
    @JsonProperty("adultDocumentOtherRequired")
    public Boolean adultDocumentOtherRequired;
    @JsonProperty("adultDocumentOther")
    public AdultDocumentOther adultDocumentOther;
    @JsonProperty("infantDocumentOtherRequired")
    public Boolean infantDocumentOtherRequired;
    @JsonProperty("infantDocumentOther")
    public InfantDocumentOther infantDocumentOther;
    @JsonProperty("adultResidentDocumentRequired")
    public Boolean adultResidentDocumentRequired;
    @JsonProperty("adultResidentDocument")
    public AdultResidentDocument adultResidentDocument;
    @JsonProperty("infantResidentDocumentRequired")
    public Boolean infantResidentDocumentRequired;
    @JsonProperty("infantResidentDocument")
    public InfantResidentDocument infantResidentDocument;
    @JsonProperty("adultDestinationDocumentRequired")
    public Boolean adultDestinationDocumentRequired;
    @JsonProperty("adultDestinationDocument")
    public AdultDestinationDocument adultDestinationDocument;
    @JsonProperty("infantDestinationDocumentRequired")
    public Boolean infantDestinationDocumentRequired;
    @JsonProperty("infantDestinationDocument")
    public InfantDestinationDocument infantDestinationDocument;
    @JsonProperty("adultDocVRequired")
    public Boolean adultDocVRequired;
    @JsonProperty("infantDocVRequired")
    public Boolean infantDocVRequired;
    // checkinOnExternalSite is typed String, not Boolean, so it is carried as raw text or null on
    // both the JSON and parcel paths.
    @JsonProperty("webCheckInDeepLink")
    public String webCheckInDeepLink;
    @JsonProperty("checkinOnExternalSite")
    public String checkinOnExternalSite;
    @JsonProperty("infantLastName")
    public String infantLastName;
    @JsonProperty("infantFirstName")
    public String infantFirstName;
    @JsonProperty("tierLevel")
    public String tierLevel;
    // The list fields start as null, not empty. A response without the key leaves them null,
    // NON_NULL then omits them from written JSON, and the parcel round trip keeps the null.
    @JsonProperty("frequentFlyer")
    public List<FrequentFlyer> frequentFlyer = null;
    @JsonProperty("documents")
    public List<Document> documents = null;
    @JsonProperty("documentRequired")
    public List<DocumentRequired> documentRequired = null;
    @JsonProperty("adultDocumentsS")
    public List<AdultDocuments> adultDocumentsS = null;
    @JsonProperty("infantDocumentsS")
    public List<InfantDocuments> infantDocumentsS = null;
    @JsonProperty("emd")
    public List<Emd> emd = null;
    @JsonProperty("employee")
    public Boolean employee;
    @JsonProperty("cotiPAX")
    public Boolean cotiPAX;
    @JsonProperty("specialRequest")
    public Boolean specialRequest;
    @JsonProperty("notClear")
    public Boolean notClear;
    @JsonProperty("selectee")
    public Boolean selectee;

    /**
     * No args constructor for use in serialization
     *
     */
    public Passenger() {
    }

    // Assigns all 54 values in the same sequence as the JSON order and the parcel layout. Lists
    // are stored as the given references, so later changes to a passed list show through this
    // object. Many adjacent parameters share a type, so swapping two String or Boolean arguments
    // still compiles and silently stores values in the wrong fields.
    public Passenger(String passengerID, Boolean checkInLimited, Boolean checkInComplete, String nome, String cognome, String bookingClass, Boolean postoAssegnato, String numeroPostoAssegnato, String gender, List<FrequentFlyer> frequentFlyer, String airline, String nationality, String residence, String address, String city, String state, String zipCode, List<Document> documents, List<DocumentRequired> documentRequired, String codeFFchanged, String numberFFchanged, Boolean isChanged, String ticketStatus, String ticket, String passengerType, Boolean adultDocumentsSRequired, List<AdultDocuments> adultDocumentsS, Boolean infantDocumentsSRequired, List<InfantDocuments> infantDocumentsS, Boolean adultDocumentOtherRequired, AdultDocumentOther adultDocumentOther, Boolean infantDocumentOtherRequired, InfantDocumentOther infantDocumentOther, Boolean adultResidentDocumentRequired, AdultResidentDocument adultResidentDocument, Boolean infantResidentDocumentRequired, InfantResidentDocument infantResidentDocument, Boolean adultDestinationDocumentRequired, AdultDestinationDocument adultDestinationDocument, Boolean infantDestinationDocumentRequired, InfantDestinationDocument infantDestinationDocument, Boolean adultDocVRequired, Boolean infantDocVRequired, String webCheckInDeepLink, String checkinOnExternalSite, String infantLastName, String infantFirstName, String tierLevel, List<Emd> emd, Boolean employee, Boolean cotiPAX, Boolean specialRequest, Boolean notClear, Boolean selectee) {
        super();
        this.passengerID = passengerID;
        this.checkInLimited = checkInLimited;
        this.checkInComplete = checkInComplete;
        this.nome = nome;
        this.cognome = cognome;
        this.bookingClass = bookingClass;
        this.postoAssegnato = postoAssegnato;
        this.numeroPostoAssegnato = numeroPostoAssegnato;
        this.gender = gender;
        this.frequentFlyer = frequentFlyer;
        this.airline = airline;
        this.nationality = nationality;
        this.residence = residence;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.documents = documents;
        this.documentRequired = documentRequired;
        this.codeFFchanged = codeFFchanged;
        this.numberFFchanged = numberFFchanged;
        this.isChanged = isChanged;
        this.ticketStatus = ticketStatus;
        this.ticket = ticket;
        this.passengerType = passengerType;
        this.adultDocumentsSRequired = adultDocumentsSRequired;
        this.adultDocumentsS = adultDocumentsS;
        this.infantDocumentsSRequired = infantDocumentsSRequired;
        this.infantDocumentsS = infantDocumentsS;
        this.adultDocumentOtherRequired = adultDocumentOtherRequired;
        this.adultDocumentOther = adultDocumentOther;
        this.infantDocumentOtherRequired = infantDocumentOtherRequired;
        this.infantDocumentOther = infantDocumentOther;
        this.adultResidentDocumentRequired = adultResidentDocumentRequired;
        this.adultResidentDocument = adultResidentDocument;
        this.infantResidentDocumentRequired = infantResidentDocumentRequired;
        this.infantResidentDocument = infantResidentDocument;
        this.adultDestinationDocumentRequired = adultDestinationDocumentRequired;
        this.adultDestinationDocument = adultDestinationDocument;
        this.infantDestinationDocumentRequired = infantDestinationDocumentRequired;
        this.infantDestinationDocument = infantDestinationDocument;
        this.adultDocVRequired = adultDocVRequired;
        this.infantDocVRequired = infantDocVRequired;
        this.webCheckInDeepLink = webCheckInDeepLink;
        this.checkinOnExternalSite = checkinOnExternalSite;
        this.infantLastName = infantLastName;
        this.infantFirstName = infantFirstName;
        this.tierLevel = tierLevel;
        this.emd = emd;
        this.employee = employee;
        this.cotiPAX = cotiPAX;
        this.specialRequest = specialRequest;
        this.notClear = notClear;
        this.selectee = selectee;
    }

    // Rebuilds a passenger from a parcel made by writeToParcel by reading the 54 values strictly
    // in write order. A Parcel has no field names, so each read takes whatever sits at the current
    // position. For example, frequentFlyer is the tenth value written and must be the tenth read.
    // Adding or removing one read here without the matching write shifts every later field onto
    // its neighbour's data, and the casts may then throw ClassCastException.
    protected Passenger(Parcel in) {
        // readValue reads the type tag that writeValue stored before each value, so a null written
        // for a String or Boolean comes back as null. The class loader is used when the stored
        // value is a Parcelable whose class must be looked up.
        passengerID = (String) in.readValue(String.class.getClassLoader());
        checkInLimited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        checkInComplete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nome = (String) in.readValue(String.class.getClassLoader());
        cognome = (String) in.readValue(String.class.getClassLoader());
        bookingClass = (String) in.readValue(String.class.getClassLoader());
        postoAssegnato = (Boolean) in.readValue(Boolean.class.getClassLoader());
        numeroPostoAssegnato = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the list (or keeps null) instead of filling a null field
        this.frequentFlyer = in.readArrayList(FrequentFlyer.class.getClassLoader());
        airline = (String) in.readValue(String.class.getClassLoader());
        nationality = (String) in.readValue(String.class.getClassLoader());
        residence = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
        this.documents = in.readArrayList(Document.class.getClassLoader());
        this.documentRequired = in.readArrayList(DocumentRequired.class.getClassLoader());
        codeFFchanged = (String) in.readValue(String.class.getClassLoader());
        numberFFchanged = (String) in.readValue(String.class.getClassLoader());
        isChanged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ticketStatus = (String) in.readValue(String.class.getClassLoader());
        ticket = (String) in.readValue(String.class.getClassLoader());
        passengerType = (String) in.readValue(String.class.getClassLoader());
        adultDocumentsSRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adultDocumentsS = in.readArrayList(AdultDocuments.class.getClassLoader());
        infantDocumentsSRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.infantDocumentsS = in.readArrayList(InfantDocuments.class.getClassLoader());
        adultDocumentOtherRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each nested document object takes one slot, directly after its Required flag, and is
        // restored with its own class's loader; a null written for it is read back as null.
        adultDocumentOther = (AdultDocumentOther) in.readValue(AdultDocumentOther.class.getClassLoader());
        infantDocumentOtherRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDocumentOther = (InfantDocumentOther) in.readValue(InfantDocumentOther.class.getClassLoader());
        adultResidentDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adultResidentDocument = (AdultResidentDocument) in.readValue(AdultResidentDocument.class.getClassLoader());
        infantResidentDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantResidentDocument = (InfantResidentDocument) in.readValue(InfantResidentDocument.class.getClassLoader());
        adultDestinationDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adultDestinationDocument = (AdultDestinationDocument) in.readValue(AdultDestinationDocument.class.getClassLoader());
        infantDestinationDocumentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDestinationDocument = (InfantDestinationDocument) in.readValue(InfantDestinationDocument.class.getClassLoader());
        adultDocVRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        infantDocVRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        webCheckInDeepLink = (String) in.readValue(String.class.getClassLoader());
        checkinOnExternalSite = (String) in.readValue(String.class.getClassLoader());
        infantLastName = (String) in.readValue(String.class.getClassLoader());
        infantFirstName = (String) in.readValue(String.class.getClassLoader());
        tierLevel = (String) in.readValue(String.class.getClassLoader());
        // emd is the 49th value, after tierLevel and before the five trailing flags, and its
        // elements are resolved with the Emd class loader.
        this.emd = in.readArrayList(Emd.class.getClassLoader());
        employee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cotiPAX = (Boolean) in.readValue(Boolean.class.getClassLoader());
        specialRequest = (Boolean) in.readValue(Boolean.class.getClassLoader());
        notClear = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // selectee is the last value. A new field must be added at the same position here and in
        // writeToParcel so that every existing slot keeps its meaning.
        selectee = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    // Android finds this public static field by the name CREATOR to rebuild Passenger objects from
    // a parcel, including entries of parcelled lists and arrays.
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        // newArray only allocates an array of the requested size with every slot null; callers
        // fill it.
        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    // Returns 0, reporting that the parcel carries no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the 54 values in JSON property order, and the parcel constructor reads them back one
    // for one. flags is not used. Each writeValue stores a type tag before the value, which is
    // what lets readValue restore nulls and boxed types.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(passengerID);
        dest.writeValue(checkInLimited);
        dest.writeValue(checkInComplete);
        dest.writeValue(nome);
        dest.writeValue(cognome);
        dest.writeValue(bookingClass);
        dest.writeValue(postoAssegnato);
        dest.writeValue(numeroPostoAssegnato);
        dest.writeValue(gender);
        // writeList writes the size and then each element through writeValue, or a -1 marker for a
        // null list, which readArrayList turns back into null.
        dest.writeList(frequentFlyer);
        dest.writeValue(airline);
        dest.writeValue(nationality);
        dest.writeValue(residence);
        dest.writeValue(address);
        dest.writeValue(city);
        dest.writeValue(state);
        dest.writeValue(zipCode);
        // documents and documentRequired are the 18th and 19th values, written back to back after
        // zipCode.
        dest.writeList(documents );
        dest.writeList(documentRequired);
        dest.writeValue(codeFFchanged);
        dest.writeValue(numberFFchanged);
        dest.writeValue(isChanged);
        dest.writeValue(ticketStatus);
        dest.writeValue(ticket);
        dest.writeValue(passengerType);
        dest.writeValue(adultDocumentsSRequired);
        // Each document list is written right after its Required flag, as values 26 to 29,
        // matching the read order in the parcel constructor.
        dest.writeList(adultDocumentsS);
        dest.writeValue(infantDocumentsSRequired);
        dest.writeList(infantDocumentsS);
        dest.writeValue(adultDocumentOtherRequired);
        // writeValue can only store types that Parcel knows how to marshal. Any other type throws
        // a RuntimeException here at write time, before any reader sees the parcel.
        dest.writeValue(adultDocumentOther);
        dest.writeValue(infantDocumentOtherRequired);
        dest.writeValue(infantDocumentOther);
        dest.writeValue(adultResidentDocumentRequired);
        dest.writeValue(adultResidentDocument);
        dest.writeValue(infantResidentDocumentRequired);
        dest.writeValue(infantResidentDocument);
        dest.writeValue(adultDestinationDocumentRequired);
        dest.writeValue(adultDestinationDocument);
        dest.writeValue(infantDestinationDocumentRequired);
        dest.writeValue(infantDestinationDocument);
        dest.writeValue(adultDocVRequired);
        dest.writeValue(infantDocVRequired);
        dest.writeValue(webCheckInDeepLink);
        dest.writeValue(checkinOnExternalSite);
        dest.writeValue(infantLastName);
        dest.writeValue(infantFirstName);
        dest.writeValue(tierLevel);
        dest.writeList(emd);
        dest.writeValue(employee);
        dest.writeValue(cotiPAX);
        dest.writeValue(specialRequest);
        dest.writeValue(notClear);
        // This is the last of the 54 writes, matching selectee as the last read in the parcel
        // constructor.
        dest.writeValue(selectee);
    }
}
