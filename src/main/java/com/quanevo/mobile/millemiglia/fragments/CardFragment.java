/*
 * Shows the member card full-screen in landscape, styled by the stored club and paired with a
 * generated QR code. onCreateView returns at once in portrait and otherwise fills the layout from
 * an injected or stored customer and from decrypted preferences. applyClubStyle has to run before
 * the views are filled, because it sets the four resource and name fields they read. QrCodeTask
 * builds the QR bitmap off the main thread and places it in qrImageView, which onCreateView
 * assigns before starting the task.
 */
package com.quanevo.mobile.millemiglia.fragments;

import app.base.prefs.PreferenceStore;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.login.Customer;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class CardFragment extends BaseFragment {

	public static CardFragment newInstance() {
		return new CardFragment();
	} 

	/**
	 * Assigned in onCreateView before QrCodeTask starts, so the task's result always has a target
	 * view.
	 */
	private ImageView qrImageView;
	private Customer customer;
	/**
	 * This field and the next three are written together by applyClubStyle and read straight after
	 * it in onCreateView.
	 */
	private int iconRes;
	private String clubName;
	private int scadenzaBoxRes;
	private int cardBackgroundRes;

	/**
	 * A customer set here before the view is created wins; otherwise onCreateView loads one from
	 * ObjectPreferences.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.mmcard, container,false);
		// gestisco la visualizzazione a seconda dell'orientamento del device
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		// The card exists only in landscape: in portrait the fragment pops itself off the back
		// stack and returns the bare layout.
		if(!landscape){
			getFragmentManager().popBackStack();
			return v;
		}

		if(customer == null){
			customer = (Customer) ObjectPreferences.loadObject(getActivity(), Customer.class);
		}

		// If no customer is injected or stored, the inflated layout is returned unfilled and no QR
		// code is generated.
		if(customer != null){
			host.document.setVisibility(View.GONE);

			String customerName = PreferenceStore.getDecryptedString(getContext(), "user_pref", "customer_name", "", true);
			String customerLastName = PreferenceStore.getDecryptedString(getContext(), "user_pref", "customer_last_name", "", true);

			// A missing club reads as "NON DISPONIBILE", which applyClubStyle sends to its default
			// branch.
			String customerClub = PreferenceStore.getDecryptedString(getContext(), "user_pref", "club", "NON DISPONIBILE", true);
			applyClubStyle(customerClub);

			ImageView card = (ImageView) v.findViewById(R.id.card);
			ImageView door = (ImageView) v.findViewById(R.id.id_chiudi);
			ImageView cnt = (ImageView) v.findViewById(R.id.iw_club);
			TextView nomeClub = (TextView) v.findViewById(R.id.textNomeClub);
			TextView nomeCart = (TextView) v.findViewById(R.id.textNomeCustomer);
			TextView numCart = (TextView) v.findViewById(R.id.cardNumber);
			qrImageView = (ImageView) v.findViewById(R.id.qrcode);
			View scadenzaBox = (View) v.findViewById(R.id.scadenzaBox);
			TextView scadenza = (TextView) v.findViewById(R.id.scadenza);
			
			card.setImageResource(cardBackgroundRes);
			cnt.setImageDrawable(getResources().getDrawable(iconRes));

			nomeClub.setText(clubName);
			nomeCart.setText(customerName + " " + customerLastName);

			numCart.setText(PreferenceStore.getDecryptedString(getActivity(), "user_pref", "mm_code", "", true));
			scadenzaBox.setBackgroundResource(scadenzaBoxRes);
			// Any failure while reading the expiry date leaves that field blank rather than
			// aborting the card.
			try {
				scadenza.setText(PreferenceStore.getDecryptedString(getContext(), "user_pref", "data_scadenza_millemiglia", "", true));
			} catch (Exception e) {
				scadenza.setText("");
			}

			// The close button forces portrait before popping, so the activity is upright again
			// when the card is gone.
			door.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					Toast.makeText(host, "back", Toast.LENGTH_SHORT).show();
					getFragmentManager().popBackStack();
				}
			});

			// Started only inside the customer check, so generateQrCode can read customer without
			// it being null.
			new QrCodeTask().execute();

		}

		return v;

	}

	/**
	 * Matching is case-insensitive. Null, "MILLEMIGLIA", "NON DISPONIBILE" and any unrecognised
	 * value give the Millemiglia style.
	 */
	private void applyClubStyle(String customerClub){
		if("ULISSE".equalsIgnoreCase(customerClub)){
			iconRes = R.drawable.cnt_ico_color_xl_club_ulisse;
			clubName = "Ulisse";
			scadenzaBoxRes = R.drawable.scadenzabox_ulisse;
			cardBackgroundRes = R.drawable.card_ulisse;
		}else if("FRECCIA ALATA".equalsIgnoreCase(customerClub)){
			iconRes = R.drawable.cnt_ico_color_xl_club_frecciaalata;
			clubName = "Freccia Alata";
			scadenzaBoxRes = R.drawable.scadenzabox_freccia;
			cardBackgroundRes = R.drawable.card_freccialata;
		}else if("FRECCIA ALATA PLUS".equalsIgnoreCase(customerClub)){
			iconRes = R.drawable.cnt_ico_color_xl_club_frecciaalataplus;
			clubName = "Freccia Alata Plus";
			scadenzaBoxRes = R.drawable.scadenzabox_frecciaplus;
			cardBackgroundRes = R.drawable.card_freccialataplus;
		}else{
			iconRes = R.drawable.cnt_ico_color_xl_club_mm;
			clubName = "Millemiglia";
			scadenzaBoxRes = R.drawable.scadenzabox_millemiglia;
			cardBackgroundRes = R.drawable.card_millemiglia;
		}
	}

	/**
	 * Runs generateQrCode on a worker thread and hands the bitmap to showQrCode back on the main
	 * thread.
	 */
	private class QrCodeTask extends AsyncTask<Void,Void,Bitmap>{

		@Override
		protected Bitmap doInBackground(Void... params) {
			return generateQrCode(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showQrCode(bitmap);
		}

		protected Bitmap generateQrCode(Void... params){
			try {
				// The payload is the stored code, a comma, then first and last name, e.g. code
				// "123456" gives "123456, <first> <last>".
				String data = PreferenceStore.getDecryptedString(getActivity(), "user_pref", "mm_code", "", true) + ", " + customer.getUserfirstname() + " " + customer.getUserlastname();
				QRCodeWriter qrCodeWriter = new QRCodeWriter();
				BitMatrix matrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE, 512, 512);

				// The 512x512 matrix is copied one pixel at a time, with set modules black and the
				// rest white.
				Bitmap bmp = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
				for (int x = 0; x < matrix.getWidth(); x++) {
					for (int y = 0; y < matrix.getHeight(); y++) {
						bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
					}
				}
				return bmp;
			} catch (WriterException e) {
				e.printStackTrace();
			}
			// Reached only when encoding throws; the null then goes to showQrCode.
			return null;
		}

		protected void showQrCode(Bitmap bitmap){
			super.onPostExecute(bitmap);
			// A null bitmap from a failed encode leaves the QR view empty.
			qrImageView.setImageBitmap(bitmap);
		}
	}
}
