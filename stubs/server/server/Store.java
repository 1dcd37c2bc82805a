/*
 * Replacement backend (a stand-in for the app's real server): the in-memory state. It is seeded
 * from the class-path resource /server/seed.json (cities, regions, subway lines, communities,
 * agents, houses of each kind, the agents' viewings of houses, knowledge, Hong Kong estates, home menus…) and keeps what users do:
 * verification codes, tokens, and per user collections, bookings, commissions, browse records,
 * reports and settings.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** One app user and everything kept for them. */
    public static final class User {
        final int id;
        String mobile;
        String name;
        String headImg = "";
        String nationCode = "86";
        final String inviteCode;
        final String neteaseAccid;
        final String neteaseToken;
        String wechat = "";
        String qq = "";
        String weibo = "";
        String password = "";
        String realName = "";
        String idCode = "";
        List<String> labelIds = new ArrayList<>();
        /** houseType (as the app sends it) -> collected ids, newest last. */
        final Map<String, LinkedHashSet<String>> collections = new LinkedHashMap<>();
        final LinkedHashMap<String, Long> agentCollections = new LinkedHashMap<>();
        /** browse records: house id -> time. */
        final LinkedHashMap<String, Long> records = new LinkedHashMap<>();
        final List<JsonObject> bookings = new ArrayList<>();
        final List<JsonObject> services = new ArrayList<>();
        final List<JsonObject> commissions = new ArrayList<>();
        final List<JsonObject> reports = new ArrayList<>();
        final List<JsonObject> measures = new ArrayList<>();
        final List<JsonObject> feedbacks = new ArrayList<>();
        final Map<String, JsonObject> diy = new LinkedHashMap<>();
        final Set<String> subscriptions = new LinkedHashSet<>();
        /** the Hong Kong agents (licence numbers) whose chat the user was sent to, first first. */
        final Set<String> hkChats = new LinkedHashSet<>();
        /** house id -> price (or rent) when the user collected it or asked for a price-drop reminder. */
        final Map<String, Double> priceWatch = new HashMap<>();
        final Set<Integer> videoAttention = new LinkedHashSet<>();
        final Set<String> praised = new LinkedHashSet<>();
        final List<Integer> invited = new ArrayList<>();
        String idVerifyCode;

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            this.inviteCode = "INV" + (100000 + id);
            this.neteaseAccid = "user_" + id;
            this.neteaseToken = UUID.randomUUID().toString().replace("-", "");
        }

        Set<String> collected(String houseType) {
            LinkedHashSet<String> s = collections.get(houseType);
            if (s == null) {
                s = new LinkedHashSet<>();
                collections.put(houseType, s);
            }
            return s;
        }
    }

    final JsonObject seed;
    final List<JsonObject> houses;
    final List<JsonObject> communities;
    final List<JsonObject> agents;
    /** the agents' viewings of houses (houseId, agentId, time), the seed's days ago counted back from the start. */
    final List<JsonObject> viewings;
    final Map<String, JsonObject> byId = new HashMap<>();

    /** mobile -> last code sent. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Integer> likes = new HashMap<>();
    final List<JsonObject> points = new ArrayList<>();
    final List<JsonObject> imReports = new ArrayList<>();
    final List<JsonObject> adVisits = new ArrayList<>();
    final List<JsonObject> uploads = new ArrayList<>();
    final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextSeq = 1;
    /** The app version code the server offers (version/upgrade); a lower client version is told to update. */
    public volatile int latestVersion = 1;

    Store(JsonObject seed) {
        this.seed = seed;
        this.houses = J.objs(seed, "houses");
        this.communities = J.objs(seed, "communities");
        this.agents = J.objs(seed, "agents");
        this.viewings = J.objs(seed, "viewings");
        long start = System.currentTimeMillis();
        for (JsonObject v : viewings) v.addProperty("time", start - J.i(v, "daysAgo") * 86400000L);
        for (JsonObject g : communities) byId.put(J.s(g, "id"), g);
        for (JsonObject a : agents) byId.put(J.s(a, "id"), a);
        for (JsonObject h : houses) {
            byId.put(J.s(h, "id"), h);
            if (!J.s(h, "gardenId").isEmpty()) {
                JsonObject g = byId.get(J.s(h, "gardenId"));
                // a listed house takes its place from its community
                for (String k : new String[]{"preAreaName", "areaName", "address", "mapx", "mapy", "line", "station"}) {
                    if (!h.has(k)) h.add(k, g.get(k));
                }
                if (!h.has("buildYear")) h.add("buildYear", g.get("buildYear"));
            }
        }
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IOException("/server/seed.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The launch-ad visits recorded (appconfig/ad/visitStatistic), oldest first. */
    public List<JsonObject> adVisits() {
        synchronized (this) {
            return new ArrayList<>(adVisits);
        }
    }

    /** Changes a house's price (万, sale) or rent (元/月), e.g. for a price drop; false if no such house. */
    public boolean setPrice(String houseId, double value) {
        synchronized (this) {
            JsonObject h = house(houseId);
            if (h == null) return false;
            h.addProperty("RENT".equals(J.s(h, "listingType")) ? "rent" : "new".equals(J.s(h, "kind")) ? "startTotalPrice" : "price", value);
            return true;
        }
    }

    /** The figure a price-drop reminder watches: total price, rent or starting total price. */
    static double watchedPrice(JsonObject h) {
        if ("new".equals(J.s(h, "kind"))) return J.d(h, "startTotalPrice");
        return "RENT".equals(J.s(h, "listingType")) ? J.d(h, "rent") : J.d(h, "price");
    }

    JsonObject get(String id) {
        return byId.get(id);
    }

    JsonObject house(String id) {
        JsonObject h = byId.get(id);
        return h != null && h.has("kind") ? h : null;
    }

    /** A house by its id or by the number in it ("S0005" or "5"), as the numeric-id beans send it. */
    JsonObject houseAny(String id) {
        JsonObject h = house(id);
        if (h != null || id == null || !id.matches("\\d+")) return h;
        int n = Integer.parseInt(id);
        for (JsonObject x : houses) if (num(J.s(x, "id")) == n) return x;
        return null;
    }

    /** A community by its id or by its number ("G003" or "3"). */
    JsonObject garden(String id) {
        JsonObject g = byId.get(id);
        if (g != null && g.has("buildYear") && !g.has("kind")) return g;
        if (id == null || !id.matches("\\d+")) return null;
        int n = Integer.parseInt(id);
        for (JsonObject x : communities) if (num(J.s(x, "id")) == n) return x;
        return null;
    }

    /** The number in an id: "G003" -> 3. */
    static int num(String id) {
        String d = id == null ? "" : id.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    List<JsonObject> list(String key) {
        return J.objs(seed, key);
    }

    User userByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    User userByMobile(String mobile, boolean create) {
        User u = usersByMobile.get(mobile);
        if (u == null && create) {
            u = new User(nextUserId++, mobile);
            usersByMobile.put(mobile, u);
        }
        return u;
    }

    User userById(int id) {
        for (User u : usersByMobile.values()) if (u.id == id) return u;
        return null;
    }

    String issueToken(User u) {
        String t = "tk" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    void revokeTokens(User u) {
        tokens.values().removeIf(x -> x == u);
    }

    /** A new 6-digit code kept for the mobile (and for {@link BackendServer#lastCode}). */
    String newCode(String mobile) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, c);
        return c;
    }

    /** Checks and uses up the code last sent to mobile. */
    boolean checkCode(String mobile, String code) {
        String c = codes.get(mobile);
        if (c == null || code == null || !c.equals(code.trim())) return false;
        codes.remove(mobile);
        return true;
    }

    int seq() {
        return nextSeq++;
    }

    String cityOr(String city) {
        return city == null || city.isEmpty() ? "深圳" : city;
    }

    List<JsonObject> housesOf(String city, String... kinds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : houses) {
            boolean kindOk = kinds.length == 0;
            for (String k : kinds) if (k.equals(J.s(h, "kind"))) kindOk = true;
            if (kindOk && (city == null || city.isEmpty() || city.equals(J.s(h, "cityName")))) out.add(h);
        }
        return out;
    }

    List<JsonObject> agentsOf(JsonObject house) {
        List<JsonObject> out = new ArrayList<>();
        if (house != null) for (String id : J.strs(house, "agentIds")) if (byId.containsKey(id)) out.add(byId.get(id));
        return out;
    }

    JsonArray array(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
