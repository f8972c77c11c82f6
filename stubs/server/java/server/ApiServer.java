/*
 * ApiServer: a small working replacement of the app's API server (the original can't be had); NOT the original.
 * Plain JDK HTTP server on 127.0.0.1 answering the 42 POST endpoints of app.comic.api.ComicApi from real in-memory
 * state seeded from /server/seed.json, honouring the contract that ComicApi, the request classes and the entities set.
 * - Every answer: HTTP 200, JSON {code,msg,ts,data}; X-Signature of form posts is recomputed (same scheme and key as
 *   stubs/native/curl.c) and a bad or missing one refused (code 1002).
 * - GET /img/.../<name>.png serves a placeholder image; <name>.bin the same image encrypted (curl.c's decryptBytes
 *   undoes it); /avatar/<file> uploaded avatars; /pay/checkout?order=<id> a web checkout that ends unpaid;
 *   /dl/<file> the upgrade download.
 * - Payment is billing: nothing here marks an order paid except markPaid(), meant for test code only.
 * Use: ApiServer s = ApiServer.start(0); s.baseUrl(); ... s.stop();   or   java server.ApiServer [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {
    static final String KEY = "kankan-stub-key";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    final Api api;
    private final Map<String, byte[]> images = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        api = new Api(base);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), seeded afresh. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer (replacement) listening on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code sent to an e-mail address or mobile number (null if none). */
    public String lastCode(String emailOrMobile) {
        synchronized (api) {
            for (int i = api.outbox.size() - 1; i >= 0; i--) {
                if (api.outbox.get(i)[0].equals(emailOrMobile)) return api.outbox.get(i)[1];
            }
            return null;
        }
    }

    /** Every message delivered so far, as "to: text". */
    public List<String> outbox() {
        synchronized (api) {
            List<String> r = new ArrayList<>();
            for (String[] m : api.outbox) r.add(m[0] + ": " + m[2]);
            return r;
        }
    }

    /** The id of the newest order (null if none). */
    public String lastOrderId() {
        synchronized (api) {
            return api.orders.isEmpty() ? null : api.orders.get(api.orders.size() - 1).id;
        }
    }

    /** Test code only: marks a pending order paid (coins/VIP credited, coupon used, income bill). False if unknown or not pending. */
    public boolean markPaid(String orderId) {
        synchronized (api) {
            return api.markPaid(orderId);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/")) {
                apiCall(ex, path);
            } else if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void apiCall(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String json;
        try {
            Form f;
            if (type != null && type.startsWith("multipart/")) {
                f = Form.multipart(body, type);
            } else {
                f = Form.urlencoded(new String(body, StandardCharsets.UTF_8));
                String sig = ex.getRequestHeaders().getFirst("X-Signature");
                if (sig == null || !sig.equalsIgnoreCase(sign(f.pairs))) throw new Fail(1002, "签名校验失败");
            }
            synchronized (api) {
                Object r = api.call(path, f);
                json = envelope(0, r instanceof Ok ? ((Ok) r).msg : "", r instanceof Ok ? ((Ok) r).data : r);
            }
        } catch (Fail e) {
            json = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            json = envelope(500, "服务器错误：" + e, null);
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg == null ? "" : msg);
        env.put("ts", System.currentTimeMillis() / 1000);
        env.put("data", data);
        return GSON.toJson(env);
    }

    private void get(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/") && (name.endsWith(".png") || name.endsWith(".bin"))) {
            byte[] img = image(name.substring(0, name.length() - 4));
            if (img != null) {
                boolean bin = name.endsWith(".bin");
                send(ex, 200, bin ? "application/octet-stream" : "image/png", bin ? crypt(img) : img);
                return;
            }
        } else if (path.startsWith("/avatar/")) {
            byte[] img;
            synchronized (api) {
                img = api.avatars.get(name);
            }
            if (img != null) {
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", img);
                return;
            }
        } else if (path.equals("/pay/checkout")) {
            String q = ex.getRequestURI().getQuery(), id = q == null ? "" : q.replaceFirst("^.*order=([^&]*).*$", "$1");
            String page;
            synchronized (api) {
                page = api.checkoutPage(id);
            }
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("/dl/")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("stand-in download " + name + " from the API server's replacement\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private synchronized byte[] image(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-]+")) return null;
        if (!images.containsKey(name)) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/server/images/" + name + ".png")) {
                images.put(name, in == null ? null : readAll(in));
            }
        }
        return images.get(name);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    /** X-Signature as stubs/native/curl.c makes it: pairs sorted by key then value, k=v joined by '&', HMAC-SHA256, hex. */
    static String sign(List<String[]> pairs) {
        List<String[]> p = new ArrayList<>(pairs);
        p.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < p.size(); i++) {
            if (i > 0) o.write('&');
            mutf8(o, p.get(i)[0]);
            o.write('=');
            mutf8(o, p.get(i)[1]);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(o.toByteArray())) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** JNI's GetStringUTFChars bytes (modified UTF-8), which the native signer hashes. */
    private static void mutf8(ByteArrayOutputStream o, String s) {
        for (char c : s.toCharArray()) {
            if (c > 0 && c < 0x80) {
                o.write(c);
            } else if (c < 0x800) {
                o.write(0xC0 | c >> 6);
                o.write(0x80 | c & 0x3F);
            } else {
                o.write(0xE0 | c >> 12);
                o.write(0x80 | c >> 6 & 0x3F);
                o.write(0x80 | c & 0x3F);
            }
        }
    }

    /** .bin scheme (its own inverse): XOR with keystream block n = SHA-256(KEY || n as 4-byte big-endian). */
    static byte[] crypt(byte[] data) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] out = data.clone(), block = null;
            for (int i = 0; i < out.length; i++) {
                if (i % 32 == 0) {
                    int n = i / 32;
                    sha.update(KEY.getBytes(StandardCharsets.UTF_8));
                    block = sha.digest(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
                }
                out[i] ^= block[i % 32];
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A business answer: code != 0 with a message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A successful answer with a message (Result endpoints). */
    static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A posted form: urlencoded pairs in order, or multipart text parts plus one file part. */
    static final class Form {
        final List<String[]> pairs = new ArrayList<>();
        final Map<String, String> map = new HashMap<>();
        byte[] file;
        String fileName;

        void put(String k, String v) {
            pairs.add(new String[]{k, v});
            map.putIfAbsent(k, v);
        }

        String s(String k) {
            return map.get(k);
        }

        boolean has(String k) {
            return map.containsKey(k);
        }

        int i(String k, int def) {
            String v = map.get(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + k);
            }
        }

        static Form urlencoded(String body) {
            Form f = new Form();
            try {
                for (String part : body.split("&")) {
                    if (part.isEmpty()) continue;
                    int eq = part.indexOf('=');
                    String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
                    f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            } catch (Exception e) {
                throw new Fail(400, "参数错误");
            }
            return f;
        }

        static Form multipart(byte[] b, String type) {
            Form f = new Form();
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!bm.find()) throw new Fail(400, "参数错误");
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2, next = indexOf(b, delim, start);
                int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || head < 0 || head > next) break;
                String h = new String(b, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, head + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
                if (file.find()) {
                    f.file = content;
                    f.fileName = file.group(1);
                } else if (name.find()) {
                    f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
            return f;
        }

        private static int indexOf(byte[] b, byte[] p, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
