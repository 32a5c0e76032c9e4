// Stands in for the app's back end: the GraphQL endpoint /client/graphql (schema.graphqls), executed by graphql-java over BackendState.
package kz.raldanor.okauto.server;

import static kz.raldanor.okauto.server.BackendState.gid;
import static kz.raldanor.okauto.server.BackendState.raw;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.CoercedVariables;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Resolvers of the operations the app sends. Objects are answered as maps, enums as their names. */
class GraphQLApi {

    static final String COOKIE = "connect.client-graphql.sid";

    private final BackendState state;
    private final GraphQL graphQL;

    GraphQLApi(BackendState state, String sdl) {
        this.state = state;
        TypeRuntimeWiring.Builder query = TypeRuntimeWiring.newTypeWiring("Query");
        query.dataFetcher("viewer", root(env -> viewer(viewer(env))));
        query.dataFetcher("config", root(env -> config()));
        query.dataFetcher("payment", root(env -> {
            BackendState.Payment p = state.payments.get(BackendState.parseInt(raw(env.getArgument("id"))));
            return p == null ? null : payment(p);
        }));
        query.dataFetcher("penaltyCommissionCalculate", root(env -> {
            Map<String, Object> in = env.getArgument("input");
            @SuppressWarnings("unchecked") List<String> ids = (List<String>) in.get("penaltyIds");
            int amount = BackendState.sum(state.chosenPenalties((String) in.get("checkId"), ids));
            return map("amountInCents", amount, "commissionInCents", state.commission(amount),
                    "repaymentVia", state.seed.getAsJsonObject("commission").get("repaymentVia").getAsString());
        }));
        query.dataFetcher("ecarTyres", root(env -> tyres(env.getArgument("input"))));
        query.dataFetcher("tariffs", root(env -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement t : state.seed.getAsJsonArray("tariffs")) {
                Map<String, Object> m = plain(t.getAsJsonObject());
                m.put("id", gid("Tariff", m.get("id")));
                list.add(m);
            }
            return list;
        }));

        TypeRuntimeWiring.Builder mutation = TypeRuntimeWiring.newTypeWiring("Mutation");
        mutation.dataFetcher("sessionInitialize", root(env -> {
            Map<String, Object> in = env.getArgument("input");
            String sid = state.openSession((String) in.get("fcmToken"));
            env.getGraphQlContext().put("newSession", sid);
            return map("viewer", map("id", gid("Viewer", state.sessionViewer(sid).id), "token", sid));
        }));
        mutation.dataFetcher("phoneVerificationRequest", root(env -> {
            BackendState.Verification v = state.verificationRequest(input(env, "phoneNumber"));
            return map("encryptedRequestPayload", v.payload,
                    "numberOfCharsInCode", v.code.length(),
                    "retryInSeconds", state.seed.getAsJsonObject("verification").get("retryInSeconds").getAsInt());
        }));
        mutation.dataFetcher("phoneVerificationValidate", root(env -> map("e164PhoneNumber",
                state.verificationValidate(viewer(env), input(env, "encryptedRequestPayload"), input(env, "code")))));
        mutation.dataFetcher("driverCreate", root(env -> map("createdDriver", driver(state.driverCreate(viewer(env), input(env, "iinNumber"))))));
        mutation.dataFetcher("carCreate", root(env -> map("createdCar", car(state.carCreate(viewer(env), input(env, "number"))))));
        mutation.dataFetcher("driverCarCreate", root(env -> map("createdDriverCar",
                car(state.driverCarCreate(viewer(env), input(env, "driverId"), input(env, "carNumber"))))));
        mutation.dataFetcher("penaltyCheckCreate", root(env -> {
            Map<String, Object> in = env.getArgument("input");
            @SuppressWarnings("unchecked") String iin = (String) ((Map<String, Object>) in.get("query")).get("iinNumber");
            Map<String, Object> driver = driver(state.driverOf(viewer(env), iin));
            if (state.queued(iin)) {
                return map("timedOut", true, "driver", driver, "penaltyCheck", null, "penaltyGroups", null);
            }
            BackendState.Check check = state.penaltyCheck(iin);
            List<Object> ids = new ArrayList<>();
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (JsonObject p : state.unpaidPenalties(iin)) {
                ids.add(gid("Penalty", p.get("id").getAsString()));
                String car = p.has("carNumber") ? p.get("carNumber").getAsString() : "";
                groups.computeIfAbsent(car, k -> new ArrayList<>()).add(penalty(p));
            }
            List<Object> penaltyGroups = new ArrayList<>();
            for (List<Object> g : groups.values()) penaltyGroups.add(map("penalties", g));
            if (penaltyGroups.isEmpty()) penaltyGroups.add(map("penalties", new ArrayList<>())); // no fines: one empty group
            return map("timedOut", false, "driver", driver,
                    "penaltyCheck", map("id", gid("PenaltyCheck", check.id), "type", "MANUAL", "failed", false,
                            "penaltyIds", ids, "relevantAt", check.relevantAt.toString()),
                    "penaltyGroups", penaltyGroups);
        }));
        mutation.dataFetcher("paymentForPenaltyChecksByCarSubscriptionCreate", root(env -> {
            BackendState.Payment p = state.subscriptionPayment(viewer(env), input(env, "carId"), input(env, "tariffId"), input(env, "provider"));
            return map("formUrl", state.formUrl(p), "callbackSuccessUrl", state.completionUrl(p),
                    "callbackFailUrl", state.completionUrl(p), "paymentId", gid("Payment", p.id));
        }));
        mutation.dataFetcher("ecarTyreApplicationCreate", root(env -> {
            viewer(env);
            return map("ecarTyreApplication", map("id", state.tyreApplication(env.getArgument("input")).get("id")));
        }));

        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(textScalar("DateTime")).scalar(textScalar("Date")).scalar(textScalar("JSON"))
                .type(query).type(mutation).build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring)).build();
    }

    Map<String, Object> execute(String document, String operationName, Map<String, Object> variables, Map<String, Object> context) {
        ExecutionInput.Builder input = ExecutionInput.newExecutionInput().query(document).variables(variables).graphQLContext(context);
        if (operationName != null) input.operationName(operationName);
        ExecutionInput executionInput = input.build();
        Map<String, Object> result = graphQL.execute(executionInput).toSpecification();
        Object newSession = executionInput.getGraphQLContext().get("newSession");
        if (newSession != null) context.put("newSession", newSession);
        return result;
    }

    // ---- errors and the session

    /** A root resolver: refuses without a session (but for sessionInitialize), and answers ApiError as a GraphQL error. */
    private DataFetcher<Object> root(DataFetcher<Object> fetcher) {
        return env -> {
            String field = env.getField().getName();
            if (!field.equals("sessionInitialize") && env.getGraphQlContext().get("viewer") == null) {
                return error(env, new BackendState.ApiError("SESSION_NOT_INITIALIZED", "errors.session.notInitialized", "Session is not initialized"));
            }
            try {
                return fetcher.get(env);
            } catch (BackendState.ApiError e) {
                return error(env, e);
            }
        };
    }

    private static Object error(DataFetchingEnvironment env, BackendState.ApiError e) {
        Map<String, Object> originalError = map("message", e.getMessage());
        Map<String, Object> exception = map("name", "ApiError", "originalError", originalError, "i18nMessageKey", e.i18nMessageKey);
        return GraphqlErrorBuilder.newError(env).message("%s", e.getMessage())
                .extensions(map("code", e.code, "exception", exception)).toResult();
    }

    private static BackendState.Viewer viewer(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("viewer");
    }

    private static String input(DataFetchingEnvironment env, String key) {
        Map<String, Object> in = env.getArgument("input");
        Object value = in.get(key);
        return value == null ? null : value.toString();
    }

    // ---- answers

    private Map<String, Object> viewer(BackendState.Viewer v) {
        List<Object> cars = new ArrayList<>();
        for (BackendState.Car c : v.cars) cars.add(car(c));
        List<Object> drivers = new ArrayList<>();
        for (BackendState.Driver d : v.drivers) drivers.add(driver(d));
        Map<String, Object> person = v.phone == null ? null
                : map("id", gid("Person", v.id), "e164PhoneNumber", v.phone, "oldE164PhoneNumbers", new ArrayList<>(v.oldPhones));
        return map("id", gid("Viewer", v.id), "person", person, "cars", cars, "drivers", drivers);
    }

    private static Map<String, Object> car(BackendState.Car c) {
        return map("id", gid("Car", c.id), "number", c.number, "name", c.name);
    }

    private Map<String, Object> driver(BackendState.Driver d) {
        List<Object> cars = new ArrayList<>();
        for (BackendState.Car c : d.cars) cars.add(car(c));
        JsonObject seed = state.seedDriver(d.iin);
        Map<String, Object> card = null;
        if (seed != null && seed.has("identityCardNumber")) {
            String number = seed.get("identityCardNumber").getAsString();
            String at = LocalDate.of(2020, 1, 1).atStartOfDay().toInstant(ZoneOffset.UTC).toString();
            card = map("id", gid("IdentityCard", number), "active", number.equals(state.verifiedCards.get(d.iin)),
                    "number", number, "iinNumber", d.iin, "updatedAt", at, "createdAt", at);
        }
        return map("id", gid("Driver", d.id), "name", d.name, "iinNumber", d.iin, "own", d.own, "cars", cars, "identityCard", card);
    }

    private Map<String, Object> penalty(JsonObject p) {
        String id = p.get("id").getAsString();
        String source = p.get("source").getAsString();
        String dateTime = p.get("dateTime").getAsString();
        JsonObject d = state.seedDriver(p.get("iin").getAsString());
        Instant paidAt = state.penaltyPaidAt(id);
        LocalDate expiration = state.discountExpiration(p);
        Map<String, Object> discount = expiration == null ? null : map("expirationDate", expiration.toString(),
                "daysToExpirationDate", state.daysLeft(expiration), "undiscountedAmountInCents", p.get("amountInCents").getAsInt() * 2);
        Map<String, Object> m = map("id", gid("Penalty", id), "createdAt", dateTime, "updatedAt", dateTime,
                "mvdId", source.equals("SHEKTEU") ? null : id, "shekteuAltId", source.equals("SHEKTEU") ? id : null,
                "source", source, "formattedSource", formattedSource(source),
                "departmentName", "УАП ДП " + str(p, "region"), "punishmentMain", "Штраф",
                "iinNumber", p.get("iin").getAsString(), "carNumber", str(p, "carNumber"), "carTechPassport", null,
                "amountInCents", p.get("amountInCents").getAsInt(), "processing", state.penaltyProcessing(id),
                "paidAt", paidAt == null ? null : paidAt.toString(), "regressing", false);
        m.put("violator", map("firstName", str(d, "firstName"), "lastName", str(d, "lastName"),
                "fullName", str(d, "lastName") + " " + str(d, "firstName")));
        m.put("violation", map("description", "ст. " + str(p, "article") + " КоАП РК. " + str(p, "description"),
                "region", str(p, "region"), "address", str(p, "address"), "dateTime", dateTime,
                "date", dateTime.substring(0, 10), "avSystem", str(p, "avSystem")));
        m.put("protocol", plain(p.getAsJsonObject("protocol")));
        m.put("beneficiary", plain(state.seed.getAsJsonObject("beneficiary")));
        m.put("paymentInfo", plain(state.seed.getAsJsonObject("paymentInfo")));
        m.put("discountData", discount);
        m.put("carName", str(p, "carName"));
        return m;
    }

    static String formattedSource(String source) {
        switch (source) {
            case "MVD": return "МВД";
            case "SHEKTEU": return "Шектеу";
            default: return "Сергек";
        }
    }

    private Map<String, Object> payment(BackendState.Payment p) {
        Map<String, Object> m = map("id", gid("Payment", p.id), "createdAt", p.createdAt.toString(), "updatedAt", p.updatedAt.toString(),
                "amountInCents", p.amountInCents, "feeInCents", p.feeInCents, "repaymentFeeInCents", null,
                "currency", "KZT", "currencyRate", 1.0, "type", p.type, "direction", "INCOMING", "provider", p.provider,
                "formattedProvider", formattedProvider(p.provider), "formattedPaymentSystem", null, "status", p.status);
        boolean paid = "SUCCEEDED".equals(p.status) || "PAID".equals(p.status);
        m.put("paidAmount", paid ? p.amountInCents + p.feeInCents : null);
        m.put("paidAt", p.paidAt == null ? null : p.paidAt.toString());
        m.put("refundedAt", null);
        m.put("rawData", BackendServer.GSON.toJson(map("penaltyIds", p.penaltyIds, "iins", p.iins, "carNumbers", p.carNumbers)));
        m.put("externalId", "ORDER-" + p.id);
        m.put("description", p.description);
        m.put("errorCode", p.errorCode);
        m.put("errorMessage", p.errorMessage);
        return m;
    }

    static String formattedProvider(String provider) {
        switch (provider) {
            case "ALFA": return "Альфа-Банк";
            case "CLOUDPAYMENTS": return "CloudPayments";
            case "PROCESSING_MASTERPASS": return "Masterpass";
            default: return provider;
        }
    }

    private Map<String, Object> config() {
        List<Object> offers = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("offers")) {
            Map<String, Object> o = plain(e.getAsJsonObject());
            o.put("backdropImageUrl", state.baseUrl + "/static/offers/" + o.get("id") + "-backdrop.png");
            o.put("bannerImageUrl", state.baseUrl + "/static/offers/" + o.get("id") + "-banner.png");
            o.put("id", gid("Offer", o.get("id")));
            offers.add(o);
        }
        List<Object> notices = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("notices")) notices.add(plain(e.getAsJsonObject()));
        return map("offers", offers, "notices", notices, "clientSettings", state.seed.getAsJsonObject("clientSettings").toString());
    }

    private Map<String, Object> tyres(Map<String, Object> in) {
        List<JsonObject> found = state.tyres((Integer) in.get("width"), (Integer) in.get("height"), (Integer) in.get("diameter"), (String) in.get("season"));
        int first = in.get("first") == null ? 20 : (Integer) in.get("first");
        int start = in.get("after") == null ? 0 : BackendState.parseInt(raw((String) in.get("after"))) + 1;
        List<Object> edges = new ArrayList<>();
        for (int i = Math.max(start, 0); i < found.size() && i < start + first; i++) {
            edges.add(map("node", tyre(found.get(i)), "cursor", gid("Cursor", i)));
        }
        boolean more = start + first < found.size();
        return map("edges", edges, "totalPageCount", (found.size() + first - 1) / Math.max(first, 1), "totalCount", found.size(),
                "pageInfo", map("hasNextPage", more,
                        "startCursor", edges.isEmpty() ? null : gid("Cursor", start),
                        "endCursor", edges.isEmpty() ? null : gid("Cursor", start + edges.size() - 1)));
    }

    private Map<String, Object> tyre(JsonObject t) {
        Map<String, Object> m = plain(t);
        String id = t.get("id").getAsString();
        String size = t.get("width").getAsInt() + "/" + t.get("height").getAsInt() + " R" + t.get("diameter").getAsInt();
        int price = t.get("priceInCents").getAsInt();
        int discount = t.get("discountInCents").getAsInt();
        m.put("id", gid("EcarTyre", id));
        m.put("productType", "TYRE");
        m.put("name", t.get("brandName").getAsString() + " " + t.get("modelName").getAsString() + " " + size);
        m.put("formattedSize", size);
        m.put("priceWithDiscountInCents", price - discount);
        m.put("photoMainUrl", state.baseUrl + "/static/tyres/" + id + ".png");
        m.put("photoMainThumbnailUrl", state.baseUrl + "/static/tyres/" + id + "-thumb.png");
        return m;
    }

    // ---- helpers

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** JSON (from Gson) as plain Java values: maps, lists, strings, booleans, Integer/Long/Double. */
    static Map<String, Object> plain(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), plain(e.getValue()));
        return m;
    }

    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return plain(e.getAsJsonObject());
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) list.add(plain(x));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) return (int) d;
        if (d == Math.rint(d)) return p.getAsLong();
        return d;
    }

    /** DateTime, Date and JSON: text both ways, as the app reads them. */
    private static GraphQLScalarType textScalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value, GraphQLContext context, Locale locale) {
                return value.toString();
            }

            @Override
            public Object parseValue(Object value, GraphQLContext context, Locale locale) {
                return value.toString();
            }

            @Override
            public Object parseLiteral(Value<?> value, CoercedVariables variables, GraphQLContext context, Locale locale) {
                return value instanceof StringValue ? ((StringValue) value).getValue() : value.toString();
            }
        }).build();
    }
}
