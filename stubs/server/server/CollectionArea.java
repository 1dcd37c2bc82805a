/*
 * Replacement backend (a stand-in for the app's real server): the user's collections (houses by
 * type sale_apartment / rent_apartment / new_house / shop / building, and communities "garden"),
 * the per-type counts, and browse records. A collected house shows isLower "1" once its price
 * falls below the price at the time it was collected (or a price-drop reminder was set).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the user's collections and browse records from per-user state on Store.User, and the
 * handlers change that state directly (BackendServer runs them while holding the store lock).
 * Saving a house adds its id to the set for its type, taken from typeOf when houseType is empty,
 * and keeps the first watchedPrice through putIfAbsent. item later compares the current price with
 * that stored price to set isLower. The list endpoints copy the ids, reverse them so the latest
 * insertion comes first, and then page them. Browse records are the keys of the records map,
 * filtered by typeOf and paged ten at a time.
 */
final class CollectionArea {
    private CollectionArea() {
    }

    static final String[] TYPES = {"sale_apartment", "rent_apartment", "new_house", "shop", "building", "garden"};

    /** The collection type of a house as the app names it. */
    static String typeOf(JsonObject h) {
        String t = Shapes.houseTypeOf(h);
        if ("apartment".equals(t)) return "RENT".equals(J.s(h, "listingType")) ? "rent_apartment" : "sale_apartment";
        return t;
    }

    /** One house in the shape of CollectionListBean / CompareListBean items. */
    static JsonObject item(Store st, JsonObject h, Store.User u, String id) {
        JsonObject x = Shapes.house(st, h, u);
        boolean isNew = "new".equals(J.s(h, "kind"));
        boolean rent = "RENT".equals(J.s(h, "listingType"));
        Double watched = u.priceWatch.get(J.s(h, "id"));
        boolean lower = watched != null && Store.watchedPrice(h) < watched;
        return J.o("id", id, "houseId", J.s(h, "id"), "fid", J.s(h, "id"), "cityCore", J.s(h, "cityName"), "cityName", J.s(h, "cityName"),
                "solrCore", Shapes.solrCore(h), "saleType", J.s(h, "listingType"), "houseType", typeOf(h), "propertyType",
                isNew ? Shapes.propertyCode(J.s(h, "usage")) : J.s(h, "usage"), "buildType", J.s(h, "usage"),
                "houseTitle", isNew ? J.s(h, "spreadName") : J.s(h, "title"), "houseSpreadname", isNew ? J.s(h, "spreadName") : J.s(x, "gardenname"),
                "houseImgUrl", J.s(h, "img"), "vrUrl", J.s(x, "vrUrl"), "haveVedio", h.has("video") && h.get("video").getAsBoolean() ? 1 : 0,
                "houseRegion", J.s(h, "preAreaName"), "houseGeography", J.s(h, "areaName"),
                "houseValue", isNew ? J.num(J.d(h, "startTotalPrice")) : rent ? J.s(h, "rent") : J.num(J.d(h, "price")),
                "houseArea", isNew ? J.s(h, "areaMin") + "-" + J.s(h, "areaMax") : J.num(J.d(h, "area")), "toward", J.s(h, "direction"),
                "roompattern", J.s(x, "roompattern"), "houseRooms", J.s(h, "bedroom"), "houseHalls", J.s(h, "livingroom"),
                "lightSpot", Shapes.tags(h), "housePrice", isNew ? J.num(J.d(h, "startTotalPrice")) : rent ? J.s(h, "rent") : J.num(J.d(h, "price")),
                "houseAvgPrice", J.num(Shapes.avgPrice(h)), "isLower", lower ? "1" : "0", "listingType", J.s(h, "listingType"));
    }

