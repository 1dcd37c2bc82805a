/*
 * Replacement backend (a stand-in for the app's real server): short videos (categories, lists,
 * follows, new-house videos, sharing), IM chat reports, and the transaction-progress lookup
 * (captcha image, then the user's deals found by ID number, real name and captcha).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

final class MiscArea {
    private MiscArea() {
    }

    /** One video in the shape of the app's ShortVideoDataModel. */
    static JsonObject video(Store st, JsonObject v, Store.User u) {
        int id = J.i(v, "id");
        int follows = 0;
        for (Store.User x : st.usersByMobile.values()) if (x.videoAttention.contains(id)) follows++;
        JsonObject h = st.house(J.s(v, "houseId"));
        JsonObject a = st.get(J.s(v, "agentId"));
        return J.o("id", id, "videoId", id, "vedioId", id, "title", J.s(v, "title"), "label", "看房", "vedioUrl", J.s(v, "url"),
                "vedioCoverImgAcross", J.s(v, "cover"), "vedioCoverImgVertical", J.s(v, "cover"), "vedioModule", id % 2,
                "vedioStatus", 1, "vedioTypeId", J.i(v, "typeId"), "attentionNum", J.i(v, "likeNum") + follows,
                "isAttention", u != null && u.videoAttention.contains(id) ? 1 : 0, "shareNum", 3 + id, "duration", J.i(v, "duration"),
                "houseId", J.s(v, "houseId"), "houseType", h == null ? "" : Shapes.houseTypeOf(h), "cityName", J.s(v, "cityName"),
                "detailUrl", h == null ? "" : "{base}/zfapi/api/staticResource/houseShare?id=" + J.s(h, "id"),
                "agentBean", a == null ? null : Shapes.agent(a, u), "createTime", J.s(v, "createTime"));
    }

    private static JsonObject findVideo(Store st, int id) {
        for (JsonObject v : st.list("videos")) if (J.i(v, "id") == id) return v;
        return null;
    }

    /** The 4-character captcha drawn into a PNG, as a data URL. */
    static String captchaImage(String code) {
        try {
            BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xF0F2F5));
            g.fillRect(0, 0, 120, 44);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            g.setColor(new Color(0x333333));
            g.drawString(code, 14, 32);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception | Error e) {
            return "";
        }
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("vedio/statusList", r -> {
            JsonArray out = new JsonArray();
            int i = 0;
            // the first tab has no id: all the videos, with the row of the user's followed ones
            out.add(J.o("name", "推荐", "icon", "", "iconUse", 0, "orderNum", ++i, "status", 1,
                    "vedioNum", st.list("videos").size(), "ctime", "2024-05-01 10:00:00"));
            for (JsonObject t : st.list("videoTypes")) {
                int n = 0;
                for (JsonObject v : st.list("videos")) if (J.i(v, "typeId") == J.i(t, "id")) n++;
                out.add(J.o("id", J.i(t, "id"), "name", J.s(t, "name"), "icon", J.s(t, "icon"), "iconUse", 1, "orderNum", ++i, "status", 1,
                        "vedioNum", n, "ctime", "2024-05-01 10:00:00"));
            }
            return J.ok(out);
        });
        s.on("vedio/list", r -> {
            int type = r.num("vedioTypeId", 0), top = r.num("topVedioId", 0);
            List<JsonObject> all = new ArrayList<>();
            JsonObject topV = top > 0 ? findVideo(st, top) : null;
            if (topV != null) all.add(topV);
            for (JsonObject v : st.list("videos")) {
                if (v == topV || (type > 0 && J.i(v, "typeId") != type)) continue;
                all.add(v);
            }
            JsonArray out = new JsonArray();
            for (JsonObject v : J.page(all, r.num("pageNo", 1), r.num("pageSize", 10))) out.add(video(st, v, r.user));
            return J.ok(out);
        });
        s.onUser("vedio/attentionList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (int id : r.user.videoAttention) {
                JsonObject v = findVideo(st, id);
                if (v != null) all.add(v);
            }
            java.util.Collections.reverse(all);
            JsonArray out = new JsonArray();
            for (JsonObject v : J.page(all, r.num("pageNo", 1), r.num("pageSize", 10))) out.add(video(st, v, r.user));
            return J.o("code", 0, "msg", "成功", "count", all.size(), "data", out);
        });
        s.onUser("vedio/userAttentionVedio", r -> {
            if (findVideo(st, r.num("vedioId", 0)) == null) return J.err(1, "视频不存在");
            r.user.videoAttention.add(r.num("vedioId", 0));
            return J.o("code", 0, "msg", "关注成功");
        });
        s.onUser("vedio/cancelAttention", r -> r.user.videoAttention.remove(r.num("vedioId", 0))
                ? J.o("code", 0, "msg", "已取消关注") : J.err(1, "未关注该视频"));
        s.on("vedio/listByNewHouse", r -> {
            String house = r.str("houseId");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject v : st.list("videos")) if (J.s(v, "houseId").equals(house)) all.add(v);
            JsonArray out = new JsonArray();
            for (JsonObject v : J.page(all, r.num("pageNo", 1), r.num("pageSize", 10))) out.add(video(st, v, r.user));
            return J.o("code", 0, "msg", "成功", "houseId", house, "data", out);
        });
        s.on("appconfig/share_vedio", r -> {
            JsonObject v = findVideo(st, r.num("vedioId", 0));
            if (v == null) return J.err(1, "视频不存在");
            return J.ok(J.o("vedioId", J.i(v, "id"), "weChatUrl", "pages/video/play?id=" + J.i(v, "id"), "title", J.s(v, "title"),
                    "imgUrl", J.s(v, "cover"), "description", "来看看这套房的实拍视频"));
        });
        s.onUser("im/reportSessionContent", r -> {
            if (r.str("reason").isEmpty()) return J.err(1, "请选择举报原因");
            st.imReports.add(J.o("userId", r.user.id, "agentImid", r.str("agentImid"), "agentName", r.str("agentName"), "text", r.str("text"),
                    "reason", r.str("reason"), "time", AgentBookingArea.now()));
            return J.o("code", 0, "msg", "举报已提交，我们会尽快处理");
        });

        // transaction progress
        s.onUser("transactionSchedule/getCode", r -> {
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            Random rnd = new Random();
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(chars.charAt(rnd.nextInt(chars.length())));
            st.captchas.put(r.token(), code.toString());
            return J.o("code", 0, "msg", "成功", "url", captchaImage(code.toString()));
        });
        s.onUser("transactionSchedule/getList", r -> {
            // state 1: the identity check with the captcha; 3 (sell) / 4 (buy): the lists of the
            // identity checked before, sent without a captcha
            String id = r.str("idCard").toUpperCase(java.util.Locale.ROOT), name = r.str("realName");
            String state = r.str("state", "1");
            if ("1".equals(state)) {
                String code = st.captchas.get(r.token());
                if (code == null || !code.equalsIgnoreCase(r.str("identifyCode"))) return J.err(1, "验证码错误");
                if (!id.matches("\\d{17}[0-9X]") || name.isEmpty()) return J.err(1, "请输入正确的姓名和身份证号");
                st.captchas.put("verified:" + r.token(), id + "|" + name);
            } else if (!(id + "|" + name).equals(st.captchas.get("verified:" + r.token()))) {
                return J.err(1, "请先验证身份");
            }
            return J.ok(deals(st, id, name, state));
        });
    }

    /** When step i was done (the 10th of month i + 1 of 2024, 10:00), in epoch ms as the app's timeline reads it. */
    private static long operationTime(int i) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(2024, i, 10, 10, 0);
        return c.getTimeInMillis();
    }

    /** The deals of an owner: one per sale house whose number the ID card's digits select. */
    private static JsonArray deals(Store st, String idCard, String name, String state) {
        JsonArray out = new JsonArray();
        List<JsonObject> sales = st.housesOf(null, "sale");
        // the buy side (4) is another house than the sell side
        int pick = (Math.abs(idCard.hashCode()) + ("4".equals(state) ? 1 : 0)) % sales.size();
        JsonObject h = sales.get(pick);
        JsonObject g = st.get(J.s(h, "gardenId"));
        JsonObject a = st.agentsOf(h).isEmpty() ? new JsonObject() : st.agentsOf(h).get(0);
        String[] steps = {"签约", "网签", "资金监管", "过户", "交房"};
        int done = 1 + Math.abs(idCard.hashCode() / 7) % steps.length;
        JsonArray scheme = new JsonArray();
        for (int i = 0; i < steps.length; i++) {
            boolean fin = i < done;
            scheme.add(J.o("fid", "ST" + i, "findex", String.valueOf(i + 1), "fstepname", steps[i], "fstepcode", "S" + i,
                    "info", J.o("fresultdesc", fin ? "已完成" : "待办理", "ftransactdate", fin ? "2024-0" + (i + 1) + "-10" : "", "findex", String.valueOf(i + 1),
                            "foperationtime", fin ? String.valueOf(operationTime(i)) : "", "fstepname", steps[i], "fstepcode", "S" + i),
                    "imgs", J.o("todo", "{base}/img/step_todo.png", "doing", "{base}/img/step_doing.png", "done", "{base}/img/step_done.png")));
        }
        boolean finished = done >= steps.length;
        out.add(J.o("dealstate", finished ? "2" : "1", "img", J.s(h, "img"), "fkschemeid", "SC1", "areaname", J.s(h, "areaName"),
                "reportid", "RP" + Store.num(J.s(h, "id")), "totalprice", J.d(h, "price") * 10000, "cityname", J.s(h, "cityName"),
                "fstepname", steps[Math.min(done, steps.length - 1)], "bigareaname", J.s(h, "preAreaName"), "dealstatestr", finished ? "已完成" : "办理中",
                "fpropertytype", J.s(h, "usage"), "gardenname", J.s(g, "name"), "transferid", "TR" + Store.num(J.s(h, "id")),
                "fkstepid", "S" + done, "flivingroom", J.s(h, "livingroom"), "ftype", "买卖", "schemeList", scheme,
                "froomarea", J.num(J.d(h, "area") * 0.8), "fbuildarea", J.num(J.d(h, "area")), "fbedroom", J.s(h, "bedroom"),
                "fkroomlistingid", J.s(h, "id"), "fpropertyname", J.s(h, "title"), "fsaletype", "4".equals(state) ? "购买" : "出售", "fbathroom", J.s(h, "bathroom"),
                "fnumber", "HT" + Store.num(J.s(h, "id")), "person", J.o("empId", J.s(a, "id"), "phone", J.s(a, "mobile"), "name", J.s(a, "name"), "photo", J.s(a, "photo")),
                "vrUrl", "", "ownerName", name));
        return out;
    }
}
