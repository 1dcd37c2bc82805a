/*
 * Replacement backend (a stand-in for the app's real server): house lists and search — the
 * second-hand/rent, shop, office and new-house lists (filtered, sorted and paged by HouseQuery),
 * the combined search list, search suggestions, search subscriptions, theme house ranks, house
 * comparison, custom ("DIY") house wishes and community name lookups.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HouseListArea {
    private HouseListArea() {
    }

    static JsonArray shape(Store st, List<JsonObject> houses, Store.User u) {
        JsonArray a = new JsonArray();
        for (JsonObject h : houses) a.add(Shapes.house(st, h, u));
        return a;
    }

    /** Kind(s) of the app's houseType name. */
    static String[] kinds(String houseType, String listingType) {
        switch (houseType == null ? "" : houseType) {
            case "newHouses":
                return new String[]{"new"};
            case "shops":
                return new String[]{"shop"};
            case "offices":
                return new String[]{"office"};
            default:
                return new String[]{"RENT".equals(listingType) ? "rent" : "sale"};
        }
    }

    private static JsonObject list(Store st, Req r, String... kinds) {
        List<JsonObject> all = HouseQuery.filter(st, r, st.housesOf(null, kinds));
        return J.o("code", 0, "msg", "成功", "count", all.size(), "data", shape(st, HouseQuery.page(r, all), r.user));
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("house/secondHouse/list", r -> list(st, r, "RENT".equals(r.str("listingType")) ? "rent" : "sale"));
        s.on("house/secondHouse/shopList", r -> list(st, r, "shop"));
        s.on("house/secondHouse/officeList", r -> list(st, r, "office"));
        s.on("house/newHouse/list", r -> list(st, r, "new"));
        s.on("house/listMuster", r -> {
            String houseType = r.str("houseType", "secondHouses");
            List<JsonObject> all = HouseQuery.filter(st, r, st.housesOf(null, kinds(houseType, r.str("listingType", "SALE"))));
            List<JsonObject> page = HouseQuery.page(r, all);
            // when the search finds little, a few others of the same kind and city are recommended
            List<JsonObject> recommend = new ArrayList<>();
            if (all.size() < 3) {
                for (JsonObject h : st.housesOf(r.city(), kinds(houseType, r.str("listingType", "SALE")))) {
                    if (!all.contains(h) && recommend.size() < 5) recommend.add(h);
                }
            }
            boolean isNew = "newHouses".equals(houseType);
            JsonArray empty = new JsonArray();
            return J.ok(J.o("newHouse", isNew ? shape(st, page, r.user) : empty, "newHouseRecommend", isNew ? shape(st, recommend, r.user) : empty,
                    "secondHouse", isNew ? empty : shape(st, page, r.user), "secondHouseRecommend", isNew ? empty : shape(st, recommend, r.user),
                    "count", all.size(), "normalCount", all.size()));
        });
        s.on("search/suggest", r -> {
            String kw = r.str("keyword");
            String city = r.city();
            String[] kinds = kinds(r.str("type", "secondHouses"), r.str("listingType", "SALE"));
            JsonArray out = new JsonArray();
            if (kw.isEmpty()) return J.ok(out);
            // regions and sections
            for (JsonObject g : st.list("regions")) {
                if (!J.s(g, "cityName").equals(city) || !J.s(g, "areaName").contains(kw)) continue;
                boolean region = "REGION".equals(J.s(g, "areaType"));
                int n = 0;
                for (JsonObject h : st.housesOf(city, kinds)) {
                    if (J.s(g, "areaName").equals(J.s(h, region ? "preAreaName" : "areaName"))) n++;
                }
                String parent = region ? J.s(g, "areaName") : parentName(st, J.s(g, "parentId"));
                out.add(J.o("preAreaName", parent, "areaName", region ? "" : J.s(g, "areaName"), "numFound", n, "keyword", J.s(g, "areaName"),
                        "gardenName", null, "searchName", J.s(g, "areaName"), "gardenId", null, "typeName", "区域", "typeStr", "region", "shopOfficeType", null));
            }
            // communities / new projects
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, JsonObject> first = new LinkedHashMap<>();
            for (JsonObject h : st.housesOf(city, kinds)) {
                String name = "new".equals(J.s(h, "kind")) ? J.s(h, "spreadName") : J.s(st.get(J.s(h, "gardenId")), "name");
                if (!name.contains(kw) && !HouseQuery.text(st, h).contains(kw)) continue;
                counts.put(name, counts.getOrDefault(name, 0) + 1);
                first.putIfAbsent(name, h);
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject h = first.get(e.getKey());
                boolean isNew = "new".equals(J.s(h, "kind"));
                out.add(J.o("preAreaName", J.s(h, "preAreaName"), "areaName", J.s(h, "areaName"), "numFound", e.getValue(), "keyword", e.getKey(),
                        "gardenName", e.getKey(), "searchName", e.getKey(), "gardenId", isNew ? null : J.s(h, "gardenId"),
                        "typeName", isNew ? "新房" : "小区", "typeStr", isNew ? "newHouse" : "garden", "shopOfficeType", null));
            }
            return J.ok(out);
        });
        s.on("search/getEsShopOfficeSuggestList", r -> {
            String kw = r.str("keyword");
            JsonArray out = new JsonArray();
            String[][] types = {{"saleShop", "shop", "SALE"}, {"rentShop", "shop", "RENT"}, {"saleOffice", "office", "SALE"}, {"rentOffice", "office", "RENT"}};
            for (String[] t : types) {
                int n = 0;
                for (JsonObject h : st.housesOf(r.city(), t[1])) {
                    if (t[2].equals(J.s(h, "listingType")) && (kw.isEmpty() || HouseQuery.text(st, h).contains(kw))) n++;
                }
                if (n > 0) out.add(J.o("type", t[0], "numFound", n));
            }
            return J.ok(out);
        });
        s.on("search/subscribe/sendVerifyCode", r -> {
            if (!UserArea.mobileOk(r.str("mobile"))) return J.err(1, "手机号格式不正确");
            st.newCode(r.str("mobile"));
            return J.o("code", 0, "msg", "验证码已发送");
        });
        s.on("search/subscribe/submit", r -> {
            String mobile = r.str("mobile", r.user == null ? "" : r.user.mobile);
            if (r.user == null && !st.checkCode(mobile, r.str("verifyCode"))) return J.err(1, "验证码错误");
            if (r.user != null) r.user.subscriptions.add("search:" + r.str("businessType") + ":" + r.str("keyword"));
            return J.o("code", 0, "msg", "订阅成功，有新房源将短信通知您");
        });

        // theme ranks: the hottest (most viewed ≈ newest) of each kind
        s.on("houseRank/newHouse", r -> {
            List<JsonObject> l = st.housesOf(st.cityOr(r.city()), "new");
            l.sort(Comparator.comparing((JsonObject h) -> J.s(h, "publishTime")).reversed());
            return J.ok(J.o("date", today(), "houseInfoList", shape(st, l.subList(0, Math.min(10, l.size())), r.user)));
        });
        s.on("houseRank/secondHouse", r -> {
            List<JsonObject> l = st.housesOf(st.cityOr(r.city()), "RENT".equals(r.str("listingType")) ? "rent" : "sale");
            l.sort(Comparator.comparingDouble(Shapes::avgPrice));
            return J.ok(J.o("date", today(), "houseInfoList", shape(st, l.subList(0, Math.min(10, l.size())), r.user)));
        });
        s.on("house/secondHouse/houseCompare", r -> compare(st, r));

        // community lookups for the sell/rent wizard
        s.on("house/secondHouse/defaultHouseName", r -> {
            String city = st.cityOr(r.city());
            double x = r.dbl("mapx", 0), y = r.dbl("mapy", 0);
            List<JsonObject> gs = new ArrayList<>();
            for (JsonObject g : st.communities) if (J.s(g, "cityName").equals(city)) gs.add(g);
            if (x != 0 || y != 0) gs.sort(Comparator.comparingDouble(g -> dist(g, x, y)));
            JsonArray out = new JsonArray();
            for (JsonObject g : gs.subList(0, Math.min(8, gs.size()))) out.add(J.o("nid", J.s(g, "id"), "gardenname", J.s(g, "name")));
            return J.ok(out);
        });
        s.on("house/secondHouse/searchHouseLikeKeyword", r -> {
            String kw = r.str("keyword"), city = st.cityOr(r.city());
            JsonArray out = new JsonArray();
            for (JsonObject g : st.communities) {
                if (J.s(g, "cityName").equals(city) && !kw.isEmpty() && (J.s(g, "name").contains(kw) || J.s(g, "address").contains(kw))) {
                    out.add(J.o("nid", J.s(g, "id"), "gardenname", J.s(g, "name")));
                }
            }
            return J.ok(out);
        });
        DiyArea.register(s);
    }

    static double dist(JsonObject o, double x, double y) {
        double dx = J.d(o, "mapx") - x, dy = J.d(o, "mapy") - y;
        return dx * dx + dy * dy;
    }

    private static String parentName(Store st, String id) {
        for (JsonObject g : st.list("regions")) if (J.s(g, "areaId").equals(id)) return J.s(g, "areaName");
        return "";
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** Side-by-side rows of the given houses; isSame tells whether all values agree. */
    private static JsonObject compare(Store st, Req r) {
        List<JsonObject> hs = new ArrayList<>();
        for (String id : r.list("houseIdListStr")) {
            JsonObject h = st.house(id);
            if (h != null) hs.add(Shapes.house(st, h, r.user));
        }
        if (hs.size() < 2) return J.err(1, "请至少选择两套房源进行对比");
        String[][] basic = {{"小区", "gardenname"}, {"总价(万)", "guideTotalPrice"}, {"单价(元/㎡)", "avgprice"}, {"户型", "roompattern"},
                {"面积(㎡)", "buildAreaDecimal"}, {"朝向", "direction"}, {"楼层", "floorType"}, {"装修", "decoration"}};
        String[][] place = {{"区域", "preAreaName"}, {"板块", "areaName"}, {"地址", "address"}, {"建成年代", "buildtime"}, {"房龄(年)", "houseAge"}};
        JsonArray items = new JsonArray();
        items.add(group("基本信息", basic, hs));
        items.add(group("位置信息", place, hs));
        return J.ok(J.o("items", items));
    }

    private static JsonObject group(String name, String[][] rows, List<JsonObject> hs) {
        JsonArray out = new JsonArray();
        boolean allSame = true;
        for (String[] row : rows) {
            JsonArray contents = new JsonArray();
            String firstVal = null;
            boolean same = true;
            for (JsonObject h : hs) {
                String v = J.s(h, row[1]);
                if (v.matches("-?\\d+\\.\\d+")) v = J.num(Double.parseDouble(v));
                if (firstVal == null) firstVal = v;
                else if (!firstVal.equals(v)) same = false;
                contents.add(J.o("content", v));
            }
            allSame &= same;
            out.add(J.o("name", row[0], "isSame", same, "isShow", true, "type", "string", "contents", contents));
        }
        return J.o("name", name, "isSame", allSame, "rows", out);
    }
}
