// Stand-in for the airline backend: the booking calls (XML), from flight search and fares through
// passengers and e-coupon to payment with 3-D Secure, plus airports, calendar, continuity and ping.
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.Data.Leg;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Answers the booking calls from the Trip kept in the caller's session, building each XML reply
 * from nested maps. Booking/Search validates the request and stores a new Trip, and Flight/Select
 * rebuilds the chosen option from its solution id (for a round trip it first returns the return
 * flights). Passengers/InfoPassenger checks and keeps the passenger forms, and the e-coupon call
 * sets a discount percent. Payment/Init either issues the booking at once or stores a pending
 * reference and returns a 3-D Secure page, which Payment/RedirectPayment completes. Issuing adds a
 * booking with a fresh PNR to data.bookings and clears the trip; a call without the state it needs
 * gets xmlExpired.
 */
final class Booking {

    private Booking() { }

    /** The booking in progress in one session. */
    static final class Trip {
        String from, to, type;
        LocalDate out, back;
        int adults, youths, children, infants;
        boolean continuity;
        /** Territorial continuity answer: "" until asked, then "true" (resident fares) or "false". */
        String accepted = "";
        Choice outbound, inbound;
        List<Map<String, String>> passengers;
        String email = "";
        int couponPercent;
        /** The 3-D Secure payment waiting for Payment/RedirectPayment, and its payment type. */
        String pending, method;

        boolean roundTrip() { return "Return".equalsIgnoreCase(type); }
        int travellers() { return adults + youths + children + infants; }
        boolean resident() { return "true".equals(accepted); }

        /** What all passengers pay for the chosen flights, before any e-coupon. */
        double gross(Data data) {
            double sum = 0;
            for (Choice c : new Choice[] {outbound, inbound})
                if (c != null) sum += c.fare * weight(data);
            return Math.round(sum * 100) / 100.0;
        }

        double weight(Data data) {
            JsonNode f = data.root.path("passengerFactors");
            return adults + youths * f.path("Youth").asDouble(1) + children * f.path("Child").asDouble(1) + infants * f.path("Infant").asDouble(1);
        }

        double total(Data data) {
            double gross = gross(data);
            return Math.round((gross - gross * couponPercent / 100.0) * 100) / 100.0;
        }
    }

    /** A chosen flight option in a brand; fare is one adult's. */
    record Choice(List<Leg> legs, JsonNode brand, double fare) {
        Leg first() { return legs.get(0); }
        Leg last() { return legs.get(legs.size() - 1); }
    }

    // ----- Ping, AirportSearch/AirportsList, Booking/getCalendar

    static Reply ping(Call c) {
        return c.xml(map("ping", map("status", "OK", "serverTime", Data.iso(LocalDateTime.now()))));
    }

    static Reply airports(Call c) {
        List<Object> airports = new ArrayList<>();
        for (JsonNode a : c.data.root.path("airports"))
            airports.add(map("code", a.path("code").asText(), "name", a.path("name").asText(), "city", a.path("city").asText(),
                    "country", a.path("country").asText(), "flighttype", a.path("flighttype").asText()));
        String hash = Integer.toHexString(airports.toString().hashCode());
        boolean changed = !hash.equalsIgnoreCase(c.param("hash"));
        return c.xml(map("airportlist", map("airports", changed ? airports : null, "hash", hash, "changed", String.valueOf(changed))));
    }

    /** Weekdays on which the route flies, both ways. */
    static Reply calendar(Call c) {
        String from = first(c, "Origin", "iataOrigine", "from").toUpperCase(Locale.ROOT);
        String to = first(c, "Destination", "iataDestinazione", "to").toUpperCase(Locale.ROOT);
        if (c.data.airport(from).isMissingNode() || c.data.airport(to).isMissingNode())
            return c.xmlError("CA01", "Aeroporto non valido");
        return c.xml(map("root", map("availability", weekdays(c.data, from, to), "availabilityRTN", weekdays(c.data, to, from))));
    }

    private static Map<String, Object> weekdays(Data data, String from, String to) {
        Map<String, Object> m = map("iataOrigine", from, "iataDestinazione", to);
        String[] names = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
        for (int day = 0; day < 7; day++) {
            boolean flies = false;
            for (int i = 0; i < 7 && !flies; i++) {
                LocalDate d = data.today.plusDays(i);
                flies = d.getDayOfWeek().getValue() % 7 == day && !data.direct(from, to, d).isEmpty();
            }
            m.put(names[day] + "Summer", String.valueOf(flies));
        }
        m.put("startSummer", data.today.format(Data.DMY));
        m.put("endSummer", data.today.plusDays(data.root.path("scheduleDays").asInt()).format(Data.DMY));
        return m;
    }

    private static String first(Call c, String... names) {
        for (String n : names) if (!c.param(n).isEmpty()) return c.param(n);
        return "";
    }

    // ----- Booking/Search, Booking/TerritorialContinuityCheck, Flight/Select

