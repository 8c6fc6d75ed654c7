/*
 * Backs the price rows shown inside OfferDetailFragment, listing the weekday, date field and price
 * of each BestPrice in one of three row styles. The date filter rebuilds the visible rows from the
 * full list by matching each entry's second dash-separated date field. It then resets their types,
 * selects the first price equal to targetPrice, and makes the fragment show or hide its no-result
 * state. Both lists hold the same BestPrice objects, so types and selection flags written during
 * filtering also apply to the entries in the full list.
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
import com.quanevo.mobile.model.quanevo.specialoffers.detail.BestPrice;
import com.quanevo.mobile.specialOffer.detail.OfferDetailFragment;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpecialOfferDetailAdapter extends BaseAdapter implements Filterable {

    private SpecialOfferDateFilter filter = new SpecialOfferDateFilter();

    /**
     * The constructor sets both fields to the same list. Filtering later repoints visiblePrices at
     * a new list and leaves allPrices as the source of every filter run.
     */
    private List<BestPrice> allPrices = null;
    private List<BestPrice> visiblePrices = null;

    /**
     * Holds the OfferDetailFragment that the filter notifies about empty results and the pending
     * position.
     */
    private OfferDetailFragment activity;
    private Context context;

    /**
     * Type codes written to each BestPrice. getItemViewType returns them directly, so they must
     * stay within 0..2 to fit the three view types.
     */
    private final int typeLight = 1;
    private final int typeNormal = 0;
    private final int typeHighlight = 2;
    /**
     * Price text matched, ignoring case, by selectMatchingPrice.
     */
    private String targetPrice;
    @Override
    public Object getItem(int position) {
        return getPriceAt(position);
    }

    /**
     * The prices list is not copied: it becomes both the full list and the visible list.
     */
    public SpecialOfferDetailAdapter(Context context, OfferDetailFragment activity, List<BestPrice> prices, String targetPrice) {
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
     * Returns null for an empty list. Past the end it returns the last row, so with three rows,
     * position 5 yields index 2.
     */
    public BestPrice getPriceAt(int position) {
        if (!visiblePrices.isEmpty()) {
            return (visiblePrices.size() <= position) ? visiblePrices.get(visiblePrices.size() - 1) : visiblePrices
                    .get(position);
        }
        return null;
    }


    /**
     * Marks one row selected, using the same clamp as getPriceAt, and does nothing on an empty
     * list. It neither clears other selections nor refreshes the list, and the position is logged
     * either way.
     */
    public void selectItem(int position) {
        if (!visiblePrices.isEmpty()) {
            if (visiblePrices.size() <= position) {
                int lastPosition = visiblePrices.size() - 1;
                visiblePrices.get(lastPosition).setSelected(true);
            } else {
                visiblePrices.get(position).setSelected(true);
            }
        }
        Log.i("test", "" + position);
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns the type code stored on the row, which resetSelection and the filter rewrite.
     */
    @Override
    public int getItemViewType(int position) {
        return visiblePrices.get(position).getType();
    }

    /**
     * All rows share id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Child views of one row, kept as the row view's tag to avoid repeated findViewById lookups on
     * recycled views.
     */
    private class SpecialOfferRowHolder {

        private TextView dateView;
        private TextView priceView;
        private TextView detailsView;
        private ConstraintLayout rootView;

    }

    /**
     * Rows are filled only when they carry a date. Without one, or if parsing throws, the recycled
     * view keeps its previous text and colors, and the exception is printed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int r_type = getItemViewType(position);
        String day = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.n_special_offers_detail_row_layout, parent, false);
        }

        SpecialOfferRowHolder holder = (SpecialOfferRowHolder) convertView.getTag();

        if (holder == null) {
            holder = new SpecialOfferRowHolder();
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
                // Keeps at most three characters of the weekday name; a name of three characters
                // or fewer is shown whole.
                day_ = (day_.length() > 3) ? day_.substring(0, 3) : day_;

                // The shown day is the third dash-separated field, the dd of a yyyy-MM-dd value.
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

                // Applied after the type styling so that selection overrides it: green background
                // and white text, with the typeface left as the type branch set it.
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
     * Clears selection on the visible rows and refreshes the list. A row selected by default loses
     * that flag and turns light; every other row turns normal.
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
        // A new formatter is built on each call with DateHelper's locale. Text it cannot parse
        // raises ParseException, which getView catches.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", DateHelper.INSTANCE.getLocaleLanguage(context));
        Date dat = formatter.parse(date);
        return dat;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Filter runs performFiltering off the UI thread and publishResults on it, so only
     * publishResults writes the adapter's fields.
     */
    private class SpecialOfferDateFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A single character gains a leading zero to match two-digit fields, so "3" becomes
            // "03". Longer input is only lower-cased.
            String unpackedDigits = constraint.toString().toLowerCase();
            if (unpackedDigits.length() > 0 && unpackedDigits.length() < 2) {
                unpackedDigits = "0" + unpackedDigits;
            }
            FilterResults results = new FilterResults();
            // Reads allPrices through a shadowing local, so every run starts from the full list
            // rather than from the last result.
            List<BestPrice> visiblePrices = allPrices;
            final int count = visiblePrices.size();
            final ArrayList<BestPrice> newList = new ArrayList<BestPrice>(count);
            for (int i = 0; i < count; i++) {
                // Keeps rows whose date exists and whose second field equals the padded
                // constraint. A date that splits into three parts with 03 in the middle matches
                // the constraint "3".
                if (visiblePrices.get(i).getDate() != null
                        && extractDay(visiblePrices.get(i).getDate()) != null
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
            // Types are reset before selection, so the only highlight left is the one
            // selectMatchingPrice sets.
            visiblePrices = (ArrayList<BestPrice>) results.values;
            if (visiblePrices != null && visiblePrices.size() > 0) {
                resetTypes(visiblePrices);
                selectMatchingPrice(visiblePrices);
            }
            // A null or empty result shows the fragment's no-result state; anything else hides it.
            if (visiblePrices == null || visiblePrices.size() == 0) {
                activity.showNoResult();
            } else {
                activity.hideNoResult();
            }
            notifyDataSetChanged();
        }

        /**
         * Gives the second dash-separated field, the MM of a yyyy-MM-dd string.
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
     * Looks for the first row whose non-empty price equals targetPrice, ignoring case; once
     * position is set, later matches are skipped. That row is selected, and its index stored as
     * the fragment's pending position, only while the pending position is still -1, so an earlier
     * pending position is never overwritten. For prices 20, 35 and 35 with target 35, index 1 is
     * chosen.
     */
    private void selectMatchingPrice(List<BestPrice> visiblePrices) {
        int position = -1;

        for (int j = 0; j < visiblePrices.size(); j++) {
            if (visiblePrices.get(j).getPrice() != null && !visiblePrices.get(j).getPrice().equalsIgnoreCase("")
                    && visiblePrices.get(j).getPrice()
                            .equalsIgnoreCase(targetPrice) && (position == -1)) {
                if (activity.getPendingPosition() == -1) {
                    activity.setPendingPosition(j);
                    visiblePrices.get(j).setSelected(true);
                }
                position = j;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns every given row to the normal type. The rows are shared with allPrices, so their
     * entries in the full list change too.
     */
    private void resetTypes(List<BestPrice> visiblePrices) {
        for (int i = 0; i < visiblePrices.size(); i++) {
            visiblePrices.get(i).setType(typeNormal);
        }
    }


}
