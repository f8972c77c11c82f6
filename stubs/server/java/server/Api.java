/*
 * The endpoints and in-memory state of the API server's replacement (stubs/server; not the original server).
 * Seeded from /server/seed.json; callers hold the lock (ApiServer synchronizes on this object).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.ApiServer.Fail;
import server.ApiServer.Form;
import server.ApiServer.Ok;
import server.Model.Bill;
import server.Model.Book;
import server.Model.Chapter;
import server.Model.Order;
import server.Model.User;

final class Api {
    private static final String[] SEARCH_SORT = {null, "viewCnt", "lastUtime", "likeCnt", "payCnt"};
    private final String base;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    final List<Book> books = new ArrayList<>();
    final Map<String, List<Chapter>> chapters = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** to -> {code, expiry millis}. */
    final Map<String, String[]> codes = new HashMap<>();
    /** {to, code, text} in sending order. */
    final List<String[]> outbox = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    private int seq = 10000;

    Api(String base) {
        this.base = base;
        try (Reader r = new InputStreamReader(Api.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = abs(JsonParser.parseReader(r)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed /server/seed.json", e);
        }
        int now = now();
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = ApiServer.GSON.fromJson(o, Book.class);
            b.ctime = now - o.get("ago").getAsInt() * 86400;
            List<Chapter> list = new ArrayList<>();
            for (JsonElement ce : o.getAsJsonArray("chapters")) {
                JsonObject co = ce.getAsJsonObject();
                Chapter c = new Chapter();
                c.bid = b.id;
                c.idx = list.size() + 1;
                c.name = str(co, "name");
                c.cover = b.coverP;
                c.cost = co.get("cost").getAsInt();
                c.free = c.cost == 0 ? 1 : 0;
                c.pages = co.get("pages").getAsInt();
                c.ctime = c.utime = now - co.get("ago").getAsInt() * 86400;
                b.lastUtime = b.utime = Math.max(b.lastUtime, c.utime);
                list.add(c);
            }
            b.chsCnt = list.size();
            books.add(b);
            chapters.put(b.id, list);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            int end = c.remove("endDays").getAsInt();
            c.addProperty("startTime", now + c.remove("startDays").getAsInt() * 86400);
            c.addProperty("endTime", end == 0 ? 0 : now + end * 86400);
        }
        List<JsonObject> msgs = list(seed, "messages");
        for (JsonObject m : msgs) m.addProperty("ctime", now - m.remove("ago").getAsInt() * 86400);
        msgs.sort(Comparator.comparingInt((JsonObject m) -> -m.get("ctime").getAsInt()));
        JsonArray sorted = new JsonArray();
        msgs.forEach(sorted::add);
        seed.add("messages", sorted);
    }

    Object call(String path, Form f) {
        User u = me(f);
        switch (path) {
            case "/api/cfg/image_sources":
                return strip(seed.get("imageSources"), "ext");
            case "/api/app/home": {
                JsonObject h = seed.getAsJsonObject("home");
                List<Object> tiles = new ArrayList<>();
                for (JsonObject t : list(h, "tile_area")) {
                    tiles.add(m("id", str(t, "id"), "name", str(t, "name"), "layout", str(t, "layout"),
                            "page", page(sortList(str(t, "id")), 1, t.get("size").getAsInt())));
                }
                return m("checkIn", checkedToday(u) ? 1 : 0, "newMsg", newMsg(u), "banner", h.get("banner"), "notice", h.get("notice"),
                        "quick_link", h.get("quick_link"), "tile_area", m("name", "专区", "items", tiles));
            }
            case "/api/cfg/option": {
                JsonElement v = seed.getAsJsonObject("options").get(String.valueOf(f.s("name")));
                if (v == null) throw new Fail(404, "配置不存在");
                return m("name", f.s("name"), "value", v.getAsString());
            }
            case "/api/book/search": {
                int sort = f.i("sort", 0);
                return page(query(f.s("key"), f.s("tag"), f.has("end") ? f.i("end", -1) : null,
                        sort > 0 && sort < SEARCH_SORT.length ? SEARCH_SORT[sort] : null), f);
            }
            case "/api/app/filter": {
                JsonArray groups = strip(seed.get("filter"), "field").getAsJsonArray();
                for (JsonElement g : groups) g.getAsJsonObject().add("options", strip(g.getAsJsonObject().get("options"), "value"));
                return m("groups", groups);
            }
            case "/api/book/sorts": {
                List<Object> r = new ArrayList<>();
                int type = f.i("type", 0);
                for (JsonObject s : list(seed, "sorts")) if (s.get("type").getAsInt() == type) r.add(m("id", str(s, "id"), "name", str(s, "name")));
                return r;
            }
            case "/api/book/filter":
                return filter(f);
            case "/api/book/list/sort":
                return page(sortList(f.s("sortId")), f);
            case "/api/book/list/read":
                return page(u == null ? Collections.emptyList() : newestFirst(u.history.keySet()), f);
            case "/api/book/read/remove": {
                User me = need(f);
                for (String id : ids(f)) me.history.remove(id);
                return new Ok("删除成功", null);
            }
            case "/api/book/list/like":
                return page(u == null ? Collections.emptyList() : newestFirst(u.likes), f);
            case "/api/book/like/remove": {
                User me = need(f);
                for (String id : ids(f)) unlike(me, id);
                return new Ok("删除成功", null);
            }
            case "/api/book/info": {
                Book b = book(f.s("id"));
                List<Chapter> chs = new ArrayList<>();
                for (Chapter c : chapters.get(b.id)) {
                    Chapter v = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(c), Chapter.class);
                    v.free = readable(u, c) ? 1 : 0;
                    chs.add(v);
                }
                List<Book> related = new ArrayList<>();
                for (Book o : books) {
                    if (o != b && related.size() < 6 && !Collections.disjoint(Arrays.asList(o.tags), Arrays.asList(b.tags))) related.add(o);
                }
                return m("info", b, "chapters", chs, "related", related, "liked", u != null && u.likes.contains(b.id) ? 1 : 0,
                        "viewed", u == null ? 0 : u.history.getOrDefault(b.id, 0));
            }
            case "/api/book/chapter/info":
                return chapterInfo(u, f);
            case "/api/book/like": {
                Book b = book(f.s("id"));
                User me = need(f);
                if (me.likes.add(b.id)) {
                    b.likeCnt++;
                    count(me, "like");
                }
                return new Ok("已加入书架", null);
            }
            case "/api/book/unlike":
                unlike(need(f), book(f.s("id")).id);
                return new Ok("已移出书架", null);
            case "/api/book/list/update": {
                String date = f.s("date");
                try {
                    LocalDate.parse(String.valueOf(date));
                } catch (DateTimeParseException e) {
                    throw new Fail(400, "日期格式错误");
                }
                List<Book> r = new ArrayList<>();
                for (Book b : books) {
                    for (Chapter c : chapters.get(b.id)) {
                        if (day(c.utime).equals(date)) {
                            r.add(b);
                            break;
                        }
                    }
                }
                r.sort(Comparator.comparingInt((Book b) -> -b.lastUtime));
                return page(r, f);
            }
            case "/api/book/chapter/cost": {
                Book b = book(f.s("id"));
                Chapter c = chapter(b, f.i("idx", 1));
                return m("price", c.cost, "balance", u == null ? 0 : u.coin, "vip", vip(u) ? 1 : 0, "free", readable(u, c) ? 1 : 0);
            }
            case "/api/book/chapter/unlock": {
                User me = need(f);
                Book b = book(f.s("id"));
                Chapter c = chapter(b, f.i("idx", 1));
                if (readable(me, c)) return new Ok("已解锁", null);
                if (me.coin < c.cost) throw new Fail(1, "书币不足，请先充值");
                unlock(me, b, c);
                return new Ok("解锁成功", null);
            }
            case "/api/app/pay": {
                User me = need(f);
                JsonArray products = seed.getAsJsonArray("products").deepCopy();
                for (JsonElement g : products) g.getAsJsonObject().add("data", strip(g.getAsJsonObject().get("data"), "coin", "vipDays"));
                List<JsonObject> usable = usableCoupons(me);
                return m("payWays", seed.get("payWays"), "user", userInfo(me), "products", products,
                        "coupon", usable.isEmpty() ? null : usable.get(0), "cpsCnt", usable.size(), "payTips", str(seed, "payTips"));
            }
            case "/api/order/create":
                return createOrder(need(f), f);
            case "/api/order/list": {
                User me = need(f);
                List<Order> r = new ArrayList<>();
                for (Order o : orders) if (o.uid.equals(me.id)) r.add(0, o);
                return page(r, f);
            }
            case "/api/user/info":
                return userInfo(need(f));
            case "/api/user/exp/list":
                return page(need(f).exps, f);
            case "/api/bill/list": {
                List<Bill> r = new ArrayList<>();
                int type = f.i("type", 0);
                for (Bill b : need(f).bills) if (b.type == type) r.add(b);
                return page(r, f);
            }
            case "/api/coupon/list":
                return page(coupons(need(f), false), f);
            case "/api/user/avatar/upload": {
                User me = need(f);
                if (f.file == null || f.file.length == 0) throw new Fail(1, "请选择图片");
                String name = me.id + "-" + (++seq) + (String.valueOf(f.fileName).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
                avatars.put(name, f.file);
                return m("url", base + "/avatar/" + name);
            }
            case "/api/user/update": {
                User me = need(f);
                if (f.has("name")) me.name = f.s("name");
                if (f.has("avatar")) me.avatar = f.s("avatar");
                if (f.has("gender")) me.gender = f.i("gender", 0);
                if (f.has("birthday")) me.birthday = f.i("birthday", 0);
                count(me, "profile");
                return m("id", me.id, "name", me.name, "avatar", me.avatar, "gender", me.gender, "birthday", me.birthday);
            }
            case "/api/task/info":
                return taskInfo(need(f));
            case "/api/task/do":
                return doTask(need(f), String.valueOf(f.s("id")));
            case "/api/app/feedback": {
                String content = f.s("content");
                if (content == null || content.trim().isEmpty()) throw new Fail(1, "请填写反馈内容");
                feedback.add(m("uid", u == null ? null : u.id, "content", content, "contact", f.s("contact"), "ctime", now()));
                return new Ok("感谢您的反馈", null);
            }
            case "/api/app/msg/list": {
                Map<String, Object> page = page(list(seed, "messages"), f);
                List<JsonElement> shown = new ArrayList<>();
                for (Object o : (List<?>) page.get("list")) {
                    JsonObject msg = (JsonObject) o;
                    if (u != null) u.readMsgs.add(str(msg, "id"));
                    shown.add(strip(msg, "id"));
                }
                page.put("list", shown);
                return page;
            }
            case "/api/user/register": {
                String name = email(f.s("username"));
                String pw = password(f.s("password"));
                checkCode(name, f.s("authcode"));
                User me = byEmail(name);
                if (me == null) me = newUser(f, name, null);
                me.password = hash(pw);
                return login(me);
            }
            case "/api/user/login": {
                User me = byEmail(f.s("username"));
                if (me == null) throw new Fail(300, "账号不存在，请使用验证码登录");
                if (me.password == null) throw new Fail(301, "账号未设置密码，请使用验证码登录");
                if (!me.password.equals(hash(String.valueOf(f.s("password"))))) throw new Fail(1, "账号或密码错误");
                return login(me);
            }
            case "/api/user/login/mobile": {
                String mobile = mobile(f.s("mobile"));
                checkCode(mobile, f.s("authcode"));
                User me = null;
                for (User o : users.values()) if (mobile.equals(o.mobile)) me = o;
                return login(me != null ? me : newUser(f, null, mobile));
            }
            case "/api/user/passwd/reset": {
                String name = email(f.s("username"));
                String pw = password(f.s("password"));
                checkCode(name, f.s("authcode"));
                User me = byEmail(name);
                if (me == null) throw new Fail(300, "账号不存在");
                me.password = hash(pw);
                return login(me);
            }
            case "/api/user/unregister": {
                User me = need(f);
                users.remove(me.id);
                tokens.values().removeIf(me.id::equals);
                return new Ok("账号已注销", null);
            }
            case "/api/app/upgrade": {
                JsonObject up = seed.getAsJsonObject("upgrade");
                return up.get("verCode").getAsInt() > f.i("version", 0) ? new Ok("发现新版本", up) : new Ok("已是最新版本", null);
            }
            case "/api/app/popup":
                return new Ok("", seed.get("popups"));
            case "/api/app/mine": {
                List<JsonObject> funcs = list(seed, "funcs");
                funcs.replaceAll(JsonObject::deepCopy);
                for (JsonObject fn : funcs) fn.addProperty("badge", fn.get("id").getAsInt() == 1005 ? newMsg(u) : 0);
                return m("user", u == null ? null : userInfo(u), "funcs", funcs, "cpsCnt", u == null ? 0 : usableCoupons(u).size(),
                        "newMsg", newMsg(u), "checkIn", checkedToday(u) ? 1 : 0);
            }
            case "/api/user/email/verify":
                sendCode(email(f.s("email")), "邮箱");
                return new Ok("验证码已发送", null);
            case "/api/user/mobile/verify":
                sendCode(mobile(f.s("mobile")), "短信");
                return new Ok("验证码已发送", null);
            default:
                throw new Fail(404, "接口不存在：" + path);
        }
    }

    // ---- books and chapters

    private Object chapterInfo(User u, Form f) {
        Book b = book(f.s("id"));
        Chapter c = chapter(b, f.i("idx", 1));
        if (u != null && !readable(u, c) && f.i("unlock", 0) == 1 && u.coin >= c.cost) unlock(u, b, c);
        boolean ok = readable(u, c);
        String[] images = new String[ok ? c.pages : 0];
        JsonObject line = list(seed, "imageSources").get(0);
        for (JsonObject s : list(seed, "imageSources")) if (str(s, "id").equals(f.s("source"))) line = s;
        for (int k = 0; k < images.length; k++) {
            images[k] = base + "/img/" + str(line, "id") + "/" + b.id + "/" + c.idx + "/page" + (k % 3 + 1) + "." + str(line, "ext") + "?w=60&h=80";
        }
        if (u != null) {
            u.history.remove(b.id);
            u.history.put(b.id, c.idx);
            if (ok) count(u, "read");
        }
        c.viewCnt++;
        b.viewCnt++;
        return m("name", c.name, "images", images, "cost", c.cost, "free", ok ? 1 : 0, "wallet", u == null ? null : m("coin", u.coin,
                "vipStatus", vip(u) ? 1 : 0, "vipStartTime", u.vipStartTime, "vipEndTime", u.vipEndTime, "exp", u.exp), "book", b, "version", 0);
    }

    private void unlock(User u, Book b, Chapter c) {
        u.coin -= c.cost;
        u.unlocked.add(b.id + "#" + c.idx);
        u.bills.add(0, new Bill(0, -c.cost, "解锁《" + b.name + "》" + c.name, now()));
        c.payCnt++;
        b.payCnt++;
    }

    private void unlike(User u, String id) {
        if (u.likes.remove(id)) {
            for (Book b : books) if (b.id.equals(id)) b.likeCnt--;
        }
    }

    private boolean readable(User u, Chapter c) {
        return c.free == 1 || vip(u) || u != null && u.unlocked.contains(c.bid + "#" + c.idx);
    }

    private Book book(String id) {
        for (Book b : books) if (b.id.equals(id)) return b;
        throw new Fail(1, "作品不存在");
    }

    private Chapter chapter(Book b, int idx) {
        List<Chapter> list = chapters.get(b.id);
        if (idx < 1 || idx > list.size()) throw new Fail(1, "章节不存在");
        return list.get(idx - 1);
    }

    private List<Book> query(String key, String tag, Integer end, String by) {
        String k = key == null ? "" : key.trim().toLowerCase();
        List<Book> r = new ArrayList<>();
        for (Book b : books) {
            boolean hit = k.isEmpty() || b.name.toLowerCase().contains(k) || b.author.toLowerCase().contains(k);
            for (String a : b.alias) hit |= a.toLowerCase().contains(k);
            if (hit && (tag == null || tag.isEmpty() || Arrays.asList(b.tags).contains(tag)) && (end == null || end < 0 || b.end == end)) r.add(b);
        }
        if (by != null) r.sort(Comparator.comparingLong((Book b) -> -rank(b, by)));
        return r;
    }

    private static long rank(Book b, String by) {
        switch (by) {
            case "viewCnt": return b.viewCnt;
            case "likeCnt": return b.likeCnt;
            case "payCnt": return b.payCnt;
            case "ctime": return b.ctime;
            default: return b.lastUtime;
        }
    }

    private List<Book> sortList(String id) {
        for (JsonObject s : list(seed, "sorts")) {
            if (str(s, "id").equals(id)) return query(null, str(s, "tag"), s.has("end") ? s.get("end").getAsInt() : null, str(s, "by"));
        }
        throw new Fail(1, "榜单不存在");
    }

    private Object filter(Form f) {
        String tag = null, by = null;
        Integer end = null;
        for (JsonObject g : list(seed, "filter")) {
            List<JsonObject> options = list(g, "options");
            for (int i = 1; i < options.size(); i++) {
                JsonObject o = options.get(i);
                if (!str(o, "id").equals(f.s(str(g, "id")))) continue;
                String v = o.has("value") ? str(o, "value") : str(o, "name");
                switch (str(g, "field")) {
                    case "tag": tag = v; break;
                    case "end": end = Integer.valueOf(v); break;
                    default: by = v;
                }
            }
        }
        return page(query(f.s("key"), tag, end, by), f);
    }

    private List<Book> newestFirst(Iterable<String> ids) {
        List<Book> r = new ArrayList<>();
        for (String id : ids) for (Book b : books) if (b.id.equals(id)) r.add(0, b);
        return r;
    }

    private static List<String> ids(Form f) {
        List<String> r = new ArrayList<>();
        for (String s : String.valueOf(f.s("ids")).split(",")) if (!s.trim().isEmpty()) r.add(s.trim());
        return r;
    }

    // ---- users, codes, tokens

    private User me(Form f) {
        String uid = tokens.get(f.s("token"));
        return uid == null ? null : users.get(uid);
    }

    private User need(Form f) {
        User u = me(f);
        if (u == null) throw new Fail(2001, "请先登录");
        return u;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(String.valueOf(email))) return u;
        return null;
    }

    private User newUser(Form f, String email, String mobile) {
        User u = new User();
        u.id = "u" + (++seq);
        u.email = email;
        u.mobile = mobile;
        u.name = email != null ? email.substring(0, email.indexOf('@')) : "用户" + mobile.substring(7);
        u.agent = f.s("agent") == null ? "" : f.s("agent");
        users.put(u.id, u);
        return u;
    }

    private Object login(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = String.format("%032x", new java.math.BigInteger(1, b));
        tokens.put(token, u.id);
        return m("token", token);
    }

    private void sendCode(String to, String channel) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000L)});
        String text = "【看看】您的验证码是" + code + "，10分钟内有效。";
        outbox.add(new String[]{to, code, text});
        System.out.println("[ApiServer outbox] " + channel + " -> " + to + ": " + text);
    }

    private void checkCode(String to, String code) {
        String[] c = codes.get(to);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) throw new Fail(1, "验证码错误或已过期");
        codes.remove(to);
    }

    private static String email(String s) {
        if (s == null || !s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1, "邮箱格式不正确");
        return s;
    }

    private static String mobile(String s) {
        if (s == null || !s.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        return s;
    }

    private static String password(String s) {
        if (s == null || s.length() < 6) throw new Fail(1, "密码至少6位");
        return s;
    }

    private static String hash(String pw) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(("kankan:" + pw).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean vip(User u) {
        return u != null && (u.vipEndTime == -1 || u.vipEndTime > now());
    }

    private Map<String, Object> userInfo(User u) {
        return m("id", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender, "birthday", u.birthday,
                "vipStatus", vip(u) ? 1 : 0, "vipEndTime", u.vipEndTime, "coin", u.coin, "exp", u.exp);
    }

    private int newMsg(User u) {
        int n = 0;
        if (u != null) for (JsonObject m : list(seed, "messages")) if (!u.readMsgs.contains(str(m, "id"))) n++;
        return n;
    }

    // ---- coupons, orders, payment

    private List<JsonObject> coupons(User u, boolean usableOnly) {
        List<JsonObject> r = new ArrayList<>();
        int now = now();
        for (JsonObject seedCoupon : list(seed, "coupons")) {
            JsonObject c = seedCoupon.deepCopy();
            int status = u.usedCoupons.contains(str(c, "id")) ? 1 : c.get("endTime").getAsInt() > 0 && c.get("endTime").getAsInt() < now ? 2
                    : c.get("startTime").getAsInt() > now ? 3 : 0;
            c.addProperty("status", status);
            if (!usableOnly || status == 0) r.add(c);
        }
        return r;
    }

    private List<JsonObject> usableCoupons(User u) {
        return coupons(u, true);
    }

    private Object createOrder(User u, Form f) {
        JsonObject product = null;
        int group = 0;
        List<JsonObject> groups = list(seed, "products");
        for (int g = 0; g < groups.size(); g++) {
            for (JsonObject p : list(groups.get(g), "data")) {
                if (str(p, "id").equals(f.s("pid"))) {
                    product = p;
                    group = g;
                }
            }
        }
        if (product == null) throw new Fail(1, "商品不存在");
        int way = f.i("payway", 0);
        boolean known = false;
        for (JsonObject w : list(seed, "payWays")) known |= w.get("type").getAsInt() == way;
        if (!known) throw new Fail(1, "不支持的支付方式");
        int price = product.get("price").getAsInt();
        String cid = f.s("cid");
        JsonObject coupon = null;
        if (cid != null && !cid.isEmpty()) {
            for (JsonObject c : coupons(u, false)) if (str(c, "id").equals(cid)) coupon = c;
            if (coupon == null) throw new Fail(1, "优惠券不存在");
            if (coupon.get("status").getAsInt() != 0) throw new Fail(1, "优惠券不可用");
            if (price < coupon.get("minAmount").getAsInt()) throw new Fail(1, "未满足优惠券使用条件");
            if (coupon.get("type").getAsInt() == 1) {
                int discount = (int) (price * (1.0f - coupon.get("discountRate").getAsFloat()));
                int max = coupon.get("maxDiscountAmount").getAsInt();
                price -= max > 0 ? Math.min(discount, max) : discount;
            } else if (coupon.get("type").getAsInt() == 2) {
                if (price < coupon.get("fullAmount").getAsInt()) throw new Fail(1, "未满足优惠券使用条件");
                price = Math.max(price - coupon.get("reduceAmount").getAsInt(), 0);
            }
        }
        Order o = new Order();
        o.id = "O" + now() + (++seq);
        o.uid = u.id;
        o.sid = str(product, "id");
        o.vid = coupon == null ? null : cid;
        o.type = group;
        o.payWay = way;
        o.subject = str(product, "name");
        o.payAmount = price;
        o.remark = coupon == null ? "" : "优惠券：" + str(coupon, "name");
        o.ctime = o.utime = now();
        orders.add(o);
        return m("order", o, "payData", payData(o));
    }

    private String payData(Order o) {
        String nonce = Long.toHexString(random.nextLong());
        Map<String, String> p = new TreeMap<>();
        if (o.payWay == 1) {
            p.put("appid", "wx0000000000stub");
            p.put("partnerId", "1900000109");
            p.put("prepayId", "wx" + o.id);
            p.put("packageVal", "Sign=WXPay");
            p.put("nonceStr", nonce);
            p.put("timestamp", String.valueOf(now()));
            p.put("sign", sign(p));
            return join(p, false);
        } else if (o.payWay == 2) {
            p.put("app_id", "2021000000000000");
            p.put("method", "alipay.trade.app.pay");
            p.put("charset", "utf-8");
            p.put("sign_type", "RSA2");
            p.put("version", "1.0");
            p.put("timestamp", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            p.put("notify_url", base + "/pay/notify");
            p.put("biz_content", ApiServer.GSON.toJson(m("out_trade_no", o.id, "total_amount", String.format("%d.%02d", o.payAmount / 100, o.payAmount % 100),
                    "subject", o.subject, "product_code", "QUICK_MSECURITY_PAY")));
            p.put("sign", Base64.getEncoder().encodeToString(sign(p).getBytes(StandardCharsets.UTF_8)));
            return join(p, true);
        }
        return base + "/pay/checkout?order=" + o.id;
    }

    private static String sign(Map<String, String> p) {
        List<String[]> pairs = new ArrayList<>();
        p.forEach((k, v) -> pairs.add(new String[]{k, v}));
        return ApiServer.sign(pairs);
    }

    private static String join(Map<String, String> p, boolean encode) {
        StringBuilder s = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : p.entrySet()) {
                s.append(s.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return s.toString();
    }

    String checkoutPage(String id) {
        Order o = null;
        for (Order x : orders) if (x.id.equals(id)) o = x;
        String what = o == null ? "订单不存在" : (o.subject + " ￥" + String.format("%d.%02d", o.payAmount / 100, o.payAmount % 100))
                .replace("&", "&amp;").replace("<", "&lt;");
        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>收银台</title></head>"
                + "<body><h3>收银台</h3><p>" + what + "</p><p>此服务器不收款，订单保持未支付。</p>"
                + "<p><a id=\"back\" href=\"app://back?result=false\">返回</a></p>"
                + "<script>setTimeout(function(){location.href='app://back?result=false'},3000)</script></body></html>";
    }

    boolean markPaid(String orderId) {
        for (Order o : orders) {
            if (!o.id.equals(orderId) || o.payStatus != 0) continue;
            o.payStatus = 1;
            o.utime = now();
            User u = users.get(o.uid);
            if (u == null) return true;
            JsonObject p = null;
            for (JsonObject g : list(seed, "products")) for (JsonObject x : list(g, "data")) if (str(x, "id").equals(o.sid)) p = x;
            int coin = p.get("coin").getAsInt(), days = p.get("vipDays").getAsInt();
            u.coin += coin;
            if (days == -1) {
                u.vipEndTime = -1;
            } else if (days > 0 && u.vipEndTime != -1) {
                if (!vip(u)) u.vipStartTime = u.vipEndTime = now();
                u.vipEndTime += days * 86400;
            }
            if (o.vid != null) u.usedCoupons.add(o.vid);
            u.bills.add(0, new Bill(1, coin, "充值：" + o.subject, now()));
            count(u, "pay");
            return true;
        }
        return false;
    }

    // ---- tasks

    private int streak(User u) {
        String d = u.lastCheckIn;
        return d != null && (d.equals(today()) || d.equals(LocalDate.parse(today()).minusDays(1).toString())) ? u.streak : 0;
    }

    private boolean checkedToday(User u) {
        return u != null && today().equals(u.lastCheckIn);
    }

    private Object taskInfo(User u) {
        JsonObject ci = seed.getAsJsonObject("checkIn");
        List<JsonObject> grid = list(ci, "items");
        int n = grid.size(), streak = streak(u), done = checkedToday(u) ? (streak - 1) % n + 1 : streak % n;
        List<Object> items = new ArrayList<>(), daily = new ArrayList<>(), newbie = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            items.add(m("id", str(ci, "id") + "-" + (i + 1), "icon", str(ci, "icon"), "title", "第" + (i + 1) + "天",
                    "summary", "+" + grid.get(i).get("coin").getAsInt() + "书币", "status", i < done ? 2 : 0, "totalCount", 1, "doneCount", i < done ? 1 : 0));
        }
        for (JsonObject t : list(seed, "tasks")) {
            int total = t.get("total").getAsInt(), progress = u.progress.getOrDefault(taskKey(t), 0);
            (str(t, "kind").equals("daily") ? daily : newbie).add(m("id", str(t, "id"), "icon", str(t, "icon"), "title", str(t, "title"),
                    "summary", str(t, "summary"), "status", taskStatus(u, t), "button", str(t, "button"), "url", str(t, "url"),
                    "auth", t.get("auth").getAsInt(), "totalCount", total, "doneCount", Math.min(progress, total)));
        }
        Map<String, Object> checkIn = m("id", str(ci, "id"), "title", str(ci, "title"), "summary", str(ci, "summary"), "icon", str(ci, "icon"),
                "status", checkedToday(u) ? 1 : 0, "totalCount", n, "doneCount", streak, "items", items);
        return m("coin", u.coin, "exp", u.exp, "checkInTask", m("name", str(ci, "title"), "data", checkIn),
                "dailyTask", m("name", "每日任务", "data", daily), "newbieTask", m("name", "新手任务", "data", newbie));
    }

    private Object doTask(User u, String id) {
        JsonObject ci = seed.getAsJsonObject("checkIn");
        if (str(ci, "id").equals(id)) {
            if (checkedToday(u)) throw new Fail(1, "今日已签到，明天再来吧~");
            List<JsonObject> grid = list(ci, "items");
            u.streak = streak(u) + 1;
            u.lastCheckIn = today();
            int coin = grid.get((u.streak - 1) % grid.size()).get("coin").getAsInt();
            u.coin += coin;
            u.bills.add(0, new Bill(1, coin, "签到奖励（连续" + u.streak + "天）", now()));
            return new Ok("签到成功，获得" + coin + "书币", null);
        }
        for (JsonObject t : list(seed, "tasks")) {
            if (!str(t, "id").equals(id)) continue;
            int status = taskStatus(u, t);
            if (status == 2) throw new Fail(1, "奖励已领取");
            if (status == 0) throw new Fail(1, "任务未完成");
            u.claimed.add(taskKey(t));
            int coin = t.get("coin").getAsInt(), exp = t.get("exp").getAsInt();
            u.coin += coin;
            u.exp += exp;
            if (coin > 0) u.bills.add(0, new Bill(1, coin, "任务奖励：" + str(t, "title"), now()));
            if (exp > 0) u.exps.add(0, new Bill(1, exp, "任务奖励：" + str(t, "title"), now()));
            return new Ok("领取成功，获得" + coin + "书币" + (exp > 0 ? "、" + exp + "经验" : ""), null);
        }
        throw new Fail(1, "任务不存在");
    }

    private int taskStatus(User u, JsonObject t) {
        String key = taskKey(t);
        return u.claimed.contains(key) ? 2 : u.progress.getOrDefault(key, 0) >= t.get("total").getAsInt() ? 1 : 0;
    }

    private String taskKey(JsonObject t) {
        return str(t, "id") + ("daily".equals(str(t, "kind")) ? "@" + today() : "");
    }

    private void count(User u, String event) {
        for (JsonObject t : list(seed, "tasks")) if (event.equals(str(t, "event"))) u.progress.merge(taskKey(t), 1, Integer::sum);
    }

    // ---- helpers

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    static String today() {
        return day(now());
    }

    private static Map<String, Object> page(List<?> all, Form f) {
        return page(all, Math.max(1, f.i("page", 1)), f.i("perPage", 20));
    }

    private static Map<String, Object> page(List<?> all, int page, int per) {
        per = Math.max(per, 1);
        int from = Math.min((page - 1) * per, all.size());
        return m("list", new ArrayList<>(all.subList(from, Math.min(from + per, all.size()))), "page", page,
                "pages", (all.size() + per - 1) / per, "perPage", per, "total", all.size());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) r.add(e.getAsJsonObject());
        return r;
    }

    /** A copy without the server-only keys (of the object, or of each object in an array). */
    private static JsonElement strip(JsonElement e, String... keys) {
        JsonElement c = e.deepCopy();
        for (JsonElement o : c.isJsonArray() ? c.getAsJsonArray() : Collections.singletonList(c)) {
            for (String k : keys) o.getAsJsonObject().remove(k);
        }
        return c;
    }

    /** Strings starting with '/' become absolute URLs on this server. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(abs(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, abs(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }
}