    static Reply search(Call c) {
        Trip t = new Trip();
        t.from = c.param("Origin").toUpperCase(Locale.ROOT);
        t.to = c.param("Destination").toUpperCase(Locale.ROOT);
        t.type = c.param("Type");
        t.out = Data.parseDate(c.param("DepartureDate"));
        t.back = t.roundTrip() ? Data.parseDate(c.param("ReturnDate")) : null;
        t.adults = count(c.param("AdultPassengerNumber"));
        t.youths = count(c.param("YouthPassengerNumber"));
        t.children = count(c.param("ChildPassengerNumber"));
        t.infants = count(c.param("InfantPassengerNumber"));
        String problem = check(c.data, t);
        if (problem != null) return c.xmlError("BK01", problem);
        for (Leg leg : c.data.direct(t.from, t.to, t.out)) t.continuity |= leg.route().path("continuity").asBoolean();
        c.session.trip = t;
        if (t.continuity) // the app asks the traveller, then sends Booking/TerritorialContinuityCheck
            return c.xml(map("root", map("continuitaterritoriale", "true", "nuovacontinuitaterritoriale", map("buttonlist", List.of(
                    map("descrizione", "Sono residente", "valore", "true", "continuita", "true"),
                    map("descrizione", "Non sono residente", "valore", "false", "continuita", "false"))))));
        return c.xml(map("root", flights(c, t, true)));
    }

