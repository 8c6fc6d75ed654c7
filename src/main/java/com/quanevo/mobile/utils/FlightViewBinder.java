/*
 * Writes flight-result text into views: prices split into integer and cent parts, times, dates,
 * cities, IATA codes, flight numbers and extra info. setReturnPrice and setDateAndPrice look up
 * their price TextViews by id and hand them to setPriceFields, which does the splitting and picks
 * the currency symbol. Most field updates sit in their own try/catch that prints the stack trace.
 * A missing view or a null argument therefore skips only that field while the others still bind.
 */
package com.quanevo.mobile.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.branch.NumberFormatter;

import com.quanevo.mobile.R;

import java.util.Date;

public class FlightViewBinder {

    /**
     * A null price or null currency view hides all three views, and "-" blanks them with a space.
     * Otherwise the integer part goes through NumberFormatter.formatThousands into costo and the
     * cents go into cents. No branch sets VISIBLE, so views hidden by an earlier null call stay
     * hidden.
     */
    public static void setPriceFields(final String price, final TextView costo, final TextView cents, final TextView currency, final String currencyString) {

        try {

            if (price == null || currency == null) {
                costo.setVisibility(View.INVISIBLE);
                currency.setVisibility(View.INVISIBLE);
                cents.setVisibility(View.INVISIBLE);
            } else {
                if (price.equals("-")) {
                    currency.setText(" ");
                    cents.setText(" ");
                    costo.setText(" ");
                } else {
                    // Turning '.' into ',' before splitting accepts either decimal separator:
                    // "1234.50" and "1234,50" both give tokens "1234" and "50". With no separator
                    // there is one token, and cents keeps whatever text it had before.
                    String tokens[] = price.replace(".", ",").trim().split(",");

                    // "EUR" is shown as the euro sign and any other code is shown as given. A null
                    // currencyString throws here before any view is written.
                    String currencyStr = (currencyString.equals("EUR") ? "\u20AC" : currencyString); //$NON-NLS-1$
                    currency.setText(currencyStr);
                    costo.setText(NumberFormatter.formatThousands(tokens[0]));
                    if (tokens.length >= 2) {
                        cents.setText(tokens[1]);
                    }
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same split as setPriceFields but appends "," after the integer part and writes only
     * costo and cents. For "-", only costo is set. A null price throws on equals and the catch
     * swallows it.
     */
    public static void setPriceFieldsWithComma(final String price, final TextView costo, final TextView cents, final TextView currency, final String currencyString) {

        try {

            if (price.equals("-")) {
                costo.setText("-");
            } else {
                String tokens[] = price.replace(".", ",").trim().split(",");

                costo.setText(NumberFormatter.formatThousands(tokens[0]) + ",");
                if (tokens.length >= 2) {
                    cents.setText(tokens[1]);
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Looks up the return-leg price views costo_ritorno, cents_ritorno and eur_ritorno inside v
     * and binds them through setPriceFields.
     */
    public static void setReturnPrice(final View v, final String price, final String currencyString) {
        final TextView costo = (TextView) v.findViewById(R.id.costo_ritorno);
        final TextView cents = (TextView) v.findViewById(R.id.cents_ritorno);
        final TextView currency = (TextView) v.findViewById(R.id.eur_ritorno);

        setPriceFields(price, costo, cents, currency, currencyString);
    }

    public static void setFlightDetails(final View v, final String partenzaIata, final String partenzaCity,
                                        final String arrivoIata, final String arrivoCity,
                                        final String voloNumber, final String additionalInfoTxt, final String voliOperatiTxt,
                                        final String orarioPartenza,final String orarioArrivo,
                                        final String giorno_mese_partenza, final String giorno_della_settimana_partenza,
                                        final String duration, final String adate, final int nextDay_prevDayFlag) {
        // This check is outside any try block, so a null duration throws out of the whole method
        // before any field is bound. An empty duration only skips the duration view.
        if (duration.length() > 0) {
            try {
                TextView durata = (TextView) v.findViewById(R.id.id_durata_volo);
                durata.setText(duration.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            TextView op = (TextView) v.findViewById(R.id.id_orario_partenza);
            op.setText(orarioPartenza.trim());

        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView oa = (TextView) v.findViewById(R.id.id_orario_arrivo);
            // A null adate is replaced by "", so "10:30" becomes "10:30 " and "10:30" with "+1"
            // becomes "10:30 +1".
            String finalAdate = (adate != null ? adate : "");
            oa.setText(orarioArrivo.trim() + " " + finalAdate);

        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView gmp = (TextView) v.findViewById(R.id.id_giorno_mese_partenza);
            gmp.setText(giorno_mese_partenza.trim());

        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView gsp = (TextView) v.findViewById(R.id.id_giorno_settima_partenza);
            gsp.setText(giorno_della_settimana_partenza.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView partIATA = (TextView) v.findViewById(R.id.partenza_iata);
            partIATA.setText(partenzaIata.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView partCity = (TextView) v.findViewById(R.id.partenza_city);
            // City, operator and additional-info texts are trimmed and upper-cased. The IATA codes
            // and times are only trimmed.
            partCity.setText(partenzaCity.trim().toUpperCase());
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView arrIATA = (TextView) v.findViewById(R.id.arrivo_iata);
            arrIATA.setText(arrivoIata.trim());
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView arrCity = (TextView) v.findViewById(R.id.arrivo_city);
            arrCity.setText(arrivoCity.trim().toUpperCase());
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView voliOperati = (TextView) v.findViewById(R.id.voliOperati);

            // The view is made visible only when there is text. Otherwise its visibility stays as
            // the layout or an earlier bind left it.
            if ((voliOperatiTxt != null) && (voliOperatiTxt.length() > 0)) {
                voliOperati.setVisibility(View.VISIBLE);
                voliOperati.setText(voliOperatiTxt.trim().toUpperCase());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            TextView additionalInfo = (TextView) v.findViewById(R.id.additionalInfo);

            if((additionalInfoTxt != null) && additionalInfoTxt.length() > 0) {
                additionalInfo.setVisibility(View.VISIBLE);
                additionalInfo.setText(additionalInfoTxt.trim().toUpperCase());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            if((voloNumber != null) && voloNumber.length() > 0) {
                TextView num_volo = (TextView) v.findViewById(R.id.num_volo);
                num_volo.setText(voloNumber.trim());
                // Any positive flag hides the number after it is set. INVISIBLE keeps the view's
                // space in the layout.
                if (nextDay_prevDayFlag > 0) {
                    num_volo.setVisibility(View.INVISIBLE);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dateString is split on "-" first, then on "/". A string with neither returns from the whole
     * method, so the price views are not bound either.
     */
    public static void setDateAndPrice(final View v, final String dateString, final String currency, final String priceString, final Context context) {

        try {

            String[] datevalues = null;
            if (dateString.contains("-")) {
                datevalues = dateString.split("-");
            } else if (dateString.contains("/")) {
                datevalues = dateString.split("/");
            } else {
                return;
            }

            try {
                TextView num_giorno_volo = (TextView) v.findViewById(R.id.num_giorno_volo);
                // Index 2 is the third part. A string with fewer than three parts throws here and
                // only this field is skipped.
                num_giorno_volo.setText(datevalues[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The month part is reduced by one because java.util.Date months are zero-based.
                String month = DateUtils.formatShortMonth(new Date(Integer.parseInt(datevalues[0]), Integer.parseInt(datevalues[1]) - 1, Integer.parseInt(datevalues[2])), context);
                TextView mese_volo = (TextView) v.findViewById(R.id.mese_volo);
                mese_volo.setText(month);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String weekDayName = DateUtils.formatWeekdayFromParts(context, datevalues);
                TextView nome_giorno_volo = (TextView) v.findViewById(R.id.nome_giorno_volo);
                nome_giorno_volo.setText(weekDayName);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The price is bound only when priceString is non-null and non-empty. Otherwise the
            // price views keep their current text.
            if (priceString != null && !priceString.equalsIgnoreCase("")) {

                TextView costo = (TextView) v.findViewById(R.id.costo);
                TextView cents = (TextView) v.findViewById(R.id.cents);
                TextView eur = (TextView) v.findViewById(R.id.eur);
                setPriceFields(priceString, costo, cents, eur, currency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
