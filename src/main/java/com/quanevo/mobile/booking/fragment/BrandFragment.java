/*
 * Shows the detail of one fare brand for one flight: the fare rules list, an optional note, and a
 * column of stop rows. newInstance packs the flight and brand into the arguments, and onCreate
 * reads them back. onCreateView builds the rules and the note, then onActivityCreated fills the
 * stops container, so it relies on onCreateView having set stopsContainer first. onResume titles
 * the action bar with the brand name.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.booking.adapter.BrandStopAdapter;
import com.quanevo.mobile.booking.adapter.RuleAdapter;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.utils.ItemListMapper;

import java.util.ArrayList;

public class BrandFragment extends BookingBaseFragment {
   public static final String TAG = "com.quanevo.mobile.booking.fragment.d";
   protected View rootView;
   private Volo flight;
   private Brand brand;
   private LinearLayout stopsContainer;
   private BrandStopAdapter scaliAdapter;

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
   }

   /**
    * Use this factory to create the fragment, because onCreate reads both values from the
    * arguments under these same keys.
    */
   public static BrandFragment newInstance(Volo flight, Brand brand) {
      BrandFragment listFragment = new BrandFragment();
      Bundle args = new Bundle();
      args.putParcelable("bundle_volo", flight);
      args.putParcelable("bundle_brand", brand);
      listFragment.setArguments(args);
      return listFragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.flight = (Volo)this.getArguments().getParcelable("bundle_volo");
      this.brand = (Brand)this.getArguments().getParcelable("bundle_brand");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.n_brand_detail, container, false);
      this.stopsContainer = (LinearLayout)this.rootView.findViewById(R.id.lista_scali);
      ListView regoleTariffarie = (ListView)this.rootView.findViewById(R.id.id_lista_regole_tariffarie);
      // The brand, its detail and its rule block are dereferenced without checks, and the rule
      // list becomes the adapter's data.
      RuleAdapter regoleTariffarieAdapter = new RuleAdapter(this.brand.getBrandDetail().getRegoletariffarie().getRegole(), this.getContext());
      regoleTariffarie.setAdapter(regoleTariffarieAdapter);
      TextView spacer = (TextView)this.rootView.findViewById(R.id.id_note);
      // The note view is hidden when the note is null or empty.
      if (this.brand.getBrandDetail().getRegoletariffarie().getNote() != null) {
         if (this.brand.getBrandDetail().getRegoletariffarie().getNote().length() > 0) {
            spacer.setText(this.brand.getBrandDetail().getRegoletariffarie().getNote());
         } else {
            spacer.setVisibility(View.GONE);
         }
      } else {
         spacer.setVisibility(View.GONE);
      }

      // Returning true consumes every touch that reaches the root view, so touches are not passed
      // on to views behind the fragment.
      this.rootView.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            return true;
         }
      });
      return this.rootView;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ArrayList<DettaglioScalo> list;
      // islandingSum is true only for a VoloScalo whose stop list has a size other than one; plain
      // flights and single-stop flights pass false to the adapter.
      boolean islandingSum = false;
      if(this.flight instanceof VoloScalo) {
         if (((VoloScalo)this.flight).getScali().size() == 1) {
            islandingSum = false;
         } else {
            islandingSum = true;
         }

         list = ItemListMapper.buildStopList(this.flight, this.brand);
         // For connecting flights the first row carries the trip's travel day and the total
         // duration, written as whole hours then the leftover minutes: a total of 135 gives "2h
         // 15'".
         list.get(0).setTravelDayScalo(this.flight.getTravelday());
         int i = this.flight.getOrarioVoloTotale() / 60;
         Integer mod = Integer.valueOf(this.flight.getOrarioVoloTotale() % 60);
         String hours = String.valueOf(i);
         String min = String.valueOf(mod.toString());
         String duration = hours + "h " + min + "\'";
         list.get(0).setDurata(duration);
      } else {
         islandingSum = false;
         list = ItemListMapper.buildStopList(this.flight, this.brand);
      }

      if(list != null && list.size() > 0) {
         // Each row comes from asking the adapter for a view with no recycled view and no parent,
         // and rows are appended to the linear container in list order, so every stop gets its own
         // freshly inflated row.
         this.scaliAdapter = new BrandStopAdapter(list, islandingSum, this.host, this.brand);
         int i = 0;

         while(i < list.size()) {
            View view = this.scaliAdapter.getView(i, (View)null, (ViewGroup)null);
            this.stopsContainer.addView(view);
            ++i;
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      this.inflateActionBar();
      this.setTitle2(this.brand.getName());
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Both close actions go back through the host, and the item is still passed on to the
      // superclass afterwards.
      switch(item.getItemId()) {
         case R.id.action_close:
            this.host.onBackPressed();
            break;
         case R.id.action_close_text:
            this.host.onBackPressed();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
   }
}
