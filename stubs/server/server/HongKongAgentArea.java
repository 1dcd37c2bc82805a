/*
 * Replacement backend (a stand-in for the app's real server): the Hong Kong agents — the agents
 * serving an estate, a second-hand house or a new project (those of its district, paged), and the
 * agent chat: the redirect to an agent's chat page and the page itself, and the redirect to the
 * user's chat list (the agents the user was sent to) and that page. Answers in the PankeBaseBean
 * shape (errCode 200).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HongKongAgentArea {
    private HongKongAgentArea() {
    }

    private static JsonObject find(Store st, String list, String key, String value) {
        for (JsonObject x : st.list(list)) if (J.s(x, key).equals(value)) return x;
        return null;
    }

    /**
     * The district of what the agents are asked for: agentSource 1 an estate (estateId), 2 a
     * second-hand house (serialNo), 3 a new project (its id); "" when unknown.
     */
    static String district(Store st, int source, String query) {
        JsonObject o;
        if (source == 3) {
            o = find(st, "hkNewHouses", "id", query);
        } else {
            JsonObject h = source == 2 ? find(st, "hkHouses", "serialNo", query) : null;
            o = find(st, "hkEstates", "estateId", h != null ? J.s(h, "estateId") : query);
        }
        return o == null ? "" : J.s(o, "districtId");
    }

    /** The Hong Kong agents serving a district, in seed order. */
    static List<JsonObject> agentsOf(Store st, String district) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.agents) {
            if ("香港".equals(J.s(a, "cityName")) && !district.isEmpty() && J.strs(a, "districtIds").contains(district)) out.add(a);
        }
        return out;
    }

    /** An agent in the shape of HongKongAgentBean. */
    static JsonObject agent(JsonObject a) {
        return J.o("agentChatLink", "{base}/houseWeb/openApi/AgentChat/chat?agentId=" + J.s(a, "licenseNo"), "agentChatReady", "1",
                "email", J.s(a, "id").toLowerCase() + "@agent.example", "empPhoto", J.s(a, "photo"), "licenceNo", J.s(a, "licenseNo"),
                "nameChi", J.s(a, "name"), "nameEng", J.s(a, "nameEng"), "title", J.s(a, "job"), "virtualPhoneNo", J.s(a, "mobile"),
                "wechatId", J.s(a, "wechatId"), "wechatQrPath", J.s(a, "wechatId").isEmpty() ? "" : "{base}/img/qr_" + J.s(a, "id") + ".png");
    }

    private static JsonObject byLicence(Store st, String licence) {
        for (JsonObject a : st.agents) if ("香港".equals(J.s(a, "cityName")) && J.s(a, "licenseNo").equals(licence)) return a;
        return null;
    }

    static void register(BackendServer s) {
        Store st = s.store();
        BackendServer.Route agentInfo = r -> {
            String query = r.str("queryParameter");
            List<JsonObject> all = agentsOf(st, district(st, r.num("agentSource", 1), query));
            JsonArray out = new JsonArray();
            for (JsonObject a : J.page(all, r.num("pageOffset", 1), r.num("pageRows", 10))) out.add(agent(a));
            JsonObject o = J.pk(out);
            o.addProperty("estateId", query);
            return o;
        };
        s.on("newBuildWeb/openApi/hkProvideML/getHouseAgentInfo", agentInfo);
        s.on("houseWeb/SZHKHouse/getHouseAgentInfo", agentInfo);
        s.on("houseWeb/openApi/AgentChat/toAgentRedirect", r -> {
            JsonObject a = byLicence(st, r.str("agentId"));
            if (a == null) return J.pkErr(404, "经纪人不存在");
            Store.User u = st.userById(r.num("userId", -1));
            if (u != null) u.hkChats.add(J.s(a, "licenseNo"));
            return J.pk("{base}/houseWeb/openApi/AgentChat/chat?agentId=" + J.s(a, "licenseNo"));
        });
        // the user's agent chat list: no agent asked for
        s.on("houseWeb/openApi/AgentChat/toAgentListRedirect", r -> {
            Store.User u = st.userById(r.num("userId", -1));
            if (u == null) return J.pkErr(404, "用户不存在");
            return J.pk("{base}/houseWeb/openApi/AgentChat/chatList?userId=" + u.id);
        });
        s.on("houseWeb/openApi/AgentChat/chatList", r -> {
            Store.User u = st.userById(r.num("userId", -1));
            if (u == null) return new BackendServer.Reply(404, "text/html; charset=utf-8", "<html><body><p>用户不存在</p></body></html>");
            StringBuilder list = new StringBuilder();
            for (String licence : u.hkChats) {
                JsonObject a = byLicence(st, licence);
                list.append("<li><a href=\"chat?agentId=").append(licence).append("\">").append(J.s(a, "name")).append(" ").append(J.s(a, "job")).append("</a></li>");
            }
            return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的经纪人咨询</title></head><body><h3>我的经纪人咨询</h3>"
                    + (list.length() == 0 ? "<p>暂无咨询记录</p>" : "<ul>" + list + "</ul>") + "</body></html>");
        });
        s.on("houseWeb/openApi/AgentChat/chat", r -> {
            JsonObject a = byLicence(st, r.str("agentId"));
            if (a == null) return new BackendServer.Reply(404, "text/html; charset=utf-8", "<html><body><p>经纪人不存在</p></body></html>");
            return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + J.s(a, "name") + " 在线咨询</title></head><body>"
                    + "<h3>" + J.s(a, "name") + " " + J.s(a, "nameEng") + "</h3><p>" + J.s(a, "job") + "（牌照 " + J.s(a, "licenseNo") + "）</p>"
                    + "<p>您好，我是" + J.s(a, "name") + "，请问有什么可以帮您？</p></body></html>");
        });
    }
}
