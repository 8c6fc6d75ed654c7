// Stand-in for the airline backend: flight status and timetable, special offers, my flights and
// the MilleMiglia calls (login, miles claim, loyalty card), all XML.
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.Data.Leg;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers timetable, flight-status, special-offer, my-flights and MilleMiglia requests with XML
 * built from Data: each handler reads Call parameters, returns c.xmlError with a code and an
 * Italian message at the first failed check, and otherwise hands nested maps to c.xml. Delays,
 * fares and offer prices come from Data.mix over flight number and date, so they stay the same
 * between calls, while the flight status and which bookings count as flown depend on the current
 * clock. A login stores the member through c.logIn, and myFlights and miles read it back with
 * c.member(). A miles claim writes the new totals, the ticket in "claimed" and "lastResult" into
 * the member node, so a second claim for the same ticket gets MR05.
 */
final class Info {

    private Info() { }

    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");

    static Map<String, Object> place(Call c, String code) {
        JsonNode a = c.data.airport(code);
        return map("code", code, "city", a.path("city").asText(), "cityCode", a.path("cityCode").asText());
    }

    // ----- FlightStatus/FlightList, FlightStatus/FlightDetail (read by the DOM binder)

    static Reply timetable(Call c) {
        String from = c.param("fromAirportIataCode").toUpperCase(), to = c.param("toAirportIataCode").toUpperCase();
        LocalDate date = Data.parseDate(c.param("flightDateForOrariToShorDateTime"));
        if (c.data.airport(from).isMissingNode() || c.data.airport(to).isMissingNode() || from.equals(to))
            return c.xmlError("TT01", "Aeroporti non validi");
        if (date == null || !c.data.inRange(date)) return c.xmlError("TT02", "Data non valida");
        int[] span = hours(c.param("timeSpan"));
        List<Object> direct = new ArrayList<>(), transit = new ArrayList<>();
        for (List<Leg> option : c.data.options(from, to, date)) {
            int hour = option.get(0).dep().getHour();
            if (hour < span[0] || hour >= span[1]) continue;
            List<Object> rows = new ArrayList<>();
            for (Leg leg : option)
                rows.add(map("departure", map("time", Data.hhmm(leg.dep()), "code", leg.from()), "arrival", map("time", Data.hhmm(leg.arr()), "code", leg.to()),
                        "flightcode", leg.number(), "availability", leg.route().path("days").asText(), "navigable", "true"));
            (option.size() == 1 ? direct : transit).add(map("*flight", rows));
        }
        if (direct.isEmpty() && transit.isEmpty()) return c.xmlError("TT03", "Nessun volo nella fascia oraria indicata");
        return c.xml(map("flightstatus", map("head", map("flightdate", date.toString(), "departure", place(c, from), "arrival", place(c, to)),
                "directflights", direct.isEmpty() ? null : map("*flightlist", direct),
                "transictflights", transit.isEmpty() ? null : map("*flightlist", transit))));
    }

    /** The hours a time span covers, e.g. "6-12", "06:00-12:00" or "13.00 - 18.59"; the whole day otherwise. */
    private static int[] hours(String span) {
        String[] parts = span.split("\\D+");
        List<Integer> numbers = new ArrayList<>();
        for (String p : parts) if (!p.isEmpty() && numbers.size() < 4) numbers.add(Integer.parseInt(p));
        // "06:00-12:00", or the app's "00.00 - 12.59": an end at minute 59 covers its hour
        if (numbers.size() == 4) return new int[] {numbers.get(0), numbers.get(2) == 0 ? 24 : numbers.get(2) + (numbers.get(3) > 0 ? 1 : 0)};
        if (numbers.size() == 2 && numbers.get(0) < numbers.get(1) && numbers.get(1) <= 24) return new int[] {numbers.get(0), numbers.get(1)};
        return new int[] {0, 24};
    }