    private static List<String> ofType(Store.User u, String type) {
        List<String> ids = new ArrayList<>();
        if (type.isEmpty()) {
            for (String t : TYPES) if (!"garden".equals(t)) ids.addAll(u.collected(t));
        } else {
            ids.addAll(u.collected(type));
        }
        java.util.Collections.reverse(ids);
        return ids;
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.onUser("userHouseCollection/save", r -> {
            String id = r.str("houseId"), type = r.str("houseType");
            if ("garden".equals(type)) {
                JsonObject g = st.get(id);
                if (g == null || g.has("kind") || g.has("number")) return J.err(1, "小区不存在");
                r.user.collected("garden").add(id);
                return J.o("code", 0, "msg", "关注成功");
            }
            JsonObject h = st.house(id);
            if (h == null) return J.err(1, "房源不存在");
            String t = type.isEmpty() ? typeOf(h) : type;
            if (!java.util.Arrays.asList(TYPES).contains(t)) return J.err(1, "房源类型不正确");
            r.user.collected(t).add(id);
            r.user.priceWatch.putIfAbsent(id, Store.watchedPrice(h));
            return J.o("code", 0, "msg", "关注成功");
        });
        s.onUser("userHouseCollection/cancel", r -> {
            String type = r.str("houseType");
            int n = 0;
            for (String id : r.list("ids")) {
                for (Map.Entry<String, java.util.LinkedHashSet<String>> e : r.user.collections.entrySet()) {
                    if ((type.isEmpty() || type.equals(e.getKey())) && e.getValue().remove(id)) n++;
                }
            }
            return n == 0 ? J.err(1, "未关注") : J.o("code", 0, "msg", "已取消关注");
        });
        s.on("userHouseCollection/isCollection", r -> J.ok(r.user != null && r.user.collected("garden").contains(r.str("gardenId"))));
        s.onUser("userHouseCollection/listCount", r -> {
            JsonObject d = new JsonObject();
            String[][] keys = {{"shop", "shop"}, {"rent_apartment", "rent_apartment"}, {"sale_apartment", "sale_apartment"},
                    {"garden", "garden"}, {"building", "building"}, {"new_house", "new_house"}};
            for (String[] k : keys) d.addProperty(k[0], r.user.collected(k[1]).size());
            return J.ok(d);
        });
        s.onUser("userHouseCollection/list", r -> {
            JsonArray out = new JsonArray();
            List<String> ids = ofType(r.user, r.str("houseType"));
            for (String id : J.page(ids, r.num("page", 1), 10)) {
                JsonObject h = st.house(id);
                if (h != null) out.add(item(st, h, r.user, id));
            }
            return J.ok(out);
        });
        s.onUser("userHouseCollection/listGarden", r -> {
            List<String> ids = new ArrayList<>(r.user.collected("garden"));
            java.util.Collections.reverse(ids);
            JsonArray out = new JsonArray();
            for (String id : J.page(ids, r.num("pageNo", 1), r.num("pageSize", 20))) {
                JsonObject g = st.get(id);
                if (g == null) continue;
                out.add(J.o("id", id, "name", J.s(g, "name"), "imageUrl", J.s(g, "img"), "regionName", J.s(g, "preAreaName"),
                        "sectionName", J.s(g, "areaName"), "buildYear", J.s(g, "buildYear"), "saleNum", Shapes.countInGarden(st, id, "SALE"),
                        "rentNum", Shapes.countInGarden(st, id, "RENT"), "vrUrl", "", "aerialUrl", "", "isSelect", false));
            }
            return J.ok(out);
        });
        s.onUser("userHouseRecord/list", r -> {
            String type = r.str("houseType");
            List<String> ids = new ArrayList<>(r.user.records.keySet());
            java.util.Collections.reverse(ids);
            List<JsonObject> all = new ArrayList<>();
            for (String id : ids) {
                JsonObject h = st.house(id);
                if (h != null && (type.isEmpty() || type.equals(typeOf(h)))) all.add(item(st, h, r.user, id));
            }
            return J.ok(J.el(J.page(all, r.num("page", 1), 10)));
        });
        s.onUser("userHouseRecord/cancel", r -> {
            Set<String> ids = new java.util.HashSet<>(r.list("ids"));
            if (ids.isEmpty()) r.user.records.clear();
            else r.user.records.keySet().removeAll(ids);
            return J.o("code", 0, "msg", "已删除");
        });
    }
}
