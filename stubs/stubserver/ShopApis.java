/*
 * Stand-in server, shop part: product lists and details from data.json, coupons and commission for
 * a purchase, order creation, bank cards (bindable banks, sign, YeePay bind with an SMS code) and
 * the payment gateway. The gateway is billing: a confirmed SMS code leaves the order unpaid
 * (STATUS_FAILED) unless a test has called setGatewayPays(true) or pay(number). A card whose
 * payGate is "LLPay" (signed through LLPay) pays in LLPay's SDK instead; its order waits unpaid.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Req;

import static stubserver.StandInServer.now;
import static stubserver.StandInServer.obj;

class ShopApis {

    static void register(StandInServer s) {
        s.on("/api/v2/products/more/*", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : s.products.values()) {
                if (String.valueOf(category(p)).equals(r.arg)) list.add(productView(p));
            }
            return obj("pager", StandInServer.page(r, list, 20));
        });
        s.on("/products/*", r -> {
            JSONObject p = product(s, r.arg);
            JSONArray activities = new JSONArray();
            for (JSONObject a : s.data.getJSONArray("activities").toJavaList(JSONObject.class)) {
                JSONArray serials = a.getJSONArray("products");
                if (serials != null && serials.contains(r.arg)) activities.add(SystemApis.activityView(a));
            }
            return obj("product", productView(p), "money", p.getJSONObject("money"),
                    "activity", activities.isEmpty() ? null : activities, "activityPlatform", p.getJSONArray("activityPlatform"));
        });
        s.on("/center/user/v3/payRedRebate.json", r -> {
            JSONObject u = r.user();
            JSONObject p = product(s, r.get("serial"));
            List<JSONObject> usable = StandInServer.of(s.coupons, u, c -> c.getIntValue("status") == 0 && c.getLongValue("endDate") >= now()
                    && p.getJSONObject("type").getIntValue("id") != 5);
            usable.sort((a, b) -> Long.compare(a.getLongValue("endDate"), b.getLongValue("endDate")));
            JSONArray list = new JSONArray();
            for (JSONObject c : usable) {
                list.add(obj("id", c.getLongValue("id"), "type", c.getString("type"), "rewardType", c.getIntValue("rewardType"),
                        "name", c.getString("name"), "value", c.getDoubleValue("value"), "endDate", c.getLongValue("endDate")));
            }
            return obj("time", now(), "rewardList", list, "commission", obj("commission", AccountApis.commission(s, u),
                    "proportion", s.data.getJSONObject("commission").getIntValue("proportion")));
        });
        s.on("/payment/v3/mobile/creation.json", ShopApis::create);
        s.on("/llpay/redResult.json", r -> {
            JSONObject o = order(r, r.get("payNumber"));
            JSONObject p = s.products.get(o.getString("serial"));
            JSONObject draw = s.data.getJSONObject("luckyDraw");
            JSONObject red = null;
            for (JSONObject c : s.coupons) {
                if (c.getLongValue("id") == o.getLongValue("redId")) {
                    red = obj("id", c.getLongValue("id"), "redName", c.getString("name"), "redMoney", c.getDoubleValue("value"),
                            "createDate", c.getLongValue("createDate"));
                }
            }
            return obj("data", obj("orderNumber", o.getString("orderNumber"), "status", o.getString("status"),
                    "statusStr", o.getString("statusStr"), "amount", o.getLongValue("amount"),
                    "predictInterest", AccountApis.predict(s, o), "modifyDate", o.getLongValue("modifyDate"),
                    "product", obj("name", p.getString("name"), "term", p.getIntValue("term"), "typeId", p.getJSONObject("type").getLongValue("id")),
                    "red", red, "reward", rewardView(coupon(s, o)), "bankCard", cardView(card(s, o)),
                    "showActivity", obj("flag", o.getLongValue("amount") >= draw.getLongValue("minAmount") ? 1 : 0,
                            "name", draw.getString("name"), "url", draw.getString("url"))));
        });
        s.on("/yeePay/sendSms.json", r -> {
            JSONObject o = unpaid(order(r, r.get("orderNumber")));
            s.sendCode(card(s, o).getString("phone"));
            return obj();
        });
        s.on("/yeePay/confirmSms.json", r -> {
            JSONObject o = unpaid(order(r, r.get("orderNumber")));
            String phone = card(s, o).getString("phone");
            s.checkCode(phone, r.get("verifyCode"));
            s.codes.remove(phone);
            settle(s, o, s.gatewayPays, false);
            return obj("order", orderView(s, o));
        });
        s.on("/yeePay/confirmBindPay.json", r -> {
            JSONObject o = unpaid(order(r, r.get("orderNumber")));
            bind(s, r.user(), card(s, o), r.get("verifyCode"));
            settle(s, o, s.gatewayPays, false);
            return obj("order", orderView(s, o));
        });
        s.on("/bank/bindableList.json", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : s.data.getJSONArray("banks").toJavaList(JSONObject.class)) {
                list.add(obj("bankName", b.getString("bankName"), "maxPayInfo", b.getString("maxPayInfo")));
            }
            return obj("status", "0", "bankList", list);
        });
        s.on("/center/bankcards.json", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : StandInServer.of(s.cards, r.user(), c -> true)) list.add(0, cardView(c));
            return obj("bankcards", list);
        });
        s.on("/center/banksign.json", ShopApis::sign);
        s.on("/yeePay/bindCard.json", r -> {
            JSONObject c = ownCard(r);
            c.put("phone", UserApis.checkMobile(r.get("phone")));
            s.sendCode(c.getString("phone"));
            return obj();
        });
        s.on("/yeePay/confirmBindCard.json", r -> {
            bind(s, r.user(), ownCard(r), r.get("verifyCode"));
            return obj();
        });
        // the LLPay auth-sign result, by card number; its sign is not checked here (no LLPay key)
        s.on("/llpay/h5AuthSignReturn/*", r -> {
            JSONObject u = r.user(), card = null;
            for (JSONObject c : StandInServer.of(s.cards, u, c -> c.getString("cardNumber").equals(r.arg))) card = c;
            if (card == null) throw new Fail(3007, "银行卡不存在");
            if (!"0000".equals(r.get("ret_code")) || r.get("no_agree").isEmpty()) throw new Fail(3009, "签约失败: " + r.get("ret_msg"));
            card.put("bound", true);
            card.put("phone", u.getString("mobile"));
            u.put("realName", card.getString("userName"));
            u.put("idCard", card.getString("certId"));
            return obj("bankCard", cardView(card));
        });
    }

    static void loadProducts(StandInServer s) {
        for (JSONObject p : s.data.getJSONArray("products").toJavaList(JSONObject.class)) {
            p.put("startTime", StandInServer.day(now(), p.getIntValue("startDay")) + 10 * 3600 * 1000L);
            s.products.put(p.getString("serial"), p);
        }
    }

    static JSONObject product(StandInServer s, String serial) {
        JSONObject p = s.products.get(serial);
        if (p == null) throw new Fail(2000, "产品不存在");
        return p;
    }

    /** The sale status now: a presale opens at its start time, and a sale that is sold out closes. */
    static String status(JSONObject p) {
        String status = p.getString("finalStatus");
        if ("PRESELL".equals(status) && now() >= p.getLongValue("startTime")) status = "ONSELL";
        if ("ONSELL".equals(status) && p.getLongValue("soldAmount") >= p.getLongValue("totalAmount")) status = "SOLDOUT";
        return status;
    }

    /** The product list a product is in: 2 on sale (and presale), 3 sold out, 4 repaid. */
    static int category(JSONObject p) {
        String status = status(p);
        return "SOLDOUT".equals(status) ? 3 : "HONOUR".equals(status) ? 4 : 2;
    }

    static JSONObject productView(JSONObject p) {
        double rate = p.getDoubleValue("interestRate"), bonus = p.getDoubleValue("bonusRate");
        return obj("serial", p.getString("serial"), "name", p.getString("name"), "type", p.getJSONObject("type"),
                "finalStatus", status(p), "badge", p.getString("badge"), "productTags", p.getJSONArray("productTags"),
                "interestRate", rate, "bonusRate", bonus, "finalRate", Math.round((rate + bonus) * 1e6) / 1e6,
                "term", p.getIntValue("term"), "minAmount", p.getDoubleValue("minAmount"),
                "totalAmount", p.getLongValue("totalAmount"), "soldAmount", p.getLongValue("soldAmount"),
                "displayTotalAmount", p.getLongValue("totalAmount"), "startTime", p.getLongValue("startTime"),
                "numberOfShoppers", p.getIntValue("numberOfShoppers"), "riskLevel", p.getString("riskLevel"),
                "acceptingBank", p.getString("acceptingBank"));
    }

    static JSONObject create(Req r) {
        StandInServer s = r.s;
        JSONObject u = r.user();
        JSONObject p = product(s, r.get("serial"));
        String status = status(p);
        if ("PRESELL".equals(status)) throw new Fail(2001, "产品尚未开售");
        if (!"ONSELL".equals(status)) throw new Fail(2002, "产品已售罄");
        long amount = r.num("amount", 0), min = (long) p.getDoubleValue("minAmount");
        long left = p.getLongValue("totalAmount") - p.getLongValue("soldAmount");
        if (amount < min || amount % min != 0) throw new Fail(2003, String.format("购买金额须为%d元起, 按%d元的整数倍累加", min, min));
        if (amount > left) throw new Fail(2004, String.format("超过可购份额, 剩余%d元", left));
        JSONObject money = p.getJSONObject("money");
        long typeId = p.getJSONObject("type").getLongValue("id");
        List<JSONObject> paid = StandInServer.of(s.orders, u, o -> "STATUS_PAID".equals(o.getString("status")));
        if (money != null && AccountApis.sum(paid, "amount") < money.getDoubleValue("requiredTotalAmount")) {
            throw new Fail(2005, String.format("累计投资满%d元方可购买", (long) money.getDoubleValue("requiredTotalAmount")));
        }
        if (typeId == 5 && !paid.isEmpty()) throw new Fail(2006, "新手专享产品仅限首次投资");
        JSONObject card = null;
        for (JSONObject c : StandInServer.of(s.cards, u, c -> c.getLongValue("id") == r.num("bankCardId", 0)
                || c.getString("cardNumber").equals(r.get("cardNumber")))) card = c;
        if (card == null) throw new Fail(2007, "请选择付款银行卡");
        JSONObject coupon = null;
        if (!r.get("rewardId").isEmpty()) {
            if (typeId == 5) throw new Fail(2008, "该产品不支持使用卡券包");
            for (JSONObject c : StandInServer.of(s.coupons, u, c -> c.getLongValue("id") == r.num("rewardId", 0)
                    && c.getString("type").equals(r.get("type")) && c.getIntValue("status") == 0 && c.getLongValue("endDate") >= now())) coupon = c;
            if (coupon == null) throw new Fail(2008, "您选择的卡券包已失效, 请重新选择");
            if (amount < coupon.getLongValue("minAmount")) {
                throw new Fail(2008, String.format("该卡券需单笔投资满%d元", coupon.getLongValue("minAmount")));
            }
        }
        JSONObject o = newOrder(s, u, p, amount, card, coupon, now());
        if ("LLPay".equals(card.getString("payGate"))) {
            // a card signed through LLPay pays in LLPay's SDK; nothing is signed here
            return obj("payGate", "LLPay", "order", orderView(s, o), "paymentInfo", obj("no_order", o.getString("orderNumber"),
                    "dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())), "name_goods", p.getString("name"),
                    "money_order", amount + ".00", "user_id", u.getString("mobile"), "id_type", "0", "id_no", card.getString("certId"),
                    "acct_name", card.getString("userName"), "card_no", card.getString("cardNumber")));
        }
        if (card.getBooleanValue("bound")) s.sendCode(card.getString("phone"));
        return obj("payGate", "YeePay", "isBind", card.getBooleanValue("bound"), "bankcode", card.getString("bankCode"),
                "order", orderView(s, o));
    }

    static JSONObject sign(Req r) {
        StandInServer s = r.s;
        JSONObject u = r.user();
        String idCard = r.get("idCard").toUpperCase(), name = r.get("realName"), number = r.get("cardNumber").replace(" ", "");
        if (name.isEmpty()) throw new Fail(3002, "请输入持卡人姓名");
        if (!idCard.matches("\\d{17}[\\dX]")) throw new Fail(3003, "请输入正确的身份证号码");
        if (!number.matches("\\d{12,19}")) throw new Fail(3004, "请输入正确的银行卡号");
        if (u.getString("idCard") != null && !(u.getString("idCard").equalsIgnoreCase(idCard) && name.equals(u.getString("realName")))) {
            throw new Fail(3005, "持卡人须与实名认证信息一致");
        }
        JSONObject card = null;
        for (JSONObject c : StandInServer.of(s.cards, u, c -> c.getString("cardNumber").equals(number))) card = c;
        if (card != null && card.getBooleanValue("bound")) throw new Fail(3006, "该银行卡已绑定");
        if (card == null) card = addCard(s, u, number, name, idCard);
        if ("LLPay".equals(card.getString("payGate"))) {
            return obj("payGate", "LLPay", "bankCard", cardView(card), "paymentInfo", obj("oid_partner", "201500000001",
                    "user_id", u.getString("external"), "id_type", "0", "id_no", idCard, "acct_name", name, "card_no", number));
        }
        return obj("payGate", "YeePay", "bankCard", cardView(card));
    }

    /** A card of the user, of a bank found by the card number's first digits. */
    static JSONObject addCard(StandInServer s, JSONObject u, String number, String holder, String idCard) {
        for (JSONObject b : s.data.getJSONArray("banks").toJavaList(JSONObject.class)) {
            if (number.startsWith(b.getString("bin"))) {
                JSONObject c = obj("id", s.nextId(), "owner", u.getString("mobile"), "bankCode", b.getString("bankCode"),
                        "bankName", b.getString("bankName"), "maxPayInfo", b.getString("maxPayInfo"), "cardNumber", number,
                        "userName", holder, "certId", idCard, "bound", false, "payGate", b.getString("payGate"));
                s.cards.add(c);
                return c;
            }
        }
        throw new Fail(3001, "暂不支持该银行卡");
    }

    static JSONObject ownCard(Req r) {
        for (JSONObject c : StandInServer.of(r.s.cards, r.user(), c -> c.getLongValue("id") == r.num("bankCardId", 0))) return c;
        throw new Fail(3007, "银行卡不存在");
    }

    /** Binds a card with the SMS code sent to its phone; the holder becomes the user's real name. */
    static void bind(StandInServer s, JSONObject u, JSONObject card, String code) {
        String phone = card.getString("phone");
        if (phone == null) throw new Fail(3008, "请先获取验证码");
        s.checkCode(phone, code);
        s.codes.remove(phone);
        card.put("bound", true);
        u.put("realName", card.getString("userName"));
        u.put("idCard", card.getString("certId"));
    }

    static JSONObject cardView(JSONObject c) {
        return c == null ? null : obj("id", c.getLongValue("id"), "bankCode", c.getString("bankCode"), "bankName", c.getString("bankName"),
                "cardNumber", c.getString("cardNumber"), "maxPayInfo", c.getString("maxPayInfo"), "useable", true,
                "userName", c.getString("userName"), "certTypeValue", "身份证", "certId", c.getString("certId"));
    }

    static JSONObject newOrder(StandInServer s, JSONObject u, JSONObject p, long amount, JSONObject card, JSONObject coupon, long time) {
        long id = s.nextId();
        JSONObject o = obj("id", id, "owner", u.getString("mobile"), "orderNumber", new SimpleDateFormat("yyyyMMdd").format(new Date(time)) + id,
                "payNumber", "PN" + id, "serial", p.getString("serial"), "amount", amount, "cardId", card == null ? 0 : card.getLongValue("id"),
                "couponId", coupon == null ? 0 : coupon.getLongValue("id"), "status", "STATUS_CONFIRM", "statusStr", "等待确认",
                "createDate", time, "modifyDate", time, "redeem", new JSONObject());
        s.orders.add(o);
        return o;
    }

    static void seedOrder(StandInServer s, JSONObject u, JSONObject spec, long time) {
        JSONObject card = null;
        for (JSONObject c : StandInServer.of(s.cards, u, c -> true)) card = c;
        JSONObject o = newOrder(s, u, s.products.get(spec.getString("serial")), spec.getLongValue("amount"), card, null, time);
        if (!Boolean.FALSE.equals(spec.getBoolean("paid"))) settle(s, o, true, true);
    }

    /**
     * The gateway's answer for an order. Unpaid: the order fails. Paid: it becomes an investment from
     * the day of payment, the coupon is used, and credits, the inviter's commission, a red packet and a
     * message follow. Seeded orders leave the product's figures alone (data.json already counts them).
     */
    static void settle(StandInServer s, JSONObject o, boolean paid, boolean seed) {
        long time = seed ? o.getLongValue("createDate") : now();
        o.put("modifyDate", time);
        if (!paid) {
            o.put("status", "STATUS_FAILED");
            o.put("statusStr", "支付失败, 银行未扣款");
            return;
        }
        o.put("status", "STATUS_PAID");
        o.put("statusStr", "交易成功");
        JSONObject p = s.products.get(o.getString("serial"));
        JSONObject u = s.users.get(o.getString("owner"));
        long amount = o.getLongValue("amount");
        o.put("valueDate", p.getJSONArray("productTags").contains("当日起息") ? time : StandInServer.day(time, 1));
        if (!seed) {
            p.put("soldAmount", p.getLongValue("soldAmount") + amount);
            p.put("numberOfShoppers", p.getIntValue("numberOfShoppers") + 1);
        }
        JSONObject coupon = coupon(s, o);
        if (coupon != null) {
            coupon.put("status", 1);
            if ("red".equals(coupon.getString("type")) || coupon.getIntValue("rewardType") == 3) {
                s.redCash.add(obj("id", s.nextId(), "owner", u.getString("mobile"), "createDate", time, "modifyDate", time,
                        "redDetails", p.getString("name"), "redMoney", coupon.getDoubleValue("value"), "redUse", 1));
            }
        }
        AccountApis.addCredit(s, u, "购买理财", "BUY", (int) (amount / s.data.getLongValue("creditPer")), time);
        JSONObject inviter = s.users.get(u.getString("inviter"));
        if (inviter != null) {
            AccountApis.addWithdrawal(s, inviter, u, 1, StandInServer.round2(amount * s.data.getJSONObject("commission").getDoubleValue("rate")),
                    "好友购买理财提成", time);
        }
        JSONObject red = s.data.getJSONObject("buyRed");
        if (amount >= red.getLongValue("orderAmount")) o.put("redId", UserApis.addCoupon(s, u, red, time).getLongValue("id"));
        UserApis.addMessage(s, u, "投资成功", String.format("您已成功投资%s %d元, 订单号%s。", p.getString("name"), amount,
                o.getString("orderNumber")), time);
    }

    static JSONObject order(Req r, String number) {
        JSONObject o = r.s.findOrder(number);
        if (o == null || !o.getString("owner").equals(r.user().getString("mobile"))) throw new Fail(2009, "订单不存在");
        return o;
    }

    static JSONObject unpaid(JSONObject o) {
        if (!"STATUS_CONFIRM".equals(o.getString("status"))) throw new Fail(2010, "订单已处理: " + o.getString("statusStr"));
        return o;
    }

    static JSONObject card(StandInServer s, JSONObject o) {
        for (JSONObject c : s.cards) {
            if (c.getLongValue("id") == o.getLongValue("cardId")) return c;
        }
        return null;
    }

    static JSONObject coupon(StandInServer s, JSONObject o) {
        for (JSONObject c : s.coupons) {
            if (c.getLongValue("id") == o.getLongValue("couponId")) return c;
        }
        return null;
    }

    /** An order's coupon as a Reward: type 0 red packet (元), else the coupon's rewardType. */
    static JSONObject rewardView(JSONObject c) {
        return c == null ? null : obj("type", "red".equals(c.getString("type")) ? 0 : c.getIntValue("rewardType"),
                "name", c.getString("name"), "value", c.getDoubleValue("value"));
    }

    static JSONObject orderView(StandInServer s, JSONObject o) {
        JSONObject card = card(s, o);
        return obj("orderNumber", o.getString("orderNumber"), "payNumber", o.getString("payNumber"),
                "createDate", o.getLongValue("createDate"), "amount", o.getLongValue("amount"), "status", o.getString("status"),
                "statusStr", o.getString("statusStr"), "product", productView(s.products.get(o.getString("serial"))),
                "bankcard", cardView(card), "reward", rewardView(coupon(s, o)),
                "user", obj("mobile", card != null && card.getString("phone") != null ? card.getString("phone") : o.getString("owner")));
    }
}
