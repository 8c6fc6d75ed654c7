// Stand-in for the airline backend: the online check-in calls (JSON under WebCheckin/_), with the
// check-in state of each booking kept per session: check-ins, seats, cart, insurance, payments.
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.Data.Leg;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.StreamSupport;

final class Checkin {

    private Checkin() { }

    /** Check-in state of one booking in one session. Keys are "flight number|passenger id". */
    static final class State {
        final ObjectNode booking;
        final Set<String> checkedIn = new HashSet<>();
        /** Seats changed in this session ("" = none); others come from the check-in, then the booking. */
        final Map<String, String> seats = new HashMap<>();
        /** Seats given at check-in to passengers who had none; removing a change falls back on them. */
        final Map<String, String> checkinSeats = new HashMap<>();
        /** Ancillaries: id, key, group, subcode, name, price, seat; "emd" once paid. */
        final List<Map<String, Object>> cart = new ArrayList<>();
        /** Documents given, by passenger id; the others than travel documents by "id|name" (OTHER_DOCUMENTS). */
        final Map<String, JsonNode> documents = new HashMap<>();
        /** Self-certification answers by passenger id. */
        final Map<String, JsonNode> answers = new HashMap<>();
        boolean insuranceInCart, insuranceBought;
        String policy = "", pending;
        int nextId = 1;

        State(ObjectNode booking) { this.booking = booking; }
        String pnr() { return booking.path("pnr").asText(); }
    }

    // ----- shared helpers

    /** A field of a JSON object, its name matched ignoring case (the app's requests mix "Pnr", "PNR", "pnr"). */
    static JsonNode field(JsonNode n, String name) {
        for (Iterator<Map.Entry<String, JsonNode>> it = n.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return MissingNode.getInstance();
    }

    static String str(JsonNode n, String name) { return field(n, name).asText("").trim(); }

    static State state(Call c, String pnr) {
        ObjectNode b = c.data.booking(pnr);
        return b == null ? null : c.session.checkins.computeIfAbsent(b.path("pnr").asText(), k -> new State(b));
    }

    /** The booking's segment with this flight number ("2040" or "AZ2040", with its carrier or the one operating it), or null. */
    static Leg leg(Call c, State s, String airline, String flight) {
        String f = flight.toUpperCase(Locale.ROOT);
        List<Leg> legs = c.data.segments(s.booking);
        for (int i = 0; i < legs.size(); i++) {
            Leg leg = legs.get(i);
            if (leg.number().equals(f) || leg.digits().equals(f) && (airline.isEmpty() || leg.carrier().equalsIgnoreCase(airline)
                    || operator(s, i, leg).equalsIgnoreCase(airline))) return leg;
        }
        return null;
    }

    /** The carrier flying the booking's i-th segment: the one it is "operatedBy", else the leg's own. */
    static String operator(State s, int i, Leg leg) {
        return s.booking.path("segments").path(i).path("operatedBy").asText(leg.carrier());
    }

    /** The legs travelled in the same direction as this one: a flight with its connections. */
    static List<Leg> journey(Call c, State s, Leg leg) {
        List<Leg> legs = c.data.segments(s.booking), same = new ArrayList<>();
        String dir = null;
        for (int i = 0; i < legs.size(); i++) if (legs.get(i).equals(leg)) dir = Data.direction(s.booking, i);
        for (int i = 0; i < legs.size(); i++) if (Data.direction(s.booking, i).equals(dir)) same.add(legs.get(i));
        return same;
    }

    /** The passenger's ID on one of the booking's segments: the data's own on the first, the segment's number before it on the others ("2-1"). */
    static String id(Call c, State s, Leg leg, JsonNode p) {
        int i = c.data.segments(s.booking).indexOf(leg);
        return i == 0 ? p.path("id").asText() : (i + 1) + "-" + p.path("id").asText();
    }

    /** The passenger a request names: by the ID on any of the booking's segments, else by name. */
    static JsonNode pax(State s, JsonNode request) {
        String id = str(request, "passengerID").replaceFirst("^\\d+-", "");
        for (JsonNode p : s.booking.path("passengers")) if (!id.isEmpty() && p.path("id").asText().equals(id)) return p;
        String first = str(request, "firstName").isEmpty() ? str(request, "nome") : str(request, "firstName");
        String last = str(request, "lastName").isEmpty() ? str(request, "cognome") : str(request, "lastName");
        return Info.passenger(s.booking, first, last);
    }

    static String key(Leg leg, JsonNode pax) { return leg.number() + "|" + pax.path("id").asText(); }

    static String seat(State s, Leg leg, JsonNode pax) {
        String seat = s.seats.containsKey(key(leg, pax)) ? s.seats.get(key(leg, pax))
                : s.checkinSeats.getOrDefault(key(leg, pax), pax.path("seats").path(leg.number()).asText(""));
        return seat.isEmpty() ? null : seat;
    }

    /** "OPENCI" from 48 hours to 50 minutes before departure, "NOTOPEN" before, "CLOSED" after. */
    static String checkinStatus(Leg leg) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(leg.dep().minusHours(48)) ? "NOTOPEN" : now.isBefore(leg.dep().minusMinutes(50)) ? "OPENCI" : "CLOSED";
    }

    /** Check-in date-times carry a literal Z, as the app's formats expect. */
    static String isoZ(LocalDateTime t) { return Data.iso(t) + "Z"; }

    static String name(JsonNode pax) { return pax.path("firstName").asText() + " " + pax.path("lastName").asText(); }

    static Map<String, Object> place(Call c, String code) {
        JsonNode a = c.data.airport(code);
        return map("city", a.path("city").asText(), "cityCode", a.path("cityCode").asText(), "code", code, "country", a.path("country").asText(),
                "countryCode", a.path("countryCode").asText(), "name", a.path("name").asText(), "checkInEligibility", true);
    }

    private static Reply unknownBooking(Call c) { return c.jsonError("Prenotazione non trovata"); }

    // ----- _searchbypnr, _SearchByTicket, _SearchByFrequentFlyer, _Session

