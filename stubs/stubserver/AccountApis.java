/*
 * Stand-in server, account part: assets and investments made from paid orders (plain products
 * earn from the value date to the term; 聚宝盆 products (type 15) run through the stages of their
 * MoneyRoll, with one redeem chance in each stage's window), redemption and its cancelling, orders,
 * red packets cashed, invitation commission and its withdrawal (in steps of 5 yuan, after a share),
 * card pack, credits and prizes with their address.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Req;

import static stubserver.StandInServer.day;
import static stubserver.StandInServer.now;
import static stubserver.StandInServer.obj;
import static stubserver.StandInServer.round2;

class AccountApis {

    static void register(StandInServer s) {
        s.on("/center/assets.json", r -> {
            JSONObject u = r.user();
            double active = 0, all = 0, income = 0;
            for (JSONObject i : investments(s, u)) {
                all += i.getLongValue("amount");
                income += i.getDoubleValue("income");
                if (i.getIntValue("filter") != 3) active += i.getLongValue("amount") + i.getDoubleValue("income");
            }
            return obj("result", obj("assets", round2(active), "usedrebate", commission(s, u), "credit", credits(s, u)),
                    "allInvestment", all, "income", round2(income), "redMoney", sum(StandInServer.of(s.redCash, u, c -> true), "redMoney"),
                    "accumulativeTotal", sum(StandInServer.of(s.withdrawals, u, w -> w.getIntValue("type") < 2), "money"));
        });
        s.on("/center/v2/assets.json", r -> {
            JSONObject u = r.user();
            double principal = 0, income = 0;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject i : investments(s, u)) {
                if (i.getIntValue("filter") == 3) continue;
                income += i.getDoubleValue("income");
                principal += i.getLongValue("amount");
                list.add(financing(i));
            }
            return obj("assets", round2(principal + income), "redEnvelope", sum(StandInServer.of(s.redCash, u, c -> true), "redMoney"),
                    "investment", principal, "interest", round2(income), "pager", StandInServer.page(r, list, 25));
        });
        s.on("/center/v2/investments.json", r -> investmentPage(r, false));
        s.on("/center/v2/moneyInvestments.json", r -> investmentPage(r, true));
        s.on("/center/v2/investments/*", r -> {
            JSONObject o = paidOrder(r, r.arg);
            JSONObject i = invest(s, o);
            JSONObject card = ShopApis.card(s, o);
            i.put("serial", o.getString("serial"));
            i.put("createDate", o.getLongValue("createDate"));
            i.put("bankCode", card == null ? "" : card.getString("bankName"));
            i.put("cardNumber", card == null ? "" : card.getString("cardNumber"));
            i.put("protocols", s.data.getJSONArray("protocols"));
            i.remove("filter");
            i.remove("stage");
            return obj("investment", i);
        });
        s.on("/api/redemption/redeem.json", r -> {
            JSONObject o = paidOrder(r, r.get("id"));
            JSONObject i = redeemable(s, o);
            JSONObject m = i.getJSONObject("money");
            if (m.getIntValue("isLast") == 1) throw new Fail(4003, "你已进入最后阶段, 不需赎回, 到期自动还款");
            if (m.getIntValue("redeemStatus") == 1) throw new Fail(4004, "您已申请赎回");
            if (m.getIntValue("redeemStatus") == -1) throw new Fail(4004, "亲，每阶段只有一次赎回机会，你已使用，等待下阶段赎回吧!");
            if (now() < m.getLongValue("startTime") || now() > m.getLongValue("endTime")) throw new Fail(4005, "亲, 当前不是赎回期哦!");
            o.getJSONObject("redeem").put(i.getString("stage"), 1);
            return obj();
        });
        s.on("/api/redemption/unredeem.json", r -> {
            JSONObject o = paidOrder(r, r.get("id"));
            JSONObject m = redeemable(s, o).getJSONObject("money");
            if (m.getIntValue("redeemStatus") != 1) throw new Fail(4006, "您没有申请赎回");
            if (now() > m.getLongValue("endTime")) throw new Fail(4007, "赎回期已过, 不能取消赎回");
            o.getJSONObject("redeem").put(invest(s, o).getString("stage"), -1);
            return obj();
        });
        s.on("/center/trades.json", r -> obj("trades", orders(s, r.user(), false)));
        s.on("/center/totalInvestment.json", r -> obj("trades", orders(s, r.user(), true)));
        s.on("/center/redTotalDx.json", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : StandInServer.of(s.redCash, r.user(), c -> true)) {
                JSONObject v = (JSONObject) c.clone();
                v.remove("owner");
                list.add(v);
            }
            return obj("redTotalList", list);
        });
        s.on("/center/accumulativeTotalJl.json", r -> obj("accumulativeTotalList", withdrawals(s, r.user(), true)));
        s.on("/center/userPaid.json", r -> {
            JSONObject u = r.user();
            int invitees = 0;
            for (JSONObject x : s.users.values()) {
                if (u.getString("mobile").equals(x.getString("inviter"))) invitees++;
            }
            return obj("withdrawalList", withdrawals(s, u, false), "userTotal", obj("totalcommission",
                    sum(StandInServer.of(s.withdrawals, u, w -> w.getIntValue("type") < 2), "money"),
                    "usedcommission", commission(s, u), "count", invitees));
        });
        s.on("/center/shareCommon.json", r -> {
            JSONObject t = s.data.getJSONObject("shares").getJSONObject(r.get("type"));
            if (t == null) throw new Fail(1, "参数错误: type");
            JSONObject share = obj("title", t.getString("title"), "text", t.getString("text"), "image", t.getString("image"),
                    "url", "http://www.lending-service.example/page/invite?inviter=" + r.user().getString("mobile"));
            return obj("data", obj("wechat_timeline", share, "wechat", share, "weibo", share, "sms", share));
        });
        s.on("/center/rebateDx.json", r -> {
            JSONObject u = r.user();
            long amount = r.num("rebateNum", 0);
            if (amount <= 0) throw new Fail(6001, "提现金额需要大于零才能提成");
            if (amount % 5 != 0) throw new Fail(6002, "仅支持5元的倍数提现");
            if (amount > commission(s, u)) throw new Fail(6003, "可提现佣金不足");
            addWithdrawal(s, u, null, 2, amount, "佣金提现", now());
            s.withdrawals.get(s.withdrawals.size() - 1).put("used", 0);
            return obj();
        });
        s.on("/center/v3/rewards.json", r -> {
            long flag = r.num("flag", -1);
            JSONArray list = new JSONArray();
            for (JSONObject c : StandInServer.of(s.coupons, r.user(), c -> tab(c).equals(r.get("type")) && (flag < 0 || packStatus(c) == flag))) {
                long min = c.getLongValue("minAmount");
                list.add(obj("status", packStatus(c), "money", c.getDoubleValue("value"), "type", c.getIntValue("rewardType") == 2 ? 1 : 0,
                        "name", c.getString("name"), "conditionStr", min > 0 ? String.format("单笔投资满%d元可用", min) : "无门槛",
                        "endDate", c.getLongValue("endDate")));
            }
            return obj("pager", StandInServer.page(r, list, 15));
        });
        s.on("/center/credits.json", r -> {
            JSONObject u = r.userOrNull();
            if (u == null) return obj("status", 1001, "errorMsg", "请先登录", "credit", obj("credits", 0));
            JSONArray list = new JSONArray();
            for (JSONObject c : StandInServer.of(s.creditOps, u, c -> true)) {
                list.add(obj("createDate", c.getLongValue("createDate"), "description", c.getString("description"),
                        "operation", c.getString("operation"), "creditChanges", c.getIntValue("creditChanges")));
            }
            return obj("credit", obj("credits", credits(s, u)), "pager", StandInServer.page(r, list, 25));
        });
        s.on("/prize/list.json", r -> {
            long flag = r.num("flag", -1), type = r.num("type", -1);
            JSONArray list = new JSONArray();
            for (JSONObject p : StandInServer.of(s.prizes, r.user(), p -> (flag < 0 || p.getIntValue("status") == flag) && (type < 0
                    || type == p.getJSONObject("prize").getIntValue("type") || type == 0 && p.getJSONObject("prize").getIntValue("type") > 8))) {
                list.add(prizeView(p));
            }
            return obj("pager", StandInServer.page(r, list, 25));
        });
        s.on("/prize/detail.json", r -> {
            JSONObject p = prize(r);
            return obj("disEdit", editable(p) ? 0 : 1, "prizeRecord", prizeView(p));
        });
        s.on("/luckyDraw/saveKindnessPrizeRecord.json", r -> {
            JSONObject p = prize(r);
            if (!editable(p)) throw new Fail(5002, "奖品已发放, 不能修改收货信息");
            if (r.get("name").isEmpty()) throw new Fail(5003, "请输入收货人姓名");
            if (!r.get("telephone").matches("1\\d{10}")) throw new Fail(5004, "请输入正确的手机号码");
            if (r.get("address").isEmpty()) throw new Fail(5005, "请输入收货地址");
            p.put("name", r.get("name"));
            p.put("phone", r.get("telephone"));
            p.put("address", r.get("address"));
            return obj("prizeRecord", prizeView(p));
        });
    }

    // ---- investments ----

    static List<JSONObject> investments(StandInServer s, JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : StandInServer.of(s.orders, u, o -> "STATUS_PAID".equals(o.getString("status")))) list.add(invest(s, o));
        return list;
    }

    static JSONObject investmentPage(Req r, boolean moneyOnly) {
        long status = r.num("status", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject i : investments(r.s, r.user())) {
            if ((status == 0 || status == i.getIntValue("filter")) && (!moneyOnly || i.getString("stage") != null)) list.add(financing(i));
        }
        return obj("pager", StandInServer.page(r, list, 20));
    }

    static JSONObject financing(JSONObject i) {
        return obj("id", i.getLongValue("id"), "name", i.getString("name"), "amount", i.getLongValue("amount"),
                "income", i.getDoubleValue("income"), "status", i.getString("status"), "color", i.getString("color"));
    }

    /**
     * An investment as it stands now. Plain: 未到期 until the term ends, then 已兑付. Type 15: the
     * current stage is the first one not yet due; inside its redeem window the status reads 第N阶段赎回期;
     * a booked redeem ends the investment when that stage is due (兑付中 until then).
     * "filter" is the list filter (1 未到期, 2 兑付中, 3 已兑付), "stage" the stage's index.
     */
    static JSONObject invest(StandInServer s, JSONObject o) {
        JSONObject p = s.products.get(o.getString("serial"));
        JSONObject money = p.getJSONObject("money");
        long amount = o.getLongValue("amount"), start = day(o.getLongValue("valueDate"), 0), now = now();
        int elapsed = (int) ((day(now, 0) - start) / StandInServer.DAY) + 1;
        JSONObject i = obj("id", o.getLongValue("id"), "name", p.getString("name"), "amount", amount, "valueDate", start);
        int days, filter;
        String status;
        double rate;
        if (money == null) {
            days = p.getIntValue("term");
            rate = rate(s, o, p, null);
            i.put("settlementDate", day(start, days - 1));
            filter = now >= day(start, days) ? 3 : 1;
            status = filter == 3 ? "已兑付" : "未到期";
        } else {
            List<JSONObject> stages = stages(money, amount);
            JSONObject redeem = o.getJSONObject("redeem");
            int k = 0;
            while (k < stages.size() - 1 && now >= day(start, stages.get(k).getIntValue("redemptionDate"))
                    && redeem.getIntValue(String.valueOf(k)) != 1) k++;
            JSONObject t = stages.get(k);
            days = t.getIntValue("redemptionDate");
            rate = rate(s, o, p, t);
            int redeemStatus = redeem.getIntValue(String.valueOf(k));
            long from = day(start, days - money.getIntValue("redeemStartDay"));
            long to = day(start, days - money.getIntValue("redeemEndDay") + 1) - 1;
            boolean last = k == stages.size() - 1;
            String name = "第" + t.getString("stage").replaceAll("\\D", "") + "阶段";
            i.put("settlementDate", day(start, days - 1));
            i.put("stage", String.valueOf(k));
            if (now >= day(start, days)) {
                filter = 3;
                status = "已兑付";
            } else {
                filter = redeemStatus == 1 ? 2 : 1;
                status = redeemStatus == 1 ? name + (now <= to ? "赎回期" : "赎回中")
                        : !last && now >= from && now <= to ? name + "赎回期" : name;
                i.put("money", obj("stage", t.getString("stage"), "rate", t.getDoubleValue("rate") + t.getDoubleValue("reward"),
                        "isLast", last ? 1 : 0, "startTime", from, "endTime", to, "redeemStatus", redeemStatus));
            }
        }
        i.put("income", round2(amount * rate * Math.max(0, Math.min(days, elapsed)) / 365));
        i.put("status", status);
        i.put("filter", filter);
        i.put("color", filter == 1 ? "e97037" : filter == 2 ? "3a8ee6" : "888686");
        return i;
    }

    /** Each stage of a MoneyRoll once, ascending, with the rate row for the amount (the highest begin it reaches). */
    static List<JSONObject> stages(JSONObject money, long amount) {
        TreeMap<Long, JSONObject> byDays = new TreeMap<>();
        for (JSONObject t : money.getJSONArray("moneyTemplet").toJavaList(JSONObject.class)) {
            JSONObject have = byDays.get(t.getLongValue("redemptionDate"));
            double b = t.getDoubleValue("begin");
            if (have == null || (b <= amount ? have.getDoubleValue("begin") > amount || b > have.getDoubleValue("begin")
                    : have.getDoubleValue("begin") > amount && b < have.getDoubleValue("begin"))) {
                byDays.put(t.getLongValue("redemptionDate"), t);
            }
        }
        return new ArrayList<>(byDays.values());
    }

    /** Yearly rate of an order (at a stage for type 15), with its rate coupon: 1 adds points, 2 multiplies the base rate. */
    static double rate(StandInServer s, JSONObject o, JSONObject p, JSONObject stage) {
        double base = stage == null ? p.getDoubleValue("interestRate") : stage.getDoubleValue("rate") / 100;
        double bonus = stage == null ? p.getDoubleValue("bonusRate") : stage.getDoubleValue("reward") / 100;
        JSONObject c = ShopApis.coupon(s, o);
        if (c != null && "reward".equals(c.getString("type")) && c.getIntValue("rewardType") == 1) return base + bonus + c.getDoubleValue("value") / 100;
        if (c != null && "reward".equals(c.getString("type")) && c.getIntValue("rewardType") == 2) return base * c.getDoubleValue("value") + bonus;
        return base + bonus;
    }

    /** The income an order earns to its term (type 15: to its last stage). */
    static double predict(StandInServer s, JSONObject o) {
        JSONObject p = s.products.get(o.getString("serial"));
        JSONObject money = p.getJSONObject("money");
        long amount = o.getLongValue("amount");
        if (money == null) return round2(amount * rate(s, o, p, null) * p.getIntValue("term") / 365);
        List<JSONObject> stages = stages(money, amount);
        JSONObject last = stages.get(stages.size() - 1);
        return round2(amount * rate(s, o, p, last) * last.getIntValue("redemptionDate") / 365);
    }

    static JSONObject paidOrder(Req r, String id) {
        for (JSONObject o : StandInServer.of(r.s.orders, r.user(), o -> "STATUS_PAID".equals(o.getString("status")))) {
            if (String.valueOf(o.getLongValue("id")).equals(id)) return o;
        }
        throw new Fail(4001, "投资记录不存在");
    }

    static JSONObject redeemable(StandInServer s, JSONObject o) {
        JSONObject i = invest(s, o);
        if (i.getString("stage") == null) throw new Fail(4002, "该产品不支持赎回");
        if (i.getIntValue("filter") == 3) throw new Fail(4002, "该投资已兑付");
        return i;
    }

    static JSONArray orders(StandInServer s, JSONObject u, boolean paidOnly) {
        JSONArray list = new JSONArray();
        for (JSONObject o : StandInServer.of(s.orders, u, o -> !paidOnly || "STATUS_PAID".equals(o.getString("status")))) {
            list.add(ShopApis.orderView(s, o));
        }
        return list;
    }

    // ---- money of a user ----

    static double sum(List<JSONObject> list, String key) {
        double total = 0;
        for (JSONObject x : list) total += x.getDoubleValue(key);
        return round2(total);
    }

    /** Commission not yet taken: what invitations earned (types 0, 1) less what was taken (2, 3). */
    static double commission(StandInServer s, JSONObject u) {
        double total = 0;
        for (JSONObject w : StandInServer.of(s.withdrawals, u, w -> true)) {
            total += w.getIntValue("type") < 2 ? w.getDoubleValue("money") : -w.getDoubleValue("money");
        }
        return round2(total);
    }

    static long credits(StandInServer s, JSONObject u) {
        return (long) sum(StandInServer.of(s.creditOps, u, c -> true), "creditChanges");
    }

    static void addCredit(StandInServer s, JSONObject u, String description, String operation, int changes, long time) {
        if (changes != 0) {
            s.creditOps.add(obj("owner", u.getString("mobile"), "createDate", time, "description", description,
                    "operation", operation, "creditChanges", changes));
        }
    }

    /** A commission record: 0 invitation award, 1 share of a friend's purchase, 2 / 3 taken out. */
    static void addWithdrawal(StandInServer s, JSONObject u, JSONObject invitee, int type, double money, String details, long time) {
        s.withdrawals.add(obj("owner", u.getString("mobile"), "invitee", invitee == null ? null : invitee.getString("mobile"),
                "type", type, "used", 1, "money", money, "details", details, "createDate", time, "modifyDate", time));
    }

    static JSONArray withdrawals(StandInServer s, JSONObject u, boolean earnedOnly) {
        JSONArray list = new JSONArray();
        for (JSONObject w : StandInServer.of(s.withdrawals, u, w -> !earnedOnly || w.getIntValue("type") < 2)) {
            JSONObject invitee = s.users.get(w.getString("invitee"));
            list.add(obj("createDate", w.getLongValue("createDate"), "modifyDate", w.getLongValue("modifyDate"),
                    "type", w.getIntValue("type"), "used", w.getIntValue("used"), "money", BigDecimal.valueOf(w.getDoubleValue("money")).setScale(2, RoundingMode.HALF_UP),
                    "details", w.getString("details"), "invitee", invitee == null ? null : obj("realName",
                            invitee.getString("realName") != null ? invitee.getString("realName") : invitee.getString("mobile"))));
        }
        return list;
    }

    // ---- card pack ----

    /** The card-pack tab of a coupon: red packets, interest cards (rewardType 1, 2) or vouchers (3). */
    static String tab(JSONObject c) {
        return "red".equals(c.getString("type")) ? "red" : c.getIntValue("rewardType") == 3 ? "vouchers" : "interest";
    }

    /** 0 unused, 1 used, 4 overdue. */
    static int packStatus(JSONObject c) {
        return c.getIntValue("status") == 1 ? 1 : c.getLongValue("endDate") < now() ? 4 : 0;
    }

    // ---- prizes ----

    static void addPrize(StandInServer s, JSONObject u, JSONObject spec, long time) {
        long id = s.nextId();
        s.prizes.add(obj("id", id, "owner", u.getString("mobile"), "createDate", time, "status", spec.getIntValue("status"),
                "name", spec.getString("name"), "phone", spec.getString("phone"), "address", spec.getString("address"),
                "prize", obj("image", "http://img.lending-service.example/prize/" + id + ".png?w=200&h=200",
                        "prizeName", spec.getString("prizeName"), "typeStr", spec.getString("typeStr"), "type", spec.getIntValue("type"),
                        "saleActivity", obj("name", spec.getString("activity")))));
    }

    static JSONObject prize(Req r) {
        for (JSONObject p : StandInServer.of(r.s.prizes, r.user(), p -> p.getLongValue("id") == r.num("prizeRecordId", 0))) return p;
        throw new Fail(5001, "奖品记录不存在");
    }

    /** A physical prize (type 4) not yet sent out may get its delivery address changed. */
    static boolean editable(JSONObject p) {
        return p.getIntValue("status") == 0 && p.getJSONObject("prize").getIntValue("type") == 4;
    }

    static JSONObject prizeView(JSONObject p) {
        return obj("id", p.getLongValue("id"), "createDate", p.getLongValue("createDate"),
                "statusStr", p.getIntValue("status") == 0 ? "未发放" : "已发放", "prize", p.getJSONObject("prize"),
                "name", p.getString("name"), "phone", p.getString("phone"), "address", p.getString("address"));
    }
}
