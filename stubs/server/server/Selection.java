/*
 * Replacement backend (a stand-in for the app's real server): the house filter definitions that
 * the app loads once (buyHouse/listQueryData, SelectionBean) and sends back as list parameters.
 * Every key and value defined here is understood by HouseQuery: ranges are "min~max" (either end
 * may be empty, several ranges comma-separated), choices are comma-separated values.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Selection {
    private Selection() {
    }

    private static int nextId;

    static JsonObject build() {
        nextId = 1;
        JsonObject sale = J.o("secondHouses", saleHouses(), "newHouses", newHouses(), "shops", commercial("shop", false), "offices", commercial("office", false));
        JsonObject rent = J.o("secondHouses", rentHouses(), "newHouses", newHouses(), "shops", commercial("shop", true), "offices", commercial("office", true));
        JsonObject garden = J.o("secondHouses", gardens(), "newHouses", new JsonArray(), "shops", new JsonArray(), "offices", new JsonArray());
        JsonObject room = J.o("secondHouses", roomTypes(), "newHouses", new JsonArray(), "shops", new JsonArray(), "offices", new JsonArray());
        JsonObject hk = J.o("secondHouses", hkHouses(false), "newHouses", hkNew(), "shops", new JsonArray(), "offices", new JsonArray());
        JsonObject hkGarden = J.o("secondHouses", hkGardens(), "newHouses", new JsonArray(), "shops", new JsonArray(), "offices", new JsonArray());
        JsonObject hkRent = J.o("secondHouses", hkHouses(true), "newHouses", new JsonArray(), "shops", new JsonArray(), "offices", new JsonArray());
        return J.o("sale", sale, "oldSale", sale, "rent", rent, "oldRent", rent, "garden", garden, "hongKong", hk, "room", room,
                "hkSecondGarden", hkGarden, "hkSecondRent", hkRent);
    }

    /** One filter entry; items are name/value pairs. */
    private static JsonObject entry(String type, String key, String name, Integer parentId, boolean single, String... items) {
        int id = nextId++;
        JsonArray data = new JsonArray();
        for (int i = 0; i + 1 < items.length; i += 2) {
            data.add(J.o("name", items[i], "value", items[i + 1], "seq", String.valueOf(i / 2 + 1), "szSecondHouse", false));
        }
        return J.o("id", id, "type", type, "isSingle", single, "seq", id, "key", key, "name", name, "parentId", parentId, "data", data);
    }

    private static int id(JsonObject e) {
        return e.get("id").getAsInt();
    }

    private static JsonArray saleHouses() {
        JsonArray a = new JsonArray();
        a.add(entry("useage", "propertyType", "类型", null, false, "住宅", "住宅", "公寓", "公寓", "商住", "商住"));
        JsonObject dir = entry("dir", "price", "价格", null, true);
        a.add(dir);
        a.add(entry("price", "totalPrice", "总价", id(dir), true, "200万以下", "~200", "200-300万", "200~300", "300-500万", "300~500",
                "500-800万", "500~800", "800-1000万", "800~1000", "1000万以上", "1000~"));
        a.add(entry("price", "avgPrice", "单价", id(dir), true, "4万以下", "~40000", "4-6万", "40000~60000", "6-8万", "60000~80000",
                "8-10万", "80000~100000", "10万以上", "100000~"));
        JsonObject more = entry("more", "more", "更多", null, false);
        a.add(more);
        a.add(entry("room", "bedroom", "户型", id(more), false, "一室", "1", "二室", "2", "三室", "3", "四室", "4", "五室及以上", "5"));
        a.add(areaEntry(id(more)));
        a.add(entry("age", "houseAge", "房龄", id(more), true, "5年以内", "~5", "10年以内", "~10", "15年以内", "~15", "20年以内", "~20", "20年以上", "20~"));
        a.add(entry("decoration", "decoration", "装修", id(more), false, "精装", "精装", "简装", "简装", "毛坯", "毛坯", "豪装", "豪装"));
        a.add(entry("direction", "direction", "朝向", id(more), false, "南", "南", "南北", "南北", "东南", "东南", "西南", "西南", "东", "东", "北", "北"));
        a.add(entry("lightSpot", "lightSpot", "特色", id(more), false, "满五唯一", "满五唯一", "近地铁", "近地铁", "南北通透", "南北通透",
                "随时看房", "随时看房", "学区房", "学区房", "有视频", "video", "VR看房", "vr"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "最新发布", "timeDesc", "总价从低到高", "priceAsc", "总价从高到低", "priceDesc",
                "单价从低到高", "avgPriceAsc", "单价从高到低", "avgPriceDesc", "面积从小到大", "areaAsc", "面积从大到小", "areaDesc"));
        return a;
    }

    private static JsonObject areaEntry(int parent) {
        return entry("area", "buildArea", "面积", parent, false, "50㎡以下", "~50", "50-70㎡", "50~70", "70-90㎡", "70~90",
                "90-120㎡", "90~120", "120-150㎡", "120~150", "150㎡以上", "150~");
    }

    private static JsonArray rentHouses() {
        JsonArray a = new JsonArray();
        a.add(entry("useage", "propertyType", "类型", null, false, "住宅", "住宅", "公寓", "公寓"));
        JsonObject dir = entry("dir", "price", "租金", null, true);
        a.add(dir);
        a.add(entry("price", "rent", "租金", id(dir), true, "2000元以下", "~2000", "2000-3500元", "2000~3500", "3500-5000元", "3500~5000",
                "5000-8000元", "5000~8000", "8000元以上", "8000~"));
        JsonObject more = entry("more", "more", "更多", null, false);
        a.add(more);
        a.add(entry("room", "bedroom", "户型", id(more), false, "一室", "1", "二室", "2", "三室", "3", "四室及以上", "4"));
        a.add(areaEntry(id(more)));
        a.add(entry("decoration", "decoration", "装修", id(more), false, "精装", "精装", "简装", "简装"));
        a.add(entry("lightSpot", "lightSpot", "特色", id(more), false, "拎包入住", "拎包入住", "近地铁", "近地铁", "押一付一", "押一付一",
                "随时看房", "随时看房", "有电梯", "有电梯"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "最新发布", "timeDesc", "租金从低到高", "rentAsc", "租金从高到低", "rentDesc",
                "面积从小到大", "areaAsc", "面积从大到小", "areaDesc"));
        return a;
    }

    private static JsonArray newHouses() {
        JsonArray a = new JsonArray();
        a.add(entry("useage", "propertyType", "类型", null, false, "住宅", "1", "公寓", "4", "别墅", "5"));
        JsonObject dir = entry("dir", "price", "价格", null, true);
        a.add(dir);
        a.add(entry("price", "avgPrice", "单价", id(dir), true, "3万以下", "~30000", "3-5万", "30000~50000", "5-7万", "50000~70000",
                "7-9万", "70000~90000", "9万以上", "90000~"));
        a.add(entry("price", "totalPrice", "总价", id(dir), true, "300万以下", "~300", "300-500万", "300~500", "500-800万", "500~800", "800万以上", "800~"));
        JsonObject more = entry("more", "more", "更多", null, false);
        a.add(more);
        a.add(entry("room", "bedroom", "户型", id(more), false, "二室", "2", "三室", "3", "四室", "4", "五室及以上", "5"));
        a.add(entry("saleState", "saleStateType", "销售状态", id(more), false, "销售中", "SALE", "待售", "FORSALE", "认筹中", "RECOGNITION", "尾盘", "CLOSEORDER"));
        a.add(entry("lightSpot", "lightSpot", "特色", id(more), false, "地铁沿线", "地铁沿线", "品牌开发商", "品牌开发商", "低总价", "低总价",
                "现房", "现房", "小户型", "小户型", "有视频", "video", "VR看房", "vr"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "最新开盘", "openTimeDesc", "单价从低到高", "avgPriceAsc",
                "单价从高到低", "avgPriceDesc", "总价从低到高", "priceAsc"));
        return a;
    }

    private static JsonArray commercial(String kind, boolean rent) {
        JsonArray a = new JsonArray();
        if ("shop".equals(kind)) a.add(entry("useage", "propertyType", "类型", null, false, "商铺", "商铺", "底商", "底商", "商场店铺", "商场店铺"));
        else a.add(entry("useage", "propertyType", "类型", null, false, "甲级写字楼", "甲级写字楼", "乙级写字楼", "乙级写字楼", "商务公寓", "商务公寓"));
        JsonObject dir = entry("dir", "price", rent ? "租金" : "价格", null, true);
        a.add(dir);
        if (rent) a.add(entry("price", "rent", "租金", id(dir), true, "1万以下", "~10000", "1-3万", "10000~30000", "3-6万", "30000~60000", "6万以上", "60000~"));
        else a.add(entry("price", "totalPrice", "总价", id(dir), true, "300万以下", "~300", "300-800万", "300~800", "800-2000万", "800~2000", "2000万以上", "2000~"));
        JsonObject more = entry("more", "more", "更多", null, false);
        a.add(more);
        a.add(entry("area", "buildArea", "面积", id(more), false, "100㎡以下", "~100", "100-300㎡", "100~300", "300-600㎡", "300~600", "600㎡以上", "600~"));
        a.add(entry("decoration", "decoration", "装修", id(more), false, "精装", "精装", "简装", "简装", "毛坯", "毛坯", "豪装", "豪装"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "最新发布", "timeDesc", rent ? "租金从低到高" : "总价从低到高", rent ? "rentAsc" : "priceAsc",
                rent ? "租金从高到低" : "总价从高到低", rent ? "rentDesc" : "priceDesc", "面积从小到大", "areaAsc", "面积从大到小", "areaDesc"));
        return a;
    }

    private static JsonArray gardens() {
        JsonArray a = new JsonArray();
        a.add(entry("useage", "propertyType", "类型", null, false, "住宅", "住宅", "公寓", "公寓"));
        JsonObject dir = entry("dir", "price", "均价", null, true);
        a.add(dir);
        a.add(entry("price", "avgPrice", "均价", id(dir), true, "3万以下", "~3", "3-5万", "3~5", "5-8万", "5~8", "8-10万", "8~10", "10万以上", "10~"));
        a.add(entry("age", "houseAge", "楼龄", null, true, "5年以内", "~5", "10年以内", "~10", "20年以内", "~20", "20年以上", "20~"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "均价从低到高", "avgPriceAsc", "均价从高到低", "avgPriceDesc",
                "楼龄从新到旧", "houseAgeAsc", "在售房源从多到少", "saleNumDesc"));
        return a;
    }

    private static JsonArray roomTypes() {
        JsonArray a = new JsonArray();
        a.add(entry("room", "roomNum", "户型", null, false, "一室", "1", "二室", "2", "三室", "3", "四室", "4", "五室及以上", "5"));
        a.add(entry("area", "areaRange", "面积", null, true, "70㎡以下", "~70", "70-90㎡", "70~90", "90-120㎡", "90~120", "120㎡以上", "120~"));
        a.add(entry("price", "totalPriceRange", "总价", null, true, "300万以下", "~300", "300-500万", "300~500", "500万以上", "500~"));
        return a;
    }

    private static JsonArray hkNew() {
        JsonArray a = new JsonArray();
        a.add(entry("room", "bedroom", "房型", null, false, "一房", "1", "二房", "2", "三房", "3", "四房及以上", "4"));
        JsonObject dir = entry("dir", "price", "价格", null, true);
        a.add(dir);
        a.add(entry("price", "totalPrice", "售价", id(dir), true, "1000万以下", "~10000000", "1000-2000万", "10000000~20000000", "2000万以上", "20000000~"));
        JsonObject more = entry("more", "more", "更多", null, false);
        a.add(more);
        a.add(entry("area", "area", "实用面积", id(more), false, "400呎以下", "~400", "400-700呎", "400~700", "700呎以上", "700~"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "售价从低到高", "priceAsc", "售价从高到低", "priceDesc"));
        return a;
    }

    private static JsonArray hkHouses(boolean rent) {
        JsonArray a = new JsonArray();
        a.add(entry("room", "roomNum", "房型", null, false, "一房", "1", "二房", "2", "三房", "3", "四房及以上", "4"));
        a.add(entry("area", "area", "实用面积", null, true, "400呎以下", "~400", "400-700呎", "400~700", "700-1000呎", "700~1000", "1000呎以上", "1000~"));
        // the price popup lists the options of the price entries under a "dir" entry
        JsonObject dir = entry("dir", "price", rent ? "租金" : "售价", null, true);
        a.add(dir);
        if (rent) a.add(entry("price", "price", "租金", id(dir), true, "2万以下", "~20000", "2-4万", "20000~40000", "4万以上", "40000~"));
        else a.add(entry("price", "price", "售价", id(dir), true, "800万以下", "~8000000", "800-1500万", "8000000~15000000", "1500万以上", "15000000~"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "价格从低到高", "priceAsc", "价格从高到低", "priceDesc", "面积从大到小", "areaDesc"));
        return a;
    }

    private static JsonArray hkGardens() {
        JsonArray a = new JsonArray();
        a.add(entry("area", "area", "实用面积", null, true, "500呎以下", "~500", "500-800呎", "500~800", "800呎以上", "800~"));
        // the estate list's price popup takes 万 per ft² (a typed price is divided by 10000)
        JsonObject dir = entry("dir", "price", "呎价", null, true);
        a.add(dir);
        a.add(entry("price", "price", "呎价", id(dir), true, "1.2万以下", "~1.2", "1.2-2万", "1.2~2", "2万以上", "2~"));
        a.add(entry("age", "houseAge", "楼龄", null, true, "10年以内", "~10", "10-30年", "10~30", "30年以上", "30~"));
        a.add(entry("order", "order", "排序", null, true, "默认排序", "", "呎价从低到高", "priceAsc", "呎价从高到低", "priceDesc"));
        return a;
    }
}