    static Reply search(Call c) {
        List<State> found = new ArrayList<>();
        String last = c.param("LastName");
        if (c.path.endsWith("_searchbyfrequentflyer")) {
            if (c.param("frequentFlyer").isEmpty() || last.isEmpty()) return c.jsonError("Inserire codice MilleMiglia e cognome");
            for (JsonNode b : c.data.bookings)
                for (JsonNode p : b.path("passengers"))
                    if (p.path("ff").asText().equals(c.param("frequentFlyer")) && p.path("lastName").asText().equalsIgnoreCase(last)
                            && c.data.segments(b).stream().anyMatch(l -> l.dep().isAfter(LocalDateTime.now()))
                            && !found.contains(state(c, b.path("pnr").asText())))
                        found.add(state(c, b.path("pnr").asText()));
            if (found.isEmpty()) return c.jsonError("Nessuna prenotazione trovata per il codice MilleMiglia indicato");
        } else {
            boolean byTicket = c.path.endsWith("_searchbyticket");
            String code = byTicket ? c.param("Ticket") : c.param("Pnr");
            if (code.isEmpty() || c.param("FirstName").isEmpty() || last.isEmpty()) return c.jsonError("Compilare tutti i campi");
            State s = null;
            for (JsonNode b : c.data.bookings)
                for (JsonNode p : b.path("passengers"))
                    if ((byTicket ? p.path("ticket").asText().equals(code) : b.path("pnr").asText().equalsIgnoreCase(code))) s = state(c, b.path("pnr").asText());
            if (s == null) return c.jsonError(byTicket ? "Biglietto non trovato" : "Prenotazione non trovata");
            JsonNode p = Info.passenger(s.booking, c.param("FirstName"), last);
            if (p == null || byTicket && !p.path("ticket").asText().equals(code)) return c.jsonError("Il passeggero indicato non risulta nella prenotazione");
            found.add(s);
        }
        boolean ours = false;  // a booking flown only by other carriers ("operatedBy") is checked in with them
        for (State s : found) for (JsonNode g : s.booking.path("segments")) ours |= !g.has("operatedBy");
        if (!ours) return c.jsonError("Volo non Quanevo");
        List<Object> pnrs = new ArrayList<>();
        for (State s : found) pnrs.add(pnr(c, s));
        return c.json(map("pnr", pnrs, "conversationID", c.session.conversation, "PayPalEnabled", true,
                "selfCertification", found.size() == 1 ? found.get(0).booking.path("selfCertification") : List.of()));
    }

    /** A booking as check-in reads it (searchByPnr.Pnr): journeys, segments, passengers with their state. */
    static Map<String, Object> pnr(Call c, State s) {
        List<Leg> legs = c.data.segments(s.booking);
        List<Object> flights = new ArrayList<>();
        for (String dir : new String[] {"O", "R"}) {
            List<Object> segments = new ArrayList<>();
            Leg first = null, previous = null;
            boolean webCheckin = true, boardingPasses = true;  // web check-in if we fly the first leg, boarding passes if we fly them all
            for (int i = 0; i < legs.size(); i++) {
                if (!Data.direction(s.booking, i).equals(dir)) continue;
                Leg leg = legs.get(i);
                boolean others = s.booking.path("segments").path(i).has("operatedBy");
                String carrier = operator(s, i, leg);
                if (first == null) {
                    first = leg;
                    webCheckin = !others;
                }
                boardingPasses &= !others;
                List<Object> pax = new ArrayList<>();
                for (JsonNode p : s.booking.path("passengers")) pax.add(passenger(c, s, leg, p));
                segments.add(map("airline", carrier, "flight", leg.digits(), "origin", place(c, leg.from()), "destination", place(c, leg.to()),
                        "departureDate", isoZ(leg.dep()), "arrivalDate", isoZ(leg.arr()), "openCI", "OPENCI".equals(checkinStatus(leg)),
                        "checkInGate", "B" + (10 + Math.floorMod(leg.number().hashCode(), 20)), "checkInBoardingTime", Data.hhmm(leg.dep().minusMinutes(30)),
                        "airlineName", others ? c.data.find("carriers", "code", carrier).path("name").asText(carrier) : "Quanevo", "terminal", "1", "duration", Data.duration(leg.minutes()),
                        "waiting", previous == null ? "" : Data.duration(java.time.Duration.between(previous.arr(), leg.dep()).toMinutes()),
                        "aircraft", c.data.aircraft(leg).path("name").asText(), "airlineCode", carrier, "flightStatus", checkinStatus(leg),
                        "flightDelay", 0, "passengers", pax));
                previous = leg;
            }
            if (first == null) continue;
            boolean international = c.data.abroad(first.from(), previous.to());
            flights.add(map("origin", place(c, first.from()), "destination", place(c, previous.to()), "departureDate", isoZ(first.dep()),
                    "arrivalDate", isoZ(previous.arr()), "marketAreaCode", international ? "INT" : "DOM", "isWebCheckinPermitted", webCheckin,
                    "isBpPrintPermitted", boardingPasses, "tooLate", "CLOSED".equals(checkinStatus(first)), "segments", segments));
        }
        return map("number", s.pnr(), "roundTrip", flights.size() > 1, "insurance", s.insuranceBought, "flights", flights);
    }

    private static Map<String, Object> passenger(Call c, State s, Leg leg, JsonNode p) {
        String seat = seat(s, leg, p), ff = p.path("ff").asText();
        List<Object> emd = new ArrayList<>();
        for (Map<String, Object> item : s.cart)
            if (item.get("key").equals(key(leg, p)) && item.containsKey("emd"))
                emd.add(map("number", item.get("emd"), "ancillaryID", item.get("id"), "actionCode", "HI", "code", item.get("subcode"), "group", item.get("group"),
                        "rficCode", "C", "rficSubcode", item.get("subcode"), "ancillaryType", item.get("group"), "price", String.valueOf(item.get("price")),
                        "priceEquivalent", String.valueOf(item.get("price")), "currency", c.data.currency(), "currencyEquivalent", c.data.currency(),
                        "pdcSeat", item.get("seat"), "commercialName", item.get("name")));
        Map<String, Object> m = map("passengerID", id(c, s, leg, p), "nome", p.path("firstName").asText(), "cognome", p.path("lastName").asText(),
                "bookingClass", s.booking.path("bookingClass").asText("Y"), "checkInLimited", false, "checkInComplete", s.checkedIn.contains(key(leg, p)),
                "postoAssegnato", seat != null, "numeroPostoAssegnato", seat == null ? "" : seat, "gender", p.path("gender").asText(),
                "airline", leg.carrier(), "nationality", "IT", "residence", "IT", "ticket", p.path("ticket").asText(), "ticketStatus", "OK",
                "passengerType", p.path("type").asText("ADT"), "isChanged", false,
                "frequentFlyer", ff.isEmpty() ? List.of() : List.of(map("code", "AZ", "number", ff, "description", "MilleMiglia")),
                "documents", s.documents.getOrDefault(p.path("id").asText(), BackendServer.JSON.createArrayNode()), "documentRequired", documentsRequired(c, s, leg, p),
                "adultDocumentsS", List.of(), "infantDocumentsS", List.of(), "emd", emd, "selfCertification", s.answers.getOrDefault(p.path("id").asText(), BackendServer.JSON.createObjectNode()),
                "infantFirstName", p.path("infantFirstName").textValue(), "infantLastName", p.path("infantLastName").textValue(),
                "tierLevel", c.data.member(ff).path("club").asText(""));
        for (String flag : new String[] {"adultDocumentsSRequired", "infantDocumentsSRequired", "adultDocumentOtherRequired", "infantDocumentOtherRequired",
                "adultResidentDocumentRequired", "infantResidentDocumentRequired", "adultDestinationDocumentRequired", "infantDestinationDocumentRequired",
                "adultDocVRequired", "infantDocVRequired", "employee", "cotiPAX", "specialRequest", "notClear", "selectee", "dhsKnown", "Questionario", "seatmapDenied"})
            m.put(flag, false);
        m.put("Questionario", s.answers.containsKey(p.path("id").asText()));
        for (String name : OTHER_DOCUMENTS) {
            JsonNode given = s.documents.get(p.path("id").asText() + "|" + name);
            if (given != null) {
                m.put(name, given);
                m.put(name + "Required", true);
            }
        }
        return m;
    }

