/*
 * Hosts the special-offer screens in the single R.id.details container and swaps fragments as the
 * user moves between search, value lists, passenger selection and offer detail. It starts on
 * SpecialOfferSearchFragment and opens GenericListFragment for picking values. A picked item is
 * routed back to the search fragment before the list is removed. The offer detail fragment is
 * placed by showDetail and later found again by its TAG in applyDetailFilter, so it must stay
 * registered while passenger selection sits above it.
 */
package com.quanevo.mobile.specialOffer;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.fragment.PassengerSelectionFragment;
import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO;
import com.quanevo.mobile.specialOffer.detail.OfferDetailFragment;
import com.quanevo.mobile.specialOffer.detail.SpecialOfferSearchFragment;
import com.alritor.genericlistfragment.GenericListFragment;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ListSelectionListener;

import java.util.ArrayList;

public class SpecialOffersActivity extends BaseActivity implements
        SpecialOffersCallbacks,
        ListSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search fragment is placed on every creation, including a recreation from saved
        // state.
        setContentView(R.layout.fake_layout);
        isPassengerFlag();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitleAndVersion("SpecialOffers");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_generic, menu);
        // The close action from the shared menu is hidden on this screen, and returning true keeps
        // the menu shown.
        menu.findItem(R.id.action_close).setVisible(false);
        super.onCreateOptionsMenu(menu);
        return true;
    }


    @Override
    public void showDetail(DetailBO result) {
        // The offer is handed to the fragment by a setter before the fragment goes into the
        // transaction.
        OfferDetailFragment detailFragment = OfferDetailFragment.newInstance();
        detailFragment.setDetail(result);
        replaceFragmentAnimatedSafe(R.id.details, detailFragment, OfferDetailFragment.TAG,
                true, R.anim.slide_in_left, R.anim.slide_out_right);

        // Analytics event
        AnalyticsTracker.getInstance().trackSpecialOffersDetail(getApplicationContext(),
                result.getOffer().getDeparture().getCity(), result.getOffer().getArrival().getCity(),
                "list");
    }

    /**
     * Opens PassengerSelectionFragment in the details container. The isPassenger flag goes into
     * the slot where showDetail passes true, and the animations run vertically rather than
     * sideways.
     */
    @Override
    public void showDetailsFragment(boolean isPassenger, String search,
                                    String arrivalCodeTemp, String departureCodeTemp, String info) {
        // need passenger
        replaceFragmentAnimatedSafe(R.id.details, PassengerSelectionFragment.newInstance(
                                    search, arrivalCodeTemp, departureCodeTemp, info), PassengerSelectionFragment.TAG,
                            isPassenger, R.anim.slide_from_up_to_bottom, R.anim.slide_from_bottom);
    }


    /**
     * An OfferDetailFragment must be registered under its TAG before this is called. The counts
     * are stored on it first, then onBackPressed leaves the passenger screen, then showPassengers
     * updates what the detail fragment displays.
     */
    @Override
    public void applyDetailFilter(String child, String adult, String infant, Fragment fragment) {
        OfferDetailFragment detail = (OfferDetailFragment) findFragment(OfferDetailFragment.TAG);
        detail.setPassengers(child, adult, infant);
        onBackPressed();
        detail.showPassengers(child, adult, infant);
    }

    /**
     * Replaces whatever is in R.id.details with a new search fragment registered under
     * SpecialOfferSearchFragment.CLASS_NAME, the name onItemSelected uses to find it again.
     */
    public void isPassengerFlag() {
        SpecialOfferSearchFragment searchFragment = new SpecialOfferSearchFragment();
        replaceFragment(R.id.details, searchFragment, SpecialOfferSearchFragment.CLASS_NAME);
    }

    /**
     * The selection goes to the search fragment found by CLASS_NAME, and only then is the list
     * fragment removed in its own transaction. When no search fragment is found, neither step runs
     * and the list stays on screen.
     */
    @Override
    public void onItemSelected(int type, int position, GenericListItem selectedItem) {
        FragmentManager fm = getSupportFragmentManager();
        SpecialOfferSearchFragment searchFragment = (SpecialOfferSearchFragment) findFragment(SpecialOfferSearchFragment.CLASS_NAME);
        GenericListFragment list = (GenericListFragment) findFragment(GenericListFragment.TAG);
        if (searchFragment != null) {
            searchFragment.onItemSelected(type, position, selectedItem);
            if (list != null)
                fm.beginTransaction().remove(list).commit();
        }
    }

    /**
     * Opens a GenericListFragment under GenericListFragment.TAG with the given items, list type
     * and color, sliding in from the left.
     */
    @Override
    public void onListSelected(final ArrayList<GenericListItem> items,
                               final int type,
                               final int color) {
        replaceFragmentAnimated(R.id.details, GenericListFragment.newInstance(items, type, color), GenericListFragment.TAG,
                        true, R.anim.slide_in_left, R.anim.slide_out_right );
    }

    /**
     * Same as onListSelected, but also passes visibleLayout to the list fragment.
     */
    @Override
    public void onListSelectedWithType(final ArrayList<GenericListItem> items,
                                       final int type,
                                       final int color,
                                       int visibleLayout) {
        replaceFragmentAnimated(R.id.details, GenericListFragment.newInstance(items, type, color, visibleLayout), GenericListFragment.TAG,
                true, R.anim.slide_in_left, R.anim.slide_out_right );
    }

    /**
     * Only the topmost back-stack entry is checked, and at most one entry is popped: if its name
     * equals GenericListFragment.TAG, it is removed before the new list fragment is placed.
     */
    @Override
    public void onListSelectedWithFlag(ArrayList<GenericListItem> items, int type,
                                       int color, int visibleLayout, boolean isPassenger) {
        // fix potential stacking
        if (getSupportFragmentManager().getBackStackEntryCount() > 0
                && getSupportFragmentManager()
                .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                .getName().equals(GenericListFragment.TAG)) {
            getSupportFragmentManager().popBackStack();
        }
        replaceFragmentAnimated(R.id.details, GenericListFragment.newInstance(items, type, color, visibleLayout, isPassenger),
                GenericListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right );
    }
}
