/*
 * Stand-in server, user part: registration with SMS codes, login and userKey, user information,
 * password reset, messages with read flags and the invitation QR link; also seeds the users of
 * data.json with their cards, coupons, messages, prizes, credits and orders.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Req;

import static stubserver.StandInServer.DAY;
import static stubserver.StandInServer.mask;
import static stubserver.StandInServer.now;
import static stubserver.StandInServer.obj;

class UserApis {

    static void register(StandInServer s) {
        s.on("/register/validatephone.json", UserApis::validatePhone);
        s.on("/register/identifyingcode.json", UserApis::sendCode);
        s.on("/register/completion.json", UserApis::complete);
        s.on("/checklogin.json", UserApis::login);
        s.on("/user.json", UserApis::resetPassword);
        s.on("/center/user/information.json", r -> {
            JSONObject u = r.user();
            JSONObject t = obj("mobile", mask(u.getString("mobile"), 3, 4), "mobileOriginal", u.getString("mobile"),
                    "realName", mask(u.getString("realName"), 0, 1), "realNameOriginal", u.getString("realName"),
                    "idCard", mask(u.getString("idCard"), 4, 4), "idCardOriginal", u.getString("idCard"));
            return obj("sex", u.getString("sex"), "user", t);
        });
        s.on("/center/v2/account.json", r -> {
            try {
                String link = "http://www.lending-service.example/page/invite?inviter=" + r.user().getString("mobile");
                return obj("qr_code_url", URLEncoder.encode(link, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        });
        s.on("/center/v2/message.json", r -> {
            JSONObject u = r.user();
            String owner = "S".equals(r.get("type")) ? null : u.getString("mobile");
            JSONArray list = new JSONArray();
            for (JSONObject m : StandInServer.of(s.messages, null, m -> eq(owner, m.getString("owner")))) {
                list.add(obj("id", m.getLongValue("id"), "title", m.getString("title"), "content", m.getString("content"),
                        "createDate", m.getLongValue("createDate"),
                        "readFlag", m.getJSONArray("readBy").contains(u.getString("mobile"))));
            }
            return obj("pager", StandInServer.page(r, list, 10));
        });
        s.on("/center/v2/message/get.json", r -> {
            JSONObject u = r.user();
            for (JSONObject m : s.messages) {
                if (m.getLongValue("id") == r.num("id", 0) && visible(m, u)) {
                    if (!m.getJSONArray("readBy").contains(u.getString("mobile"))) m.getJSONArray("readBy").add(u.getString("mobile"));
                    return obj();
                }
            }
            throw new Fail(1, "消息不存在");
        });
    }

    static JSONObject validatePhone(Req r) {
        JSONObject u = r.s.users.get(checkMobile(r.get("mobile")));
        if (u != null) return obj("status", 1004, "errorMsg", "该手机号已注册", "isAuthen", u.getString("idCard") != null);
        return obj("isAuthen", false, "errorMsg", "该手机号未注册");
    }

    static JSONObject sendCode(Req r) {
        r.s.sendCode(checkMobile(r.get("mobile")), 4);
        return obj("countdown", 60);
    }

    static JSONObject complete(Req r) {
        StandInServer s = r.s;
        String mobile = checkMobile(r.get("mobile"));
        if (s.users.containsKey(mobile)) throw new Fail(1004, "该手机号已注册");
        String password = checkPassword(r.get("password"));
        s.checkCode(mobile, r.get("code"));
        s.codes.remove(mobile);
        JSONObject u = s.newUser(mobile, password);
        JSONObject inviter = s.users.get(r.get("inviterMobile"));
        if (inviter != null && inviter != u) invite(s, inviter, u, now());
        JSONObject red = addCoupon(s, u, s.data.getJSONObject("newUserRed"), now());
        addMessage(s, u, "注册成功", "欢迎加入, 新手红包" + red.getDoubleValue("value") + "元已发放至您的卡券包。", now());
        return obj("user", userView(s, u, newKey(s, u)), "red", obj("id", red.getLongValue("id"), "redName", red.getString("name"),
                "redMoney", red.getDoubleValue("value"), "redUse", 0, "createDate", red.getLongValue("createDate")));
    }

    static JSONObject login(Req r) {
        JSONObject u = r.s.users.get(r.get("mobile"));
        if (u == null) throw new Fail(1003, "该手机号未注册");
        if (!u.getString("password").equals(r.get("password"))) throw new Fail(1005, "手机号或密码错误");
        return obj("user", userView(r.s, u, newKey(r.s, u)));
    }

    static JSONObject resetPassword(Req r) {
        JSONObject u = r.s.users.get(r.get("mobile"));
        if (u == null) throw new Fail(1003, "该手机号未注册");
        r.s.checkCode(u.getString("mobile"), r.get("code"));
        if ("true".equals(r.get("isAuthen")) && !r.get("idCard").equalsIgnoreCase(String.valueOf(u.getString("idCard")))) {
            throw new Fail(1007, "身份证号码不正确");
        }
        u.put("password", checkPassword(r.get("password")));
        r.s.codes.remove(u.getString("mobile"));
        return obj("errorMsg", "密码修改成功");
    }

    static String checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(1002, "请输入正确的11位手机号");
        return mobile;
    }

    static String checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new Fail(1008, "密码长度为6-20位");
        return password;
    }

    static String newKey(StandInServer s, JSONObject u) {
        String key = "uk" + Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
        s.keys.put(key, u.getString("mobile"));
        return key;
    }

    static JSONObject userView(StandInServer s, JSONObject u, String key) {
        return obj("userKey", key, "mobile", u.getString("mobile"), "protectedMobile", mask(u.getString("mobile"), 3, 4),
                "realName", u.getString("realName"), "protectedRealName", mask(u.getString("realName"), 0, 1),
                "idCard", u.getString("idCard"), "protectedIdCard", mask(u.getString("idCard"), 4, 4),
                "sex", u.getString("sex"), "external", u.getString("external"));
    }

    static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static boolean visible(JSONObject message, JSONObject u) {
        String owner = message.getString("owner");
        return owner == null || owner.equals(u.getString("mobile"));
    }

    /** Unread messages (user and system) of a user. */
    static int unread(StandInServer s, JSONObject u) {
        int n = 0;
        for (JSONObject m : s.messages) {
            if (visible(m, u) && !m.getJSONArray("readBy").contains(u.getString("mobile"))) n++;
        }
        return n;
    }

    /** A message to one user, or with user null a system message. */
    static void addMessage(StandInServer s, JSONObject u, String title, String content, long time) {
        s.messages.add(obj("id", s.nextId(), "owner", u == null ? null : u.getString("mobile"), "title", title,
                "content", content, "createDate", time, "readBy", new JSONArray()));
    }

    /** A coupon for a user from a spec {type, rewardType, name, value, minAmount, days[, status]}. */
    static JSONObject addCoupon(StandInServer s, JSONObject u, JSONObject spec, long time) {
        JSONObject c = (JSONObject) spec.clone();
        c.put("id", s.nextId());
        c.put("owner", u.getString("mobile"));
        c.put("createDate", time);
        c.put("endDate", StandInServer.day(time, spec.getIntValue("days") + 1) - 1);
        c.put("status", spec.getIntValue("status"));
        s.coupons.add(c);
        return c;
    }

    static void invite(StandInServer s, JSONObject inviter, JSONObject invitee, long time) {
        invitee.put("inviter", inviter.getString("mobile"));
        AccountApis.addWithdrawal(s, inviter, invitee, 0, s.data.getJSONObject("commission").getDoubleValue("inviteAward"),
                "邀请好友佣金", time);
    }

    static void seed(StandInServer s) {
        for (JSONObject m : s.data.getJSONArray("systemMessages").toJavaList(JSONObject.class)) {
            addMessage(s, null, m.getString("title"), m.getString("content"), ago(m));
        }
        for (JSONObject spec : s.data.getJSONArray("users").toJavaList(JSONObject.class)) {
            JSONObject u = s.newUser(spec.getString("mobile"), spec.getString("password"));
            u.put("realName", spec.getString("realName"));
            u.put("idCard", spec.getString("idCard"));
            u.put("sex", spec.getString("sex"));
            if (spec.containsKey("inviter")) invite(s, s.users.get(spec.getString("inviter")), u, now() - 60 * DAY);
            for (JSONObject c : list(spec, "cards")) {
                JSONObject card = ShopApis.addCard(s, u, c.getString("cardNumber"), u.getString("realName"), u.getString("idCard"));
                card.put("phone", c.getString("phone"));
                card.put("bound", c.getBooleanValue("bound"));
                card.put("payGate", c.getString("payGate"));
            }
            for (JSONObject c : list(spec, "coupons")) addCoupon(s, u, c, now());
            for (JSONObject m : list(spec, "messages")) {
                addMessage(s, u, m.getString("title"), m.getString("content"), ago(m));
                if (m.getBooleanValue("read")) s.messages.get(s.messages.size() - 1).getJSONArray("readBy").add(u.getString("mobile"));
            }
            for (JSONObject p : list(spec, "prizes")) AccountApis.addPrize(s, u, p, ago(p));
            for (JSONObject c : list(spec, "credits")) {
                AccountApis.addCredit(s, u, c.getString("description"), c.getString("operation"), c.getIntValue("creditChanges"), ago(c));
            }
            for (JSONObject w : list(spec, "withdrawals")) {
                AccountApis.addWithdrawal(s, u, null, w.getIntValue("type"), w.getDoubleValue("money"), w.getString("details"), ago(w));
            }
            for (JSONObject c : list(spec, "redCash")) {
                s.redCash.add(obj("id", s.nextId(), "owner", u.getString("mobile"), "createDate", ago(c), "modifyDate", ago(c),
                        "redDetails", c.getString("redDetails"), "redMoney", c.getDoubleValue("redMoney"), "redUse", c.getIntValue("redUse")));
            }
            for (JSONObject o : list(spec, "orders")) ShopApis.seedOrder(s, u, o, ago(o));
        }
    }

    static List<JSONObject> list(JSONObject spec, String key) {
        JSONArray a = spec.getJSONArray(key);
        return (a == null ? new JSONArray() : a).toJavaList(JSONObject.class);
    }

    static long ago(JSONObject spec) {
        return now() - spec.getIntValue("daysAgo") * DAY;
    }
}