    /** The passenger's documents besides the travel documents ("documents"), as the app sends them; kept under "id|name". */
    private static final String[] OTHER_DOCUMENTS = {"adultDocumentsS", "infantDocumentsS", "adultDestinationDocument", "infantDestinationDocument",
            "adultResidentDocument", "infantResidentDocument", "adultDocumentOther", "infantDocumentOther"};

    /**
     * Abroad, a passenger whose documents are not given yet is asked for a passport (DOCS-P), one with an infant for the infant's (DOCS/INF),
     * and for what the countries the journey lands in call for (destinationDocuments in the data; the /INF forms only with an infant).
     */
    private static List<Object> documentsRequired(Call c, State s, Leg leg, JsonNode p) {
        List<Leg> journey = journey(c, s, leg);
        boolean abroad = journey.stream().anyMatch(l ->
                c.data.abroad(l.from(), l.to()));
        if (!abroad || s.documents.containsKey(p.path("id").asText())) return List.of();
        Set<String> codes = new LinkedHashSet<>(List.of("DOCS-P", "DOCS/INF"));
        for (Leg l : journey) c.data.root.path("destinationDocuments").path(c.data.airport(l.to()).path("countryCode").asText()).forEach(d -> codes.add(d.asText()));
        List<Object> required = new ArrayList<>();
        for (String code : codes) if (!code.endsWith("/INF") || p.has("infantFirstName")) required.add(map("code", code, "detailStatus", "", "freeText", ""));
        return required;
    }

    static Reply keepAlive(Call c) {
        return c.json(map("conversationID", c.session.conversation));
    }

    // ----- _EnhancedSeatMap, _ChangeSeats, _DeleteChangeSeats

    /** Who sits where on a leg: every booking's passengers, with this session's changes for its own booking and every session's check-ins of the others. */
    static Map<String, String> occupants(Call c, State s, Leg leg) {
        Map<String, String> taken = new HashMap<>();
        for (JsonNode b : c.data.bookings) {
            if (!c.data.segments(b).contains(leg)) continue;
            List<State> held = new ArrayList<>();
            if (b == s.booking) held.add(s);
            else for (BackendServer.Session x : c.server.sessions.values()) for (State o : x.checkins.values()) if (o.booking == b) held.add(o);
            if (held.isEmpty()) held.add(new State((ObjectNode) b));
            for (State o : held)
                for (JsonNode p : b.path("passengers")) {
                    String seat = seat(o, leg, p);
                    if (seat != null) taken.put(seat, p.path("lastName").asText() + " " + p.path("firstName").asText());
                }
        }
        return taken;
    }

    static Reply seatMap(Call c) {
        JsonNode r = c.json();
        State s = state(c, str(r, "pnr"));
        if (s == null) return unknownBooking(c);
        Leg leg = leg(c, s, str(r, "airline"), str(r, "flight"));
        if (leg == null) return c.jsonError("Volo non presente nella prenotazione");
        JsonNode plane = c.data.aircraft(leg), a = c.data.root.path("ancillaries");
        String layout = plane.path("layout").asText();
        List<Object> columns = new ArrayList<>();
        for (int i = 0; i < layout.length(); i++) if (layout.charAt(i) != ' ') columns.add(map("column", String.valueOf(layout.charAt(i)), "typeCharacteristics", kind(layout, i)));
        List<String[]> names = new ArrayList<>();
        for (JsonNode q : field(r, "listItemsFareAvailQualifiers")) names.add(new String[] {str(q, "givenName"), str(q, "surname")});
        if (names.isEmpty()) for (JsonNode p : s.booking.path("passengers")) names.add(new String[] {p.path("firstName").asText(), p.path("lastName").asText()});
        Map<String, String> taken = occupants(c, s, leg);
        Set<String> ours = new HashSet<>();  // the booking's own seats; those of other travellers are NotAvailable
        for (JsonNode p : s.booking.path("passengers")) ours.add(seat(s, leg, p));
        List<Object> rows = new ArrayList<>();
        for (int row = 1; row <= plane.path("rows").asInt(); row++) {
            boolean comfort = Data.listed(plane.path("comfortRows"), row), exit = Data.listed(plane.path("exitRows"), row);
            List<Object> seats = new ArrayList<>();
            for (String[] who : names)
                for (int i = 0; i < layout.length(); i++) {
                    if (layout.charAt(i) == ' ') continue;
                    String seat = row + String.valueOf(layout.charAt(i)), occupant = taken.get(seat);
                    boolean occupied = occupant != null || c.data.takenByOthers(leg, seat);
                    String kind = kind(layout, i);
                    seats.add(map("number", String.valueOf(layout.charAt(i)), "availability", !occupied ? "Free" : ours.contains(seat) ? "Occupied" : "NotAvailable",
                            "type", exit ? "ExitRowSeat" : kind.equals("Window") ? "WindowSeat" : kind.equals("Aisle") ? "AisleSeat" : "CenterSeat",
                            "price", comfort ? a.path("comfortSeat").path("price").asDouble() : 0.0, "confortSeat", comfort,
                            "occupatoDa", occupant == null ? "" : occupant, "cognome", who[1], "nome", who[0], "pnr", s.pnr()));
                }
            rows.add(map("rowNumber", String.valueOf(row), "seats", seats));
        }
        String last = plane.path("rows").asText();
        return c.json(map("seatMAp", map("seatMaps", map("cabinType", "Economy", "startingRow", "1", "endingRow", last,
                        "seatMapSectors", List.of(map("startingRow", "1", "endingRow", last, "seatMapRows", rows)), "seatMapColumns", columns)),
                "seatmapMessages", List.of(), "conversationID", c.session.conversation));
    }

