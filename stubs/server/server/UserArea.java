/*
 * Replacement backend (a stand-in for the app's real server): login and the user's own data —
 * verification codes (6 digits, kept per mobile), quick login with token + IM account, social
 * login and phone binding, welcome page, profile edits (nick, head image, labels, phone,
 * password, QQ/WeChat binding), logout, account closing, feedback and invitations.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class UserArea {
    private UserArea() {
    }

    static boolean mobileOk(String m) {
        return m != null && m.matches("1\\d{10}|\\d{6,12}");
    }

    /** The LoginDataBean shape, with a fresh token for u. */
    static JsonObject loginData(Store st, Store.User u, String token) {
        return J.o("code", 0, "msg", "登录成功", "isBind", !u.mobile.isEmpty(), "isShowBindMobileView", false,
                "data", userData(st, u, token));
    }

    static JsonObject userData(Store st, Store.User u, String token) {
        return J.o("userId", u.id, "userName", u.name, "headImg", u.headImg, "userSign", "", "mobile", u.mobile,
                "wechat", u.wechat, "weibo", u.weibo, "qq", u.qq, "inviteCode", u.inviteCode, "imIdentifier", u.neteaseAccid,
                "imUsersig", u.neteaseToken, "token", token, "neteaseAccid", u.neteaseAccid, "neteaseToken", u.neteaseToken,
                "lable", labelNames(st, u), "accessToken", "", "openId", "", "unionId", "", "unAuthHeadImg", "");
    }

    static List<String> labelNames(Store st, Store.User u) {
        List<String> out = new ArrayList<>();
        JsonObject labels = J.obj(st.seed, "labels");
        for (String id : u.labelIds) {
            String[] p = id.split("_");
            if (p.length != 2) continue;
            List<String> names = J.strs(labels, p[0]);
            int i = Integer.parseInt(p[1]);
            if (i >= 0 && i < names.size()) out.add(names.get(i));
        }
        return out;
    }

    /** Social accounts by "wechat:openId" / "qq:openId". */
    private static Store.User bySocial(Store st, String kind, String openId) {
        if (openId.isEmpty()) return null;
        for (Store.User u : st.usersByMobile.values()) {
            if ("wechat".equals(kind) && openId.equals(u.wechat)) return u;
            if ("qq".equals(kind) && openId.equals(u.qq)) return u;
        }
        return null;
    }

    private static JsonObject needBind(String openId) {
        return J.o("code", 0, "msg", "请绑定手机号", "isBind", false, "isShowBindMobileView", true,
                "data", J.o("userId", 0, "userName", "", "headImg", "", "userSign", "", "mobile", "", "wechat", "", "weibo", "", "qq", "",
                        "inviteCode", "", "imIdentifier", "", "imUsersig", "", "token", "", "neteaseAccid", "", "neteaseToken", "",
                        "lable", new JsonArray(), "accessToken", "", "openId", openId, "unionId", "", "unAuthHeadImg", ""));
    }

    /** Binds a social account to the mobile after checking its code, then logs in. */
    private static JsonObject bindAndLogin(Store st, Req r, String kind) {
        String mobile = r.str("mobile"), openId = r.str("openId");
        Store.User existing = bySocial(st, kind, openId);
        if (mobile.isEmpty()) {
            if (existing != null) return loginData(st, existing, st.issueToken(existing));
            return needBind(openId);
        }
        if (!st.checkCode(mobile, r.str("verifycode"))) return J.err(1, "验证码错误");
        Store.User u = st.userByMobile(mobile, true);
        if ("wechat".equals(kind)) u.wechat = openId;
        else u.qq = openId;
        return loginData(st, u, st.issueToken(u));
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.on("login/sendVerifyCode", r -> {
            String m = r.str("mobile");
            if (!mobileOk(m)) return J.err(1, "手机号格式不正确");
            st.newCode(m);
            return J.o("code", 0, "msg", "验证码已发送");
        });
        s.on("login/bindSendVerify", r -> {
            String m = r.str("mobile");
            if (!mobileOk(m)) return J.err(1, "手机号格式不正确");
            st.newCode(m);
            return J.o("code", 0, "msg", "验证码已发送");
        });
        s.on("login/mobileQuickLogin", r -> {
            String m = r.str("mobile");
            if (!mobileOk(m)) return J.err(1, "手机号格式不正确");
            if (!st.checkCode(m, r.str("verifycode"))) return J.err(1, "验证码错误或已过期");
            boolean isNew = st.userByMobile(m, false) == null;
            Store.User u = st.userByMobile(m, true);
            if (isNew && r.has("inviteCode")) {
                for (Store.User inviter : st.usersByMobile.values()) {
                    if (inviter != u && inviter.inviteCode.equalsIgnoreCase(r.str("inviteCode"))) inviter.invited.add(u.id);
                }
            }
            return loginData(st, u, st.issueToken(u));
        });
        s.on("login/threedLogin", r -> {
            String openId = r.str("openId");
            if (openId.isEmpty()) return J.err(1, "授权信息缺失");
            Store.User u = bySocial(st, "wechat", openId);
            if (u == null) u = bySocial(st, "qq", openId);
            if (u == null) return needBind(openId);
            return loginData(st, u, st.issueToken(u));
        });
        s.on("login/wechatLoginBind", r -> bindAndLogin(st, r, "wechat"));
        s.on("login/qqLoginBind", r -> bindAndLogin(st, r, "qq"));
        s.on("login/bindMobileOnly", r -> {
            String mobile = r.str("mobile");
            if (!st.checkCode(mobile, r.str("verifycode"))) return J.err(1, "验证码错误");
            Store.User u = st.userById(r.num("userId", -1));
            Store.User target = st.userByMobile(mobile, true);
            if (u != null && u != target) {
                if (target.wechat.isEmpty()) target.wechat = u.wechat;
                if (target.qq.isEmpty()) target.qq = u.qq;
            }
            return loginData(st, target, st.issueToken(target));
        });
        s.onUser("login/logout", r -> {
            st.tokens.remove(r.token());
            return J.o("code", 0, "msg", "已退出登录");
        });
        s.onUser("userCenter/getPage", r -> J.ok(J.o("deleted", 0, "updateTime", "2024-05-01 10:00:00", "createTime", "2024-05-01 10:00:00",
                "content", "欢迎回来，" + r.user.name, "imgUrl", "{base}/img/welcome.png", "type", "1", "endTime", 3, "startTime", 0,
                "endDate", "2099-12-31", "startDate", "2024-01-01", "id", 1)));

        // profile
        s.onUser("userInfoModify/nickUpdate", r -> {
            String nick = r.str("nickName");
            if (nick.isEmpty() || nick.length() > 20) return J.err(1, "昵称需为1到20个字");
            r.user.name = nick;
            return J.o("code", 0, "msg", "修改成功");
        });
        s.onUser("userInfoModify/headImgUpdate", r -> {
            if (r.files.isEmpty()) return J.err(1, "未收到头像图片");
            r.user.headImg = "{base}/img/head_" + r.user.id + "_" + st.seq() + ".png";
            JsonObject d = userData(st, r.user, r.token());
            d.addProperty("userId", String.valueOf(r.user.id));
            return J.o("code", 0, "msg", "上传成功", "user", d);
        });
        s.onUser("appconfig/label/list", r -> {
            JsonObject labels = J.obj(st.seed, "labels");
            JsonObject list = new JsonObject();
            JsonArray mine = new JsonArray();
            for (String group : Arrays.asList("label_appellation", "label_stage", "label_rank")) {
                JsonArray items = new JsonArray();
                List<String> names = J.strs(labels, group);
                for (int i = 0; i < names.size(); i++) {
                    String id = group + "_" + i;
                    boolean sel = r.user.labelIds.contains(id);
                    items.add(J.o("isSelect", sel, "id", id, "labelName", names.get(i)));
                    if (sel) mine.add(J.o("id", String.valueOf(r.user.id) + id, "labelId", id, "userId", String.valueOf(r.user.id),
                            "labelType", group, "labelName", names.get(i)));
                }
                list.add(group, items);
            }
            return J.ok(J.o("user", mine, "list", list));
        });
        s.onUser("userInfoModify/lableUpdate", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : r.list("ids")) if (id.matches("label_(appellation|stage|rank)_\\d+")) ids.add(id);
            r.user.labelIds = ids;
            return J.o("code", 0, "msg", "保存成功");
        });
        s.onUser("userInfoModify/mobileUpdateSendVerifyCodeOld", r -> {
            st.newCode(r.user.mobile);
            return J.o("code", 0, "msg", "验证码已发送至原手机");
        });
        s.onUser("userInfoModify/checkOldMobile", r -> st.checkCode(r.user.mobile, r.str("verifycode"))
                ? J.o("code", 0, "msg", "验证通过") : J.err(1, "验证码错误"));
        s.onUser("userInfoModify/mobileUpdateSendVerifyCodeNew", r -> {
            String m = r.str("mobile");
            if (!mobileOk(m)) return J.err(1, "手机号格式不正确");
            if (st.userByMobile(m, false) != null) return J.err(1, "该手机号已被注册");
            st.newCode(m);
            return J.o("code", 0, "msg", "验证码已发送");
        });
        s.onUser("userInfoModify/mobileUpdate", r -> {
            String m = r.str("mobile");
            if (!st.checkCode(m, r.str("verifycode"))) return J.err(1, "验证码错误");
            st.usersByMobile.remove(r.user.mobile);
            r.user.mobile = m;
            st.usersByMobile.put(m, r.user);
            return J.o("code", 0, "msg", "手机号已更换");
        });
        s.onUser("userInfoModify/pwdUpdateSendVerifyCode", r -> {
            st.newCode(r.user.mobile);
            return J.o("code", 0, "msg", "验证码已发送");
        });
        s.onUser("userInfoModify/passwordUpdate", r -> {
            if (!st.checkCode(r.user.mobile, r.str("verifycode"))) return J.err(1, "验证码错误");
            if (r.str("password").length() < 6) return J.err(1, "密码至少6位");
            r.user.password = r.str("password");
            return J.o("code", 0, "msg", "密码已修改");
        });
        s.onUser("userInfoModify/bindWechat", r -> {
            if (bySocial(st, "wechat", r.str("openId")) != null) return J.err(1, "该微信已绑定其他账号");
            r.user.wechat = r.str("openId");
            return J.o("code", 0, "msg", "绑定成功");
        });
        s.onUser("userInfoModify/bindQQ", r -> {
            if (bySocial(st, "qq", r.str("openId")) != null) return J.err(1, "该QQ已绑定其他账号");
            r.user.qq = r.str("openId");
            return J.o("code", 0, "msg", "绑定成功");
        });
        s.onUser("userInfoModify/unBind", r -> {
            String type = r.str("type").toLowerCase();
            if (type.contains("qq")) r.user.qq = "";
            else if (type.contains("wechat") || type.contains("wx")) r.user.wechat = "";
            else if (type.contains("weibo")) r.user.weibo = "";
            else return J.err(1, "未知的绑定类型");
            return J.o("code", 0, "msg", "已解除绑定");
        });
        s.onUser("userCenter/close_account_code", r -> {
            if (!r.str("mobile").equals(r.user.mobile)) return J.err(1, "手机号与账号绑定的手机号不一致");
            st.newCode(r.user.mobile);
            return J.o("code", 0, "msg", "验证码已发送");
        });
        s.onUser("userCenter/close_account", r -> {
            if (!st.checkCode(r.user.mobile, r.str("verifycode"))) return J.err(1, "验证码错误");
            st.revokeTokens(r.user);
            st.usersByMobile.remove(r.user.mobile);
            return J.o("code", 0, "msg", "账号已注销");
        });
        s.on("userFeedback/save", r -> {
            String content = r.str("content");
            if (content.isEmpty()) return J.err(1, "请填写反馈内容");
            JsonObject fb = J.o("content", content, "mobile", r.str("mobile"), "nationCode", r.str("nationCode"), "time", System.currentTimeMillis());
            if (r.user != null) r.user.feedbacks.add(fb);
            return J.o("code", 0, "msg", "感谢您的反馈");
        });
        s.onUser("userInviteCode/getInviteCodeAndNum", r -> J.o("code", 0, "msg", "成功", "inviteCount", String.valueOf(r.user.invited.size()),
                "inviteCode", r.user.inviteCode, "inviteUrl", "{base}/zfapi/api/staticResource/invitation?inviteCode=" + r.user.inviteCode));
        s.onUser("userInviteCode/getInviteList", r -> {
            JsonArray out = new JsonArray();
            for (int id : r.user.invited) {
                Store.User u = st.userById(id);
                if (u != null) out.add(J.o("invitedId", id, "invitedName", u.name, "headImg", u.headImg, "inviteDate", "2024-05-01"));
            }
            return J.ok(out);
        });
    }
}
