/*
 * Stand-in for the app's servers (www.lending-service.example and the example hosts of its images
 * and pages), none of which can be reached. It listens on 127.0.0.1 and is used as the HTTP proxy
 * of the app (http.proxyHost / http.proxyPort), so it answers by path whatever the host; https comes
 * as a CONNECT tunnel and is answered with its own certificate, standin.p12 (password standin):
 * - *.json paths: the lending service API, computed from the state kept here (users, cards, orders,
 *   coupons, messages, ...) and from data.json, the products and settings that ship with it;
 * - images: a small solid-colour PNG made here; *.apk: a small generated file; other paths: a tiny
 *   HTML page.
 * The payment gateway is billing: it answers unpaid, and only a test's own call (setGatewayPays,
 * pay) makes it pay.
 * Start: java -cp <classes>:<fastjson.jar> stubserver.StandInServer [port] (else http.proxyPort, else 8089).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    static final long DAY = 24L * 3600 * 1000;

    /** A request failure: the reply is {"status":status,"errorMsg":message}. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Api {
        JSONObject call(Req r);
    }

    /** One API request: the {name} part of a pattern path ("/products/*"), and the query and form params. */
    static class Req {
        final StandInServer s;
        final String arg;
        final Map<String, String> p;

        Req(StandInServer s, String arg, Map<String, String> p) {
            this.s = s;
            this.arg = arg;
            this.p = p;
        }

        String get(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        long num(String name, long def) {
            String v = get(name);
            if (v.isEmpty()) return def;
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Fail(1, "参数错误: " + name);
            }
        }

        /** The user of the request's userKey; without one the reply is status 1001. */
        JSONObject user() {
            JSONObject u = userOrNull();
            if (u == null) throw new Fail(1001, "请先登录");
            return u;
        }

        JSONObject userOrNull() {
            String mobile = s.keys.get(get("userKey"));
            return mobile == null ? null : s.users.get(mobile);
        }
    }

    final JSONObject data;
    final Map<String, Api> routes = new HashMap<>();

    // state, all in memory
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> keys = new HashMap<>();          // userKey -> mobile
    final Map<String, String> codes = new HashMap<>();         // phone -> last SMS code
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final List<JSONObject> cards = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> coupons = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> creditOps = new ArrayList<>();
    final List<JSONObject> withdrawals = new ArrayList<>();
    final List<JSONObject> redCash = new ArrayList<>();
    final List<JSONObject> prizes = new ArrayList<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    boolean gatewayPays;
    long seq = 1000;
    final Random random = new Random();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;
    private final List<String> tlsPaths = new ArrayList<>();

    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubserver/data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UserApis.register(this);
        SystemApis.register(this);
        ShopApis.register(this);
        AccountApis.register(this);
        ShopApis.loadProducts(this);
        UserApis.seed(this);
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("http.proxyPort", "8089");
        StandInServer server = new StandInServer();
        server.start(Integer.parseInt(port));
        System.out.println("stand-in server on 127.0.0.1:" + port + "; use it as the HTTP proxy");
    }

    /** The port is a small front: CONNECT tunnels go to the HTTPS server, other requests to the HTTP one. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.start();
        ServerSocket listener = front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true) {
                    Socket client = listener.accept();
                    daemon(() -> front(client));
                }
            } catch (IOException e) {
                // stopped
            }
        });
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        try {
            if (front != null) front.close();
        } catch (IOException e) {
            // already closed
        }
        http = null;
        https = null;
        front = null;
    }

    // ---- test hooks ----

    /** The last SMS code sent to a phone (registration, password reset, card binding, payment). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Whether an API path has been served over TLS (through a CONNECT tunnel). */
    public synchronized boolean secure(String path) {
        return tlsPaths.contains(path);
    }

    /** From now on the payment gateway pays the orders whose SMS code is confirmed. */
    public synchronized void setGatewayPays(boolean pays) {
        gatewayPays = pays;
    }

    /** Makes one order (by order or pay number) paid now; false when no unpaid order has it. */
    public synchronized boolean pay(String number) {
        JSONObject o = findOrder(number);
        if (o == null || "STATUS_PAID".equals(o.getString("status"))) return false;
        ShopApis.settle(this, o, true, false);
        return true;
    }

    /** Adds a registered user. */
    public synchronized void addUser(String mobile, String password) {
        newUser(mobile, password);
    }

    /** Sends a user message to a registered user (unread, dated now). */
    public synchronized void addMessage(String mobile, String title, String content) {
        UserApis.addMessage(this, users.get(mobile), title, content, now());
    }

    /** How many messages (user and system) a registered user has not read. */
    public synchronized int unread(String mobile) {
        return UserApis.unread(this, users.get(mobile));
    }

    /** The feedback texts received so far. */
    public synchronized List<String> feedbacks() {
        List<String> list = new ArrayList<>();
        for (JSONObject f : feedbacks) list.add(f.getString("content"));
        return list;
    }

    // ---- HTTP ----

    void on(String path, Api api) {
        routes.put(path, api);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if (path == null || path.isEmpty()) {
                send(ex, 501, "text/plain", "not supported".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            Map<String, String> params = new HashMap<>();
            parseForm(uri.getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            if (name.endsWith(".json")) {
                api(ex, path, params);
            } else if (name.matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
                int w = (int) Math.min(2000, Math.max(1, num(params.get("w"), 120)));
                int h = (int) Math.min(2000, Math.max(1, num(params.get("h"), 120)));
                send(ex, 200, "image/png", png(w, h, 0x404040 | (path.hashCode() & 0xbfbfbf)));
            } else if (name.endsWith(".apk")) {
                byte[] apk = new byte[8192];
                new Random(path.hashCode()).nextBytes(apk);
                System.arraycopy(new byte[] {'P', 'K', 3, 4}, 0, apk, 0, 4);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                String title = data.getJSONObject("pages").getString(path);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + (title == null ? path : title)
                        + "</title></head><body><h3>" + (title == null ? path : title) + "</h3><p>"
                        + uri.getHost() + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One proxy connection: its request head decides where it goes, then bytes pass both ways. */
    private void front(Socket client) {
        try (Socket c = client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
                last = last << 8 | b;
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            Socket server = new Socket("127.0.0.1", (connect ? https : http).getAddress().getPort());
            if (connect) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            } else {
                server.getOutputStream().write(head.toByteArray());
            }
            daemon(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Copies bytes from one socket to the other until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            // the other direction has closed them
        }
    }

    private static void daemon(Runnable run) {
        Thread t = new Thread(run, "stand-in proxy");
        t.setDaemon(true);
        t.start();
    }

    /** TLS with the stand-in's own certificate for www.lending-service.example. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubserver/standin.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        Api api = routes.get(path);
        String arg = null;
        if (api == null) {
            int slash = path.lastIndexOf('/');
            api = routes.get(path.substring(0, slash + 1) + "*");
            arg = path.substring(slash + 1, path.length() - ".json".length());
        }
        if (api == null) {
            send(ex, 404, "text/plain", ("no such api: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply;
        synchronized (this) {
            if (ex instanceof HttpsExchange) tlsPaths.add(path);
            try {
                reply = api.call(new Req(this, arg, params));
                if (!reply.containsKey("status")) reply.put("status", 0);
                if (!reply.containsKey("errorMsg")) reply.put("errorMsg", "");
            } catch (Fail f) {
                reply = new JSONObject();
                reply.put("status", f.status);
                reply.put("errorMsg", f.getMessage());
            }
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        // one request a connection: no kept-alive connection goes stale between tests
        ex.getResponseHeaders().add("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static long num(String text, long def) {
        try {
            return text == null ? def : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A w x h PNG of one colour (RGB, no filter), without AWT. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int4(ihdr, w);
        int4(ihdr, h);
        ihdr.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        int4(out, body.length);
        out.write(t);
        out.write(body);
        int4(out, crc.getValue());
    }

    private static void int4(ByteArrayOutputStream out, long v) {
        for (int i = 0; i < 4; i++) out.write((int) (v >> (24 - 8 * i)));
    }

    // ---- shared helpers ----

    static long now() {
        return System.currentTimeMillis();
    }

    /** Midnight of the day of t, moved by days. */
    static long day(long t, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    long nextId() {
        return ++seq;
    }

    /** Sends a 6-digit SMS code to a phone: kept as its last code and written to the log. */
    String sendCode(String phone) {
        return sendCode(phone, 6);
    }

    /** Registration and password codes have 4 digits (the app fills in 4 from the SMS), payment codes 6. */
    String sendCode(String phone, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        codes.put(phone, code);
        System.out.println("[stand-in server] SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(1006, "验证码错误");
    }

    JSONObject newUser(String mobile, String password) {
        JSONObject u = new JSONObject();
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("external", "ex" + nextId());
        u.put("createDate", now());
        users.put(mobile, u);
        return u;
    }

    JSONObject findOrder(String number) {
        for (JSONObject o : orders) {
            if (number.equals(o.getString("orderNumber")) || number.equals(o.getString("payNumber"))) return o;
        }
        return null;
    }

    /** Records of a user, newest first, that also pass the test. */
    static List<JSONObject> of(List<JSONObject> list, JSONObject user, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject x = list.get(i);
            if ((user == null || user.getString("mobile").equals(x.getString("owner"))) && test.test(x)) out.add(x);
        }
        return out;
    }

    /** A BasePager of list items, with pageNumber / pageSize taken from the request. */
    static JSONObject page(Req r, List<?> items, int defSize) {
        int size = (int) Math.max(1, r.num("pageSize", defSize));
        int number = (int) Math.max(1, r.num("pageNumber", 1));
        int count = Math.max(1, (items.size() + size - 1) / size);
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) list.add(items.get(i));
        JSONObject pager = new JSONObject();
        pager.put("pageNumber", number);
        pager.put("pageSize", size);
        pager.put("pageCount", count);
        pager.put("totalCount", items.size());
        pager.put("list", list);
        return pager;
    }

    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) return s;
        StringBuilder b = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) b.append('*');
        return b.append(s.substring(s.length() - tail)).toString();
    }
}
