/*
 * Lists special offers, searching first with the device position when both location permissions,
 * Play Services and a location are available, and otherwise without coordinates; the user can then
 * pick a city to search again. initViews asks for the permissions and builds the API client, and
 * onResume either connects it or, without permission, searches at once. onConnected and the
 * permission callbacks request location updates, and onLocationChanged runs the search and stops
 * them. onOfferSearchReceived fills the list, city picker and conditions link, and tapping an
 * offer branches on its action type. The offers, adapter and conditions URL are shared by these
 * callbacks.
 */
package com.quanevo.mobile.specialOffer.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.SpecialOffersDetailAction;
import com.quanevo.mobile.action.SpecialOffersSearchAction;
import com.quanevo.mobile.callbacks.SpecialOfferDetailListener;
import com.quanevo.mobile.callbacks.SpecialOfferSearchListener;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.listeners.CityChooseListener;
import com.quanevo.mobile.model.quanevo.airports.Airport;
import com.quanevo.mobile.model.quanevo.specialoffers.detail.DetailBO;
import com.quanevo.mobile.model.quanevo.specialoffers.search.City;
import com.quanevo.mobile.model.quanevo.specialoffers.search.Offer;
import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBI;
import com.quanevo.mobile.model.quanevo.specialoffers.search.SearchBO;
import com.quanevo.mobile.specialOffer.SpecialOffersCallbacks;
import com.quanevo.mobile.specialOffer.adapter.SearchOffersAdapter;
import com.quanevo.mobile.utils.AirportCityResolver;
import com.quanevo.mobile.utils.CommonUtils;
import com.quanevo.mobile.utils.DialogLauncher;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.alritor.genericlistfragment.ConfirmClickListener;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ItemSelectionListener;
import com.alritor.genericlistfragment.ListSelectionListener;
import com.alritor.genericlistfragment.RecentSearch;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Each search and detail callback starts with hideProgress, balancing the showProgress called
 * before the request.
 */
