/*
 * Stand-in for the app's backend (the stand-in server), not part of the app: the hotel catalogue.
 * Reads the hotel data file (hotels.json) and does the searching, filtering, sorting, paging,
 * rate and price computation, reviews and campaigns that the app's backend does.
 */
package com.bridetia.stubserver;

import static com.bridetia.stubserver.Json.bool;
import static com.bridetia.stubserver.Json.decimal;
import static com.bridetia.stubserver.Json.integer;
import static com.bridetia.stubserver.Json.list;
import static com.bridetia.stubserver.Json.map;
import static com.bridetia.stubserver.Json.obj;
import static com.bridetia.stubserver.Json.str;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {
    static final String DATA_FILE = "stubs/resources/com/bridetia/stubserver/hotels.json";
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final DateTimeFormatter LABEL_DATE = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK);

    /** Rooms already booked of a room type on a night. */
    interface Booked {
        int rooms(int roomId, LocalDate night);
    }

    static final class Criteria {
        LocalDate arrival;
        int nights;
        int adults;
        int children;
        String currency;
    }

    /** One room with one rate plan priced for a stay. Price arrays hold, in order: price before
     * tax, tax, service charge, price, price before discount, taxes and surcharges (tax plus service
     * charge), city tax. */
    static final class Quote {
        Map<String, Object> hotel;
        Map<String, Object> room;
        Map<String, Object> plan;
        int remaining;
        boolean offerApplied;
        boolean breakfast;
        String hotelCurrency;
        String userCurrency;
        BigDecimal taxPct;
        BigDecimal servicePct;
        BigDecimal[] hotelPrices;
        BigDecimal[] userPrices;

        BigDecimal total() {
            return userPrices[3];
        }
    }

    final Map<String, Object> data;
    final Map<Integer, Map<String, Object>> hotels = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> cities = new HashMap<>();
    final Map<Integer, Map<String, Object>> areas = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> keywords = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> plans = new HashMap<>();
    final Map<String, BigDecimal> rates = new HashMap<>();

    Catalogue(Map<String, Object> data) {
        this.data = data;
        index(data.get("hotels"), hotels);
        index(data.get("cities"), cities);
        index(data.get("areas"), areas);
        index(data.get("keywords"), keywords);
        for (Object o : list(data.get("ratePlans"))) {
            plans.put(str(map(o).get("code")), map(o));
        }
        for (Map.Entry<String, Object> e : map(data.get("currencies")).entrySet()) {
            rates.put(e.getKey(), decimal(e.getValue()));
        }
    }

    private static void index(Object items, Map<Integer, Map<String, Object>> into) {
        for (Object o : list(items)) {
            into.put(integer(map(o).get("id"), 0), map(o));
        }
    }

    /**
     * Reads hotels.json from the class path when it is there, else from the file named by the
     * system property stubserver.data, else from stubs/resources/... under the working directory
     * or under the project folder that holds the compiled classes.
     */
    static Catalogue load() throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("hotels.json")) {
            if (in != null) {
                return new Catalogue(Json.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        List<Path> candidates = new ArrayList<>();
        if (System.getProperty("stubserver.data") != null) {
            candidates.add(Paths.get(System.getProperty("stubserver.data")));
        }
        candidates.add(Paths.get(DATA_FILE));
        try {
            Path classes = Paths.get(Catalogue.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path p = classes; p != null; p = p.getParent()) {
                candidates.add(p.resolve(DATA_FILE));
            }
        } catch (URISyntaxException | RuntimeException e) {
            // no code source: only the paths above are tried
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                return new Catalogue(Json.parseObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)));
            }
        }
        throw new IOException("Hotel data file not found: " + candidates);
    }

    // ---------------------------------------------------------------- prices

    boolean knowsCurrency(String code) {
        return rates.containsKey(code);
    }

    BigDecimal convert(BigDecimal amount, String from, String to) {
        if (from.equals(to)) {
            return amount.setScale(2, RoundingMode.HALF_UP);
        }
        return amount.multiply(rates.get(to)).divide(rates.get(from), 2, RoundingMode.HALF_UP);
    }

    String hotelCurrency(Map<String, Object> hotel) {
        return str(city(hotel).get("currency"));
    }

    Map<String, Object> city(Map<String, Object> hotel) {
        return cities.get(integer(hotel.get("cityId"), 0));
    }

    private boolean closed(Map<String, Object> hotel, Criteria c) {
        for (Object o : list(hotel.get("closed"))) {
            MonthDay from = MonthDay.parse("--" + list(o).get(0));
            MonthDay to = MonthDay.parse("--" + list(o).get(1));
            for (int n = 0; n < c.nights; n++) {
                MonthDay d = MonthDay.from(c.arrival.plusDays(n));
                if (!d.isBefore(from) && !d.isAfter(to)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean fits(Map<String, Object> room, int adults, int children) {
        int ra = integer(room.get("adults"), 0);
        int rc = integer(room.get("children"), 0);
        return adults <= ra && adults + children <= ra + rc;
    }

    /** Rooms left of a room type for every night of the stay. */
    static int remaining(Map<String, Object> room, Criteria c, Booked booked) {
        int most = 0;
        for (int n = 0; n < c.nights; n++) {
            most = Math.max(most, booked.rooms(integer(room.get("id"), 0), c.arrival.plusDays(n)));
        }
        return integer(room.get("count"), 0) - most;
    }

    private static BigDecimal pct(BigDecimal amount, BigDecimal percent) {
        return amount.multiply(percent).divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    /**
     * Every bookable room and rate of a hotel for the criteria: with byOccupancy only rooms that
     * sleep the party, else all rooms. Rooms sold out on any night, closed hotels and stays
     * shorter than the hotel's minimum give nothing.
     */
    List<Quote> quotes(Map<String, Object> hotel, Criteria c, boolean byOccupancy, Booked booked) {
        List<Quote> out = new ArrayList<>();
        int minStay = integer(hotel.get("minStay"), 1);
        if (c.nights < 1 || c.nights < minStay || closed(hotel, c)) {
            return out;
        }
        Map<String, Object> city = city(hotel);
        String hotelCur = str(city.get("currency"));
        BigDecimal taxPct = decimal(city.get("taxPercentage"));
        BigDecimal servicePct = decimal(city.get("serviceChargePercentage"));
        Map<String, Object> cityTax = map(city.get("cityTax"));
        Map<String, Object> offer = map(hotel.get("offer"));
        boolean offerOn = offer != null && c.nights >= integer(offer.get("minNights"), 1);
        long daysAhead = ChronoUnit.DAYS.between(LocalDate.now(), c.arrival);
        for (Object ro : list(hotel.get("rooms"))) {
            Map<String, Object> room = map(ro);
            if (byOccupancy && !fits(room, c.adults, c.children)) {
                continue;
            }
            int left = remaining(room, c, booked);
            if (left <= 0) {
                continue;
            }
            BigDecimal roomCost = BigDecimal.ZERO;
            for (int n = 0; n < c.nights; n++) {
                DayOfWeek day = c.arrival.plusDays(n).getDayOfWeek();
                BigDecimal night = decimal(room.get("price"));
                if (day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY) {
                    night = night.multiply(new BigDecimal("1.2"));
                }
                roomCost = roomCost.add(night);
            }
            int people = Math.min(c.adults + c.children,
                    integer(room.get("adults"), 0) + integer(room.get("children"), 0));
            for (Object code : list(hotel.get("ratePlans"))) {
                Map<String, Object> plan = plans.get(str(code));
                if (plan.get("minDaysAhead") != null && daysAhead < integer(plan.get("minDaysAhead"), 0)) {
                    continue;
                }
                boolean breakfast = bool(plan.get("breakfast"));
                if (breakfast && hotel.get("breakfastPrice") == null) {
                    continue;
                }
                BigDecimal base = roomCost;
                if (breakfast) {
                    base = base.add(decimal(hotel.get("breakfastPrice"))
                            .multiply(new BigDecimal(people * c.nights)));
                }
                base = base.subtract(pct(base, decimal(plan.get("discountPercent")))).setScale(2, RoundingMode.HALF_UP);
                BigDecimal beforeOffer = base;
                if (offerOn) {
                    base = base.subtract(pct(base, decimal(offer.get("percent"))));
                }
                Quote q = new Quote();
                q.hotel = hotel;
                q.room = room;
                q.plan = plan;
                q.remaining = left;
                q.offerApplied = offerOn;
                q.breakfast = breakfast;
                q.hotelCurrency = hotelCur;
                q.userCurrency = c.currency;
                q.taxPct = taxPct;
                q.servicePct = servicePct;
                BigDecimal cityFee = cityTax != null && "percentage".equals(cityTax.get("basis"))
                        ? pct(base, decimal(cityTax.get("amount"))) : BigDecimal.ZERO;
                q.hotelPrices = prices(base, beforeOffer, taxPct, servicePct, cityFee, offerOn, null, null);
                q.userPrices = prices(base, beforeOffer, taxPct, servicePct, cityFee, offerOn, hotelCur, c.currency);
                out.add(q);
            }
        }
        return out;
    }

    private BigDecimal[] prices(BigDecimal base, BigDecimal beforeOffer, BigDecimal taxPct, BigDecimal servicePct,
                                BigDecimal cityFee, boolean offerOn, String from, String to) {
        BigDecimal tax = pct(base, taxPct);
        BigDecimal service = pct(base, servicePct);
        BigDecimal before = beforeOffer.add(pct(beforeOffer, taxPct)).add(pct(beforeOffer, servicePct));
        if (from != null) {
            base = convert(base, from, to);
            tax = convert(tax, from, to);
            service = convert(service, from, to);
            before = convert(before, from, to);
            cityFee = convert(cityFee, from, to);
        }
        BigDecimal price = base.add(tax).add(service);
        // Taxes and surcharges are the tax and service charge added to the base: base + them = price.
        return new BigDecimal[] {base, tax, service, price, offerOn ? before : price,
                tax.add(service).setScale(2, RoundingMode.HALF_UP), cityFee.setScale(2, RoundingMode.HALF_UP)};
    }

    /** The rates response entry of one quote (RoomsV2Dto.RoomRates). */
    Map<String, Object> rateJson(Quote q, Criteria c) {
        Map<String, Object> offer = map(q.hotel.get("offer"));
        return obj(
                "room", obj("id", q.room.get("id"), "remaining", q.remaining, "roomCode", q.room.get("code"),
                        "roomType", obj("name", q.room.get("name")),
                        "sleeps", obj("adults", q.room.get("adults"), "children", q.room.get("children"))),
                "rate", obj("minStay", integer(q.hotel.get("minStay"), 1), "rateCode", q.plan.get("code"),
                        "name", q.plan.get("name"), "breakfastIncluded", q.breakfast,
                        "cancellation", cancellation(q.plan, c),
                        "offer", q.offerApplied ? obj("id", offer.get("id"), "hook", offer.get("hook"),
                                "type", offer.get("type"), "description", offer.get("description")) : null,
                        "priceBreakdown", obj("taxPercentage", q.taxPct, "serviceChargePercentage", q.servicePct,
                                "priceInUserCurrency", priceJson(q.userPrices),
                                "priceInHotelCurrency", priceJson(q.hotelPrices))),
                "currencies", obj("userCurrency", q.userCurrency, "hotelCurrency", q.hotelCurrency));
    }

    private static Map<String, Object> priceJson(BigDecimal[] p) {
        return obj("priceBeforeTax", p[0], "tax", p[1], "serviceCharge", p[2], "price", p[3],
                "priceBeforeDiscount", p[4], "surcharges", p[5], "cityTaxAndHotelFee", p[6]);
    }

    static Map<String, Object> cancellation(Map<String, Object> plan, Criteria c) {
        String type = str(plan.get("cancellation"));
        if ("AdvancedPurchase".equals(type)) {
            return obj("label", "Non-refundable", "type", type,
                    "policy", "The full price is charged when you book. Cancellations and changes are not refunded.");
        }
        LocalDate freeUntil = c.arrival.minusDays(integer(plan.get("freeCancellationDays"), 0));
        String charge = "EntireBookingChargeable".equals(type) ? "the whole stay is charged" : "the first night is charged";
        if (freeUntil.isBefore(LocalDate.now())) {
            return obj("label", "EntireBookingChargeable".equals(type) ? "Pay for the whole stay if you cancel"
                    : "Pay the first night if you cancel", "type", type,
                    "policy", "If you cancel or do not arrive, " + charge + ".");
        }
        return obj("label", "Free cancellation until " + freeUntil.format(LABEL_DATE), "type", type,
                "policy", "Cancel free of charge until 12:00 (hotel time) on " + freeUntil.format(LABEL_DATE)
                        + ". After that, or if you do not arrive, " + charge + ".");
    }

    /** Sums quotes into the app's PascalCase price breakdown (domain PriceBreakdown). */
    static Map<String, Object> breakdownJson(List<Quote> quotes) {
        BigDecimal[] h = new BigDecimal[7];
        BigDecimal[] u = new BigDecimal[7];
        for (int k = 0; k < 7; k++) {
            h[k] = BigDecimal.ZERO.setScale(2);
            u[k] = BigDecimal.ZERO.setScale(2);
        }
        for (Quote q : quotes) {
            for (int k = 0; k < 7; k++) {
                h[k] = h[k].add(q.hotelPrices[k]);
                u[k] = u[k].add(q.userPrices[k]);
            }
        }
        Quote first = quotes.get(0);
        return obj("PriceInHotelCurrency", pascalPrice(h, first.hotelCurrency),
                "PriceInUserCurrency", pascalPrice(u, first.userCurrency),
                "ServiceChargePercentage", first.servicePct, "TaxPercentage", first.taxPct);
    }

    private static Map<String, Object> pascalPrice(BigDecimal[] p, String currency) {
        return obj("Total", p[3], "BasePrice", p[0], "ServiceCharge", p[2], "Tax", p[1],
                "TaxesAndSurcharges", p[5], "CityTax", p[6], "Currency", currency, "NonDiscountedTotal", p[4]);
    }

    Quote cheapest(Map<String, Object> hotel, Criteria c, Booked booked) {
        Quote best = null;
        for (Quote q : quotes(hotel, c, true, booked)) {
            if (best == null || q.total().compareTo(best.total()) < 0) {
                best = q;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- hotels

    String image(String base, Map<String, Object> hotel, int n) {
        return base + "/images/hotels/" + hotel.get("id") + "/" + n + ".png";
    }

    /** Average review score as a percentage (5 = 100). */
    static float ratingPercent(Map<String, Object> hotel) {
        List<Object> reviews = list(hotel.get("reviews"));
        if (reviews.isEmpty()) {
            return 0f;
        }
        float sum = 0;
        for (Object r : reviews) {
            sum += integer(map(r).get("overall"), 0);
        }
        return Math.round(sum / reviews.size() * 20f * 10f) / 10f;
    }

    /** A search result or favourite entry (SearchDto.Results.Hotel); featuredRoom only when a room is free. */
    Map<String, Object> hotelEntry(Map<String, Object> hotel, Quote cheapest, double[] from, String base) {
        Map<String, Object> entry = obj("id", hotel.get("id"), "name", hotel.get("name"),
                "address", obj("city", city(hotel).get("name")),
                "location", obj("lat", hotel.get("lat"), "long", hotel.get("long")),
                "urls", obj("img", image(base, hotel, 1)),
                "starRatings", obj("numberOfStars", hotel.get("stars")),
                "reviewSummary", obj("averageGuestRatingPercentage", ratingPercent(hotel)));
        if (from != null) {
            double km = distanceKm(from, hotel);
            entry.put("distance", obj("kilometres", round2(km), "miles", round2(km * 0.621371)));
        }
        if (cheapest != null) {
            Map<String, Object> offer = map(hotel.get("offer"));
            entry.put("featuredRoom", obj(
                    "pricing", obj("basePriceOfStay", obj("includingTax", cheapest.userPrices[4]),
                            "totalPriceOfStay", obj("includingTax", cheapest.userPrices[3])),
                    "offer", cheapest.offerApplied ? obj("type", offer.get("type"), "hook", offer.get("hook")) : null));
        }
        return entry;
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static double distanceKm(double[] from, Map<String, Object> to) {
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(decimal(to.get("lat")).doubleValue());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(decimal(to.get("long")).doubleValue() - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String isoDateTime(LocalDate date) {
        return date + "T00:00:00.000+0000";
    }

    /** Hotel details (HotelResponse). */
    Map<String, Object> details(Map<String, Object> hotel, String base) {
        Map<String, Object> city = city(hotel);
        List<Object> gallery = new ArrayList<>();
        for (int n = 1; n <= integer(hotel.get("images"), 1); n++) {
            gallery.add(obj("url", image(base, hotel, n)));
        }
        List<Object> groups = new ArrayList<>();
        List<Object> has = list(hotel.get("facilities"));
        for (Object g : list(data.get("facilityGroups"))) {
            List<Object> facilities = new ArrayList<>();
            for (Object id : list(g)) {
                if (has.contains(id)) {
                    facilities.add(obj("id", id));
                }
            }
            if (!facilities.isEmpty()) {
                groups.add(obj("facilities", facilities));
            }
        }
        List<Object> notes = new ArrayList<>();
        for (Object t : list(hotel.get("notifications"))) {
            notes.add(obj("text", t));
        }
        Map<String, Object> spotlight = null;
        for (Map<String, Object> r : sortedReviews(hotel)) {
            if (spotlight == null || integer(r.get("overall"), 0) > integer(spotlight.get("overall"), 0)) {
                spotlight = r;
            }
        }
        Map<String, Object> cityTax = map(city.get("cityTax"));
        return obj("id", hotel.get("id"), "name", hotel.get("name"), "description", hotel.get("description"),
                "important_info", hotel.get("importantInfo"), "max_child_age", hotel.get("maxChildAge"),
                "check_in_out", obj("check_in", hotel.get("checkIn"), "check_out", hotel.get("checkOut"),
                        "latest_check_in_time", hotel.get("latestCheckIn")),
                "images", obj("gallery", gallery),
                "location", obj("address_line", hotel.get("address"), "city", city.get("name"),
                        "lat", hotel.get("lat"), "long", hotel.get("long"), "postcode", hotel.get("postcode")),
                "review_summary", obj("count", list(hotel.get("reviews")).size(), "overall", ratingPercent(hotel),
                        "spotlight", spotlight == null ? null : obj("date",
                                isoDateTime(LocalDate.parse(str(spotlight.get("date")))), "text", spotlight.get("text"))),
                "star_rating", obj("number", hotel.get("stars")),
                "facility_groups", groups,
                "customer_notifications", notes,
                "city_tax_detail", cityTax == null ? null : obj("amount", cityTax.get("amount"),
                        "basis", cityTax.get("basis"), "currency_code", city.get("currency")),
                "city_tax_info", cityTax == null ? null : "A city tax of " + cityTax.get("amount")
                        + "% of the room price is payable at the hotel.");
    }

    /** Newest first. */
    List<Map<String, Object>> sortedReviews(Map<String, Object> hotel) {
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (Object r : list(hotel.get("reviews"))) {
            reviews.add(map(r));
        }
        reviews.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("date"))).reversed());
        return reviews;
    }

    Map<String, Object> reviewSummary(Map<String, Object> hotel) {
        List<Map<String, Object>> reviews = sortedReviews(hotel);
        int recommend = 0;
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (String s : new String[] {"customer_service", "cleanliness", "room_quality", "value", "food_quality", "family"}) {
            sums.put(s, 0);
        }
        for (Map<String, Object> r : reviews) {
            if (integer(r.get("overall"), 0) >= 4) {
                recommend++;
            }
            for (Map.Entry<String, Integer> e : sums.entrySet()) {
                e.setValue(e.getValue() + integer(map(r.get("scores")).get(e.getKey()), 0));
            }
        }
        Map<String, Object> scores = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            scores.put(e.getKey(), reviews.isEmpty() ? 0 : Math.round((float) e.getValue() / reviews.size()));
        }
        return obj("counts", obj("total", reviews.size()),
                "statistics", obj("overall", ratingPercent(hotel)),
                "percentages", obj("recommend", reviews.isEmpty() ? 0f
                        : Math.round(recommend * 1000f / reviews.size()) / 10f),
                "scores", scores);
    }

    Map<String, Object> reviewJson(Map<String, Object> r) {
        return obj("from", r.get("from"), "by", r.get("by"), "title", r.get("title"), "text", r.get("text"),
                "date", isoDateTime(LocalDate.parse(str(r.get("date")))),
                "ratings", obj("overall", r.get("overall")));
    }

    Map<String, Object> room(Map<String, Object> hotel, int roomId) {
        for (Object o : list(hotel.get("rooms"))) {
            if (integer(map(o).get("id"), 0) == roomId) {
                return map(o);
            }
        }
        return null;
    }

    Map<String, Object> roomDetails(Map<String, Object> room) {
        List<Object> facilities = new ArrayList<>();
        for (Map.Entry<String, Object> g : map(room.get("facilities")).entrySet()) {
            if (!list(g.getValue()).isEmpty()) {
                facilities.add(obj(g.getKey(), g.getValue()));
            }
        }
        return obj("notes", room.get("notes"), "facilities", facilities);
    }

    // ---------------------------------------------------------------- search

    static String norm(String s) {
        String d = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return d.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    /** Autocomplete: places, areas and hotels whose name holds the text, word starts first. */
    List<Object> autocomplete(String q, int size) {
        String n = norm(q);
        List<Object> starts = new ArrayList<>();
        List<Object> inside = new ArrayList<>();
        if (n.isEmpty()) {
            return starts;
        }
        for (Map<String, Object> k : keywords.values()) {
            suggest(starts, inside, n, str(k.get("text")),
                    obj("id", k.get("id"), "searchType", "Keyword", "text", k.get("text"), "entityType", k.get("entityType")));
        }
        for (Map<String, Object> a : areas.values()) {
            String text = a.get("name") + ", " + cities.get(integer(a.get("cityId"), 0)).get("name");
            suggest(starts, inside, n, text, obj("id", a.get("id"), "searchType", "Area", "text", text, "entityType", "DEST"));
        }
        for (Map<String, Object> h : hotels.values()) {
            suggest(starts, inside, n, str(h.get("name")),
                    obj("id", h.get("id"), "searchType", "Hotel", "text", h.get("name"), "entityType", "Hotel"));
        }
        starts.addAll(inside);
        return new ArrayList<>(starts.subList(0, Math.min(size, starts.size())));
    }

    private static void suggest(List<Object> starts, List<Object> inside, String q, String text, Object s) {
        String t = norm(text);
        if (t.startsWith(q) || t.contains(" " + q)) {
            starts.add(s);
        } else if (t.contains(q)) {
            inside.add(s);
        }
    }

    static final class Search {
        String kind;
        String arg;
        Criteria criteria;
        List<Integer> stars = new ArrayList<>();
        List<Integer> facilities = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        BigDecimal minPrice;
        BigDecimal maxPrice;
        String sort;
        boolean descending;
        int page = 1;
        int pageSize = 50;
    }

    private static final class Candidate {
        Map<String, Object> hotel;
        Quote quote;
        double km;
    }

    /** The hotels a search names, and the point distances are measured from (null for none). */
    private double[] target(Search s, List<Map<String, Object>> into) {
        switch (s.kind) {
            case "keyword": {
                Map<String, Object> k = keywords.get(integer(s.arg, -1));
                if (k == null) {
                    throw new StubServer.ApiError(404, 2002, "Unknown keyword " + s.arg);
                }
                return place(k, into);
            }
            case "area": {
                Map<String, Object> a = areas.get(integer(s.arg, -1));
                if (a == null) {
                    throw new StubServer.ApiError(404, 2002, "Unknown area " + s.arg);
                }
                return place(a, into);
            }
            case "geocode": {
                String[] ll = s.arg.split(",");
                double[] p;
                try {
                    p = new double[] {Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())};
                } catch (RuntimeException e) {
                    throw new StubServer.ApiError(400, 1001, "Bad geocode " + s.arg);
                }
                for (Map<String, Object> h : hotels.values()) {
                    if (distanceKm(p, h) <= 25) {
                        into.add(h);
                    }
                }
                return p;
            }
            case "hotels":
                for (String id : s.arg.split(",")) {
                    Map<String, Object> h = hotels.get(integer(id, -1));
                    if (h != null && !into.contains(h)) {
                        into.add(h);
                    }
                }
                return null;
            case "text": {
                String q = norm(s.arg);
                if (q.isEmpty()) {
                    return null;
                }
                for (Map<String, Object> k : keywords.values()) {
                    if (norm(str(k.get("text"))).contains(q)) {
                        return place(k, into);
                    }
                }
                for (Map<String, Object> a : areas.values()) {
                    if (norm(str(a.get("name"))).contains(q)) {
                        return place(a, into);
                    }
                }
                for (Map<String, Object> h : hotels.values()) {
                    String all = norm(h.get("name") + " " + h.get("address") + " " + h.get("postcode") + " "
                            + city(h).get("name") + " " + areas.get(integer(h.get("areaId"), 0)).get("name"));
                    boolean every = true;
                    for (String word : q.split(" ")) {
                        every &= (" " + all + " ").contains(" " + word);
                    }
                    if (every) {
                        into.add(h);
                    }
                }
                return null;
            }
            default:
                throw new StubServer.ApiError(404, 2002, "Unknown search type " + s.kind);
        }
    }

    /** A keyword with a city holds the city's hotels, an area its own, other places those near them. */
    private double[] place(Map<String, Object> p, List<Map<String, Object>> into) {
        double[] at = {decimal(p.get("lat")).doubleValue(), decimal(p.get("long")).doubleValue()};
        boolean isArea = areas.get(integer(p.get("id"), 0)) == p;
        for (Map<String, Object> h : hotels.values()) {
            boolean in;
            if (isArea) {
                in = integer(h.get("areaId"), 0) == integer(p.get("id"), 0);
            } else if (p.get("cityId") != null) {
                in = integer(h.get("cityId"), 0) == integer(p.get("cityId"), 0);
            } else {
                in = distanceKm(at, h) <= integer(p.get("radiusKm"), 5);
            }
            if (in) {
                into.add(h);
            }
        }
        return at;
    }

    Map<String, Object> search(Search s, Booked booked, String base) {
        List<Map<String, Object>> found = new ArrayList<>();
        double[] from = target(s, found);
        List<Candidate> candidates = new ArrayList<>();
        for (Map<String, Object> h : found) {
            if (!s.stars.isEmpty() && !s.stars.contains(integer(h.get("stars"), 0))) {
                continue;
            }
            if (!s.types.isEmpty() && !s.types.contains(integer(h.get("type"), 0))) {
                continue;
            }
            boolean all = true;
            for (Integer f : s.facilities) {
                all &= list(h.get("facilities")).contains((long) f);
            }
            if (!all) {
                continue;
            }
            Candidate c = new Candidate();
            c.hotel = h;
            c.quote = cheapest(h, s.criteria, booked);
            c.km = from == null ? 0 : distanceKm(from, h);
            candidates.add(c);
        }
        BigDecimal min = null;
        BigDecimal max = null;
        for (Candidate c : candidates) {
            if (c.quote != null) {
                min = min == null || c.quote.total().compareTo(min) < 0 ? c.quote.total() : min;
                max = max == null || c.quote.total().compareTo(max) > 0 ? c.quote.total() : max;
            }
        }
        if (s.minPrice != null || s.maxPrice != null) {
            candidates.removeIf(c -> c.quote == null
                    || s.minPrice != null && c.quote.total().compareTo(s.minPrice) < 0
                    || s.maxPrice != null && c.quote.total().compareTo(s.maxPrice) > 0);
        }
        sort(candidates, s);
        int count = candidates.size();
        int size = Math.max(1, Math.min(s.pageSize, 100));
        int first = Math.max(0, (s.page - 1) * size);
        List<Object> page = new ArrayList<>();
        for (int k = first; k < Math.min(count, first + size); k++) {
            Candidate c = candidates.get(k);
            page.add(hotelEntry(c.hotel, c.quote, from, base));
        }
        return obj("meta", obj("location", from == null ? null : obj("lat", from[0], "long", from[1])),
                "results", obj("summary", obj(
                        "price", obj("min", min == null ? BigDecimal.ZERO : min.setScale(0, RoundingMode.FLOOR),
                                "max", max == null ? BigDecimal.ZERO : max.setScale(0, RoundingMode.CEILING)),
                        "pagination", obj("pages", (count + size - 1) / size, "page", s.page),
                        "count", count),
                        "hotels", page));
    }

    /** Sort keys (case and punctuation ignored): default, distance, price, stars, rating, name. */
    private void sort(List<Candidate> list, Search s) {
        String key = s.sort == null ? "default" : s.sort.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        Comparator<Candidate> byId = Comparator.comparingInt(c -> integer(c.hotel.get("id"), 0));
        Comparator<Candidate> order;
        switch (key) {
            case "default":
            case "recommended":
            case "popularity":
                list.sort(Comparator.comparing((Candidate c) -> c.quote == null)
                        .thenComparing(c -> -ratingPercent(c.hotel))
                        .thenComparing(c -> -integer(c.hotel.get("stars"), 0))
                        .thenComparing(byId));
                return;
            case "distance":
                order = Comparator.comparingDouble(c -> c.km);
                break;
            case "price":
            case "lowestprice":
                order = Comparator.comparing(c -> c.quote.total());
                List<Candidate> unpriced = new ArrayList<>();
                list.removeIf(c -> c.quote == null && unpriced.add(c));
                list.sort(s.descending ? order.reversed().thenComparing(byId) : order.thenComparing(byId));
                list.addAll(unpriced);
                return;
            case "stars":
            case "star":
            case "starrating":
            case "hotelstars":
                order = Comparator.comparingInt(c -> integer(c.hotel.get("stars"), 0));
                break;
            case "rating":
            case "guestrating":
            case "userrating":
            case "reviews":
            case "reviewscore":
            case "score":
                order = Comparator.comparingDouble(c -> ratingPercent(c.hotel));
                break;
            case "name":
            case "alphabetical":
                order = Comparator.comparing(c -> norm(str(c.hotel.get("name"))));
                break;
            default:
                throw new StubServer.ApiError(400, 1003, "Unknown sort key " + s.sort);
        }
        list.sort(s.descending ? order.reversed().thenComparing(byId) : order.thenComparing(byId));
    }

    // ---------------------------------------------------------------- campaigns and configuration

    Map<String, Object> campaign(String id, String base) {
        for (Object o : list(data.get("campaigns"))) {
            Map<String, Object> c = map(o);
            if (str(c.get("id")).equals(id)) {
                List<Object> ids = new ArrayList<>();
                for (Object h : list(c.get("hotels"))) {
                    ids.add(obj("id", h));
                }
                return obj("id", id, "data", obj("title", c.get("title"), "description", c.get("description"),
                        "hotels", ids, "imageUrl", base + "/images/campaigns/" + id + ".png",
                        "arrivalDate", isoDateTime(LocalDate.now().plusDays(integer(c.get("arrivalInDays"), 0))),
                        "numberOfNights", c.get("nights"), "numberOfAdults", c.get("adults"),
                        "numberOfChildren", c.get("children"), "heroHotelId", c.get("heroHotelId")));
            }
        }
        return null;
    }

    void setConfiguration(String key, Object value) {
        map(data.get("configuration")).put(key, value);
    }

    /** The configuration for an app version; an update message when a newer version exists. */
    Map<String, Object> configuration(int appVersion, String base) {
        Map<String, Object> c = map(data.get("configuration"));
        Map<String, Object> states = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map(c.get("stateCodes")).entrySet()) {
            List<Object> codes = new ArrayList<>();
            for (Object code : list(e.getValue())) {
                codes.add(obj("Code", code));
            }
            states.put(e.getKey(), codes);
        }
        Map<String, Object> update = null;
        if (appVersion < integer(c.get("minAppVersion"), 0)) {
            update = obj("BlockUse", true, "Title", "Update required",
                    "Body", "This version of the app is no longer supported. Please update to continue.");
        } else if (appVersion < integer(c.get("latestAppVersion"), 0)) {
            update = obj("BlockUse", false, "Title", "Update available",
                    "Body", "A new version of the app is available.");
        }
        return obj("_AppVersion", c.get("latestAppVersion"),
                "ContactDetails", obj("PhoneNumbers", c.get("phoneNumbers")),
                "UpdateMessage", update,
                "URLs", obj("PromotionInfo", base + "/pages/promotions/%s",
                        "PromotionImage", base + "/images/promotions/%s.png",
                        "Store", base + "/pages/store"),
                "Features", obj("ClosedUserGroupsWalkthrough", c.get("closedUserGroupsWalkthrough")),
                "LocaleSettings", obj("StateCodeMappings", states, "ShowTaxesAndFees", c.get("showTaxesAndFees")));
    }

    List<Object> acceptedCards(Map<String, Object> hotel, boolean advancePurchase) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> charges = map(data.get("cardServiceCharge"));
        List<Object> advance = list(data.get("advancePurchaseCards"));
        for (Object id : list(hotel.get("cards"))) {
            if (advancePurchase && !advance.contains(id)) {
                continue;
            }
            Object charge = charges.get(String.valueOf(id));
            out.add(obj("Id", id, "ServiceCharge", charge == null ? BigDecimal.ZERO : decimal(charge)));
        }
        return out;
    }

    String cardTypeName(int typeId) {
        return str(map(data.get("cardTypes")).get(String.valueOf(typeId)));
    }
}
