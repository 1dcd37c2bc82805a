/*
 * Replacement backend (a stand-in for the app's real server): start and configuration endpoints —
 * splash gray page, upgrade check, normal config, sign, analytics points, home tab data (windows,
 * menus, banners, theme houses, double-row cards, recommend settings, ads), cities, regions,
 * subway lines, the house filter definitions (SelectionModel), weather, activities and uploads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ConfigArea {
    private ConfigArea() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("appconfig/getGrayPageOpenType", r -> J.ok(J.o("stime", "", "etime", "", "grayStatus", 0)));
        s.on("version/upgrade", r -> {
            int v = r.num("version", 0);
            return J.ok(J.o("version", st.latestVersion, "versionName", "1." + (st.latestVersion - 1) + ".0", "project", r.num("project", 0), "type", r.num("type", 0),
                    "title", "发现新版本", "memo", "修复已知问题，提升稳定性。", "downloadUrl", "{base}/download/app.apk",
                    "isCompel", 0, "isSilentDownload", 0, "createTime", "2024-05-01 10:00:00", "isUpdate", v < st.latestVersion ? 1 : 0));
        });
        s.on("appconfig/getNormalConfig", r -> J.ok(J.o("agentWindowConfig", J.o("configId", 1, "numStatus", 0, "secondsStatus", 0,
                "checkSecond", 30, "checkNum", 3, "userId", "", "utime", "2024-05-01 10:00:00"))));
        s.on("appconfig/sign", r -> J.ok(J.o("timeStamp", System.currentTimeMillis(), "key", "pk-" + Long.toHexString(System.nanoTime()))));
        s.onUser("kpi/certification_info", r -> J.ok(J.o("jobState", r.user.realName.isEmpty() ? 0 : 1, "isMidlandEmployee", 0)));
        s.onUser("kpi/certification", r -> {
            String name = r.str("name"), id = r.str("idCode");
            if (name.isEmpty() || !id.matches("\\d{17}[0-9Xx]")) return J.err(10002, "姓名或身份证号不正确");
            r.user.realName = name;
            r.user.idCode = id.toUpperCase(Locale.ROOT);
            return J.ok();
        });
        s.on("appconfig/saveAnchorDataList", r -> {
            String raw = r.str("pointData", "[]");
            int n = 0;
            try {
                JsonElement e = JsonParser.parseString(raw);
                JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : J.arr(e);
                for (JsonElement x : a) {
                    if (x.isJsonObject()) st.points.add(x.getAsJsonObject());
                    n++;
                }
            } catch (RuntimeException e) {
                return J.err(1, "埋点数据格式错误");
            }
            return J.o("code", 0, "msg", "已保存" + n + "条", "data", n);
        });

        // home tab
        s.on("sysWindow/getList", r -> {
            String city = st.cityOr(r.city());
            return J.ok(J.o("beforeLogin", window(1, "beforeLogin", city), "afterLogin", window(2, "afterLogin", city), "tinyWindow", window(3, "tinyWindow", city)));
        });
        s.on("appconfig/getLoginAfterAd", r -> J.ok(J.o("img", "{base}/img/present_1.png", "platform", "1", "status", "0", "cityId", cityId(st, r.city()),
                "cityName", st.cityOr(r.city()), "url", "{base}/zfapi/api/staticResource/activity?id=1", "content", "登录即送看房礼包", "needMobile", 0)));
        s.on("appconfig/getHomeMenus", r -> {
            String city = st.cityOr(r.city());
            JsonArray out = new JsonArray();
            for (JsonObject m : st.list("menus")) {
                out.add(J.o("id", J.i(m, "id"), "icon", J.s(m, "icon"), "iconDark", J.s(m, "icon"), "cityId", cityId(st, city), "cityName", city,
                        "url", J.s(m, "url"), "title", J.s(m, "title"), "sort", J.i(m, "sort"), "isDeleted", 0, "needLogin", J.i(m, "needLogin"),
                        "needMobile", 0, "openMore", J.i(m, "sort") > 8 ? 1 : 0));
            }
            return J.ok(out);
        });
        s.on("appconfig/getHomeBanner", r -> {
            String city = st.cityOr(r.city());
            JsonObject b = J.obj(st.seed, "banners");
            return J.ok(J.o("topBanner", banners(J.objs(b, "top"), city, st), "midBanner", banners(J.objs(b, "mid"), city, st)));
        });
        s.on("appconfig/getThemeHouse", r -> {
            String city = st.cityOr(r.city());
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonObject t : st.list("themes")) {
                out.add(J.o("id", J.i(t, "id"), "icon", J.s(t, "icon"), "iconDark", J.s(t, "icon"), "platform", 1, "status", 1,
                        "cityId", cityId(st, city), "cityName", city, "type", J.i(t, "type"), "title", J.s(t, "title"), "state", 1,
                        "guideDesc", J.s(t, "guideDesc"), "url", J.s(t, "url"), "sort", ++i, "isDeleted", 0,
                        "createTime", "2024-04-01 10:00:00", "updateTime", "2024-05-01 10:00:00"));
            }
            return J.ok(out);
        });
        s.on("doubleRow/list", r -> {
            String city = st.cityOr(r.city());
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonObject d : st.list("doubleRow")) {
                int videoId = J.i(d, "videoId");
                JsonObject video = null;
                for (JsonObject v : st.list("videos")) if (J.i(v, "id") == videoId) video = MiscArea.video(st, v, r.user);
                out.add(J.o("id", J.i(d, "id"), "updateUser", 1, "type", J.i(d, "type"), "vedioId", videoId, "title", J.s(d, "title"),
                        "label", J.s(d, "label"), "content", J.s(d, "content"), "buttonText", J.s(d, "buttonText"), "jumpUrl", J.s(d, "jumpUrl"),
                        "image", J.s(d, "image"), "darkImage", J.s(d, "image"), "cityName", city, "cityId", cityId(st, city), "orderNum", ++i,
                        "status", 1, "needLogin", 0, "needMobile", "0", "vedioData", video == null ? new JsonObject() : video));
            }
            return J.ok(out);
        });
        s.on("appconfig/getRecommendSetting", r -> J.ok(st.array("recommendSettings")));
        s.on("appconfig/ad", r -> {
            String city = st.cityOr(r.city());
            JsonArray out = new JsonArray();
            for (JsonObject a : st.list("ads")) {
                out.add(J.o("id", J.i(a, "id"), "title", J.s(a, "title"), "cityName", city, "deleted", 0, "availabled", 1,
                        "createTime", "2024-05-01 10:00:00", "updateTime", "2024-05-01 10:00:00", "sort", J.i(a, "sort"),
                        "linkUrl", J.s(a, "linkUrl"), "imageUrl", J.s(a, "imageUrl"), "effectDate", "2024-01-01", "loseEffectDate", "2099-12-31",
                        "displaySecond", J.i(a, "displaySecond"), "needMobile", 0));
            }
            return J.ok(out);
        });
        s.on("appconfig/ad/visitStatistic", r -> {
            String id = "V" + st.seq();
            st.adVisits.add(J.o("id", id, "adId", r.str("adId"), "operateType", r.str("operateType"), "homeType", r.str("homeType"), "time", System.currentTimeMillis()));
            return J.ok(J.o("id", id));
        });
        s.on("appconfig/ad/updateStatistic", r -> {
            for (JsonObject v : st.adVisits) if (J.s(v, "id").equals(r.str("id"))) v.addProperty("visitTimeLength", r.str("visitTimeLength"));
            return J.ok();
        });
        s.on("appconfig/homePage", r -> {
            String city = st.cityOr(r.city());
            JsonObject w = weatherToday(city);
            JsonArray rot = new JsonArray();
            int i = 0;
            for (JsonObject a : st.list("activities")) rot.add(J.o("publicity_url", J.s(a, "publicityUrl"), "sort", ++i, "H5", J.s(a, "h5")));
            return J.ok(J.o("weather", w, "customerServiceID", "cs_" + cityId(st, city), "customerHeadImg", "{base}/img/service.png",
                    "homeBackgroundImg", J.arr(J.o("imgUrl", "{base}/img/home_bg.png", "sort", 1)),
                    "HomeTopBackgroundImg", J.arr(J.o("imgUrl", "{base}/img/home_top.png", "sort", 1)), "homeRotationImgList", rot));
        });
        s.on("appconfig/weather", r -> {
            String city = st.cityOr(r.city());
            JsonArray future = new JsonArray();
            Calendar c = Calendar.getInstance();
            String[] kinds = {"晴", "多云", "阵雨", "多云", "晴"};
            for (int i = 0; i < 5; i++) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                future.add(J.o("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()), "week", week(c),
                        "temperature", (24 + i) + "℃~" + (30 + i) + "℃", "weather", kinds[i], "weatherAId", "0" + i, "weatherBId", "0" + i, "wind", "东南风3级"));
            }
            JsonObject today = weatherToday(city);
            today.addProperty("weatherBId", "01");
            today.addProperty("aQI", "42");
            return J.o("code", 0, "msg", "成功", "today", today, "future", future);
        });
        s.on("activity/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : st.list("activities")) {
                out.add(J.o("id", J.s(a, "id"), "title", J.s(a, "title"), "publicityUrl", J.s(a, "publicityUrl"), "isHeat", J.i(a, "isHeat"),
                        "h5", J.s(a, "h5"), "needMobile", 0));
            }
            return J.ok(out);
        });
        s.on("appconfig/service/getMobile", r -> {
            String city = st.cityOr(r.city());
            return J.ok(J.o("city", city,
                    "loanInfo", J.arr(contact("fixed", "0755-86000001", "按揭专线"), contact("mobile", "13800001001", "贷款顾问")),
                    "guaranteeInfo", J.arr(contact("fixed", "0755-86000002", "担保专线")),
                    "assessmentInfo", J.arr(contact("fixed", "0755-86000003", "评估专线")),
                    "assignedInfo", J.arr(contact("fixed", "0755-86000004", "过户专线")),
                    "foreclosureInfo", J.arr(contact("mobile", "13800001005", "赎楼顾问"))));
        });
        s.on("appconfig/searchRotationImg/list", r -> {
            JsonArray out = new JsonArray();
            for (int i = 1; i <= 3; i++) out.add(J.o("imgUrl", "{base}/img/new_banner_" + i + ".png", "sort", i));
            return J.o("code", 0, "msg", "成功", "count", out.size(), "data", out);
        });
        s.on("appconfig/getBusinessStatusSet", r -> J.ok(J.arr(J.o("id", 1, "businessStatus", r.str("businessStatus", "1"),
                "imageUrl", "{base}/img/business_status.png", "linkUrl", "{base}/zfapi/api/staticResource/housekeeper", "sort", "1",
                "displaySecond", "3", "createTime", "2024-05-01 10:00:00", "updateTime", "2024-05-01 10:00:00", "deleted", "0", "availabled", "1"))));
        s.on("appconfig/imgUpdate", r -> {
            if (r.files.isEmpty()) return J.err(1, "未收到图片");
            String name = r.str("storageName", "img") + "_" + st.seq() + ".png";
            st.uploads.add(J.o("name", name, "size", r.files.values().iterator().next()));
            return J.o("code", 0, "msg", "上传成功", "data", "{base}/img/upload_" + name);
        });

        // cities, regions, subway, filters
        s.on("house/city/hotCity", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.list("cities")) {
                out.add(J.o("id", J.i(c, "id"), "cityId", J.s(c, "cityId"), "cityName", J.s(c, "cityName"), "version", J.s(c, "version"),
                        "databasename", J.s(c, "databasename"), "customerServiceId", J.s(c, "customerServiceId"),
                        "customerServiceName", J.s(c, "customerServiceName"), "isshowmidindex", J.i(c, "isshowmidindex"), "isHot", c.get("hot")));
            }
            return J.ok(out);
        });
        s.on("house/area/getAreaByCityId", r -> J.ok(regions(st, st.cityOr(r.city()))));
        s.on("house/area/getArea", r -> J.o("code", 0, "msg", "成功", "area", regions(st, st.cityOr(r.city()))));
        s.on("house/secondHouse/subway2", r -> {
            JsonArray lines = new JsonArray();
            for (JsonObject l : subwayLines(st, st.cityOr(r.city()))) {
                JsonArray items = new JsonArray();
                for (JsonObject x : J.objs(l, "stations")) items.add(J.s(x, "stationName"));
                lines.add(J.o("name", J.s(l, "name"), "items", items));
            }
            return J.o("code", 0, "msg", "成功", "line", lines);
        });
        s.on("buyHouse/listQueryData", r -> J.ok(Selection.build()));
    }

    static String cityId(Store st, String city) {
        for (JsonObject c : st.list("cities")) if (J.s(c, "cityName").equals(city)) return J.s(c, "cityId");
        return "";
    }

    static List<JsonObject> subwayLines(Store st, String city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.list("subways")) if (J.s(l, "cityName").equals(city)) out.add(l);
        return out;
    }

    static JsonArray regions(Store st, String city) {
        JsonArray out = new JsonArray();
        for (JsonObject g : st.list("regions")) {
            if (!J.s(g, "cityName").equals(city)) continue;
            out.add(J.o("areaId", J.s(g, "areaId"), "areaName", J.s(g, "areaName"), "parentId", J.s(g, "parentId"), "areaType", J.s(g, "areaType")));
        }
        return out;
    }

    private static JsonObject window(int id, String type, String city) {
        return J.o("windowId", String.valueOf(id), "type", type, "img", "{base}/img/window_" + id + ".png",
                "url", "{base}/zfapi/api/staticResource/activity?id=1", "platform", "1", "cityId", "", "cityName", city, "needLogin", "0",
                "status", "0", "ctime", "2024-05-01 10:00:00", "utime", "2024-05-01 10:00:00", "uuserId", "1", "uuserName", "运营",
                "showTime", "0");
    }

    private static JsonArray banners(List<JsonObject> list, String city, Store st) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonObject b : list) {
            out.add(J.o("id", J.i(b, "id"), "img", J.s(b, "img"), "platform", "1", "type", 1, "status", 1, "cityId", cityId(st, city),
                    "cityName", city, "url", J.s(b, "url"), "sort", ++i, "needMobile", 0, "title", J.s(b, "title")));
        }
        return out;
    }

    private static JsonObject contact(String type, String number, String name) {
        return J.o("type", type, "number", number, "name", name);
    }

    private static String week(Calendar c) {
        return new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A plausible day: the figures follow the month so repeated calls agree. */
    static JsonObject weatherToday(String city) {
        Calendar c = Calendar.getInstance();
        int m = c.get(Calendar.MONTH);
        int base = 14 + (int) Math.round(12 * Math.sin(Math.PI * (m - 0.5) / 11));
        return J.o("city", city, "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()), "week", week(c),
                "temperature", base + "℃~" + (base + 7) + "℃", "weather", base > 20 ? "多云" : "晴", "wind", "东南风2级",
                "dressingIndex", base > 22 ? "炎热" : "舒适", "dressingAdvice", base > 22 ? "建议穿短袖" : "建议穿薄外套",
                "uvIndex", "中等", "comfortIndex", "舒适", "washIndex", "适宜", "travelIndex", "适宜", "exerciseIndex", "适宜",
                "dryingIndex", "适宜", "humidity", "65%", "quality", "良", "aqi", "42", "weatherAId", "01");
    }
}