    /** Status computed from the schedule, the clock and a steady per-flight delay. */
    static Reply status(Call c) {
        String number = c.param("flightNumber");
        if (number.matches("\\d+")) number = (c.param("brand").isEmpty() ? "AZ" : c.param("brand")) + number;
        LocalDate date = Data.parseDate(c.param("flightDateForStatoVoliToShortDateTime"));
        Leg leg = date == null ? null : c.data.flight(number, date);
        if (leg == null) return c.xmlError("ST01", "Volo non trovato");
        if (!c.data.operates(leg)) return c.xmlError("ST02", "Il volo non opera nella data indicata");
        int delay = Data.mix(leg.number() + date) % 4 * 10;
        LocalDateTime now = LocalDateTime.now(), dep = leg.dep().plusMinutes(delay), landing = dep.plusMinutes(leg.minutes());
        String status, code;
        if (now.isBefore(dep.minusMinutes(40))) {
            status = delay > 0 ? "In ritardo" : "In orario";
            code = delay > 0 ? "DELAYED" : "SCHEDULED";
        } else if (now.isBefore(dep)) {
            status = "Imbarco";
            code = "BOARDING";
        } else if (now.isBefore(landing)) {
            status = "In volo";
            code = "DEPARTED";
        } else {
            status = "Atterrato";
            code = "LANDED";
        }
        long flown = now.isBefore(dep) ? 0 : now.isBefore(landing) ? java.time.Duration.between(dep, now).toMinutes() : leg.minutes();
        return c.xml(map("flightstatusdetail", map(
                "head", map("flightdate", date.toString(), "departure", place(c, leg.from()), "arrival", place(c, leg.to()),
                        "vector", leg.number(), "status", status, "flightstatus", code),
                "details", map("from", map("scheduleddate", Data.hhmm(leg.dep()), "effectivedate", Data.hhmm(leg.dep().plusMinutes(delay))),
                        "to", map("scheduleddate", Data.hhmm(leg.arr()), "effectivedate", Data.hhmm(leg.arr().plusMinutes(delay))),
                        "milesfromstart", String.valueOf(leg.route().path("miles").asInt() * flown / leg.minutes()),
                        "flightdurationtime", Data.duration(leg.minutes()), "aeromobiletype", c.data.aircraft(leg).path("name").asText(),
                        "flightduration", String.valueOf(leg.minutes())))));
    }

    // ----- SpecialOffers/Search, SpecialOffers/OfferDetail

    static Reply offers(Call c) {
        Set<String> froms = new LinkedHashSet<>();
        for (JsonNode o : c.data.root.path("offers")) froms.add(o.path("from").asText());
        String city = c.param("cityCode").toUpperCase();
        if (!froms.contains(city)) city = nearest(c, froms);
        List<Object> cities = new ArrayList<>(), domestic = new ArrayList<>(), international = new ArrayList<>();
        for (String code : froms) cities.add(map("code", code, "description", Booking.city(c, code) + " " + c.data.airport(code).path("name").asText()));
        int max = c.param("maxCount").matches("\\d+") ? Integer.parseInt(c.param("maxCount")) : Integer.MAX_VALUE;
        for (JsonNode o : c.data.root.path("offers")) {
            if (!o.path("from").asText().equals(city)) continue;
            List<int[]> prices = bestPrices(c, o);
            if (prices.isEmpty()) continue;
            boolean home = !c.data.abroad(city, o.path("to").asText());
            List<Object> list = home ? domestic : international;
            if (list.size() < max)
                list.add(map("offerAction", o.has("modal") ? map("type", "modal", "content", o.path("modal").asText())
                        : map("type", "internal", "content", "SpecialOffers/OfferDetail/?id=" + o.path("id").asText()),
                        "id", o.path("id").asText(), "bestPrice", String.valueOf(best(prices)),
                        "departure", place(c, city), "arrival", place(c, o.path("to").asText())));
        }
        return c.xml(map("cities", cities, "domesticoffers", domestic, "internationalOffers", international,
                "selectedcity", map("city", map("code", city, "description", Booking.city(c, city))),
                "specialoffersconditionsurl", c.data.root.path("offerConditionsUrl").asText(),
                "myFlightsPlaceholderText", "Aggiungi un volo per seguirlo qui"));
    }

