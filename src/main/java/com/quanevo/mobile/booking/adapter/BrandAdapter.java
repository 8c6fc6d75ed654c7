/*
 * Builds one list row per fare brand of a flight, showing the brand name, a price split into units
 * and cents, and an optional available-seat count. getView reuses a recycled row through a
 * BrandHolder kept in the view tag. It then styles the row as either selectable or greyed out,
 * depending on whether the price can be shown. Each row stores its own position as text in a
 * hidden view. InfoClickListener reads that text back to pick the Brand and hands it, with the
 * flight, to the BookingView selector.
 */
package com.quanevo.mobile.booking.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to read colours and drawables.
     */
    protected Context context;

    protected List<Brand> brands;

    /**
     * Never shown in a row; only passed on to the selector when an info icon is clicked.
     */
    protected Volo flight;

    private BookingView selector;

    public BrandAdapter(List<Brand> brands, Context context, Volo flight, BookingView selector) {
	super();

	this.brands = brands;
	this.context = context;
	this.selector = selector;
	this.flight = flight;
    }

    @Override
    public int getCount() {
	return brands.size();
    }

    /**
     * Uses the same index as getView positions; an index outside the list makes List.get throw.
     */
    public Brand getBrand(int id) {
	return brands.get(id);
    }

    public Object getItem(int i) {
	return getBrand(i);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int id) {
	return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup y) {
	BrandHolder brandHolder;

	if (view == null)
		view = LayoutInflater.from(context).inflate(R.layout.n_lista_brand_row, y, false);

	// A freshly inflated row has no tag, so the holder is built once per row view and then reused
	// when the view is recycled.
	brandHolder = (BrandHolder) view.getTag();

	if (brandHolder == null) {
	    brandHolder = new BrandHolder();

	    brandHolder.brandName = (TextView) view.findViewById(R.id.nome_brand);
	    brandHolder.euro = (TextView) view.findViewById(R.id.eur);
	    brandHolder.price = (TextView) view.findViewById(R.id.costo);
	    brandHolder.cents = (TextView) view.findViewById(R.id.cents);
	    brandHolder.position = (TextView) view.findViewById(R.id.position);
	    brandHolder.availableSeats = ((TextView)view.findViewById(R.id.available_seats));
	    brandHolder.infoIcon = (ImageView)view.findViewById(R.id.info_brand);
	    brandHolder.arrowIcon = (ImageView)view.findViewById(R.id.freccia_destra);
	    // The original colours, size and background are captured before any greying, so a recycled
	    // grey row can be restored in the enabled branch.
	    brandHolder.brandNameColors = brandHolder.brandName.getTextColors();
	    brandHolder.priceColors = brandHolder.price.getTextColors();
	    brandHolder.priceTextSize = brandHolder.price.getTextSize();
	    brandHolder.infoBackground = brandHolder.infoIcon.getBackground();
	    view.setTag(brandHolder);
	}

	Brand brand = brands.get(position);
	brandHolder.brandName.setText(brand.getName().toUpperCase());
	// The position is kept as text so the info listener can find this row's Brand later.
	brandHolder.position.setText(position+"");

	// A price counts as showable when it is non-null, non-empty and not "-"; anything else takes
	// the greyed branch.
	if(brand.getPrice() != null && brand.getPrice().length() > 0 && !brand.getPrice().equals("-")){
		brandHolder.arrowIcon.setVisibility(View.VISIBLE);
		brandHolder.cents.setVisibility(View.VISIBLE);
		brandHolder.euro.setVisibility(View.VISIBLE);
		brandHolder.brandName.setTextColor(brandHolder.brandNameColors);
		brandHolder.infoIcon.setBackgroundDrawable(brandHolder.infoBackground);
		brandHolder.price.setTextColor(brandHolder.priceColors);
		// getTextSize returned pixels, so the saved size is reapplied in pixel units rather than
		// the default scaled units.
		brandHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandHolder.priceTextSize);
		try {
			// A price like "129,50" puts "129," in the price view and "50" in cents. A price
			// without a comma, like "129", has no second element, so prezzo[1] throws and the
			// catch greys the row and shows the raw price.
			String[] prezzo = brand.getPrice().split(",");
			brandHolder.price.setText(prezzo[0]+",");
			brandHolder.cents.setText(prezzo[1]);
		} catch (Exception e) {
			brandHolder.arrowIcon.setVisibility(View.INVISIBLE);
			brandHolder.cents.setVisibility(View.INVISIBLE);
			brandHolder.euro.setVisibility(View.INVISIBLE);
			brandHolder.brandName.setTextColor(context.getResources().getColor(R.color.medium_gray));
			brandHolder.infoIcon.setBackgroundResource(R.drawable.ic_info_grigio_ic);
			brandHolder.price.setTextColor(context.getResources().getColor(R.color.medium_gray));
			brandHolder.price.setText(brand.getPrice());
			// The one-argument setTextSize uses scaled-pixel units.
			brandHolder.price.setTextSize(12);
		}
		brandHolder.infoIcon.setOnClickListener(new InfoClickListener());
    } else {
    	// Greyed rows prefer the disable description and fall back to the raw price, which may be
    	// null, empty or "-".
    	String testoPrezzo = (brand.getBrandDisableDescription() != null && brand.getBrandDisableDescription().length() > 0) ? brand.getBrandDisableDescription() : brand.getPrice();

		brandHolder.arrowIcon.setVisibility(View.INVISIBLE);
		brandHolder.cents.setVisibility(View.INVISIBLE);
		brandHolder.euro.setVisibility(View.INVISIBLE);
		brandHolder.brandName.setTextColor(context.getResources().getColor(R.color.medium_gray));
		brandHolder.infoIcon.setBackgroundResource(R.drawable.ic_info_grigio_ic);
		brandHolder.price.setTextColor(context.getResources().getColor(R.color.medium_gray));
		brandHolder.price.setText(testoPrezzo);
		brandHolder.price.setTextSize(12);
	}

	// Without a brand detail or fare rules, availableSeats is hidden.
	if(brand.getBrandDetail() != null && brand.getBrandDetail().getRegoletariffarie() != null)
	{
		if(brand.getBrandDetail().getRegoletariffarie().getAvailableSeats() != null){
			brandHolder.availableSeats.setVisibility(View.VISIBLE);
			brandHolder.availableSeats.setText(brand.getBrandDetail().getRegoletariffarie().getAvailableSeats());
		}
		else brandHolder.availableSeats.setVisibility(View.GONE);
	}
	else brandHolder.availableSeats.setVisibility(View.GONE);

	return view;
    }

	/**
	 * Opens the brand details for the row whose info icon was clicked.
	 */
	private class InfoClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The price and hidden position views are looked up in the icon's parent, so they must
			// share that parent in the row layout.
			TextView txtvw=(TextView)((View) v.getParent()).findViewById(R.id.costo);
			String prezzo = txtvw.getText().toString();
			// A comma is present after a successful price split, because "," is appended to the
			// units; without one the click does nothing.
			if(prezzo.contains(",")){
				Brand brand = null;
				try
				{
					// the row's position is stored in a hidden text view
					TextView position = (TextView) ((View) v.getParent()).findViewById(R.id.position);
					// If the position view is missing, brand stays null and showBrandDetails is
					// still called with it.
					if(position!=null) brand = brands.get(Integer.parseInt(position.getText().toString()));
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					return;
				}
				selector.showBrandDetails(true, flight, brand);
			}
		}
	}

    /**
     * Caches the row's views together with the styling captured on first inflation.
     */
    class BrandHolder {
	TextView brandName;
	TextView euro;
	TextView price;
	TextView cents;
	TextView position;
	TextView availableSeats;
	ImageView infoIcon;
	ImageView arrowIcon;
	ColorStateList brandNameColors;
	ColorStateList priceColors;
	float priceTextSize;
	Drawable infoBackground;
    }
}
