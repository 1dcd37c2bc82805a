/*
 * Replacement backend (a stand-in for the app's real server): the owner's sell/rent commissions —
 * saving a commission (status "verification"), the owner's ID check by SMS code, the e-contract,
 * the house pictures (after which the commission goes "online"), the list by status, plus the
 * market chart and the price estimate that the commission wizard shows.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the owner's commissions as JSON objects in the user's commissions list. consignation/save
 * looks for an entry with the same consignationNo, or creates one with a Store.seq id in status
 * "verification". It then copies every FIELDS key that the request carries, and fills guidePrice
 * and guideTotalPrice (area × avgPrice / 10000) from a community that matches by id or by name.
 * view adds the display names to a deep copy, so the list and save answers leave the stored entry
 * unchanged. vcodeVerify sets realName, which saveContractJsonStr needs before it will act on the
 * last commission. consignationhouseimgs/save stores the pictures and switches the status to
 * "online". The chart and the estimate are averages over the seed communities and houses.
 */
final class CommissionArea {
    private CommissionArea() {
    }

    private static final String[] FIELDS = {"houseId", "houseType", "houseGraden", "houseBuilding", "houseUnit", "houseFloor", "houseRoomNumber",
            "houseRooms", "houseHalls", "houseToilets", "houseArea", "housePrice", "houseCode", "consignationType", "consignationMode", "userMemo", "listingType"};

    private static String statusName(String s) {
        switch (s) {
            case "online":
                return "已上架";
            case "failure":
                return "已失效";
            default:
                return "审核中";
        }
    }

