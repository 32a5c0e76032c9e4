// Stands in for the app's back end: the state the stand-in server keeps (from seed.json) and the rules it computes by.
package kz.raldanor.okauto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Everything the stand-in server knows. Public fields, so that tests may look at it and change it. */
public class BackendState {

    /** A refusal of the app's calls, answered as a GraphQL error or a REST error envelope. */
    public static class ApiError extends RuntimeException {
        public final String code;
        public final String i18nMessageKey;

        public ApiError(String code, String i18nMessageKey, String message) {
            super(message);
            this.code = code;
            this.i18nMessageKey = i18nMessageKey;
        }
    }

    public static class Car {
        public int id;
        public String number;
        public String name;
    }

    public static class Driver {
        public int id;
        public String iin;
        public String name;
        public boolean own;
        public final List<Car> cars = new ArrayList<>();
    }

    /** One user of the app, known by its FCM token (sessionInitialize's fcmToken, the REST calls' token). */
    public static class Viewer {
        public int id;
        public String token;
        public String phone;
        public final List<String> oldPhones = new ArrayList<>();
        public final List<Car> cars = new ArrayList<>();
        public final List<Driver> drivers = new ArrayList<>();
    }

    public static class Check {
        public int id;
        public String iin;
        public Instant relevantAt;
        public final List<String> penaltyIds = new ArrayList<>();
    }

    public static class Payment {
        public int id;
        public String type;
        public String provider;
        public String status = "CREATED";
        public int amountInCents;
        public int feeInCents;
        public String description;
        public String errorCode = "";
        public String errorMessage;
        public Instant createdAt = now();
        public Instant updatedAt = createdAt;
        public Instant paidAt;
        public String token;
        public String checkId;
        /** true for the GraphQL subscription flow, whose web view waits for okauto.kz/webhooks/payment-completed */
        public boolean subscription;
        public final List<String> iins = new ArrayList<>();
        public final List<String> carNumbers = new ArrayList<>();
        public final List<String> penaltyIds = new ArrayList<>();
    }

    public static class Verification {
        public String payload;
        public String phone;
        public String code;
    }

    public static class Calculation {
        public String key;
        public String phone;
        public int fullPriceInCents;
        public int priceInCents;
        public int discountPercentage;
        public final List<String> carNumbers = new ArrayList<>();
        public final List<String> iins = new ArrayList<>();
    }

    public static class Inspection {
        public int id;
        public String token;
        public String carNumber;
        public String iinNumber;
        public String phone;
        public Integer rate;
        public String status = "awaiting payment";
        public int paymentId;
    }

    public final JsonObject seed;
    /** the server's own address, for the URLs it hands out (payment pages, pictures) */
    public String baseUrl = "";
    public final Map<String, Viewer> viewers = new LinkedHashMap<>();
    /** session cookie value -> FCM token of its viewer */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    public final Map<Integer, Check> checks = new LinkedHashMap<>();
    public final Map<Integer, Payment> payments = new LinkedHashMap<>();
    public final Map<String, Verification> verifications = new LinkedHashMap<>();
    public final Map<String, Calculation> calculations = new LinkedHashMap<>();
    public final List<Inspection> inspections = new ArrayList<>();
    public final List<Map<String, Object>> tyreApplications = new ArrayList<>();
    /** IIN -> identity card number that iin/id-number/ verified */
    public final Map<String, String> verifiedCards = new LinkedHashMap<>();
    private final Random random = new Random();
    private final LocalDate seededOn = LocalDate.now(ZoneOffset.UTC);
    private int nextId = 1000;

