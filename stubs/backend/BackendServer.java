// Stand-in for the airline backend that BaseAction calls (it can't be had here): a small JDK HTTP
// server on a free loopback port. It answers the app's service calls from data.json, the request
// and per-session state (cookie-keyed sessions), in the XML and JSON shapes the app's parsers read.
package backend;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server. start() binds 127.0.0.1 on a free port and points the app at it through the
 * system property quanevo.endpoint. Handlers are looked up by method and path (case-insensitive,
 * without leading or trailing slashes); add one with a line in routes().
 */
public final class BackendServer {

    /** Answers one call. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One reply: HTTP status, content type and body. */
    public record Reply(int status, String type, byte[] body) {
        public static Reply of(int status, String type, String body) {
            return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final String ENDPOINT_PROPERTY = "quanevo.endpoint";
    static final ObjectMapper JSON = new ObjectMapper();
    static final String SESSION_COOKIE = "ASP.NET_SessionId", AUTH = ".ASPXAUTH", AUTH_EXT = ".ASPXAUTH_EXT";
    /** A session left idle this long has expired; its cookie then names no session. */
    static final long IDLE_MILLIS = 20 * 60_000L;

    final Data data;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** .ASPXAUTH token to MilleMiglia code; outlives sessions, like the app's stored auth cookies. */
    final Map<String, String> logins = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer() throws IOException {
        data = Data.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // One request at a time: sessions, carts and the booking list need no locking.
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
    }

    /** Every service call of the app, one line each. */
    private void routes() {
        on("GET", "", Booking::ping);
        on("GET", "AirportSearch/AirportsList", Booking::airports);
        on("GET", "Booking/getCalendar", Booking::calendar);
        on("POST", "Booking/Search", Booking::search);
        on("POST", "Booking/TerritorialContinuityCheck", Booking::continuity);
        on("POST", "Flight/Select", Booking::select);
        on("POST", "Passengers/InfoPassenger", Booking::passengers);
        on("POST", "Passengers/CheckECouponCodeApp", Booking::ecoupon);
        on("POST", "Payment/Init", Booking::pay);
        on("POST", "Payment/RedirectPayment", Booking::redirect);
        on("*", "Payment/TermUrl3ds", Booking::termUrl);
        on("GET", "FlightStatus/FlightList", Info::timetable);
        on("GET", "FlightStatus/FlightDetail", Info::status);
        on("GET", "SpecialOffers/Search", Info::offers);
        on("GET", "SpecialOffers/OfferDetail", Info::offerDetail);
        on("POST", "MyFlights/Search", Info::myFlights);
        on("POST", "MilleMiglia/LoginSA", Info::login);
        on("*", "MilleMiglia/MilesRequest", Info::miles);
        on("POST", "WebCheckIn/_LoyaltyGoogleToken", Info::loyaltyCard);
        on("GET", "Magazine/Ulisse/Latest", Magazine::latest);
        on("GET", "Magazine/Ulisse/Issue", Magazine::issue);
        on("GET", "WebCheckin/_searchbypnr", Checkin::search);
        on("GET", "WebCheckin/_SearchByTicket", Checkin::search);
        on("GET", "WebCheckin/_SearchByFrequentFlyer", Checkin::search);
        on("GET", "WebCheckin/_Session", live(Checkin::keepAlive));
        on("POST", "WebCheckin/_EnhancedSeatMap", live(Checkin::seatMap));
        on("POST", "WebCheckin/_ChangeSeats", live(Checkin::changeSeats));
        on("POST", "WebCheckin/_DeleteChangeSeats", live(Checkin::changeSeats));
        on("POST", "WebCheckin/_AncillaryOffersAll", live(Checkin::ancillaryOffers));
        on("POST", "WebCheckin/_SetBaggage", live(Checkin::addAncillary));
        on("POST", "WebCheckin/_SetFastTrack", live(Checkin::addAncillary));
        on("POST", "WebCheckin/_SetLounge", live(Checkin::addAncillary));
        on("POST", "WebCheckin/_GetCart", live(Checkin::cart));
        on("POST", "WebCheckin/_ClearAncillariesCart", live(Checkin::clearCart));
        on("POST", "WebCheckin/_ClearAncillariesSessionEnd", Checkin::clearCart);
        on("POST", "WebCheckin/_GetInsurance", live(Checkin::insurance));
        on("POST", "WebCheckin/_SetInsurance", live(Checkin::insurance));
        on("POST", "WebCheckin/_DeleteInsurance", Checkin::insurance);
        on("POST", "WebCheckin/_CheckinSelectedPassengerAll", live(Checkin::checkin));
        on("POST", "WebCheckin/_Offload", live(Checkin::offload));
        on("POST", "WebCheckin/_UpdatePassengerNew", live(Checkin::updatePassengers));
        on("POST", "WebCheckin/_Payment", live(Checkin::payment));
        on("POST", "WebCheckin/_EndPayment", live(Checkin::payment));
        on("*", "WebCheckin/TermUrl3ds", Booking::termUrl);
        on("POST", "WebCheckin/_SendBoardingPassAll", live(Checkin::boardingPasses));
        on("POST", "WebCheckin/_SendMailRecap", live(Checkin::boardingPasses));
        on("POST", "WebCheckin/_SaveBoardingPassAllNew", live(Checkin::boardingPasses));
        on("POST", "WebCheckin/_WalletGoogleToken", live(Checkin::boardingPasses));
    }

    /** A check-in call that needs a live session: an expired one is answered HTTP 401. */
    static Handler live(Handler handler) {
        return c -> c.expired ? c.unauthorized() : handler.handle(c);
    }

    /** Registers a handler; method "*" takes any method. */
    public void on(String method, String path, Handler handler) {
        handlers.put(method.toUpperCase(Locale.ROOT) + " " + normalize(path), handler);
    }

    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            System.setProperty(ENDPOINT_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /**
     * Answers the app's calls already queued (its serial AsyncTask queue) before closing: a call
     * accepted as HttpServer.stop runs can be left open unanswered, and the queue then waits out
     * the call's timeout (up to 125 s) before any later call.
     */
    public void stop() {
        CountDownLatch answered = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        try {
            answered.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    static String normalize(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = new Call(this, exchange);
            Handler handler = handlers.get(exchange.getRequestMethod().toUpperCase(Locale.ROOT) + " " + call.path);
            if (handler == null) handler = handlers.get("* " + call.path);
            String path = " " + call.path;
            if (handler != null) reply = handler.handle(call);
            else if (handlers.keySet().stream().anyMatch(k -> k.endsWith(path))) reply = Reply.of(405, "text/plain", "wrong method for " + call.path);
            else reply = Reply.of(404, "text/plain", "no service " + call.path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.of(500, "text/plain", "stand-in failure: " + e);
        }
        if (call != null) call.cookies.forEach(c -> exchange.getResponseHeaders().add("Set-Cookie", c));
        exchange.getResponseHeaders().set("Content-Type", reply.type() + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** Per-session state, found by the ASP.NET_SessionId cookie. */
    static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String conversation = UUID.randomUUID().toString();
        volatile long seen = System.currentTimeMillis();
        /** Booking flow in progress: search, selections, passengers, pending 3-D Secure payment. */
        Booking.Trip trip;
        /** Check-in state per PNR: check-ins, seats, cart, insurance, pending payment. */
        final Map<String, Checkin.State> checkins = new ConcurrentHashMap<>();
    }

    /** One request: its parameters, body, session and logged-in member; builds the replies. */
    public static final class Call {
        public final BackendServer server;
        public final Data data;
        public final String method, path, body;
        /** Query and form parameters, keys lower-cased. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Session session;
        /** The request named a session that no longer exists (idle too long, or another server run). */
        public final boolean expired;
        final Map<String, String> requestCookies = new HashMap<>();
        final List<String> cookies = new ArrayList<>();
        private JsonNode json;

        Call(BackendServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.data = server.data;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = normalize(ex.getRequestURI().getRawPath());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            // JSON bodies come from StringEntity(String), which encodes ISO-8859-1; forms are UTF-8 escapes.
            this.body = new String(raw, type.contains("json") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            parseParams(ex.getRequestURI().getRawQuery());
            if (type.contains("form")) parseParams(body);
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers != null) for (String header : headers)
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) requestCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            String sid = requestCookies.get(SESSION_COOKIE);
            Session found = sid == null ? null : server.sessions.get(sid);
            if (found != null && System.currentTimeMillis() - found.seen > IDLE_MILLIS) {
                server.sessions.remove(sid);
                found = null;
            }
            expired = sid != null && found == null;
            if (found == null) {
                found = new Session();
                server.sessions.put(found.id, found);
                setCookie(SESSION_COOKIE, found.id);
            }
            found.seen = System.currentTimeMillis();
            session = found;
        }

        private void parseParams(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key).toLowerCase(Locale.ROOT), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s; // a value sent without percent-encoding
            }
        }

        /** A query or form parameter, "" when absent. */
        public String param(String name) {
            String v = params.get(name.toLowerCase(Locale.ROOT));
            return v == null ? "" : v.trim();
        }

        /** The JSON body, or a missing node. */
        public JsonNode json() {
            if (json == null) {
                try {
                    json = body.isBlank() ? MissingNode.getInstance() : JSON.readTree(body);
                } catch (IOException e) {
                    json = MissingNode.getInstance();
                }
            }
            return json;
        }

        /** The MilleMiglia member logged in by this request's .ASPXAUTH cookie, or null. */
        public JsonNode member() {
            String token = requestCookies.get(AUTH);
            String code = token == null ? null : server.logins.get(token);
            return code == null ? null : data.member(code);
        }

        void setCookie(String name, String value) {
            cookies.add(name + "=" + value + "; Domain=127.0.0.1; Path=/; HttpOnly"
                    + (value.isEmpty() ? "; Expires=Thu, 01 Jan 1970 00:00:00 GMT" : ""));
        }

        /** Logs the member in: .ASPXAUTH and .ASPXAUTH_EXT, which the app keeps and sends back. */
        void logIn(String code) {
            String token = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            server.logins.put(token, code);
            setCookie(AUTH, token);
            setCookie(AUTH_EXT, token.toLowerCase(Locale.ROOT));
        }

        // ----- XML replies: everything inside <ns2:body>, which both GsonXml and the DOM binder read.

        public Reply xml(Map<String, ?> content) {
            StringBuilder sb = new StringBuilder("<ns2:body xmlns:ns2=\"urn:skycarrier\">");
            content.forEach((k, v) -> element(sb, k, v));
            return Reply.of(200, "text/xml", sb.append("</ns2:body>").toString());
        }

        /** The error the XML actions read: error.code non-empty. */
        public Reply xmlError(String code, String message) {
            return xml(map("error", map("code", code, "message", message, "serverMessage", message)));
        }

        /** Session expiry for XML calls: code 10046 (expired) or 10044 (nothing in progress). */
        public Reply xmlExpired() {
            return xmlError(expired ? "10046" : "10044", "La sessione è scaduta");
        }

        /**
         * Writes one element. Maps become child elements; lists become a wrapper whose children are
         * the items (GsonXml), or, for a key starting with "*", repeated siblings under the key
         * (the DOM binder's same-name lists). Null, empty maps and lists, and false are left out:
         * GsonXml reads an empty element as "" and any boolean text as true.
         */
        static void element(StringBuilder sb, String name, Object value) {
            if (value == null || Boolean.FALSE.equals(value)) return;
            if (value instanceof Map<?, ?> m && m.isEmpty() || value instanceof List<?> l && l.isEmpty()) return;
            if (name.startsWith("*")) {
                for (Object item : (List<?>) value) element(sb, name.substring(1), item);
                return;
            }
            sb.append('<').append(name).append('>');
            if (value instanceof Map<?, ?> m) m.forEach((k, v) -> element(sb, (String) k, v));
            else if (value instanceof List<?> l) for (Object item : l) element(sb, "item", item);
            else sb.append(escape(String.valueOf(value)));
            sb.append("</").append(name).append('>');
        }

        static String escape(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        // ----- JSON replies (check-in). Jackson reads them case-insensitively.

        public Reply json(Object content) {
            try {
                return Reply.of(200, "application/json", JSON.writeValueAsString(content));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The check-in error object (checkin.error.Error), HTTP 200, with the given extra fields. */
        public Reply jsonError(String message, Object... extra) {
            Map<String, Object> reply = map(extra);
            reply.put("conversationID", session.conversation);
            reply.put("error", map("isError", true, "errorMessage", message, "errorToDisplay", message,
                    "sabreStatusCode", "ERR", "conversationID", session.conversation));
            // ActionSaveBoardingPassAllNew looks for the text "isError": true, with one space.
            return Reply.of(200, "application/json", new String(json(reply).body(), StandardCharsets.UTF_8)
                    .replace("\"isError\":true", "\"isError\": true"));
        }

        /** Session expiry for JSON calls: HTTP 401. */
        public Reply unauthorized() {
            return Reply.of(401, "text/plain", "session expired");
        }
    }

    /** An ordered map from key, value pairs; null values are left out. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            if (keyValues[i + 1] != null) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
