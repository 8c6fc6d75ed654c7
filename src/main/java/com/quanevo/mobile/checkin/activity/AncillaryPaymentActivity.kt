/*
 * Collects card and billing details for paying an ancillary cart, checks them, and sends the
 * payment; it can also save the details to, and fill them from, fingerprint-protected encrypted
 * storage. A tap on the footer runs validateInput and then saveWithFingerprint, which either pays
 * at once or encrypts and stores the details first, with the payment following in
 * onEncryptionSuccess or onError. tryPayment posts the request, and the answer comes back in
 * onPaymentInitialized, onPayment3DSReceived or onPaymentFailed. A 3DS answer opens
 * Payment3DSActivity, whose result goes to executeEndPayment and then, through
 * handleEndPaymentSuccess, back to onPaymentInitialized. On success the payment is recorded in
 * flowHelper, a check-in may be sent, and sendExpiryBroadcast opens the recap screen. Several
 * methods share creditCardNumberInChiaro: when the card field starts with '*', it holds the real
 * number behind the masked text.
 */
package com.quanevo.mobile.checkin.activity

import app.branch.InputValidator
import app.branch.InputValidator.Type as ValidationType

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager

import com.quanevo.mobile.QuanevoApplication
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.delegate.ActionEndPaymentDelegate
import com.quanevo.mobile.action.newcheckin.delegate.InitPaymentListener
import com.quanevo.mobile.action.newcheckin.delegate.SelectedPassengersListener
import com.quanevo.mobile.action.newcheckin.ActionEndPayment
import com.quanevo.mobile.action.newcheckin.InitPaymentAction
import com.quanevo.mobile.action.newcheckin.CheckinSelectedPassengerAllRequest2
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.ancillary.fragment.ChoiceListFragment
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.listener2.OnCardSelectedListener
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment.AzAddressPayment
import com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment.InitPaymentRequest
import com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment.InsurancePayment
import com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment.PaymentDetail
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.InitPaymentResponse
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.Payment3DSResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllRequest
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.Seat
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj
import com.quanevo.mobile.utils.AncillaryHelper
import com.quanevo.mobile.utils.CommonUtils
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.FingerprintHelper
import com.quanevo.mobile.utils.PassengerInfoUtils
import com.quanevo.mobile.utils.UserPreferences
import com.quanevo.mobile.utils.crypto.CipherHolder
import com.quanevo.mobile.utils.datepicker.DatePickerFragment
import com.quanevo.mobile.utils.mylibrary.CustomEditText
import com.quanevo.mobile.utils.mylibrary.CustomMaskedEditText
import com.quanevo.mobile.utils.mylibrary.CustomTextView
import com.quanevo.mobile.view.FieldValidator
import com.fasterxml.jackson.databind.ObjectMapper
import com.alritor.genericlistfragment.GenericListItem

import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Implements the listener and delegate interfaces so that the payment, check-in, card-choice and
 * fingerprint helpers can call back into this screen.
 */
class AncillaryPaymentActivity : BaseCheckinActivity(), SelectedPassengersListener, ActionEndPaymentDelegate, InitPaymentListener, OnCardSelectedListener, FingerprintHelper.FingerprintCallback {
    /**
     * Replaced by a new helper on every onResume and null before the first one, so every use goes
     * through a safe call.
     */
    override var flowHelper: CheckInDataFlowHelper? = null
    private lateinit var fragmentManager: FragmentManager
    private var passengerInfosObj: PassengerInfosObj? = null
    private lateinit var fingerprintManager: FingerprintHelper
    private lateinit var cryptoContext: CipherHolder
    /**
     * Registered in onCreate and unregistered in onDestroy; being lateinit, onDestroy relies on
     * onCreate having run.
     */
    private lateinit var killReceiver: MainActivity.FinishReceiver
    /**
     * Count per ancillary type, taken from the "ancillary_analytics" extra; it stays null when the
     * extra is missing or is not a HashMap. It is read only for analytics in sendExpiryBroadcast.
     */
    private var ancillaryAnalytics: Map<AncillaryHelper.AncillaryType, Int>? = null

    private var cardListContainer: LinearLayout? = null
    private var cardType: CardType? = null
    /**
     * Card number without spaces. It is filled either from the decrypted stored card in
     * fillAfterAuthentication or from the typed text in getPaymentRequest. It is the value that
     * gets paid, validated and encrypted whenever the field shows masked text, and it is blanked
     * when crypto fails.
     */
    private var creditCardNumberInChiaro: String? = null
    /**
     * Month and year split from the decrypted stored "month/year" string; both are reset to empty
     * on a crypto failure.
     */
    private var cardMonth: String? = null
    private var cardYear: String? = null
    /**
     * Amount from the "priceTotalExtra" extra, 0 when absent. It is the amount sent in the payment
     * request and reported to analytics.
     */
    private var priceTotal: Float = 0.toFloat()
    /**
     * Insurance amount from the "insuranceTotalExtra" extra. Any nonzero value marks the insurance
     * as bought in the request.
     */
    private var insuranceTotal: Float = 0.toFloat()
    private var amexMode: Boolean? = false
    /**
     * Becomes true only when the full-screen list returns a country. Until then validateInput
     * marks the country field as an error.
     */
    private var countrySelected: Boolean? = false
    /**
     * Set only in handleEndPaymentSuccess, so it is true only for payments finished through the
     * 3DS path. It is reported to analytics under "3DS".
     */
    private var is3DS: Boolean = false
    private var cartFooterView: View? = null
    private var scrollView: ScrollView? = null

    /**
     * Nation entries from loadNations: title is the key sent to the server, subtitle is the name
     * shown to the user.
     */
    private val nationsList: ArrayList<GenericListItem>

    private var rootView: View? = null
    private var cardTypeView: CustomTextView? = null
    private var countryView: CustomTextView? = null
    private var yearEditText: CustomEditText? = null
    private var monthEditText: CustomEditText? = null
    private var cvcEditText: CustomEditText? = null
    private var nameEditText: CustomEditText? = null
    private var surnameEditText: CustomEditText? = null
    private var emailEditText: CustomEditText? = null
    private var addressEditText: CustomEditText? = null
    private var zipCodeEditText: CustomEditText? = null
    private var cityEditText: CustomEditText? = null

    private var cardNumberEditText: CustomMaskedEditText? = null

    /**
     * apiValue is sent as the card code, displayName is what the card-type field shows and what
     * getCardType matches against, and drawableRes is the icon drawn beside the field.
     */
    enum class CardType constructor(private val apiValue: String, private val displayName: String, @param:DrawableRes private val drawableRes: Int) {
        VISA("VISA", "Visa", R.drawable.carta_visa),
        MASTERCARD("MASTERCARD", "MasterCard", R.drawable.carta_mastercard),
        AMEX("AMERICANEXPRESS", "American Express", R.drawable.carta_american);