    /** The offer city nearest to Latitude/Longitude, or the first one. */
    private static String nearest(Call c, Set<String> codes) {
        String best = codes.iterator().next();
        try {
            double lat = Double.parseDouble(c.param("Latitude")), lon = Double.parseDouble(c.param("Longitude")), min = Double.MAX_VALUE;
            for (String code : codes) {
                JsonNode a = c.data.airport(code);
                double d = Math.pow(a.path("lat").asDouble() - lat, 2) + Math.pow(a.path("lon").asDouble() - lon, 2);
                if (d < min) {
                    min = d;
                    best = code;
                }
            }
        } catch (NumberFormatException ignored) {
            // no position: the first city
        }
        return best;
    }

    /** Each day ahead with nonstop flights: {days from today, cheapest fare with the offer's discount}. */
    private static List<int[]> bestPrices(Call c, JsonNode offer) {
        List<int[]> prices = new ArrayList<>();
        JsonNode cheapest = c.data.root.path("brands").path(0);
        for (int day = 1; day <= c.data.root.path("offerDays").asInt(60); day++) {
            double min = Double.MAX_VALUE;
            for (Leg leg : c.data.direct(offer.path("from").asText(), offer.path("to").asText(), c.data.today.plusDays(day)))
                min = Math.min(min, c.data.fare(List.of(leg), cheapest, false));
            if (min < Double.MAX_VALUE) prices.add(new int[] {day, (int) Math.round(min * offer.path("discount").asDouble(1))});
        }
        return prices;
    }

    private static int best(List<int[]> prices) {
        int best = Integer.MAX_VALUE;
        for (int[] p : prices) best = Math.min(best, p[1]);
        return best;
    }

    static Reply offerDetail(Call c) {
        JsonNode o = c.data.find("offers", "id", c.param("id"));
        List<int[]> prices = o.isMissingNode() ? List.of() : bestPrices(c, o);
        if (prices.isEmpty()) return c.xmlError("SO01", "Offerta non disponibile");
        int best = best(prices);
        List<Object> list = new ArrayList<>();
        for (int[] p : prices)
            list.add(map("date", c.data.today.plusDays(p[0]).toString(), "price", String.valueOf(p[1]),
                    "type", String.valueOf(p[1] == best ? 2 : p[1] <= best * 1.15 ? 1 : 0)));
        return c.xml(map("offer", map("departure", place(c, o.path("from").asText()), "arrival", place(c, o.path("to").asText()),
                "bestPrice", String.valueOf(best), "bestPrices", list)));
    }

    // ----- MyFlights/Search

