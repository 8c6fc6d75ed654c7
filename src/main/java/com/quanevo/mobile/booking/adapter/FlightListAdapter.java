/*
 * Binds a list of Volo flights to list rows, one inflated n_lista_voli_row layout per flight.
 * getView reuses convertView and a FlightRowHolder kept in the row tag, then fills departure and
 * arrival times and IATA codes, an info note, a price or sold-out label, a stop count, a total
 * duration and the operator from the flight. Rows are recycled, so each binding sets or resets
 * most widgets it touches. The holder keeps the from-label's inflated text, size and colors so the
 * priced look can be restored after a row was shown as sold out. The currency given to the
 * constructor is passed to every price binding.
 */
package com.quanevo.mobile.booking.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Arrivo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Partenza;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.FlightViewBinder;

import java.util.List;

public class FlightListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * Backing list held by reference as passed in; getCount, getFlight and getView read it
     * directly.
     */
    protected List<? extends Volo> flights;
    /**
     * Currency string handed unchanged to FlightViewBinder.setPriceFields for both the priced and
     * the sold-out rows.
     */
    private String currency;

    @Override
    public Object getItem(int position) {
        return getFlight(position);
    }

    /**
     * Caches the row's views, looked up once per inflated row, plus the from-label and comma
     * values as inflated, so the priced look can be put back on a recycled row.
     */
    class FlightRowHolder {
        TextView departureTime;
        TextView arrivalTime;
        TextView departureIata;
        TextView arrivalIata;
        TextView operatedBy;
        TextView covidFree;
        TextView additionalInfo;
        TextView currencySymbol;
        TextView priceUnits;
        TextView priceCents;
        TextView positionLabel;
        TextView fromLabel;

        View priceLayout;
        TextView flightDuration;
        TextView stopsCount;
        View separator;
        ImageView stopSeparator;
        ImageView carrierLogo;
        TextView comma;

        CharSequence fromLabelText;
        /**
         * Size in pixels, as getTextSize returns it, which is why it is restored with
         * COMPLEX_UNIT_PX.
         */
        float fromLabelTextSize;
        ColorStateList fromLabelTextColors;
        CharSequence commaText;
    }

    public FlightListAdapter(List<? extends Volo> flights, Context context, String currency) {
        this.flights = flights;
        this.context = context;
        this.currency = currency;
    }

    @Override
    public int getCount() {
        return flights.size();
    }

    public Volo getFlight(int position) {
        return flights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row;
        FlightRowHolder flightHolder;

        if (convertView == null) {
            row = LayoutInflater.from(context).inflate(R.layout.n_lista_voli_row, parent, false);
        } else {
            row = convertView;
        }

        // A freshly inflated row has no tag, while a recycled row carries the holder set below, so
        // the view lookups happen once per row view.
        flightHolder = (FlightRowHolder) row.getTag();

        if (flightHolder == null) {
            flightHolder = new FlightRowHolder();
            flightHolder.departureTime = (TextView) row.findViewById(R.id.ora_partenza);
            flightHolder.arrivalTime = (TextView) row.findViewById(R.id.ora_arrivo);
            flightHolder.departureIata = (TextView) row.findViewById(R.id.iata_part);
            flightHolder.arrivalIata = (TextView) row.findViewById(R.id.iata_arri);
            flightHolder.operatedBy = (TextView) row.findViewById(R.id.operato_da);
            flightHolder.covidFree = (TextView) row.findViewById(R.id.covid_free);
            flightHolder.fromLabel = (TextView) row.findViewById(R.id.da);
            flightHolder.priceLayout = row.findViewById(R.id.include6);
            flightHolder.priceUnits = (TextView) row.findViewById(R.id.costo);
            flightHolder.priceCents = (TextView) row.findViewById(R.id.cents);
            flightHolder.currencySymbol = (TextView) row.findViewById(R.id.eur);
            flightHolder.positionLabel = (TextView) row.findViewById(R.id.position);
            flightHolder.additionalInfo = (TextView) row.findViewById(R.id.additional_info);
            flightHolder.flightDuration = (TextView) row.findViewById(R.id.id_durata_volo);
            flightHolder.stopsCount = (TextView) row.findViewById(R.id.id_volo_scalo);
            flightHolder.separator = row.findViewById(R.id.id_separatore);
            flightHolder.stopSeparator = (ImageView) row.findViewById(R.id.id_separatore_scalo);
            flightHolder.carrierLogo = (ImageView) row.findViewById(R.id.id_logo_timone);
            flightHolder.comma = (TextView) row.findViewById(R.id.virgola);
            // Captured before any binding changes these widgets, because the sold-out branch
            // overwrites them.
            flightHolder.fromLabelText = flightHolder.fromLabel.getText();
            flightHolder.fromLabelTextSize = flightHolder.fromLabel.getTextSize();
            flightHolder.fromLabelTextColors = flightHolder.fromLabel.getTextColors();
            flightHolder.commaText = flightHolder.comma.getText();
            row.setTag(flightHolder);
        }

        // A null entry skips all binding, and the row is returned as inflated or as last bound.
        Volo flight = flights.get(position);

        if (flight != null) {

            Partenza departure = flight.getPartenza();
            Arrivo arrival = flight.getArrivo();

            if(position == 0) {
                flightHolder.separator.setVisibility(View.GONE);
            }

            if (departure != null) {
                flightHolder.departureTime.setText(flight.getPartenza().getOraPartenza());
                flightHolder.departureIata.setText(flight.getPartenza().getCodeIATA());
            }

            if (arrival != null) {
                // When a travel day is present it is appended to the arrival time after a single
                // space.
                if (flight.getTravelday() != null) {
                    flightHolder.arrivalTime.setText(flight
                            .getArrivo().getOraArrivo()
                            + " "
                            + flight.getTravelday());

                } else {
                    flightHolder.arrivalTime.setText(flight.getArrivo()
                            .getOraArrivo());
                }
                flightHolder.arrivalIata.setText(flight.getArrivo().getCodeIATA());
            }

            // Covid-free, meaning the exact string "true", takes precedence. It shows the trimmed
            // additional info or, when that is null or empty, the volo_pilota_covid_free string,
            // in red bold. Otherwise non-empty info is shown trimmed, and with no info the field
            // is hidden.
            if (flight.getCovidFree() != null && flight.getCovidFree().equals("true")) {
                flightHolder.additionalInfo.setVisibility(View.VISIBLE);
                if (flight.getAdditionalInfo() != null && !flight.getAdditionalInfo().equalsIgnoreCase("")) {
                    flightHolder.additionalInfo.setText(flight.getAdditionalInfo().trim());
                } else {
                    flightHolder.additionalInfo.setText(R.string.volo_pilota_covid_free);
                }
                flightHolder.additionalInfo.setTextColor(context.getResources().getColor(R.color.quanevo_red));
                flightHolder.additionalInfo.setTypeface(flightHolder.additionalInfo.getTypeface(), Typeface.BOLD);
            } else if (flight.getAdditionalInfo() != null && !flight.getAdditionalInfo().equalsIgnoreCase("")) {
                flightHolder.additionalInfo.setVisibility(View.VISIBLE);
                flightHolder.additionalInfo.setText(flight.getAdditionalInfo().trim());
            } else{
                flightHolder.additionalInfo.setVisibility(View.GONE);
            }

            // The dedicated covidFree view is hidden on every row, and the covid note goes to
            // additionalInfo instead.
            flightHolder.covidFree.setVisibility(View.GONE);

            // The row index is shown as text, for example "3" for the fourth row.
            flightHolder.positionLabel.setText("" + position);

            // true when at least one fare still has a price
            boolean tariffsHoldersNotEmpty = false;
            // A fare whose price is exactly "-" counts as unavailable. A null tariff list, an
            // empty one, or one where every price is "-" leads to the sold-out branch.
            List<Brand> tariffs = flight.getTariffe();
            if (tariffs != null) {
                for (Brand brand : tariffs) {
                    if (brand != null) {
                        if (!brand.getPrice().equalsIgnoreCase("-")) {
                            tariffsHoldersNotEmpty = true;
                            break;
                        }
                    }
                }
            }
            if (tariffsHoldersNotEmpty) {

                // Restores the inflated label text, pixel size and colors, since this row view may
                // have been bound as sold out before.
                flightHolder.fromLabel.setText(flightHolder.fromLabelText);
                flightHolder.fromLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, flightHolder.fromLabelTextSize);
                flightHolder.fromLabel.setTextColor(flightHolder.fromLabelTextColors);
                flightHolder.comma.setText(flightHolder.commaText);
                flightHolder.priceLayout.setVisibility(View.VISIBLE);
                FlightViewBinder.setPriceFields(flight.getPrezzo(),
                        flightHolder.priceUnits, flightHolder.priceCents, flightHolder.currencySymbol, currency);
            } else {

                // Sold-out look: the label shows s_posti_terminati at 14sp in gray, the comma is
                // blanked and the whole price block is hidden, though the price fields are still
                // set with "-".
                String sPostiTerminati = context.getResources().getString(R.string.s_posti_terminati);

                flightHolder.fromLabel.setText(sPostiTerminati);

                FlightViewBinder.setPriceFields("-", flightHolder.priceUnits,
                        flightHolder.priceCents, flightHolder.currencySymbol, currency);
                flightHolder.fromLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
                flightHolder.fromLabel.setTextColor(context.getResources().getColor(R.color.gray));
                flightHolder.comma.setText(" ");
                flightHolder.priceLayout.setVisibility(View.GONE);
            }

            // Stop count, stop separator and carrier logo start hidden on every binding, and only
            // the code below turns them on.
            flightHolder.stopsCount.setVisibility(View.GONE);
            flightHolder.stopSeparator.setVisibility(View.GONE);
            flightHolder.carrierLogo.setVisibility(View.GONE);
            VoloScalo flightScalo = null;
            if (flight instanceof VoloScalo) {
                flightScalo = (VoloScalo) flight;
                List<DettaglioScalo> scaliDest = flightScalo.getScali();

                if (scaliDest != null) {

                    flightHolder.stopsCount.setVisibility(View.VISIBLE);
                    flightHolder.stopSeparator.setVisibility(View.VISIBLE);
                    // The scali list holds one more entry than there are stops, so three entries
                    // give "2 " followed by scalo_stops. Only exactly 1 uses the singular string,
                    // so 0 takes the plural.
                    int numeroScali = scaliDest.size() - 1;
                    if (numeroScali == 1) {
                        flightHolder.stopsCount.setText(numeroScali + " " + context.getResources().getString(R.string.scalo_stop));
                    } else {
                        flightHolder.stopsCount.setText(numeroScali + " " + context.getResources().getString(R.string.scalo_stops));
                    }
                }
            }
            // Any exception here shows "-" as the duration. Causes include a null or empty tariff
            // list, a scali list shorter than the legs, or a duration with no ':' after the 'h'
            // replacement.
            try {

                String orarioVolo = "";
                int durataVolo = 0;
                // Legs come from the first tariff's brand detail. A single leg shows its own
                // duration string as given.
                int sizeDettagliovoli = flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().size();
                if (sizeDettagliovoli == 1) {
                    orarioVolo = flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata();
                    // The carrier logo is shown when any leg is operated by "AZ". It is only ever
                    // set to visible here, after being hidden above.
                    if(flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getCarrier().equals("AZ")){
                       flightHolder.carrierLogo.setVisibility(View.VISIBLE);
                    }
                } else {

                    // total minutes: each leg's duration plus the layover before the next leg
                    for (int i = 0; i < sizeDettagliovoli; i++) {
                        if (flightScalo != null) {
                            // The duration of leg i is read from scali entry i, so the scali list
                            // must line up with the legs.
                            String orarioScalo = flightScalo.getScali().get(i).getDurata();

                            Long sizeSomma = 0L;
                            if(flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getCarrier().equals("AZ")){
                                flightHolder.carrierLogo.setVisibility(View.VISIBLE);
                            }
                            // Layover minutes come from the next leg's departure time and this
                            // leg's arrival time, so the last leg adds no layover.
                            if (i + 1 < sizeDettagliovoli) {
                                sizeSomma = DateHelper.INSTANCE.getMinutiSosta(flightScalo.getScali().get(i + 1).getPartenza().oraPartenza,
                                        flightScalo.getScali().get(i).getArrivo().oraArrivo, context);
                            }
                            // A duration like "1h 25'" becomes "1: 25", then is split and trimmed
                            // into 1 and 25, which is 85 minutes.
                            orarioScalo = orarioScalo.replace("h", ":");
                            orarioScalo = orarioScalo.replace("'", "");
                            orarioScalo = orarioScalo.trim();
                            String[] split = orarioScalo.split(":");
                            int ora = Integer.parseInt(split[0].trim());
                            int minuti = Integer.parseInt(split[1].trim());
                            durataVolo += ora * 60 + minuti + sizeSomma;
                        }

                    }
                    // For example, legs of 85 and 125 minutes with a 40-minute layover total 250,
                    // shown as "4h 10'". Minutes are not zero-padded, so 245 gives "4h 5'".
                    orarioVolo = (durataVolo / 60) + "h " + (durataVolo % 60) + "'";
                }
                flight.setOrarioVoloTotale(durataVolo);
                flightHolder.flightDuration.setText(orarioVolo);
            } catch (Exception e) {
                flightHolder.flightDuration.setText("-");
            }

            // Made visible on each binding, then filled with volo_operato_da followed by the
            // trimmed operator name.
            flightHolder.operatedBy.setVisibility(View.VISIBLE);

            // An empty or missing operator name falls back to "Quanevo".
            if (flight.getVoliOperati() != null && !flight.getVoliOperati().equalsIgnoreCase("")) {

                flightHolder.operatedBy.setText(context.getResources().getString(R.string.volo_operato_da) + " " + flight.getVoliOperati().trim());
            } else {

                flightHolder.operatedBy.setText(context.getResources().getString(R.string.volo_operato_da) + " Quanevo");
            }
        }

        return row;
    }

}