    private static int count(String s) {
        try {
            return s.isEmpty() ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String check(Data data, Trip t) {
        if (data.airport(t.from).isMissingNode()) return "Aeroporto di partenza non valido";
        if (data.airport(t.to).isMissingNode()) return "Aeroporto di arrivo non valido";
        if (t.from.equals(t.to)) return "Partenza e arrivo coincidono";
        LocalDate last = data.today.plusDays(data.root.path("scheduleDays").asInt());
        if (t.out == null || t.out.isBefore(data.today) || t.out.isAfter(last)) return "Data di partenza non valida";
        if (t.roundTrip() && (t.back == null || t.back.isBefore(t.out) || t.back.isAfter(last))) return "Data di ritorno non valida";
        if (t.adults < 0 || t.youths < 0 || t.children < 0 || t.infants < 0 || t.adults + t.youths < 1) return "Indicare almeno un adulto";
        if (t.infants > t.adults + t.youths) return "Ogni neonato deve viaggiare con un adulto";
        if (t.adults + t.youths + t.children > 9) return "Massimo 9 passeggeri per prenotazione";
        return null;
    }

    static Reply continuity(Call c) {
        Trip t = c.session.trip;
        if (t == null) return c.xmlExpired();
        t.accepted = "true".equalsIgnoreCase(c.param("accepted")) ? "true" : "false";
        return c.xml(map("root", flights(c, t, t.outbound == null || !t.roundTrip())));
    }

    static Reply select(Call c) {
        Trip t = c.session.trip;
        if (t == null) return c.xmlExpired();
        boolean inbound = "R".equalsIgnoreCase(c.param("TypeRouteApp"));
        if (inbound && t.outbound == null) return c.xmlExpired();
        Choice choice = choice(c, t, c.param("SelectedSolutionId").split("\\|"), inbound);
        if (choice == null) return c.xmlError("SL01", "Soluzione di viaggio non disponibile");
        if (inbound) t.inbound = choice;
        else {
            t.outbound = choice;
            t.inbound = null;
            if (t.roundTrip()) return c.xml(map("root", flights(c, t, false)));
        }
        return c.xml(selectVolo(c, t));
    }

    /** Rebuilds the option a selectedSolutionId names ("A|date|AZ1-AZ2|BRAND"), checking it against the search. */
    private static Choice choice(Call c, Trip t, String[] id, boolean inbound) {
        if (id.length < 4 || !id[0].equals(inbound ? "R" : "A")) return null;
        LocalDate date = Data.parseDate(id[1]);
        if (date == null || !date.equals(inbound ? t.back : t.out)) return null;
        List<Leg> legs = new ArrayList<>();
        for (String number : id[2].split("-")) {
            Leg leg = c.data.flight(number, legs.isEmpty() ? date : legs.get(legs.size() - 1).arr().toLocalDate());
            if (leg == null || !c.data.operates(leg)) return null;
            legs.add(leg);
        }
        JsonNode brand = c.data.brand(id[3]);
        String from = inbound ? t.to : t.from, to = inbound ? t.from : t.to;
        if (brand.isMissingNode() || !legs.get(0).from().equals(from) || !legs.get(legs.size() - 1).to().equals(to)) return null;
        for (Leg leg : legs) if (c.data.seatsLeft(leg, brand) < t.adults + t.youths + t.children) return null;
        return new Choice(legs, brand, c.data.fare(legs, brand, t.resident()));
    }

    /** The flight list (CercaVoliBO root) for the outbound or the return date. */
    private static Map<String, Object> flights(Call c, Trip t, boolean outbound) {
        String from = outbound ? t.from : t.to, to = outbound ? t.to : t.from;
        LocalDate date = outbound ? t.out : t.back;
        List<Object> direct = new ArrayList<>(), stops = new ArrayList<>();
        for (List<Leg> option : c.data.options(from, to, date)) {
            if (!outbound && !option.get(0).dep().isAfter(t.outbound.last().arr().plusMinutes(60))) continue;
            (option.size() == 1 ? direct : stops).add(volo(c, t, option, outbound ? "A" : "R"));
        }
        boolean international = c.data.abroad(from, to);
        Map<String, Object> root = map("volidiretti", direct, "voliscali", stops,
                "ribbonData", map("outboundTab", ribbon(c, t, from, to, date)), "youthfaresnotfound", "false", "area", international ? "INTZ" : "DOM");
        // the route searched (its outbound: the date the flight header shows, the currency every row shows), or the outbound chosen
        // and the return searched (its date the return flight's header shows)
        Map<String, Object> selection = outbound ? map("andata", map("currency", c.data.currency(), "departureDate", t.out.toString(), "departure", map("code", t.from, "city", city(c, t.from)),
                "arrival", map("code", t.to, "city", city(c, t.to)))) : selezione(c, t);
        if (!outbound) selection.putIfAbsent("ritorno", map("currency", c.data.currency(), "departureDate", t.back.toString(), "departure", map("code", t.to, "city", city(c, t.to)),
                "arrival", map("code", t.from, "city", city(c, t.from))));
        root.put("selezione", selection);
        if (!outbound) {
            Leg f = t.outbound.first(), l = t.outbound.last();
            root.put("summary", map("dataPartenza", f.date().format(Data.DMY), "dataAndata", Data.iso(f.dep()), "oraPartenza", Data.hhmm(f.dep()),
                    "codiceIATAPartenza", f.from(), "cittaPartenza", city(c, f.from()), "oraArrivo", Data.hhmm(l.arr()), "codiceIATAArrivo", l.to(),
                    "cittaArrivo", city(c, l.to()), "price", Data.money(t.outbound.fare), "numeroVolo", numbers(t.outbound.legs),
                    "passengers", map("numAdult", String.valueOf(t.adults + t.youths), "numChild", String.valueOf(t.children), "numInfant", String.valueOf(t.infants)),
                    "traveldayandata", Data.travelDay(f.dep(), l.arr())));
        }
        return root;
    }

    /** Cheapest fare of the three days either side, for the date ribbon. */
    private static List<Object> ribbon(Call c, Trip t, String from, String to, LocalDate date) {
        List<Object> tabs = new ArrayList<>();
        JsonNode cheapest = c.data.root.path("brands").path(0);
        for (int i = -3; i <= 3; i++) {
            LocalDate d = date.plusDays(i);
            if (d.isBefore(c.data.today)) continue;
            double min = Double.MAX_VALUE;
            for (List<Leg> option : c.data.options(from, to, d)) min = Math.min(min, c.data.fare(option, cheapest, t.resident()));
            tabs.add(map("tabDate", d + "T00:00:00", "price", min == Double.MAX_VALUE ? "" : Data.money(min),
                    "currency", c.data.currency(), "selected", String.valueOf(i == 0)));
        }
        return tabs;
    }

    private static Map<String, Object> volo(Call c, Trip t, List<Leg> option, String dir) {
        Leg first = option.get(0), last = option.get(option.size() - 1);
        List<Object> brands = new ArrayList<>();
        double min = Double.MAX_VALUE;
        for (JsonNode brand : c.data.root.path("brands")) {
            double fare = c.data.fare(option, brand, t.resident());
            min = Math.min(min, fare);
            brands.add(brand(c, t, option, brand, fare, dir));
        }
        Map<String, Object> volo = map("partenza", map("oraPartenza", Data.hhmm(first.dep()), "codeIATA", first.from(), "citta", city(c, first.from()),
                        "aereoporto", c.data.airport(first.from()).path("name").asText()),
                "arrivo", map("oraArrivo", Data.hhmm(last.arr()), "codeIATA", last.to(), "citta", city(c, last.to()),
                        "aereoporto", c.data.airport(last.to()).path("name").asText()),
                "prezzo", Data.money(min), "travelday", Data.travelDay(first.dep(), last.arr()), "voliOperati", "Quanevo",
                "additionalInfo", "", "covidFree", "false", "tariffe", brands);
        if (option.size() > 1) {
            List<Object> stops = new ArrayList<>();
            for (Leg leg : option)
                stops.add(map("partenza", map("oraPartenza", Data.hhmm(leg.dep()), "codeIATA", leg.from(), "citta", city(c, leg.from()),
                                "aereoporto", c.data.airport(leg.from()).path("name").asText()),
                        "arrivo", map("oraArrivo", Data.hhmm(leg.arr()), "codeIATA", leg.to(), "citta", city(c, leg.to()),
                                "aereoporto", c.data.airport(leg.to()).path("name").asText()),
                        "durata", Data.duration(leg.minutes()), "operatoDa", "Quanevo", "additionalInfo", "",
                        "traveldayScalo", Data.travelDay(leg.dep(), leg.arr()), "covidFree", "false"));
            volo.put("scali", stops);
        }
        return volo;
    }

    private static Map<String, Object> brand(Call c, Trip t, List<Leg> option, JsonNode b, double fare, String dir) {
        int seats = Integer.MAX_VALUE;
        List<Object> details = new ArrayList<>();
        for (Leg leg : option) {
            seats = Math.min(seats, c.data.seatsLeft(leg, b));
            details.add(map("carrier", leg.carrier(), "flightNumber", leg.digits(), "partenza", Data.hhmm(leg.dep()), "arrivo", Data.hhmm(leg.arr()),
                    "durata", Data.duration(leg.minutes()), "aeromobile", c.data.aircraft(leg).path("name").asText()));
        }
        boolean available = seats >= t.adults + t.youths + t.children;
        String price = Data.money(fare);
        return map("name", b.path("name").asText(), "code", b.path("code").asText(), "price", available ? price : "-",
                "brandDisableDescription", available ? null : "Non disponibile", "currency", c.data.currency(),
                "selectedSolutionId", available ? dir + "|" + option.get(0).date() + "|" + numbers(option) + "|" + b.path("code").asText() : null,
                "originalPrice", Data.amount(fare), "originalFare", Data.amount(fare),
                "brandDetail", map("dettagliovoli", details, "regoletariffarie", map("typeTariffa", b.path("code").asText(), "name", b.path("name").asText(),
                        "price", price, "bagagliomano", b.path("handBaggage").asText(), "bagagliostiva", b.path("checkedBaggage").asText(),
                        "sceltaposto", b.path("seat").asText(), "checkin", b.path("checkin").asText(),
                        "cambioprenotazione", map("prePartenza", b.path("change").asText(), "postPartenza", b.path("change").asText()),
                        "rimborso", map("prePartenza", b.path("refund").asText(), "postPartenza", b.path("refund").asText()),
                        "regole", List.of(map("descrizione", "Bagaglio a mano", "valore", b.path("handBaggage").asText(), "nota", ""),
                                map("descrizione", "Bagaglio in stiva", "valore", b.path("checkedBaggage").asText(), "nota", ""),
                                map("descrizione", "Cambio", "valore", b.path("change").asText(), "nota", ""),
                                map("descrizione", "Rimborso", "valore", b.path("refund").asText(), "nota", "")),
                        "note", b.path("note").asText(), "availableSeats", String.valueOf(seats))));
    }

    static String numbers(List<Leg> legs) {
        StringBuilder sb = new StringBuilder();
        for (Leg leg : legs) sb.append(sb.length() > 0 ? "-" : "").append(leg.number());
        return sb.toString();
    }

    static String city(Call c, String code) { return c.data.airport(code).path("city").asText(); }

    /** The selection so far (cercavoli.Selezione). */
    private static Map<String, Object> selezione(Call c, Trip t) {
        return map("andata", leg(c, t.outbound, "traveldayandata"), "ritorno", leg(c, t.inbound, "traveldayritorno"),
                "price", Data.money(t.total(c.data)), "numAdulti", String.valueOf(t.adults + t.youths),
                "numBambini", String.valueOf(t.children), "numInfanti", String.valueOf(t.infants), "bus", "false");
    }

    private static Map<String, Object> leg(Call c, Choice ch, String travelDayName) {
        if (ch == null) return null;
        Leg f = ch.first(), l = ch.last();
        return map("data", f.date().format(Data.DMY), "departureDate", f.date().toString(), "prezzoBest", Data.money(ch.fare),
                "currency", c.data.currency(), "departure", map("code", f.from(), "city", city(c, f.from()), "time", Data.hhmm(f.dep())),
                "arrival", map("code", l.to(), "city", city(c, l.to()), "time", Data.hhmm(l.arr())),
                travelDayName, Data.travelDay(f.dep(), l.arr()), "oraPartenza", Data.hhmm(f.dep()), "oraArrivo", Data.hhmm(l.arr()),
                "numeroVolo", numbers(ch.legs), "brand", ch.brand.path("name").asText());
    }

    /** SelectVoloBO: the chosen flights, prices and the passenger forms to fill. */
    private static Map<String, Object> selectVolo(Call c, Trip t) {
        JsonNode m = c.member();
        String cur = c.data.currency();
        List<Object> pax = new ArrayList<>();
        String[] types = {"Adult", "Young", "Child", "Infant"};
        int[] counts = {t.adults, t.youths, t.children, t.infants};
        List<Object> adults = new ArrayList<>();
        for (int i = 1; i <= t.adults + t.youths; i++) adults.add(map("index", String.valueOf(i), "passenger", "Adulto " + i));
        int index = 0;
        for (int k = 0; k < 4; k++)
            for (int i = 0; i < counts[k]; i++) {
                index++;
                boolean holder = index == 1 && m != null;
                pax.add(map("index", String.valueOf(index), "type", types[k], "infostype", types[k],
                        "nome", holder ? m.path("firstName").asText() : "", "cognome", holder ? m.path("lastName").asText() : "",
                        "secondname", "", "datanascita", "true", "datanascita_mandatory", String.valueOf(k >= 2), "sesso", "true",
                        "sesso_mandatory", "true", "nazionalita", map("value", "IT"), "numeropassaporto", "",
                        "programmafedelta", map("value", holder ? "AZ" : "", "fidelities", list(c, "fidelities")),
                        "codice", holder ? m.path("code").asText() : "", "skyBonusCode", "", "blueBizCode", "",
                        "adultsreferent", k == 3 ? map("value", "1", "adults", adults) : null));
            }
        boolean us = false;
        for (Choice ch : new Choice[] {t.outbound, t.inbound})
            if (ch != null) for (Leg leg : ch.legs) us |= "US".equals(c.data.airport(leg.to()).path("countryCode").asText());
        double outTotal = t.outbound.fare * t.weight(c.data), inTotal = t.inbound == null ? 0 : t.inbound.fare * t.weight(c.data);
        Map<String, Object> root = map("operatoDa", "Quanevo", "additionalInfo", "", "ShowEcoupon", "true", "selezione", selezione(c, t),
                "nazioni", list(c, "countries"),
                "profilo", m == null ? null : map("profcognome", m.path("lastName").asText(), "profnome", m.path("firstName").asText(),
                        "profprogrammafedeltacode", "AZ", "profpin", m.path("code").asText(), "profemail", m.path("email").asText(), "proftypephonecode", "M",
                        "profphoneprefixcode", m.path("phonePrefix").asText(), "profphone", m.path("phone").asText(),
                        "profgiornonascita", m.path("birthDate").asText().substring(8), "profmesenascita", m.path("birthDate").asText().substring(5, 7),
                        "profannonascita", m.path("birthDate").asText().substring(0, 4), "profsesso", m.path("gender").asText().equals("M") ? "Male" : "Female"),
                "passengers", pax,
                "prices", map("andataPrice", map("currency", cur, "price", Data.money(outTotal)),
                        "ritornoPrice", t.inbound == null ? null : map("currency", cur, "price", Data.money(inTotal)),
                        "totale", map("currency", cur, "price", Data.money(t.total(c.data)))),
                "contactEmail", m == null ? "" : m.path("email").asText(),
                "phone", map("value", m == null ? "" : m.path("phone").asText(), "typephones", list(c, "phoneTypes")),
                "phoneprefixcode", map("value", m == null ? "39" : m.path("phonePrefix").asText(), "typephoneprefixcodes", list(c, "phonePrefixes")),
                "secureflight", map("value", String.valueOf(us), "infotext", us ? "Per i voli da e per gli Stati Uniti servono i dati Secure Flight" : ""),
                "esta", map("value", String.valueOf(us), "infotext", us ? "Per entrare negli Stati Uniti serve l'autorizzazione ESTA" : ""),
                "eta", map("value", "false", "infotext", ""));
        return map("operatoDa", "Quanevo", "additionalInfo", "", "root", root);
    }

    /** A list from data.json as plain maps, for the XML writer. */
    static List<?> list(Call c, String name) {
        return BackendServer.JSON.convertValue(c.data.root.path(name), List.class);
    }

    // ----- Passengers/InfoPassenger, Passengers/CheckECouponCodeApp

    static Reply passengers(Call c) {
        Trip t = c.session.trip;
        if (t == null || t.outbound == null || t.roundTrip() && t.inbound == null) return c.xmlExpired();
        List<Map<String, String>> pax = new ArrayList<>();
        for (int i = 0; ; i++) {
            String prefix = "passengers[" + i + "].";
            Map<String, String> p = new java.util.HashMap<>();
            c.params.forEach((k, v) -> { if (k.startsWith(prefix)) p.put(k.substring(prefix.length()), v.trim()); });
            if (p.isEmpty()) break;
            pax.add(p);
        }
        if (pax.size() != t.travellers()) return c.xmlError("PX01", "Numero di passeggeri non corrispondente alla ricerca");
        String email = "";
        for (int i = 0; i < pax.size(); i++) {
            Map<String, String> p = pax.get(i);
            String who = "passeggero " + (i + 1);
            if (!validName(p.get("name")) || !validName(p.get("lastname"))) return c.xmlError("PX02", "Nome o cognome non valido per il " + who);
            String ff = p.getOrDefault("frequentflyercode", "");
            if (!ff.isEmpty() && !c.data.member(ff).path("lastName").asText().equalsIgnoreCase(p.get("lastname")))
                return c.xmlError("PX04", "Codice MilleMiglia non valido per il " + who);
            LocalDate birth = birthDate(p);
            String type = p.getOrDefault("type", p.getOrDefault("infos.type", ""));
            if (birth != null) {
                int age = Period.between(birth, t.out).getYears();
                boolean ok = switch (type.toLowerCase(Locale.ROOT)) {
                    case "infant" -> age < 2 && !birth.isAfter(t.out);
                    case "child" -> age >= 2 && age < 12;
                    default -> age >= 12;
                };
                if (!ok) return c.xmlError("PX05", "Data di nascita non compatibile con il tipo di passeggero per il " + who);
            }
            if (email.isEmpty()) email = p.getOrDefault("contactemail", "");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return c.xmlError("PX03", "Indirizzo email di contatto non valido");
        if ("false".equalsIgnoreCase(c.param("termAndConditionsRadio"))) return c.xmlError("PX06", "Accettare le condizioni di trasporto");
        t.passengers = pax;
        t.email = email;
        return c.xml(map("root", datiPasseggeri(c, t)));
    }

    private static boolean validName(String s) {
        return s != null && s.matches("[\\p{L}' -]{2,40}");
    }

    private static LocalDate birthDate(Map<String, String> p) {
        try {
            return LocalDate.of(Integer.parseInt(p.get("infos.birthyear")), Integer.parseInt(p.get("infos.birthmonth")), Integer.parseInt(p.get("infos.birthday")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> datiPasseggeri(Call c, Trip t) {
        Map<String, String> holder = t.passengers.get(0);
        List<Object> methods = new ArrayList<>();
        for (JsonNode m : c.data.root.path("paymentMethods")) methods.add(map("type", m.asText()));
        return map("selezione", selezione(c, t), "totPagare", Data.money(t.total(c.data)), "nazioni", list(c, "countries"), "ae", "1",
                "creditcards", t.total(c.data) > 0 ? list(c, "cards") : List.of(), "paymentMethod", methods,
                "nome", holder.get("name"), "cognome", holder.get("lastname"), "email", t.email,
                "error3ds", "Autenticazione 3-D Secure non riuscita", "error3dsTimeout", "Tempo scaduto per l'autenticazione 3-D Secure",
                "errorPayPal", "Pagamento PayPal non riuscito", "errorPayPalTimeout", "Tempo scaduto per il pagamento PayPal",
                "termUrl3ds", c.server.baseUrl() + "Payment/TermUrl3ds", "termUrlPayPal", c.server.baseUrl() + "Payment/TermUrlPayPal",
                "passengerPayment", map("name", holder.get("name"), "lastname", holder.get("lastname"), "email", t.email));
    }

    /** The fares per passenger type, in the purchase summary (acquista.PassengerPayment). */
    private static Map<String, Object> fares(Call c, Trip t) {
        double adult = t.outbound.fare + (t.inbound == null ? 0 : t.inbound.fare);
        JsonNode f = c.data.root.path("passengerFactors");
        return map("realnumadults", String.valueOf(t.adults), "adultfare", Data.money(adult), "adultPrice", Data.money(adult * t.adults),
                "numyouths", String.valueOf(t.youths), "youthfare", Data.money(adult * f.path("Youth").asDouble(1)),
                "numchild", String.valueOf(t.children), "childfare", Data.money(adult * f.path("Child").asDouble(1)),
                "numinfant", String.valueOf(t.infants), "infantfare", Data.money(adult * f.path("Infant").asDouble(1)));
    }

    static Reply ecoupon(Call c) {
        Trip t = c.session.trip;
        if (t == null || t.outbound == null) return c.xmlExpired();
        JsonNode coupon = c.data.find("ecoupons", "code", c.param("eCouponCode"));
        if (coupon.isMissingNode()) return c.xmlError("EC01", "Codice e-coupon non valido");
        if (coupon.has("type") && !coupon.path("type").asText().equalsIgnoreCase(c.param("eCouponType")))
            return c.xmlError("EC02", "E-coupon non utilizzabile per questo acquisto");
        t.couponPercent = coupon.path("percent").asInt();
        double gross = t.gross(c.data), total = t.total(c.data);
        return c.xml(map("firstName", coupon.path("firstName").asText(), "lastName", coupon.path("lastName").asText(),
                "sconto", Data.money(gross - total), "finalPrice", Data.money(total)));
    }

    // ----- Payment/Init, Payment/RedirectPayment

    static Reply pay(Call c) {
        Trip t = c.session.trip;
        if (t == null || t.passengers == null) return c.xmlExpired();
        String number = c.param("CreditCardNumber").replace(" ", "");
        boolean payPal = "32".equals(c.param("PaymentType"));
        if (t.total(c.data) == 0) return c.xml(issue(c, t, c.param("PaymentType")));
        if (!payPal) {
            String problem = cardProblem(number, c.param("CVC"), c.param("ExpirationMonth"), c.param("ExpirationYear"), c.param("Name"), c.param("LastName"));
            if (problem != null) return c.xmlError("PY01", problem);
            if (listed(c.data.root.path("declinedCards"), number)) return c.xmlError("PY02", "Pagamento non autorizzato dalla banca");
        }
        if (payPal || listed(c.data.root.path("threeDsCards"), number)) {
            t.pending = UUID.randomUUID().toString();
            t.method = c.param("PaymentType");
            return Reply.of(200, "text/xml", "<Model3DsPaymentForm>" + redirectPage(c.server.baseUrl() + "Payment/TermUrl3ds", t.pending,
                    Data.money(t.total(c.data)) + " " + c.data.currency(), payPal ? "PayPal" : "**** " + number.substring(number.length() - 4)) + "</Model3DsPaymentForm>");
        }
        return c.xml(issue(c, t, c.param("PaymentType")));
    }

    static Reply redirect(Call c) {
        Trip t = c.session.trip;
        if (t == null || t.pending == null) return c.xmlExpired();
        String md = c.param("MD").isEmpty() ? c.param("PaymentRef") : c.param("MD");
        if (!md.isEmpty() && !md.equals(t.pending)) return c.xmlError("PY03", "Pagamento non riconosciuto");
        String pares = c.param("PaRes");
        if (pares.equalsIgnoreCase("N") || pares.equalsIgnoreCase("DECLINED")) {
            t.pending = null;
            return c.xmlError("PY04", "Autenticazione 3-D Secure non riuscita");
        }
        return c.xml(issue(c, t, t.method));
    }

    /** The term URL (booking's or check-in's): the bank's form posts here and goes on to this address with the reference, outcome and, once approved, the approval code, which the app reads. */
    static Reply termUrl(Call c) {
        if (c.method.equalsIgnoreCase("GET")) return Reply.of(200, "text/html", "<html><body>" + (c.param("PaRes").equals("Y") ? "OK" : "KO") + "</body></html>");
        String target = c.server.baseUrl() + (c.path.startsWith("webcheckin") ? "WebCheckin" : "Payment") + "/TermUrl3ds?PaymentRef=" + java.net.URLEncoder.encode(c.param("MD"), java.nio.charset.StandardCharsets.UTF_8)
                + "&PaRes=" + java.net.URLEncoder.encode(c.param("PaRes"), java.nio.charset.StandardCharsets.UTF_8)
                + "&ApprovalCode=" + java.net.URLEncoder.encode(c.param("PaRes").equals("Y") ? c.param("ApprovalCode") : "", java.nio.charset.StandardCharsets.UTF_8);
        return Reply.of(200, "text/html", "<html><head><script>location.replace('" + target + "');</script></head><body><a href=\"" + target + "\">OK</a></body></html>");
    }

    static boolean listed(JsonNode list, String value) {
        for (JsonNode n : list) if (n.asText().equals(value)) return true;
        return false;
    }

    /** Why a card can't pay, or null: number (Luhn), security code, expiry, holder. */
    static String cardProblem(String number, String cvc, String month, String year, String first, String last) {
        String n = number == null ? "" : number.replace(" ", "");
        if (!n.matches("\\d{13,19}")) return "Numero della carta non valido";
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (sum % 10 != 0) return "Numero della carta non valido";
        if (cvc == null || !cvc.trim().matches("\\d{3,4}")) return "Codice di sicurezza non valido";
        try {
            int y = Integer.parseInt(year.trim()), m = Integer.parseInt(month.trim());
            if (YearMonth.of(y < 100 ? 2000 + y : y, m).isBefore(YearMonth.now())) return "Carta scaduta";
        } catch (RuntimeException e) {
            return "Data di scadenza non valida";
        }
        if (first == null || first.isBlank() || last == null || last.isBlank()) return "Indicare l'intestatario della carta";
        return null;
    }

    /** The bank's page: a form posting the outcome to the term URL (MD = payment reference). */
    static String redirectPage(String termUrl, String ref, String amount, String card) {
        String approval = String.format("%06d", Math.floorMod(ref.hashCode(), 1_000_000));
        return "<html><head><title>3-D Secure</title></head><body><h1>Verifica del pagamento</h1><p>Importo " + amount + ", carta " + card + "</p>"
                + "<form method=\"post\" action=\"" + termUrl + "\"><input type=\"hidden\" name=\"MD\" value=\"" + ref + "\"/>"
                + "<input type=\"hidden\" name=\"ApprovalCode\" value=\"" + approval + "\"/><input type=\"hidden\" name=\"TransactionID\" value=\"" + ref + "\"/>"
                + "<input type=\"text\" name=\"PaRes\" value=\"Y\"/><input type=\"submit\" value=\"Conferma\"/></form></body></html>";
    }

    /** Turns the paid trip into a booking (found later by check-in and my flights) and the AcquistaBO summary. */
    private static Map<String, Object> issue(Call c, Trip t, String method) {
        Random random = new Random();
        String pnr;
        do {
            StringBuilder sb = new StringBuilder();
            // letters and digits mixed as data.json's codes (AB1C23): letters then digits read as a flight number
            for (int i = 0; i < 6; i++) sb.append(i == 2 || i > 3 ? "23456789".charAt(random.nextInt(8)) : "ABCDEFGHJKLMNPQRSTUVWXYZ".charAt(random.nextInt(24)));
            pnr = sb.toString();
        } while (c.data.booking(pnr) != null);
        ObjectNode b = c.data.bookings.addObject();
        b.put("pnr", pnr).put("email", t.email).put("insurancePrice", 12).put("bookingClass", "Y");
        List<Object> summary = new ArrayList<>();
        Map<String, ObjectNode> byIndex = new java.util.HashMap<>();
        for (Map<String, String> p : t.passengers) {
            String type = p.getOrDefault("type", "Adult");
            if (type.equalsIgnoreCase("Infant")) { // travels on the lap of the adult it names, else of the next adult holding none
                ObjectNode adult = byIndex.get(p.getOrDefault("adultreferent", ""));
                for (JsonNode a : b.path("passengers")) if (adult == null && a.path("type").asText().equals("ADT") && !a.has("infantFirstName")) adult = (ObjectNode) a;
                if (adult != null) adult.put("infantFirstName", p.get("name").toUpperCase(Locale.ROOT)).put("infantLastName", p.get("lastname").toUpperCase(Locale.ROOT));
                continue;
            }
            String ticket = "055" + String.format("%010d", Math.floorMod(random.nextLong(), 10_000_000_000L));
            ObjectNode pax = b.withArray("passengers").addObject();
            pax.put("id", String.valueOf(b.path("passengers").size())).put("firstName", p.get("name").toUpperCase(Locale.ROOT))
                    .put("lastName", p.get("lastname").toUpperCase(Locale.ROOT)).put("type", type.equalsIgnoreCase("Child") ? "CHD" : "ADT")
                    .put("gender", p.getOrDefault("infos.gender", "")).put("ticket", ticket);
            if (!p.getOrDefault("frequentflyercode", "").isEmpty()) pax.put("ff", p.get("frequentflyercode"));
            byIndex.put(p.getOrDefault("index", ""), pax);
            summary.add(map("nome", pax.path("firstName").asText(), "cognome", pax.path("lastName").asText(), "biglietti", List.of(map("numero", ticket))));
        }
        for (Choice ch : new Choice[] {t.outbound, t.inbound})
            if (ch != null) for (Leg leg : ch.legs) {
                ObjectNode s = b.withArray("segments").addObject().put("flight", leg.number()).put("date", leg.date().toString());
                if (ch == t.inbound) s.put("dir", "R");
            }
        double total = t.total(c.data);
        c.session.trip = null;
        return map("riepilogo", map("emailpagamento", t.email, "emailSended", "true", "caption", "Acquisto completato",
                "message", "La conferma e i biglietti sono stati inviati a " + t.email, "pnr", pnr, "passengers", summary,
                "andata", route(c, t.outbound), "ritorno", route(c, t.inbound), "passengerPayment", fares(c, t),
                "tasse", Data.money(total * 0.18), "eCoupon", t.couponPercent > 0 ? Data.money(t.gross(c.data) - total) : null,
                "totalePagato", Data.money(total), "currency", c.data.currency(), "mezzoPagamento", method.equals("32") ? "PayPal"
                        : c.data.find("cards", "type", method).path("description").asText("E-coupon"), "mezzoPagamentoID", method,
                "itineraries", List.of(Info.itinerary(c, b, false))));
    }

    /** A journey in the purchase summary (acquista.Route). */
    private static Map<String, Object> route(Call c, Choice ch) {
        if (ch == null) return null;
        Leg f = ch.first(), l = ch.last();
        List<Object> stops = new ArrayList<>();
        if (ch.legs.size() > 1) for (Leg leg : ch.legs)
            stops.add(map("voliOperati", "Quanevo", "carrier", leg.carrier(), "flightNumber", leg.number(), "cabin", "Economy",
                    "oraPartenza", Data.hhmm(leg.dep()), "oraArrivo", Data.hhmm(leg.arr()), "fromcity", city(c, leg.from()), "fromiata", leg.from(),
                    "tocity", city(c, leg.to()), "toiata", leg.to(), "durata", Data.duration(leg.minutes())));
        // the weekday, then the date: the summary shows the first and reads the second
        String day = f.date().getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ITALIAN).toUpperCase(Locale.ROOT);
        return map("desc", city(c, f.from()) + " - " + city(c, l.to()), "dataPartenza", day + " " + f.date().format(Data.DMY), "carrier", f.carrier(),
                "flightNumber", f.digits(), "cabin", ch.brand.path("name").asText(), "oraPartenza", Data.hhmm(f.dep()), "oraArrivo", Data.hhmm(l.arr()),
                "fromcity", city(c, f.from()), "fromiata", f.from(), "tocity", city(c, l.to()), "toiata", l.to(),
                "traveldayandata", Data.travelDay(f.dep(), l.arr()), "voliOperati", "Quanevo", "additionalInfo", "", "listascali", stops,
                "regoletariffarie", map("typeTariffa", ch.brand.path("name").asText()));
    }
}
