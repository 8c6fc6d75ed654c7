/*
 * Lets the user view and edit a saved profile of personal, travel-document, identity and
 * payment-card details, kept encrypted behind a fingerprint prompt. onCreateView inflates the
 * layout and initViews wires every field. When an encrypted record exists under "infos", the
 * fingerprint helper decrypts it and onDataDecrypted fills the form through fillForm; otherwise
 * the fields are enabled at once. A save press while editing runs collectForm, which masks the
 * card number, encrypts the card number and expiry with CipherHolder and hands the record to the
 * helper; onEncryptionSuccess then leaves the screen. Country and prefix picks return through
 * onItemSelected, and card-type picks return through onActivityResult.
 */
package com.quanevo.mobile.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.listeners.CityChooseListener;
import com.quanevo.mobile.checkin.activity.FullScreenListActivity;
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;
import com.quanevo.mobile.utils.CommonUtils;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;
import com.quanevo.mobile.utils.FingerprintHelper;
import com.quanevo.mobile.utils.UserPreferences;
import com.quanevo.mobile.utils.crypto.CipherHolder;
import com.quanevo.mobile.utils.datepicker.DatePickerFragment;
import com.quanevo.mobile.utils.datepicker.FingerprintDialogFragment;
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate;
import com.quanevo.mobile.utils.mylibrary.CustomEditText;
import com.quanevo.mobile.utils.mylibrary.CustomMaskedEditText;
import com.quanevo.mobile.utils.mylibrary.CustomTextInputLayout;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;
import com.alritor.genericlistfragment.GenericListFragment;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ListSelectionListener;
import app.base.prefs.PreferenceStore;
import app.branch.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PrivateInfoFragment extends BaseFragment implements IDataPickerDelegate,
                                                                    FingerprintHelper.FingerprintCallback,
                                                                    ListSelectionListener {
    public static final String TAG = "com.quanevo.mobile.g.a";

    private RadioGroup sexGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private CustomEditText cardAddress;
    private CustomEditText cardZipcode;
    private CustomEditText cardCity;
    private CustomTextView cardCountry;

    /**
     * Becomes true once enableFields has run. The save listener uses it to tell a press that only
     * unlocks the form from a press that encrypts and stores the record.
     */
    private boolean editing = false;

    /**
     * Created in initViews with this fragment as its callback, so decryption results, encryption
     * success and errors come back to onDataDecrypted, onEncryptionSuccess and onError.
     */
    private FingerprintHelper fingerprintHelper;

    protected View rootView;

    private Button saveButton;

    /**
     * Shows the number either as typed or, once masked, as asterisks plus the last four digits.
     * getRawText supplies the entry that maskCardNumber and updateSaveButtonState read.
     */
    private CustomMaskedEditText creditCardNumber;
    private CustomEditText name;
    private CustomEditText secondName;
    private CustomEditText surname;
    private CustomEditText email;
    private CustomEditText phone;
    private CustomEditText milleMigliaCode;
    private CustomEditText calendarAccount;

    private CustomEditText document;
    private CustomEditText identityNumber;
    private CustomTextView birthday;
    private CustomTextView phonePrefix;
    private CustomTextView nation;
    private CustomTextView creditCardMonth;
    private CustomTextView creditCardYear;
    private CustomTextView documentIssuingCountry;
    private CustomTextView documentExpiry;
    private CustomTextView creditCardType;
    private CustomTextView identityCountry;
    private CustomTextView identityExpiry;

    /**
     * Reference to this fragment, passed as the date-picker delegate by the static click handlers.
     */
    public PrivateInfoFragment self = this;

    /**
     * Holds the plain card number while the view shows only the masked form. collectForm encrypts
     * this value, not the field text, and the clear listener resets it to empty.
     */
    private String fullCardNumber = "";

    public static PrivateInfoFragment newInstance() {
        return new PrivateInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.n_private_infos_layout_new, container, false);

        // initViews must run before the label update because it assigns saveButton, which
        // updateSaveButtonLabel writes to.
        initViews();
        updateSaveButtonLabel("save");

        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // The helper and both list loads below read from getContext(), so this has to run while
        // the fragment is attached.
        fingerprintHelper = new FingerprintHelper(getContext(), this);

        // The nation list is shared by four pickers below: nationality, document issuing country,
        // identity country and card country.
        ArrayList<GenericListItem> nations = loadNations();
        ArrayList<GenericListItem> prefisso = loadPrefixes();

        saveButton = (Button) rootView.findViewById(R.id.btn_fingerprint_settings_update_save);

        name = (CustomEditText) rootView.findViewById(R.id.ed_name_private);
        name.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_name_private));

        secondName = (CustomEditText) rootView.findViewById(R.id.secondName_private);
        secondName.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_secondName_private));

        surname = (CustomEditText) rootView.findViewById(R.id.surname_private);
        surname.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_surname_private));

        sexGroup = (RadioGroup) rootView.findViewById(R.id.rg_settings_sex);
        maleButton = (RadioButton) rootView.findViewById(R.id.rb_settings_male);
        femaleButton = (RadioButton) rootView.findViewById(R.id.rb_settings_female);
        // collectForm stores these tags as the sex value, and fillForm matches against them when
        // it restores the radio choice.
        maleButton.setTag("male");
        femaleButton.setTag("female");

        birthday = (CustomTextView) rootView.findViewById(R.id.birthday_private);
        birthday.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_birthday_private));

        nation = (CustomTextView) rootView.findViewById(R.id.nation_private);
        nation.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_nation_private));

        email = (CustomEditText) rootView.findViewById(R.id.email_private);
        email.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_email_private));

        phone = (CustomEditText) rootView.findViewById(R.id.phone_private);
        phone.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.ctil_num));
        // Clearing the transformation method shows the phone characters exactly as typed.
        phone.setTransformationMethod(null);

        phonePrefix = (CustomTextView) rootView.findViewById(R.id.phone_prefix);
        phonePrefix.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.ctil_phone_prefix));

        milleMigliaCode = (CustomEditText) rootView.findViewById(R.id.ed_millemiglia_code_private);
        milleMigliaCode.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_millemiglia_code_private));

        calendarAccount = (CustomEditText) rootView.findViewById(R.id.ed_calendar_account_private);
        calendarAccount.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_calendar_account));

        document = (CustomEditText) rootView.findViewById(R.id.document_number);
        document.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_document_number));

        documentIssuingCountry = (CustomTextView) rootView.findViewById(R.id.paese_emettitore);
        documentIssuingCountry.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_paese_emettitore));

        documentExpiry = (CustomTextView) rootView.findViewById(R.id.data_scadenza_documento);
        documentExpiry.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_data_scadenza_documento));

        creditCardType = (CustomTextView) rootView.findViewById(R.id.credit_card_type);
        creditCardType.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_credit_card_type));
        creditCardType.setTransformationMethod(null);
        // The field starts with the placeholder card icon; setCardType swaps it for a brand icon
        // once a known type is chosen.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_carta_credito_ph_ic);
        creditCardType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (creditCardType != null) {
            creditCardType.setOnClickListener(new PrivateInfoFragmentCardTypeClickListener(this));
        }

        creditCardNumber = (CustomMaskedEditText) rootView.findViewById(R.id.credit_card_number);
        creditCardNumber.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_credit_card_number));

        creditCardMonth = (CustomTextView) rootView.findViewById(R.id.mese_credit_card);
        creditCardMonth.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.ctil_mese_credit_card));

        creditCardYear = (CustomTextView) rootView.findViewById(R.id.anno_credit_card);
        creditCardYear.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.anno_credit_card_layout));

        cardAddress = (CustomEditText) rootView.findViewById(R.id.card_address);
        cardAddress.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.card_address_layout));

        cardZipcode = (CustomEditText) rootView.findViewById(R.id.card_zipcode);
        cardZipcode.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.card_zipcode_layout));

        cardCity = (CustomEditText) rootView.findViewById(R.id.card_city);
        cardCity.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.card_city_layout));

        cardCountry = (CustomTextView) rootView.findViewById(R.id.card_country);
        cardCountry.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.card_country_layout));
        // The fourth argument, 4, is the field id that comes back to onItemSelected, where it
        // decides which view gets the picked country.
        cardCountry.setOnClickListener(new CityChooseListener(this, nations, R.id.card_country, 4, CityChooseListener.getNationalityMode(), getResources().getString(R.string.fingerprint_settings_credit_card_country), false));

        Button clearButton = (Button) rootView.findViewById(R.id.btn_fingerprint_settings_clear);

        creditCardMonth.setOnClickListener(new PrivateInfoFragmentCardMonthClickListener(this));

        identityNumber = (CustomEditText) rootView.findViewById(R.id.etIdentityNumber);
        identityCountry = (CustomTextView) rootView.findViewById(R.id.tvIdentityCountry);
        identityExpiry = (CustomTextView) rootView.findViewById(R.id.tvIdentityExpDate);

        identityNumber.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.etIdentityNumberInputLayout));
        identityExpiry.setOnClickListener(new PrivateInfoFragmentIdentityExpiryClickListener(this));
        documentExpiry.setOnClickListener(new PrivateInfoFragmentDocumentExpiryClickListener(this));
        birthday.setOnClickListener(new PrivateInfoFragmentBirthdayClickListener(this));

        creditCardYear.setOnClickListener(new PrivateInfoFragmentCardYearClickListener(this));

        // Long presses on the year are turned off, so the year changes only through the click
        // listener that opens the picker.
        creditCardYear.setLongClickable(false);

        // Each touch on the number field recomputes whether save may be pressed. Returning false
        // leaves the touch to the field's normal handling, such as focus and cursor placement.
        creditCardNumber.setOnTouchListener((v, event) -> {
            updateSaveButtonState();
            return false;
        });

        // The numbers 0 to 3 passed here are the field ids matched in onItemSelected: 0
        // nationality, 1 phone prefix, 2 document issuing country, 3 identity country.
        nation.setOnClickListener(new CityChooseListener(this, nations, R.id.nation_private, 0, CityChooseListener.getNationalityMode(), getResources().getString(R.string.nazionalita), false));
        phonePrefix.setOnClickListener(new CityChooseListener(this, prefisso, R.id.phone_prefix, 1, CityChooseListener.getPhonePrefixMode(), getResources().getString(R.string.prefisso), false));
        documentIssuingCountry.setOnClickListener(new CityChooseListener(this, nations, R.id.paese_emettitore, 2, CityChooseListener.getPhonePrefixMode(), getResources().getString(R.string.nazionalita), false));
        identityCountry.setOnClickListener(new CityChooseListener(this, nations, R.id.tvIdentityCountry, 3, CityChooseListener.getPhonePrefixMode(), getResources().getString(R.string.nazionalita), false));

        saveButton.setOnClickListener(new PrivateInfoFragmentSaveClickListener(this));

        clearButton.setOnClickListener(new PrivateInfoFragmentClearClickListener(this));

        // A stored record means the form is unlocked by fingerprint. The dialog is shown and
        // decryption started here, and the fields are enabled only later, in onDataDecrypted. With
        // no record the form is editable right away and editing becomes true.
        if (UserPreferences.getPassengerBookingInfo(getContext(), "infos") != null) {
            fingerprintHelper.showFingerprintDialogForActivity(getFragmentManager(), 1, 0,
                    getResources().getString(R.string.fingerprint_advert_decrypt));
            fingerprintHelper.decryptStoredData();
            AnalyticsTracker.getInstance().trackTouchId(getContext(), "settings", null, null);
        } else {
            enableFields();
            updateSaveButtonLabel("save");
        }
    }

    /**
     * These static handlers take the fragment as an argument so they can reach its private views
     * and listeners. Each date handler hides the keyboard, then opens a range-limited date picker
     * bound to the target view, with the fragment as delegate. An exception from the picker setup
     * is printed, and the click then has no other effect.
     */
    static void onIdentityExpiryClick(PrivateInfoFragment fragment, View view) {
        ViewUtils.hideKeyboard(fragment.host);
        try {
            DateUtils.setDatePickerRange(5, fragment.getContext(), fragment.identityExpiry, fragment.self);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same range code as the identity expiry picker.
     */
    static void onDocumentExpiryClick(PrivateInfoFragment fragment, View view) {
        ViewUtils.hideKeyboard(fragment.host);
        try {
            DateUtils.setDatePickerRange(5, fragment.getContext(), fragment.documentExpiry, fragment.self);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The birthday picker uses a different range code from the two expiry pickers.
     */
    static void handleBirthdayClick(PrivateInfoFragment fragment, View view) {
        ViewUtils.hideKeyboard(fragment.host);
        try {
            DateUtils.setDatePickerRange(1, fragment.getContext(), fragment.birthday, fragment.self);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These forwarders run the lambda listeners held in the fields below, so each behaviour is
     * defined in one place.
     */
    static void reopenCardTypePicker(PrivateInfoFragment fragment, View view) {
        fragment.cardTypeClickListener.onClick(view);
    }

    static void onCardMonthClick(PrivateInfoFragment fragment, View view) {
        fragment.creditCardMonthClickListener.onClick(view);
    }

    static void onCardYearClick(PrivateInfoFragment fragment, View view) {
        fragment.creditCardYearClickListener.onClick(view);
    }

    static void handleSaveClick(PrivateInfoFragment fragment, View view) {
        fragment.saveClickListener.onClick(view);
    }

    static void handleClearClick(PrivateInfoFragment fragment, View view) {
        fragment.clearClickListener.onClick(view);
    }

    /**
     * Builds four localized choices and opens the full-screen list with request type "card". The
     * pick returns through onActivityResult with request code 2, where setCardType applies it. The
     * first entry matches none of the three brand strings, so choosing it leaves the type empty.
     */
    private CustomTextView.OnClickListener cardTypeClickListener = (view) -> {
        ArrayList<String> cardTypes = new ArrayList<>();
        cardTypes.add(getResources().getString(R.string.private_info_nessuna));
        cardTypes.add(getResources().getString(R.string.private_info_amex));
        cardTypes.add(getResources().getString(R.string.private_info_mastercard));
        cardTypes.add(getResources().getString(R.string.private_info_visa));
        openFullScreenList("card", cardTypes, null);
    };

    /**
     * The save state is recomputed right after the dialog opens, before any value is chosen. The
     * picker's own callback recomputes it again after a selection.
     */
    private CustomTextView.OnClickListener creditCardMonthClickListener = (v) -> {
        showMonthYearPicker(true, false);
        updateSaveButtonState();

    };

    private CustomTextView.OnClickListener creditCardYearClickListener = (v) -> {
        showMonthYearPicker(false, true);
        updateSaveButtonState();
    };

    /**
     * The first name is written to preferences on every press, and so is the calendar account
     * below, whether or not the record is stored. Before editing starts, a press only unlocks the
     * fields. Once editing is true, a press requests the encrypt dialog and passes collectForm's
     * result to the helper.
     */
    private Button.OnClickListener saveClickListener = (view) -> {
        Editable name1 = name.getText();
        String nameText = name1.toString();
        PreferenceStore.putString(getContext(), "user_pref", "nome_settings", nameText);

        if (!editing) {
            enableFields();
            updateSaveButtonLabel("save");
        } else {
            fingerprintHelper.showFingerprintDialogForActivity(getFragmentManager(), 1, 1,
                    getResources().getString(R.string.fingerprint_advert_encrypt));
            // collectForm runs as the argument, so the card fields are masked and locked on this
            // same press, after the encrypt dialog has been requested.
            fingerprintHelper.encryptAndStore(collectForm());
        }
        Editable calendarAccountText = calendarAccount.getText();
        String account = calendarAccountText.toString();
        UserPreferences.saveCalendarAccount(getContext(), account);

    };

    /**
     * Deletes the stored record by saving null under "infos" and resets the card fields and the
     * plain number. It re-attaches the card-type listener that masking detaches, then leaves the
     * screen. The other profile views keep their text, but the stored record that held it is gone.
     */
    private View.OnClickListener clearClickListener = (view) -> {
        UserPreferences.savePassengerBookingInfo(getContext(), "infos", (String) null);
        AnalyticsTracker.getInstance().trackTouchId(getContext(), null, null, "erased");
        creditCardNumber.setText("");
        creditCardMonth.setText("");
        creditCardYear.setText("");
        creditCardType.setOnClickListener(new PrivateInfoFragmentCardTypeClickListener(this));
        setCardType("");

        fullCardNumber = "";
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    };

    /**
     * Reads nation_IT.txt when getLocaleLanguage returns Locale.ITALIAN, otherwise nation.txt.
     * Records are separated by "-", and each record is split on "|" into title and subtitle, so
     * "A|B" becomes an item titled "A" with subtitle "B". An IOException is printed and an empty
     * list is returned. A record without "|" raises ArrayIndexOutOfBoundsException, which this
     * catch does not handle.
     */
    private ArrayList<GenericListItem> loadNations() {
        ArrayList<GenericListItem> chooseDestinationList = new ArrayList<>();
        InputStream is;

        try {

            if (DateHelper.INSTANCE.getLocaleLanguage(getContext()) == Locale.ITALIAN) {
                is = getContext().getAssets().open("nation_IT.txt");
            } else {
                is = getContext().getAssets().open("nation.txt");
            }

            String s = CommonUtils.readStream(is);
            String[] splits = s.split("-");
            for (String line : splits) {
                String[] splits2 = line.split("\\|");
                GenericListItem element = new GenericListItem(splits2[0], splits2[1]);

                chooseDestinationList.add(element);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return chooseDestinationList;
    }

    /**
     * Records in prefix.txt are separated by "%" and hold three parts separated by "|". The
     * subtitle joins the second and third parts, so "A|B|39" becomes title "A" with subtitle "B
     * (+39)". onItemSelected later shows that subtitle and keeps the title as the prefix tag.
     */
    private ArrayList<GenericListItem> loadPrefixes() {
        ArrayList<GenericListItem> chooseDestinationList = new ArrayList<>();
        InputStream is;

        try {

            is = getContext().getAssets().open("prefix.txt");

            String s = CommonUtils.readStream(is);
            String[] splits = s.split("%");
            for (String line : splits) {
                String[] splits2 = line.split("\\|");
                GenericListItem element = new GenericListItem(splits2[0], splits2[1] + " (+" + splits2[2] + ")");
                chooseDestinationList.add(element);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return chooseDestinationList;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

            updateSaveButtonState();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

            updateSaveButtonState();
        }
    }

    /**
     * Save stays usable only when the four card fields are all filled or all empty, so a partly
     * entered card cannot be stored. For example, a typed number with no month disables the button
     * and shows the disabled background. Filling in month, year and type enables it again.
     */
    private void updateSaveButtonState() {
        if (creditCardMonth.getText().toString().length() > 0 && creditCardYear.getText().toString().length() > 0 && creditCardNumber.getRawText().length() > 0 && creditCardType.getText().length() > 0) {
            saveButton.setEnabled(true);
            saveButton.setBackgroundResource(R.drawable.rounded_button_cormer_stroke_red);
        } else if (creditCardMonth.getText().toString().length() == 0 && creditCardYear.getText().toString().length() == 0 && creditCardNumber.getRawText().length() == 0 && creditCardType.getText().length() == 0) {
            saveButton.setEnabled(true);
            saveButton.setBackgroundResource(R.drawable.rounded_button_cormer_stroke_red);
        } else {
            saveButton.setEnabled(false);
            saveButton.setBackgroundResource(R.drawable.rounded_button_cormer_stroke_disabled);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showMonthYearPicker(boolean isMonthPickerVisible, boolean isYearPickerVisible) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setPickerVisibility(isMonthPickerVisible, isYearPickerVisible);
        datePickerFragment.setOnDateSetListener((view, year, month, day) -> {
            if (isMonthPickerVisible) {
                @SuppressLint("DefaultLocale") String formattedMonth = String.format("%02d", month);
                creditCardMonth.setText(formattedMonth);
            }
            if (isYearPickerVisible) {
                creditCardYear.setText("" + year);
            }
            updateSaveButtonState();
        });

        // The picker is shown through the host's fragment manager rather than this fragment's.
        datePickerFragment.show(host.getFragmentManager(), "MonthYearPickerDialog");
    }

    /**
     * Copies a decrypted record into the views; a null record leaves the form untouched. The card
     * number and expiry are decrypted again here with a fresh CipherHolder, because collectForm
     * encrypted them on their own before the whole record was handed to the helper. A failed
     * decryption leaves that value empty.
     */
    private void fillForm(PassengerInfosObj infos) {
        if (infos == null) {
            return;
        }
        String b_name = infos.getName();
        String b_secondName = infos.getSecondName();
        String b_surname = infos.getSurname();
        String b_phone = infos.getPhone();
        String b_Birthday = infos.getDataNasc();
        String b_document = infos.getDocument();
        String b_documentExpiryDate = infos.getDataScadenzaDocumento();
        String b_documentIssuingCountry = infos.getPaeseEmettitoreDocumento();
        String b_documentIssuingCountryKey = infos.getPaeseEmettitoreDocumentoKey();
        String b_nationality = infos.getNazionalita();
        String b_nationalityKey = infos.getNazionalitaKey();
        String b_identityNum = infos.getIdentityNum();
        String b_identityCountry = infos.getIdentityCountry();
        String b_identityDate = infos.getIdentityDate();
        String b_email = infos.getEmail();
        String b_milleMigliaCode = infos.getMilleMigliaCode();
        String b_calendarAccount = UserPreferences.getCalendarAccount(getContext());
        String b_creditCardType = infos.getCreditCardType();
        String b_cardNumber = infos.getCreditCardNumber();
        String b_cardDate = infos.getCreditCardDate();
        String b_cardAddress = infos.getCardAddress();
        String b_cardZipcode = infos.getCardZipcode();
        String b_cardCity = infos.getCardCity();
        String b_cardCountry = infos.getCardCountry();
        String b_cardCountryKey = infos.getCardCountryKey();
        String b_prefix = infos.getPrefix();
        String b_prefixKey = infos.getPrefixKey();
        String decryptedCardNumber = "";
        String cardDate = "";

        CipherHolder cipherHolder = new CipherHolder();
        cipherHolder.init();

        // Decrypt card number
        try {
            decryptedCardNumber = cipherHolder.getCipher().decrypt(b_cardNumber);
        } catch (Exception e) {
            decryptedCardNumber = "";
        }

        // Decrypt card expiry date
        try {
            cardDate = cipherHolder.getCipher().decrypt(b_cardDate);
        } catch (Exception e) {
            cardDate = "";
            e.printStackTrace();
        }

        String sex = infos.getSesso();
        String sexTag = infos.getRadiobuttonSexTag();

        name.setText(b_name);
        secondName.setText(b_secondName);
        surname.setText(b_surname);
        document.setText(b_document);
        phone.setText(b_phone);
        identityNumber.setText(b_identityNum);
        identityCountry.setText(b_identityCountry);
        identityExpiry.setText(b_identityDate);

        // Stored dates may be year-first or day-first; formatDate turns both into day/month/year
        // with "/" before they are shown.
        b_documentExpiryDate = formatDate(b_documentExpiryDate);

        documentExpiry.setText(b_documentExpiryDate);

        documentIssuingCountry.setText(b_documentIssuingCountry);
        documentIssuingCountry.setTag(b_documentIssuingCountryKey);

        nation.setText(b_nationality);
        nation.setTag(b_nationalityKey);

        phonePrefix.setText(b_prefix);
        phonePrefix.setTag(b_prefixKey);

        // The expiry is stored as month and year joined by "/", as built in collectForm. The part
        // before the slash fills the month field and the part after fills the year. A decrypted
        // value without "/" would throw ArrayIndexOutOfBoundsException here.
        if (cardDate.length() > 0) {
            String[] arr = cardDate.split("/");
            creditCardMonth.setText(arr[0]);
            creditCardYear.setText(arr[1]);
        }

        b_Birthday = formatDate(b_Birthday);
        // setCardType also resets an unknown or empty type to the placeholder icon.
        setCardType(b_creditCardType);
        birthday.setText(b_Birthday);
        email.setText(b_email);
        milleMigliaCode.setText(b_milleMigliaCode);
        calendarAccount.setText(b_calendarAccount);
        cardAddress.setText(b_cardAddress);
        cardZipcode.setText(b_cardZipcode);
        cardCity.setText(b_cardCity);
        cardCountry.setText(b_cardCountry);
        cardCountry.setTag(b_cardCountryKey);

        // Only numbers longer than ten characters are restored. A sixteen-digit number becomes
        // twelve asterisks plus its last four digits. A shorter number leaves both the field and
        // fullCardNumber unchanged.
        if (decryptedCardNumber.length() > 10) {
            fullCardNumber = decryptedCardNumber;

            // Show only the last four digits
            int lenght = decryptedCardNumber.length();
            char[] mask = new char[lenght - 4];
            Arrays.fill(mask, '*');
            String last4chars = decryptedCardNumber.substring(lenght - 4, lenght);
            String newNumber = (new String(mask)) + last4chars;

            // A masked number can't be edited, and the card type picker is detached, so the type
            // keeps matching the stored number until clearClickListener re-attaches it.
            creditCardNumber.setEnabled(false);
            creditCardNumber.setText(newNumber);
            creditCardType.setOnClickListener(null);
        }


        // Matches the tag, ignoring case, against the tag values set in initViews and against
        // "maschio" and "femmina". Any other value leaves both buttons as they were.
        if (sexTag != null) {
            switch (sexTag.toLowerCase()) {
                case "male":
                case "maschio":
                    maleButton.setChecked(true);
                    break;
                case "female":
                case "femmina":
                    femaleButton.setChecked(true);
                    break;
            }
        }

    }

    /**
     * Normalizes a date for display. The separator is "/" if one appears after the first
     * character, otherwise "-". With three parts, a four-character first part marks year-first
     * order and the parts are reversed, so "YYYY-MM-DD" becomes "DD/MM/YYYY". Otherwise the order
     * is kept and only the separator changes. Null, empty and any value that does not split into
     * exactly three parts are returned as given.
     */
    private String formatDate(String date) {
        if (date != null && date.length() > 0) {
            String aux = "-";
            boolean index = date.indexOf("/") > 0;
            if (index == true) {
                aux = "/";
            }
            try {
                String[] arr = date.split(aux);
                if (arr.length == 3) {
                    if (arr[0].length() == 4) {
                        date = arr[2] + "/" + arr[1] + "/" + arr[0];
                    } else {
                        date = arr[0] + "/" + arr[1] + "/" + arr[2];
                    }
                }
            } catch (Exception e) {
                date = "";
            }
        }
        return date;
    }

    /**
     * Sets the localized label for "save" or "update"; any other mode leaves the button text
     * unchanged.
     */
    private void updateSaveButtonLabel(String mode) {
        switch (mode) {
            case "save":
                saveButton.setText(getResources().getString(R.string.private_info_button_label_save));
                break;
            case "update":
                saveButton.setText(getResources().getString(R.string.private_info_button_label_update));
                break;
            default:

        }
    }

    /**
     * Copies the raw entry into fullCardNumber. For entries over ten characters it then shows
     * asterisks plus the last four digits, locks number, month and year, and detaches the
     * card-type picker; a sixteen-digit entry shows twelve asterisks. Entries of ten characters or
     * fewer stay visible and editable.
     */
    private void maskCardNumber() {
        // A locked field shows the masked number, and fullCardNumber already holds the plain one.
        if (!creditCardNumber.isEnabled()) {
            return;
        }
        String cardNumber = creditCardNumber.getRawText();
        fullCardNumber = cardNumber;

        int lenght = cardNumber.length();
        if (cardNumber.length() > 10) {
            // Show only the last four digits
            char[] mask = new char[lenght - 4];
            Arrays.fill(mask, '*');
            String last4chars = cardNumber.substring(lenght - 4, lenght);
            String newNumber = (new String(mask)) + last4chars;

            creditCardNumber.setText(newNumber);
            creditCardNumber.setEnabled(false);

            creditCardMonth.setEnabled(false);
            creditCardYear.setEnabled(false);
            creditCardType.setOnClickListener(null);
        }
    }

    /**
     * Builds the record for encryption from the current views. Country and prefix keys come from
     * view tags set by onItemSelected or fillForm, so a picker that was never used gives a null
     * key.
     */
    private PassengerInfosObj collectForm() {
        // Must run before the encryption below. It copies the raw entry of an editable field into
        // fullCardNumber, which is the value that gets encrypted, even when the number is too
        // short to be masked.
        maskCardNumber();

        PassengerInfosObj infosObj = new PassengerInfosObj();

        Editable editableName = name.getText();
        String nameText = editableName.toString();
        Editable secondNameEd = secondName.getText();
        String secondNameText = secondNameEd.toString();
        Editable surnameEd = surname.getText();
        String surnameText = surnameEd.toString();
        Editable emailEd = email.getText();
        String emailText = emailEd.toString();
        Editable docNum = document.getText();
        String docNumText = docNum.toString();
        String docEx = documentExpiry.getText().toString();
        Editable identityNumberEd = identityNumber.getText();
        String identityNumberStr = identityNumberEd.toString();
        String idCountryStr = identityCountry.getText().toString();
        String idExpiryDateStr = identityExpiry.getText().toString();

        Editable phoneEd = phone.getText();
        String phoneText = phoneEd.toString();
        String phonePrefixText = phonePrefix.getText().toString();
        String phonePrefixKeyText = (String) phonePrefix.getTag();
        String docIssuingCountry = documentIssuingCountry.getText().toString();
        String docIssuingCountryKey = (String) documentIssuingCountry.getTag();
        String nationalityText = nation.getText().toString();
        String nationalityKey = (String) nation.getTag();
        String birthdayText = birthday.getText().toString();
        // The "/" in the birthday become "-", so "DD/MM/YYYY" is stored as "DD-MM-YYYY", and
        // formatDate restores the slashes on load.
        birthdayText = birthdayText.replace('/', '-');
        Editable millemiglia = milleMigliaCode.getText();
        String millemigliaText = millemiglia.toString();
        Editable calendarAcount = calendarAccount.getText();
        String calendarAcountText = calendarAcount.toString();
        String creditCardTypeText = creditCardType.getText().toString();
        Editable address = cardAddress.getText();
        String addressText = address.toString();
        Editable cap = cardZipcode.getText();
        String capText = cap.toString();
        Editable edtCity = cardCity.getText();
        String cityText = edtCity.toString();
        String countryText = cardCountry.getText().toString();
        String countryKeyText = (String) cardCountry.getTag();


        // -1 means no radio button is checked; the record then gets no sex tag.
        int checkedID = sexGroup.getCheckedRadioButtonId();
        if (checkedID != -1) {
            RadioButton current = (RadioButton) sexGroup.findViewById(checkedID);
            String sexTagText = current.getTag().toString();
            infosObj.setRadiobuttonSexTag(sexTagText);
        }

        infosObj.setName(nameText);
        infosObj.setSecondName(secondNameText);
        infosObj.setSurname(surnameText);
        infosObj.setEmail(emailText);
        infosObj.setPhone(phoneText);
        infosObj.setDataNasc(birthdayText);
        infosObj.setMilleMigliaCode(millemigliaText);
        infosObj.setCalendarAccount(calendarAcountText);
        infosObj.setDocument(docNumText);
        infosObj.setPaeseEmettitoreDocumento(docIssuingCountry);
        infosObj.setPaeseEmettitoreDocumentoKey(docIssuingCountryKey);
        infosObj.setDataScadenzaDocumento(docEx);
        infosObj.setNazionalita(nationalityText);
        infosObj.setNazionalitaKey(nationalityKey);
        infosObj.setPrefix(phonePrefixText);
        infosObj.setPrefixKey(phonePrefixKeyText);
        infosObj.setCreditCardType(creditCardTypeText);
        infosObj.setIdentityNum(identityNumberStr);
        infosObj.setIdentityCountry(idCountryStr);
        infosObj.setIdentityDate(idExpiryDateStr);
        infosObj.setCardAddress(addressText);
        infosObj.setCardZipcode(capText);
        infosObj.setCardCity(cityText);
        infosObj.setCardCountry(countryText);
        infosObj.setCardCountryKey(countryKeyText);

        // The card number and expiry are encrypted here, before the record reaches the fingerprint
        // helper. If encryption fails, an empty string is stored instead.
        CipherHolder cipherHolder = new CipherHolder();
        cipherHolder.init();

        try {
            // An empty fullCardNumber is still passed to encrypt, for example after the clear
            // listener has reset it.
            infosObj.setCreditCardNumber(cipherHolder.getCipher().encrypt(fullCardNumber));
        } catch (Exception e) {
            infosObj.setCreditCardNumber("");
        }

        String completeYearText = "";
        try {

            String month = creditCardMonth.getText().toString();
            String year = creditCardYear.getText().toString();
            // Both month and year must be non-blank. fillForm later splits the joined month/year
            // text on "/". With either one missing, the stored date is empty.
            if (month.trim().length() > 0 && year.trim().length() > 0) {
                completeYearText = month + "/" + year;
                completeYearText = cipherHolder.getCipher().encrypt(completeYearText);
            } else {
                completeYearText = "";
            }
            if (completeYearText != null) {
                infosObj.setCreditCardDate(completeYearText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            infosObj.setCreditCardDate("");
        }

        return infosObj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == 0) {
                    int typeState = data.getIntExtra("dialogType", -1);
                    fingerprintHelper.cancelAuthentication(typeState);
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    String type = data.getStringExtra("type");
                    String result = data.getStringExtra("result");
                    if (type.equals("card")) {
                        setCardType(result);
                        updateSaveButtonState();
                    } else if (type.equals("sex")) {
                        updateSaveButtonState();
                    }
                } else if (resultCode == 0 && data.hasExtra("dialogType")) {
                    int typeState = data.getIntExtra("dialogType", -1);
                    fingerprintHelper.cancelAuthentication(typeState);
                }
        }
    }

    /**
     * Sets the type text and its brand icon by comparing against the localized amex, mastercard
     * and visa strings. Anything else, including null, empty and the first list entry, clears the
     * text and restores the placeholder icon, so updateSaveButtonState then treats the type as
     * empty.
     */
    private void setCardType(String cardType) {
        creditCardType.setText(cardType != null ? cardType : "");

        if (getResources().getString(R.string.private_info_amex).equals(cardType)) {
            creditCardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_american),
                    null, null, null);
        } else if (getResources().getString(R.string.private_info_mastercard).equals(cardType)) {
            creditCardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_mastercard),
                    null, null, null);
        } else if (getResources().getString(R.string.private_info_visa).equals(cardType)) {
            creditCardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_visa),
                    null, null, null);
        } else {
            creditCardType.setText("");
            creditCardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_carta_credito_ph_ic),
                    null, null, null);
        }

    }

    /**
     * Unlocks the editable profile fields and sets editing to true, which makes the next save
     * press encrypt and store. The card number stays locked when the field already has text, since
     * that text may be the masked form; month and year are unlocked even then. Country, document
     * expiry, identity and card address fields are not changed here.
     */
    private void enableFields() {
        editing = true;
        name.setEnabled(true);
        secondName.setEnabled(true);
        document.setEnabled(true);
        surname.setEnabled(true);
        email.setEnabled(true);
        phone.setEnabled(true);
        birthday.setEnabled(true);
        milleMigliaCode.setEnabled(true);
        calendarAccount.setEnabled(true);

        Editable cardNumber = creditCardNumber.getText();
        if (cardNumber.toString().length() > 0) {
            creditCardNumber.setEnabled(false);
        } else {
            creditCardNumber.setEnabled(true);
        }
        creditCardMonth.setEnabled(true);
        creditCardYear.setEnabled(true);
        sexGroup.setEnabled(true);
        maleButton.setEnabled(true);
        femaleButton.setEnabled(true);
    }

    @Override
    public void onDataDecrypted(PassengerInfosObj infos) {
        fillForm(infos);
        enableFields();
        updateSaveButtonLabel("save");
    }

    @Override
    public void onEncryptionSuccess() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack();
    }

    @Override
    public void onError(int errorCode) {
        fingerprintHelper.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentManager fragmentManager = getFragmentManager();
        FingerprintDialogFragment fingerprintDialog = (FingerprintDialogFragment) fragmentManager.findFragmentByTag("dialog_fingerprint");
        if (fingerprintDialog != null && fingerprintDialog.isAdded()) {
            fingerprintHelper.release();
            if (fingerprintDialog.getDialogMode() == 0) {
                host.onBackPressed();
            }
        }
    }

    /**
     * The date delegate events are accepted but have no effect here.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {

    }

    @Override
    public void onDateSelected(int pickerType, int year, int month, int day) {

    }

    /**
     * These list callbacks have no effect; only onItemSelected and onListSelectedWithType act on
     * list events.
     */
    @Override
    public void onListSelected(ArrayList<GenericListItem> items, int listId, int fieldId) {

    }

    @Override
    public void onListSelectedWithFlag(ArrayList<GenericListItem> items, int listId, int fieldId, int fieldTag, boolean hasFlags) {

    }

    @Override
    public void onItemSelected(int listId, int fieldId, GenericListItem genericListItem) {
        if (fieldId == 0) {
            nation.setText(genericListItem.getSubtitle());
            nation.setTag(genericListItem.getTitle());
        }

        if (fieldId == 1) {
            phonePrefix.setText(genericListItem.getSubtitle());
            phonePrefix.setTag(genericListItem.getTitle());
        }

        if (fieldId == 2) {
            documentIssuingCountry.setText(genericListItem.getSubtitle());
            documentIssuingCountry.setTag(genericListItem.getTitle());

        }

        if (fieldId == 3) {
            identityCountry.setText(genericListItem.getSubtitle());
        }

        if (fieldId == 4) {
            cardCountry.setText(genericListItem.getSubtitle());
            cardCountry.setTag(genericListItem.getTitle());
        }
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }


    }

    @Override
    public void onListSelectedWithType(ArrayList<GenericListItem> items, int listId, int fieldId, int type) {
        GenericListFragment genericListFragment = GenericListFragment.newInstance(items, listId, fieldId, type);
        genericListFragment.setListener(this);

        host.replaceFragmentAnimated(R.id.details, genericListFragment, GenericListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Starts the full-screen list with request code 2, which onActivityResult handles. The list
     * and the preselected item are attached only when non-empty.
     */
    private void openFullScreenList(String requestType, ArrayList<String> list, String selectedItem) {
        Intent fullScreenListIntent = new Intent(getContext(), FullScreenListActivity.class);
        fullScreenListIntent.putExtra("TYPE", requestType);
        if (list != null && !list.isEmpty()) {
            fullScreenListIntent.putStringArrayListExtra("LIST", list);
        }
        if (selectedItem != null && !selectedItem.isEmpty()) {
            fullScreenListIntent.putExtra("MAP", selectedItem);
        }
        startActivityForResult(fullScreenListIntent, 2);
    }
}
