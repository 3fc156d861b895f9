/*
 * Stand-in for the clinic booking API server, which can't be had here. It serves every call of
 * RetrofitApiInstance on its own in-memory state, seeded from seed.json: OTP sign-in, profiles,
 * relatives, hospitals, bookings, medical shop orders and the rest. The SMS that would carry the
 * OTP is replaced by printing it; tests read it with otpFor.
 * Run alone: see README.md.
 */
package com.caldador.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers JSON calls under /api/ on a local HttpServer from in-memory maps and the seed.json
 * resource read at construction; handle is synchronized, so calls run one at a time on shared
 * state. Generateotp stores a random four-digit code per phone and only prints it, and otpFor
 * returns it. VerifyOtp consumes a matching code, creates the phone's User on first sign-in and
 * returns a new session token. Every other call needs that token as "Bearer <token>", or gets 401.
 * SaveMedicalShopOrder's multipart body goes to saveOrder; every other call goes to signedIn by
 * name, where unknown names give 404. A RuntimeException raised while handling any call gives 400
 * with its message. Bookings number their tokens per consultation time for today.
 */
public class StubApiServer {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seed data; tests may change it. */
    public final JsonObject seed;
    private final HttpServer server;
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Person> persons = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    /** Orders sent to the medical shops: each holds shopid, phone, address, landmark, pincode, image size. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextId = 1;

    static class User {
        String phone, name, gender, age, district, place, apl_or_bpl;
        Person self;
        final List<Person> relatives = new ArrayList<>();
    }

    static class Person {
        String id, name;
        User owner;
    }

    static class Booking {
        String id, date, doctor, hospitalname, consultationTime, start, end;
        int token;
        Person person;
    }

    public StubApiServer(int port) throws IOException {
        try (InputStream in = StubApiServer.class.getResourceAsStream("/seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL the app is pointed at with the mydoctor.api.url property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The OTP last sent to this phone, as the SMS would carry it. */
    public synchronized String otpFor(String phone) {
        return otps.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubApiServer stub = new StubApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server at " + stub.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        Object answer;
        int code = 200;
        try {
            if (call.equals("Generateotp") || call.equals("VerifyOtp")) {
                JsonObject request = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                answer = call.equals("Generateotp") ? generateOtp(str(request, "phone")) : verifyOtp(request);
            } else {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                User user = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
                if (user == null) {
                    answer = map("message", "Unauthenticated");
                    code = 401;
                } else if (call.equals("SaveMedicalShopOrder")) {
                    answer = saveOrder(user, multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                } else {
                    JsonObject request = body.length == 0 ? new JsonObject()
                            : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                    answer = signedIn(call, user, request);
                    if (answer == null) {
                        answer = map("message", "No such call");
                        code = 404;
                    }
                }
            }
        } catch (RuntimeException e) {
            answer = map("message", "Bad request: " + e.getMessage());
            code = 400;
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object signedIn(String call, User user, JsonObject request) {
        switch (call) {
            case "HomepageApi": return homepage(user, str(request, "version"));
            case "UserRegisterGeneralDetails":
                return map("districts", districts(false), "userdetails", map("name", user.name, "phone", user.phone,
                        "age", user.age, "place", user.place, "district", user.district, "gender", user.gender,
                        "apl_or_bpl", user.apl_or_bpl));
            case "Userregister": return register(user, request);
            case "registerRelative": return registerRelative(user, request);
            case "RelativesList": return relatives(user);
            case "DeleteRelatives": return deleteRelative(user, str(request, "id"));
            case "HospitalList": return hospitals(request);
            case "GetSpecializationsList": {
                JsonObject hospital = find(seed.getAsJsonArray("hospitals"), str(request, "hospitalid"));
                return map("specializations", hospital == null ? new JsonArray() : hospital.get("specializations"),
                        "department_booking_status", hospital != null && hospital.get("department_booking_status").getAsBoolean());
            }
            case "DoctorList": {
                JsonObject[] found = specialization(str(request, "specializationid"));
                return map("doctors", found == null ? new JsonArray() : found[1].get("doctors"),
                        "specialization", found == null ? null : str(found[1], "name"));
            }
            case "BookDoctor": return bookDoctor(user, request);
            case "DepartmentBooking": {
                JsonObject[] found = specialization(str(request, "specializationid"));
                boolean open = found != null && found[0].get("department_booking_status").getAsBoolean()
                        && found[1].get("activestatus").getAsBoolean();
                return book(user, request, open ? str(found[1], "name") : null, open ? str(found[0], "name") : null);
            }
            case "BookingHistory": return history(user, request.get("start").getAsInt());
            case "HealthOfficersList": {
                List<JsonElement> officials = filter(seed.getAsJsonArray("officials"), request);
                return map("officers", named(page(officials, request, 10)), "districts", districts(true),
                        "places", places(str(request, "district")), "count", officials.size());
            }
            case "MedicalShopList": {
                List<JsonElement> shops = filter(seed.getAsJsonArray("medicalshops"), request);
                return map("medicalshops", named(page(shops, request, 30)), "districts", districts(true),
                        "places", places(str(request, "district")), "medicalshopcount", shops.size());
            }
            case "Aboutus": return map("aboutus", seed.get("aboutus"));
            default: return null;
        }
    }

    private Object generateOtp(String phone) {
        if (phone == null || !phone.matches("\\d{10}")) {
            throw new IllegalArgumentException("phone must have 10 digits");
        }
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        otps.put(phone, otp);
        System.out.println("OTP for " + phone + ": " + otp);
        return map("message", "OTP sent to " + phone);
    }

    private Object verifyOtp(JsonObject request) {
        String phone = str(request, "phone");
        String otp = phone == null ? null : otps.get(phone);
        if (otp == null || !otp.equals(str(request, "otp"))) {
            return map("status", false, "message", "The OTP is not correct");
        }
        otps.remove(phone);
        User user = users.computeIfAbsent(phone, p -> {
            User created = new User();
            created.phone = p;
            return created;
        });
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return map("status", true, "token", token, "message", "Signed in");
    }

    private Object homepage(User user, String version) {
        boolean bookedToday = bookings.stream().anyMatch(b -> b.person.owner == user
                && b.date.equals(LocalDate.now().toString()));
        return map("registered_status", user.name != null, "message", str(seed, "updateMessage"),
                "version", str(seed, "latestVersion"), "url", str(seed, "updateUrl"),
                "updatestatus", compareVersions(version, str(seed, "latestVersion")) < 0,
                "bookingstatus", bookedToday, "hidemedicalshopstatus", seed.get("hidemedicalshopstatus").getAsBoolean());
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** The message of the first missing or wrong field of a profile, or null when all are right. */
    private String checkProfile(JsonObject request) {
        if (str(request, "name") == null || str(request, "name").isEmpty()) return "Name is required";
        if (str(request, "age") == null || !str(request, "age").matches("\\d{1,3}")) return "Age is not valid";
        if (find(seed.getAsJsonArray("districts"), str(request, "district")) == null) return "District is not valid";
        if (!"F".equals(str(request, "gender")) && !"M".equals(str(request, "gender"))) return "Gender is not valid";
        if (!"A".equals(str(request, "apl_or_bpl")) && !"B".equals(str(request, "apl_or_bpl"))) return "APL or BPL is not valid";
        return null;
    }

    private Object register(User user, JsonObject request) {
        String wrong = checkProfile(request);
        if (wrong != null) {
            return map("status", false, "message", wrong);
        }
        user.name = str(request, "name");
        user.gender = str(request, "gender");
        user.age = str(request, "age");
        user.district = str(request, "district");
        user.place = str(request, "place");
        user.apl_or_bpl = str(request, "apl_or_bpl");
        if (user.self == null) {
            user.self = newPerson(user);
        }
        user.self.name = user.name;
        return map("status", true, "message", "Profile saved");
    }

    private Object registerRelative(User user, JsonObject request) {
        String wrong = checkProfile(request);
        if (wrong != null) {
            return map("status", false, "message", wrong);
        }
        Person relative = newPerson(user);
        relative.name = str(request, "name");
        user.relatives.add(relative);
        return map("status", true, "message", "Relative registered", "userid", relative.id);
    }

    private Person newPerson(User user) {
        Person person = new Person();
        person.id = String.valueOf(nextId++);
        person.owner = user;
        persons.put(person.id, person);
        return person;
    }

    private Object relatives(User user) {
        List<Object> list = new ArrayList<>();
        if (user.self != null) {
            list.add(map("id", user.self.id, "name", user.self.name, "myself", true));
        }
        for (Person relative : user.relatives) {
            list.add(map("id", relative.id, "name", relative.name, "myself", false));
        }
        return map("relatives", list, "ads", seed.get("ads"));
    }

    private Object deleteRelative(User user, String id) {
        Person person = persons.get(id);
        if (person == null || !user.relatives.remove(person)) {
            return map("status", false, "message", "No such relative");
        }
        persons.remove(id);
        return map("status", true, "message", "Relative deleted");
    }

    /** The items as the lists show them: district and place by name, without the specializations. */
    private List<JsonObject> named(List<JsonElement> items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.remove("specializations");
            item.addProperty("district", name(seed.getAsJsonArray("districts"), str(item, "district")));
            item.addProperty("place", placeName(str(item, "place")));
            list.add(item);
        }
        return list;
    }

    private Object hospitals(JsonObject request) {
        List<JsonObject> all = named(filter(seed.getAsJsonArray("hospitals"), request));
        return map("hospitals", page(all, request, 30), "districts", districts(true),
                "places", places(str(request, "district")), "hospitalscount", all.size());
    }

    /** The hospital and the specialization with this id, or null. */
    private JsonObject[] specialization(String id) {
        for (JsonElement hospital : seed.getAsJsonArray("hospitals")) {
            JsonObject found = find(hospital.getAsJsonObject().getAsJsonArray("specializations"), id);
            if (found != null) {
                return new JsonObject[]{hospital.getAsJsonObject(), found};
            }
        }
        return null;
    }

    private Object bookDoctor(User user, JsonObject request) {
        for (JsonElement hospital : seed.getAsJsonArray("hospitals")) {
            for (JsonElement specialization : hospital.getAsJsonObject().getAsJsonArray("specializations")) {
                JsonObject doctor = find(specialization.getAsJsonObject().getAsJsonArray("doctors"), str(request, "doctorid"));
                if (doctor != null && doctor.get("activestatus").getAsBoolean()) {
                    return book(user, request, str(doctor, "name"), str(hospital.getAsJsonObject(), "name"));
                }
            }
        }
        return book(user, request, null, null);
    }

    /** Gives the person the next token of the consultation time today, unless it can't. */
    private Object book(User user, JsonObject request, String doctor, String hospital) {
        Person person = persons.get(str(request, "userid"));
        JsonObject time = find(seed.getAsJsonArray("consultation_times"), str(request, "consultation_time_id"));
        String today = LocalDate.now().toString();
        String refused = null;
        List<Booking> taken = new ArrayList<>();
        if (person == null || person.owner != user) {
            refused = "This patient is not on your list";
        } else if (doctor == null || time == null) {
            refused = "This consultation can't be booked";
        } else {
            for (Booking booking : bookings) {
                if (booking.consultationTime.equals(str(time, "id")) && booking.date.equals(today)) {
                    taken.add(booking);
                    if (booking.person == person) {
                        refused = person.name + " is already booked for this consultation";
                    }
                }
            }
            if (refused == null && taken.size() >= time.get("tokens").getAsInt()) {
                refused = "No tokens left for today";
            }
        }
        if (refused != null) {
            return map("status", false, "bookingmessage", refused, "failedtone", str(seed, "failedtone"));
        }
        int minutes = time.get("minutes").getAsInt();
        Booking booking = new Booking();
        booking.id = String.valueOf(nextId++);
        booking.date = today;
        booking.doctor = doctor;
        booking.hospitalname = hospital;
        booking.consultationTime = str(time, "id");
        booking.token = taken.size() + 1;
        LocalTime start = LocalTime.parse(str(time, "start")).plusMinutes((long) minutes * taken.size());
        booking.start = start.toString();
        booking.end = start.plusMinutes(minutes).toString();
        booking.person = person;
        bookings.add(booking);
        return map("status", true, "bookingmessage", "Booking confirmed", "token", String.valueOf(booking.token),
                "Time", booking.start, "message", "Please reach " + hospital + " by " + booking.start,
                "successtone", str(seed, "successtone"));
    }

    private Object history(User user, int start) {
        List<Object> list = new ArrayList<>();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            Booking b = bookings.get(i);
            if (b.person.owner == user) {
                list.add(map("id", b.id, "date", b.date, "patient_name", b.person.name, "doctor", b.doctor,
                        "hospitalname", b.hospitalname, "token", String.valueOf(b.token),
                        "consulting_time_start", b.start, "consulting_time_end", b.end));
            }
        }
        return map("bookinglist", list.subList(Math.min(start, list.size()), Math.min(start + 30, list.size())),
                "totalcount", list.size());
    }

    private Object saveOrder(User user, Map<String, byte[]> parts) {
        String shopId = part(parts, "medicalshopid");
        JsonObject shop = find(seed.getAsJsonArray("medicalshops"), shopId);
        String wrong = shop == null ? "No such medical shop"
                : part(parts, "address").isEmpty() ? "Address is required"
                : !part(parts, "pincode").matches("\\d{6}") ? "Pincode is not valid"
                : !parts.containsKey("image") || parts.get("image").length == 0 ? "Prescription is required" : null;
        if (wrong != null) {
            return map("status", false, "message", wrong);
        }
        orders.add(map("shopid", shopId, "phone", user.phone, "address", part(parts, "address"),
                "landmark", part(parts, "landmark"), "pincode", part(parts, "pincode"), "image", parts.get("image").length));
        return map("status", true, "message", "Order sent to " + str(shop, "name"));
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new IllegalArgumentException("not multipart");
        }
        // ISO-8859-1 keeps every byte as one char, so the image part comes back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String part(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8).trim() : "";
    }

    /** Items of the district and place asked for; "0" or nothing means any. */
    private static List<JsonElement> filter(JsonArray items, JsonObject request) {
        Predicate<JsonObject> matches = item -> ("0".equals(str(request, "district")) || str(request, "district") == null
                || str(request, "district").equals(str(item, "district")))
                && ("0".equals(str(request, "place")) || str(request, "place") == null
                || str(request, "place").equals(str(item, "place")));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement item : items) {
            if (matches.test(item.getAsJsonObject())) {
                found.add(item);
            }
        }
        return found;
    }

