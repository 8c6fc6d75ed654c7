/*
 * Holds one passenger record from a check-in lookup as a flat set of public fields. Jackson fills
 * these fields from JSON and writes them back out, and Android can pass the object between
 * components as a Parcel. The same field sequence appears four times: the JSON property order, the
 * Parcel constructor, the all-arguments constructor and writeToParcel. writeToParcel and the
 * Parcel constructor must stay in lockstep, because a Parcel stores no field names and each read
 * consumes the next written entry. Lists and single document objects hold other model types of
 * this package.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * With NON_NULL, any field left null, including the lists that start as null, is left out of the
 * JSON output instead of being written as null. The order list only fixes the sequence of the keys
 * that are written, and a field missing from it is still written, after the listed ones.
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
public class Passenger implements Parcelable
{

    // Every field is public and uses a wrapper type, so null means the key was absent from the
    // JSON. Code that unboxes one of these Boolean values into a boolean throws
    // NullPointerException for such a passenger.
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("checkInLimited")
    public Boolean checkInLimited;
    @JsonProperty("checkInComplete")
    public Boolean checkInComplete;
    // Each JsonProperty pins the JSON key, so renaming a Java field does not change the JSON it
    // maps to; keys such as nome and cognome stay exactly as written.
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
    // Lists start as null rather than empty, so a passenger whose JSON lacks the key keeps null
    // here and callers must check before iterating.
    @JsonProperty("frequentFlyer")
    public List<FrequentFlyer> frequentFlyer = null;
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
    @JsonProperty("documents")
    public List<Document> documents = null;
    @JsonProperty("documentRequired")
    public List<DocumentRequired> documentRequired = null;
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
    @JsonProperty("adultDocumentsSRequired")
    public Boolean adultDocumentsSRequired;
    @JsonProperty("adultDocumentsS")
    public List<AdultDocuments> adultDocumentsS = null;
    @JsonProperty("infantDocumentsSRequired")
    public Boolean infantDocumentsSRequired;
    @JsonProperty("infantDocumentsS")
    public List<InfantDocuments> infantDocumentsS = null;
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

    // Android looks up this public static field named CREATOR to rebuild Passenger objects when
    // unparcelling, so it must keep this name and stay static.
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Passenger createFromParcel(Parcel in) {
            // Hands all decoding to the protected Parcel constructor, which reads the fields in
            // the exact order writeToParcel wrote them.
            return new Passenger(in);
        }

        // The framework uses this to allocate typed arrays when a Parcel holds several passengers;
        // every slot starts as null.
        public Passenger[] newArray(int size) {
            return (new Passenger[size]);
        }

    }
            ;

    // Reads the 54 entries back in the order writeToParcel wrote them. Swapping two reads, or
    // adding a field to one method only, shifts every later read, so values land in the wrong
    // fields or a cast fails with ClassCastException.
    protected Passenger(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a field written as null comes
        // back as null. For String and Boolean, getClassLoader() returns null because they are
        // core classes, which causes no problem since no class lookup is needed for them.
        this.passengerID = ((String) in.readValue((String.class.getClassLoader())));
        this.checkInLimited = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.checkInComplete = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.nome = ((String) in.readValue((String.class.getClassLoader())));
        this.cognome = ((String) in.readValue((String.class.getClassLoader())));
        this.bookingClass = ((String) in.readValue((String.class.getClassLoader())));
        this.postoAssegnato = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.numeroPostoAssegnato = ((String) in.readValue((String.class.getClassLoader())));
        this.gender = ((String) in.readValue((String.class.getClassLoader())));
        // readArrayList pairs with writeList: a list written as null comes back as null, and the
        // elements are rebuilt using the given class loader. The returned raw ArrayList is
        // assigned without any check of the element types.
        this.frequentFlyer = in.readArrayList((FrequentFlyer.class.getClassLoader()));
        this.airline = ((String) in.readValue((String.class.getClassLoader())));
        this.nationality = ((String) in.readValue((String.class.getClassLoader())));
        this.residence = ((String) in.readValue((String.class.getClassLoader())));
        this.address = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.state = ((String) in.readValue((String.class.getClassLoader())));
        this.zipCode = ((String) in.readValue((String.class.getClassLoader())));
        this.documents = in.readArrayList((Document.class.getClassLoader()));
        this.documentRequired = in.readArrayList((DocumentRequired.class.getClassLoader()));
        this.codeFFchanged = ((String) in.readValue((String.class.getClassLoader())));
        this.numberFFchanged = ((String) in.readValue((String.class.getClassLoader())));
        this.isChanged = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.ticketStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.ticket = ((String) in.readValue((String.class.getClassLoader())));
        this.passengerType = ((String) in.readValue((String.class.getClassLoader())));
        this.adultDocumentsSRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.adultDocumentsS = in.readArrayList((AdultDocuments.class.getClassLoader()));
        this.infantDocumentsSRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.infantDocumentsS = in.readArrayList((InfantDocuments.class.getClassLoader()));
        this.adultDocumentOtherRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // Single nested objects go through readValue with their own class loader so the Parcel can
        // create the stored class. The cast fails if this order ever drifts from writeToParcel's.
        this.adultDocumentOther = ((AdultDocumentOther) in.readValue((AdultDocumentOther.class.getClassLoader())));
        this.infantDocumentOtherRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.infantDocumentOther = ((InfantDocumentOther) in.readValue((InfantDocumentOther.class.getClassLoader())));
        this.adultResidentDocumentRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.adultResidentDocument = ((AdultResidentDocument) in.readValue((AdultResidentDocument.class.getClassLoader())));
        this.infantResidentDocumentRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.infantResidentDocument = ((InfantResidentDocument) in.readValue((InfantResidentDocument.class.getClassLoader())));
        this.adultDestinationDocumentRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.adultDestinationDocument = ((AdultDestinationDocument) in.readValue((AdultDestinationDocument.class.getClassLoader())));
        this.infantDestinationDocumentRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.infantDestinationDocument = ((InfantDestinationDocument) in.readValue((InfantDestinationDocument.class.getClassLoader())));
        this.adultDocVRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.infantDocVRequired = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.webCheckInDeepLink = ((String) in.readValue((String.class.getClassLoader())));
        this.checkinOnExternalSite = ((String) in.readValue((String.class.getClassLoader())));
        this.infantLastName = ((String) in.readValue((String.class.getClassLoader())));
        this.infantFirstName = ((String) in.readValue((String.class.getClassLoader())));
        this.tierLevel = ((String) in.readValue((String.class.getClassLoader())));
        // emd is the last list in the sequence, and the five Boolean flags after it must follow in
        // the same order as in writeToParcel.
        this.emd = in.readArrayList((Emd.class.getClassLoader()));
        this.employee = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.cotiPAX = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.specialRequest = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.notClear = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.selectee = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Passenger() {
    }

    // Takes the 54 values positionally in field order. Many neighbouring parameters share a type,
    // such as the run of String values from airline to zipCode or the Boolean flags, so swapping
    // two of them still compiles and silently puts a value into the wrong field. Lists and nested
    // objects are stored by reference, so later changes to a caller's list show through this
    // passenger.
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

    // Writes the 54 fields as one flat sequence with no names, and the Parcel constructor reads
    // them back purely by position. Any change here must be mirrored there at the same place. The
    // flags argument is not used.
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, which lets a null String or Boolean
        // survive the round trip and tells the reader which kind of value follows.
        dest.writeValue(passengerID);
        dest.writeValue(checkInLimited);
        dest.writeValue(checkInComplete);
        dest.writeValue(nome);
        dest.writeValue(cognome);
        dest.writeValue(bookingClass);
        dest.writeValue(postoAssegnato);
        dest.writeValue(numeroPostoAssegnato);
        dest.writeValue(gender);
        // writeList writes a length, or -1 for a null list, and then writes each element through
        // writeValue. Every element must therefore be a type the Parcel can write, such as a
        // Parcelable, or writing throws a RuntimeException.
        dest.writeList(frequentFlyer);
        dest.writeValue(airline);
        dest.writeValue(nationality);
        dest.writeValue(residence);
        dest.writeValue(address);
        dest.writeValue(city);
        dest.writeValue(state);
        dest.writeValue(zipCode);
        dest.writeList(documents);
        dest.writeList(documentRequired);
        dest.writeValue(codeFFchanged);
        dest.writeValue(numberFFchanged);
        dest.writeValue(isChanged);
        dest.writeValue(ticketStatus);
        dest.writeValue(ticket);
        dest.writeValue(passengerType);
        dest.writeValue(adultDocumentsSRequired);
        dest.writeList(adultDocumentsS);
        dest.writeValue(infantDocumentsSRequired);
        dest.writeList(infantDocumentsS);
        dest.writeValue(adultDocumentOtherRequired);
        // Nested document objects also go through writeValue, so their classes must likewise be
        // ones the Parcel knows how to write.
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
        // selectee is the final entry, and it must also be the final read in the Parcel
        // constructor.
        dest.writeValue(selectee);
    }

    // Returns 0 because no field holds a file descriptor, which is the only case the
    // CONTENTS_FILE_DESCRIPTOR bit marks.
    public int describeContents() {
        return  0;
    }

}
