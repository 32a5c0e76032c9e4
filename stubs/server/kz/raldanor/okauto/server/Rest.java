// Stands in for the app's back end: the REST calls under /legacy/ (any host), in the JSONResponce, ArrayResponce and PaymentResponce envelopes.
package kz.raldanor.okauto.server;

import static kz.raldanor.okauto.server.BackendState.gid;
import static kz.raldanor.okauto.server.BackendState.raw;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One method a call; the paths are those the app's Retrofit interfaces name, relative to .../legacy/. */
final class Rest {

    private Rest() {
    }

    static Object answer(BackendState state, String method, String path, Map<String, String> query, String body) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String token = query.get("token");
        try {
            switch (method + " " + p) {
                case "GET bills": return list(bills(state, token));
                case "POST payment": return carCheckPayment(state, token, in);
                case "POST car/model": return data(obj("number", s(in, "number"), "name",
                        state.seed.getAsJsonObject("carModels").has(s(in, "number")) ? state.seed.getAsJsonObject("carModels").get(s(in, "number")).getAsString() : null));
                case "POST iin/id-number": return idNumber(state, in);
                case "POST iin/delete": {
                    BackendState.Viewer v = state.viewer(token);
                    v.drivers.remove(state.findDriver(v, s(in, "number")));
                    return status();
                }
                case "POST iin/own": {
                    BackendState.Viewer v = state.viewer(token);
                    BackendState.Driver own = state.driverOf(v, s(in, "number"));
                    for (BackendState.Driver d : v.drivers) d.own = d == own && Boolean.parseBoolean(s(in, "isMine"));
                    return status();
                }
                case "POST iin/validate": {
                    String iin = s(in, "iin");
                    boolean valid = iin != null && iin.matches("\\d{12}");
                    return data(obj("iin", iin, "valid", valid, "known", valid && state.seedDriver(iin) != null));
                }
                case "POST inspection/payment": return inspectionPayment(state, token, in);
                case "GET inspection/facilities": return list(state.seed.getAsJsonArray("inspectionFacilities"));
                case "GET inspections": return list(inspections(state, token));
                case "POST inspection/rate": {
                    for (BackendState.Inspection i : state.inspections) {
                        if (i.id == in.get("id").getAsInt()) i.rate = in.get("rate").getAsInt();
                    }
                    return status();
                }
                case "POST insurance/calculate": return insuranceCalculate(state, in);
                case "POST insurance/payment": {
                    BackendState.Payment pay = state.insurancePayment(token, s(in, "calculationCacheKey"));
                    return data(obj("formUrl", state.formUrl(pay), "body", "orderId=" + pay.id, "paymentId", gid("Payment", pay.id)));
                }
                case "POST payment/penalty/commission": {
                    int amount = BackendState.sum(state.chosenPenalties(s(in, "checkId"), BackendState.idList(in.get("penalties"))));
                    return data(obj("amountInCents", amount, "commissionInCents", state.commission(amount)));
                }
                case "POST payment/penalty": {
                    String provider = s(in, "provider") == null ? "ALFA" : s(in, "provider").toUpperCase();
                    BackendState.Payment pay = state.penaltyPayment(token, s(in, "iin"), s(in, "penaltyLogId"), BackendState.idList(in.get("penalties")), provider);
                    return paymentResponce(state, pay);
                }
                case "POST penalty/protocol": {
                    JsonObject penalty = state.penalty(s(in, "id"));
                    if (penalty == null || !penalty.getAsJsonObject("protocol").get("canDownload").getAsBoolean()) {
                        return error("404", "Протокол недоступен");
                    }
                    return data(obj("url", state.baseUrl + "/legacy/penalty/protocol/" + penalty.get("id").getAsString() + ".pdf"));
                }
                case "POST phone/auth": {
                    String phone = "+7" + s(in, "nationalPhoneNumber");
                    return data(obj("requestPayload", state.verificationRequest(phone).payload));
                }
                case "POST phone/verify": {
                    String payload = s(in, "requestPayload").replace("\"", "");
                    return data(obj("e164PhoneNumber", state.verificationValidate(state.viewer(token), payload, s(in, "code"))));
                }
                case "GET payment/receipt.pdf": {
                    BackendState.Payment pay = state.payments.get(BackendState.parseInt(raw(query.get("paymentId"))));
                    return pay == null ? error("404", "Платёж не найден") : pdf("Квитанция " + pay.id + ": " + pay.description + ", " + pay.status);
                }
                default:
                    if (method.equals("GET") && p.startsWith("penalty/protocol/") && p.endsWith(".pdf")) {
                        JsonObject penalty = state.penalty(p.substring(17, p.length() - 4));
                        return penalty == null ? error("404", "Протокол не найден") : pdf("Протокол по штрафу " + penalty.get("id").getAsString());
                    }
                    if (method.equals("GET") && p.startsWith("penalty/") && p.indexOf('/', 8) < 0) {
                        return penaltyById(state, p.substring(8));
                    }
                    return error("404", "Неизвестный запрос: " + method + " " + path);
            }
        } catch (BackendState.ApiError e) {
            return error(e.code, e.getMessage());
        }
    }

    // ---- calls

    private static List<JsonObject> bills(BackendState state, String token) {
        List<JsonObject> bills = new ArrayList<>();
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(ZoneOffset.UTC);
        DateTimeFormatter time = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneOffset.UTC);
        JsonObject beneficiary = state.seed.getAsJsonObject("beneficiary");
        JsonObject info = state.seed.getAsJsonObject("paymentInfo");
        for (BackendState.Payment pay : state.payments.values()) {
            boolean paid = "SUCCEEDED".equals(pay.status) || "PAID".equals(pay.status);
            if (!paid || !"PENALTY".equals(pay.type) || (token != null && !token.equals(pay.token))) continue;
            java.time.Instant closed = pay.paidAt != null ? pay.paidAt : pay.updatedAt;
            for (String id : pay.penaltyIds) {
                JsonObject pen = state.penalty(id);
                int price = pen.get("amountInCents").getAsInt();
                int fee = pay.penaltyIds.size() == 0 ? 0 : pay.feeInCents / pay.penaltyIds.size();
                JsonObject protocol = pen.getAsJsonObject("protocol");
                bills.add(obj("bankBeneficiary", s(beneficiary, "bankName"), "bankName", GraphQLApi.formattedProvider(pay.provider),
                        "beneficiaryName", s(beneficiary, "taxOfficeName"), "blankNumber", s(protocol, "blankSeries") + s(protocol, "blankNumber"),
                        "closedDate", date.format(closed), "closedTime", time.format(closed),
                        "fullName", state.driverName(pen.get("iin").getAsString()), "id", id, "iin", pen.get("iin").getAsString(),
                        "invoiceId", "INV-" + pay.id + "-" + id, "kbk", s(info, "kbk"), "kno", s(beneficiary, "taxOfficeId"), "knp", s(info, "knp"),
                        "payCode", String.valueOf(pay.id), "paymentCommission", tenge(fee), "paymentId", pay.id,
                        "penaltyCarNumber", s(pen, "carNumber"), "penaltyDate", s(pen, "dateTime").substring(0, 10),
                        "penaltyDescription", s(pen, "description"), "penaltyLogId", pay.checkId, "price", tenge(price),
                        "priceWithCommission", tenge(price + fee), "provider", pay.provider.toLowerCase(),
                        "shekteuAltId", "SHEKTEU".equals(s(pen, "source")) ? id : null, "transactionId", "TR-" + pay.id));
            }
        }
        return bills;
    }

    private static JsonObject carCheckPayment(BackendState state, String token, JsonObject in) {
        BackendState.Payment pay = state.payment("PENALTY_NOTIFICATIONS_BY_CAR", "ALFA", token);
        int months = in.has("periodInMonths") ? in.get("periodInMonths").getAsInt() : 1;
        pay.amountInCents = BackendState.parseInt(s(in, "amount")) * 100;
        for (JsonElement t : state.seed.getAsJsonArray("tariffs")) {
            if (t.getAsJsonObject().get("periodInMonths").getAsInt() == months) pay.amountInCents = t.getAsJsonObject().get("priceInCents").getAsInt();
        }
        pay.carNumbers.add(s(in, "carNumber"));
        pay.description = "Уведомления о штрафах по автомобилю " + s(in, "carNumber") + " на " + months + " мес.";
        return paymentResponce(state, pay);
    }

    private static JsonObject idNumber(BackendState state, JsonObject in) {
        String iin = s(in, "iinNumber");
        String card = s(in, "identityCardNumber");
        JsonObject d = state.seedDriver(iin);
        boolean verified = d != null && d.has("identityCardNumber") && d.get("identityCardNumber").getAsString().equals(card);
        if (verified) state.verifiedCards.put(iin, card);
        return data(obj("iinNumber", iin, "identityCardNumber", card, "verified", verified));
    }

    private static JsonObject inspectionPayment(BackendState state, String token, JsonObject in) {
        BackendState.Payment pay = state.payment("NOTIFICATIONS", "ALFA", token);
        BackendState.Inspection i = new BackendState.Inspection();
        i.id = state.nextId();
        i.token = token;
        i.carNumber = s(in, "carNumber");
        i.iinNumber = s(in, "iin");
        i.phone = s(in, "phone");
        i.paymentId = pay.id;
        state.inspections.add(i);
        pay.carNumbers.add(i.carNumber);
        if (i.iinNumber != null) pay.iins.add(i.iinNumber);
        pay.description = "Техосмотр автомобиля " + i.carNumber;
        return paymentResponce(state, pay);
    }

    private static List<JsonObject> inspections(BackendState state, String token) {
        List<JsonObject> list = new ArrayList<>();
        for (BackendState.Inspection i : state.inspections) {
            if (token != null && !token.equals(i.token)) continue;
            BackendState.Payment pay = state.payments.get(i.paymentId);
            boolean paid = "SUCCEEDED".equals(pay.status) || "PAID".equals(pay.status);
            String expired = paid ? LocalDate.ofInstant(pay.updatedAt, ZoneOffset.UTC).plusYears(1).toString() : null;
            list.add(obj("carNumber", i.carNumber, "completedAt", paid ? pay.updatedAt.toString() : null, "expiredAt", expired,
                    "id", i.id, "iinNumber", i.iinNumber, "phone", i.phone, "rate", i.rate, "status", paid ? "completed" : i.status));
        }
        return list;
    }

    private static JsonObject insuranceCalculate(BackendState state, JsonObject in) {
        List<String> cars = new ArrayList<>();
        if (in.has("carNumbers")) for (JsonElement e : in.getAsJsonArray("carNumbers")) cars.add(e.getAsString());
        List<JsonObject> drivers = new ArrayList<>();
        if (in.has("drivers")) for (JsonElement e : in.getAsJsonArray("drivers")) drivers.add(e.getAsJsonObject());
        if (cars.isEmpty()) return error("400", "Укажите хотя бы один автомобиль");
        BackendState.Calculation c = state.insuranceCalculate(s(in, "phone"), cars, drivers);
        return data(obj("calculationCacheKey", c.key, "fullPriceInCents", String.valueOf(c.fullPriceInCents),
                "priceInCents", String.valueOf(c.priceInCents), "discountPercentage", String.valueOf(c.discountPercentage)));
    }

    /** Raw JSON as GetPenaltyByIdRequest reads it: the penalties of a check (penalty log), or of the IIN of one penalty. */
    private static JsonObject penaltyById(BackendState state, String id) {
        BackendState.Check check = state.checks.get(BackendState.parseInt(raw(id)));
        String iin;
        if (check != null) {
            iin = check.iin;
        } else {
            JsonObject penalty = state.penalty(id);
            if (penalty == null) return obj("status", "error", "error", obj("code", 404, "message", "Штраф не найден"));
            iin = penalty.get("iin").getAsString();
            check = state.penaltyCheck(iin);
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : state.unpaidPenalties(iin)) {
            if (!check.penaltyIds.contains(p.get("id").getAsString())) continue;
            LocalDate expiration = state.discountExpiration(p);
            String dateTime = p.get("dateTime").getAsString();
            data.add(obj("address", s(p, "address"), "carName", s(p, "carName"), "carNumber", s(p, "carNumber"),
                    "date", dateTime.substring(8, 10) + "." + dateTime.substring(5, 7) + "." + dateTime.substring(0, 4),
                    "description", s(p, "description"),
                    "discount", expiration == null ? null : obj("expirationDate", expiration.toString(),
                            "daysLeft", String.valueOf(state.daysLeft(expiration)), "totalSum", tenge(p.get("amountInCents").getAsInt())),
                    "fixation", s(p, "avSystem"), "fixationType", s(p, "avSystem") == null ? "protocol" : "camera",
                    "fullName", state.driverName(iin), "hasProtocol", p.getAsJsonObject("protocol").get("canDownload").getAsBoolean(),
                    "penaltyId", gid("Penalty", p.get("id").getAsString()),
                    "price", tenge(expiration == null ? p.get("amountInCents").getAsInt() : p.get("amountInCents").getAsInt() * 2),
                    "isProcessing", state.penaltyProcessing(p.get("id").getAsString()), "punishmentMain", "Штраф",
                    "region", s(p, "region"), "time", dateTime.substring(11, 16)));
        }
        return obj("status", "success", "nbTotal", data.size(), "referenceParams", obj("iin", iin),
                "updatedAt", check.relevantAt.toString(), "type", "iin", "penaltyLogId", String.valueOf(check.id), "data", data);
    }

    // ---- envelopes

    private static JsonObject paymentResponce(BackendState state, BackendState.Payment pay) {
        return obj("orderId", String.valueOf(pay.id), "failUrl", state.completionUrl(pay), "formUrl", state.formUrl(pay),
                "successUrl", state.completionUrl(pay), "status", "success", "error", null);
    }

    private static JsonObject data(JsonObject data) {
        return obj("status", "success", "data", data, "error", null);
    }

    private static JsonObject list(Iterable<? extends JsonElement> items) {
        JsonArray data = new JsonArray();
        for (JsonElement e : items) data.add(e);
        return obj("status", "success", "data", data, "error", null);
    }

    // without "data": the app's JSONResponce reads it as a JsonObject, which a JSON null is not
    private static JsonObject status() {
        return obj("status", "success", "error", null);
    }

    private static JsonObject error(String code, String message) {
        return obj("status", "error", "error", obj("code", code, "message", message));
    }

    private static byte[] pdf(String text) {
        String ascii = text.replaceAll("[^\\x20-\\x7e]", "?").replace("(", "[").replace(")", "]");
        String stream = "BT /F1 12 Tf 40 780 Td (" + ascii + ") Tj ET";
        String doc = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return doc.getBytes(StandardCharsets.US_ASCII);
    }

    // ---- helpers

    static String tenge(int cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format(java.util.Locale.ROOT, "%.2f", cents / 100.0);
    }

    static String s(JsonObject o, String key) {
        return GraphQLApi.str(o, key);
    }

    /** A JSON object of key/value pairs; values are JSON elements, strings, numbers, booleans or null. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            String k = (String) keyValues[i];
            if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
