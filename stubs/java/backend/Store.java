/*
 * Stand-in for the app's backend server: its in-memory records and the rules of each endpoint.
 * BackendServer answers HTTP with it; every answer is computed from the request and these records.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class Store {

    /** A refused request: answered with its code and the message the app shows. */
    static class Fail extends RuntimeException {
        final String code;

        private static final long serialVersionUID = 1L;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this("500", msg);
        }
    }

    static final String[] SHOP_STATUS = {"未认证", "审核中", "审核未通过", "已认证"};
    static final String[] ORDER_STATUS = {"待付款", "待使用", "待评价", "已完成", "已取消", "退款成功"};
    static final String[] WEEK = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static final String[] PAID = {"1", "2", "3", "5"};

    final JSONObject db;
    /** The files served at /upload/…, by path; the QR pictures of verification codes go here. */
    private final Map<String, byte[]> files;
    /** SMS codes issued, by phone + "/" + server type. */
    final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    /** Shared by every server in the process, so ids (and the chat accounts named after them) never repeat. */
    private static int seq = 1000;
    private String msg;

    Store(JSONObject db, Map<String, byte[]> files) {
        this.db = db;
        this.files = files;
    }

    /** Answers one endpoint in the envelope {code, msg, data}. */
    JSONObject call(String endpoint, Map<String, String> p, Map<String, List<String>> uploads) {
        JSONObject env = new JSONObject();
        try {
            msg = "操作成功";
            Object data = route(endpoint, p, uploads);
            env.put("code", "200");
            env.put("msg", msg);
            env.put("data", data);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
            env.put("data", null);
        }
        return env;
    }

    private Object route(String ep, Map<String, String> p, Map<String, List<String>> uploads) {
        switch (ep) {
            case "getXhhSysSmsCode": return smsCode(p);
            case "registerXhhShopCenter": return register(p);
            case "loginXhhShopCenter": return login(p);
            case "findPwdXhhShopCenter": return findPwd(p);
            case "getXhhShopCenter": return user(shop(p.get("id")));
            case "openXhhShopCenter": return open(p);
            case "saveXhhShopCenter": return certify(p, uploads);
            case "xhhShopCenterUpdate": return updateShop(p, uploads);
            case "updatePwdXhhShopCenter": return updatePwd(p);
            case "setPayPwdXhhShopCenter": return setPayPwd(p);
            case "updateTelXhhShopCenter": return updateTel(p);
            case "listXhhShopOrder": return listOrders(p);
            case "getXhhShopOrder": return orderView(find("orders", p.get("id"), "订单不存在"), true);
            case "verificateShopOrder": return verify(p);
            case "verificateShopOrderList": return verifications(p);
            case "evaluateListXhhShopOrder": return reviews(p);
            case "pageXhhShopService": return page(where("services", shopOf(p, "shopCenterId")), p, this::serviceView);
            case "saveXhhShopService": return saveService(p, uploads);
            case "deleteXhhShopService": return remove("services", p.get("id"), "服务不存在");
            case "listXhhCouponSys": return page(where("coupons", shopOf(p, "couponShopCenterId")), p, this::couponView);
            case "saveXhhCouponSys": return saveCoupon(p);
            case "deleteXhhCouponSys": return remove("coupons", p.get("id"), "优惠券不存在");
            case "listXhhSysBank": return list("banks");
            case "listXhhShopCenterCards": return page(where("cards", shopOf(p, "shopCenterId")), p, this::cardView);
            case "saveXhhShopCenterCards": return saveCard(p);
            case "deleteXhhShopCenterCards": return remove("cards", p.get("id"), "银行卡不存在");
            case "xhhShopCenterTixian": return withdraw(p);
            case "listXhhShopCenterIncome": return page(sorted(where("incomes", shopOf(p, "shopCenterId")), "createDate"), p, this::incomeView);
            case "listXhhSysPushMsgShop": return page(sorted(where("messages", shopOf(p, "shopId")), "createDate"), p, o -> o);
            case "countXhhSysPushMsgShop": return unread(p);
            case "listMsgDetail": return readMessage(p);
            case "listXhhSysFaq": return page(where("faqs", f -> f.getString("faqType").equals(p.getOrDefault("faqType", f.getString("faqType")))), p, f -> pick(f, "id", "faqTitle"));
            case "getXhhSysFaq": return find("faqs", p.get("id"), "问题不存在");
            case "getXhhSysConfig":
            case "getAllConfig": return new JSONObject(db.getJSONObject("config"));
            case "getLevel": return level(shop(p.get("userId")));
            case "getXhhSysAndroidVersion": return version(true);
            case "getAppVersion": return version(false);
            case "saveFeedBack": return feedback(p);
            default: throw new Fail("404", "接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object smsCode(Map<String, String> p) {
        String phone = phone(p.get("phone")), type = need(p, "type", "缺少参数type");
        JSONObject s = byPhone(phone);
        if ("0".equals(type) && s != null) {
            throw new Fail("该手机号已注册");
        }
        if ("1".equals(type) && s == null) {
            throw new Fail("该手机号未注册");
        }
        // This stub sends no text message. It only keeps the six-digit code in smsCodes under
        // phone + "/" + type, where BackendServer.smsCode reads it back and checkCode later
        // compares it. The answer still says the code was sent, while an SMS code endpoint is
        // meant to deliver the code to the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + type, code);
        msg = "验证码已发送";
        return null;
    }

    private void checkCode(String phone, String type, String code) {
        if (code == null || !code.equals(smsCodes.get(phone + "/" + type))) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(phone + "/" + type);
    }

    private Object register(Map<String, String> p) {
        String phone = phone(p.get("loginPhone")), pwd = need(p, "password", "请输入密码");
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(phone, "0", p.get("code"));
        JSONObject s = new JSONObject();
        String id = newId("s");
        s.put("id", id);
        s.put("loginPhone", phone);
        s.put("password", pwd);
        s.put("shopStatus", "0");
        s.put("openFlag", "0");
        s.put("hxUsername", "shop_" + id);
        s.put("hxPassword", Integer.toHexString(random.nextInt()));
        list("shops").add(s);
        msg = "注册成功";
        return null;
    }

    private Object login(Map<String, String> p) {
        JSONObject s = byPhone(need(p, "loginPhone", "请输入手机号"));
        if (s == null) {
            throw new Fail("该手机号未注册");
        }
        if (!s.getString("password").equals(p.get("password"))) {
            throw new Fail("密码错误");
        }
        msg = "登录成功";
        return user(s);
    }

    private Object findPwd(Map<String, String> p) {
        String phone = phone(p.get("phone")), pwd = need(p, "password", "请输入密码");
        JSONObject s = byPhone(phone);
        if (s == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode(phone, "1", p.get("code"));
        s.put("password", pwd);
        msg = "密码已重置";
        return null;
    }

    private Object updatePwd(Map<String, String> p) {
        JSONObject s = shop(p.get("id"));
        boolean pay = p.containsKey("oldPayPwd");
        String key = pay ? "payPassword" : "password";
        String old = need(p, pay ? "oldPayPwd" : "oldPwd", pay ? "请输入原支付密码" : "请输入原密码");
        String now = need(p, pay ? "newPayPwd" : "newPwd", pay ? "请输入新支付密码" : "请输入新密码");
        if (!old.equals(s.getString(key))) {
            throw new Fail(pay ? "原支付密码错误" : "原密码错误");
        }
        s.put(key, now);
        msg = "修改成功";
        return null;
    }

    private Object setPayPwd(Map<String, String> p) {
        JSONObject s = shop(p.get("id"));
        String pwd = need(p, "payPassword", "请输入支付密码");
        if (!empty(s.getString("payPassword"))) {
            throw new Fail("支付密码已设置，请修改支付密码");
        }
        s.put("payPassword", pwd);
        msg = "设置成功";
        return null;
    }

    private Object updateTel(Map<String, String> p) {
        JSONObject s = shop(p.get("id"));
        if (!p.containsKey("newPhone")) {
            String phone = phone(p.get("phone"));
            if (!phone.equals(s.getString("loginPhone"))) {
                throw new Fail("手机号与当前账号不符");
            }
            checkCode(phone, "2", p.get("code"));
            s.put("phoneChecked", true);
            msg = "验证成功";
            return null;
        }
        if (!Boolean.TRUE.equals(s.get("phoneChecked"))) {
            throw new Fail("请先验证原手机号");
        }
        String phone = phone(p.get("newPhone"));
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(phone, "2", p.get("newCode"));
        s.put("loginPhone", phone);
        s.remove("phoneChecked");
        msg = "修改成功";
        return null;
    }

    // ---------------------------------------------------------------- shop

    /** The shop as the app's UserInfo / UserDateBean read it, with the figures derived from the records. */
    JSONObject user(JSONObject s) {
        String id = s.getString("id");
        JSONObject u = pick(s, "id", "loginPhone", "shopName", "legalPerson", "contactPhone", "address", "addressInfo",
                "longitude", "latitude", "startTime", "endTime", "coverImg", "shopShowImg", "cardAImg", "cardBImg",
                "cardInHandImg", "tradeLicenseImg", "othersImg", "shopStatus", "openFlag", "submitDate", "refuseReason",
                "hxUsername", "hxPassword");
        u.put("shopStatusLabel", SHOP_STATUS[s.getIntValue("shopStatus")]);
        u.put("openFlagLabel", "1".equals(s.getString("openFlag")) ? "营业中" : "暂不营业");
        u.put("payPassWord", empty(s.getString("payPassword")) ? "" : "******");
        BigDecimal total = BigDecimal.ZERO, today = BigDecimal.ZERO, balance = BigDecimal.ZERO, cashed = BigDecimal.ZERO;
        for (JSONObject i : where("incomes", shopIs(id))) {
            BigDecimal m = i.getBigDecimal("incomeMoney");
            balance = balance.add(m);
            if ("1".equals(i.getString("incomeType"))) {
                total = total.add(m);
                if (i.getString("createDate").startsWith(today())) {
                    today = today.add(m);
                }
            } else {
                cashed = cashed.subtract(m);
            }
        }
        u.put("incomeTotal", fmt(total));
        u.put("incomeToday", fmt(today));
        u.put("balance", fmt(balance));
        u.put("cashedTotal", fmt(cashed));
        List<JSONObject> orders = where("orders", shopIs(id).and(o -> isPaid(o.getString("shopOrderStatus"))));
        int served = 0, waiting = 0, todays = 0, rated = 0, stars = 0;
        for (JSONObject o : orders) {
            if (o.getString("createDate").startsWith(today())) {
                todays++;
            }
            if ("1".equals(o.getString("shopOrderStatus"))) {
                waiting++;
            }
            if (!empty(o.getString("verificateDate"))) {
                served++;
            }
            if (o.getIntValue("evaluateVal") > 0) {
                rated++;
                stars += o.getIntValue("evaluateVal");
            }
        }
        u.put("orderTotal", orders.size());
        u.put("orderToday", todays);
        u.put("orderWaitService", waiting);
        u.put("orderService", String.valueOf(served));
        u.put("evaluateVal", rated == 0 ? 0 : Math.round((float) stars / rated));
        JSONObject c = db.getJSONObject("config");
        int point = served * c.getIntValue("memberOrderPoint") + rated * c.getIntValue("memberEvaluatePoint");
        u.put("levelPoint", point);
        for (JSONObject l : where("levels", l -> l.getIntValue("point") <= point)) {
            u.put("levelId", l.getString("id"));
            u.put("levelIdLabel", l.getString("name"));
        }
        return u;
    }

    private Object open(Map<String, String> p) {
        JSONObject s = shop(p.get("id"));
        if (!"3".equals(s.getString("shopStatus"))) {
            throw new Fail("店铺未通过认证");
        }
        String flag = "1".equals(p.get("openFlag")) ? "1" : "0";
        s.put("openFlag", flag);
        msg = "1".equals(flag) ? "已开始营业" : "已暂停营业";
        return null;
    }

    private Object certify(Map<String, String> p, Map<String, List<String>> uploads) {
        JSONObject s = shop(p.get("id"));
        if ("1".equals(s.getString("shopStatus"))) {
            throw new Fail("店铺认证审核中，请勿重复提交");
        }
        if ("3".equals(s.getString("shopStatus"))) {
            throw new Fail("店铺已通过认证");
        }
        String[][] texts = {{"shopName", "请输入店铺名称"}, {"legalPerson", "请输入法人名字"}, {"contactPhone", "请输入手机号"},
                {"address", "请选择位置"}, {"addressInfo", "请输入详细地址"}};
        String[][] images = {{"cardAImg", "请上传身份证正面照"}, {"cardBImg", "请上传身份证背面照"},
                {"cardInHandImg", "请上传手持身份证照片"}, {"tradeLicenseImg", "请上传营业执照"}, {"coverImg", "请上传店门头和店内环境照片"}};
        for (String[] t : texts) {
            need(p, t[0], t[1]);
        }
        for (String[] t : images) {
            if (!uploads.containsKey(t[0])) {
                throw new Fail(t[1]);
            }
        }
        for (String[] t : texts) {
            s.put(t[0], p.get(t[0]));
        }
        for (String k : new String[]{"longitude", "latitude"}) {
            s.put(k, p.getOrDefault(k, ""));
        }
        for (String k : new String[]{"cardAImg", "cardBImg", "cardInHandImg", "tradeLicenseImg", "othersImg", "coverImg"}) {
            if (uploads.containsKey(k)) {
                s.put(k, String.join("|", uploads.get(k)));
            }
        }
        s.put("shopStatus", "1");
        s.put("submitDate", now());
        s.put("refuseReason", "");
        msg = "提交成功，请等待审核";
        return null;
    }

    /** Staff's decision on a shop under review: approved ("3") or rejected ("2") with a reason. */
    void decide(String shopRef, boolean approved, String reason) {
        JSONObject s = shop(shopRef);
        if (!"1".equals(s.getString("shopStatus"))) {
            throw new Fail("店铺不在审核中");
        }
        s.put("shopStatus", approved ? "3" : "2");
        s.put("refuseReason", approved ? "" : reason);
        if (approved) {
            s.put("openFlag", "1");
        }
        message(s, approved ? "店铺认证已通过" : "店铺认证未通过", approved ? "恭喜，您的店铺已通过认证" : reason, null);
    }

    private Object updateShop(Map<String, String> p, Map<String, List<String>> uploads) {
        JSONObject s = shop(p.get("id"));
        for (String k : new String[]{"shopName", "startTime", "endTime", "contactPhone", "longitude", "latitude", "address", "addressInfo"}) {
            if (!empty(p.get(k))) {
                s.put(k, p.get(k));
            }
        }
        for (String k : new String[]{"shopShowImg", "coverImg"}) {
            if (uploads.containsKey(k)) {
                s.put(k, String.join("|", uploads.get(k)));
            }
        }
        msg = "修改成功";
        return null;
    }

    private JSONObject level(JSONObject s) {
        int point = user(s).getIntValue("levelPoint");
        List<JSONObject> levels = where("levels", l -> true);
        JSONObject c = db.getJSONObject("config"), r = new JSONObject();
        JSONArray content = new JSONArray();
        int next = 0;
        for (JSONObject l : levels) {
            content.add(pick(l, "point", "pointRate"));
            if (next == 0 && l.getIntValue("point") > point) {
                next = l.getIntValue("point");
            }
        }
        int top = levels.isEmpty() ? 0 : levels.get(levels.size() - 1).getIntValue("point");
        r.put("content", content);
        r.put("bigest", top);
        r.put("cha", next == 0 ? 0 : next - point);
        r.put("bili", top == 0 ? "0.0000" : new BigDecimal(Math.min(point, top)).divide(new BigDecimal(top), 4, RoundingMode.DOWN).toPlainString());
        r.put("memberQuanyi", c.getString("shopPointQuanyi"));
        r.put("memberShengji", c.getString("shopPointShengji"));
        return r;
    }

    // ---------------------------------------------------------------- orders

    private JSONObject orderView(JSONObject o, boolean detail) {
        JSONObject v = pick(o, "id", "orderNo", "serviceName", "servicePrice", "serviceImg", "shopOrderStatus", "contactPhone", "createDate", "payType");
        int st = o.getIntValue("shopOrderStatus");
        v.put("shopOrderStatusLabel", ORDER_STATUS[st]);
        v.put("shopName", shop(o.getString("shopId")).getString("shopName"));
        if (detail) {
            v.putAll(pick(o, "realPrice", "couponSysMoney", "couponShopMoney", "verificateCode", "payDate", "verificateDate"));
            v.put("payTypeLabel", st == 0 ? "未支付" : "2".equals(o.getString("payType")) ? "支付宝支付" : "微信支付");
            v.put("verificateFlag", empty(o.getString("verificateDate")) ? "0" : "1");
            v.put("verificateCodeImg", codeImage(o.getString("verificateCode")));
            v.put("refundDate", db.getJSONObject("config").getIntValue("shopRefundDate"));
        }
        return v;
    }

    /** The path of the code's QR picture, made the first time the code is given out; "" without a code. */
    private String codeImage(String code) {
        if (empty(code)) {
            return "";
        }
        String path = "/upload/code-" + code + ".png";
        files.computeIfAbsent(path, k -> qr(code));
        return path;
    }

    private static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object listOrders(Map<String, String> p) {
        String st = p.get("shopOrderStatus");
        List<JSONObject> l = where("orders", shopOf(p, "shopCenterId").and(o -> empty(st) || st.equals(o.getString("shopOrderStatus"))));
        return page(sorted(l, "createDate"), p, o -> orderView(o, false));
    }

    private Object verify(Map<String, String> p) {
        String code = need(p, "verificateCode", "请输入核销码");
        List<JSONObject> l = where("orders", o -> code.equals(o.getString("verificateCode")));
        if (l.isEmpty()) {
            throw new Fail("核销码无效");
        }
        JSONObject o = l.get(0);
        if (!empty(o.getString("verificateDate"))) {
            throw new Fail("该核销码已使用");
        }
        if (!"1".equals(o.getString("shopOrderStatus"))) {
            throw new Fail("订单" + ORDER_STATUS[o.getIntValue("shopOrderStatus")] + "，不能核销");
        }
        o.put("shopOrderStatus", "2");
        o.put("verificateDate", now());
        income(o.getString("shopId"), o.getString("orderNo"), o.getBigDecimal("realPrice"), "1", "1");
        message(shop(o.getString("shopId")), "订单已核销", "订单" + o.getString("orderNo") + "已核销，收入¥" + o.getString("realPrice") + "已入账", o);
        msg = "核销成功";
        return orderView(o, true);
    }

    private Object verifications(Map<String, String> p) {
        List<JSONObject> l = where("orders", shopOf(p, "shopCenterId").and(o -> !empty(o.getString("verificateDate"))));
        return page(sorted(l, "verificateDate"), p, o -> pick(o, "id", "realPrice", "verificateCode", "verificateDate"));
    }

    private Object reviews(Map<String, String> p) {
        List<JSONObject> l = where("orders", shopOf(p, "shopCenterId").and(o -> o.getIntValue("evaluateVal") > 0));
        return page(sorted(l, "evaluateDate"), p, o -> {
            JSONObject v = pick(o, "id", "nickName", "headImg", "evaluateInfo", "evaluateImgs", "evaluateVal", "serviceName");
            v.put("createDate", o.getString("evaluateDate"));
            return v;
        });
    }

    /** A customer orders and pays for a service of an open shop; the shop's best coupon left is applied. */
    JSONObject placeOrder(String shopRef, String serviceId, String customerPhone, String nickName) {
        JSONObject s = shop(shopRef);
        if (!"3".equals(s.getString("shopStatus")) || !"1".equals(s.getString("openFlag"))) {
            throw new Fail("店铺暂不营业");
        }
        JSONObject sv = find("services", serviceId, "服务不存在");
        if (!s.getString("id").equals(sv.getString("shopId"))) {
            throw new Fail("服务不存在");
        }
        BigDecimal price = sv.getBigDecimal("servicePrice"), off = BigDecimal.ZERO;
        JSONObject coupon = null;
        for (JSONObject c : where("coupons", shopIs(s.getString("id")))) {
            BigDecimal m = c.getBigDecimal("couponMoney");
            if (c.getIntValue("couponNumNow") > 0 && c.getString("couponEndDate").compareTo(today()) >= 0
                    && m.compareTo(price) <= 0 && m.compareTo(off) > 0) {
                coupon = c;
                off = m;
            }
        }
        if (coupon != null) {
            coupon.put("couponNumNow", coupon.getIntValue("couponNumNow") - 1);
        }
        JSONObject o = new JSONObject();
        o.put("id", newId("o"));
        o.put("shopId", s.getString("id"));
        o.put("serviceId", serviceId);
        o.put("orderNo", new SimpleDateFormat("yyMMddHHmm").format(new Date()) + seq);
        o.putAll(pick(sv, "serviceName", "servicePrice", "serviceImg"));
        o.put("realPrice", fmt(price.subtract(off)));
        o.put("couponShopMoney", fmt(off));
        o.put("couponSysMoney", "0.00");
        o.put("contactPhone", customerPhone);
        o.put("nickName", nickName);
        o.put("payType", "1");
        o.put("shopOrderStatus", "1");
        o.put("createDate", now());
        o.put("payDate", o.getString("createDate"));
        do {
            o.put("verificateCode", String.format("%08d", random.nextInt(100000000)));
        } while (where("orders", x -> o.getString("verificateCode").equals(x.getString("verificateCode"))).size() > 0);
        list("orders").add(o);
        message(s, "您有新的订单", "订单" + o.getString("orderNo") + "：" + sv.getString("serviceName") + "，待使用", o);
        return o;
    }

    /** A customer rates (1-5) a verified order; the order is then completed. */
    void review(String orderId, int stars, String text) {
        JSONObject o = find("orders", orderId, "订单不存在");
        if (!"2".equals(o.getString("shopOrderStatus"))) {
            throw new Fail("订单不是待评价状态");
        }
        if (stars < 1 || stars > 5) {
            throw new Fail("评分应为1到5星");
        }
        o.put("evaluateVal", stars);
        o.put("evaluateInfo", text);
        o.put("evaluateDate", now());
        o.put("shopOrderStatus", "3");
        message(shop(o.getString("shopId")), "收到新的评价", o.getString("nickName") + "评价了" + o.getString("serviceName") + "：" + stars + "星", o);
    }

    // ---------------------------------------------------------------- services, coupons, cards

    private JSONObject serviceView(JSONObject sv) {
        JSONObject v = pick(sv, "id", "serviceName", "servicePrice", "serviceImg");
        v.put("saleNum", String.valueOf(where("orders", o -> sv.getString("id").equals(o.getString("serviceId")) && isPaid(o.getString("shopOrderStatus"))).size()));
        return v;
    }

    private Object saveService(Map<String, String> p, Map<String, List<String>> uploads) {
        String shopId = shop(p.get("shopCenterId")).getString("id");
        String name = need(p, "serviceName", "请输入服务名称");
        String price = fmt(money(need(p, "servicePrice", "请输入服务价格"), "请输入正确的服务价格"));
        JSONObject sv;
        if (empty(p.get("id"))) {
            if (!uploads.containsKey("img")) {
                throw new Fail("请添加服务图片");
            }
            sv = new JSONObject();
            sv.put("id", newId("sv"));
            sv.put("shopId", shopId);
            list("services").add(sv);
            msg = "添加成功";
        } else {
            sv = find("services", p.get("id"), "服务不存在");
            if (!shopId.equals(sv.getString("shopId"))) {
                throw new Fail("服务不存在");
            }
            msg = "修改成功";
        }
        sv.put("serviceName", name);
        sv.put("servicePrice", price);
        if (uploads.containsKey("img")) {
            sv.put("serviceImg", uploads.get("img").get(0));
        }
        return serviceView(sv);
    }

    private JSONObject couponView(JSONObject c) {
        JSONObject v = pick(c, "id", "couponMoney", "couponBeginDate", "couponEndDate", "couponNumNow", "couponNum");
        v.put("couponType", "1");
        v.put("couponTypeLabel", "店铺券");
        return v;
    }

    private Object saveCoupon(Map<String, String> p) {
        String shopId = shop(p.get("couponShopCenterId")).getString("id");
        BigDecimal m = money(need(p, "couponMoney", "请输入优惠金额"), "请输入正确的优惠金额");
        int num;
        try {
            num = Integer.parseInt(need(p, "couponNum", "请输入优惠券数量"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) {
            throw new Fail("请输入正确的优惠券数量");
        }
        String end;
        try {
            end = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(need(p, "couponEndDate", "请选择结束日期")));
        } catch (ParseException e) {
            throw new Fail("请选择结束日期");
        }
        if (end.compareTo(today()) < 0) {
            throw new Fail("结束日期不能早于今天");
        }
        JSONObject c = new JSONObject();
        c.put("id", newId("c"));
        c.put("shopId", shopId);
        c.put("couponMoney", fmt(m));
        c.put("couponNum", num);
        c.put("couponNumNow", num);
        c.put("couponBeginDate", today());
        c.put("couponEndDate", end);
        list("coupons").add(c);
        msg = "添加成功";
        return couponView(c);
    }

    private JSONObject cardView(JSONObject k) {
        JSONObject v = pick(k, "id", "bankId", "cardNo", "cardUserName");
        v.put("shopCenterId", k.getString("shopId"));
        v.putAll(pick(find("banks", k.getString("bankId"), "银行不存在"), "bankName", "bankIcon", "bankColor"));
        return v;
    }

    private Object saveCard(Map<String, String> p) {
        String shopId = shop(p.get("shopCenterId")).getString("id");
        String bankId = need(p, "bankId", "请选择银行");
        find("banks", bankId, "请选择银行");
        String name = need(p, "cardUserName", "请输入持卡人姓名");
        String no = need(p, "cardNo", "请输入银行卡号").replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw new Fail("请输入正确的银行卡号");
        }
        if (!where("cards", shopIs(shopId).and(k -> no.equals(k.getString("cardNo")))).isEmpty()) {
            throw new Fail("该银行卡已添加");
        }
        JSONObject k = new JSONObject();
        k.put("id", newId("k"));
        k.put("shopId", shopId);
        list("cards").add(k);
        k.put("bankId", bankId);
        k.put("cardUserName", name);
        k.put("cardNo", no);
        msg = "保存成功";
        return cardView(k);
    }

    // ---------------------------------------------------------------- money

    private Object withdraw(Map<String, String> p) {
        JSONObject s = shop(p.get("shopCenterId"));
        if (empty(s.getString("payPassword"))) {
            throw new Fail("请先设置支付密码");
        }
        if (!s.getString("payPassword").equals(p.get("payPassword"))) {
            throw new Fail("支付密码错误");
        }
        JSONObject card = find("cards", p.get("shopCenterCardsId"), "请选择银行卡");
        if (!s.getString("id").equals(card.getString("shopId"))) {
            throw new Fail("请选择银行卡");
        }
        BigDecimal m = money(need(p, "money", "请输入提现金额"), "请输入正确的提现金额");
        int week = db.getJSONObject("config").getIntValue("shifuTxWeek");
        if (week >= 1 && week <= 7 && LocalDate.now().getDayOfWeek().getValue() != week) {
            throw new Fail("每周只有" + WEEK[week] + "可提现");
        }
        if (m.compareTo(new BigDecimal(user(s).getString("balance"))) > 0) {
            throw new Fail("可提现余额不足");
        }
        income(s.getString("id"), "TX" + new SimpleDateFormat("yyMMddHHmm").format(new Date()) + seq, m.negate(), "2", "0")
                .put("cardId", card.getString("id"));
        msg = "提现申请已提交";
        return null;
    }

    /** A balance movement: type "1" order income, "2" withdrawal; status "0" in progress, "1" done. */
    private JSONObject income(String shopId, String orderNo, BigDecimal money, String type, String status) {
        JSONObject i = new JSONObject();
        i.put("id", newId("i"));
        i.put("shopId", shopId);
        i.put("createDate", now());
        i.put("orderNo", orderNo);
        i.put("incomeMoney", fmt(money));
        i.put("incomeType", type);
        i.put("incomeStatus", status);
        list("incomes").add(i);
        return i;
    }

    private JSONObject incomeView(JSONObject i) {
        JSONObject v = pick(i, "id", "createDate", "orderNo", "incomeMoney", "incomeType", "incomeStatus");
        v.put("incomeTypeLabel", "1".equals(i.getString("incomeType")) ? "订单收入" : "提现");
        v.put("incomeStatusLabel", "1".equals(i.getString("incomeStatus")) ? "已到账" : "处理中");
        return v;
    }

    // ---------------------------------------------------------------- messages, misc

    /** Adds a notification for a shop; orderStatus is the order's status when it is sent. */
    void message(JSONObject s, String title, String info, JSONObject order) {
        JSONObject m = new JSONObject();
        m.put("id", newId("m"));
        m.put("shopId", s.getString("id"));
        m.put("title", title);
        m.put("info", info);
        m.put("createDate", now());
        m.put("readFlag", "0");
        m.put("orderId", order == null ? "" : order.getString("id"));
        m.put("orderStatus", order == null ? "" : order.getString("shopOrderStatus"));
        list("messages").add(m);
    }

    private Object unread(Map<String, String> p) {
        JSONObject r = new JSONObject();
        r.put("unReadCount", where("messages", shopOf(p, "shopId").and(m -> "0".equals(m.getString("readFlag")))).size());
        return r;
    }

    private Object readMessage(Map<String, String> p) {
        JSONObject m = find("messages", p.get("id"), "消息不存在");
        m.put("readFlag", "1");
        return m;
    }

    private JSONObject version(boolean shopFields) {
        JSONObject v = db.getJSONObject("version"), r = new JSONObject();
        if (shopFields) {
            r.put("shopAndroidversion", v.getString("versionName"));
            r.put("shopAndroidtitle", v.getString("title"));
            r.put("shopAndroidcontents", v.getString("contents"));
            r.put("shopAndroidfilepath", v.getString("filePath"));
            r.put("shopAndroidisupdate", v.getBooleanValue("isUpdate") ? "1" : "0");
            r.put("shopAndroidupdtime", v.getString("updateTime"));
        } else {
            r.put("AndroidVersion", v.getIntValue("versionCode"));
            r.put("AndroidIsUpdate", v.getBooleanValue("isUpdate"));
            r.put("AndroidTitle", v.getString("title"));
            r.put("AndroidContents", v.getString("contents"));
            r.put("AndroidFilePath", v.getString("filePath"));
        }
        return r;
    }

    private Object feedback(Map<String, String> p) {
        shop(p.get("userId"));
        JSONObject f = new JSONObject();
        f.put("id", newId("f"));
        f.put("userId", p.get("userId"));
        f.put("title", need(p, "title", "请输入标题"));
        f.put("content", need(p, "content", "请输入问题详情"));
        f.put("type", p.get("type"));
        f.put("createDate", now());
        list("feedbacks").add(f);
        msg = "提交成功";
        return null;
    }

    // ---------------------------------------------------------------- helpers

    JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            db.put(name, a = new JSONArray());
        }
        return a;
    }

    List<JSONObject> where(String name, Predicate<JSONObject> f) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : list(name)) {
            if (f.test((JSONObject) o)) {
                r.add((JSONObject) o);
            }
        }
        return r;
    }

    private JSONObject find(String name, String id, String missing) {
        List<JSONObject> l = where(name, o -> o.getString("id").equals(id));
        if (l.isEmpty()) {
            throw new Fail(missing);
        }
        return l.get(0);
    }

    private Object remove(String name, String id, String missing) {
        list(name).remove(find(name, id, missing));
        msg = "删除成功";
        return null;
    }

    /** A shop by its id or its login phone. */
    JSONObject shop(String ref) {
        List<JSONObject> l = where("shops", s -> s.getString("id").equals(ref) || s.getString("loginPhone").equals(ref));
        if (l.isEmpty()) {
            throw new Fail("商家不存在");
        }
        return l.get(0);
    }

    private JSONObject byPhone(String phone) {
        List<JSONObject> l = where("shops", s -> s.getString("loginPhone").equals(phone));
        return l.isEmpty() ? null : l.get(0);
    }

    private static Predicate<JSONObject> shopIs(String id) {
        return o -> id.equals(o.getString("shopId"));
    }

    private Predicate<JSONObject> shopOf(Map<String, String> p, String key) {
        return shopIs(shop(p.get(key)).getString("id"));
    }

    private static boolean isPaid(String status) {
        for (String s : PAID) {
            if (s.equals(status)) {
                return true;
            }
        }
        return false;
    }

    /** Newest first by the given date key (and, within the same second, the later record first). */
    private static List<JSONObject> sorted(List<JSONObject> l, String key) {
        Collections.reverse(l);
        l.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString(key))).reversed());
        return l;
    }

    /** One page (pageNo from 1, pageSize) of the list, or all of it when no pageNo is sent. */
    private static JSONArray page(List<JSONObject> l, Map<String, String> p, java.util.function.Function<JSONObject, Object> view) {
        int from = 0, to = l.size();
        if (!empty(p.get("pageNo"))) {
            int size = empty(p.get("pageSize")) ? 10 : Math.max(1, Integer.parseInt(p.get("pageSize")));
            from = Math.min(l.size(), (Math.max(1, Integer.parseInt(p.get("pageNo"))) - 1) * size);
            to = Math.min(l.size(), from + size);
        }
        JSONArray a = new JSONArray();
        for (JSONObject o : l.subList(from, to)) {
            a.add(view.apply(o));
        }
        return a;
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        JSONObject v = new JSONObject();
        for (String k : keys) {
            v.put(k, src.get(k) == null ? "" : src.get(k));
        }
        return v;
    }

    private static String need(Map<String, String> p, String key, String missing) {
        String v = p.get(key);
        if (empty(v)) {
            throw new Fail("400", missing);
        }
        return v.trim();
    }

    private static String phone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw new Fail("400", "请输入正确的手机号");
        }
        return phone.trim();
    }

    private static BigDecimal money(String s, String bad) {
        try {
            BigDecimal m = new BigDecimal(s);
            if (m.signum() > 0 && m.scale() <= 2) {
                return m;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("400", bad);
    }

    private static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String newId(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
