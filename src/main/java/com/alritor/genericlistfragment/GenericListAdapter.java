/*
 * Turns GenericListItem entries into rows, picking the row layout from listType: 1 uses the prefix
 * row, 0 the airport row, and every other value the generic row. Each row's value text ends up
 * holding the item's subtitle, with type 1 reordering it through formatLabel and type 0 also
 * filling country, airport and code views from RecentSearch items. setItems swaps the list and
 * asks the ListView to redraw.
 */
package com.alritor.genericlistfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevo.mobile.R;

import java.util.List;

/**
 * General purpose list adapters for GenericListFragment's views
 *
 */
public class GenericListAdapter extends BaseAdapter {

    private int listType = -1;
    protected List<GenericListItem> items;
    protected Context context;

    private TextView countryView;
    private TextView airportView;
    private TextView codeView;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    // Class to hold the list view's elements
    class ViewHolder {
        TextView valueText;
    }

    public GenericListAdapter(List<GenericListItem> items, Context context, int listType) {
        this.items = items;
        this.context = context;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public GenericListItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case inflates its layout only when no recycled row is offered, so a recycled view
        // keeps the layout it was first inflated with.
        switch(listType) {
            case 1:
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.prefix_list_row, parent, false);
                }
                break;
            case 0:
                if(convertView==null){
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.search_airport_row, parent, false);

                }

                // These fields are rebound on every call and so point at the views of the row
                // drawn last.
                countryView = (TextView)convertView.findViewById(R.id.tv_country);
                airportView = (TextView)convertView.findViewById(R.id.tv_airport);
                codeView = (TextView)convertView.findViewById(R.id.tv_code);

                // The position check guards against a list that shrank through setItems; items
                // that are not RecentSearch get the three extra views cleared so recycled rows
                // show no stale text.
                if(position<items.size() && items.get(position) instanceof RecentSearch){
                    RecentSearch tmp = (RecentSearch) items.get(position);
                    countryView.setText(", "+tmp.getCountry());
                    airportView.setText(tmp.getAirport());
                    codeView.setText(tmp.getTitle().toUpperCase());
                } else if(position<items.size() && !(items.get(position) instanceof RecentSearch)) {
                    countryView.setText("");
                    airportView.setText("");
                    codeView.setText("");
                }

                break;
            case 2:
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.generic_list_row, parent, false);
                }
                break;
            default:
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.generic_list_row, parent, false);
                }
                break;
        }

        // The holder comes from the row tag when one was set; otherwise a new one looks up
        // R.id.value in this row.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.valueText = (TextView) convertView.findViewById(R.id.value);
        }

        if(listType==0){
            if(position<items.size())
                viewHolder.valueText.setText(items.get(position).getTitle());

        } else {
            viewHolder.valueText.setText(items.get(position).getTitle());
        }
        String subtitleText;

        if (listType == 1) {
            subtitleText = formatLabel(items.get(position).getSubtitle());
        }else if (listType == 0) {
            if(position<items.size())
                subtitleText =items.get(position).getSubtitle();
            else
                subtitleText = "";
        } else {
            subtitleText = items.get(position).getSubtitle();
        }
        // This write replaces the title set above, so the value text shows subtitleText.
        viewHolder.valueText.setText(subtitleText);
        return convertView;
    }

    /**
     * Moves a parenthesised part to the front: "Italy (+39)" has '(' at 6 and ')' at 10, giving
     * "(+39)    Italy" with the space before '(' dropped. Text without '(' comes back unchanged, a
     * '(' with no later ')' gives an empty string, and a '(' at index 0 makes substring(0, -1)
     * throw.
     */
    private String formatLabel(String model) {
        String newModel = model;
        int indexS = model.indexOf("(");
        if(indexS != -1){
            int indexE = model.indexOf(")", indexS);
            if(indexE != -1) {
                newModel = "(" + model.substring(indexS + 1, indexE) + ")    " + model.substring(0, indexS - 1);
            } else {
                newModel = "";
            }
        }
        return newModel;
    }

    public void setItems(List<GenericListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
