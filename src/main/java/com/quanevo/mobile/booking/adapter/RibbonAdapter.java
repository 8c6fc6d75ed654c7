/*
 * Feeds a RecyclerView of date cells, one n_ribbon_cell per RibbonItem. Each cell shows the
 * weekday, the day and month, a price split into units and cents, and a selected or unselected
 * color scheme. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder,
 * which are public as well. The item list is exposed by reference through getItems and replaced
 * through setItems, which triggers a full rebind.
 */
package com.quanevo.mobile.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.RibbonItem;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RibbonAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, since getItemCount, bindHolder and setItems all dereference it.
     */
    private ArrayList<RibbonItem> items;
    private Context               context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from createHolder.
        bindHolder((RibbonViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every cell uses the same layout.
        return createHolder(parent, viewType);
    }

    public class RibbonViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cellView;
        ConstraintLayout priceLayout;
        TextView         dayAndMonth;
        TextView         dayOfWeek;
        public TextView priceUnits;
        TextView         currencySymbol;
        TextView         priceCents;
        TextView         comma;
        public TextView fromLabel;

        RibbonViewHolder(View view){
            super(view);
            this.cellView = view.findViewById(R.id.id_ribbon_cell_view);
            this.priceLayout = view.findViewById(R.id.id_include_prezzo_cell_ribbon);
            this.dayAndMonth = view.findViewById(R.id.id_giorno_mese);
            this.dayOfWeek = view.findViewById(R.id.ig_giorno_settimana);
            this.priceUnits = view.findViewById(R.id.id_prezzo_euro);
            this.currencySymbol = view.findViewById(R.id.id_simbolo_valuta);
            this.priceCents = view.findViewById(R.id.id_prezzo_centesimi);
            this.comma = view.findViewById(R.id.id_virgola);
            this.fromLabel = view.findViewById(R.id.id_da);

        }

    }

    public ArrayList<RibbonItem> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    /**
     * The previous list, unless it is the one passed in, is emptied in place before the reference
     * is swapped. A different list obtained earlier from getItems is therefore cleared too.
     */
    public void setItems(ArrayList<RibbonItem> items) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;

        // Rebinds every visible cell, since no finer-grained change is reported.
        notifyDataSetChanged();
    }

    public RibbonAdapter(Context context, ArrayList<RibbonItem> items) {
        this.context = context;
        this.items = items;
    }

    public RibbonViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.n_ribbon_cell, parent, false);
        return new RibbonViewHolder(view);
    }

    public void bindHolder(RibbonViewHolder holder, int position) {
        final RibbonItem i = items.get(position);
        // The weekday, the day of month and the month name below all come from this parsed
        // Calendar.
        final Calendar date = DateUtils.parseDateTime(context, i.getDate());
        final int day = date.get(Calendar.DATE);
        String priceCents = null;
        String priceEur = null;
        String symbol = "";
        // A price is split at its first comma: "129,99" gives units "129" and cents "99", with the
        // symbol, from-label and comma shown. A price without a comma, such as "-", shows only "-"
        // with no symbol and hides the from-label and comma. A null or empty price blanks units
        // and cents and leaves the visibility of those two views as it was.
        if (i.getPrice() != null && i.getPrice().length() > 0){
            String currency = i.getCurrency();
            // Only the code "EUR" is mapped to a symbol, and any other currency code is shown as
            // received.
            if (currency != null && currency.length() > 0 && currency.equals("EUR")){
                currency = "€";
            }
            String fullPrice = i.getPrice();
            int virgolaPos = fullPrice.indexOf(',');
            if (virgolaPos >= 0){
                priceEur   = fullPrice.substring(0, virgolaPos);
                priceCents = fullPrice.substring(virgolaPos + 1, fullPrice.length());
                holder.fromLabel.setVisibility(View.VISIBLE);
                holder.comma.setVisibility(View.VISIBLE);
                symbol = currency;

            } else {
                priceEur   = "-";
                priceCents = "";
                holder.fromLabel.setVisibility(View.GONE);
                holder.comma.setVisibility(View.GONE);
            }

        }else {
            priceEur   = "";
            priceCents = "";
        }

        // Only the exact string "false" gives the gray unselected look, and any other value gets
        // the green and white selected look.
        if (i.getSelected().equals("false")) {
            holder.cellView.setBackgroundColor(holder.cellView.getResources().getColor(R.color.light_gray));
            holder.priceLayout.setBackgroundColor(holder.cellView.getResources().getColor(R.color.light_gray));
            holder.dayAndMonth.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
            holder.dayOfWeek.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
            holder.priceUnits.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
            holder.currencySymbol.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
            holder.priceCents.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
            holder.fromLabel.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
            holder.comma.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
        } else {
            holder.cellView.setBackgroundColor(holder.cellView.getResources().getColor(R.color.green));
            holder.priceLayout.setBackgroundColor( holder.cellView.getResources().getColor(R.color.green));
            holder.dayAndMonth.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.dayOfWeek.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.priceUnits.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.currencySymbol.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.priceCents.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.fromLabel.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.comma.setTextColor(holder.cellView.getResources().getColor(R.color.white));

        }
        // Weekday and month abbreviations use the language locale from DateHelper, while the day
        // number is formatted with the device default locale and followed by the abbreviated
        // month.
        String dayOfTheWeek = new SimpleDateFormat("EEE", DateHelper.INSTANCE.getLocaleLanguage(context)).format(date.getTime());
        String nameOfMonth = new SimpleDateFormat("MMM", DateHelper.INSTANCE.getLocaleLanguage(context)).format(date.getTime());
        holder.dayOfWeek.setText(dayOfTheWeek);
        holder.dayAndMonth.setText(String.format(Locale.getDefault(),"%d %s", day, nameOfMonth));
        // symbol stays empty unless a price containing a comma was found.
        holder.currencySymbol.setText(symbol);
        holder.priceUnits.setText(priceEur);
        holder.priceCents.setText(priceCents);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
