/*
 * Replacement backend (a stand-in for the app's real server): real-estate knowledge (categories,
 * lists by category or keyword, detail with related articles, likes), the living-index
 * ("exponent") search that ranks communities by the chosen indexes, the houses of a ranked
 * community, saved index reports (a report opened again is ranked by the conditions it was saved
 * with) and the house measure reports.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class KnowledgeArea {
    private KnowledgeArea() {
    }

    static final List<String> INDEXES = Arrays.asList("eduNum", "hospitalNum", "noiseNum", "areaBussnessNum", "comfortNum", "bussnessNum",
            "communityBussnessNum", "atmosphereNum", "happyNum", "increaseNum", "cityBussnessNum", "middleSchoolEduNum", "trafficNum",
            "samllSchoolEduNum", "propertyNum");

    /** A community's score (40–99) for one index, fixed per community and index. */
    static int score(JsonObject g, String index) {
        int h = Math.abs((J.s(g, "id") + index).hashCode());
        int base = 40 + h % 50;
        if ("trafficNum".equals(index) && !J.s(g, "line").isEmpty()) base += 9;
        return Math.min(99, base);
    }

    private static JsonObject article(Store st, JsonObject k, boolean asStrings) {
        int likes = J.i(k, "praisePoints") + st.likes.getOrDefault(J.s(k, "id"), 0);
        return J.o("id", J.s(k, "id"), "title", J.s(k, "title"), "imgUrl", J.s(k, "img"), "content", J.s(k, "content"), "mark", J.s(k, "mark"),
                "signature", J.s(k, "signature"), "praisePoints", asStrings ? String.valueOf(likes) : likes, "type", J.s(k, "type"),
                "subType", J.s(k, "subType"), "labels", J.s(k, "labels"), "isAvailable", asStrings ? "1" : 1, "isDeleted", asStrings ? "0" : 0,
                "createTime", J.s(k, "createTime"), "updateTime", J.s(k, "createTime"));
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("houseKnowledge/dict", r -> J.ok(st.array("knowledgeTypes")));
        s.on("houseKnowledge/knowledegeList", r -> {
            String type = r.str("type"), sub = r.str("subType"), kw = r.str("keyWord");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject k : st.list("knowledge")) {
                if (!type.isEmpty() && !type.equals(J.s(k, "type"))) continue;
                if (!sub.isEmpty() && !sub.equals(J.s(k, "subType"))) continue;
                if (!kw.isEmpty() && !(J.s(k, "title") + J.s(k, "labels") + J.s(k, "content")).contains(kw)) continue;
                all.add(k);
            }
            int size = r.num("size", 10);
            // both the category list (0, 10, 20…) and the search (0, 20, 40…) send an offset
            int from = r.num("start", 0);
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(article(st, all.get(i), false));
            return J.ok(out);
        });
        s.on("houseKnowledge/detail", r -> {
            JsonObject k = null;
            for (JsonObject x : st.list("knowledge")) if (J.s(x, "id").equals(r.str("id"))) k = x;
            if (k == null) return J.err(1, "文章不存在");
            JsonArray others = new JsonArray();
            for (JsonObject x : st.list("knowledge")) {
                if (x != k && J.s(x, "type").equals(J.s(k, "type")) && others.size() < 3) others.add(article(st, x, true));
            }
            boolean praised = r.user != null && r.user.praised.contains(J.s(k, "id"));
            return J.ok(J.o("flag", praised, "elseKnowledge", others, "detail", article(st, k, true)));
        });
        s.onUser("houseKnowledge/spotPraise", r -> {
            String id = r.str("id");
            boolean exists = false;
            for (JsonObject x : st.list("knowledge")) if (J.s(x, "id").equals(id)) exists = true;
            if (!exists) return J.err(1, "文章不存在");
            boolean like = r.num("type", 1) == 1;
            if (like && r.user.praised.add(id)) st.likes.merge(id, 1, Integer::sum);
            if (!like && r.user.praised.remove(id)) st.likes.merge(id, -1, Integer::sum);
            return J.o("code", 0, "msg", like ? "点赞成功" : "已取消点赞");
        });

        // living index
        s.on("house/secondHouse/getMindlandInfo", r -> {
            long t0 = System.currentTimeMillis();
            // a saved report opened again: its search conditions, under what the request gives
            JsonObject saved = r.user == null ? null : report(r.user, r.str("reportId"));
            if (saved != null) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : saved.getAsJsonObject("conditions").entrySet()) {
                    r.params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
            List<String> wanted = new ArrayList<>();
            for (String k : r.list("midType")) if (INDEXES.contains(k)) wanted.add(k);
            if (wanted.isEmpty()) wanted.addAll(Arrays.asList("trafficNum", "eduNum", "bussnessNum"));
            String city = st.cityOr(r.city());
            // communities with houses matching the filters (price, area, age, region, rooms)
            Map<JsonObject, List<JsonObject>> byGarden = new LinkedHashMap<>();
            for (JsonObject h : HouseQuery.filter(st, r, st.housesOf(city, "RENT".equals(r.str("listingType")) ? "rent" : "sale"))) {
                JsonObject g = st.get(J.s(h, "gardenId"));
                if (g != null) byGarden.computeIfAbsent(g, x -> new ArrayList<>()).add(h);
            }
            List<JsonObject> gardens = new ArrayList<>(byGarden.keySet());
            gardens.sort(Comparator.comparingDouble((JsonObject g) -> {
                double sum = 0;
                for (String k : wanted) sum += score(g, k);
                return sum;
            }).reversed());
            JsonObject nums = new JsonObject();
            for (String k : INDEXES) {
                if (!wanted.contains(k)) {
                    nums.add(k, null);
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonObject g : gardens) items.add(J.o("gardenName", J.s(g, "name"), "val", score(g, k), "imgPath", J.s(g, "img"), "gardenid", J.s(g, "id")));
                nums.add(k, items);
            }
            nums.add("echart", J.o("white", "", "black", ""));
            JsonArray trans = new JsonArray();
            Map<String, double[]> areas = new LinkedHashMap<>();
            for (JsonObject g : st.communities) {
                if (!city.equals(J.s(g, "cityName"))) continue;
                double[] a = areas.computeIfAbsent(J.s(g, "preAreaName"), x -> new double[2]);
                a[0] += J.d(g, "avgPrice");
                a[1]++;
            }
            double max = 0;
            for (Map.Entry<String, double[]> e : areas.entrySet()) {
                double avg = Math.round(e.getValue()[0] / e.getValue()[1]);
                max = Math.max(max, avg);
                trans.add(J.o("areaName", e.getKey(), "transactionAvgPrice", avg, "growthRate", 1.5, "chummageAvgPrice", Math.round(avg / 600), "chummageGrowthRate", 0.6));
            }
            nums.add("transaction", J.o("month", HouseListArea.today().substring(0, 7), "maxTransactionAvgPrice", max, "maxChummageAvgPrice", Math.round(max / 600), "list", trans));
            JsonArray list = new JsonArray();
            for (JsonObject g : gardens) {
                List<JsonObject> hs = byGarden.get(g);
                JsonObject h = hs.get(0);
                double comp = 0;
                for (String k : wanted) comp += score(g, k);
                list.add(J.o("gardenname", J.s(g, "name"), "preAreaName", J.s(g, "preAreaName"), "areaName", J.s(g, "areaName"),
                        "listingType", J.s(h, "listingType"), "price", (int) Math.round(J.d(h, "price")), "rent", J.i(h, "rent"),
                        "avgprice", J.i(g, "avgPrice"), "gardenid", J.s(g, "id"), "composNum", Math.round(comp / wanted.size() * 100) / 100.0,
                        "imgPath", J.s(g, "img"), "houseNum", hs.size(), "vrUrl", "", "guidePrice", J.s(g, "avgPrice"),
                        "guideTotalPrice", J.num(J.d(h, "price")), "priceShowType", "1"));
            }
            String key = "MI" + Long.toHexString(String.join(",", wanted).hashCode() & 0xffffffffL) + gardens.size();
            return J.o("code", 0, "msg", "成功", "costTimeMillis", Math.max(1, System.currentTimeMillis() - t0), "key", key,
                    "data", J.o("midlandNum", nums, "houseList", J.o("gardenCount", gardens.size(), "gardenList", list)));
        });
        s.on("house/secondHouse/getIndexHouseListByGardenId", r -> {
            JsonObject g = st.garden(r.str("gardenId"));
            if (g == null) return J.err(1, "小区不存在");
            String listing = r.str("listingType", "SALE");
            JsonArray out = new JsonArray();
            for (JsonObject h : CommunityMapArea.gardenHouses(st, g, listing)) {
                if ("SALE".equals(listing) && !HouseQuery.inRanges(r.str("priceMin") + "~" + r.str("priceHightest"), J.d(h, "price"))) continue;
                if ("RENT".equals(listing) && !HouseQuery.inRanges(r.str("rentMin") + "~" + r.str("rentMax"), J.d(h, "rent"))) continue;
                JsonArray ags = new JsonArray();
                for (JsonObject a : st.agentsOf(h)) ags.add(Shapes.agent(a, r.user));
                out.add(J.o("house", Shapes.house(st, h, r.user), "agent", ags, "indentAgent", ags));
            }
            return J.ok(out);
        });
        s.onUser("userHouseReport/save", r -> {
            if (!r.has("midType") && !r.has("midlandIndex")) return J.err(1, "请选择指数");
            int seq = st.seq();
            JsonObject rep = J.o("id", seq, "userId", r.user.id, "reportNo", "BG" + (300000 + seq), "reportType", r.str("reportType", "SALE"),
                    "minHousePrice", (int) lo(r.str("price")), "maxHousePrice", (int) hi(r.str("price")), "minHouseAge", (int) lo(r.str("houseAge")),
                    "maxHouseAge", (int) hi(r.str("houseAge")), "minHouseArea", (int) lo(r.str("buildArea")), "maxHouseArea", (int) hi(r.str("buildArea")),
                    "midlandIndex", r.str("midlandIndex", r.str("midType")), "roomPatterns", r.str("bedroom"),
                    "positions", (r.str("preAreaName") + " " + r.str("areaName")).trim(), "createTime", AgentBookingArea.now(), "isSelected", false,
                    "key", r.str("key"));
            JsonObject conditions = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) if (!"token".equals(e.getKey())) conditions.addProperty(e.getKey(), e.getValue());
            rep.add("conditions", conditions);
            r.user.reports.add(rep);
            return J.o("code", 0, "msg", "保存成功");
        });
        s.onUser("userHouseReport/list", r -> {
            String type = r.str("reportType");
            List<JsonObject> all = new ArrayList<>();
            for (int i = r.user.reports.size() - 1; i >= 0; i--) {
                JsonObject x = r.user.reports.get(i);
                if (!type.isEmpty() && !type.equals(J.s(x, "reportType"))) continue;
                JsonObject shown = x.deepCopy();
                shown.remove("conditions");
                all.add(shown);
            }
            return J.o("code", 0, "msg", "成功", "count", all.size(), "data", J.el(J.page(all, r.num("page", 1), r.num("limit", 10))));
        });
        s.onUser("userHouseReport/delete", r -> {
            List<String> ids = r.list("ids");
            boolean removed = r.user.reports.removeIf(x -> ids.contains(J.s(x, "id")));
            return removed ? J.o("code", 0, "msg", "已删除") : J.err(1, "报告不存在");
        });
        s.onUser("measureTools/save", r -> {
            JsonObject body;
            try {
                body = com.google.gson.JsonParser.parseString(r.str("body", "{}")).getAsJsonObject();
            } catch (RuntimeException e) {
                return J.err(1, "测量数据格式错误");
            }
            int seq = st.seq();
            JsonArray child = new JsonArray();
            for (JsonObject c : J.objs(body, "child")) {
                child.add(J.o("layout", J.s(c, "layout"), "direction", J.s(c, "direction"), "voice", J.s(c, "voice"), "light", J.s(c, "light"),
                        "createTime", AgentBookingArea.now()));
            }
            if (child.size() == 0) {
                child.add(J.o("layout", J.s(body, "layout"), "direction", J.s(body, "direction"), "voice", J.s(body, "voice"), "light", J.s(body, "light"),
                        "createTime", AgentBookingArea.now()));
            }
            r.user.measures.add(J.o("measureId", "M" + seq, "houseName", J.s(body, "houseName"), "housePrice", J.s(body, "housePrice"),
                    "child", child, "createTime", AgentBookingArea.now(), "isSelected", false));
            return J.o("code", 0, "msg", "报告已生成");
        });
        s.onUser("measureTools/list", r -> {
            List<JsonObject> all = new ArrayList<>(r.user.measures);
            java.util.Collections.reverse(all);
            return J.ok(J.el(J.page(all, r.num("pageNo", 1), r.num("pageSize", 10))));
        });
        s.onUser("measureTools/remove", r -> {
            List<String> ids = r.list("measureId");
            return r.user.measures.removeIf(x -> ids.contains(J.s(x, "measureId"))) ? J.o("code", 0, "msg", "已删除") : J.err(1, "报告不存在");
        });
    }

    private static JsonObject report(Store.User u, String id) {
        for (JsonObject x : u.reports) if (J.s(x, "id").equals(id)) return x;
        return null;
    }

    private static double lo(String range) {
        try {
            String p = range.split("[~,]")[0];
            return p.isEmpty() ? 0 : Double.parseDouble(p);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double hi(String range) {
        try {
            int t = range.indexOf('~');
            String p = t < 0 ? "" : range.substring(t + 1).split(",")[0];
            return p.isEmpty() ? 0 : Double.parseDouble(p);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
