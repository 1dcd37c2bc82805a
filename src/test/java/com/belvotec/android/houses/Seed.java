/*
 * Loads the test server's seed JSON from the classpath once and answers lookups over it, so tests
 * can work out which houses and fields a screen should show. houses filters by kind and city and
 * fills missing place fields from the house's community; ids then keeps the ids that pass a
 * predicate. s and d read fields, giving "" or 0 for absent or JSON-null values.
 */
package com.belvotec.android.houses;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The houses the test server starts with (its seed file), read as plain data so a test can say
 * which houses a list must show for a given filter.
 */
final class Seed {
    /**
     * Parsed on the first root call and then shared by every caller; house and array hand out its
     * live elements.
     */
    private static JsonObject seed;

    private Seed() {
    }

    static synchronized JsonObject root() {
        if (seed == null) {
            seed = JsonParser.parseReader(new InputStreamReader(Seed.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        return seed;
    }

    /** The houses of a kind (sale, rent, shop, office, new) in a city, in seed order, with their community's place. */
    static List<JsonObject> houses(String city, String kind) {
        Map<String, JsonObject> gardens = new HashMap<>();
        for (JsonElement g : root().getAsJsonArray("communities")) {
            gardens.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root().getAsJsonArray("houses")) {
            // Copied before community fields are added, so the cached seed stays as parsed for
            // later calls.
            JsonObject h = e.getAsJsonObject().deepCopy();
            if (!kind.equals(s(h, "kind")) || !city.equals(s(h, "cityName"))) {
                continue;
            }
            // A house whose gardenId matches no community keeps only its own fields.
            JsonObject g = gardens.get(s(h, "gardenId"));
            if (g != null) {
                for (String k : new String[]{"preAreaName", "areaName", "name"}) {
                    // The house's own value wins: a house with areaName but no name takes only
                    // name (and preAreaName, if the community has it) from its community.
                    if (!h.has(k) && g.has(k)) {
                        h.add(k, g.get(k));
                    }
                }
            }
            out.add(h);
        }
        return out;
    }

    static List<String> ids(List<JsonObject> houses, Predicate<JsonObject> keep) {
        List<String> out = new ArrayList<>();
        for (JsonObject h : houses) {
            if (keep.test(h)) {
                out.add(s(h, "id"));
            }
        }
        return out;
    }

    static JsonObject house(String id) {
        for (JsonElement e : root().getAsJsonArray("houses")) {
            if (id.equals(s(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray array(String key) {
        return root().getAsJsonArray(key);
    }

    static String s(JsonObject o, String k) {
        // A null object, a missing key and JSON null all read as "", so a house without kind or
        // cityName never passes the filter in houses.
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double d(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }
}
