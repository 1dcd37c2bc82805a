/*
 * Replacement backend (a stand-in for the app's real server): the plain HTML pages that the app's
 * in-app browser opens (…/staticResource/<name>): privacy policy, user agreement, mortgage
 * calculator (computed from the query: amount, years, rate), viewing confirmation, invitation,
 * housekeeper, activities, share pages and the like. An unknown page answers 404.
 */
package server;

import java.util.Locale;

final class WebPages {
    private WebPages() {
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}h1{font-size:20px}"
                + "td,th{padding:4px 8px;border-bottom:1px solid #eee;text-align:left}</style></head><body><h1>" + esc(title) + "</h1>"
                + body + "</body></html>";
    }

    /** Monthly payment of an equal-installment loan. */
    static double monthly(double principal, double yearRatePercent, int months) {
        double m = yearRatePercent / 100 / 12;
        if (m == 0) return principal / months;
        double f = Math.pow(1 + m, months);
        return principal * m * f / (f - 1);
    }

    static BackendServer.Reply page(Req r, String name) {
        String key = name.split("[/?#]")[0];
        switch (key) {
            case "privacy":
                return BackendServer.Reply.html(page("隐私政策", "<p>我们仅在提供找房、预约、委托等服务所必需的范围内收集您的手机号、位置和浏览记录。</p>"
                        + "<p>您可以在“设置”中查看、更正或删除个人信息，也可以注销账号。</p><p>未经您的同意，我们不会向第三方提供您的个人信息。</p>"
                        + "<p>聊天中遇到骚扰、虚假房源等违规内容，可<a href=\"javascript:mid_html.startAppRoute('fcapp://user/imReport')\">举报聊天内容</a>。</p>"));
            case "registerAgreement":
                return BackendServer.Reply.html(page("用户协议", "<p>欢迎使用本应用。注册即表示您同意遵守本协议。</p>"
                        + "<p>一、账号使用：请妥善保管验证码，不得将账号转让他人。</p><p>二、房源信息：房源信息由经纪人发布，仅供参考，以实地查看为准。</p>"));
            case "calculator": {
                double amount = r.dbl("amount", 3000000), rate = r.dbl("rate", 3.95);
                int years = r.num("years", 30);
                int months = Math.max(1, years * 12);
                double pay = monthly(amount, rate, months);
                double total = pay * months;
                String body = "<form><p>贷款金额(元) <input name=\"amount\" value=\"" + (long) amount + "\"></p>"
                        + "<p>贷款年限 <input name=\"years\" value=\"" + years + "\"></p><p>年利率(%) <input name=\"rate\" value=\"" + rate + "\"></p>"
                        + "<input type=\"hidden\" name=\"citycode\" value=\"" + esc(r.str("citycode")) + "\"><p><button>计算</button></p></form>"
                        + "<table><tr><th>每月月供(等额本息)</th><td id=\"monthly\">" + String.format(Locale.ROOT, "%.2f", pay) + "</td></tr>"
                        + "<tr><th>还款总额</th><td id=\"total\">" + String.format(Locale.ROOT, "%.2f", total) + "</td></tr>"
                        + "<tr><th>支付利息</th><td id=\"interest\">" + String.format(Locale.ROOT, "%.2f", total - amount) + "</td></tr></table>";
                return BackendServer.Reply.html(page("房贷计算器", body));
            }
            case "lookHouseConfirm":
                return BackendServer.Reply.html(page("看房确认书", "<p>房源：" + esc(r.str("houseName")) + "</p><p>看房日期：" + esc(r.str("time"))
                        + "</p><p>本人确认由经纪人陪同（或以直播方式）查看上述房源，看房信息仅用于本次交易服务。</p>"));
            case "invitation":
                return BackendServer.Reply.html(page("邀请好友", "<p>您的邀请码：<b id=\"code\">" + esc(r.str("inviteCode")) + "</b></p><p>好友注册时填写邀请码即可完成邀请。</p>"));
            case "knowledgePrompt":
                return BackendServer.Reply.html(page("房产知识", "<p>更多购房、卖房、贷款知识，请在应用的“房产知识”中查看。</p>"));
            case "housekeeper":
                return BackendServer.Reply.html(page("管家服务", "<p>" + esc(r.str("cityName", "本市")) + "管家为您提供看房陪同、交易咨询、贷款评估等一站式服务。</p>"));
            case "couponList":
                return BackendServer.Reply.html(page("我的卡券", "<p>暂无可用卡券。</p>"));
            case "recruit":
                return BackendServer.Reply.html(page("加入我们", "<p>诚聘置业顾问，欢迎投递简历。</p>"));
            case "activity":
                return BackendServer.Reply.html(page("活动详情", "<p>活动编号 " + esc(r.str("id")) + "：活动期间预约看房即可参与抽奖。</p>"));
            case "houseAIKouZi":
                return BackendServer.Reply.html(page("智能找房", "<p>回答几个问题，为您推荐合适的房源（城市代码 " + esc(r.str("cityCode")) + "）。</p>"));
            case "wmChat":
                return BackendServer.Reply.html(page("在线咨询", "<p>" + esc(r.str("cityName")) + " 在线顾问稍后将与您联系。</p>"));
            case "echart":
                return BackendServer.Reply.html(page("市场行情", "<p>近六个月成交均价走势见应用内图表。</p>"));
            case "vr":
                return BackendServer.Reply.html(page("VR看房", "<p>房源 " + esc(r.str("houseId")) + " 的全景看房。</p>"));
            case "houseShare":
            case "agentShop":
            case "communityShare":
            case "serviceDetail":
            case "contractSign":
                return BackendServer.Reply.html(page("详情", "<p>编号：" + esc(r.str("id", r.str("no"))) + "</p>"));
            case "communityGuidePrice":
                return BackendServer.Reply.html(page("小区指导价", "<p>小区参考价与成交数据。</p>"));
            default:
                return new BackendServer.Reply(404, "text/html; charset=utf-8", page("页面不存在", "<p>" + esc(name) + "</p>"));
        }
    }
}
