/*
 * Lists the legs of a flight on the search results screen, one row per DettaglioScalo. Each row
 * shows times, IATA codes, duration, aircraft, an operating-carrier line and extra notes. Rows are
 * recycled through a StopHolder in the view tag, so every visibility is set again on each call.
 * The aircraft name comes from the brand detail of the flight's first tariff, at the same index as
 * the leg. The operating carriers come from a "|"-separated string on the flight, also matched by
 * index.
 */
package com.quanevo.mobile.booking.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;

import java.util.List;

public class StopAdapter extends BaseAdapter {
    
    /**
     * Source of the aircraft names and the operating-carrier text for every row.
     */
    private Volo flight;

    protected Context context;

    protected List<DettaglioScalo> stops;

    public StopAdapter(List<DettaglioScalo> stops, Volo flight, Context context) {
	super();

	this.stops = stops;
	this.flight = flight;
	this.context = context;
    }

    @Override
    public int getCount() {
	return stops.size();
    }
    
    public DettaglioScalo getStop(int id) {
	return stops.get(id);
    }
    
    public Object getItem(int i) {
	return getStop(i);
    }

    public long getItemId(int id) {
	// Every row reports id 0.
	return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup y) {
	StopHolder stopHolder;

	if (view == null)
	    view = LayoutInflater.from(context).inflate(R.layout.n_lista_scali_row, y, false);

	stopHolder = (StopHolder) view.getTag();

	if (stopHolder == null) {
	    stopHolder = new StopHolder();

	    stopHolder.departureTime = (TextView) view.findViewById(R.id.scalo_ora_part);
	    stopHolder.arrivalTime = (TextView) view.findViewById(R.id.scalo_ora_arri);
	    
	    stopHolder.departureIata = (TextView) view.findViewById(R.id.scalo_iata_part);
	    stopHolder.arrivalIata = (TextView) view.findViewById(R.id.scalo_iata_arri);
	    
	    stopHolder.duration = (TextView) view.findViewById(R.id.scalo_durata);
	    
	    stopHolder.airlineName = (TextView) view.findViewById(R.id.name_aerobomile);
	    
	    stopHolder.operatedBy = (TextView) view.findViewById(R.id.operato_da);
	    
	    stopHolder.covidFree = (TextView) view.findViewById(R.id.covid_free);

		stopHolder.additionalInfo = (TextView) view.findViewById(R.id.additional_info);
	    
	    stopHolder.separator = view.findViewById(R.id.id_separatore_scalo);

	    view.setTag(stopHolder);
	}
	
	// The separator appears only between legs, never above the first.
	if(position==0)
		stopHolder.separator.setVisibility(View.GONE);
	else stopHolder.separator.setVisibility(View.VISIBLE);

	DettaglioScalo stop = stops.get(position);

	stopHolder.departureTime.setText(stop.getPartenza().getOraPartenza());
	stopHolder.arrivalTime.setText(stop.getArrivo().getOraArrivo()+" " + stop.getTravelDayScalo());
	stopHolder.departureIata.setText(stop.getPartenza().getCodeIATA());
	stopHolder.arrivalIata.setText(stop.getArrivo().getCodeIATA());
	stopHolder.duration.setText(stop.getDurata());
	stopHolder.airlineName.setVisibility(View.VISIBLE);
	
	// An empty string is shown when no aircraft name is available.
	stopHolder.airlineName.setText(getAircraft(position));

	// A null or empty operated-by string hides the line.
	if (flight.getVoliOperati() != null && !flight.getVoliOperati().equalsIgnoreCase(""))
	{
		stopHolder.operatedBy.setVisibility(View.VISIBLE);
		// With "A | B" and three legs, rows 0 and 1 show "A" and "B", while row 2 has no part of
		// its own and shows the whole trimmed string.
		String parti[] = flight.getVoliOperati().split("\\|");
		if(position<parti.length) stopHolder.operatedBy.setText(context.getResources().getString(R.string.volo_operato_da)+" "+parti[position].trim());
		else stopHolder.operatedBy.setText(context.getResources().getString(R.string.volo_operato_da)+" "+flight.getVoliOperati().trim());
	}
	else stopHolder.operatedBy.setVisibility(View.GONE);

	// The comparison is case-sensitive, so only exactly "true" takes the highlighted branch. That
	// branch shows the additional info in red bold, or a default text when there is none.
	if (stop.getCovidFree() != null && stop.getCovidFree().equals("true"))
	{
		stopHolder.additionalInfo.setVisibility(View.VISIBLE);
		if(stop.getAdditionalInfo() != null && !stop.getAdditionalInfo().equalsIgnoreCase(""))
			stopHolder.additionalInfo.setText(stop.getAdditionalInfo().trim());
		else stopHolder.additionalInfo.setText(R.string.volo_pilota_covid_free);
		stopHolder.additionalInfo.setTextColor(context.getResources().getColor(R.color.quanevo_red));
		stopHolder.additionalInfo.setTypeface(stopHolder.additionalInfo.getTypeface(), Typeface.BOLD);
	}
	else if (stop.getAdditionalInfo() != null && !stop.getAdditionalInfo().equalsIgnoreCase(""))
	{
		stopHolder.additionalInfo.setVisibility(View.VISIBLE);
		stopHolder.additionalInfo.setText(stop.getAdditionalInfo().trim());
	}
	else stopHolder.additionalInfo.setVisibility(View.GONE);
	// The separate covid view is always hidden; the notice goes through additionalInfo instead.
	stopHolder.covidFree.setVisibility(View.GONE);

	return view;
    }
    
    /**
     * Returns the aircraft name of the leg at index from the first tariff's brand detail. It
     * returns an empty string when there are no tariffs, no detail, an empty flight list or a
     * blank name. Once that list is non-empty, it must still hold an entry at index.
     */
    private String getAircraft(int index){
    	if(flight.getTariffe()!=null && flight.getTariffe().size()>0 && 
    			flight.getTariffe().get(0).getBrandDetail()!=null && 
    			flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().size()>0 && 
    			flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(index).getAeromobile()!=null && !flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(index).getAeromobile().equalsIgnoreCase("")){
    		return flight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(index).getAeromobile();
    	}    	
    	return "";
    }

    /**
     * Holds the row's views so findViewById runs only when a row view is first built.
     */
    class StopHolder {
	TextView departureTime;
	TextView arrivalTime;
	TextView departureIata;
	TextView arrivalIata;
	TextView duration;
	TextView airlineName;
	TextView operatedBy; // operato da
	TextView covidFree;
	TextView additionalInfo;
	View separator;
    }
}
