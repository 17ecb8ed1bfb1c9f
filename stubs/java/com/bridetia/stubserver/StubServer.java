/*
 * Stand-in for the app's backend (the stand-in server), not part of the app. The real backend
 * can't be had here, so this small HTTP server (JDK com.sun.net.httpserver only) answers the
 * endpoints the app calls, at http://127.0.0.1:<port>/ (R.string.lr_service_url) and
 * http://127.0.0.1:<port>/auth/ (R.string.tokenisation_service_url), with its state in memory:
 * accounts, sessions, saved cards, favourites, card tokens, enquiries, bookings, marketing events
 * and device ids. Hotels, rates and reviews come from Catalogue (hotels.json).
 * Start: StubServer.start(port) in-process, or main [port] from the command line.
 */
package com.bridetia.stubserver;

import static com.bridetia.stubserver.Json.bool;
import static com.bridetia.stubserver.Json.decimal;
import static com.bridetia.stubserver.Json.integer;
import static com.bridetia.stubserver.Json.list;
import static com.bridetia.stubserver.Json.map;
import static com.bridetia.stubserver.Json.obj;
import static com.bridetia.stubserver.Json.str;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    public static final int DEFAULT_PORT = 8089;

    /** An error answer: HTTP status and the body {"error":{"code":…,"message":…}}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private static final class Account {
        String email;
        String password;
        String guid;
        String deviceGuid;
        Map<String, Object> name = new LinkedHashMap<>();
        List<Object> addresses = new ArrayList<>();
        List<Object> contacts = new ArrayList<>();
        List<Map<String, Object>> cards = new ArrayList<>();
        Set<Integer> favourites = new LinkedHashSet<>();
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Catalogue catalogue;
    private final SecureRandom random = new SecureRandom();
    private boolean verbose;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Long> tokenSessions = new HashMap<>();
    private final Map<String, String> panTokens = new HashMap<>();
    private final Set<String> cvvTokens = new HashSet<>();
    private final Map<Integer, Map<String, Object>> enquiries = new LinkedHashMap<>();
    private final List<Map<String, Object>> bookings = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final Map<String, Set<String>> customerDeviceIds = new LinkedHashMap<>();
    private final Map<String, Set<String>> visitorDeviceIds = new LinkedHashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private int nextCardId = 1;
    private int nextEnquiryId = 1;
    private int nextBookingId = 1;

    private StubServer(int port) throws IOException {
        catalogue = Catalogue.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for R.string.lr_service_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The value for R.string.tokenisation_service_url. */
    public String authUrl() {
        return baseUrl() + "auth/";
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.verbose = true;
        System.out.println("Stand-in server (not the real backend) at " + server.baseUrl()
                + " ; tokenisation at " + server.authUrl());
    }

    // ---------------------------------------------------------------- state, for tests

    /**
     * Sets a value of hotels.json's "configuration" section (e.g. minAppVersion, latestAppVersion,
     * closedUserGroupsWalkthrough) for the configuration served from now on.
     */
    public synchronized void setConfiguration(String key, Object value) {
        catalogue.setConfiguration(key, value);
    }

    /** Creates an account as registration does. */
    public synchronized void createAccount(String email, String password) {
        register(email, password, password, null);
    }

    public synchronized boolean hasAccount(String email) {
        return accounts.containsKey(key(email));
    }

    /** The account as GET accounts/{email} answers it, or null. */
    public synchronized Map<String, Object> account(String email) {
        Account a = accounts.get(key(email));
        return a == null ? null : accountJson(a);
    }

    public synchronized boolean isSessionActive(String sessionId) {
        return sessions.containsKey(sessionId);
    }

    public synchronized List<Integer> favourites(String email) {
        Account a = accounts.get(key(email));
        return a == null ? new ArrayList<>() : new ArrayList<>(a.favourites);
    }

    public synchronized List<Map<String, Object>> savedCards(String email) {
        Account a = accounts.get(key(email));
        return a == null ? new ArrayList<>() : new ArrayList<>(a.cards);
    }

    /** Stored bookings: Booking JSON fields plus BookerEmail and the rooms booked. */
    public synchronized List<Map<String, Object>> bookings() {
        return new ArrayList<>(bookings);
    }

    public synchronized List<Map<String, Object>> events() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, Set<String>> visitorDeviceIds() {
        return new LinkedHashMap<>(visitorDeviceIds);
    }

    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Request {
        HttpExchange ex;
        String method;
        String[] path;
        Map<String, String> query;
        String body;
        String base;

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        Map<String, Object> json() {
            try {
                return Json.parseObject(body);
            } catch (RuntimeException e) {
                throw new ApiError(400, 1000, "JSON body expected");
            }
        }

        Map<String, String> form() {
            return parseQuery(body);
        }
    }

    /** A reply: status, content type, bytes and extra headers. */
    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(int status, Object value) {
            Reply r = new Reply();
            r.status = status;
            r.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Request r = new Request();
        try {
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            r.path = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            synchronized (this) {
                reply = route(r);
            }
        } catch (ApiError e) {
            reply = Reply.json(e.status, obj("error", obj("code", e.code, "message", e.getMessage())));
        } catch (RuntimeException e) {
            reply = Reply.json(500, obj("error", obj("code", 500, "message", String.valueOf(e))));
        }
        if (verbose) {
            System.out.println(r.method + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static boolean is(Request r, String method, String... segments) {
        if (!r.method.equals(method) || r.path.length != segments.length) {
            return false;
        }
        for (int k = 0; k < segments.length; k++) {
            if (!segments[k].equals("*") && !segments[k].equals(r.path[k])) {
                return false;
            }
        }
        return true;
    }

    private Reply route(Request r) {
        String[] p = r.path;
        if (p.length >= 2 && p[0].equals("v1") && p[1].equals("mobile")) {
            Reply reply = mobile(r, Arrays.copyOfRange(p, 2, p.length));
            if (reply != null) {
                return reply;
            }
        } else if (is(r, "POST", "auth", "token")) {
            return tokenise(r);
        } else if (p.length >= 1 && p[0].equals("images") && r.method.equals("GET")) {
            return image(String.join("/", p), 480, 320);
        } else if (is(r, "GET", "staticmap")) {
            String[] size = r.q("size") == null ? new String[] {"400", "200"} : r.q("size").split("x");
            int scale = Math.max(1, integer(r.q("scale"), 1));
            return image("map", Math.min(1280, integer(size[0], 400) * scale),
                    Math.min(1280, integer(size[1], 200) * scale));
        } else if (p.length >= 2 && p[0].equals("pages") && r.method.equals("GET")) {
            return page(p);
        }
        throw new ApiError(404, 2002, "No such endpoint: " + r.method + " /" + String.join("/", p));
    }

    private Reply mobile(Request r, String[] p) {
        r.path = p;
        if (is(r, "GET", "configuration")) {
            return configuration(r);
        }
        if (is(r, "GET", "search", "autocomplete")) {
            return Reply.json(200, catalogue.autocomplete(r.q("q"), integer(r.q("ps"), 5)));
        }
        if (r.method.equals("GET") && p.length >= 4 && p[0].equals("search") && p[1].equals("v2")) {
            return search(r, p[2], String.join("/", Arrays.copyOfRange(p, 3, p.length)));
        }
        if (is(r, "GET", "hotel", "v2", "*")) {
            return Reply.json(200, catalogue.details(hotel(p[2]), r.base));
        }
        if (is(r, "GET", "hotel", "v2", "*", "rates")) {
            return rates(r, hotel(p[2]), false);
        }
        if (is(r, "GET", "hotel", "v2", "*", "rates", "byoccupancy")) {
            return rates(r, hotel(p[2]), true);
        }
        if (is(r, "GET", "hotel", "*", "room", "*")) {
            Map<String, Object> room = catalogue.room(hotel(p[1]), integer(p[3], -1));
            if (room == null) {
                throw new ApiError(404, 2002, "Unknown room " + p[3]);
            }
            return Reply.json(200, catalogue.roomDetails(room));
        }
        if (is(r, "GET", "hotel", "*", "review_summary")) {
            return Reply.json(200, catalogue.reviewSummary(hotel(p[1])));
        }
        if (is(r, "GET", "hotel", "*", "reviews")) {
            return reviews(r, hotel(p[1]));
        }
        if (is(r, "POST", "account", "login", "basic")) {
            return login(r);
        }
        if (is(r, "POST", "account", "resetpassword")) {
            String email = str(r.json().get("username"));
            if (email == null || !accounts.containsKey(key(email))) {
                throw new ApiError(404, 2002, "No account for " + email);
            }
            passwordResets.add(accounts.get(key(email)).email);
            return Reply.json(200, obj());
        }
        if (is(r, "DELETE", "account", "session", "*")) {
            sessions.remove(p[2]);
            return Reply.json(200, obj());
        }
        if (is(r, "GET", "account", "checkusername", "*")) {
            if (accounts.containsKey(key(p[2]))) {
                throw new ApiError(409, 2004, "An account exists for " + p[2]);
            }
            return Reply.json(200, obj());
        }
        if (p.length >= 3 && p[0].equals("account") && p[1].equals("accounts")) {
            return account(r, p);
        }
        if (is(r, "POST", "enquiry")) {
            return enquiry(r);
        }
        if (is(r, "GET", "creditcard", "getcards", "*")) {
            return Reply.json(200, obj("CreditCards",
                    catalogue.acceptedCards(hotel(p[2]), bool(r.q("AdvancePurchase")))));
        }
        if (is(r, "GET", "creditcard", "tokenisationsession")) {
            String id = UUID.randomUUID().toString();
            tokenSessions.put(id, System.currentTimeMillis() + 30 * 60 * 1000L);
            return Reply.json(200, obj("SessionId", id));
        }
        if (is(r, "POST", "booking")) {
            return book(r);
        }
        if (is(r, "GET", "bookinglist")) {
            return bookingList(r);
        }
        if (is(r, "GET", "promotions", "campaigns", "*")) {
            Map<String, Object> campaign = catalogue.campaign(p[2], r.base);
            if (campaign == null) {
                throw new ApiError(404, 2002, "Unknown campaign " + p[2]);
            }
            return Reply.json(200, campaign);
        }
        if (is(r, "POST", "intilery", "event")) {
            events.add(r.json());
            return Reply.json(200, obj());
        }
        if (is(r, "POST", "intilery", "customer-device-ids", "*")) {
            customerDeviceIds.computeIfAbsent(key(p[2]), k -> new LinkedHashSet<>()).add(deviceId(r));
            return Reply.json(200, obj());
        }
        if (is(r, "POST", "intilery", "visitor-device-ids", "*")) {
            visitorDeviceIds.computeIfAbsent(p[2], k -> new LinkedHashSet<>()).add(deviceId(r));
            return Reply.json(200, obj());
        }
        return null;
    }

    private static String deviceId(Request r) {
        String id = str(r.json().get("deviceID"));
        if (id == null || id.isEmpty()) {
            throw new ApiError(400, 1000, "deviceID missing");
        }
        return id;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private Map<String, Object> hotel(String id) {
        Map<String, Object> h = catalogue.hotels.get(integer(id, -1));
        if (h == null) {
            throw new ApiError(404, 2002, "Unknown hotel " + id);
        }
        return h;
    }

    /** Rooms booked of a room type on a night, over all stored bookings. */
    private int booked(int roomId, LocalDate night) {
        int n = 0;
        for (Map<String, Object> b : bookings) {
            LocalDate arrival = (LocalDate) b.get("arrival");
            if (!night.isBefore(arrival) && night.isBefore(arrival.plusDays(integer(b.get("NoOfNights"), 0)))) {
                for (Object room : list(b.get("bookedRooms"))) {
                    if (integer(map(room).get("roomId"), 0) == roomId) {
                        n++;
                    }
                }
            }
        }
        return n;
    }

    /** The account of the TLRG-SID session; 401 when there is none. */
    private Account session(Request r) {
        String email = sessions.get(r.header("TLRG-SID"));
        if (email == null || !accounts.containsKey(email)) {
            throw new ApiError(401, 2006, "Session not valid");
        }
        return accounts.get(email);
    }

    /** The session's account, which must be the one named. */
    private Account session(Request r, String email) {
        Account a = session(r);
        if (!a.email.equalsIgnoreCase(email.trim())) {
            throw new ApiError(401, 2006, "Session not valid for " + email);
        }
        return a;
    }

    private Catalogue.Criteria criteria(String date, String nights, int adults, int children, String currency) {
        Catalogue.Criteria c = new Catalogue.Criteria();
        try {
            c.arrival = LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw new ApiError(400, 1001, "Bad arrival date " + date);
        }
        c.nights = integer(nights, 0);
        c.adults = adults;
        c.children = children;
        c.currency = currency == null || currency.isEmpty() ? "GBP" : currency.toUpperCase(Locale.ROOT);
        if (c.nights < 1 || c.nights > 30 || c.adults < 1) {
            throw new ApiError(400, 1001, "Nights must be 1 to 30 and adults at least 1");
        }
        if (!catalogue.knowsCurrency(c.currency)) {
            throw new ApiError(400, 1002, "Unknown currency " + c.currency);
        }
        return c;
    }

    // ---------------------------------------------------------------- configuration

    private Reply configuration(Request r) {
        Reply reply = Reply.json(200, catalogue.configuration(integer(r.q("appVersion"), 0), r.base));
        String etag;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(reply.body);
            StringBuilder b = new StringBuilder("\"");
            for (int k = 0; k < 8; k++) {
                b.append(String.format("%02x", digest[k]));
            }
            etag = b.append('"').toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // The ETag is compared with the whole If-None-Match header as one string. A header that
        // lists several tags, carries a weak W/ tag or is * therefore never gets a 304 here. Under
        // HTTP conditional requests, a 304 follows when any tag in the list matches or the header
        // is *.
        if (etag.equals(r.header("If-None-Match"))) {
            reply = new Reply();
            reply.status = 304;
        }
        reply.headers.put("ETag", etag);
        return reply;
    }

    // ---------------------------------------------------------------- search, rates, reviews

    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                int v = integer(s, Integer.MIN_VALUE);
                if (v != Integer.MIN_VALUE) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    private void checkUser(Request r) {
        if (r.q("username") != null) {
            session(r, r.q("username"));
        }
    }

    private Reply search(Request r, String kind, String arg) {
        checkUser(r);
        Catalogue.Search s = new Catalogue.Search();
        s.kind = kind;
        s.arg = arg;
        s.criteria = criteria(r.q("d"), r.q("n"), integer(r.q("adults"), 0), integer(r.q("children"), 0), r.q("cur"));
        s.stars = ids(r.q("hotel.star_rating"));
        s.facilities = ids(r.q("hotel.facilities"));
        s.types = ids(r.q("hotel.accommodation_type"));
        s.minPrice = decimal(r.q("minPrice"));
        s.maxPrice = decimal(r.q("maxPrice"));
        s.sort = r.q("s");
        s.descending = bool(r.q("sd"));
        s.page = Math.max(1, integer(r.q("p"), 1));
        s.pageSize = integer(r.q("ps"), 50);
        return Reply.json(200, catalogue.search(s, this::booked, r.base));
    }

    private Reply rates(Request r, Map<String, Object> hotel, boolean byOccupancy) {
        checkUser(r);
        String[] o = (r.q("o") == null ? "" : r.q("o")).split("-");
        Catalogue.Criteria c = criteria(r.q("d"), r.q("n"), integer(o[0], 0),
                o.length > 1 ? integer(o[1], 0) : 0, r.q("cur"));
        List<Object> out = new ArrayList<>();
        for (Catalogue.Quote q : catalogue.quotes(hotel, c, byOccupancy, this::booked)) {
            out.add(catalogue.rateJson(q, c));
        }
        return Reply.json(200, obj("roomRates", out));
    }

    private Reply reviews(Request r, Map<String, Object> hotel) {
        List<Map<String, Object>> all = catalogue.sortedReviews(hotel);
        int size = Math.max(1, integer(r.q("ps"), 50));
        int page = Math.max(1, integer(r.q("p"), 1));
        List<Object> out = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
            out.add(catalogue.reviewJson(all.get(k)));
        }
        Reply reply = Reply.json(200, obj("reviews", out));
        reply.headers.put("X-PageCount", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        return reply;
    }

    // ---------------------------------------------------------------- accounts

    private String newSession(Account a) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, key(a.email));
        return sid;
    }

    private Reply login(Request r) {
        Map<String, String> form = r.form();
        Account a = accounts.get(key(form.get("username")));
        if (a == null || !a.password.equals(form.get("password"))) {
            // 400, not 401: the JVM's HttpURLConnection drops the body of a 401 to a streamed POST.
            throw new ApiError(400, 2005, "The email address or password is not correct");
        }
        return Reply.json(200, obj("id", newSession(a)));
    }

    private Account register(String email, String password, String confirmed, String deviceGuid) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new ApiError(400, 2001, "Not a valid email address: " + email);
        }
        if (accounts.containsKey(key(email))) {
            throw new ApiError(409, 2004, "An account already exists for " + email);
        }
        if (password == null || password.length() < 6 || !password.equals(confirmed)) {
            throw new ApiError(400, 2003, "The password must have at least 6 characters and match its confirmation");
        }
        Account a = new Account();
        a.email = email.trim();
        a.password = password;
        a.guid = UUID.randomUUID().toString();
        a.deviceGuid = deviceGuid;
        accounts.put(key(email), a);
        return a;
    }

    private static Map<String, Object> accountJson(Account a) {
        return obj("name", a.name, "username", a.email, "guid", a.guid,
                "addresses", a.addresses, "contact_details", a.contacts);
    }

    private Reply account(Request r, String[] p) {
        String id = p[2];
        if (p.length == 3 && r.method.equals("POST")) {
            Map<String, String> form = r.form();
            Account a = register(id, form.get("password"), form.get("confirmedPassword"), r.header("TLRG-DeviceGUID"));
            return Reply.json(200, obj("id", newSession(a)));
        }
        if (p.length == 3 && r.method.equals("GET")) {
            return Reply.json(200, accountJson(session(r, id)));
        }
        if (p.length == 4 && p[3].equals("details") && r.method.equals("PUT")) {
            Account a = session(r);
            if (!a.guid.equals(id)) {
                throw new ApiError(401, 2006, "Session not valid for account " + id);
            }
            Map<String, Object> body = r.json();
            Map<String, Object> name = map(body.get("name"));
            if (name != null) {
                a.name = obj("title", name.get("title"), "forename", name.get("forename"), "surname", name.get("surname"));
            }
            if (body.containsKey("addresses")) {
                a.addresses = new ArrayList<>();
                for (Object o : list(body.get("addresses"))) {
                    Map<String, Object> ad = map(o);
                    a.addresses.add(obj("address_lines", ad.get("address_lines"), "city", ad.get("city"),
                            "county", ad.get("county"), "country_id", ad.get("country_id"),
                            "postcode", ad.get("postcode"), "state", ad.get("state"), "zipCode", ad.get("zipCode")));
                }
            }
            if (body.containsKey("contact_details")) {
                a.contacts = new ArrayList<>();
                for (Object o : list(body.get("contact_details"))) {
                    a.contacts.add(obj("number", map(o).get("number"), "is_primary", a.contacts.isEmpty()));
                }
            }
            return Reply.json(200, obj());
        }
        if (p.length >= 4 && p[3].equals("cards")) {
            return cards(r, session(r, id), p);
        }
        if (p.length >= 5 && p[3].equals("favourites") && p[4].equals("v2")) {
            return favourites(r, session(r, id), p);
        }
        throw new ApiError(404, 2002, "No such endpoint");
    }

    private Reply cards(Request r, Account a, String[] p) {
        if (p.length == 4 && r.method.equals("GET")) {
            return Reply.json(200, obj("cards", a.cards));
        }
        if (p.length == 4 && r.method.equals("POST")) {
            Map<String, Object> c = r.json();
            String token = str(c.get("tokenised_card_number"));
            int type = integer(c.get("type_id"), -1);
            if (token == null || !panTokens.containsKey(token)) {
                throw new ApiError(400, 3004, "Card token not recognised");
            }
            if (catalogue.cardTypeName(type) == null) {
                throw new ApiError(400, 3009, "Unknown card type " + c.get("type_id"));
            }
            expiry(c.get("expiry_month"), c.get("expiry_year"));
            if (str(c.get("cardholder")) == null || str(c.get("cardholder")).trim().isEmpty()) {
                throw new ApiError(400, 3007, "Cardholder missing");
            }
            for (Map<String, Object> saved : a.cards) {
                if (token.equals(saved.get("tokenised_card_number"))) {
                    return Reply.json(200, obj("id", saved.get("id")));
                }
            }
            Map<String, Object> card = obj("id", nextCardId++, "type_name", catalogue.cardTypeName(type), "type_id", type,
                    "tokenised_card_number", token, "issue_number", c.get("issue_number"),
                    "expiry_month", str(c.get("expiry_month")), "expiry_year", str(c.get("expiry_year")),
                    "cardholder", str(c.get("cardholder")).trim(),
                    "start_month", str(c.get("start_month")), "start_year", str(c.get("start_year")));
            a.cards.add(card);
            return Reply.json(201, obj("id", card.get("id")));
        }
        if (p.length == 5 && r.method.equals("DELETE")) {
            int id = integer(p[4], -1);
            if (!a.cards.removeIf(c -> integer(c.get("id"), 0) == id)) {
                throw new ApiError(404, 2002, "No saved card " + p[4]);
            }
            return Reply.json(200, obj());
        }
        throw new ApiError(404, 2002, "No such endpoint");
    }

    private Reply favourites(Request r, Account a, String[] p) {
        if (p.length == 5 && r.method.equals("GET") && r.q("d") != null) {
            Catalogue.Criteria c = criteria(r.q("d"), r.q("n"), integer(r.q("adults"), 0),
                    integer(r.q("children"), 0), r.q("cur"));
            List<Object> hotels = new ArrayList<>();
            List<Object> unavailable = new ArrayList<>();
            for (Integer id : a.favourites) {
                Map<String, Object> h = catalogue.hotels.get(id);
                Catalogue.Quote q = catalogue.cheapest(h, c, this::booked);
                if (q == null) {
                    unavailable.add(obj("id", id));
                } else {
                    hotels.add(catalogue.hotelEntry(h, q, null, r.base));
                }
            }
            return Reply.json(200, obj("results", obj("hotels", hotels, "unavailableHotels", unavailable)));
        }
        if (p.length == 5 && r.method.equals("GET")) {
            return favouriteIds(a);
        }
        if (p.length == 5 && r.method.equals("POST")) {
            int id = integer(r.json().get("id"), -1);
            hotel(String.valueOf(id));
            if (!a.favourites.add(id)) {
                throw new ApiError(409, 409, "Hotel " + id + " is already a favourite");
            }
            return favouriteIds(a);
        }
        if (p.length == 6 && r.method.equals("DELETE")) {
            if (!a.favourites.remove(integer(p[5], -1))) {
                throw new ApiError(404, 404, "Hotel " + p[5] + " is not a favourite");
            }
            return favouriteIds(a);
        }
        throw new ApiError(404, 2002, "No such endpoint");
    }

    private static Reply favouriteIds(Account a) {
        List<Object> ids = new ArrayList<>();
        for (Integer id : a.favourites) {
            ids.add(obj("id", id));
        }
        return Reply.json(200, obj("results", obj("hotels", ids)));
    }

    // ---------------------------------------------------------------- payment service stand-in

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int k = 0; k < number.length(); k++) {
            int d = number.charAt(number.length() - 1 - k) - '0';
            if (k % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** POST {auth}token: card number and CVV, or the CVV alone, in exchange for tokens. */
    private Reply tokenise(Request r) {
        Map<String, Object> body;
        try {
            body = r.json();
        } catch (ApiError e) {
            return Reply.json(400, obj("errors", List.of("Request body must be JSON")));
        }
        Long expires = tokenSessions.get(str(body.get("sessionId")));
        if (expires == null || expires < System.currentTimeMillis()) {
            return Reply.json(401, obj("errors", List.of("Tokenisation session not valid or expired")));
        }
        List<String> errors = new ArrayList<>();
        String cvv = str(body.get("cvv"));
        if (cvv == null || !cvv.matches("\\d{3,4}")) {
            errors.add("Security code must have 3 or 4 digits");
        }
        boolean cvvOnly = bool(body.get("cvvMode"));
        String number = str(body.get("number"));
        if (!cvvOnly) {
            if (number == null || !number.matches("\\d{12,19}") || !luhn(number)) {
                errors.add("Card number is not valid");
            }
            int month = integer(body.get("expiryMonth"), 0);
            int year = 2000 + integer(body.get("expiryYear"), -2000);
            if (month < 1 || month > 12 || year < 2000) {
                errors.add("Expiry date is not valid");
            } else if (YearMonth.of(year, month).isBefore(YearMonth.now())) {
                errors.add("Card has expired");
            }
        }
        if (!errors.isEmpty()) {
            return Reply.json(400, obj("errors", errors));
        }
        String cvvToken = UUID.randomUUID().toString().replace("-", "");
        cvvTokens.add(cvvToken);
        if (cvvOnly) {
            return Reply.json(200, obj("token_cvv", cvvToken));
        }
        String pan;
        do {
            pan = "9" + digits(number.length() - 5) + number.substring(number.length() - 4);
        } while (panTokens.containsKey(pan));
        panTokens.put(pan, number.substring(number.length() - 4));
        return Reply.json(200, obj("token_pan", pan, "token_cvv", cvvToken));
    }

    private static void expiry(Object monthValue, Object yearValue) {
        int month = integer(monthValue, 0);
        int year = integer(yearValue, 0);
        if (year < 100) {
            year += 2000;
        }
        if (month < 1 || month > 12) {
            throw new ApiError(400, 3006, "Expiry month not valid");
        }
        if (YearMonth.of(year, month).isBefore(YearMonth.now())) {
            throw new ApiError(400, 3006, "The card has expired");
        }
    }

    // ---------------------------------------------------------------- enquiry and booking

    /** Prices the rooms of an enquiry or booking; each gets its Quote under "quote". */
    private List<Catalogue.Quote> price(Map<String, Object> hotel, List<Object> rooms, String currency) {
        if (rooms.isEmpty()) {
            throw new ApiError(400, 3000, "No rooms");
        }
        List<Catalogue.Quote> out = new ArrayList<>();
        Map<Integer, Integer> wanted = new HashMap<>();
        for (Object o : rooms) {
            Map<String, Object> room = map(o);
            Map<String, Object> occupancy = map(room.get("Occupancy"));
            Map<String, Object> stay = map(room.get("StayDetails"));
            if (occupancy == null || stay == null) {
                throw new ApiError(400, 3000, "Occupancy and StayDetails are required");
            }
            Catalogue.Criteria c = criteria(str(stay.get("ArrivalDate")), str(stay.get("Nights")),
                    integer(occupancy.get("Adults"), 0), integer(occupancy.get("Children"), 0), currency);
            int roomId = integer(room.get("Id"), -1);
            Map<String, Object> data = catalogue.room(hotel, roomId);
            if (data == null) {
                throw new ApiError(404, 2002, "Unknown room " + room.get("Id"));
            }
            if (!Catalogue.fits(data, c.adults, c.children)) {
                throw new ApiError(400, 3001, "The " + data.get("name") + " does not sleep "
                        + c.adults + " adults and " + c.children + " children");
            }
            Catalogue.Quote chosen = null;
            String rateCode = str(room.get("RateCode"));
            for (Catalogue.Quote q : catalogue.quotes(hotel, c, false, this::booked)) {
                if (q.room == data && (rateCode == null || rateCode.equals(q.plan.get("code")))
                        && (chosen == null || q.total().compareTo(chosen.total()) < 0)) {
                    chosen = q;
                }
            }
            int count = wanted.merge(roomId, 1, Integer::sum);
            if (chosen == null || count > chosen.remaining) {
                throw new ApiError(409, 3002, "The " + data.get("name") + " is no longer available"
                        + (rateCode == null ? "" : " at rate " + rateCode));
            }
            out.add(chosen);
        }
        return out;
    }

    private Reply enquiry(Request r) {
        Map<String, Object> body = r.json();
        Map<String, Object> hotel = hotel(str(body.get("HotelId")));
        List<Object> rooms = list(body.get("Rooms"));
        List<Catalogue.Quote> quotes = price(hotel, rooms, str(body.get("Currency")));
        int id = nextEnquiryId++;
        List<Object> out = new ArrayList<>();
        for (int k = 0; k < rooms.size(); k++) {
            Map<String, Object> room = map(rooms.get(k));
            Catalogue.Quote q = quotes.get(k);
            out.add(obj("Id", room.get("Id"), "RoomCode", room.get("RoomCode"), "RateCode", room.get("RateCode"),
                    "SpecialOfferId", room.get("SpecialOfferId"),
                    "CostToStayInHotelsCurrency", q.hotelPrices[3], "CostToStayInUsersCurrency", q.userPrices[3],
                    "BreakfastIncluded", q.breakfast, "DinnerIncluded", false,
                    "AllowBedTypeChoice", bool(q.room.get("bedChoice")),
                    "Occupancy", room.get("Occupancy"), "StayDetails", room.get("StayDetails")));
        }
        Map<String, Object> stay = map(map(rooms.get(0)).get("StayDetails"));
        Map<String, Object> enquiry = obj("Id", id,
                "Created", OffsetDateTime.now(ZoneOffset.UTC).format(STAMP),
                "ArrivalDate", Catalogue.isoDateTime(LocalDate.parse(str(stay.get("ArrivalDate")))),
                "LCode", "L" + (100000 + id), "Nights", integer(stay.get("Nights"), 0),
                "PriceBreakdown", Catalogue.breakdownJson(quotes), "Rooms", out);
        enquiries.put(id, enquiry);
        return Reply.json(200, enquiry);
    }

    private static String required(Map<String, Object> m, String field) {
        String v = m == null ? null : str(m.get(field));
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(400, 3007, field + " is required");
        }
        return v.trim();
    }

    private String reference() {
        String ref;
        do {
            ref = "BT" + digits(8);
        } while (reference(ref));
        return ref;
    }

    private boolean reference(String ref) {
        for (Map<String, Object> b : bookings) {
            if (ref.equals(b.get("Reference"))) {
                return true;
            }
        }
        return false;
    }

    private Reply book(Request r) {
        Map<String, Object> body = r.json();
        Map<String, Object> hotel = hotel(str(body.get("HotelId")));
        String currency = required(body, "CurrencyIso");
        Map<String, Object> booker = map(body.get("Booker"));
        required(booker, "FirstName");
        required(booker, "Surname");
        String email = required(booker, "Email");
        Map<String, Object> payment = map(body.get("PaymentDetails"));
        String cardToken = required(payment, "TokenisedCardNumber");
        String cvvToken = required(payment, "TokenisedSecurityCode");
        required(payment, "CardHolderName");
        List<Object> rooms = list(body.get("Rooms"));
        List<Catalogue.Quote> quotes = price(hotel, rooms, currency);
        boolean advance = false;
        for (Catalogue.Quote q : quotes) {
            advance |= "AdvancedPurchase".equals(q.plan.get("cancellation"));
        }
        boolean accepted = false;
        for (Object card : catalogue.acceptedCards(hotel, advance)) {
            accepted |= integer(map(card).get("Id"), 0) == integer(payment.get("CardTypeId"), -1);
        }
        if (!accepted) {
            throw new ApiError(400, 3009, "The hotel does not accept this card type");
        }
        if (!panTokens.containsKey(cardToken)) {
            throw new ApiError(400, 3004, "Card token not recognised");
        }
        if (!cvvTokens.contains(cvvToken)) {
            throw new ApiError(400, 3005, "Security code token not recognised or already used");
        }
        expiry(payment.get("EndMonth"), payment.get("EndYear"));
        List<Object> bookedRooms = new ArrayList<>();
        List<Object> roomsOut = new ArrayList<>();
        List<Object> listRooms = new ArrayList<>();
        for (int k = 0; k < rooms.size(); k++) {
            Map<String, Object> room = map(rooms.get(k));
            Catalogue.Quote q = quotes.get(k);
            Map<String, Object> cost = map(room.get("CostToStayInHotelCurrency"));
            if (cost != null && decimal(cost.get("Amount")) != null && catalogue.convert(decimal(cost.get("Amount")),
                    str(cost.get("CurrencyIso")), q.hotelCurrency).compareTo(q.hotelPrices[3]) != 0) {
                throw new ApiError(409, 3008, "The price of the " + q.room.get("name") + " has changed");
            }
            String bed = str(room.get("BedType"));
            if (bed != null && !(bool(q.room.get("bedChoice")) && (bed.equals("d") || bed.equals("t")))) {
                throw new ApiError(400, 3010, "Bed type " + bed + " can't be chosen for the " + q.room.get("name"));
            }
            Map<String, Object> occupancy = map(room.get("Occupancy"));
            bookedRooms.add(obj("roomId", q.room.get("id"), "rateCode", q.plan.get("code"), "bedType", bed,
                    "guest", room.get("Guest")));
            Map<String, Object> price = obj("CurrencyIso", q.userCurrency, "Amount", q.userPrices[3]);
            roomsOut.add(obj("RoomId", q.room.get("id"), "RoomType", q.room.get("name"), "TotalRoomPrice", price));
            listRooms.add(obj("RoomType", q.room.get("name"), "Adults", integer(occupancy.get("Adults"), 0),
                    "Children", integer(occupancy.get("Children"), 0),
                    "TotalNights", integer(map(room.get("StayDetails")).get("Nights"), 0),
                    "Breakfast", q.breakfast, "TotalPrice", price));
        }
        cvvTokens.remove(cvvToken);
        Map<String, Object> stay = map(map(rooms.get(0)).get("StayDetails"));
        LocalDate arrival = LocalDate.parse(str(stay.get("ArrivalDate")));
        Map<String, Object> city = catalogue.city(hotel);
        Map<String, Object> booking = obj("Id", nextBookingId++, "Reference", reference(),
                "HotelId", hotel.get("id"), "HotelName", hotel.get("name"),
                "HotelAddress", hotel.get("address") + ", " + city.get("name") + " " + hotel.get("postcode"),
                "HotelCity", city.get("name"), "HotelPostcode", hotel.get("postcode"),
                "GeoPoint", obj("Lat", hotel.get("lat"), "Lon", hotel.get("long")), "Cancelled", false,
                "ArrivalDate", Catalogue.isoDateTime(arrival), "NoOfNights", integer(stay.get("Nights"), 0),
                "NoOfRooms", rooms.size(), "PriceBreakdown", Catalogue.breakdownJson(quotes),
                "BookerEmail", email, "Booker", booker, "arrival", arrival, "bookedRooms", bookedRooms,
                "roomsOut", roomsOut, "listRooms", listRooms,
                "CardLastFour", panTokens.get(cardToken), "CardTypeId", payment.get("CardTypeId"),
                "CardStartMonth", payment.get("StartMonth"), "CardStartYear", payment.get("StartYear"),
                "CardIssueNumber", payment.get("IssueNumber"));
        bookings.add(booking);
        return Reply.json(200, obj("Booking", obj("Id", booking.get("Id"), "Reference", booking.get("Reference"),
                "HotelName", booking.get("HotelName"), "HotelAddress", booking.get("HotelAddress"),
                "ArrivalDate", booking.get("ArrivalDate"), "NoOfNights", booking.get("NoOfNights"),
                "NoOfRooms", booking.get("NoOfRooms"), "Rooms", roomsOut,
                "PriceBreakdown", booking.get("PriceBreakdown"))));
    }

    private Reply bookingList(Request r) {
        Account a = session(r);
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> future = new ArrayList<>();
        List<Map<String, Object>> past = new ArrayList<>();
        for (Map<String, Object> b : bookings) {
            if (a.email.equalsIgnoreCase(str(b.get("BookerEmail")))) {
                (((LocalDate) b.get("arrival")).isBefore(today) ? past : future).add(b);
            }
        }
        future.sort((x, y) -> ((LocalDate) x.get("arrival")).compareTo((LocalDate) y.get("arrival")));
        past.sort((x, y) -> ((LocalDate) y.get("arrival")).compareTo((LocalDate) x.get("arrival")));
        List<Map<String, Object>> all = new ArrayList<>(future);
        all.addAll(past);
        int size = Math.max(1, integer(r.q("PageSize"), 50));
        int page = Math.max(1, integer(r.q("Page"), 1));
        List<Object> out = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
            Map<String, Object> b = all.get(k);
            out.add(obj("HotelId", b.get("HotelId"), "HotelName", b.get("HotelName"), "HotelCity", b.get("HotelCity"),
                    "HotelAddress", b.get("HotelAddress"), "HotelPostcode", b.get("HotelPostcode"),
                    "GeoPoint", b.get("GeoPoint"), "Cancelled", b.get("Cancelled"), "Reference", b.get("Reference"),
                    "ArrivalDate", b.get("ArrivalDate"), "NoOfRooms", b.get("NoOfRooms"), "Rooms", b.get("listRooms"),
                    "PriceBreakdown", b.get("PriceBreakdown")));
        }
        return Reply.json(200, obj("FutureCount", future.size(), "PastCount", past.size(), "TotalCount", all.size(),
                "Pages", (all.size() + size - 1) / size, "Bookings", out));
    }

    // ---------------------------------------------------------------- images and pages

    /** A plain PNG in one colour picked from the name, with a darker block in the middle. */
    private static Reply image(String name, int width, int height) {
        int hash = name.hashCode();
        int[] colour = {90 + (hash & 0x7f), 90 + ((hash >> 8) & 0x7f), 90 + ((hash >> 16) & 0x7f)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean middle = Math.abs(x - width / 2) < width / 10 && Math.abs(y - height / 2) < height / 10;
                for (int c : colour) {
                    raw.write(middle ? c / 2 : c);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
                raw.writeTo(z);
            }
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply r = new Reply();
        r.type = "image/png";
        r.body = png.toByteArray();
        return r;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Plain pages: terms (with section anchors), a promotion's terms, the store page. */
    private static Reply page(String[] p) {
        String title;
        String text;
        if (p.length == 2 && p[1].equals("terms")) {
            title = "Terms and conditions";
            text = "<h2 id=\"booking\">Bookings</h2><p>A booking is confirmed when you receive a booking reference.</p>"
                    + "<h2 id=\"payment\">Payment</h2><p>Your card is charged as the rate's cancellation policy says.</p>"
                    + "<h2 id=\"cancellation\">Cancellation</h2><p>Each rate states until when it can be cancelled free of charge.</p>"
                    + "<h2 id=\"privacy\">Privacy</h2><p>Your details are used only to make and manage your bookings.</p>";
        } else if (p.length == 3 && p[1].equals("promotions")) {
            title = "Promotion " + p[2];
            text = "<p>The promotion code " + p[2].replaceAll("[^A-Za-z0-9_-]", "")
                    + " can be used once per account, on bookings made in the app.</p>";
        } else if (p.length == 2 && p[1].equals("store")) {
            title = "Update the app";
            text = "<p>The latest version of the app is available from your app store.</p>";
        } else {
            throw new ApiError(404, 2002, "No such page");
        }
        Reply r = new Reply();
        r.type = "text/html; charset=utf-8";
        r.body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return r;
    }
}