public class SpecialOfferSearchFragment extends BaseFragment
        implements SpecialOfferDetailListener, SpecialOfferSearchListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ItemSelectionListener, EasyPermissions.PermissionCallbacks
{

    public static final String
            CLASS_NAME                  = "com.quanevo.mobile.specialOffer.b.b";

    /**
     * EasyPermissions.hasPermissions is true only when every listed permission is granted, so
     * every check in this class needs both fine and coarse location.
     */
    private static final String[]
            LOCATION_PERMISSIONS     = new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * The hosting activity, which must implement SpecialOffersCallbacks; if the cast fails the
     * error is only logged and this stays null. It is also cast to ListSelectionListener for the
     * city picker.
     */
    private SpecialOffersCallbacks
                                listener;
    private View rootView;
    /**
     * Rebuilt from each search response; airports is the subset of these cities that match a known
     * airport code.
     */
    private ArrayList<GenericListItem>
                                cities;
    private ArrayList<GenericListItem>
                                airports;
    private GoogleApiClient
                                googleApiClient;
    private LocationRequest
                                locationRequest;
    /**
     * Domestic offers of the last search, indexed by list position in onOfferItemClick, so it must
     * be the same list the adapter was built from.
     */
    private List<Offer>
                                offers;
    private SearchOffersAdapter
                                offersAdapter;
    private ListView
                                offersListView;
    private CustomTextView
                                cityText;
    /**
     * Null until the first search result arrives, so a tap on the info view before then does
     * nothing.
     */
    private String
                                conditionsUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (SpecialOffersCallbacks) activity;
        } catch (ClassCastException e) {
            QuanevoApplication.logException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_special_offers_layout, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar's button closes the whole activity rather than popping a fragment.
        host.setActionBarWithButtons(getResources().getString(R.string.menu_special_offers),
                                     null,
                                     "",
                                     null,
                                     true,
                                     false,
                                     null,
                                     new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             finishActivity();
                                         }
                                     });

        // With permission: a connected client requests updates directly, and an unconnected one is
        // connected so onConnected requests them. Without permission the search runs at once
        // without coordinates.
        if (EasyPermissions.hasPermissions(getContext(), LOCATION_PERMISSIONS)) {
            // Already have permission, do the thing
            if (googleApiClient != null && googleApiClient.isConnected()) {
                if (CommonUtils.isLocationAvailable(googleApiClient)) {
                    requestLocationUpdates();
                }
            } else if(checkPlayServices()) {
                // The client is created here if the check in initViews did not pass at that time.
                if (googleApiClient == null) {
                    buildGoogleApiClient();
                    createLocationRequest();
                }
                // connect() is asynchronous; onConnected or onConnectionFailed is called later.
                googleApiClient.connect();
            }

        } else {
            // No location permission: search without coordinates
            searchOffers(-1, -1, null);
        }
    }

    private void finishActivity()
    {
        getActivity().finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgress();
        // Disconnecting here means the next onResume connects again, so returning to the screen
        // leads to a new position lookup and search through onConnected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private void initViews() {
        TextView headerTitle = (TextView)rootView.findViewById(R.id.tv_header_search_offer);
        headerTitle.setText(getActivity().getResources().getString(R.string.search_offer_header_title));

        LinearLayout infoView =(LinearLayout)rootView.findViewById(R.id.ll_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConditions(v);
            }
        });

        offersListView = (ListView)rootView.findViewById(R.id.lv_search_offers);
        offersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOfferItemClick(parent, view, position, id);
            }
        });

        cityText = (CustomTextView) rootView.findViewById(R.id.tv_city_choosed);
        cityText.showStartDrawable();

        if (!EasyPermissions.hasPermissions(getContext(), LOCATION_PERMISSIONS)) {
            // Request code 0; the answer arrives in onRequestPermissionsResult, which hands it to
            // EasyPermissions to call onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 0, LOCATION_PERMISSIONS)
                    .setRationale(getString(R.string.rationale_gps_special_offers))
                    .setPositiveButtonText(R.string.dialog_permission_permanent_denied_ok_special_offers)
                    .setNegativeButtonText(R.string.dialog_permission_permanent_denied_cancel_special_offers)
                    .build());
        }

        // When Play Services is not ready the client stays null, and onResume checks again and
        // builds it later.
        if (checkPlayServices()) {
            // Building the GoogleApi client
            buildGoogleApiClient();
            createLocationRequest();
        }

    }

    // Opens the special offers conditions page, if any
    private void openConditions(View v)
    {
        // A null or empty URL is ignored; an exception from startActivity, such as when no app
        // handles the link, is caught so the tap has no effect.
        if(conditionsUrl !=null && !conditionsUrl.equalsIgnoreCase("")) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(conditionsUrl));
            try {
                startActivity(webIntent);
            }catch (Exception e){

            }
        }
    }

    private void onOfferItemClick(AdapterView<?> parent, View view, int position, long id) {
        // offers is null until the first result, so taps before then are ignored.
        if(offers != null) {
            handleOfferAction(offers.get(position));
            // Clears the list until the next search result installs a new adapter, or the modal
            // offer's OK sets the current one back.
            offersListView.setAdapter(null);
        }
    }

    /**
     * Creating google api client object
     * */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     * */
    private void createLocationRequest() {
        // Low-power fixes at most every 20 seconds; only one update is used, since
        // onLocationChanged removes the updates after the first.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                .setInterval(20000)
                .setFastestInterval(20000);

    }

    private void handleOfferAction(Offer offer)
    {
        showProgress();
        // The type is lower-cased, so "Modal" matches "modal". "webview" and unknown types share
        // the default branch and only undo the progress. "modal" keeps the progress until
        // onActivityResult, and "internal" until the detail callbacks.
        switch (offer.getOfferAction().getType().toLowerCase()) {
            case "webview":
            default:
                hideProgress();
                break;
            case "modal":
                // The content has its CDATA wrapper stripped before being shown in a single-OK
                // dialog.
                DialogLauncher.showDialog(
                        this, null, CommonUtils.stripCdata(offer.getOfferAction().getContent()), "dialog_mode_single_ok");
                break;
            case "internal":
                String internalUrl = CommonUtils.stripCdata(offer.getOfferAction().getContent());
                // The content is used as the detail URL; the result comes back through
                // onOfferDetailReceived or onOfferDetailUpdated.
                new SpecialOffersDetailAction(host, this, internalUrl, null).executeDefault();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The modal offer's dialog (DialogLauncher's request 10001) closes on its OK, with the loading shown before it,
        // and the offers are shown again.
        if (requestCode == 10001) {
            ((DialogFragment) getFragmentManager().findFragmentByTag("dialog_fragment")).dismiss();
            hideProgress();
            offersListView.setAdapter(offersAdapter);
        }
    }

    // A latitude/longitude of -1 means no position is sent
    private void searchOffers(double latitude, double longitude, String cityCode)
    {
        showProgress();
        SpecialOffersSearchAction action = new SpecialOffersSearchAction(host, this, null);
        SearchBI reqParams = new SearchBI();

        // -1 in either coordinate sends neither, so the request falls back to the city code or to
        // no location at all. For example, 45.46 and 9.19 are sent as the strings "45.46" and
        // "9.19".
        if(latitude != -1 && longitude != -1) {
            reqParams.setLatitude(String.valueOf(latitude));
            reqParams.setLongitude(String.valueOf(longitude));
        }
        if(cityCode != null) {
            reqParams.setCityCode(cityCode);
        }

        action.execute(reqParams);

        // The tracked city code is null for searches by position or with no location.
        AnalyticsTracker.getInstance().trackSpecialOffersList(getContext(), cityCode);
    }

    //region:: PERMISSIONS METHODS
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // If the client is not connected yet, onConnected requests the updates once onResume
        // connects it. If only one of the two permissions was granted, this check fails and
        // onPermissionsDenied runs the plain search.
        if (EasyPermissions.hasPermissions(getContext(), LOCATION_PERMISSIONS)) {
            // Already have permission, do the thing
            if (googleApiClient != null && googleApiClient.isConnected()) {
                requestLocationUpdates();
            }

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial of either permission falls back to a search without coordinates.
        searchOffers(-1, -1, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    //endregion

    //region:: CALLBACK METHODS
    public static ArrayList<GenericListItem> toGenericCities(List<City> cities)
    {

        // Wraps each city's code and description in a RecentSearch with three empty strings,
        // keeping the response order; an empty list gives an empty result.
        ArrayList<GenericListItem> ret = new ArrayList<GenericListItem>();

        for(City city : cities)
        {
            ret.add(new RecentSearch(city.getCode(), city.getDescription(), "", "", ""));
        }

        return ret;
    }

    @Override
    public void onOfferSearchReceived(SearchBO response) {
        hideProgress();
        // A null response leaves the list, picker and conditions link as they were.
        if(response != null)
        {
            cities = toGenericCities(response.getCities());
            airports = filterAirports(cities);
            // The label shows the city the service selected for this search, which may differ from
            // the one the user tapped.
            cityText.setText(response.getSelectedcity().getCity().getDescription());
            String title = getString(R.string.section_special_offers_title);

            // The activity, not this fragment, is passed as the selection listener, and the picker
            // offers only cities that matched an airport.
            cityText.setOnClickListener(
                    new CityChooseListener((ListSelectionListener) listener,
                                            airports,
                                            R.id.tw_city_choose,
                                            0,
                                            ConfirmClickListener.getSelectedIndex(),title,false
                                            ));

            // The adapter and offers come from the same list so that click positions line up;
            // installing the adapter also restores a list cleared by a previous tap.
            offersAdapter = new SearchOffersAdapter(getActivity(), response.getDomesticOffers());
            offers = response.getDomesticOffers();
            offersListView.setAdapter(offersAdapter);
            offersAdapter.notifyDataSetChanged();
            conditionsUrl = response.getSpecialoffersconditionsurl();
        }
    }

    private ArrayList<GenericListItem> filterAirports(ArrayList<GenericListItem> cities) {

        ArrayList<GenericListItem> airportCities = new ArrayList<>();
        AirportCityResolver airportCityResolver = new AirportCityResolver(rootView.getContext());
        ArrayList<Airport> allAirports = airportCityResolver.getAirports();
        // For each city, the first airport whose code equals the city's title is added with its
        // city, country, name and flight type. Cities without a matching airport are dropped, and
        // the result keeps the city order.
        for (GenericListItem city : cities) {
                for (Airport airport : allAirports) {
                    if(((GenericListItem)city).getTitle().equals(airport.getCode())){
                        airportCities.add(
                                new RecentSearch(
                                        airport.getCode(),
                                        airport.getCity(),
                                        airport.getCountry(),
                                        airport.getName(),
                                        airport.getFlighttype()));
                        break;
                    }
            }
        }
        return airportCities;

    }

    @Override
    public void onOfferSearchUpdated(SearchBO response) {
        hideProgress();
        // The error path reads the message from the response's error object.
        host.showAlert(host, response.getError().getMessage());
    }

    @Override
    public void onOfferDetailReceived(DetailBO response) {
        hideProgress();
        // The activity takes over showing the offer detail.
        listener.showDetail(response);
    }

    @Override
    public void onOfferDetailUpdated(DetailBO response) {
        hideProgress();
        host.showAlert(host, response.getError().getMessage());
    }

    //endregion

    @Override
    public void onItemSelected(int code, int result, GenericListItem item) {
        // The subtitle is shown and the title is sent as the city code, with no coordinates, so a
        // picked city replaces the position-based search.
        cityText.setText(item.getSubtitle());
        searchOffers(-1, -1, item.getTitle());
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Permission is checked again because the client can connect even when location access was
        // refused.
        if (EasyPermissions.hasPermissions(getContext(), LOCATION_PERMISSIONS)) {
            requestLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        hideProgress();
        // hideProgress clears the progress left from earlier steps before searchOffers shows it
        // again. Stopping updates right away means one search per connection.
        searchOffers(location.getLatitude(), location.getLongitude(), null);
        stopLocationUpdates();
    }

    //region:: LOCATION SERVICES METHODS
    protected void requestLocationUpdates() {
        // When CommonUtils reports no location available, the search still runs, without
        // coordinates, so the screen is not left empty.
        if (CommonUtils.isLocationAvailable(googleApiClient)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } else {
            searchOffers(-1, -1, null);
        }
    }

    private void stopLocationUpdates() {
        // The client may already be disconnected, for example after onStop.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    /**
     * Returns true only on SUCCESS. A resolvable error shows the Play Services dialog with request
     * code 9000, and any other error finishes the activity; both cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(getActivity(), resultCode, 9000).show();
            } else {
                getActivity().finish();
            }

            return false;
        }
        return true;
    }
    //endregion

}