    public BackendState(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    /** Now, to the millisecond (the app parses these times with Joda). */
    public static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS);
    }

    public int nextId() {
        return nextId++;
    }

    // ---- ids: Base64 of "Type:id", as the app's Base64Helper decodes them

    public static String gid(String type, Object id) {
        return Base64.getEncoder().encodeToString((type + ":" + id).getBytes(StandardCharsets.UTF_8));
    }

    private static final Pattern TYPED = Pattern.compile("[A-Za-z]+:(.+)");

    /** The raw id of a global id; an id that is not one (the app sends some decoded) stays as it is. */
    public static String raw(String id) {
        if (id == null) return null;
        String s = id.trim();
        try {
            Matcher m = TYPED.matcher(new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8));
            if (m.matches()) return m.group(1);
        } catch (IllegalArgumentException notBase64) {
            // a plain id
        }
        return s;
    }

    // ---- viewers and sessions

    public Viewer viewer(String token) {
        String key = token == null ? "" : token;
        return viewers.computeIfAbsent(key, t -> {
            Viewer v = new Viewer();
            v.id = nextId();
            v.token = t;
            return v;
        });
    }

    public String openSession(String fcmToken) {
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, viewer(fcmToken).token);
        return sid;
    }

    public Viewer sessionViewer(String sid) {
        String token = sid == null ? null : sessions.get(sid);
        return token == null ? null : viewers.get(token);
    }

    // ---- drivers and cars

    public JsonObject seedDriver(String iin) {
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            if (e.getAsJsonObject().get("iin").getAsString().equals(iin)) return e.getAsJsonObject();
        }
        return null;
    }

    public String driverName(String iin) {
        JsonObject d = seedDriver(iin);
        return d == null ? "" : d.get("lastName").getAsString() + " " + d.get("firstName").getAsString();
    }

    public Driver findDriver(Viewer v, String iin) {
        for (Driver d : v.drivers) if (d.iin.equals(iin)) return d;
        return null;
    }

    public Driver driverCreate(Viewer v, String iin) {
        if (iin == null || !iin.matches("\\d{12}")) {
            throw new ApiError("INVALID_IIN_NUMBER", "errors.driver.invalidIinNumber", "ИИН должен состоять из 12 цифр");
        }
        if (findDriver(v, iin) != null) {
            throw new ApiError("DUPLICATE_DRIVER_BY_IIN_NUMBER", "errors.driver.duplicateByIinNumber",
                    "Driver with IIN " + iin + " already exists");
        }
        Driver d = new Driver();
        d.id = nextId();
        d.iin = iin;
        d.name = driverName(iin);
        v.drivers.add(d);
        return d;
    }

    public Driver driverOf(Viewer v, String iin) {
        Driver d = findDriver(v, iin);
        return d != null ? d : driverCreate(v, iin);
    }

    public Car carCreate(Viewer v, String number) {
        number = number.replace(" ", "");
        for (Car c : v.cars) if (c.number.equals(number)) return c;
        Car c = new Car();
        c.id = nextId();
        c.number = number;
        JsonElement model = seed.getAsJsonObject("carModels").get(number);
        c.name = model == null ? "" : model.getAsString();
        v.cars.add(c);
        return c;
    }

    public Car driverCarCreate(Viewer v, String driverId, String carNumber) {
        String id = raw(driverId);
        for (Driver d : v.drivers) {
            if (String.valueOf(d.id).equals(id)) {
                Car c = carCreate(v, carNumber);
                if (!d.cars.contains(c)) d.cars.add(c);
                return c;
            }
        }
        throw new ApiError("NOT_FOUND", "errors.common.notFound", "Driver " + driverId + " not found");
    }

    // ---- penalties

    /** The seed's penalty of this id, with "iin" added; null if there is none. */
    public JsonObject penalty(String penaltyId) {
        String id = raw(penaltyId);
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("penalties")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject copy = p.getAsJsonObject().deepCopy();
                    copy.addProperty("iin", e.getAsJsonObject().get("iin").getAsString());
                    return copy;
                }
            }
        }
        return null;
    }

    /** The status of the latest payment that holds this penalty, or null. */
    private String penaltyPaymentStatus(String penaltyId) {
        String status = null;
        for (Payment p : payments.values()) if (p.penaltyIds.contains(penaltyId)) status = p.status;
        return status;
    }

    public Instant penaltyPaidAt(String penaltyId) {
        for (Payment p : payments.values()) {
            if (p.penaltyIds.contains(penaltyId) && ("SUCCEEDED".equals(p.status) || "PAID".equals(p.status))) {
                return p.paidAt != null ? p.paidAt : p.updatedAt;
            }
        }
        return null;
    }

    public boolean penaltyProcessing(String penaltyId) {
        return "PROCESSING".equals(penaltyPaymentStatus(penaltyId));
    }

    /** The IIN's penalties not paid yet. */
    public List<JsonObject> unpaidPenalties(String iin) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject d = seedDriver(iin);
        if (d == null) return list;
        for (JsonElement p : d.getAsJsonArray("penalties")) {
            if (penaltyPaidAt(p.getAsJsonObject().get("id").getAsString()) == null) {
                JsonObject copy = p.getAsJsonObject().deepCopy();
                copy.addProperty("iin", iin);
                list.add(copy);
            }
        }
        return list;
    }

    public boolean queued(String iin) {
        JsonObject d = seedDriver(iin);
        return d != null && d.has("queued") && d.get("queued").getAsBoolean();
    }

    public Check penaltyCheck(String iin) {
        Check c = new Check();
        c.id = nextId();
        c.iin = iin;
        c.relevantAt = now();
        for (JsonObject p : unpaidPenalties(iin)) c.penaltyIds.add(p.get("id").getAsString());
        checks.put(c.id, c);
        return c;
    }

    /** Days left of a penalty's discount (seed: discountDaysLeft on the day the server started), or null. */
    public LocalDate discountExpiration(JsonObject penalty) {
        if (!penalty.has("discountDaysLeft")) return null;
        return seededOn.plusDays(penalty.get("discountDaysLeft").getAsInt());
    }

    public int daysLeft(LocalDate expiration) {
        return (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(ZoneOffset.UTC), expiration));
    }

    /** The penalties of a check chosen for payment: each must be one of the check's. */
    public List<JsonObject> chosenPenalties(String checkId, List<String> penaltyIds) {
        Check check = checkId == null ? null : checks.get(parseInt(raw(checkId)));
        if (check == null) throw new ApiError("NOT_FOUND", "errors.common.notFound", "Penalty check " + checkId + " not found");
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : penaltyIds) {
            String rawId = raw(id);
            if (!check.penaltyIds.contains(rawId)) {
                throw new ApiError("NOT_FOUND", "errors.common.notFound", "Penalty " + id + " is not in check " + checkId);
            }
            chosen.add(penalty(rawId));
        }
        return chosen;
    }

    public static int sum(List<JsonObject> penalties) {
        int sum = 0;
        for (JsonObject p : penalties) sum += p.get("amountInCents").getAsInt();
        return sum;
    }

    /** Commission rule of the seed: percent of the penalties' sum, at least minInCents (none for nothing chosen). */
    public int commission(int amountInCents) {
        JsonObject rule = seed.getAsJsonObject("commission");
        if (amountInCents == 0) return 0;
        int byPercent = (int) Math.round(amountInCents * rule.get("percent").getAsDouble() / 100);
        return Math.max(byPercent, rule.get("minInCents").getAsInt());
    }

    // ---- payments

    public Payment payment(String type, String provider, String token) {
        Payment p = new Payment();
        p.id = nextId();
        p.type = type;
        p.provider = provider;
        p.token = token;
        payments.put(p.id, p);
        return p;
    }

    public Payment penaltyPayment(String token, String iin, String checkId, List<String> penaltyIds, String provider) {
        Payment p = penaltyPayment(token, iin, chosenPenalties(checkId, penaltyIds), provider);
        p.checkId = raw(checkId);
        return p;
    }

    private Payment penaltyPayment(String token, String iin, List<JsonObject> chosen, String provider) {
        Payment p = payment("PENALTY", provider, token);
        p.iins.add(iin);
        for (JsonObject pen : chosen) {
            p.penaltyIds.add(pen.get("id").getAsString());
            if (pen.has("carNumber") && !p.carNumbers.contains(pen.get("carNumber").getAsString())) {
                p.carNumbers.add(pen.get("carNumber").getAsString());
            }
        }
        p.amountInCents = sum(chosen);
        p.feeInCents = commission(p.amountInCents);
        p.description = "Оплата штрафов (" + chosen.size() + ") по ИИН " + iin;
        return p;
    }

    public JsonObject tariff(String tariffId) {
        String id = raw(tariffId);
        for (JsonElement t : seed.getAsJsonArray("tariffs")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        }
        return null;
    }

    public Payment subscriptionPayment(Viewer v, String carId, String tariffId, String provider) {
        if (v.phone == null) {
            throw new ApiError("FORBIDDEN", "errors.common.phoneNumberVerificationRequired", "Phone number verification required");
        }
        Car car = null;
        for (Car c : v.cars) if (String.valueOf(c.id).equals(raw(carId))) car = c;
        JsonObject tariff = tariff(tariffId);
        if (car == null || tariff == null) {
            throw new ApiError("NOT_FOUND", "errors.common.notFound", car == null ? "Car " + carId + " not found" : "Tariff " + tariffId + " not found");
        }
        Payment p = payment("PENALTY_NOTIFICATIONS_BY_CAR", provider, v.token);
        p.subscription = true;
        p.carNumbers.add(car.number);
        p.amountInCents = tariff.get("priceInCents").getAsInt();
        p.description = "Уведомления о штрафах по автомобилю " + car.number + " на " + tariff.get("periodInMonths").getAsInt() + " мес.";
        return p;
    }

    /** The bank's page was submitted: the bank refuses where the seed says so; otherwise the payment awaits the bank. */
    public void billingSubmit(Payment p) {
        for (JsonElement e : seed.getAsJsonObject("billing").getAsJsonArray("refuse")) {
            JsonObject rule = e.getAsJsonObject();
            boolean iin = rule.has("iin") && p.iins.contains(rule.get("iin").getAsString());
            boolean car = rule.has("carNumber") && p.carNumbers.contains(rule.get("carNumber").getAsString());
            if (iin || car) {
                p.status = "FAILED";
                p.errorCode = rule.get("errorCode").getAsString();
                p.errorMessage = rule.get("errorMessage").getAsString();
                p.updatedAt = now();
                return;
            }
        }
        p.status = "AWAITING_PAYMENT";
        p.updatedAt = now();
    }

    public String formUrl(Payment p) {
        return baseUrl + "/pay/" + p.id;
    }

    public String completionUrl(Payment p) {
        return baseUrl + (p.subscription || p.type.equals("INSURANCE") ? "/okauto.kz" : "/payments.example") + "/webhooks/payment-completed?paymentId="
                + java.net.URLEncoder.encode(gid("Payment", p.id), StandardCharsets.UTF_8);
    }

    // ---- phone verification

    public Verification verificationRequest(String phone) {
        JsonObject rule = seed.getAsJsonObject("verification");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < rule.get("numberOfCharsInCode").getAsInt(); i++) code.append(random.nextInt(10));
        Verification ver = new Verification();
        ver.payload = gid("PhoneVerification", nextId() + "-" + Integer.toHexString(random.nextInt()));
        ver.phone = phone;
        ver.code = code.toString();
        verifications.put(ver.payload, ver);
        System.out.println("SMS to " + phone + ": " + String.format(rule.get("smsText").getAsString(), ver.code));
        return ver;
    }

    public String verificationValidate(Viewer v, String payload, String code) {
        Verification ver = verifications.get(payload);
        if (ver == null || !ver.code.equals(code)) {
            throw new ApiError("BAD_USER_INPUT", "errors.phoneVerification.incorrectCode", "Неверный код");
        }
        verifications.remove(payload);
        if (v.phone != null && !v.phone.equals(ver.phone) && !v.oldPhones.contains(v.phone)) v.oldPhones.add(v.phone);
        v.phone = ver.phone;
        // the seed's penalties this phone paid before (billing.paid) become this viewer's payment history
        for (JsonElement e : seed.getAsJsonObject("billing").getAsJsonArray("paid")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.get("phone").getAsString().equals(ver.phone) || penaltyPaidAt(h.get("penaltyId").getAsString()) != null) continue;
            JsonObject pen = penalty(h.get("penaltyId").getAsString());
            Payment p = penaltyPayment(v.token, pen.get("iin").getAsString(), List.of(pen), h.get("provider").getAsString());
            p.status = "SUCCEEDED";
            p.paidAt = Instant.parse(h.get("paidAt").getAsString());
            p.updatedAt = p.paidAt;
        }
        return ver.phone;
    }

    // ---- insurance

    /** Price rule of the seed: a base per car, times the factor of the least experienced driver, less the discounts. */
    public Calculation insuranceCalculate(String phone, List<String> carNumbers, List<JsonObject> drivers) {
        JsonObject rule = seed.getAsJsonObject("insurance");
        boolean inexperienced = drivers.isEmpty();
        boolean privileged = false;
        Calculation c = new Calculation();
        for (JsonObject d : drivers) {
            inexperienced |= !(d.has("experienced") && d.get("experienced").getAsBoolean());
            privileged |= d.has("priviliged") && d.get("priviliged").getAsBoolean();
            if (d.has("iinNumber")) c.iins.add(d.get("iinNumber").getAsString());
        }
        double factor = rule.get(inexperienced ? "inexperiencedFactor" : "experiencedFactor").getAsDouble();
        c.key = gid("InsuranceCalculation", nextId());
        c.phone = phone;
        c.carNumbers.addAll(carNumbers);
        c.fullPriceInCents = (int) Math.round(rule.get("basePerCarInCents").getAsInt() * carNumbers.size() * factor);
        c.discountPercentage = rule.get("onlineDiscountPercent").getAsInt() + (privileged ? rule.get("privilegedDiscountPercent").getAsInt() : 0);
        c.priceInCents = c.fullPriceInCents * (100 - c.discountPercentage) / 100;
        calculations.put(c.key, c);
        return c;
    }

    public Payment insurancePayment(String token, String key) {
        Calculation c = calculations.get(key);
        if (c == null) throw new ApiError("404", null, "Расчёт не найден, рассчитайте стоимость заново");
        Payment p = payment("INSURANCE", "ALFA", token);
        p.amountInCents = c.priceInCents;
        p.iins.addAll(c.iins);
        p.carNumbers.addAll(c.carNumbers);
        p.description = "ОСАГО: " + String.join(", ", c.carNumbers);
        return p;
    }

    // ---- tyres

    public List<JsonObject> tyres(Integer width, Integer height, Integer diameter, String season) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tyres")) {
            JsonObject t = e.getAsJsonObject();
            if (width != null && t.get("width").getAsInt() != width) continue;
            if (height != null && t.get("height").getAsInt() != height) continue;
            if (diameter != null && t.get("diameter").getAsInt() != diameter) continue;
            if (season != null && !t.get("season").getAsString().equals(season)) continue;
            list.add(t);
        }
        return list;
    }

    public JsonObject tyre(String id) {
        String rawId = raw(id);
        for (JsonElement e : seed.getAsJsonArray("tyres")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(rawId)) return e.getAsJsonObject();
        }
        return null;
    }

    public Map<String, Object> tyreApplication(Map<String, Object> input) {
        JsonObject tyre = tyre((String) input.get("productEcarId"));
        int quantity = ((Number) input.get("quantity")).intValue();
        if (tyre == null) throw new ApiError("NOT_FOUND", "errors.common.notFound", "Tyre " + input.get("productEcarId") + " not found");
        if (quantity < 1 || quantity > tyre.get("quantityAvailible").getAsInt()) {
            throw new ApiError("BAD_USER_INPUT", "errors.ecarTyre.quantityNotAvailable", "Only " + tyre.get("quantityAvailible").getAsInt() + " available");
        }
        Map<String, Object> application = new LinkedHashMap<>(input);
        application.put("id", gid("EcarTyreApplication", nextId()));
        tyreApplications.add(application);
        // handed on to the tyre shop; here printed, as the SMS codes are
        System.out.println("Tyre application stored: " + application);
        return application;
    }

    // ---- small helpers

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** "[id1, id2]" (a Java list's toString, as the app sends it) or a JSON array -> the ids. */
    public static List<String> idList(JsonElement e) {
        List<String> ids = new ArrayList<>();
        if (e == null || e.isJsonNull()) return ids;
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) ids.add(x.getAsString());
            return ids;
        }
        for (String s : e.getAsString().replace("[", "").replace("]", "").split(",")) {
            if (!s.trim().isEmpty()) ids.add(s.trim());
        }
        return ids;
    }
}