    static Reply myFlights(Call c) {
        boolean manual = "true".equalsIgnoreCase(c.param("manualadd"));
        List<Object> itineraries = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; c.params.containsKey("flight[" + i + "].reservationcode"); i++) {
            String p = "flight[" + i + "].", code = c.param(p + "reservationcode").toUpperCase();
            ObjectNode b = c.data.booking(code);
            if (b != null && passenger(b, c.param(p + "firstname"), c.param(p + "lastname")) != null) {
                if (seen.add(code)) itineraries.add(itinerary(c, b, false));
            } else if (manual) return c.xmlError("MF01", "Prenotazione " + code + " non trovata per il passeggero indicato");
        }
        JsonNode m = c.member();
        if (m != null) for (JsonNode b : c.data.bookings)
            for (JsonNode p : b.path("passengers"))
                if (p.path("ff").asText().equals(m.path("code").asText()) && seen.add(b.path("pnr").asText())) itineraries.add(itinerary(c, b, true));
        if (itineraries.isEmpty()) return c.xmlError("MF02", "Nessun volo trovato");
        return c.xml(map("root", map("itineraries", itineraries)));
    }

    static JsonNode passenger(JsonNode booking, String first, String last) {
        for (JsonNode p : booking.path("passengers"))
            if (p.path("firstName").asText().equalsIgnoreCase(first.trim()) && p.path("lastName").asText().equalsIgnoreCase(last.trim())) return p;
        return null;
    }

    /** A booking as my-flights and the purchase summary show it (searchMyFlight.Itinerary). */
    static Map<String, Object> itinerary(Call c, JsonNode booking, boolean frequentFlyer) {
        String pnr = booking.path("pnr").asText();
        List<Object> passengers = new ArrayList<>();
        for (JsonNode p : booking.path("passengers"))
            passengers.add(map("firstname", p.path("firstName").asText(), "lastname", p.path("lastName").asText()));
        List<Leg> legs = c.data.segments(booking);
        List<Object> routes = new ArrayList<>();
        for (String dir : new String[] {"O", "R"}) {
            List<Object> flights = new ArrayList<>();
            Leg first = null, last = null;
            for (int i = 0; i < legs.size(); i++) {
                if (!Data.direction(booking, i).equals(dir)) continue;
                Leg leg = legs.get(i);
                if (first == null) first = leg;
                last = leg;
                flights.add(map("code", leg.number(), "travelday", Data.travelDay(leg.dep(), leg.arr()),
                        "origin", node(c, leg.from(), leg.dep()), "destination", node(c, leg.to(), leg.arr()),
                        "flightStatusWindow", map("open", leg.dep().minusHours(24).format(MINUTES), "closed", leg.arr().plusHours(1).format(MINUTES), "enabled", "true"),
                        "flightduration", Data.duration(leg.minutes())));
            }
            if (first == null) continue;
            routes.add(map("type", dir.equals("R") ? "Return" : "Outbound", "pnr", pnr, "status", "CONFIRMED",
                    "traveldayroute", Data.travelDay(first.dep(), last.arr()), "isfrequentflyer", frequentFlyer, "passengers", passengers,
                    "checkinWindow", map("open", first.dep().minusHours(48).format(MINUTES), "closed", first.dep().minusMinutes(50).format(MINUTES), "enabled", "true"),
                    "flights", flights));
        }
        // The app keeps a booking on OK and drops it as flown on EXPIRED.
        String status = legs.stream().anyMatch(l -> l.arr().isAfter(LocalDateTime.now())) ? "OK" : "EXPIRED";
        return map("pnr", pnr, "status", status, "isfrequentflyer", frequentFlyer, "passengers", passengers, "routes", routes);
    }

    private static Map<String, Object> node(Call c, String code, LocalDateTime time) {
        JsonNode a = c.data.airport(code);
        return map("airportCode", code, "cityName", a.path("city").asText(), "countryCode", a.path("countryCode").asText(), "time", time.format(MINUTES));
    }

    // ----- MilleMiglia/LoginSA, MilleMiglia/MilesRequest, WebCheckIn/_LoyaltyGoogleToken

    /** The member a Code and Pin name: a MilleMiglia code with its PIN or a username with its password, or null. */
    private static JsonNode credentials(Call c) {
        boolean code = c.param("Code").matches("\\d+");
        JsonNode m = code ? c.data.member(c.param("Code")) : c.data.find("members", "username", c.param("Code"));
        return m.isMissingNode() || !m.path(code ? "pin" : "password").asText().equals(c.param("Pin")) ? null : m;
    }

    static Reply login(Call c) {
        if (c.param("Code").isEmpty() || c.param("Pin").isEmpty()) return c.xmlError("LG01", "Inserire codice MilleMiglia e PIN");
        JsonNode m = credentials(c);
        if (m == null) return c.xmlError("LG02", "Codice MilleMiglia o PIN errato");
        c.logIn(m.path("code").asText());
        return c.xml(map("customer", map("userfirstname", m.path("firstName").asText(), "userlastname", m.path("lastName").asText(),
                "club", m.path("club").asText(), "remainingtotal", m.path("miles").asText(), "earnedtotalqualified", m.path("qualifyingMiles").asText(),
                "qualifyingflights", m.path("qualifyingFlights").asText(), "spenttotal", m.path("spentMiles").asText(),
                "expirationdate", c.data.today.plusDays(m.path("validDays").asInt()).format(Data.DMY) + " 00:00:00",
                "email", m.path("email").asText(), "gender", m.path("gender").asText())));
    }

    /** GET: ticket prefixes and the last claim's outcome. POST: claims the miles of a flown ticket. */
    static Reply miles(Call c) {
        JsonNode m = c.member();
        if (!"POST".equals(c.method))
            return c.xml(map("milesrequest", map("prefixes", Booking.list(c, "ticketPrefixes"),
                    "lastoperationresult", m == null ? "" : m.path("lastResult").asText(""))));
        if (m == null) {
            c.setCookie(BackendServer.AUTH, "");
            c.setCookie(BackendServer.AUTH_EXT, "");
            return c.xmlError("10046", "Sessione scaduta: accedere di nuovo");
        }
        String prefix = c.param("TicketPrefix"), number = c.param("TicketNumber");
        if (!Booking.listed(c.data.root.path("ticketPrefixes"), prefix)) return c.xmlError("MR01", "Prefisso del biglietto non valido");
        if (!number.matches("\\d{10}")) return c.xmlError("MR02", "Il numero del biglietto deve avere 10 cifre");
        JsonNode booking = null, pax = null;
        for (JsonNode b : c.data.bookings)
            for (JsonNode p : b.path("passengers"))
                if (p.path("ticket").asText().equals(prefix + number)) {
                    booking = b;
                    pax = p;
                }
        if (pax == null) return c.xmlError("MR03", "Biglietto non trovato");
        if (passenger(booking, m.path("firstName").asText(), m.path("lastName").asText()) != pax)
            return c.xmlError("MR04", "Il biglietto non è intestato al socio");
        ObjectNode member = (ObjectNode) m;
        for (JsonNode t : member.path("claimed"))
            if (t.asText().equals(prefix + number)) return c.xmlError("MR05", "Miglia già accreditate per questo biglietto");
        int miles = 0, flights = 0;
        for (Leg leg : c.data.segments(booking))
            if (leg.arr().isBefore(LocalDateTime.now())) {
                miles += leg.route().path("miles").asInt();
                flights++;
            }
        if (flights == 0) return c.xmlError("MR06", "Il volo non è ancora stato effettuato");
        member.put("miles", m.path("miles").asInt() + miles).put("qualifyingMiles", m.path("qualifyingMiles").asInt() + miles)
                .put("qualifyingFlights", m.path("qualifyingFlights").asInt() + flights).withArray("claimed").add(prefix + number);
        String result = "Accreditate " + miles + " miglia per il biglietto " + prefix + "-" + number;
        member.put("lastResult", result);
        return c.xml(map("milesrequest", map("lastoperationresult", result)));
    }

    /** The member card for the wallet: an object id and a token carrying the card's data. */
    static Reply loyaltyCard(Call c) {
        JsonNode m = credentials(c);
        if (m == null) return c.xmlError("LG02", "Codice MilleMiglia o PIN errato");
        String card = m.path("code").asText() + "|" + m.path("firstName").asText() + " " + m.path("lastName").asText() + "|"
                + m.path("club").asText() + "|" + m.path("miles").asText() + "|" + LocalDate.now();
        return c.xml(map("idFlightObject", "loyalty." + m.path("code").asText(),
                "token", Base64.getUrlEncoder().withoutPadding().encodeToString(card.getBytes(StandardCharsets.UTF_8))));
    }
}