    /** Window at either end of the cabin, Aisle next to a gap, CenterSeat otherwise. */
    private static String kind(String layout, int i) {
        if (i == 0 || i == layout.length() - 1) return "Window";
        return layout.charAt(i - 1) == ' ' || layout.charAt(i + 1) == ' ' ? "Aisle" : "CenterSeat";
    }

    static Reply changeSeats(Call c) {
        JsonNode r = c.json();
        State s = state(c, str(r, "pnr"));
        if (s == null) return unknownBooking(c);
        Leg leg = leg(c, s, str(r, "airline"), str(r, "flight"));
        if (leg == null) return c.jsonError("Volo non presente nella prenotazione");
        boolean undo = c.path.endsWith("_deletechangeseats");
        JsonNode plane = c.data.aircraft(leg), comfortSeat = c.data.root.path("ancillaries").path("comfortSeat");
        List<Object> results = new ArrayList<>();
        for (JsonNode item : field(r, undo ? "deleteSeatPassenger" : "seatPassenger")) {
            JsonNode p = pax(s, item);
            String first = str(item, "nome"), last = str(item, "cognome");
            if (p == null) {
                results.add(map("esito", false, "descrizione", "Passeggero non trovato", "cognome", last, "nome", first));
                continue;
            }
            String key = key(leg, p), wanted = str(item, "NewSeat").toUpperCase(Locale.ROOT);
            if (count(s, key, "SA", true) > 0) {
                results.add(map("esito", false, "descrizione", "Posto già pagato", "newSeat", seat(s, leg, p), "cognome", last, "nome", first));
                continue;
            }
            if (undo || field(item, "RemoveSeat").asBoolean() && wanted.isEmpty()) {  // with a NewSeat, the paid change gives way to it below
                dropUnpaid(s, key, "SA");
                if (undo) s.seats.remove(key);
                else s.seats.put(key, "");
                results.add(map("esito", true, "descrizione", undo ? "Modifica annullata" : "Posto rimosso", "newSeat", seat(s, leg, p), "cognome", last, "nome", first));
                continue;
            }
            String occupant = occupants(c, s, leg).get(wanted);
            int row = wanted.length() > 1 && wanted.substring(0, wanted.length() - 1).matches("\\d+") ? Integer.parseInt(wanted.substring(0, wanted.length() - 1)) : 0;
            String problem = !c.data.seatExists(leg, wanted) ? "Posto inesistente"
                    : occupant != null ? (wanted.equals(seat(s, leg, p)) ? null : "Posto occupato")
                    : c.data.takenByOthers(leg, wanted) ? "Posto occupato"
                    : Data.listed(plane.path("exitRows"), row) && ("CHD".equals(p.path("type").asText()) || p.has("infantFirstName"))
                    ? "Posto in uscita di emergenza non consentito" : null;
            if (problem != null) {
                results.add(map("esito", false, "descrizione", problem, "newSeat", seat(s, leg, p), "cognome", last, "nome", first));
                continue;
            }
            s.seats.put(key, wanted);
            dropUnpaid(s, key, "SA");
            if (Data.listed(plane.path("comfortRows"), row)) addItem(s, key, comfortSeat, wanted);
            results.add(map("esito", true, "descrizione", "Posto assegnato", "newSeat", wanted, "cognome", last, "nome", first));
        }
        if (results.isEmpty()) return c.jsonError("Nessun passeggero indicato");
        return c.json(map("esitoCambioPosto", results, "conversationID", c.session.conversation));
    }

    // ----- _AncillaryOffersAll, _SetBaggage, _SetFastTrack, _SetLounge, _GetCart, _ClearAncillariesCart, _ClearAncillariesSessionEnd

    private static void addItem(State s, String key, JsonNode offer, String seat) {
        Map<String, Object> item = new LinkedHashMap<>(map("id", s.pnr() + "-" + s.nextId++, "key", key, "group", offer.path("group").asText("BG"),
                "subcode", offer.path("subcode").asText(), "name", offer.path("name").asText(), "price", offer.path("price").asInt()));
        if (seat != null) item.put("seat", seat);
        s.cart.add(item);
    }

    private static long count(State s, String key, String group, boolean paidOnly) {
        return s.cart.stream().filter(x -> x.get("key").equals(key) && group.equals(x.get("group")) && (!paidOnly || x.containsKey("emd"))).count();
    }

    /** Takes the unpaid items of one group (seats "SA", bags "BG", ...) for this key out of the cart. */
    private static void dropUnpaid(State s, String key, String group) {
        s.cart.removeIf(x -> x.get("key").equals(key) && group.equals(x.get("group")) && !x.containsKey("emd"));
    }

    static Reply ancillaryOffers(Call c) {
        JsonNode r = c.json(), a = c.data.root.path("ancillaries");
        State s = state(c, str(r, "pnr"));
        if (s == null) return unknownBooking(c);
        List<JsonNode[]> wanted = new ArrayList<>();  // {flight, passengers}
        for (JsonNode fp : field(r, "flightPassengers")) wanted.add(new JsonNode[] {field(fp, "flight"), field(fp, "passengers")});
        if (wanted.isEmpty()) for (Leg leg : c.data.segments(s.booking))
            wanted.add(new JsonNode[] {BackendServer.JSON.getNodeFactory().textNode(leg.digits()), s.booking.path("passengers")});
        List<Object> flights = new ArrayList<>();
        int max = a.path("bagsMax").asInt();
        for (JsonNode[] w : wanted) {
            Leg leg = leg(c, s, "", w[0].asText());
            if (leg == null) return c.jsonError("Volo " + w[0].asText() + " non presente nella prenotazione");
            JsonNode from = c.data.airport(leg.from());
            List<Object> offers = new ArrayList<>();
            for (JsonNode q : w[1]) {
                JsonNode p = pax(s, q);
                if (p == null) return c.jsonError("Passeggero non presente nella prenotazione");
                String key = key(leg, p);
                offers.add(map("PassengerID", id(c, s, leg, p), "FirstName", p.path("firstName").asText(), "LastName", p.path("lastName").asText(),
                        // bought before (paid); the "Allow" fields are what the fare includes, here nothing
                        "bags", count(s, key, "BG", true), "bagsAllow", 0,
                        "fastTrack", count(s, key, "TS", true) > 0, "fastTrackAllow", false,
                        "lounge", count(s, key, "LG", true) > 0, "lougeAllow", false,
                        "firstBagPrice", a.path("bags").path(0).path("price").asDouble(), "secondBagPrice", a.path("bags").path(1).path("price").asDouble(),
                        "moreBagsPrice", a.path("bags").path(2).path("price").asDouble(), "fastTrackPrice", a.path("fastTrack").path("price").asDouble(),
                        "loungePrice", a.path("lounge").path("price").asDouble(), "segmentOrigin", place(c, leg.from()), "segmentDestination", place(c, leg.to())));
            }
            flights.add(map("flightNumber", w[0].asText(), "fastTrackEnabled", from.path("fastTrack").asBoolean(), "loungeEnabled", from.path("lounge").asBoolean(),
                    "bagsMax", max, "ancillaryOffers", offers));
        }
        return c.json(map("flightAncillaryOffers", flights, "pnr", s.pnr(), "conversationID", c.session.conversation));
    }

