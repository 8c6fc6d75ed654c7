/*
 * Lists offers one per row, showing the arrival city in upper case, two fixed labels from string
 * resources and the offer's best price.
 */
package com.quanevo.mobile.specialOffer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.specialoffers.search.Offer;

import java.util.List;

public class SearchOffersAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list is kept without copying, so getCount and getView always read its current
     * contents.
     */
    private List<Offer> offers;

    @Override
    public Object getItem(int position) {
        return getOfferAt(position);
    }

    public SearchOffersAdapter(Context context, List<Offer> offers) {
        this.offers = offers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    /**
     * No clamp is applied here, so the position must lie within the list.
     */
    public Offer getOfferAt(int position) {
        return offers.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Row child views cached in the view's tag, so recycled rows skip the findViewById lookups.
     */
    class SearchRowHolder {
        TextView cityView;
        TextView typeView;
        TextView fromView;
        TextView priceView;
    }

    /**
     * Reuses convertView when one is given and builds the holder only the first time a view is
     * used. Each call rewrites all four texts, so no value carries over from a recycled row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.n_special_offers_search_row_layout, parent, false);
        }

        SearchRowHolder holder = (SearchRowHolder) convertView.getTag();

        if (holder == null) {

            holder = new SearchRowHolder();
            holder.cityView = (TextView) convertView.findViewById(R.id.tv_offer_city);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_offer_type);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_offer_price);
            holder.fromView = (TextView) convertView.findViewById(R.id.tv_from_offer);
            convertView.setTag(holder);
        }
        holder.cityView.setText(offers.get(position).getArrival().getCity().toUpperCase());
        holder.typeView.setText(context.getResources().getString(R.string.calendar_a));
        holder.fromView.setText(context.getResources().getString(R.string.detail_price_info_from));
        holder.priceView.setText(offers.get(position).getBestPrice());

        return convertView;
    }

}