    private static <T> List<T> page(List<T> items, JsonObject request, int size) {
        int start = Math.min(request.has("start") ? request.get("start").getAsInt() : 0, items.size());
        return items.subList(start, Math.min(start + size, items.size()));
    }

    /** The districts; a filter's list begins with "0", all districts. */
    private List<Object> districts(boolean forFilter) {
        List<Object> list = new ArrayList<>();
        if (forFilter) {
            list.add(map("id", "0", "name", "All districts"));
        }
        for (JsonElement district : seed.getAsJsonArray("districts")) {
            list.add(map("id", str(district.getAsJsonObject(), "id"), "name", str(district.getAsJsonObject(), "name")));
        }
        return list;
    }

    /** The places of a district, after "0", all places. */
    private List<Object> places(String districtId) {
        List<Object> list = new ArrayList<>();
        list.add(map("id", "0", "name", "All places"));
        JsonObject district = find(seed.getAsJsonArray("districts"), districtId);
        if (district != null) {
            for (JsonElement place : district.getAsJsonArray("places")) {
                list.add(map("id", str(place.getAsJsonObject(), "id"), "name", str(place.getAsJsonObject(), "name")));
            }
        }
        return list;
    }

    private String placeName(String placeId) {
        for (JsonElement district : seed.getAsJsonArray("districts")) {
            String name = name(district.getAsJsonObject().getAsJsonArray("places"), placeId);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    private static String name(JsonArray items, String id) {
        JsonObject item = find(items, id);
        return item == null ? null : str(item, "name");
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), "id").equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