    /** Puts bags, fast track or lounge in the cart, replacing what was unpaid there for the passenger and flight. */
    static Reply addAncillary(Call c) {
        JsonNode r = c.json(), a = c.data.root.path("ancillaries");
        State s = state(c, str(r, "pnr"));
        if (s == null) return unknownBooking(c);
        String kind = c.path.endsWith("_setbaggage") ? "Baggage" : c.path.endsWith("_setfasttrack") ? "FastTrack" : "Lounge";
        String group = kind.equals("Baggage") ? "BG" : kind.equals("FastTrack") ? "TS" : "LG";
        JsonNode flights = field(r, "flight" + kind);
        if (flights.size() == 0) return c.jsonError("Nessun servizio indicato");
        for (JsonNode f : flights) {
            Leg leg = leg(c, s, "", str(f, "flight"));
            if (leg == null) return c.jsonError("Volo non presente nella prenotazione");
            JsonNode from = c.data.airport(leg.from());
            for (JsonNode q : field(f, "passengers")) {
                JsonNode p = pax(s, q);
                if (p == null) return c.jsonError("Passeggero non presente nella prenotazione");
                String key = key(leg, p);
                if (kind.equals("Baggage")) {
                    long paid = count(s, key, "BG", true);
                    int wanted = field(q, "baggage").asInt();
                    if (wanted < 0 || paid + wanted > a.path("bagsMax").asInt()) return c.jsonError("Numero di bagagli non consentito");
                    dropUnpaid(s, key, "BG");
                    for (long i = paid; i < paid + wanted; i++) addItem(s, key, a.path("bags").path((int) Math.min(i, 2)), null);
                } else {
                    boolean wanted = field(q, kind.equals("FastTrack") ? "fastTrack" : "lounge").asBoolean();
                    if (wanted && !from.path(kind.equals("FastTrack") ? "fastTrack" : "lounge").asBoolean())
                        return c.jsonError("Servizio non disponibile a " + from.path("city").asText());
                    dropUnpaid(s, key, group);
                    if (wanted && count(s, key, group, true) == 0) addItem(s, key, a.path(kind.equals("FastTrack") ? "fastTrack" : "lounge"), null);
                }
            }
        }
        return c.json(map("Outcome", "OK", "conversationID", c.session.conversation));
    }

    static int insuranceCost(State s) {
        return s.booking.path("insurancePrice").asInt() * s.booking.path("passengers").size();
    }

