/*
 * Supplies one cell per day from the parallel dates and weekdays arrays, showing the weekday above
 * the date, and reports a tap by passing the tapped cell's current position to the IndexCallback.
 * Cells are recycled through a DayHolder stored in the view tag, which getView refreshes on every
 * bind.
 */
package com.quanevo.mobile.statovolo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.statovolo.callbacks.IndexCallback;
import com.dynatrace.android.callback.Callback;

public class DayAdapter extends BaseAdapter {

	private Context context;
	/**
	 * dates and weekdays are parallel, so index i of each describes the same day; weekdays must be
	 * at least as long as dates because getCount uses only dates.length.
	 */
	String[] dates;
	String[] weekdays;
	private IndexCallback clickListener;

	class DayHolder {
		TextView weekdayView;
		TextView dateView;
		/**
		 * Rewritten on every bind so the click handler, attached once per inflated view, reports
		 * the row the view shows now rather than the row it was first created for.
		 */
		int position;
	}

	public DayAdapter(Context context, IndexCallback indexFragment, String[] dates, String[] weekdays) {
		this.dates = dates;
		this.weekdays = weekdays;
		this.context = context;
		this.clickListener = indexFragment;
	}

	public int getCount() {
		return dates.length;
	}

	public String getDate(int position) {
		return dates[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getDate(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DayHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.n_cell_lista_giorni_stato_volo, parent, false);

			holder = new DayHolder();         	
			holder.weekdayView = (TextView) convertView.findViewById(R.id.id_giorno_settimana);
			holder.dateView = (TextView) convertView.findViewById(R.id.id_linear_data_volo);

			convertView.setTag(holder);


			// Attached only when the view is first inflated. The holder is read from the clicked
			// view's tag at click time, so the reported position stays right after the view is
			// reused.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Callback.onClick_ENTER(v);
					DayHolder holder = (DayHolder) v.getTag();
					clickListener.onTabSelected(holder.position);
					Callback.onClick_EXIT();
				}
			});

		}

		// Runs for both new and recycled views; a recycled convertView is expected to carry the
		// DayHolder tag set by an earlier call.
		holder = (DayHolder) convertView.getTag();
		holder.position = position;
		holder.weekdayView.setText(weekdays[position]);
		holder.dateView.setText(dates[position]);

		return convertView;
	}
}
