/*
 * Builds, navigates and validates the per-passenger booking forms held in a vertical list, and
 * prefills one form from a stored profile. buildPassengerForms inflates one row per Passenger,
 * shows or hides each field section from the passenger's string flags, and records each row's
 * zero-based position in an index label and its type code as a view tag. Both pieces of state are
 * read back later: the keyboard "next" handlers use the index to find the following row, and
 * validatePassengerForms uses the type tag to pick the row's icon. Validation assumes the list's
 * children line up one-to-one with the passengers, in the order the builder adds them.
 */
package com.quanevo.mobile.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.booking.BookingTag;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Fidelity;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Passenger;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Profilo;
import com.quanevo.mobile.utils.mylibrary.CustomEditText;
import com.quanevo.mobile.utils.mylibrary.CustomTextInputLayout;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;
import com.quanevo.mobile.view.FieldValidator;
import com.dynatrace.android.callback.Callback;
import app.branch.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PassengerFormUtils {

    /**
     * Opens every row's accordion and sets the up chevron; each child of passengerList must be a
     * LinearLayout containing both ids, or the cast or the lookup fails.
     */
    public static void expandPassengerAccordions(LinearLayout passengerList) {
        for (int i = 0, ll = passengerList.getChildCount(); i < ll; i++) {
            LinearLayout passengerChild = (LinearLayout) passengerList.getChildAt(i);
            passengerChild.findViewById(R.id.id_container_passeggero).setVisibility(View.VISIBLE);
            passengerChild.findViewById(R.id.id_icona_close_accordion_passeggero).setBackgroundResource(R.drawable.chev_up_grigio_ic);
        }
    }

    /**
     * Appends one inflated row per passenger to list, so row i lines up with passengers.get(i)
     * only if list holds no other children before the call. context must be an Activity, because
     * the cast below throws otherwise.
     */
    public static void buildPassengerForms(BookingTag tag, LinearLayout list, LayoutInflater inflater, ArrayList<Passenger> passengers, Context context) {

        final Activity activity = (Activity) context;
        String numeratore = context.getString(R.string.numerator);

        int color = context.getResources().getColor(R.color.gray);

        // Carries over from one passenger to the next: it holds the last shown code or blue biz
        // field, whose "next" key is later pointed at the following row's name field.
        View lastView = null;
        for (int i = 0; i < passengers.size(); i++) {
            final Passenger p = passengers.get(i);

            View passengerView = inflater.inflate(R.layout.n_comp_passeggero, list, false);
            final LinearLayout accordionContent = (LinearLayout) passengerView.findViewById(R.id.id_container_passeggero);
            final ImageView accordionIcon = (ImageView) passengerView.findViewById(R.id.id_icona_close_accordion_passeggero);
            LinearLayout accordionTap = (LinearLayout) passengerView.findViewById(R.id.id_open_close_accordion_passeggero);
            // Only the first passenger's accordion starts expanded; each later row starts
            // collapsed with the down chevron.
            if (i > 0){
                accordionContent.setVisibility(View.GONE);
                accordionIcon.setBackgroundResource(R.drawable.chev_down_grigio_ic);
            }
            // Toggles this row's content between VISIBLE and GONE and swaps the chevron to match;
            // the row's views are captured as finals, so each listener affects only its own row.
            accordionTap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);
                    if (accordionContent.getVisibility() == View.VISIBLE){
                        accordionContent.setVisibility(View.GONE);
                        accordionIcon.setBackgroundResource(R.drawable.chev_down_grigio_ic);
                    } else {
                        accordionContent.setVisibility(View.VISIBLE);
                        accordionIcon.setBackgroundResource(R.drawable.chev_up_grigio_ic);
                    }
                    Callback.onClick_EXIT();
                }
            });
            TextView indexLabel = (TextView) passengerView.findViewById(R.id.index_pass);
            // Stores the zero-based position as text; attachNameFieldNavigation parses it back to
            // find the next row, so it must stay a plain integer.
            indexLabel.setText(i+"");

            CustomTextView numPass = (CustomTextView)passengerView.findViewById(R.id.num_pass);

            ImageView typePass = (ImageView)passengerView.findViewById(R.id.id_immagine_tipo_passeggero);
            // Header text is the one-based position, the numerator string and the upper-cased
            // passenger label, followed below by the type label; for i = 0 and an adult it ends "-
            // " plus the upper-cased adult label.
            String nbrPass = (i+1)+numeratore+" "+context.getString(R.string.booking_infopassenger_passenger).toUpperCase()+" - ";
            // Types are compared case-insensitively here; the tag values 1 to 4 are read back in
            // validatePassengerForms to choose between green and gray icons, and a type matching
            // none of these branches gets no tag.
            if (p.getType().toLowerCase().equals("Adult".toLowerCase()) || p.getType().toLowerCase().equals("Applicant".toLowerCase())) {
                nbrPass += context.getString(R.string.booking_infopassenger_passengeradult).toUpperCase();
                typePass.setBackgroundResource(R.drawable.ic_adulto_grigio_ic);
                typePass.setTag(R.string.TIPO_PASSEGGERO, 1);
            }
            else if (p.getType().toLowerCase().equals("Child".toLowerCase())) {
                nbrPass += context.getString(R.string.booking_infopassenger_passengerchild).toUpperCase();
                typePass.setBackgroundResource(R.drawable.ic_bambini_grigio);
                typePass.setTag(R.string.TIPO_PASSEGGERO, 2);

            }
            else if (p.getType().toLowerCase().equals("Infant".toLowerCase())) {
                nbrPass += context.getString(R.string.booking_infopassenger_passengerinfant).toUpperCase();
                typePass.setBackgroundResource(R.drawable.neonato_dis);
                typePass.setTag(R.string.TIPO_PASSEGGERO, 3);
            }
            else if (p.getType().toLowerCase().equals("Young".toLowerCase())) {
                nbrPass += context.getString(R.string.booking_infopassenger_passengeryoung).toUpperCase();
                typePass.setBackgroundResource(R.drawable.ic_adulto_grigio_ic);
                typePass.setTag(R.string.TIPO_PASSEGGERO, 4);
            }

            numPass.setText(nbrPass);
            numPass.showStartDrawable();

            //TextViews attribution
            CustomEditText nome = (CustomEditText) passengerView.findViewById(R.id.nome);
            nome.setTextInputLayout((CustomTextInputLayout) passengerView.findViewById(R.id.inputLayoutNome));
            nome.setSingleLine(true);
            //Set nome welcome
            if (QuanevoApplication.getInstance().isLoggedIn()) {
                // A logged-in user with a stored first name gets it filled in and locked; an empty
                // stored name leaves the field editable.
                if(p.getNome().length() > 0){
                    nome.setText(p.getNome());
                    nome.setEnabled(false);
                }
            }
            ((ViewUtils) null).setTextColorAllCaps(nome, color);
            // Points the previous passenger's last field at this row's name field; on the first
            // pass lastView is still null and nothing is attached.
            attachNameFieldNavigation(lastView);
            //Enable second name field and bind action of next button
            if (Boolean.parseBoolean(p.getSecondname())) {
                CustomEditText sNome = (CustomEditText) passengerView.findViewById(R.id.secondo_nome);
                sNome.setTextInputLayout((CustomTextInputLayout) passengerView.findViewById(R.id.inputLayoutSecondo_nome));
                sNome.setSingleLine(true);
                ((ViewUtils) null).setTextColorAllCaps(sNome, color);

            } else {
                // With no second-name field, "next" on the first name jumps straight to this row's
                // surname.
                passengerView.findViewById(R.id.lin_second_name).setVisibility(View.GONE);
                //Navigate
                nome.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            // Looks up the surname in this row's view, not the whole screen, so
                            // rows with the same ids don't collide.
                            View nextName = passengerView.findViewById(R.id.cognome);
                            nextName.requestFocus();
                            return true;
                        }
                        return false;
                    }
                });
            }
            // Surname follows the same rule as the first name: prefilled and locked only when
            // logged in and a stored value exists.
            CustomEditText cognome = (CustomEditText) passengerView.findViewById(R.id.cognome);
            cognome.setTextInputLayout((CustomTextInputLayout) passengerView.findViewById(R.id.inputLayoutCognome));
            cognome.setSingleLine(true);
            //Set cognome welcome
            if (QuanevoApplication.getInstance().isLoggedIn()) {
                if(p.getCognome().length() > 0){
                    cognome.setText(p.getCognome());
                    cognome.setEnabled(false);
                }
            }

            ((ViewUtils) null).setTextColorAllCaps(cognome, color);

            // Manage visibility
            // Data di nascita
            if (!Boolean.parseBoolean(p.getDatanascita())) {
                // With the birth-date section hidden, a child or infant row has its date text
                // cleared.
                passengerView.findViewById(R.id.lin_data_nascita).setVisibility(View.GONE);
                if (p.getType().equals("Child")) {
                    ((CustomTextView) passengerView.findViewById(R.id.data_nascita)).setText("");
                } else if (p.getType().equals("Infant")) {
                    ((CustomTextView) passengerView.findViewById(R.id.data_nascita)).setText("");
                }
            } else {
                // A mandatory birth date gets the mandatory label with " *" appended.
                if (Boolean.parseBoolean(p.getDatanascita_mandatory())){
                    TextView oLabel = (TextView) passengerView.findViewById(R.id.data_nasc_label);
                    oLabel.setText(context.getString(R.string.booking_infopassenger_datebirth_mandatory) + " *");
                }
                CustomTextView data_nascita = (CustomTextView) passengerView.findViewById(R.id.data_nascita);
                data_nascita.setTextInputLayout((CustomTextInputLayout) passengerView.findViewById(R.id.inputLayoutDataNascita));
                // These comparisons are exact, so a type in another letter case falls through to
                // tag 1.
                if (p.getType().equals("Child"))
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 2);
                else if (p.getType().equals("Infant"))
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 3);
                else if (p.getType().equals("Young"))
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 4);
                else
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 1);
                data_nascita.setSingleLine(true);
                ((ViewUtils) null).setTextColorAllCaps(data_nascita, color);
            }

            // Sesso
            if (!Boolean.parseBoolean(p.getSesso()))
                passengerView.findViewById(R.id.lin_sesso).setVisibility(View.GONE);
            else {
                // The sex radio group only gets its color listener when the section is shown.
                RadioGroup radioGroup = (RadioGroup) passengerView.findViewById(R.id.lin_sesso);
                RadioGroup.OnCheckedChangeListener rListener = new RadioColorListener(radioGroup, color);
                radioGroup.setOnCheckedChangeListener(rListener);
                // When sex is optional the two radio labels are replaced with the s_male and
                // s_female strings.
                if (!(Boolean.parseBoolean(p.getSesso_mandatory()))) {
                    TextView textMaschio = (TextView) passengerView.findViewById(R.id.radio_maschio);
                    textMaschio.setText(R.string.s_male);
                    TextView textFemmina = (TextView) passengerView.findViewById(R.id.radio_femmina);
                    textFemmina.setText(R.string.s_female);
                }

            }

            // Programma Fedelta'
            if (!Boolean.parseBoolean(p.getProgrammafedelta().getValue()))
                passengerView.findViewById(R.id.lin_prog_fede).setVisibility(View.GONE);

            // Nazionalita'
            if (!Boolean.parseBoolean(p.getNazionalita().getValue()))
                passengerView.findViewById(R.id.lin_nazionalita).setVisibility(View.GONE);

            // Passaporto
            if (!Boolean.parseBoolean(p.getNumeropassaporto())) {
                passengerView.findViewById(R.id.lin_passaporto).setVisibility(View.GONE);
            } else {
                // The passport field is linked to its input layout so errors show there.
                CustomEditText passaporto = (CustomEditText) passengerView.findViewById(R.id.passaporto);
                CustomTextInputLayout passaporto_layout = (CustomTextInputLayout) passengerView.findViewById(R.id.passaporto_layout);
                passaporto.setTextInputLayout(passaporto_layout);
                passaporto.setSingleLine(true);

                ((ViewUtils) null).setAllCaps(passaporto);
            }

            // Code
            if (!Boolean.parseBoolean(p.getCodice())) {
                passengerView.findViewById(R.id.lin_code).setVisibility(View.GONE);
            } else {
                // The code field becomes this row's last field for keyboard navigation.
                lastView = passengerView.findViewById(R.id.mm_code);
            }

            // Blue biz
            if (!Boolean.parseBoolean(p.getBlueBizCode())
                    || p.getType().toLowerCase().equals("Child".toLowerCase())
                    || p.getType().toLowerCase().equals(Passenger.getInfantTypeName().toLowerCase())) {
                // Blue biz is hidden when its flag is off, and always for child and infant
                // passengers, whatever the flag says.
                passengerView.findViewById(R.id.lin_code_blubiz).setVisibility(View.GONE);
            } else {
                final com.quanevo.mobile.utils.mylibrary.CustomEditText blubiz = (com.quanevo.mobile.utils.mylibrary.CustomEditText) passengerView.findViewById(R.id.code_blubiz);
                // Removes any text transformation so the code shows as typed.
                blubiz.setTransformationMethod(null);
                // Overrides the code field set just above, so when both are shown the blue biz
                // field is the row's last field.
                lastView = blubiz;

                // Add behaviour to keyboard button
                blubiz.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // On "next", the action is consumed even when the adult referent row is
                        // not visible, so focus does not move on.
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            View adultR = passengerView.findViewById(R.id.lin_adult_referent);
                            if (adultR.getVisibility() == View.VISIBLE) {
                                ViewUtils.hideKeyboard(activity);
                                adultR.performClick();
                            }

                            return true;
                        } else
                            return false;
                    }

                });
            }
            // Adult referent
            passengerView.findViewById(R.id.lin_adult_referent).setVisibility(View.GONE);

            // Adding here makes the row's child index equal i, which matches the index label set
            // above.
            list.addView(passengerView);
        }

        // Links the final row's last field; the listener there finds no following row and falls
        // back to the email field.
        attachNameFieldNavigation(lastView);
    }

    // On "next", moves focus to the following passenger's name field, or to the email field after the last one
    private static void attachNameFieldNavigation(View ltv) {
        // A null view means no row had a code or blue biz field shown, so no listener is set.
        if (ltv != null) {
            ((TextView)ltv).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        View nextName = null;
                        try {
                            // Walks two parents up from the field to reach the passenger row, so
                            // the field must sit exactly two levels below the row.
                            View passengerView = (View) v.getParent().getParent();
                            TextView indexPass = (TextView) passengerView.findViewById(R.id.index_pass);
                            int index = Integer.parseInt(indexPass.getText().toString());
                            index++;
                            LinearLayout passengerList = (LinearLayout) passengerView.getParent();
                            // Example: a field in row 0 gives index 1; with two rows focus goes to
                            // row 1's name, with one row it falls through to the email field.
                            if (passengerList.getChildCount() > index) {
                                nextName = passengerList.getChildAt(index).findViewById(R.id.nome);
                            }
                            if (nextName == null) {
                                // Falls back to the email field found in the list's parent, so the
                                // list and the email field must share that parent.
                                nextName = ((View)passengerList.getParent()).findViewById(R.id.email);
                            }
                            nextName.requestFocus();
                            return true;
                        } catch (Exception ex) {
                            // Any failure in the lookup, such as a wrong cast or an unparsable
                            // index, is printed and the action is reported as not handled.
                            ex.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns null when every checked field is valid, and also when either argument is null;
     * otherwise it returns the first invalid view, checked per passenger in the order name,
     * surname, birth date, sex.
     */
    @SuppressLint("ResourceAsColor")
    public static View validatePassengerForms(LinearLayout passengerList, FieldValidator fieldValidator, ArrayList<Passenger> passengers) {

        if (passengerList == null || passengers == null)
            return null;
        View firstErrorView = null;
        Passenger p = null;
        // Starts true and is only ever set to false, so it says whether every field checked so far
        // is valid.
        Boolean valid = true;

        try{
            for (int k = 0; k < passengers.size(); k++) {
                p = passengers.get(k);
                // Assumes child k is the row built for passengers.get(k); a list with fewer
                // children ends the loop through the catch below.
                View passengerView = passengerList.getChildAt(k);

                CustomEditText nome = (CustomEditText) passengerView.findViewById(R.id.nome);
                nome.setTextInputLayout((CustomTextInputLayout) passengerView.findViewById(R.id.inputLayoutNome));
                nome.setSingleLine(true);
                String str_nome = nome.getText().toString();

                // An empty name is marked in error and kept as the first error view if none was
                // found yet.
                if (str_nome == null || str_nome.length() == 0) {
                    nome.setTextError(true);
                    valid = false;
                    if (firstErrorView == null) firstErrorView = nome;
                }
                else
                    nome.setTextError(false);

                CustomEditText cognome = (CustomEditText) passengerView.findViewById(R.id.cognome);
                cognome.setTextInputLayout((CustomTextInputLayout) passengerView.findViewById(R.id.inputLayoutCognome));
                cognome.setSingleLine(true);
                String str_cognome = cognome.getText().toString();
                if (str_cognome == null || str_cognome.length() == 0) {
                    cognome.setTextError(true);
                    valid = false;
                    if (firstErrorView == null) firstErrorView = cognome;
                }
                else
                    cognome.setTextError(false);

                // Manage date of birth layout
                LinearLayout birthLayerLinearLayout = (LinearLayout)passengerView.findViewById(R.id.lin_data_nascita);

                // Validation
                if (birthLayerLinearLayout.getVisibility() == View.VISIBLE
                        && Boolean.parseBoolean(p.getDatanascita_mandatory())) {
                    CustomTextView data_nascita = (CustomTextView) passengerView.findViewById(R.id.data_nascita);
                    data_nascita.setTextInputLayout((CustomTextInputLayout) passengerView.findViewById(R.id.inputLayoutDataNascita));
                    data_nascita.setSingleLine(true);
                    String str_data_nascita = data_nascita.getText().toString();
                    // "--" is treated like an empty date.
                    if (str_data_nascita == null || str_data_nascita.equals("--") || str_data_nascita.equals("") || str_data_nascita.length() == 0) {
                        data_nascita.setTextError(true);
                        fieldValidator.setColor(data_nascita, false);
                        valid = false;
                        if (firstErrorView == null) firstErrorView = data_nascita;
                    } else {
                        // Expects the picker's "dd MMM yyyy" in the default locale, as
                        // sendPassengerData reads it ("05 Mar 2010" under English). Text in
                        // another form is marked as an error.
                        Calendar cd = Calendar.getInstance();
                        // A date that fails to parse counts as an invalid age instead of ending
                        // validation.
                        boolean ageValid;
                        try {
                            cd.setTime(new SimpleDateFormat("dd MMM yyyy").parse(str_data_nascita));
                            // Whether the age fits the passenger type is decided by
                            // DateUtils.isPassengerAgeValid.
                            ageValid = DateUtils.isPassengerAgeValid(cd,p.getType());
                        } catch (ParseException pe) {
                            ageValid = false;
                        }

                        data_nascita.setTextColor(R.color.light_green);

                        if (ageValid) {
                            data_nascita.setTextError(false);
                            fieldValidator.setColor(data_nascita, true);
                        } else {
                            data_nascita.setTextError(true);
                            fieldValidator.setColor(data_nascita, false);
                            valid = false;
                            if (firstErrorView == null) firstErrorView = data_nascita;
                        }
                    }
                }

                // Set error in sesso field
                RadioGroup sesso = (RadioGroup) passengerView.findViewById(R.id.lin_sesso);

                // A checked id of -1 means no button in the group is selected.
                if (sesso.getVisibility() == View.VISIBLE
                        && Boolean.parseBoolean(p.getSesso_mandatory())
                        && sesso.getCheckedRadioButtonId() == -1) {
                    // Both buttons are marked in error because neither was chosen.
                    fieldValidator.setColor(((RadioButton)passengerView.findViewById(R.id.radio_maschio)), false);
                    fieldValidator.setColor(((RadioButton)passengerView.findViewById(R.id.radio_femmina)), false);
                    valid = false;
                    if (firstErrorView == null)
                        firstErrorView = sesso;

                }
                else {
                    fieldValidator.setColor(((RadioButton)passengerView.findViewById(R.id.radio_maschio)), true);
                    fieldValidator.setColor(((RadioButton)passengerView.findViewById(R.id.radio_femmina)), true);
                }

                ImageView typeImageView = (ImageView)passengerView.findViewById(R.id.id_immagine_tipo_passeggero);
                Object typeTag = typeImageView.getTag(R.string.TIPO_PASSEGGERO);
                // A row without a type tag gets 0, which matches no case, so its icon is left
                // unchanged.
                int type_number = typeTag == null ? 0 : (int) typeTag;

                switch (type_number){
                    case 1:
                        // Icons are chosen from valid as it stands after this row's checks, which
                        // also covers the rows checked before it.
                        typeImageView.setBackgroundResource(valid ? R.drawable.ic_adulto_confermato_verde_ic : R.drawable.ic_adulto_grigio_ic);
                        break;
                    case 2:
                        typeImageView.setBackgroundResource(valid ? R.drawable.ic_bambini_verde_ic_copy_2 : R.drawable.ic_bambini_grigio);
                        break;
                    case 3:
                        typeImageView.setBackgroundResource(valid ? R.drawable.ic_neonati_verde_ic_copy_2 : R.drawable.neonato_dis);
                        break;
                    case 4:
                        typeImageView.setBackgroundResource(valid ? R.drawable.ic_adulto_confermato_verde_ic : R.drawable.ic_adulto_grigio_ic);
                        break;
                }
            }
        }
        catch (Exception ex) {
            // An exception stops the loop; the first error view found up to that point is still
            // returned.
            ex.printStackTrace();
        }

        return firstErrorView;
    }

    /**
     * Fills the name, loyalty, pin, birth date and sex fields under emailMobile from a stored
     * profile; each field is only written when its profile value is present.
     */
    public static void fillProfileFields(View emailMobile, Profilo profilo, List<Fidelity> listFidelity) {
        // A null profile leaves every field untouched.
        if (profilo == null) { return; }
        if (profilo.getProfnome() != null) {
            ((TextView) emailMobile.findViewById(R.id.nome)).setText(profilo.getProfnome());
        }
        if (profilo.getProfcognome() != null) {
            ((TextView) emailMobile.findViewById(R.id.cognome)).setText(profilo.getProfcognome());
        }
        if (profilo.getProfprogrammafedeltacode() != null) {
            ((TextView) emailMobile.findViewById(R.id.prog_fede_key)).setText(profilo.getProfprogrammafedeltacode());
            // listFidelity must not be null when a loyalty code is set; the description of each
            // entry whose code matches is written, so the last match wins.
            for (Fidelity fidelity : listFidelity) {
                if (fidelity.getCode().equals(profilo.getProfprogrammafedeltacode())) {
                    ((CustomTextView) emailMobile.findViewById(R.id.prog_fede)).setText(fidelity.getDescrizione());
                }
            }
        }
        // Integer.parseInt below throws on non-numeric text; for example "000123" under "AZ"
        // becomes "123".
        if (profilo.getProfpin() != null) {
            String pin = profilo.getProfpin();
            // For the "AZ" program the pin is shown without leading zeros
            if ("AZ".equals(profilo.getProfprogrammafedeltacode()))
                pin = "" + Integer.parseInt(pin);
            ((CustomEditText) emailMobile.findViewById(R.id.mm_code)).setText(pin);
        }
        // A day of "0" means no stored birth date. Written "dd MMM yyyy", as the date picker writes it.
        if (profilo.getProfannonascita() != null && !profilo.getProfgiornonascita().equals("0")) {
            ((CustomTextView) emailMobile.findViewById(R.id.data_nascita)).setText(new SimpleDateFormat("dd MMM yyyy").format(
                    new GregorianCalendar(Integer.parseInt(profilo.getProfannonascita()),
                            Integer.parseInt(profilo.getProfmesenascita()) - 1, Integer.parseInt(profilo.getProfgiornonascita())).getTime()));
        }
        // Only the exact values "Male" and "Female" select a button; anything else leaves both
        // unchecked.
        if (profilo.getProfsesso() != null && profilo.getProfsesso().equals("Male")) {
            ((RadioButton) emailMobile.findViewById(R.id.radio_maschio)).setChecked(true);
        }
        else if (profilo.getProfsesso() != null && profilo.getProfsesso().equals("Female")) {
            ((RadioButton) emailMobile.findViewById(R.id.radio_femmina)).setChecked(true);
        }
    }

}
