/*
 * Replacement backend (a stand-in for the app's real server): filters and sorts houses by a list
 * request's parameters — city, region/section (preAreaName+areaName or regId+sectionId), subway
 * (linename+fstationname), keyword, garden, the Selection keys (totalPrice, avgPrice, rent,
 * bedroom, buildArea, houseAge, propertyType, decoration, direction, lightSpot, saleStateType)
 * and order.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HouseQuery {
    private HouseQuery() {
    }

    /** True when v lies in one of the "min~max" ranges of spec (empty spec matches all). */
    static boolean inRanges(String spec, double v) {
        if (spec == null || spec.trim().isEmpty()) return true;
        for (String part : spec.split(",")) {
            String p = part.trim().replace("-", "~");
            if (p.isEmpty()) continue;
            int t = p.indexOf('~');
            String lo = t < 0 ? p : p.substring(0, t), hi = t < 0 ? p : p.substring(t + 1);
            try {
                boolean okLo = lo.isEmpty() || v >= Double.parseDouble(lo);
                boolean okHi = hi.isEmpty() || v <= Double.parseDouble(hi);
                if (okLo && okHi) return true;
            } catch (NumberFormatException e) {
                return true;
            }
        }
        return false;
    }

    /** Bedroom choices; the highest offered value also matches every larger count. */
    static boolean roomsMatch(List<String> wanted, List<Integer> have) {
        if (wanted.isEmpty()) return true;
        int max = 0;
        for (String w : wanted) max = Math.max(max, parse(w));
        for (String w : wanted) {
            int n = parse(w);
            for (int h : have) if (h == n || (n >= 4 && n == max && h >= n)) return true;
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return (int) Double.parseDouble(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean anyIn(List<String> wanted, String value) {
        if (wanted.isEmpty()) return true;
        for (String w : wanted) if (value.equals(w) || value.contains(w)) return true;
        return false;
    }

    static List<JsonObject> filter(Store st, Req r, List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>();
        String city = r.city();
        String keyword = r.str("keyword", r.str("keyWord", r.str("searchKey")));
        for (JsonObject h : in) {
            boolean isNew = "new".equals(J.s(h, "kind"));
            if (!city.isEmpty() && !city.equals(J.s(h, "cityName"))) continue;
            if (r.has("listingType") && !isNew && !r.str("listingType").equals(J.s(h, "listingType"))) continue;
            if (r.has("gardenId") && !r.str("gardenId").equals(J.s(h, "gardenId"))) continue;
            if (!regionOk(st, r, h)) continue;
            // a second-hand house lies on its community's line
            JsonObject g = st.get(J.s(h, "gardenId"));
            String line = J.s(h, "line").isEmpty() ? J.s(g, "line") : J.s(h, "line");
            String station = J.s(h, "station").isEmpty() ? J.s(g, "station") : J.s(h, "station");
            if (r.has("linename") && !r.str("linename").equals(line)) continue;
            if (r.has("fstationname") && !r.list("fstationname").contains(station)) continue;
            if (!keyword.isEmpty() && !text(st, h).contains(keyword)) continue;
            if (!inRanges(r.str("totalPrice"), isNew ? J.d(h, "startTotalPrice") : J.d(h, "price"))) continue;
            if (!inRanges(r.str("avgPrice"), Shapes.avgPrice(h))) continue;
            if (!inRanges(r.str("rent"), J.d(h, "rent"))) continue;
            if (!inRanges(r.str("buildArea"), J.d(h, isNew ? "areaMin" : "area"))) continue;
            if (!inRanges(r.str("houseAge"), J.d(h, "houseAge"))) continue;
            List<Integer> rooms = new ArrayList<>();
            if (isNew) for (JsonObject rt : J.objs(h, "roomTypes")) rooms.add(J.i(rt, "rooms"));
            else rooms.add(J.i(h, "bedroom"));
            if (!roomsMatch(r.list("bedroom"), rooms)) continue;
            String usage = J.s(h, "usage");
            List<String> types = r.list("propertyType");
            if (!types.isEmpty() && !anyIn(types, usage) && !types.contains(Shapes.propertyCode(usage))) continue;
            if (!anyIn(r.list("roompattern"), J.i(h, "bedroom") + "室")) continue;
            if (!anyIn(r.list("decoration"), J.s(h, "decoration"))) continue;
            if (r.has("direction") && !r.list("direction").contains(J.s(h, "direction"))) continue;
            if (r.has("saleStateType") && !r.list("saleStateType").contains(J.s(h, "saleState"))) continue;
            if (!spotsOk(r.list("lightSpot"), h)) continue;
            out.add(h);
        }
        sort(out, r.str("order", r.str("sort")));
        return out;
    }

    private static boolean regionOk(Store st, Req r, JsonObject h) {
        String region = J.s(h, "preAreaName"), section = J.s(h, "areaName");
        if (r.has("preAreaName") && !r.str("preAreaName").equals(region)) return false;
        if (r.has("areaName") && !r.list("areaName").contains(section) && !r.list("areaName").contains(region)) return false;
        if (r.has("regId") && !r.str("regId").equals(regionId(st, region))) return false;
        if (r.has("sectionId") && !r.list("sectionId").contains(regionId(st, section))) return false;
        return true;
    }

    static String regionId(Store st, String name) {
        for (JsonObject g : st.list("regions")) if (J.s(g, "areaName").equals(name)) return J.s(g, "areaId");
        return "";
    }

    private static boolean spotsOk(List<String> wanted, JsonObject h) {
        for (String w : wanted) {
            if ("video".equals(w)) {
                if (!(h.has("video") && h.get("video").getAsBoolean())) return false;
            } else if ("vr".equals(w)) {
                if (!(h.has("vr") && h.get("vr").getAsBoolean())) return false;
            } else if ("地铁沿线".equals(w) || "近地铁".equals(w)) {
                if (J.s(h, "line").isEmpty() && !J.strs(h, "tags").contains(w)) return false;
            } else if (!J.strs(h, "tags").contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** The words a keyword search looks in. */
    static String text(Store st, JsonObject h) {
        JsonObject g = st.get(J.s(h, "gardenId"));
        return J.s(h, "title") + " " + J.s(h, "spreadName") + " " + J.s(g, "name") + " " + J.s(h, "preAreaName") + " " + J.s(h, "areaName")
                + " " + J.s(h, "station") + " " + J.s(h, "address") + " " + J.s(h, "usage") + " " + String.join(" ", J.strs(h, "tags"));
    }

    static void sort(List<JsonObject> list, String order) {
        Comparator<JsonObject> c = null;
        switch (order == null ? "" : order) {
            case "priceAsc":
            case "totalPriceAsc":
                c = Comparator.comparingDouble(HouseQuery::total);
                break;
            case "priceDesc":
            case "totalPriceDesc":
                c = Comparator.comparingDouble(HouseQuery::total).reversed();
                break;
            case "avgPriceAsc":
                c = Comparator.comparingDouble(Shapes::avgPrice);
                break;
            case "avgPriceDesc":
                c = Comparator.comparingDouble(Shapes::avgPrice).reversed();
                break;
            case "rentAsc":
                c = Comparator.comparingDouble(h -> J.d(h, "rent"));
                break;
            case "rentDesc":
                c = Comparator.comparingDouble((JsonObject h) -> J.d(h, "rent")).reversed();
                break;
            case "areaAsc":
                c = Comparator.comparingDouble(h -> J.d(h, "area") + J.d(h, "areaMin"));
                break;
            case "areaDesc":
                c = Comparator.comparingDouble((JsonObject h) -> J.d(h, "area") + J.d(h, "areaMin")).reversed();
                break;
            case "timeDesc":
                c = Comparator.comparing((JsonObject h) -> J.s(h, "publishTime")).reversed();
                break;
            case "openTimeDesc":
                c = Comparator.comparing((JsonObject h) -> J.s(h, "openTime")).reversed();
                break;
            default:
                break;
        }
        if (c != null) list.sort(c);
    }

    private static double total(JsonObject h) {
        return "new".equals(J.s(h, "kind")) ? J.d(h, "startTotalPrice") : J.d(h, "price") + J.d(h, "rent");
    }

    /** Community list filter propertyType (住宅, 公寓): a community is of a type when one of its homes for sale or rent has that usage. */
    static boolean gardenTypeOk(Store st, Req r, JsonObject g) {
        List<String> types = r.list("propertyType");
        if (types.isEmpty()) return true;
        for (JsonObject h : st.houses) {
            if (J.s(g, "id").equals(J.s(h, "gardenId")) && ("sale".equals(J.s(h, "kind")) || "rent".equals(J.s(h, "kind")))
                    && types.contains(J.s(h, "usage"))) return true;
        }
        return false;
    }

    /** A community's floor-plan filters besides roomNum: areaRange (㎡) and totalPriceRange (万, homes for sale only). */
    static boolean planOk(Req r, JsonObject h) {
        if (!inRanges(r.str("areaRange"), J.d(h, "area"))) return false;
        return !r.has("totalPriceRange") || (!"RENT".equals(J.s(h, "listingType")) && inRanges(r.str("totalPriceRange"), J.d(h, "price")));
    }

    /** The 1-based page of a list request: start/rows, pageNo/pageSize or page/limit. */
    static <T> List<T> page(Req r, List<T> all) {
        int pageNo = r.num("start", r.num("pageNo", r.num("page", 1)));
        int size = r.num("rows", r.num("pageSize", r.num("limit", r.num("size", 20))));
        return J.page(all, pageNo, size);
    }
}