        fun getApiValue(): String {
            return apiValue
        }

        fun getDisplayName(): String {
            return displayName
        }

        @DrawableRes
        fun getDrawableRes(): Int {
            return drawableRes
        }
    }

    /**
     * Runs before onCreate, so the list exists but stays empty until loadNations fills it.
     */
    init {
        nationsList = ArrayList<GenericListItem>()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(killReceiver)
    }

    override fun onResume() {
        super.onResume()
        // A new helper on every resume; every later payment and check-in call uses this latest
        // instance.
        flowHelper = createFlowHelper()

        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_PAYMENT.getLabel())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ancillary_payment_activity)

        // The cipher has to be initialized before promptFingerprintDecrypt and before any encrypt
        // or decrypt call made by the other methods.
        cryptoContext = CipherHolder()
        cryptoContext.init()

        fingerprintManager = FingerprintHelper(this, this)
        killReceiver = MainActivity.FinishReceiver()
        // The filter carries both an action and a MIME type, so only intents that match both reach
        // the receiver.
        registerOwnReceiver(killReceiver, IntentFilter.create("killNewCheckin", "message/rfc822"))

        val intent = intent
        // Each key is checked before it is read, so a missing extra keeps the field's default.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("insuranceTotalExtra")) {
                insuranceTotal = intent.extras!!.getFloat("insuranceTotalExtra")
            }
            if (intent.extras!!.containsKey("priceTotalExtra")) {
                priceTotal = intent.extras!!.getFloat("priceTotalExtra")
            }
            if (intent.extras!!.containsKey("ancillary_analytics")) {
                ancillaryAnalytics = intent.extras!!.get("ancillary_analytics") as? HashMap<AncillaryHelper.AncillaryType, Int>
            }
        }

        // Order matters. initViews sets fragmentManager and the field views, which the fingerprint
        // dialog and the decrypted-data fill depend on. prepareLayout shows cartFooterView and
        // scrollView, which initViews looks up.
        initViews()
        promptFingerprintDecrypt()
        prepareLayout()
    }

    private fun initViews() {
        rootView = findViewById(android.R.id.content)
        fragmentManager = supportFragmentManager

        cardTypeView = rootView?.findViewById(R.id.tipo_carta)
        cardTypeView?.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_carta_credito_ph_ic), null, null, null)
        cardTypeView?.setTextInputLayout(rootView?.findViewById(R.id.float_tipo_carta))
        val cardTypeContainer = rootView?.findViewById<LinearLayout>(R.id.lin_tipo_carta)
        cardListContainer = rootView?.findViewById(R.id.card_list_container)
        cardListContainer?.setVisibility(View.GONE)
        // Toggles the card list. When it is hidden, the list is shown and a new ChoiceListFragment
        // is put into it; otherwise it is hidden. The fragment receives this activity, which
        // implements OnCardSelectedListener.
        cardTypeContainer?.setOnClickListener {
            if (cardListContainer != null && cardListContainer!!.getVisibility() == View.GONE) {
                val choiceListFragment = ChoiceListFragment()
                val fragmentTransaction = fragmentManager.beginTransaction()
                cardListContainer?.setVisibility(View.VISIBLE)
                fragmentTransaction.replace(R.id.card_list_container, choiceListFragment)
                fragmentTransaction.addToBackStack("ChoiceListFragment")
                fragmentTransaction.commit()
                choiceListFragment.labelToChange(this@AncillaryPaymentActivity)
            } else {
                cardListContainer?.setVisibility(View.GONE)
            }
        }

        cardNumberEditText = rootView?.findViewById(R.id.num_carta)
        cardNumberEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_num_carta))
        cvcEditText = rootView?.findViewById(R.id.cvc)
        cvcEditText?.setTextInputLayout(rootView?.findViewById(R.id.input_layout_cvc))
        monthEditText = rootView?.findViewById(R.id.mm)
        monthEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_mm))
        // Month and year are filled through a picker. Focus is cleared first so that no other
        // field keeps the keyboard open.
        monthEditText?.setOnClickListener {
            rootView?.clearFocus()
            showMonthYearPicker(true, false)
        }
        yearEditText = rootView?.findViewById(R.id.aaaa)
        yearEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_aaaa))
        yearEditText?.setOnClickListener {
            rootView?.clearFocus()
            showMonthYearPicker(false, true)
        }
        nameEditText = rootView?.findViewById(R.id.nome_tito_carta)
        nameEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_nome_tito_carta))
        surnameEditText = rootView?.findViewById(R.id.cognome_tito_carta)
        surnameEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_cognome_tito_carta))
        emailEditText = rootView?.findViewById(R.id.email_tito_carta)
        emailEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_email_tito_carta))
        addressEditText = rootView?.findViewById(R.id.address_tito_carta)
        addressEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_address_tito_carta))
        zipCodeEditText = rootView?.findViewById(R.id.zipcode_tito_carta)
        zipCodeEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_zipcode_tito_carta))
        cityEditText = rootView?.findViewById(R.id.city_tito_carta)
        cityEditText?.setTextInputLayout(rootView?.findViewById(R.id.float_city_tito_carta))
        countryView = rootView?.findViewById(R.id.country_tito_carta)
        countryView?.setTextInputLayout(rootView?.findViewById(R.id.float_country_tito_carta))


        // The CVC starts at the four-digit rule until a card type is chosen; updateSelectedCard
        // then switches it to three or four digits.
        cardNumberEditText?.setInputType(ValidationType.V_PAYMENT_CARD_NUM)
        yearEditText?.setInputType(ValidationType.V_GENERIC_TXT)
        monthEditText?.setInputType(ValidationType.V_GENERIC_TXT)
        cvcEditText?.setInputType(ValidationType.V_PAYMENT_CVC_4)
        setMaxLength(4, cvcEditText)


        nameEditText?.setInputType(ValidationType.V_GENERIC_TXT)
        surnameEditText?.setInputType(ValidationType.V_GENERIC_TXT)
        emailEditText?.setInputType(ValidationType.V_EMAIL)
        addressEditText?.setInputType(ValidationType.V_ADDRESS)
        zipCodeEditText?.setInputType(ValidationType.V_GENERIC_TXT)
        cityEditText?.setInputType(ValidationType.V_CITY)

        // Must run before the loop below, or the country list passed to the full-screen picker is
        // empty.
        loadNations()

        val nations = ArrayList<String>()

        // Only the display names go to the picker. onActivityResult maps the chosen name back to
        // its key by matching the subtitle.
        for (item in nationsList) {
            nations.add(item.subtitle)
        }

        countryView?.setOnClickListener { startFullScreenList("country", nations, null) }

        val countryDrawable = findViewById<ImageView>(R.id.country_tito_drawable)
        countryDrawable.setOnClickListener { startFullScreenList("country", nations, null) }


        scrollView = findViewById(R.id.scroll)
        cartFooterView = findViewById(R.id.a_btn_footer)
        // Casts the footer to RelativeLayout; if the layout used another view type, this would
        // throw.
        val footerLayout = cartFooterView as RelativeLayout
        val price = cartFooterView?.findViewById<TextView>(R.id.s_cart_price)
        val paymentButtonText = cartFooterView?.findViewById<TextView>(R.id.btn_goTo_text)
        // Payment starts only when validateInput returns true. The card number is passed with
        // getValue and the other fields with getFormattedValue. If the country view has no tag,
        // toString on the null tag gives the text "null".
        footerLayout.setOnClickListener({
            if (validateInput()) {
                saveWithFingerprint(
                        cardTypeView?.getText().toString(),
                        cardNumberEditText?.getValue() ?: "",
                        monthEditText?.getFormattedValue() ?: "",
                        yearEditText?.getFormattedValue() ?: "",
                        emailEditText?.getFormattedValue() ?: "",
                        addressEditText?.getFormattedValue() ?: "",
                        zipCodeEditText?.getFormattedValue() ?: "",
                        cityEditText?.getFormattedValue() ?: "",
                        countryView?.getText().toString(),
                        countryView?.getTag().toString()
                )
            }
        })
        paymentButtonText?.setText(R.string.s_ancillary_cart_confirm_pay)
        // The footer shows the controller's cart total, or "-" when it is null. The amount
        // actually charged is priceTotal from the intent.
        val totalPrice = AncillaryController.cartTotalToBeIssued
        val priceTag = if (totalPrice != null) PriceFormatter.formatFloat(totalPrice) else "-"
        price?.setText(priceTag)
    }

    /**
     * Uses request code 1, which onActivityResult handles as a list choice. A null or empty list
     * and a null or empty JSON map are left out of the intent. The list is cast to ArrayList,
     * which the caller in initViews supplies.
     */
    private fun startFullScreenList(type: String, list: List<String>?, mapAsJSON: String?) {
        val fullScreenListIntent = Intent(this, FullScreenListActivity::class.java)
        fullScreenListIntent.putExtra("TYPE", type)

        if (list != null && !list.isEmpty()) {
            val listAsArray = list as ArrayList<String>
            fullScreenListIntent.putStringArrayListExtra("LIST", listAsArray)
        }

        if (mapAsJSON != null && mapAsJSON != "") {
            fullScreenListIntent.putExtra("MAP", mapAsJSON)
        }

        startActivityForResult(fullScreenListIntent, 1)
    }

    /**
     * Reads the Italian file when the locale language is Italian, and the default file otherwise.
     */
    private fun loadNations() {
        try {
            var istr: InputStream
            if (DateHelper.getLocaleLanguage(this) == Locale.ITALIAN) {
                istr = assets.open("nation_IT.txt")
            } else {
                istr = assets.open("nation.txt")
            }

            val inputString = CommonUtils.readStream(istr)

            // Entries are separated by "-", key and name of each entry by "|"
            val nationsIT = inputString.split("-".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            for (nation in nationsIT) {
                val nationItems = nation.split("\\|".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                // The first part of an entry becomes the title (key) and the second the subtitle
                // (display name).
                nationsList.add(GenericListItem(nationItems[0], nationItems[1]))
            }
        } catch (e: IOException) {
            // On an IOException the error is only logged, and nationsList keeps whatever entries
            // were added before it.
            Log.e(TAG, e.message ?: "")
        }

    }

    /**
     * Asks for the fingerprint only when fingerprint login is on and the "infos" flag is stored.
     * The decrypted data arrives in onDataDecrypted.
     */
    private fun promptFingerprintDecrypt() {
        if (PassengerInfoUtils.isFingerprintLoginEnabled(this) && UserPreferences.getUserFlag(this@AncillaryPaymentActivity, "infos") != null) {
            fingerprintManager.showFingerprintDialogForActivity(fragmentManager, 1, 2, resources.getString(R.string.fingerprint_advert_decrypt))
            fingerprintManager.decryptStoredData()
        }

    }

    /**
     * Called by the card chooser; it only stores the flag.
     */
    override fun updateAmex(status: Boolean) {
        amexMode = status
    }

    /**
     * Hides the list and shows the card's name and icon. A null card gives empty text and keeps
     * the old icon. AMEX gets a four-digit CVC and every other choice three. The CVC is cleared so
     * that a value of the old length does not remain.
     */
    override fun updateSelectedCard(card: CardType?) {
        cardType = card
        cardListContainer?.setVisibility(View.GONE)
        cardTypeView?.setText(if (card != null && card.getDisplayName() != null) card.getDisplayName() else "")
        if (card != null) {
            cardTypeView?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(card.getDrawableRes()), null, null, null)
        }

        if (card != null && card.getApiValue().equals("AMERICANEXPRESS", ignoreCase = true)) {
            cvcEditText?.setInputType(ValidationType.V_PAYMENT_CVC_4)
            setMaxLength(4, cvcEditText)
        } else {
            cvcEditText?.setInputType(ValidationType.V_PAYMENT_CVC_3)
            setMaxLength(3, cvcEditText)
        }
        cvcEditText?.setText("")
    }

    /**
     * Replaces all of the field's input filters with this single length limit.
     */
    private fun setMaxLength(length: Int, text: CustomEditText?) {
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        text?.setFilters(filters)
    }

    /**
     * Decides whether to save before paying. With fingerprint login off, it pays at once. With no
     * stored flag or no decrypted object, it builds new details and encrypts them. With decrypted
     * data, a real difference is merged and stored, a difference only in letter case stores the
     * existing object, and no difference pays at once. After encryptAndStore, payment continues in
     * onEncryptionSuccess or onError.
     */
    private fun saveWithFingerprint(cardType: String, numCarta: String, mese: String, anno: String, email: String,
                                    cardAddress: String, cardZipcode: String, cardCity: String, cardCountry: String, cardCountryKey: String) {
        if (PassengerInfoUtils.isFingerprintLoginEnabled(this)) {
            if (UserPreferences.getUserFlag(this@AncillaryPaymentActivity, "infos") != null) {
                if (passengerInfosObj != null) {
                    if (PassengerInfoUtils.isDifferent(passengerInfosObj, getFieldsMap(cardType, numCarta, mese, anno, email, cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey))) {
                        fingerprintManager.showFingerprintDialogForActivity(fragmentManager, 1, 1, resources.getString(R.string.fingerprint_advert_encrypt))
                        fingerprintManager.encryptAndStore(PassengerInfoUtils.fillPassengerInfo(passengerInfosObj, getFieldsMap(cardType, numCarta, mese, anno, email,
                                cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey)))
                    } else if (PassengerInfoUtils.isDifferentIgnoringCase(passengerInfosObj, getFieldsMap(cardType, numCarta, mese, anno, email, cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey), true)) {
                        fingerprintManager.showFingerprintDialogForActivity(fragmentManager, 1, 1, resources.getString(R.string.fingerprint_advert_encrypt))
                        fingerprintManager.encryptAndStore(passengerInfosObj)
                    } else {
                        tryPayment()
                    }
                } else {
                    passengerInfosObj = buildPassengerInfos(cardType, numCarta, mese, anno, email, cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey)
                    fingerprintManager.showFingerprintDialogForActivity(fragmentManager, 1, 1, resources.getString(R.string.fingerprint_advert_encrypt))
                    fingerprintManager.encryptAndStore(passengerInfosObj)
                }
            } else {
                passengerInfosObj = buildPassengerInfos(cardType, numCarta, mese, anno, email, cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey)
                fingerprintManager.showFingerprintDialogForActivity(fragmentManager, 1, 1, resources.getString(R.string.fingerprint_advert_encrypt))
                fingerprintManager.encryptAndStore(passengerInfosObj)
            }
        } else {
            tryPayment()
        }
    }

    /**
     * Request code 10011 comes from Payment3DSActivity, started in onPayment3DSReceived. Request
     * code 1 comes from the country list started by startFullScreenList.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 10011) {
            if (resultCode == Payment3DSActivity.Status.SUCCESS.value) {
                // ApprovalId and PaymentRef from the 3DS page become the approval code and
                // transaction ID of the final request.
                executeEndPayment(
                        data?.getStringExtra("ApprovalId"),
                        data?.getStringExtra("PaymentRef")
                )
            } else if (resultCode == Payment3DSActivity.Status.ERROR.value) {
                showMessageDialogWithListener(this, getString(R.string.check_in_new_failed), View.OnClickListener { })
            } else if (resultCode == Payment3DSActivity.Status.CANCELLED.value) {
                // Nulla da fare
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val type = data?.getStringExtra("type")
                val result = data?.getStringExtra("result")
                // Shows the chosen name and stores the matching nation key as the tag. When no
                // subtitle matches, the tag keeps its previous value.
                if (type == "country") {

                    countryView?.setText(result)
                    var nation: GenericListItem? = null
                    for (key in nationsList) {
                        if (key.subtitle == result) {
                            nation = key
                            break
                        }
                    }
                    if (nation != null) {
                        countryView?.setTag(nation.title)
                    }

                    countrySelected = true
                    countryView?.setErrorStrokeLight(false)

                    // Runs validation again so that the error marks on every field reflect the new
                    // country.
                    validateInput()
                }
            }
        }

        // Checked for every request code. A cancelled result (0) that carries "dialogType" cancels
        // the fingerprint authentication for that dialog.
        if (resultCode == 0 && data != null && data.hasExtra("dialogType")) {
            val dialodType = data.getIntExtra("dialogType", -1)
            fingerprintManager.cancelAuthentication(dialodType)
        }
    }


    /**
     * Encrypts the card number and the "month/year" date. When the field starts with '*', the
     * stored plain number is encrypted instead of the masked text; otherwise the typed number is
     * encrypted without spaces. An empty field makes [0] throw inside the try, so the card data is
     * blanked like any other crypto failure. The non-card fields are copied as given.
     */
    private fun buildPassengerInfos(cardType: String, numCarta: String, mese: String, anno: String, email: String,
                                    cardAddress: String, cardZipcode: String, cardCity: String, cardCountry: String, cardCountryKey: String): PassengerInfosObj {
        val passengerInfosObj = PassengerInfosObj()
        try {
            var encodedCardNumber: String?
            if (cardNumberEditText?.getText().toString()[0] == '*') {
                val decodedNumber = cryptoContext.cipher.encrypt(creditCardNumberInChiaro)
                encodedCardNumber = decodedNumber
            } else {
                val encodedNumber = cryptoContext.cipher.encrypt(numCarta.replace(" ", ""))
                encodedCardNumber = encodedNumber
            }
            val encodedCardDate = cryptoContext.cipher.encrypt("$mese/$anno")

            passengerInfosObj.creditCardNumber = encodedCardNumber
            passengerInfosObj.creditCardDate = encodedCardDate
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage ?: "")
            creditCardNumberInChiaro = ""
            cardMonth = ""
            cardYear = ""

            passengerInfosObj.creditCardNumber = ""
            passengerInfosObj.creditCardDate = ""
        }

        passengerInfosObj.creditCardType = cardType
        passengerInfosObj.email = email
        passengerInfosObj.cardAddress = cardAddress
        passengerInfosObj.cardZipcode = cardZipcode
        passengerInfosObj.cardCity = cardCity
        passengerInfosObj.cardCountry = cardCountry
        passengerInfosObj.cardCountryKey = cardCountryKey

        return passengerInfosObj
    }

    /**
     * Builds the field map that saveWithFingerprint compares with, and merges into, the stored
     * details. If the field is masked and the stored number and date decrypt to the current plain
     * number and "month/year", the card entries are passed as null. Otherwise they are passed
     * encrypted.
     */
    private fun getFieldsMap(cardType: String, numCarta: String, mese: String, anno: String, email: String,
                             cardAddress: String, cardZipcode: String, cardCity: String, cardCountry: String, cardCountryKey: String): Map<String, String> {
        try {
            var encodedNumber = ""
            if (cardNumberEditText?.getText().toString()[0] == '*') {
                if (passengerInfosObj != null) {
                    val passengerCardNumber = cryptoContext.cipher.decrypt(passengerInfosObj?.creditCardNumber)
                    val passengerCardDate = cryptoContext.cipher.decrypt(passengerInfosObj?.creditCardDate)
                    // Stored card unchanged: the card data is left out of the map
                    if (passengerCardNumber == creditCardNumberInChiaro && passengerCardDate == "$mese/$anno") {
                        return PassengerInfoUtils.toCardDataMap(email, null, null, null, cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey)
                    }
                }
                encodedNumber = cryptoContext.cipher.encrypt(creditCardNumberInChiaro)
            } else {
                encodedNumber = cryptoContext.cipher.encrypt(numCarta.replace(" ", ""))
            }

            // A separate try, so a failed date encryption leaves the date empty but keeps the
            // already encrypted number.
            val encodedDate = try {
                cryptoContext.cipher.encrypt("$mese/$anno")
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage ?: "")
                creditCardNumberInChiaro = ""
                cardMonth = ""
                cardYear = ""
                ""
            }
            return PassengerInfoUtils.toCardDataMap(email, encodedNumber, encodedDate, cardType, cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey)
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage ?: "")
            creditCardNumberInChiaro = ""
            cardMonth = ""
            cardYear = ""
            // Any earlier failure still returns a map, with empty card number and date, so the
            // comparison can go on.
            return PassengerInfoUtils.toCardDataMap(email, "", "", cardType, cardAddress, cardZipcode, cardCity, cardCountry, cardCountryKey)
        }

    }

    /**
     * The footer and the scroll view become visible only after the action bar is set up.
     */
    private fun prepareLayout() {
        setActionBarWithButtons(getString(R.string.s_ancillary_payment_title), getString(R.string.s_ancillary_cart_title), null, null, true, false, null, null)
        cartFooterView?.setVisibility(View.VISIBLE)
        scrollView?.setVisibility(View.VISIBLE)
    }

    /**
     * Rebuilt from the current field values each time it is called, both by tryPayment and by
     * executeEndPayment. The country sent is the nation key whose subtitle equals the shown text,
     * or "" when none matches.
     */
    private fun getPaymentRequest(): InitPaymentRequest {
        val addressPayment = AzAddressPayment()
        addressPayment.address = addressEditText?.getFormattedValue()
        addressPayment.cityName = cityEditText?.getFormattedValue()
        addressPayment.countryName = ""
        for (key in nationsList) {
            if (key.subtitle == countryView?.getText().toString()) {
                addressPayment.countryName = key.title
            }
        }

        addressPayment.postalCode = zipCodeEditText?.getFormattedValue()

        val paymentDetail = PaymentDetail()
        paymentDetail.cardCode = cardType?.getApiValue()
        // A masked field keeps the stored plain number. Typed text is taken raw without spaces and
        // is also saved into creditCardNumberInChiaro, so the end-payment request reuses it.
        if (cardNumberEditText?.getText()?.get(0) == '*') {
        } else {
            creditCardNumberInChiaro = cardNumberEditText?.getRawText()?.replace(" ", "")
        }
        paymentDetail.cardNumber = creditCardNumberInChiaro
        paymentDetail.expireMonth = monthEditText?.getFormattedValue()
        paymentDetail.expireYear = yearEditText?.getFormattedValue()
        paymentDetail.cardSecurityCode = cvcEditText?.getFormattedValue()
        paymentDetail.cardHolderFirstName = nameEditText?.getFormattedValue()
        paymentDetail.cardHolderLastName = surnameEditText?.getFormattedValue()
        // The amount is sent with two decimals and a comma as decimal separator: 12.55 gives "12,55".
        paymentDetail.amount = "%.2f".format(Locale.ITALY, priceTotal)
        paymentDetail.currencyCode = "eur"
        paymentDetail.approvalCode = ""
        paymentDetail.transactionID = ""
        paymentDetail.approvedURL = ""
        paymentDetail.errorURL = ""

        paymentDetail.azAddressPayment = addressPayment



        val insuritityPayment = InsurancePayment()
        // Any nonzero insurance total means insurance is bought. The amount is truncated to an
        // Int, so 12.9 is sent as 12.
        insuritityPayment.buyInsurance = insuranceTotal != 0f
        insuritityPayment.insuranceAmount = insuranceTotal.toInt()
        insuritityPayment.policyNumber = ""


        val request = InitPaymentRequest()
        request.pnr = flowHelper?.getCurrPnr()?.number
        request.client = "NONE"
        request.iPAddress = ""
        request.paymentStatus = "NONE"
        request.paymentDetail = paymentDetail
        request.insurancePayment = insuritityPayment
        // Language and market both get the locale's language code, for example "it".
        request.language = DateHelper.getLocaleLanguage(this).getLanguage()
        request.market = DateHelper.getLocaleLanguage(this).getLanguage()
        request.email = emailEditText?.getFormattedValue()
        request.conversationID = ""

        val application = QuanevoApplication.getInstance()

        request.DeviceFingerPrintId = application.getDeviceFingerprintId()

        return request
    }

    /**
     * The request is serialized with Jackson and posted. Its answer arrives through the listener
     * overrides below, and an exception during setup is only logged.
     */
    private fun tryPayment() {
        showLoading()
        try {
            val initPaymentAction = InitPaymentAction(this, this, null)
            val paymentRequest = ObjectMapper().writeValueAsString(getPaymentRequest())
            initPaymentAction.setJsonBody(paymentRequest)
            initPaymentAction.executeDefault()
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
        }

    }

    /**
     * The status is "AUTHORIZED" only when both the approval code and the transaction ID are
     * non-blank. For example, approval "A1" with a blank reference gives "DECLINED". Any failure
     * while building or sending goes to onPaymentFailed(null).
     */
    private fun executeEndPayment(approvalCode: String?, transactionID: String?) {
        showLoading()

        val paymentRequest = getPaymentRequest()
        paymentRequest.paymentStatus = if (approvalCode != null && !approvalCode.isBlank())
            if (transactionID != null && !transactionID.isBlank()) "AUTHORIZED" else "DECLINED"
        else
            "DECLINED"

        paymentRequest.paymentDetail.approvalCode = approvalCode
        paymentRequest.paymentDetail.transactionID = transactionID

        try {
            val initPaymentAction = ActionEndPayment(this, this)
            AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_START_END_PAYMENT.getLabel(), null)
            initPaymentAction.setJsonBody(ObjectMapper().writeValueAsString(paymentRequest))
            initPaymentAction.executeDefault()
        } catch (e: Exception) {
            onPaymentFailed(null)
        }

    }

    /**
     * The order of the checks sets the priority. Each later check runs only while viewToFocus is
     * still null, so the first empty field in form order wins and gets focus with the keyboard
     * shown.
     */
    private fun focusOnFirstEmptyField() {
        var viewToFocus: View? = null

        if (cardNumberEditText?.getText().toString().length == 0)
            viewToFocus = cardNumberEditText
        if (cvcEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = cvcEditText
        if (monthEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = monthEditText
        if (yearEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = yearEditText
        if (nameEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = nameEditText
        if (surnameEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = surnameEditText
        if (emailEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = emailEditText

        if (addressEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = addressEditText
        if (zipCodeEditText?.getText().toString().length == 0 && viewToFocus == null)
            viewToFocus = zipCodeEditText
        if (!cityEditText?.getText().toString().isNotEmpty() && viewToFocus == null)
            viewToFocus = cityEditText


        if (viewToFocus != null) {
            try {
                FieldValidator.focusView(viewToFocus)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage ?: "")
            }

        }
    }

    /**
     * Every field updates its own error state, while scrollTo keeps the first invalid field in
     * form order. The result is true only when scrollTo stays null. Any exception, such as a month
     * or year that is not a number, returns false.
     */
    private fun validateInput(): Boolean {
        val fieldValidator = FieldValidator(this)

        var scrollTo: View? = null
        var error = false

        try {

            // Normalized to the first day of the current month at midnight. A card expiring in the
            // current month then compares equal, not before, and passes.
            val dateNow = Calendar.getInstance()
            dateNow.set(Calendar.HOUR_OF_DAY, 0)
            dateNow.set(Calendar.MINUTE, 0)
            dateNow.set(Calendar.SECOND, 0)
            dateNow.set(Calendar.MILLISECOND, 0)
            dateNow.set(Calendar.DAY_OF_MONTH, 1)

            if (cardTypeView?.getText().toString().isEmpty()) {
                fieldValidator.setErrorState(cardTypeView, false)
                scrollTo = cardTypeView
            } else {
                fieldValidator.setErrorState(cardTypeView, true)
            }

            // A masked number comes from the stored card: validate the decrypted one
            if (cardNumberEditText?.getText() != null
                    && cardNumberEditText?.getText()!!.get(0) == '*') {
                if (!InputValidator.isValid(ValidationType.V_PAYMENT_CARD_NUM, creditCardNumberInChiaro) && scrollTo == null) {
                    scrollTo = cardNumberEditText
                    cardNumberEditText?.setTextError(true)
                    cardNumberEditText?.setErrorStroke(true)
                }
            } else {
                if (cardNumberEditText?.isValid() == false) {
                    if (scrollTo == null) scrollTo = cardNumberEditText
                }
            }

            if (cvcEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = cvcEditText
            }

            if (monthEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = monthEditText
            }

            if (yearEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = yearEditText
            }

            // Runs when either field has text. If only one is filled, toInt on the empty one
            // throws and the catch returns false. The month entered counts from 1 and is shifted
            // to Calendar's 0-based month.
            if (!monthEditText?.getText().toString().isEmpty() || !yearEditText?.getText().toString().isEmpty()) {
                val dateRecord = Calendar.getInstance()
                dateRecord.set(Calendar.HOUR_OF_DAY, 0)
                dateRecord.set(Calendar.MINUTE, 0)
                dateRecord.set(Calendar.SECOND, 0)
                dateRecord.set(Calendar.MILLISECOND, 0)
                dateRecord.set(Calendar.DAY_OF_MONTH, 1)
                dateRecord.set(Calendar.MONTH, monthEditText?.getText().toString().toInt() - 1) //0 based
                dateRecord.set(Calendar.YEAR, yearEditText?.getText().toString().toInt())

                // Both date fields are marked, and the year field is where the view scrolls.
                if (dateRecord.before(dateNow)) {
                    monthEditText?.setTextError(true)
                    yearEditText?.setTextError(true)
                    if (scrollTo == null) scrollTo = yearEditText
                }
            }

            if (nameEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = nameEditText
            }

            if (surnameEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = surnameEditText
            }

            if (emailEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = emailEditText
            }

            if (addressEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = addressEditText
            }

            if (zipCodeEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = zipCodeEditText
            }

            if (cityEditText?.validate() == false) {
                if (scrollTo == null) scrollTo = cityEditText
            }

            if (countrySelected == false) {
                countryView?.setErrorStroke(true)
                if (scrollTo == null) scrollTo = countryView
            } else {
                countryView?.setErrorStroke(false)
            }

        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            return false
        }

        // Moves focus to the first invalid field, if there is one.
        FieldValidator.focusView(scrollTo)

        // With no error, the keyboard is hidden from whichever view has focus.
        if (scrollTo == null) {
            val currentFocus = currentFocus
            if (currentFocus != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
        rootView?.clearFocus()

        return scrollTo == null || error
    }

    /**
     * The picker shows only the part that was tapped, and the callback writes only that part. The
     * month is zero-padded to two digits, so 7 becomes "07".
     */
    private fun showMonthYearPicker(showMonth: Boolean, showYear: Boolean) {
        val pickerFragment = DatePickerFragment()
        pickerFragment.setPickerVisibility(showMonth, showYear)

        pickerFragment.setOnDateSetListener(DatePickerDialog.OnDateSetListener { view, year, month, day ->
            if (showMonth) {
                val monthString = String.format("%02d", month)

                monthEditText?.setText(monthString)
            }
            if (showYear) {
                yearEditText?.setText(year.toString())
            }
        })

        pickerFragment.show(getFragmentManager(), "MonthYearPickerDialog")
    }

    /**
     * Reached after the 3DS flow. It marks the payment as 3DS and then handles the response
     * exactly like the first init response.
     */
    override fun handleEndPaymentSuccess(response: InitPaymentResponse?) {
        is3DS = true
        onPaymentInitialized(response)

    }

    override fun handleEndPaymentFailure(error: String?) {
        AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_END_PAYMENT_ERROR.getLabel(), null)
        onPaymentFailed(error)

    }

    /**
     * Missing or empty redirect HTML counts as a failed payment. Otherwise the HTML is shown in
     * Payment3DSActivity, whose result comes back with request code 10011.
     */
    override fun onPayment3DSReceived(response: Payment3DSResponse?) {
        hideLoading()
        val responseHTML = response?.paymentForm?.form?.redirectHtml
        if (responseHTML == null || responseHTML.isEmpty()) {
            onPaymentFailed(null)
            return
        } else {
            val activityIntent = Intent(this, Payment3DSActivity::class.java)
            activityIntent.putExtra("HTML3DSKey", responseHTML)
            startActivityForResult(activityIntent, 10011)
        }
    }

    /**
     * An error object means failure, with its display message. Otherwise the payment counts as
     * successful when the status is "AUTHORIZED" or "APPROVED", ignoring case. In every other case
     * the payment is recorded as failed and the user still goes to the recap.
     */
    override fun onPaymentInitialized(response: InitPaymentResponse?) {
        if (response?.error != null) {
            onPaymentFailed(response.error?.errorToDisplay)
        } else {
            if (response?.result != null && "AUTHORIZED".equals(response.result.paymentStatusDescription, ignoreCase = true) ||
                    "APPROVED".equals(response?.result?.paymentStatusDescription, ignoreCase = true)) {

                if (flowHelper != null) {
                    flowHelper!!.setPaymentData(
                            true,
                            if ("AUTHORIZED".equals(response?.result?.paymentStatusDescription, ignoreCase = true))
                                priceTotal
                            else if ("APPROVED" == response?.result?.paymentStatusDescription) priceTotal else null,
                            if (response?.authorizationResult != null
                                    && response.authorizationResult.insurancePayment != null) {
                                // The insurance amount is recorded only when the authorization
                                // returns an insurance payment with a non-empty policy number.
                                if (response.authorizationResult.insurancePayment.policyNumber.isNotEmpty())
                                    insuranceTotal
                                else
                                    null
                            } else
                                null,
                            emailEditText?.getText().toString()
                    )
                }

                // Check-in is requested only when the user is in this flight. sendExpiryBroadcast
                // runs in both cases.
                if (flowHelper?.isUserInThisFlight() == true) {
                    doCheckin()
                }
                sendExpiryBroadcast()
            } else {
                flowHelper?.setPaymentData(false, null, null, null)
                sendExpiryBroadcast()
            }
        }
    }

    /**
     * Invalidates the flow data, sends the payment analytics, and then always opens
     * CheckinRecapActivity and finishes this screen. The route reads "City (CODE) - City (CODE)",
     * and parts that are missing print as "null". Only a NullPointerException is caught here.
     */
    private fun sendExpiryBroadcast() {
        flowHelper?.invalidateData()

        try {
            val flight = flowHelper?.getCurrFlight()
            val routeString = flight?.origin?.city + " (" + flight?.origin?.code +
                    ") - " + flight?.destination?.city + " (" + flight?.destination?.code + ")"

            val analyticsPayment = HashMap<String, Any>()
            analyticsPayment["amount"] = priceTotal
            // A null card type is reported as "american_express" through the else branch.
            val cardType = when (cardType) {
                AncillaryPaymentActivity.CardType.VISA -> "visa"
                AncillaryPaymentActivity.CardType.AMEX -> "american_express"
                AncillaryPaymentActivity.CardType.MASTERCARD -> "mastercard"
                else -> "american_express"
            }
            analyticsPayment["card_type"] = cardType

            var bagsCount = 0
            if (ancillaryAnalytics != null) {
                // Counts of zero are skipped. The four baggage types add up into "bags", so 1
                // first extra bag plus 2 second extra bags gives 3. Each type not listed writes
                // "lounge", so when several appear, the one iterated last is kept.
                for ((key, value) in ancillaryAnalytics!!) {
                    if (value > 0) {
                        when (key) {
                            AncillaryHelper.AncillaryType.FIRST_EXTRA_BAGGAGE, AncillaryHelper.AncillaryType.SECOND_EXTRA_BAGGAGE, AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_23KG, AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_32KG -> bagsCount += value
                            AncillaryHelper.AncillaryType.ASSICURAZIONE -> {
                                analyticsPayment["insurance"] = value
                            }
                            AncillaryHelper.AncillaryType.FAST_TRACK -> analyticsPayment["fasttrack"] = value
                            else -> analyticsPayment["lounge"] = value
                        }
                    }
                }
            }

            if (bagsCount > 0) {
                analyticsPayment["bags"] = bagsCount
            }

            analyticsPayment["3DS"] = is3DS
            AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_PAYMENT_COMPLETED.getLabel(), analyticsPayment)
            AnalyticsTracker.getInstance().trackAncillaryPayment(applicationContext, priceTotal, "EUR", routeString, "true", ancillaryAnalytics as HashMap<AncillaryHelper.AncillaryType, Int>?, null)

        } catch (e: NullPointerException) {
            Log.e(TAG, e.message ?: "")
        }

        startActivity(Intent(this, CheckinRecapActivity::class.java))
        finish()
    }

    /**
     * Reports the error, invalidates the flow data and records the payment as not done. A user in
     * this flight sees a dialog that closes this screen; any other user goes straight to the
     * recap.
     */
    override fun onPaymentFailed(errorToDisplay: String?) {
        AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_PAYMENT_ERROR.getLabel(), null)
        AnalyticsTracker.getInstance().trackNewCheckinApiError(applicationContext, "WebCheckin/_InitPayment", errorToDisplay ?: "")
        AnalyticsTracker.getInstance().trackAncillaryPayment(applicationContext, null, "EUR", null, "false", null, errorToDisplay ?: "")
        flowHelper?.invalidateData()
        flowHelper?.setPaymentData(false, null, null, null)

        if (flowHelper?.isUserInThisFlight() == true) {
            showMessageDialogWithListener(this, "Pagamento in errore, ritenta", View.OnClickListener {
                finish()
            })
        } else {
            startActivity(Intent(this, CheckinRecapActivity::class.java))
            finish()
        }
    }

    /**
     * Builds the check-in request from the current PNR and the first segment of the current
     * flight. Only the part of departureDate before "T" is kept, so a date-time value keeps just
     * its date. A null passenger list throws at the !! below, and an empty selection returns
     * without sending anything.
     */
    private fun doCheckin() {
        var passengersList: List<com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger>? = null
        val selectedPassengerAllAction = CheckinSelectedPassengerAllRequest2(this, this, null)
        val checkinSelectedPassengersAllParameters = CheckinSelectedPassengerAllRequest()
        val lang = DateHelper.getLocaleLanguage(this).getLanguage()
        val flight = flowHelper?.getCurrFlight()

        checkinSelectedPassengersAllParameters.pnr = flowHelper?.getCurrPnr()?.number
        checkinSelectedPassengersAllParameters.airline = flight?.segments?.get(0)?.airline
        checkinSelectedPassengersAllParameters.departureDate = flight?.departureDate
                ?.split("T".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
                ?.get(0)
        checkinSelectedPassengersAllParameters.flight = flight?.segments?.get(0)?.flight
        checkinSelectedPassengersAllParameters.language = lang
        checkinSelectedPassengersAllParameters.market = lang
        checkinSelectedPassengersAllParameters.origin = flight?.origin?.code
        checkinSelectedPassengersAllParameters.oneway = true
        passengersList = flowHelper?.getCurrentSelectedPassengers()
        val selectedPassengersList = ArrayList<Passenger>()
        for (passenger in passengersList!!) {
            selectedPassengersList.add(Passenger(passenger.nome, passenger.cognome, passenger.passengerID))
        }

        if (selectedPassengersList.isEmpty()) return

        checkinSelectedPassengersAllParameters.passengers = selectedPassengersList
        try {
            showLoading()
            val requestJson = ObjectMapper().writeValueAsString(checkinSelectedPassengersAllParameters)
            selectedPassengerAllAction.setJsonBody(requestJson)
            selectedPassengerAllAction.executeDefault()
        } catch (jpe: Exception) {
            Log.e(TAG, jpe.localizedMessage ?: "")
            // A failure while serializing or sending is reported through the same failure path as
            // a server error.
            onSelectedPassengersFailed("App unable to map data or invoke API.")
        }

    }

    /**
     * "ok" or "success" stores the response and its seats in the flow. "not affected" shows a
     * connection-error dialog. Any other outcome passes the server message, or a default text, to
     * onSelectedPassengersFailed.
     */
    override fun onSelectedPassengersLoaded(response: CheckinSelectedPassengerAllResponse) {
        if ("ok".equals(response.outcome, ignoreCase = true) || "success".equals(response.outcome, ignoreCase = true)) {
            flowHelper?.setCurrentCheckInResponse(response)
            flowHelper?.setSeatsAll(response.seatsAll as ArrayList<Seat>)
        } else if ("not affected".equals(response.outcome, ignoreCase = true)) {
            hideLoading()
            showMessageDialog(this, getString(R.string.errore_connessione_new))
        } else {
            onSelectedPassengersFailed(
                    if (response.error.errorToDisplay != null)
                        response.error.errorToDisplay
                    else
                        getString(R.string.errore_connessione_new)
            )
        }
    }

    /**
     * The expired-session message opens a dialog that leads to HomeActivity. Another message gets
     * a plain dialog. A null message shows a default text and closes the screen.
     */
    override fun onSelectedPassengersFailed(message: String?) {
        hideLoading()
        if (message != null) {
            if (message == getString(R.string.server_expired_session_message)) {
                showMessageDialogWithListener(this, message, View.OnClickListener { startActivity(Intent(this, HomeActivity::class.java)) })
            } else {
                showMessageDialog(this, message)
            }
        } else {
            showMessageDialogWithListener(this, getString(R.string.errore_connessione_new),
                    View.OnClickListener { finish() })
        }
    }

    override fun onConnectionError(err: com.quanevo.mobile.model.quanevo.Error?) {
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    /**
     * Service errors get the same dialog as connection errors.
     */
    override fun onServiceError(err: com.quanevo.mobile.model.quanevo.Error?) = onConnectionError(err)

    /**
     * Keeps the decrypted details so that saveWithFingerprint can compare the form with them
     * later.
     */
    override fun onDataDecrypted(passengerInfos: PassengerInfosObj) {
        passengerInfosObj = passengerInfos
        fillAfterAuthentication(passengerInfos)
    }

    /**
     * Storing succeeded, so payment continues.
     */
    override fun onEncryptionSuccess() {
        tryPayment()
    }

    /**
     * Only dialog type 1 continues to payment; any other type leaves the form as it is.
     */
    override fun onError(dialogType: Int) {
        if (dialogType == 1) {
            tryPayment()
        }
    }

    /**
     * Fills the form from the decrypted details and shows the card number masked. The first key
     * pressed in the masked field clears it and removes this listener, so the number has to be
     * typed again in full. The date is split at "/" into month and year. Finally the card type is
     * matched from the shown name, which also sets the CVC length and clears the CVC.
     */
    private fun fillAfterAuthentication(passengerInfos: PassengerInfosObj?) {
        if (passengerInfos == null) {
            return
        }

        nameEditText?.setText(passengerInfos.name)
        surnameEditText?.setText(passengerInfos.surname)
        emailEditText?.setText(passengerInfos.email)
        cardTypeView?.setText(passengerInfos.creditCardType)
        addressEditText?.setText(passengerInfos.cardAddress)
        zipCodeEditText?.setText(passengerInfos.cardZipcode)
        cityEditText?.setText(passengerInfos.cardCity)
        countryView?.setText(passengerInfos.cardCountry)
        countryView?.setTag(passengerInfos.cardCountryKey)

        try {
            creditCardNumberInChiaro = cryptoContext.cipher.decrypt(passengerInfos.creditCardNumber)
            creditCardNumberInChiaro = creditCardNumberInChiaro?.replace("\\+".toRegex(), "")
            // Counts the stars from the number without spaces, falling back to 16 when the number
            // is null. For example, a 15-digit number gives 11 '*' followed by its last four
            // digits.
            val ln = (creditCardNumberInChiaro?.replace(" ", "")?.length ?: 16) - 4

            // Only the last four digits are shown, the rest is masked with '*'
            val creditCardNumberInChiaroLastBits = creditCardNumberInChiaro?.takeLast(4)
            val creditCardNumberInChiaroFirstBits = CharArray(ln)
            Arrays.fill(creditCardNumberInChiaroFirstBits, '*')
            val maskedCardNumber = String(creditCardNumberInChiaroFirstBits) + creditCardNumberInChiaroLastBits
            cardNumberEditText?.setText(maskedCardNumber)

            if (!maskedCardNumber.isEmpty()) {
                cardNumberEditText?.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                    if (cardNumberEditText != null && cardNumberEditText!!.text != null && cardNumberEditText!!.text!!.length > 0 &&
                            cardNumberEditText!!.text != null && cardNumberEditText!!.text!!.get(0) == '*') {
                        cardNumberEditText?.setText("")
                        cardNumberEditText?.setOnKeyListener(null)

                        return@OnKeyListener true
                    }
                    false
                })
            }
        } catch (e: Exception) {
            creditCardNumberInChiaro = ""
            Log.e(TAG, e.message ?: "")
        }

        try {
            val creditCardDateDecrypted = cryptoContext.cipher.decrypt(passengerInfos.creditCardDate)
            // The stored date has the form "month/year", so part 0 is the month and part 1 the
            // year; a value without "/" throws into the catch.
            val dateComposition = creditCardDateDecrypted.split("/".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            cardMonth = dateComposition[0]
            cardYear = dateComposition[1]
            monthEditText?.setText(cardMonth)
            yearEditText?.setText(cardYear)
        } catch (e: Exception) {
            cardMonth = ""
            cardYear = ""
            Log.e(TAG, e.message ?: "")
        }

        updateAmex(cardTypeView?.getText().toString() == CardType.AMEX.getDisplayName())
        updateSelectedCard(getCardType(cardTypeView?.getText().toString()))
        focusOnFirstEmptyField()
    }

    /**
     * Compares against the display names exactly; any other text, including an empty one, gives
     * null.
     */
    private fun getCardType(s: String): CardType? {
        if (s == CardType.VISA.getDisplayName()) {
            return CardType.VISA
        } else if (s == CardType.MASTERCARD.getDisplayName()) {
            return CardType.MASTERCARD
        } else if (s == CardType.AMEX.getDisplayName()) {
            return CardType.AMEX
        }
        return null
    }

    companion object {

        /**
         * Log tag used by every Log.e call in this activity.
         */
        val TAG = AncillaryPaymentActivity::class.java.simpleName
    }
}