    private static JsonObject view(JsonObject c) {
        JsonObject o = c.deepCopy();
        String status = J.s(c, "consignationStatus");
        o.addProperty("consignationStatusName", statusName(status));
        o.addProperty("consignationTypeName", "ONLINE".equals(J.s(c, "consignationType")) ? "线上委托" : "到店委托");
        // the wizard sends the mode as on_line / off_line (online or in-shop commission)
        String mode = J.s(c, "consignationMode");
        o.addProperty("consignationModeName", "on_line".equals(mode) ? "线上委托" : "off_line".equals(mode) ? "到店委托"
                : "0".equals(mode) ? "独家委托" : "普通委托");
        o.addProperty("houseTypeName", "businessShop".equals(J.s(c, "houseType")) ? "商铺" : "住宅");
        o.addProperty("houseFinalType", J.s(c, "houseType"));
        o.addProperty("floorName", J.s(c, "houseFloor") + "层");
        o.addProperty("roomsName", J.s(c, "houseRooms") + "室" + J.s(c, "houseHalls") + "厅" + J.s(c, "houseToilets") + "卫");
        o.addProperty("isComplete", c.has("pictures") ? 1 : 0);
        return o;
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.onUser("consignation/save", r -> {
            if (!r.has("houseGraden") && !r.has("houseId")) return J.err(1, "请先选择小区");
            String no = r.str("consignationNo");
            JsonObject c = null;
            for (JsonObject x : r.user.commissions) if (!no.isEmpty() && J.s(x, "consignationNo").equals(no)) c = x;
            if (c == null) {
                int seq = st.seq();
                c = J.o("id", String.valueOf(seq), "consignationNo", "WT" + (200000 + seq), "userId", String.valueOf(r.user.id),
                        "consignationStatus", "verification", "consignationOnlineTime", "", "certificateImgurl", "", "certificateInfoImgurl", "",
                        "userMemo", "", "createTime", AgentBookingArea.now(), "solrCore", "1", "houseImg", "", "vrUrl", "",
                        "guidePrice", "", "guideTotalPrice", "", "houseRooms", "0", "houseHalls", "0", "houseToilets", "0");
                r.user.commissions.add(c);
            }
            for (String f : FIELDS) if (r.has(f)) c.addProperty(f, r.str(f));
            if (!c.has("consignationType")) c.addProperty("consignationType", "ONLINE");
            if (!c.has("consignationMode")) c.addProperty("consignationMode", "1");
            if (!c.has("houseId")) c.addProperty("houseId", "");
            JsonObject g = null;
            for (JsonObject x : st.communities) if (J.s(x, "id").equals(J.s(c, "houseId")) || J.s(x, "name").equals(J.s(c, "houseGraden"))) g = x;
            if (g != null) {
                c.addProperty("guidePrice", J.s(g, "avgPrice"));
                double area = J.d(c, "houseArea");
                c.addProperty("guideTotalPrice", area > 0 ? J.num(Math.round(area * J.d(g, "avgPrice") / 10000)) : "");
            }
            c.addProperty("updateTime", AgentBookingArea.now());
            JsonObject e = view(c);
            for (String k : new String[]{"houseRooms", "houseHalls", "houseToilets"}) e.addProperty(k, J.i(c, k));
            return J.o("code", 0, "msg", "委托已提交", "entity", e);
        });
        s.onUser("consignation/list", r -> {
            String status = r.str("consignationStatus");
            JsonArray out = new JsonArray();
            for (int i = r.user.commissions.size() - 1; i >= 0; i--) {
                JsonObject c = r.user.commissions.get(i);
                if (status.isEmpty() || status.equals(J.s(c, "consignationStatus"))) out.add(view(c));
            }
            return J.ok(out);
        });
        s.onUser("consignation/vcodeSender", r -> {
            String id = r.str("identity");
            if (r.str("name").isEmpty() || !id.matches("\\d{17}[0-9Xx]")) return J.err(1, "姓名或身份证号不正确");
            r.user.idVerifyCode = st.newCode(r.user.mobile);
            return J.o("code", 0, "msg", "验证码已发送至" + r.user.mobile.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
        });
        s.onUser("consignation/vcodeVerify", r -> {
            if (!st.checkCode(r.user.mobile, r.str("vcode"))) return J.err(1, "验证码错误");
            r.user.realName = r.str("name");
            r.user.idCode = r.str("identity").toUpperCase(Locale.ROOT);
            return J.o("code", 0, "msg", "实名认证成功");
        });
        s.onUser("consignation/saveContractJsonStr", r -> {
            if (r.user.realName.isEmpty()) return J.err(1, "请先完成实名认证");
            JsonObject c = last(r.user);
            if (c == null) return J.err(1, "委托不存在");
            c.addProperty("contract", r.str("params"));
            c.addProperty("certificateImgurl", "{base}/img/deed_" + J.s(c, "id") + ".png");
            return J.o("code", 0, "msg", "合同已生成", "data", "{base}/zfapi/api/staticResource/contractSign?no=" + J.s(c, "consignationNo"));
        });
        s.onUser("consignationhouseimgs/save", r -> {
            JsonObject c = null;
            for (JsonObject x : r.user.commissions) if (J.s(x, "consignationNo").equals(r.str("consignationNo"))) c = x;
            if (c == null) return J.err(1, "委托不存在");
            if (!r.has("pictures") && !r.has("housetypepath")) return J.err(1, "请上传房源照片");
            c.addProperty("pictures", r.str("pictures"));
            for (String k : new String[]{"rooms", "halls", "toilets"}) {
                if (r.has(k)) c.addProperty("house" + Character.toUpperCase(k.charAt(0)) + k.substring(1), r.str(k));
            }
            List<String> pics = r.list("pictures");
            if (!pics.isEmpty()) c.addProperty("houseImg", pics.get(0));
            c.addProperty("consignationStatus", "online");
            c.addProperty("consignationOnlineTime", AgentBookingArea.now());
            return J.o("code", 0, "msg", "房源照片已保存，委托已上架");
        });
        s.on("house_sale_statistic/echarts", r -> {
            String city = st.cityOr(r.city());
            List<JsonObject> hs = st.housesOf(city, "sale");
            double avg = 0;
            for (JsonObject h : hs) avg += Shapes.avgPrice(h);
            avg = hs.isEmpty() ? 0 : avg / hs.size();
            double rentAvg = 0;
            List<JsonObject> rs = st.housesOf(city, "rent");
            for (JsonObject h : rs) rentAvg += J.d(h, "rent") / Math.max(1, J.d(h, "area"));
            rentAvg = rs.isEmpty() ? 0 : rentAvg / rs.size();
            JsonArray months = new JsonArray(), volume = new JsonArray(), prices = new JsonArray(), rents = new JsonArray();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -5);
            for (int i = 0; i < 6; i++) {
                months.add(String.format(Locale.ROOT, "%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
                double f = 0.97 + 0.01 * i;
                volume.add(80 + 7 * i + (i % 2) * 5);
                prices.add(Math.round(avg * f));
                rents.add(Math.round(rentAvg * f * 10) / 10.0);
                c.add(Calendar.MONTH, 1);
            }
            return J.ok(J.o("volume", volume, "month", months, "updateTime", HouseListArea.today(), "averagePrice", prices, "rentPrice", rents));
        });
        s.on("house/secondHouse/entrustSale", r -> {
            JsonObject g = st.get(r.str("nid"));
            if (g == null || g.has("kind")) {
                JsonObject h = st.house(r.str("nid"));
                g = h == null ? null : st.get(J.s(h, "gardenId"));
            }
            if (g == null) return J.err(1, "小区不存在");
            String city = J.s(g, "cityName");
            double cityAvg = 0, areaAvg = 0;
            int cn = 0, an = 0;
            for (JsonObject x : st.communities) {
                if (!city.equals(J.s(x, "cityName"))) continue;
                cityAvg += J.d(x, "avgPrice");
                cn++;
                if (J.s(x, "preAreaName").equals(J.s(g, "preAreaName"))) {
                    areaAvg += J.d(x, "avgPrice");
                    an++;
                }
            }
            // the app shows sale averages in 万元/m² and rents in 元/m²/月, growth rates as fractions
            cityAvg = cn == 0 ? 0 : Math.round(cityAvg / cn / 100) / 100.0;
            areaAvg = an == 0 ? 0 : Math.round(areaAvg / an / 100) / 100.0;
            double cityRent = 0, areaRent = 0;
            int crn = 0, arn = 0;
            for (JsonObject x : st.housesOf(city, "rent")) {
                double perM2 = J.d(x, "rent") / Math.max(1, J.d(x, "area"));
                cityRent += perM2;
                crn++;
                if (J.s(x, "preAreaName").equals(J.s(g, "preAreaName"))) {
                    areaRent += perM2;
                    arn++;
                }
            }
            cityRent = crn == 0 ? 0 : Math.round(cityRent / crn * 10) / 10.0;
            areaRent = arn == 0 ? 0 : Math.round(areaRent / arn * 10) / 10.0;
            JsonArray num = new JsonArray();
            String[][] idx = {{"交通出行", "trafficNum", "82"}, {"教育配套", "eduNum", "76"}, {"商业配套", "bussnessNum", "79"}, {"医疗配套", "hospitalNum", "74"}};
            for (String[] x : idx) num.add(J.o("name", x[0], "key", x[1], "value", Integer.parseInt(x[2]), "val", Integer.parseInt(x[2])));
            return J.ok(J.o("entrust", J.o("cityName", city, "areaName", J.s(g, "preAreaName"), "cityAvg", cityAvg, "areaAvg", areaAvg,
                    "cityGrowthRate", 0.008, "areaGrowthRate", 0.012, "cityChummage", cityRent, "areaChummage", areaRent,
                    "cityChummageGrowthRate", 0.001, "areaChummageGrowthRate", -0.002),
                    "houseDetail", J.o("imgPath", J.s(g, "img"), "preAreaName", J.s(g, "preAreaName"), "areaName", J.s(g, "areaName"),
                            "buildtime", J.s(g, "buildYear"), "totalfloor", "32"),
                    "num", num));
        });
    }

    private static JsonObject last(Store.User u) {
        List<JsonObject> l = new ArrayList<>(u.commissions);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }
}
