// Stand-in for the airline backend: its data (stubs/backend/data.json) and what is computed from it,
// the flight schedule on any date, fares, connections and seat maps.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Data {

    /** A scheduled flight: number, airports, local departure time, and its route in data.json. */
    record FlightDef(String number, String from, String to, LocalTime time, int shift, JsonNode route) { }

    /** One flight on one date. Times are local; the arrival adds the time-zone difference. */
    public record Leg(FlightDef def, LocalDate date) {
        public String number() { return def.number; }
        public String carrier() { return def.number.substring(0, 2); }
        public String digits() { return def.number.substring(2); }
        public String from() { return def.from; }
        public String to() { return def.to; }
        public int minutes() { return def.route.path("minutes").asInt(); }
        public LocalDateTime dep() { return date.atTime(def.time); }
        public LocalDateTime arr() { return dep().plusMinutes(minutes() + def.shift); }
        JsonNode route() { return def.route; }
    }

    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm"),
            ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
            DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String[] DATE_PATTERNS = {"dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "yyyy/MM/dd", "ddMMyyyy", "yyyyMMdd"};

    final JsonNode root;
    final LocalDate today = LocalDate.now();
    /** Bookings; those made through Payment/Init are added here. */
    final ArrayNode bookings;
    private final Map<String, FlightDef> flights = new LinkedHashMap<>();

    private Data(JsonNode root) {
        this.root = root;
        this.bookings = (ArrayNode) root.path("bookings");
        for (JsonNode route : root.path("routes")) {
            add(route, route.path("a").asText(), route.path("b").asText(), route.path("out"));
            add(route, route.path("b").asText(), route.path("a").asText(), route.path("back"));
        }
    }

    private void add(JsonNode route, String from, String to, JsonNode list) {
        int shift = 60 * (airport(to).path("tz").asInt() - airport(from).path("tz").asInt());
        for (JsonNode f : list)
            flights.put(f.get(0).asText(), new FlightDef(f.get(0).asText(), from, to, LocalTime.parse(f.get(1).asText()), shift, route));
    }

    static Data load() throws IOException {
        Path file = Path.of("stubs", "backend", "data.json");
        if (Files.exists(file)) return new Data(BackendServer.JSON.readTree(file.toFile()));
        try (InputStream in = Data.class.getResourceAsStream("data.json")) {
            if (in == null) throw new FileNotFoundException(file.toAbsolutePath().toString());
            return new Data(BackendServer.JSON.readTree(in));
        }
    }

    // ----- lookups; an unknown key gives a missing node, never null

    JsonNode find(String list, String key, String value) {
        for (JsonNode n : root.path(list))
            if (n.path(key).asText().equalsIgnoreCase(value.trim())) return n;
        return MissingNode.getInstance();
    }

    JsonNode airport(String code) { return find("airports", "code", code); }

    /** Whether the two airports lie in different countries. */
    boolean abroad(String from, String to) {
        return !airport(from).path("countryCode").asText().equals(airport(to).path("countryCode").asText());
    }
    JsonNode member(String code) { return find("members", "code", code); }
    JsonNode brand(String code) { return find("brands", "code", code); }

    ObjectNode booking(String pnr) {
        JsonNode b = find("bookings", "pnr", pnr);
        return b.isMissingNode() ? null : (ObjectNode) b;
    }

    String currency() { return root.path("currency").asText("EUR"); }

    // ----- schedule

    boolean inRange(LocalDate d) {
        return !d.isBefore(today.minusDays(60)) && !d.isAfter(today.plusDays(root.path("scheduleDays").asInt(120)));
    }

    boolean operates(Leg leg) {
        int weekday = leg.date().getDayOfWeek().getValue() % 7;
        return inRange(leg.date()) && leg.route().path("days").asText().indexOf((char) ('0' + weekday)) >= 0;
    }

    /** The flight with this number ("AZ2040", or "2040" for AZ) on a date, whatever its weekdays; null if unknown. */
    Leg flight(String number, LocalDate date) {
        String n = number.trim().toUpperCase(Locale.ROOT);
        FlightDef def = flights.get(Character.isDigit(n.isEmpty() ? 'x' : n.charAt(0)) ? "AZ" + n : n);
        return def == null || date == null ? null : new Leg(def, date);
    }

    /** Nonstop flights from an airport (to one, or anywhere for null) that run on the date, by time. */
    List<Leg> direct(String from, String to, LocalDate date) {
        List<Leg> legs = new ArrayList<>();
        for (FlightDef def : flights.values())
            if (def.from.equalsIgnoreCase(from) && (to == null || def.to.equalsIgnoreCase(to))) {
                Leg leg = new Leg(def, date);
                if (operates(leg)) legs.add(leg);
            }
        legs.sort(Comparator.comparing(Leg::dep));
        return legs;
    }

    /** Nonstop flights, then one-stop connections with 40 minutes to 5 hours between the legs. */
    List<List<Leg>> options(String from, String to, LocalDate date) {
        List<List<Leg>> options = new ArrayList<>();
        for (Leg leg : direct(from, to, date)) options.add(List.of(leg));
        for (Leg first : direct(from, null, date)) {
            if (first.to().equalsIgnoreCase(to)) continue;
            for (Leg second : direct(first.to(), to, first.arr().toLocalDate())) {
                long gap = Duration.between(first.arr(), second.dep()).toMinutes();
                if (gap >= 40 && gap <= 300) options.add(List.of(first, second));
            }
        }
        return options;
    }

    /** The fare of one adult on an option in a brand; residents get the continuity factor on continuity routes. */
    double fare(List<Leg> option, JsonNode brand, boolean resident) {
        double sum = 0;
        boolean continuity = false;
        for (Leg leg : option) {
            sum += leg.route().path("fare").asDouble() * (1 + mix(leg.number() + leg.date()) % 7 * 0.08);
            continuity |= leg.route().path("continuity").asBoolean();
        }
        if (option.size() > 1) sum *= 0.9;
        if (resident && continuity) sum *= root.path("continuityFactor").asDouble(1);
        return Math.round(sum * brand.path("factor").asDouble(1) * 100) / 100.0;
    }

    int seatsLeft(Leg leg, JsonNode brand) {
        return 1 + mix(leg.number() + leg.date() + brand.path("code").asText()) % 9;
    }

    /** A booking's segments as legs: "day" is days from today, or "date" a fixed date. */
    List<Leg> segments(JsonNode booking) {
        List<Leg> legs = new ArrayList<>();
        for (JsonNode s : booking.path("segments"))
            legs.add(flight(s.path("flight").asText(), s.has("date") ? LocalDate.parse(s.path("date").asText()) : today.plusDays(s.path("day").asInt())));
        return legs;
    }

    /** The direction of a booking's segment: "O" outbound (the default) or "R" return. */
    static String direction(JsonNode booking, int i) { return booking.path("segments").path(i).path("dir").asText("O"); }

    // ----- seat maps

    JsonNode aircraft(Leg leg) { return root.path("aircraft").path(leg.route().path("aircraft").asText()); }

    boolean seatExists(Leg leg, String seat) {
        JsonNode a = aircraft(leg);
        String s = seat.trim().toUpperCase(Locale.ROOT);
        if (s.length() < 2 || !Character.isLetter(s.charAt(s.length() - 1))) return false;
        try {
            int row = Integer.parseInt(s.substring(0, s.length() - 1));
            return row >= 1 && row <= a.path("rows").asInt() && a.path("layout").asText().replace(" ", "").indexOf(s.charAt(s.length() - 1)) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean listed(JsonNode list, int row) {
        for (JsonNode n : list) if (n.asInt() == row) return true;
        return false;
    }

    /** Seats taken by passengers outside the data's bookings: a steady share per flight and date. */
    boolean takenByOthers(Leg leg, String seat) {
        return mix(leg.number() + leg.date() + seat) % 100 < root.path("occupancyPercent").asInt();
    }

    /** A steady, well-spread number from a text, for demand, delays and seats taken by others. */
    static int mix(String s) {
        int h = s.hashCode();
        h = (h ^ (h >>> 16)) * 0x85ebca6b;
        h = (h ^ (h >>> 13)) * 0xc2b2ae35;
        return (h ^ (h >>> 16)) & 0x7fffffff;
    }

    // ----- formats

    /** Italian money text, "129,00", as the booking screens split it. */
    static String money(double v) { return String.format(Locale.ITALY, "%.2f", v); }
    static String amount(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static String hhmm(LocalDateTime t) { return t.format(HHMM); }
    static String iso(LocalDateTime t) { return t.format(ISO); }
    static String duration(long minutes) { return minutes / 60 + "h " + String.format("%02d", minutes % 60) + "'"; }

    /** "+1" when the arrival falls on a later day than the departure. */
    static String travelDay(LocalDateTime dep, LocalDateTime arr) {
        long days = Duration.between(dep.toLocalDate().atStartOfDay(), arr.toLocalDate().atStartOfDay()).toDays();
        return days > 0 ? "+" + days : "";
    }

    /** A date in any of the app's forms (dd-MM-yyyy, dd/MM/yyyy, yyyy-MM-dd, yyyy/MM/dd), time ignored; null if none. */
    static LocalDate parseDate(String text) {
        String s = text == null ? "" : text.trim().split("[T ]")[0];
        for (String p : DATE_PATTERNS)
            try {
                return LocalDate.parse(s, DateTimeFormatter.ofPattern(p));
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        return null;
    }
}
