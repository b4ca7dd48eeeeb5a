/*
 * API stand-in: orders and payment of courses, gift vouchers, VIP and tips. An order paid by
 * WeChat or Alipay is kept unpaid: the stand-in answers the prepay data or order string that the
 * app hands to the payment SDK, whose own stand-in never pays. An order paid with points is
 * settled here: the user's pay_points go down and the course joins the user's "signed" list. A user
 * whose term of a renewable course has ended pays its renew_price (renew_points in points), and a
 * settled renewal extends the term.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

final class Pay {

    private Pay() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            case "index/rewarddenominations":
                return Routes.ok(s.list("reward_denominations"));
            case "ad/get_configcentent":
                // Type 1 is the VIP text; the other types belong to other parts.
                return "1".equals(r.get("type")) ? Routes.ok(s.data.get("vip_text")) : null;
            case "user/member":
            case "user/openup_member_html":
            case "user/openup_member_pay":
            case "user/recordmember":
            case "subject/subject_pay_html":
            case "subject/buy_produce_ordersn":
            case "subject/buy_give_coupon":
            case "payway/pay_give_coupon":
            case "video/reward_teacher":
                break;
            default:
                return null;
        }
        JsonObject user = s.user(r);
        if (user == null) {
            return Routes.expired();
        }
        switch (key) {
            case "user/member":
                return Routes.ok(Routes.obj("member", s.list("vip_plans")));
            case "user/openup_member_html": {
                JsonObject plan = s.find("vip_plans", "id", r.get("member_id"));
                return plan == null ? Routes.fail(0, "会员套餐不存在") : Routes.ok(plan);
            }
            case "user/openup_member_pay":
                return vipOrder(s, r, user);
            case "user/recordmember":
                return Routes.ok(records(s, user));
            case "subject/subject_pay_html":
                return payPage(s, r, user);
            case "subject/buy_produce_ordersn":
                return courseOrder(s, r, user);
            case "subject/buy_give_coupon":
                return giftOrder(s, r, user);
            case "payway/pay_give_coupon": {
                JsonObject order = s.find("gift_orders", "order_sn", r.get("order_sn"));
                if (order == null || !order.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                    return Routes.fail(0, "订单不存在");
                }
                if (order.get("status").getAsInt() == 1) {
                    return Routes.fail(0, "订单已支付");
                }
                return prepay(s, order, r.getInt("pay_type", 0), "赠礼券");
            }
            default:
                return reward(s, r, user);
        }
    }

    /** The course or series of the request, as the pay page and the orders see it, or null. */
    private static JsonObject subject(State s, String id, int type, JsonObject user) {
        if (type == 2) {
            JsonObject series = s.find("series", "id", id);
            if (series == null) {
                return null;
            }
            JsonObject c = Courses.series(s, series);
            c.addProperty("subject_name", series.get("series_name").getAsString());
            c.addProperty("subject_img", series.get("series_img").getAsString());
            c.addProperty("subject_type", 2);
            c.addProperty("is_sign", Courses.signed(user, id) ? 1 : 0);
            return c;
        }
        JsonObject course = s.find("courses", "id", id);
        if (course == null) {
            return null;
        }
        JsonObject c = Courses.entry(s, course, user);
        if (Courses.renewing(s, user, course)) {
            c.add("buy_price", course.get("renew_price"));
            c.add("buy_points", course.get("renew_points"));
        }
        return c;
    }

    private static int points(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : new BigDecimal(e.getAsString()).intValue();
    }

    private static int flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
    }

    private static JsonObject payPage(State s, ApiServer.Request r, JsonObject user) {
        JsonObject c = subject(s, r.get("subject_id"), r.getInt("subject_type", 1), user);
        if (c == null) {
            return Routes.fail(0, "课程不存在");
        }
        c.addProperty("user_points", user.get("pay_points").getAsString());
        c.addProperty("is_pay_points", points(user, "pay_points") >= points(c, "buy_points") ? 1 : 0);
        c.addProperty("is_shipping", flag(c, "is_shipping"));
        return Routes.ok(Routes.obj("subject_info", c));
    }

    /** buy_type 1 WeChat, 2 Alipay: an unpaid order; 3 points: paid at once and enrolled. */
    private static JsonObject courseOrder(State s, ApiServer.Request r, JsonObject user) {
        String id = r.get("subject_id");
        int type = r.getInt("type", 1);
        JsonObject c = subject(s, id, type, user);
        if (c == null) {
            return Routes.fail(0, "课程不存在");
        }
        JsonObject course = type == 2 ? null : s.find("courses", "id", id);
        boolean renewing = course != null && Courses.renewing(s, user, course);
        if (Courses.signed(user, id) && !renewing) {
            return Routes.fail(0, "您已购买过该课程");
        }
        int buyType = r.getInt("buy_type", 0);
        JsonObject order = order(s, user, c.get("buy_price").getAsString());
        order.addProperty("subject_id", id);
        order.addProperty("subject_type", type);
        order.addProperty("pay_type", buyType);
        for (String field : new String[]{"consignee", "mobile", "address", "province", "city", "district"}) {
            order.addProperty(field, r.get(field));
        }
        if (buyType != 3) {
            JsonObject answer = prepay(s, order, buyType, c.get("subject_name").getAsString());
            if (answer.get("status").getAsInt() == 1) {
                s.list("course_orders").add(order);
            }
            return answer;
        }
        int cost = points(c, "buy_points");
        if (flag(c, "is_points") != 1) {
            return Routes.fail(0, "该课程不支持积分兑换");
        }
        if (points(user, "pay_points") < cost) {
            return Routes.fail(0, "积分不足");
        }
        user.addProperty("pay_points", String.valueOf(points(user, "pay_points") - cost));
        if (renewing) {
            Courses.renew(s, user, course);
        } else {
            if (!user.has("signed")) {
                user.add("signed", new JsonArray());
            }
            user.getAsJsonArray("signed").add(id);
        }
        order.addProperty("pay_points", String.valueOf(cost));
        order.addProperty("status", 1);
        s.list("course_orders").add(order);
        return Routes.ok(new JsonPrimitive(order.get("order_sn").getAsString()));
    }

    /** An unpaid gift voucher order: buy_count vouchers at the course's price. */
    private static JsonObject giftOrder(State s, ApiServer.Request r, JsonObject user) {
        JsonObject c = subject(s, r.get("subject_id"), r.getInt("type", 1), user);
        if (c == null) {
            return Routes.fail(0, "课程不存在");
        }
        if (flag(c, "is_give_coupon") != 1) {
            return Routes.fail(0, "该课程不支持购买赠礼券");
        }
        int count = r.getInt("buy_count", 0);
        if (count < 1) {
            return Routes.fail(0, "请填写数量");
        }
        BigDecimal price = new BigDecimal(c.get("buy_price").getAsString()).multiply(BigDecimal.valueOf(count));
        JsonObject order = order(s, user, price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        order.addProperty("subject_id", r.get("subject_id"));
        order.addProperty("buy_count", count);
        s.list("gift_orders").add(order);
        JsonObject result = new JsonObject();
        result.add("order_sn", order.get("order_sn"));
        result.add("price", order.get("price"));
        return Routes.ok(result);
    }

    private static JsonObject vipOrder(State s, ApiServer.Request r, JsonObject user) {
        JsonObject plan = s.find("vip_plans", "id", r.get("member_id"));
        if (plan == null) {
            return Routes.fail(0, "会员套餐不存在");
        }
        JsonObject order = order(s, user, plan.get("price").getAsString());
        order.addProperty("member_id", plan.get("id").getAsString());
        order.addProperty("order_member_name", plan.get("member_name").getAsString());
        order.addProperty("time_num", plan.get("time_num").getAsString());
        order.addProperty("pay_type", r.getInt("pay_type", 0));
        JsonObject answer = prepay(s, order, r.getInt("pay_type", 0), plan.get("member_name").getAsString());
        if (answer.get("status").getAsInt() == 1) {
            s.list("vip_orders").add(order);
        }
        return answer;
    }

    private static JsonObject reward(State s, ApiServer.Request r, JsonObject user) {
        if (s.find("teachers", "id", r.get("teacher_id")) == null) {
            return Routes.fail(0, "讲师不存在");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(r.get("money"));
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        if (money.signum() <= 0) {
            return Routes.fail(0, "请填写打赏金额");
        }
        JsonObject order = order(s, user, money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        order.addProperty("teacher_id", r.get("teacher_id"));
        order.addProperty("class_id", r.get("subject_class"));
        JsonObject answer = prepay(s, order, r.getInt("pay_type", 0), "打赏老师");
        if (answer.get("status").getAsInt() == 1) {
            s.list("reward_orders").add(order);
        }
        return answer;
    }

    /** A new unpaid order of the user for the amount. */
    private static JsonObject order(State s, JsonObject user, String price) {
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + s.newId());
        order.addProperty("user_id", user.get("user_id").getAsString());
        order.addProperty("price", price);
        order.addProperty("status", 0);
        order.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
        return order;
    }

    /**
     * What the app hands to the payment SDK for an unpaid order: for WeChat (1) the prepay fields,
     * signed; for Alipay (2) the order string. Other ways are refused.
     */
    private static JsonObject prepay(State s, JsonObject order, int payType, String title) {
        String sn = order.get("order_sn").getAsString();
        if (payType == 1) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", s.data.getAsJsonObject("pay_merchant").get("appid").getAsString());
            p.put("partnerid", s.data.getAsJsonObject("pay_merchant").get("partnerid").getAsString());
            // The prepay id is built from the order number here; in WeChat Pay it is issued by
            // WeChat's unified order call, so WeChat itself would not accept this one.
            p.put("prepayid", "wx" + sn);
            p.put("package", "Sign=WXPay");
            // WeChat Pay expects a random nonce string; this one is the same every time for a
            // given order number, since it comes from the number's hash.
            p.put("noncestr", Integer.toHexString(sn.hashCode()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject result = new JsonObject();
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                result.addProperty(e.getKey(), e.getValue());
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            result.addProperty("sign", md5(text + "key=" + s.data.getAsJsonObject("pay_merchant").get("key").getAsString()));
            return Routes.ok(result);
        }
        if (payType == 2) {
            // Unlike the order string that Alipay's SDK takes, this one has no app_id, biz_content
            // or sign, and the title and amount are not URL-encoded.
            return Routes.ok(new JsonPrimitive("out_trade_no=" + sn + "&subject=" + title
                    + "&total_amount=" + order.get("price").getAsString()));
        }
        return Routes.fail(0, "不支持的支付方式");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's paid VIP orders, newest first, as purchase records. */
    private static JsonArray records(State s, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("vip_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(user.get("user_id").getAsString()) && o.get("status").getAsInt() == 1) {
                JsonObject record = new JsonObject();
                record.add("order_sn_wkf", o.get("order_sn"));
                record.add("order_member_name", o.get("order_member_name"));
                record.add("account", o.get("price"));
                record.add("time_num", o.get("time_num"));
                record.addProperty("pay_name", o.get("pay_type").getAsInt() == 1 ? "微信支付" : "支付宝支付");
                record.add("ctime", o.get("ctime"));
                record.add("status_time", o.get("status_time"));
                record.add("end_time", o.get("end_time"));
                list.add(record);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        return newest;
    }
}
