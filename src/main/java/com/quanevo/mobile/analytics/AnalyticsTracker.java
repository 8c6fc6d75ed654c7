package com.quanevo.mobile.analytics;

import android.content.Context;

import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.TrackingEvent;
import com.quanevo.mobile.utils.AncillaryHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Inherits the key constants, so they are referred to here without a class prefix. Every public
 * method except trackSearch catches all exceptions, prints them and sends nothing further.
 */
public class AnalyticsTracker extends AnalyticsKeys {

    //Definisce l'istanza di AnalyticsTracker
    private static AnalyticsTracker instance = null;

    //Metodo sincronizzato per la creazione dell'istanza
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null)
            instance = new AnalyticsTracker();
        return instance;
    }

    private static String DEFAULT_ERROR_DESCRIPTION = "Unable to catch error description";

    /**
     * Read from Firebase Remote Config on every call, so a newly activated config applies to the
     * next event. It is false when the key has no value.
     */
    private boolean isNewCheckinEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("enable_new_checkin");
    }

    // Descriptions of 100 or more characters are cut to their first 95
    private String truncateDescription(String description) {
        return (description != null && description.length() >= 100) ?
                description.substring(0, 95) : description;
    }

    //Tracks a managed error.
    public void trackManagedError(Context context, String section, String errorCode, String errorDescription) {
        try {
            HashMap<String, Object> value = new HashMap<>();
            value.put(SECTION, section);
            value.put(SERVER_ERROR, errorCode);
            // A null description is sent as null. No default text is used in this method.
            value.put(AnalyticsKeys.INFO_ERROR, truncateDescription(errorDescription));
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_MANAGED_ERROR_EVENT.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tracks the checkin's info
    public void trackCheckin(Context context, String okRoute, String okPassengerType, String okType, String response, String description) {
        try {
            // An empty response sends nothing. Any other text is parsed, and only a
            // case-insensitive "true" counts as success; "yes" or "1" take the error branch.
            if(response == null || response.equalsIgnoreCase("")) {
                // Response is not valid
                return;
            }

            boolean isSuccess = Boolean.parseBoolean(response);
            // The key keeps the raw response text, so "TRUE" is sent as "TRUE", or ".TRUE" with
            // the flag on. Only isSuccess is normalised.
            String successKey = isNewCheckinEnabled() ? "." + response : response;
            HashMap<String, Object> value = new HashMap<>();
            if (isSuccess) {
                //Successful case
                value.put("ok_route", okRoute);
                value.put("ok_passenger_type", okPassengerType);
                value.put("ok_type", okType);
                // The key strings here, including "succes", are the parameter names as reported.
                // Changing the spelling creates a separate parameter.
                value.put("succes", successKey);
            } else {
                //Catching exception description
                if (description == null || description.trim().equals("")) {
                    // The default text is used only in the error branch, and only when the
                    // description is null or blank.
                    description = DEFAULT_ERROR_DESCRIPTION;
                }

                //Error case
                value.put("ko_route", okRoute);
                value.put("succes", successKey);
                value.put("error", truncateDescription(description));
            }

            //Tracking the action
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_CHECKIN_EVENT.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tracks a managed error related to login.
    public void trackLoginManagedError(Context context, String section, String errorCode, String errorDescription) {
        try {
            HashMap<String, Object> value = new HashMap<>();
            value.put(SECTION, section);
            value.put(SERVER_ERROR, errorCode);
            value.put(AnalyticsKeys.INFO_ERROR, truncateDescription(errorDescription));
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_LOGIN_MANAGED_ERROR_EVENT.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tracks a booking purchase, building the values based on the outcome.
    public void trackPurchase(Context context, String value, String currencyCode, boolean status, String items,
                              String category, String transactionId, String infants, String children,
                              String adults, String list, String errorDescription, String daysToDeparture, String itemCategory2) {
        try {
            //Building variables' bundle based on outcome
            HashMap<String, Object> bundle = new HashMap<>();
            // This Boolean is replaced in both branches by the string "true" or "false", so the
            // sent "success" is always a String.
            bundle.put("success", status);
            if (status) {
                // A comma decimal is turned into a dot, so "12,50" becomes 12.5. A value with both
                // separators, such as "1.234,56", fails to parse. A null value also throws, and
                // the catch then drops the whole event.
                bundle.put("value", Double.valueOf(value.replace(",",".")));
                // Currency.getInstance accepts only a valid ISO 4217 code and throws on null or
                // unknown codes. The catch then drops the event, so no purchase is reported.
                String currency = Currency.getInstance(currencyCode).getCurrencyCode();
                bundle.put("currency", currency);
                bundle.put("item_name", items);
                bundle.put("item_category", category);
                bundle.put("item_category2", itemCategory2);
                bundle.put("infants", infants);
                bundle.put("children", children);
                bundle.put("adults", adults);
                bundle.put("brand", list);
                bundle.put("success", "true");
                bundle.put("days_to_departure", daysToDeparture);
            } else {
                // The failure branch always reports EUR, whatever currencyCode holds. Null item
                // and category become empty strings, but a null error description is sent as null.
                bundle.put("currency", "EUR");
                bundle.put("item_name", items == null ? "" : items);
                bundle.put("item_category", category == null ? "" : category);
                bundle.put("success", "false");
                bundle.put("BOOKING_ERROR_DESCRIPTION", truncateDescription(errorDescription));
            }
            //Tracking the event
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_PURCHASE.getLabel(), bundle);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Sends the begin checkout event.
     * @param context Current app context.
     * @param currencyCode Price currency.
     * @param value Price. If there's a comma inside the string it will be
     *             replaced by a dot.
     * @param qty Shopping quantity.
     * @param itemBrand Sent as the route type.
     * @param itemName Sent as the route.
     * @param adultPax Sent as the infants count.
     * @param infantPax Sent as the children count.
     * @param childPax Sent as the adults count.
     * @param tripType Sent as the second item category.
     */
    public void trackBeginCheckout(Context context, String currencyCode, String value, int qty, String itemBrand,
                                   String itemName, String adultPax, String infantPax, String childPax, String tripType) {
        try {
            HashMap<String, Object> bundle = new HashMap<>();
            // The currency is resolved before any value is put. An invalid code therefore stops
            // the event before the comma-to-dot conversion runs.
            String currency = Currency.getInstance(currencyCode).getCurrencyCode();
            bundle.put("currency", currency);
            // "99,90" is sent as 99.9. A value that still fails to parse, or a null value, drops
            // the event through the catch.
            bundle.put("value", Double.valueOf(value.replace(",", ".")));
            bundle.put("quantity", qty);
            bundle.put("item_category2", tripType);
            bundle.put("route_type", itemBrand);
            bundle.put("route", itemName);
            bundle.put("infants", adultPax);
            bundle.put("children", infantPax);
            bundle.put("adults", childPax);
            // This is the only method that sends an integer quantity. The other counts are passed
            // through as strings.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_BEGIN_CHECKOUT_EVENT.getLabel(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the add to cart event.
     * @param context Current app context.
     * @param id Item's id, not sent.
     * @param itemName Items' names.
     * @param category Item category.
     * @param priceCurrencyCode Price currency code (EUR, USD, etc.)
     * @param value Value. If there's a comma it will be replaced by a dot.
     */
    public void trackAddToCart(Context context, String id, String itemName, String category, String priceCurrencyCode, String value,
                               String infants, String children, String adults) {
        try {
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("item_name", itemName);
            bundle.put("item_category", category);
            // The comma-to-dot replace runs before the currency check. A bad value or a bad code
            // makes the catch drop the event.
            bundle.put("value", Double.valueOf(value.replace(",", ".")));
            String currency = Currency.getInstance(priceCurrencyCode).getCurrencyCode();
            bundle.put("currency", currency);
            bundle.put("infants", infants);
            bundle.put("children", children);
            bundle.put("adults", adults);
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_ADD_TO_CART_EVENT.getLabel(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the search query string.
     * @param context Current app context
     * @param query search query
     */
    public void trackSearch(Context context, String query, String adults, String children, String infants) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("query", query);
        bundle.put("adults", adults);
        bundle.put("children", children);
        bundle.put("infants", infants);
        AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_SEARCH_EVENT.getLabel(), bundle);
    }


    //Tracks the managed ulisse info
    public void trackUlisse(Context context, String data, boolean visualization, boolean download, boolean error, String errorDescription) {
        try {
            HashMap<String, Object> value = new HashMap<>();
            value.put(ULISSE_DATA, data);
            // Visualization is sent as the string "true" or "false", while error and download are
            // sent as Booleans. Keep these types consistent with the existing reports.
            value.put(ULISSE_VISUALIZATION, visualization ? "true" : "false");
            value.put(ULISSE_ERROR, error);
            value.put(ULISSE_ERROR_DESCRIPTION, truncateDescription(errorDescription));
            value.put(ULISSE_DOWNLOAD, download);
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_MANAGED_ULISSE_EVENT.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tracks the info about mascherinhera
    public void trackMascherina(Context context, boolean visualization) {
        try {
            HashMap<String, Object> value = new HashMap<>();
            value.put(VISUALIZZAZIONI_MASCHERINA, visualization ? "true" : "false");
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_MASCHERINA_EVENT.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tracks the info about switching from and to
    public void trackSwitchFromTo(Context context, String value) {
        try {
            HashMap<String, Object> bundle = new HashMap<>();
            // Long values are shortened with the same 100/95 rule as error descriptions.
            bundle.put(SWITCH_FROM_TO, truncateDescription(value));
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_SWITCH_FROM_TO_EVENT.getLabel(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tracks user's successful/failed checkin search.
    public void trackCheckinSearch(Context context, String okType, String koType, String response, String description) {

        try {
            // With no response, the result depends only on koType: a null koType gives "true",
            // otherwise "false". A given response is lowercased, so "TRUE" becomes "true".
            String responseResult =  response == null ? Boolean.toString(koType == null) : response.toLowerCase();

            // With the remote flag on, every non-null value gets a leading dot, for example "true"
            // becomes ".true". This runs before the blank check below, so an empty description
            // becomes "." and is sent as is. The default text is used only when description is
            // null.
            if (isNewCheckinEnabled()) {
                okType = okType != null ? "." + okType : null;
                koType = koType != null ? "." + koType : null;
                responseResult = responseResult != null ? "." + responseResult : null;
                description = description != null ? "." + description : null;
            }

            //If okType is not null means it's a successful search!
            if (okType != null) {

                //Composing value to send.
                HashMap<String, Object> value = new HashMap<>();
                value.put("ok_search_type", okType);
                value.put("success", responseResult);

                //Sending the event.
                AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_CHECKIN_SEARCH_EVENT.getLabel(), value);
            }

            //If koType is not null means it's a failed search!
            if (koType != null) {

                //Catching exception description
                if (description == null || description.trim().equals("")) {
                    // With the flag off, a null or blank description is replaced here. With the
                    // flag on, only a null one is, because the dot prefix above makes empty text
                    // non-blank.
                    description = DEFAULT_ERROR_DESCRIPTION;
                }

                //Composing value to send.
                HashMap<String, Object> value = new HashMap<>();
                value.put("ko_search_type", koType);
                value.put("success", responseResult);
                value.put("error", truncateDescription(description));

                //Sending the event.
                AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_CHECKIN_SEARCH_EVENT.getLabel(), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an API error of the new checkin.
     * @param context Current app context.
     * @param url Url String.
     * @param error Error description.
     */
    @Deprecated
    public void trackNewCheckinApiError(Context context, String url, String error) {
        try {
            HashMap<String, Object> value = new HashMap<>();
            value.put(API_REQUEST_URL, url);
            value.put(API_REQUEST_ERROR, truncateDescription(error));
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_NEW_CHECKIN_API_KO.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an ancillary payment.
     * @param context Current app context.
     * @param price Total cost of the payment.
     * @param currencyCode Currency code.
     * @param ancillaryType Bought ancillary type name.
     * @param success Outcome as a boolean string; nothing is sent if null or empty.
     * @param detailedAncillary Detailed bought ancillaries count.
     * @param errorDescription Error description, may be null.
     */
    public void trackAncillaryPayment(Context context, Float price, String currencyCode, String ancillaryType, String success,
                                         HashMap<AncillaryHelper.AncillaryType, Integer> detailedAncillary, String errorDescription) {
        try {
            // A null or empty outcome sends nothing. Other text is parsed as in trackCheckin, so
            // only a case-insensitive "true" counts as success.
            if (success == null || success.equalsIgnoreCase("")) {
                // Response is not valid
                return;
            }

            //Composing value variable: Building the bundle to send.
            boolean isSuccess = Boolean.parseBoolean(success);
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("success", isSuccess);
            if (isSuccess) {
                // On success, a null detailedAncillary or currency code throws, and the catch
                // drops the event. A type missing from the map is sent with a null count.
                bundle.put("currency", Currency.getInstance(currencyCode).getCurrencyCode());
                bundle.put("price", price);
                // item_id is always sent with an explicit null value.
                bundle.put("item_id", null);
                bundle.put("item_category", "Ancillary");
                bundle.put("item_name", ancillaryType);
                bundle.put("fast_track", detailedAncillary.get(AncillaryHelper.AncillaryType.FAST_TRACK));
                bundle.put("lounge", detailedAncillary.get(AncillaryHelper.AncillaryType.LOUNGE));
                bundle.put("first_extra_baggage", detailedAncillary.get(AncillaryHelper.AncillaryType.FIRST_EXTRA_BAGGAGE));
                bundle.put("second_extra_baggage", detailedAncillary.get(AncillaryHelper.AncillaryType.SECOND_EXTRA_BAGGAGE));
                bundle.put("more_extra_baggage_23kg", detailedAncillary.get(AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_23KG));
                bundle.put("more_extra_baggage_33kg", detailedAncillary.get(AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_32KG));
                bundle.put("insurance", detailedAncillary.get(AncillaryHelper.AncillaryType.ASSICURAZIONE));
            } else {
                //Catching exception description
                if (errorDescription == null || errorDescription.trim().equals("")) {
                    // A null or whitespace-only description is replaced before truncation, so
                    // error_description is never null.
                    errorDescription = DEFAULT_ERROR_DESCRIPTION;
                }

                //Error case
                bundle.put("currency", Currency.getInstance(currencyCode).getCurrencyCode());
                bundle.put("item_category", null);
                bundle.put("item_name", null);
                bundle.put("error_description", truncateDescription(errorDescription));
            }

            //Send bundle
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_ANCILLARY_PAYMENT.getLabel(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackFlightStatus(Context context, String route, String layoverList) {

        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("route", truncateDescription(route));
            value.put("reached_by", truncateDescription(layoverList));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_FLIGHT_STATUS.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackTimetable(Context context, String route) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("route", truncateDescription(route));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_TIMETABLE.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackMilleMigliaLogin(Context context, String loginType, String succes, String error) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("login_type", loginType);
            // The outcome text is truncated here as well, unlike trackMilleMigliaRedeem, which
            // sends it as given.
            value.put("succes", truncateDescription(succes));
            value.put("error", truncateDescription(error));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_MILLEMIGLIA_LOGIN.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackMilleMigliaRedeem(Context context, String succes, String error) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("succes", succes);
            value.put("error", truncateDescription(error));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_MILLEMIGLIA_REDEEM.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackTouchId(Context context, String filled, String saved, String settings) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            String description = null;
            String key = null;

            // Only one key is sent, checked in the order filled, saved, settings. If all three are
            // null, a null key with a null value is put; HashMap allows both.
            if(filled != null) {
                key = "filled";
                description = filled;
            }
            else if(saved != null) {
                key = "saved";
                description = saved;
            }
            else if(settings != null) {
                key = "settings";
                description = settings;
            }

            value.put(key, truncateDescription(description));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_TOUCHID.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks different errors based on the position in flow on which they occurred
     * @param context Current app context
     * @param screenName Screen name, will be used as the event extra key
     * @param errorDescription Error description, will be used as the event extra value
     */
    public void trackBookingError(Context context, String screenName, String errorDescription) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            // The screen name is used as the key, so a null screen name gives a null key. Each
            // call sends a single pair.
            value.put(screenName, truncateDescription(errorDescription));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_ERROR_BOOKING.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks timetable errors
     * @param context Current app context
     * @param errorDescription Error description, will be used as the event extra value
     */
    public void trackTimetableError(Context context, String errorDescription) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("timetable_error_info_voli", truncateDescription(errorDescription));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_ERROR_TIMETABLE.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Tracks the special offers list event
    public void trackSpecialOffersList(Context context, String apello) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("Departure", truncateDescription(apello));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_SPECIAL_OFFERS_LIST.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tracks the special offer detail event
    public void trackSpecialOffersDetail(Context context, String arello, String adestination, String details) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            // Only the destination is truncated. A null origin becomes the text "null" through
            // concatenation. "FCO" and "JFK" give "FCO-JFK".
            value.put("route", arello + "-" + truncateDescription(adestination));
            value.put("access_from", truncateDescription(details));

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_SPECIAL_OFFERS_DETAIL.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains the caller's map: every entry is removed as it is copied, so "events" is empty
     * afterwards even if sending then fails. An unmodifiable map throws on the first remove, and a
     * null map throws at once; either way nothing is sent.
     */
    public void trackClusterEvents(Context context, Map<String, String> events) {

        //Check into the events map
        HashMap<String, Object> map = new HashMap<>();

        try {
            // Iterating into the map "events" to build a new one.
            for (Iterator<Map.Entry<String, String>> iterator = events.entrySet().iterator();
                 iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                String ga = entry.getKey();
                String value = entry.getValue();
                // Removing through the iterator is what allows changing the map during the loop;
                // calling events.remove here would throw ConcurrentModificationException.
                iterator.remove(); // empties the source map while copying
                map.put(ga, value);
            }

            //Composing value to send.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_SEND_CLUSTER_EVENTS.getLabel(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tracks that user has enabled the Intro video.
    public void trackUserIntroEnabled (Context context) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("video_enabled", "enabled");

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_USER_INTRO_ENABLED.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tracks that user has disabled the Intro video.
    public void trackUserIntroDisabled (Context context) {
        try {
            //Composing value to send.
            HashMap<String, Object> value = new HashMap<>();
            value.put("video_disabled", "Disabled");

            //Sending the event.
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_USER_INTRO_DISABLED.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks My Flight info add event.
     * @param context Current application running context.
     * @param flightRoute Added flight route.
     * @param passengers The number of passengers.
     */
    public void trackAddMyFlight(Context context, String flightRoute, String passengers) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // This sends "si" with the same event label as trackAddMyFlightResult. The two are
            // told apart only by their keys.
            map.put(FLIGHT_ADDED, "si");
            map.put(FLIGHT_ROUTE, flightRoute);
            map.put(NUMBER_OF_PASSENGERS, passengers);
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_MANAGED_ADD_MY_FLIGHT.getLabel(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a user probe error
     * @param context Current application running context.
     * @param screenName Screen name, will be used as the event extra key
     * @param errorDescription Error description, will be used as the event extra value
     */
    public void trackUserProbeError(Context context, String screenName, String errorDescription) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // Same key rule as trackBookingError: the screen name is the key, and a null one is
            // put as a null key.
            map.put(screenName, truncateDescription(errorDescription));
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_USER_PROBE_ERROR.getLabel(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the result of adding a flight to My Flight
     * @param context Current app context
     * @param error Whether an error occurred
     * @param infoError Error description
     */
    public void trackAddMyFlightResult(Context context, boolean error, String infoError) {
        try {
            HashMap<String, Object> value = new HashMap<>();
            // The error flag is sent as "si" or "no", not as a Boolean. A null infoError is sent
            // as null.
            value.put(ERROR, error ? "si" : "no");
            value.put(INFO_ERROR_MESSAGE, truncateDescription(infoError));
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_MANAGED_ADD_MY_FLIGHT.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a fingerprint error
     * @param context Current app context
     * @param infoError Error description
     */
    public void trackFingerprintError(Context context, String infoError) {
        try {
            HashMap<String, Object> value = new HashMap<>();
            value.put(FINGERPRINT_INFO_ERROR, truncateDescription(infoError));
            AnalyticsManager.getInstance().trackAction(context, TrackingEvent.ACTION_BOOKING_MANAGED_FINGERPRINT_ERROR.getLabel(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