    static Reply cart(Call c) {
        State s = state(c, str(c.json(), "pnr"));
        if (s == null) return unknownBooking(c);
        int toIssue = 0, issued = 0;
        List<Object> flights = new ArrayList<>();
        for (Leg leg : c.data.segments(s.booking)) {
            List<Object> pax = new ArrayList<>();
            for (JsonNode p : s.booking.path("passengers")) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> x : s.cart) {
                    if (!x.get("key").equals(key(leg, p))) continue;
                    if (x.containsKey("emd")) {
                        issued += (Integer) x.get("price");
                        continue;
                    }
                    toIssue += (Integer) x.get("price");
                    items.add(map("AncillaryID", x.get("id"), "Code", x.get("subcode"), "EMDType", "EMD-A", "CommercialName", x.get("name"),
                            "PdcSeat", x.get("seat"), "RficCode", "C", "NumberOfItems", 1, "Price", x.get("price"), "ActionCode", "HD",
                            "Currency", c.data.currency(), "Group", x.get("group"), "RficSubcode", x.get("subcode"), "CarrierCode", leg.carrier(),
                            "PassengerTypeCode", p.path("type").asText("ADT")));
                }
                if (!items.isEmpty()) pax.add(map("PassengerID", id(c, s, leg, p), "nameId", p.path("id").asText() + ".1",
                        "FirstName", p.path("firstName").asText(), "LastName", p.path("lastName").asText(), "aZCartAncillary", items));
            }
            if (pax.isEmpty()) continue;
            Map<String, Object> where = map("BoardPoint", leg.from(), "BoardPointCity", Booking.city(c, leg.from()), "OffPoint", leg.to(),
                    "OffPointCity", Booking.city(c, leg.to()), "DepartureDate", isoZ(leg.dep()), "ArrivalDate", isoZ(leg.arr()));
            Map<String, Object> segment = new LinkedHashMap<>(where);
            segment.put("FlightNumber", leg.digits());
            segment.put("aZCartPassenger", pax);
            where.put("aZSegmentCart", List.of(segment));
            flights.add(where);
        }
        List<Leg> legs = c.data.segments(s.booking);
        // "buy" false: chosen, still to be paid (the app's reading)
        Map<String, Object> insurance = !s.insuranceInCart || s.insuranceBought ? null : map("buy", false, "policyNumber", "", "errorDescription", "",
                "departureDate", isoZ(legs.get(0).dep()), "departureAirport", legs.get(0).from(), "arrivalAirport", legs.get(legs.size() - 1).to(),
                "departureDateLastFlight", isoZ(legs.get(legs.size() - 1).dep()), "arrivalDate", isoZ(legs.get(legs.size() - 1).arr()),
                "routeType", s.booking.path("segments").findValue("dir") == null ? "OW" : "RT",
                "passengersNumber", s.booking.path("passengers").size(), "totalInsuranceCost", insuranceCost(s));
        return c.json(map("checkinCartObj", map("Pnr", s.pnr(), "CartPriceToBeIssued", String.valueOf(toIssue), "CartPriceIssued", String.valueOf(issued),
                "aZFlightCart", flights), "AZIInsurancePolicy", insurance, "conversationID", c.session.conversation));
    }

    static Reply clearCart(Call c) {
        if (c.path.endsWith("_clearancillariessessionend")) {
            for (State s : c.session.checkins.values()) {
                s.cart.stream().filter(x -> !x.containsKey("emd") && "SA".equals(x.get("group"))).forEach(x -> s.seats.remove((String) x.get("key")));
                s.cart.removeIf(x -> !x.containsKey("emd"));
                s.insuranceInCart = false;
            }
            return c.json(map("Outcome", "OK", "conversationID", c.session.conversation));
        }
        State s = state(c, str(c.json(), "pnr"));
        if (s == null) return unknownBooking(c);
        for (JsonNode id : field(c.json(), "listAncillaryId")) {
            Map<String, Object> item = s.cart.stream().filter(x -> x.get("id").equals(id.asText()) && !x.containsKey("emd")).findFirst().orElse(null);
            if (item == null) return c.jsonError("Servizio " + id.asText() + " non presente nel carrello");
            s.cart.remove(item);
            if ("SA".equals(item.get("group"))) s.seats.remove((String) item.get("key"));
        }
        return c.json(map("Outcome", "OK", "conversationID", c.session.conversation));
    }

    // ----- _GetInsurance, _SetInsurance, _DeleteInsurance

    static Reply insurance(Call c) {
        boolean delete = c.path.endsWith("_deleteinsurance");
        JsonNode r = c.json();
        State s = state(c, str(r, "pnr"));
        if (s == null) return delete ? c.json(map("success", "false", "errorDescription", "Prenotazione non trovata", "conversationID", c.session.conversation))
                : unknownBooking(c);
        int cost = insuranceCost(s);
        boolean buyable = cost > 0 && !s.insuranceBought && c.data.segments(s.booking).get(0).dep().isAfter(LocalDateTime.now());
        if (delete) {
            s.insuranceInCart = false;
            return c.json(map("success", "true", "pnr", s.pnr(), "conversationID", c.session.conversation));
        }
        if (c.path.endsWith("_setinsurance")) {
            if (!buyable) return c.jsonError("Assicurazione non acquistabile");
            if (field(r, "price").asInt(-1) != cost) return c.jsonError("Prezzo dell'assicurazione non valido");
            s.insuranceInCart = true;
            return c.json(map("outcome", "OK", "pnr", s.pnr(), "price", String.valueOf(cost), "conversationID", c.session.conversation));
        }
        return c.json(map("insurancePolicy", map("buyable", buyable, "bought", s.insuranceBought, "currency", c.data.currency(), "discountedPrice", cost,
                "discount", 0, "totalInsuranceCost", cost, "pnr", s.pnr(), "errorDescription", buyable || s.insuranceBought ? "" : "Assicurazione non disponibile"),
                "conversationID", c.session.conversation));
    }

    // ----- _CheckinSelectedPassengerAll, _Offload, _UpdatePassengerNew

    static Reply checkin(Call c) {
        JsonNode r = c.json();
        State s = state(c, str(r, "pnr"));
        if (s == null) return unknownBooking(c);
        Leg leg = leg(c, s, str(r, "airline"), str(r, "flight"));
        if (leg == null) return c.jsonError("Volo non presente nella prenotazione");
        List<Leg> journey = journey(c, s, leg);
        String status = checkinStatus(journey.get(0));
        if (!status.equals("OPENCI")) return c.jsonError(status.equals("NOTOPEN") ? "Il check-in online non è ancora aperto" : "Il check-in online è chiuso");
        List<JsonNode> pax = new ArrayList<>();
        for (JsonNode q : field(r, "passengers")) {
            JsonNode p = pax(s, q);
            if (p == null) return c.jsonError("Passeggero non presente nella prenotazione");
            pax.add(p);
        }
        if (pax.isEmpty()) return c.jsonError("Nessun passeggero selezionato");
        boolean adult = pax.stream().anyMatch(p -> !"CHD".equals(p.path("type").asText()));
        for (JsonNode p : s.booking.path("passengers")) adult |= !"CHD".equals(p.path("type").asText()) && s.checkedIn.contains(key(leg, p));
        if (!adult) return c.jsonError("Un minore non può effettuare il check-in senza un adulto");
        List<Object> done = new ArrayList<>(), seats = new ArrayList<>();
        for (Leg l : journey)
            for (JsonNode p : pax) {
                s.checkedIn.add(key(l, p));
                if (seat(s, l, p) == null) {
                    s.seats.remove(key(l, p));  // a removed seat ("") gives way to the one given now
                    s.checkinSeats.put(key(l, p), freeSeat(c, s, l));
                }
                done.add(map("flight", l.digits(), "firstName", p.path("firstName").asText(), "lastName", p.path("lastName").asText(),
                        "passengerID", id(c, s, l, p), "notClear", false, "selectee", false));
                seats.add(map("flight", l.digits(), "passengerID", id(c, s, l, p), "seat", seat(s, l, p)));
            }
        return c.json(map("outcome", "OK", "passengers", done, "seatsAll", seats, "conversationID", c.session.conversation,
                "Message", map("Title", "Check-in completato", "Body", pax.size() + " passeggeri registrati sul volo " + leg.number(), "Link", "")));
    }

    /** The first free seat outside comfort and exit rows. */
    private static String freeSeat(Call c, State s, Leg leg) {
        JsonNode plane = c.data.aircraft(leg);
        Map<String, String> taken = occupants(c, s, leg);
        for (int row = plane.path("rows").asInt(); row >= 1; row--) {
            if (Data.listed(plane.path("comfortRows"), row) || Data.listed(plane.path("exitRows"), row)) continue;
            for (char col : plane.path("layout").asText().replace(" ", "").toCharArray()) {
                String seat = row + String.valueOf(col);
                if (!taken.containsKey(seat) && !c.data.takenByOthers(leg, seat)) return seat;
            }
        }
        return "";
    }

    static Reply offload(Call c) {
        JsonNode r = c.json();
        State s = state(c, str(r, "Pnr"));
        if (s == null) return unknownBooking(c);
        Leg leg = leg(c, s, str(r, "airline"), str(r, "flight"));
        JsonNode p = pax(s, r);
        if (leg == null || p == null) return c.jsonError("Passeggero o volo non presente nella prenotazione");
        if (!s.checkedIn.contains(key(leg, p))) return c.jsonError("Il passeggero non ha effettuato il check-in");
        if (!"OPENCI".equals(checkinStatus(leg))) return c.jsonError("Il check-in è chiuso e non può essere annullato");
        for (Leg l : journey(c, s, leg)) s.checkedIn.remove(key(l, p));
        return c.json(map("Outcome", "OK", "conversationID", c.session.conversation));
    }

    /**
     * Stores the passengers' documents in the session's booking that has the flight on that date and those passengers (by their ID and ticket);
     * a travel document needs a number and must not expire before the flight.
     */
    static Reply updatePassengers(Call c) {
        JsonNode r = c.json();
        State s = null;
        Leg leg = null;
        for (State candidate : c.session.checkins.values())
            if ((leg = leg(c, candidate, str(r, "airline"), str(r, "flight"))) != null && leg.date().equals(Data.parseDate(str(r, "departureDate")))
                    && StreamSupport.stream(field(r, "passengers").spliterator(), false).allMatch(q -> {
                        JsonNode p = pax(candidate, q);
                        return p != null && p.path("ticket").asText().equals(str(q, "ticket"));
                    })) {
                s = candidate;
                break;
            }
        if (s == null) return c.jsonError("Nessuna prenotazione in corso per il volo indicato");
        List<Object> results = new ArrayList<>();
        for (JsonNode q : field(r, "passengers")) {
            JsonNode p = pax(s, q);
            String problem = p == null ? "Passeggero non presente nella prenotazione" : null;
            for (JsonNode d : field(q, "documents")) {
                if (problem != null || !str(d, "type").matches("(?i)passport|nationalid")) continue;
                LocalDate expiry = Data.parseDate(str(d, "expirationDate"));
                if (str(d, "number").isEmpty()) problem = "Numero del documento mancante";
                else if (expiry == null || expiry.isBefore(leg.date())) problem = "Documento scaduto o senza data di scadenza";
            }
            boolean travelDocument = false;
            for (JsonNode d : field(q, "documents")) travelDocument |= str(d, "type").matches("(?i)passport|nationalid");
            if (problem == null && !travelDocument && !documentsRequired(c, s, leg, p).isEmpty()) problem = "Documento di viaggio mancante";
            if (problem == null) s.documents.put(p.path("id").asText(), field(q, "documents"));
            if (problem == null) for (String name : OTHER_DOCUMENTS) if (field(q, name).size() > 0) s.documents.put(p.path("id").asText() + "|" + name, field(q, name));
            if (problem == null && field(q, "Questionario").asBoolean())
                s.answers.put(p.path("id").asText(), field(q, "selfCertification").isObject() ? field(q, "selfCertification") : BackendServer.JSON.createObjectNode());
            results.add(map("result", problem == null ? "OK" : "KO", "detail", problem == null ? "" : problem,
                    "firstName", str(q, "nome"), "lastName", str(q, "cognome"), "passengerID", str(q, "passengerID")));
        }
        return c.json(map("passengers", results, "conversationID", c.session.conversation));
    }

    // ----- _Payment, _EndPayment

    static Reply payment(Call c) {
        JsonNode r = c.json(), detail = field(r, "PaymentDetail");
        State s = state(c, str(r, "PNR"));
        if (s == null) return unknownBooking(c);
        boolean insurance = !s.insuranceBought && insuranceCost(s) > 0 && (s.insuranceInCart || field(field(r, "InsurancePayment"), "buyInsurance").asBoolean());
        int amount = s.cart.stream().filter(x -> !x.containsKey("emd")).mapToInt(x -> (Integer) x.get("price")).sum() + (insurance ? insuranceCost(s) : 0);
        if (c.path.endsWith("_endpayment")) {
            if (s.pending == null) return c.jsonError("Nessun pagamento in corso");
            s.pending = null;
            if (!"AUTHORIZED".equalsIgnoreCase(str(r, "PaymentStatus")) || str(detail, "ApprovalCode").isEmpty() || str(detail, "TransactionID").isEmpty())
                return c.jsonError("Pagamento non autorizzato", "Result", map("paymentStatusDescription", "DECLINED"));
            return settle(c, s, insurance, amount, str(detail, "ApprovalCode"));
        }
        if (amount == 0) return c.jsonError("Il carrello è vuoto");
        String sent = str(detail, "Amount").replace(",", ".");  // the services, insurance apart
        if (!sent.matches("\\d+(\\.\\d{1,2})?") || new java.math.BigDecimal(sent).compareTo(java.math.BigDecimal.valueOf(amount - (insurance ? insuranceCost(s) : 0))) != 0)
            return c.jsonError("Importo non corrispondente al carrello");
        String number = str(detail, "CardNumber").replace(" ", "");
        boolean payPal = str(detail, "CardCode").matches("(?i)pp|paypal");
        String problem = Booking.cardProblem(number, str(detail, "CardSecurityCode"), str(detail, "ExpireMonth"), str(detail, "ExpireYear"),
                str(detail, "CardHolderFirstName"), str(detail, "CardHolderLastName"));
        if (problem != null && !payPal) return c.jsonError(problem);
        if (Booking.listed(c.data.root.path("declinedCards"), number))
            return c.jsonError("Pagamento non autorizzato dalla banca", "Result", map("paymentStatusDescription", "DECLINED"));
        if (payPal || Booking.listed(c.data.root.path("threeDsCards"), number)) { // the bank's or PayPal's page, then _EndPayment
            s.pending = UUID.randomUUID().toString();
            return c.json(map("Model3DsPaymentForm", map("Form", map("RedirectHTML", Booking.redirectPage(c.server.baseUrl() + "WebCheckin/TermUrl3ds",
                    s.pending, amount + " " + c.data.currency(), payPal ? "PayPal" : "**** " + number.substring(number.length() - 4)))),
                    "TermUrlPayPal", c.server.baseUrl() + "WebCheckin/TermUrlPayPal"));
        }
        return settle(c, s, insurance, amount, String.format("%06d", Math.floorMod(number.hashCode() + amount, 1_000_000)));
    }

    /** Pays the cart: each item gets an EMD number, the insurance a policy. */
    private static Reply settle(Call c, State s, boolean insurance, int amount, String approval) {
        String transaction = UUID.randomUUID().toString();
        Map<String, List<Object>> byPax = new LinkedHashMap<>();
        for (Map<String, Object> x : s.cart) {
            if (x.containsKey("emd")) continue;
            String emd = "055" + String.format("%010d", Math.floorMod(((String) x.get("id") + transaction).hashCode(), 1_000_000_000));
            x.put("emd", emd);
            String[] key = ((String) x.get("key")).split("\\|");
            Leg leg = leg(c, s, "", key[0]);
            byPax.computeIfAbsent(key[1], k -> new ArrayList<>()).add(map("Code", x.get("subcode"), "EMDType", "EMD-A", "CommercialName", x.get("name"),
                    "RficCode", "C", "NumberOfItems", 1, "Price", x.get("price"), "Currency", c.data.currency(), "Group", x.get("group"),
                    "RficSubcode", x.get("subcode"), "PdcSeat", x.get("seat"), "AZSegmentPayedTP", List.of(map("AirlineCode", leg.carrier(),
                            "FlightNumber", leg.digits(), "DepartureDate", isoZ(leg.dep()), "ArrivalDate", isoZ(leg.arr()), "BoardPoint", leg.from(),
                            "BoardPointCity", Booking.city(c, leg.from()), "OffPoint", leg.to(), "OffPointCity", Booking.city(c, leg.to()), "EMDNumber", emd))));
        }
        if (insurance) {
            s.insuranceBought = true;
            s.insuranceInCart = false;
            s.policy = "POL" + Math.floorMod(transaction.hashCode(), 10_000_000);
        }
        List<Object> paxList = new ArrayList<>();
        for (JsonNode p : s.booking.path("passengers"))
            if (byPax.containsKey(p.path("id").asText()))
                paxList.add(map("PassengerID", p.path("id").asText(), "nameId", p.path("id").asText() + ".1", "FirstName", p.path("firstName").asText(),
                        "LastName", p.path("lastName").asText(), "AZAncillaryPayedTP", byPax.get(p.path("id").asText())));
        return c.json(map("SystemDateTime", isoZ(LocalDateTime.now()), "SabreTransactionID", transaction, "totalPriceToBeIssued", 0,
                "totalPriceIssued", amount, "Result", map("paymentStatusDescription", "AUTHORIZED"),
                "AuthorizationResult", map("ApprovalCode", approval, "SupplierID", "STANDIN", "SupplierTransID", transaction, "PaymentRef", transaction,
                        "InsurancePayment", map("BuyInsurance", insurance, "InsuranceAmount", insurance ? insuranceCost(s) : 0, "PolicyNumber", insurance ? s.policy : "")),
                "aZPayedTPResponse", map("AZPaxPayedTP", paxList), "conversationID", c.session.conversation));
    }

    // ----- _SendBoardingPassAll, _SendMailRecap, _SaveBoardingPassAllNew, _WalletGoogleToken

    /** Boarding passes of checked-in passengers: sent by mail or SMS, saved, or put in the wallet. */
    static Reply boardingPasses(Call c) throws Exception {
        JsonNode r = c.json();
        boolean wallet = c.path.endsWith("_walletgoogletoken");
        List<JsonNode> items = new ArrayList<>();
        if (wallet) items.add(r);
        else field(r, "SendBoardingPasses").forEach(items::add);
        if (items.isEmpty()) return c.jsonError("Nessun passeggero indicato");
        List<Object> passes = new ArrayList<>();
        boolean mail = false, phone = false;
        String pnr = "", token = "", object = "";
        for (JsonNode item : items) {
            State s = state(c, str(item, "Pnr"));
            if (s == null) return unknownBooking(c);
            JsonNode p = pax(s, item);
            LocalDate date = Data.parseDate(str(item, "DepartureDate"));
            Leg leg = null;
            for (Leg l : c.data.segments(s.booking))
                if ((str(item, "Origin").isEmpty() || l.from().equalsIgnoreCase(str(item, "Origin"))) && (date == null || l.date().equals(date))) {
                    leg = l;
                    break;
                }
            if (p == null || leg == null) return c.jsonError("Passeggero o volo non presente nella prenotazione");
            if (!s.checkedIn.contains(key(leg, p))) return c.jsonError(name(p) + " non ha effettuato il check-in");
            String email = str(item, "Email"), number = str(item, "PhoneNumber");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return c.jsonError("Indirizzo email non valido");
            if (!number.isEmpty() && !number.matches("\\+?[0-9 ]{6,16}")) return c.jsonError("Numero di telefono non valido");
            mail |= !email.isEmpty();
            phone |= !number.isEmpty();
            pnr = s.pnr();
            String seat = seat(s, leg, p), bcbp = bcbp(p, s.pnr(), leg, seat);
            object = "flight." + s.pnr() + "." + leg.number() + "." + p.path("id").asText();
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bcbp.getBytes(StandardCharsets.UTF_8));
            passes.add(map("passenger", name(p), "passengerId", id(c, s, leg, p), "pnr", s.pnr(), "boardingPass", bcbp, "data", isoZ(leg.dep()),
                    "rawDate", isoZ(leg.dep()), "segment", leg.from() + " - " + leg.to(), "departure", leg.from(), "arrival", leg.to(), "isInfant", "false"));
            if (field(item, "WithInfant").asBoolean() && p.has("infantFirstName"))
                passes.add(map("passenger", p.path("infantFirstName").asText() + " " + p.path("infantLastName").asText(), "passengerId", id(c, s, leg, p) + "I",
                        "pnr", s.pnr(), "boardingPass", bcbp.replaceFirst("M1", "M1I"), "data", isoZ(leg.dep()), "rawDate", isoZ(leg.dep()),
                        "segment", leg.from() + " - " + leg.to(),
                        "departure", leg.from(), "arrival", leg.to(), "isInfant", "true"));
        }
        if (c.path.endsWith("_saveboardingpassallnew")) return c.json(map("BoardingPass", passes, "conversationID", c.session.conversation));
        if (wallet) // a JSON string wrapping the escaped object, which the app unwraps
            return Reply.of(200, "application/json", BackendServer.JSON.writeValueAsString(
                    BackendServer.JSON.writeValueAsString(map("idFlightObject", object, "token", token))));
        if (!mail && (c.path.endsWith("_sendmailrecap") || !phone)) return c.jsonError("Indicare un indirizzo email" + (phone ? "" : " o un numero di telefono"));
        return c.json(map("result", true, "pnr", pnr, "mailRequested", mail, "resultMail", mail, "telephoneRequested", phone, "resultTelephone", phone,
                "conversationID", c.session.conversation));
    }

    /** Bar-coded boarding pass text (IATA BCBP layout, one leg). */
    static String bcbp(JsonNode p, String pnr, Leg leg, String seat) {
        String s = seat == null ? "" : seat;
        String seatField = s.isEmpty() ? "    " : String.format("%03d%s", Integer.parseInt(s.substring(0, s.length() - 1)), s.substring(s.length() - 1));
        return String.format("M1%-20sE%-7s%s%s%-3s%-5s%03d%s%s%04d %s00",
                (p.path("lastName").asText() + "/" + p.path("firstName").asText()), pnr, leg.from(), leg.to(), leg.carrier(),
                String.format("%04d", Integer.parseInt(leg.digits())), leg.date().getDayOfYear(), "Y", seatField,
                Integer.parseInt(p.path("id").asText("1").replaceAll("\\D", "0")), "1");
    }
}
