/*
 * Backs a list of BestPrice rows, showing each entry's weekday, date field and price in one of
 * three row styles. It keeps a full list and a visible list, and the date filter rebuilds the
 * visible one from the full one by matching the second dash-separated date field. After filtering,
 * it resets row types and marks the first price equal to targetPrice as selected. It then tells
 * OffersDetailActivity whether the result is empty. Both lists hold the same BestPrice objects, so
 * type and selection flags set on a filtered row also change that row in the full list.
 */
package com.quanevo.mobile.specialOffer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.quanevo.mobile.R;
import com.quanevo.mobile.home.activity.OffersDetailActivity;
import com.quanevo.mobile.model.quanevo.specialoffers.detail.BestPrice;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OffersDetailAdapter extends BaseAdapter implements Filterable {

    private OffersDateFilter filter = new OffersDateFilter();

    /**
     * The constructor sets both fields to the same list object. Filtering later points
     * visiblePrices at a new list, while allPrices stays the source for every filter run.
     */
    private List<BestPrice> allPrices = null;
    private List<BestPrice> visiblePrices = null;

    private OffersDetailActivity activity;
    private Context context;

    /**
     * Row type codes are stored on each BestPrice and returned by getItemViewType. They must stay
     * within 0..2 to fit the three view types declared in getViewTypeCount.
     */
    private final int typeLight = 1;
    private final int typeNormal = 0;
    private final int typeHighlight = 2;
    /**
     * Price text that selectMatchingPrice compares against each row's price, ignoring case.
     */
    private String targetPrice;
    @Override
    public Object getItem(int position) {
        return getPriceAt(position);
    }

    /**
     * No copy is made of prices: the caller's list becomes both the full list and the visible
     * list.
     */
    public OffersDetailAdapter(Context context, OffersDetailActivity activity, List<BestPrice> prices, TextView view, String targetPrice) {
        this.visiblePrices = prices;
        this.allPrices = prices;
        this.activity = activity;
        this.targetPrice = targetPrice;
        this.context = context;
    }

    @Override
    public int getCount() {
        return visiblePrices.size();
    }


    /**
     * A position past the end returns the last row instead of throwing. With five rows, position 7
     * returns index 4.
     */
    public BestPrice getPriceAt(int position) {
        return (visiblePrices.size() <= position) ? visiblePrices.get(visiblePrices.size() == 0 ? 0 : visiblePrices.size() - 1) : visiblePrices
                .get(position);
    }


    /**
     * Marks a row selected, using the same clamp as getPriceAt. It neither clears earlier
     * selections nor calls notifyDataSetChanged.
     */
    public void selectItem(int position) {
        if (visiblePrices.size() <= position) {
            int lastPosition = ((visiblePrices.size() == 0) ? 0 : visiblePrices.size() - 1);
            visiblePrices.get(lastPosition).setSelected(true);
        } else {
            visiblePrices.get(position).setSelected(true);
        }
        Log.i("test", "" + position);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Reads the type code stored on the row, which resetSelection and the filter rewrite.
     */
    @Override
    public int getItemViewType(int position) {
        return visiblePrices.get(position).getType();
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Cached child views of one row, stored as the row view's tag so a recycled view skips the
     * findViewById lookups.
     */
    private class OffersDetailRowHolder {

        private TextView dateView;
        private TextView priceView;
        private TextView detailsView;
        private ConstraintLayout rootView;

    }

    /**
     * Reuses convertView when the list passes one, and otherwise inflates the row layout. Text and
     * colors are set only when the row has a date. A row without one, or whose date fails to
     * parse, keeps what the reused view last showed, and the ParseException is only printed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int r_type = getItemViewType(position);
        String day = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.n_special_offers_detail_row_layout, parent, false);
        }

        OffersDetailRowHolder holder = (OffersDetailRowHolder) convertView.getTag();

        if (holder == null) {
            holder = new OffersDetailRowHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date_offer_detail);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price_offer_detail);
            holder.detailsView = (TextView) convertView.findViewById(R.id.tv_details_offer_eur);
            holder.rootView = (ConstraintLayout) convertView.findViewById(R.id.ll_root_detail_offer);
            convertView.setTag(holder);
        }

        try {
            if (visiblePrices.get(position).getDate() != null) {
                Date date = parseDate(visiblePrices.get(position).getDate());
                String day_ = DateUtils.formatWeekday(context, date);
                // The weekday name is cut to three characters, so a nine-letter name becomes its
                // first three letters. Shorter names stay as they are.
                day_ = (day_.length() > 3) ? day_.substring(0, 3) : day_;

                // The day shown is the third dash-separated field of the raw date string, so a
                // value shaped yyyy-MM-dd shows its dd part next to the weekday.
                String[] daSplit = visiblePrices.get(position).getDate().split("-");
                if (daSplit.length > 0)
                    day = daSplit[2];
                holder.dateView.setText(day_ + " " + day);

                holder.priceView.setText(visiblePrices.get(position).getPrice());

                // Style the row according to its type
                if (r_type == typeNormal) {
                    holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.detailsView.setTextColor(ContextCompat.getColor(context, R.color.green));
                } else if (r_type == typeLight) {
                    holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
                    holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.detailsView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.priceView.setTypeface(holder.priceView.getTypeface(), Typeface.BOLD);
                    holder.dateView.setTypeface(holder.priceView.getTypeface(), Typeface.BOLD);
                    holder.detailsView.setTypeface(holder.priceView.getTypeface(), Typeface.BOLD);
                } else if (r_type == typeHighlight) {
                    holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                    holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.detailsView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.priceView.setTypeface(holder.priceView.getTypeface(), Typeface.NORMAL);
                    holder.dateView.setTypeface(holder.priceView.getTypeface(), Typeface.NORMAL);
                    holder.detailsView.setTypeface(holder.priceView.getTypeface(), Typeface.NORMAL);
                }

                // Selection overrides type: a selected or selected-by-default row gets the green
                // background and white text whatever its type, and keeps the typeface set above.
                if (visiblePrices.get(position).isSelected() || visiblePrices.get(position).isSelectedByDefault()) {
                    holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                    holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.detailsView.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Undoes selections across the visible rows. Every row loses its selected flag; rows selected
     * by default also lose that flag and become light rows, and all others become normal rows.
     */
    public void resetSelection() {
        for (int i = 0; i < visiblePrices.size(); i++) {
            visiblePrices.get(i).setSelected(false);
            if (visiblePrices.get(i).isSelectedByDefault()) {
                visiblePrices.get(i).setSelectedByDefault(false);
                visiblePrices.get(i).setType(typeLight);
            } else {
                visiblePrices.get(i).setType(typeNormal);
            }
        }
        notifyDataSetChanged();
    }

    private Date parseDate(String date) throws ParseException {
        // A new formatter is built on each call, using the locale from DateHelper.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", DateHelper.INSTANCE.getLocaleLanguage(context));
        Date dat = formatter.parse(date);
        return dat;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * As Filter arranges, performFiltering runs on a worker thread and publishResults on the UI
     * thread. Only publishResults writes the adapter's visible list.
     */
    private class OffersDateFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A one-character constraint is padded with a leading zero so it matches two-digit
            // fields: "7" becomes "07", while "12" is kept as it is.
            String unpackedDigits = constraint.toString().toLowerCase();
            if (unpackedDigits.length() > 0 && unpackedDigits.length() < 2) {
                unpackedDigits = "0" + unpackedDigits;
            }
            FilterResults results = new FilterResults();
            // This local shadows the field and reads allPrices, so each run filters the full list
            // and results never narrow cumulatively.
            List<BestPrice> visiblePrices = allPrices;
            final int count = visiblePrices.size();
            final ArrayList<BestPrice> newList = new ArrayList<BestPrice>(count);
            for (int i = 0; i < count; i++) {
                // A row matches when its date is present and its second date field equals the
                // constraint, ignoring case. A date that splits on dashes into three parts with 07
                // in the middle matches the constraint "7".
                if (visiblePrices.get(i).getDate() != null && extractDay(visiblePrices.get(i).getDate()) != null
                        && extractDay(visiblePrices.get(i).getDate()).equalsIgnoreCase(
                                unpackedDigits)) {
                    newList.add(visiblePrices.get(i));
                }
            }
            results.values = newList;
            results.count = newList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list replaces the visible list. Types are reset to normal before the
            // target price is selected, so no highlight from an earlier run survives.
            visiblePrices = (ArrayList<BestPrice>) results.values;

            if (visiblePrices != null && visiblePrices.size() > 0) {
                resetTypes(visiblePrices);
                selectMatchingPrice(visiblePrices);
            }

            // An empty or null result calls isPassengerFlag on the activity; any other result
            // calls openStore.
            if (visiblePrices == null || visiblePrices.size() == 0) {
                activity.isPassengerFlag();
            } else {
                activity.openStore();
            }

            notifyDataSetChanged();
        }

        /**
         * Returns the second dash-separated field of the date, which is the MM part of a
         * yyyy-MM-dd value.
         */
        private String extractDay(String date) {
            String[] split = date.split("-");
            String day = null;
            if (split.length > 0)
                day = split[1];
            return day;
        }
    }

    /**
     * Only the first row whose non-empty price equals targetPrice counts; once position is set,
     * later matches are skipped. That row is marked selected, and its index passed to
     * setSPosition, only when showEmergencyWebsite returns -1. For prices 49 and 49 with target
     * 49, index 0 is chosen and index 1 is skipped.
     */
    private void selectMatchingPrice(List<BestPrice> visiblePrices) {
        int position = -1;

        for (int j = 0; j < visiblePrices.size(); j++) {
            if (visiblePrices.get(j).getPrice() != null && !visiblePrices.get(j).getPrice().equalsIgnoreCase("")
                    && visiblePrices.get(j).getPrice()
                            .equalsIgnoreCase(targetPrice) && (position == -1)) {
                if (activity.showEmergencyWebsite() == -1) {
                    activity.setSPosition(j);
                    visiblePrices.get(j).setSelected(true);
                }
                position = j;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every given row back to the normal type. The rows are shared with allPrices, so the
     * change shows there too.
     */
    private void resetTypes(List<BestPrice> visiblePrices) {
        for (int i = 0; i < visiblePrices.size(); i++) {
            visiblePrices.get(i).setType(typeNormal);
        }
    }


}
