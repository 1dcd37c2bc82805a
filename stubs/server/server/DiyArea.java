/*
 * Replacement backend (a stand-in for the app's real server): custom house wishes ("DIY" house):
 * one wish per business type (1 sale, 2 new house, 3 rent) per user, the houses matching a wish
 * (region, bedrooms, budget in yuan, area), removing and subscribing.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DiyArea {
    private DiyArea() {
    }

    private static final String[] FIELDS = {"cityName", "houseNum", "priceRange", "businessType", "preAreaName", "areaName", "preAreaId",
            "areaId", "bedrooms", "rentBedrooms", "buildArea", "tag", "remarks", "platform", "isSubscribe"};

    static List<JsonObject> matches(Store st, JsonObject wish) {
        String type = J.s(wish, "businessType");
        String kind = "2".equals(type) ? "new" : "3".equals(type) ? "rent" : "sale";
        List<JsonObject> out = new ArrayList<>();
        List<String> areas = split(J.s(wish, "areaName"));
        List<String> rooms = split(J.s(wish, "bedrooms") + "," + J.s(wish, "rentBedrooms"));
        for (JsonObject h : st.housesOf(J.s(wish, "cityName"), kind)) {
            if (!J.s(wish, "preAreaName").isEmpty() && !J.s(wish, "preAreaName").equals(J.s(h, "preAreaName"))) continue;
            if (!areas.isEmpty() && !areas.contains(J.s(h, "areaName"))) continue;
            List<Integer> have = new ArrayList<>();
            if ("new".equals(kind)) for (JsonObject rt : J.objs(h, "roomTypes")) have.add(J.i(rt, "rooms"));
            else have.add(J.i(h, "bedroom"));
            if (!HouseQuery.roomsMatch(rooms, have)) continue;
            double yuan = "rent".equals(kind) ? J.d(h, "rent") : ("new".equals(kind) ? J.d(h, "startTotalPrice") : J.d(h, "price")) * 10000;
            if (!HouseQuery.inRanges(J.s(wish, "priceRange"), yuan)) continue;
            if (!HouseQuery.inRanges(J.s(wish, "buildArea"), J.d(h, "new".equals(kind) ? "areaMin" : "area"))) continue;
            out.add(h);
        }
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split("[,|]")) if (!x.trim().isEmpty() && !"null".equals(x.trim())) out.add(x.trim());
        return out;
    }

    private static JsonObject bean(Store st, Store.User u, JsonObject w) {
        JsonObject o = w.deepCopy();
        o.addProperty("userId", String.valueOf(u.id));
        o.addProperty("mobile", u.mobile);
        o.addProperty("status", "1");
        return o;
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.onUser("customizeHouse/getConfig", r -> {
            Store.User u = r.user;
            JsonObject d = new JsonObject();
            String[][] slots = {{"1", "secondHouseSale"}, {"2", "newHouse"}, {"3", "secondHouseRent"}};
            for (String[] slot : slots) {
                JsonObject w = null;
                for (JsonObject x : u.diy.values()) {
                    if (slot[0].equals(J.s(x, "businessType")) && J.s(x, "cityName").equals(st.cityOr(r.city()))) w = x;
                }
                d.add(slot[1], w == null ? null : bean(st, u, w));
            }
            return J.ok(d);
        });
        s.onUser("customizeHouse/saveOrUpdate", r -> {
            String type = r.str("businessType", "1");
            if (!type.matches("[123]")) return J.err(1, "定制类型不正确");
            String id = r.str("customizeId");
            JsonObject w = id.isEmpty() ? null : r.user.diy.get(id);
            if (w == null) {
                for (JsonObject x : r.user.diy.values()) {
                    if (type.equals(J.s(x, "businessType")) && J.s(x, "cityName").equals(st.cityOr(r.city()))) w = x;
                }
            }
            if (w == null) {
                id = "C" + st.seq();
                w = J.o("customizeId", id, "createTime", HouseListArea.today());
                r.user.diy.put(id, w);
            }
            for (String f : FIELDS) if (r.params.containsKey(f)) w.addProperty(f, r.str(f));
            if (!w.has("cityName") || J.s(w, "cityName").isEmpty()) w.addProperty("cityName", st.cityOr(r.city()));
            if (!w.has("isSubscribe")) w.addProperty("isSubscribe", "0");
            w.addProperty("updateTime", HouseListArea.today());
            return J.o("code", 0, "msg", "保存成功", "data", J.s(w, "customizeId"));
        });
        s.onUser("customizeHouse/houseList", r -> {
            JsonObject w = r.user.diy.get(r.str("customizeId"));
            if (w == null) return J.err(1, "定制需求不存在");
            List<JsonObject> all = matches(st, w);
            List<JsonObject> page = J.page(all, r.num("pageNo", 1), r.num("pageSize", 20));
            boolean isNew = "2".equals(J.s(w, "businessType"));
            JsonArray shaped = HouseListArea.shape(st, page, r.user);
            return J.ok(J.o("count", String.valueOf(all.size()), "newHouseList", isNew ? shaped : new JsonArray(),
                    "secondHouseList", isNew ? new JsonArray() : shaped));
        });
        s.onUser("customizeHouse/removeConfig", r -> r.user.diy.remove(r.str("customizeId")) == null
                ? J.err(1, "定制需求不存在") : J.o("code", 0, "msg", "已删除"));
        s.onUser("customizeHouse/subscribe", r -> {
            JsonObject w = r.user.diy.get(r.str("customizeId"));
            if (w == null) return J.err(1, "定制需求不存在");
            w.addProperty("isSubscribe", "1");
            return J.o("code", 0, "msg", "订阅成功");
        });
    }
}
