/*
 * Stand-in for the app's backend server (the one behind all the app's host names): a small HTTP
 * server on 127.0.0.1 keeping its records in memory (see Store), routing by the last path segment
 * and answering {"code":"200","msg":"…","data":…}. Uploaded files, and the QR pictures of the
 * verification codes it gives out, are kept in memory and served at the /upload/… paths it returns.
 *
 * Sample data: /backend/sample.json on the class path. Log in as the approved shop with phone
 * 13800138000, password 123456 (pay password 666666); 13900139000 / 123456 is a shop that is not
 * certified yet. Run by hand: java backend.BackendServer [port] (default 18080), then point the
 * app's backend.url setting at the printed address.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    private final HttpServer http;
    private final Store store;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int fileSeq;

    private BackendServer(int port) throws IOException {
        store = new Store(sample(), files);
        sampleImages(store.db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the sample data. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JSONObject sample() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/sample.json")) {
            if (in == null) {
                throw new IOException("/backend/sample.json is not on the class path");
            }
            return JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** Puts the records back as the sample has them, so that a test starts from the sample alone. */
    public void reset() {
        synchronized (store) {
            try {
                store.db.clear();
                store.db.putAll(sample());
                store.smsCodes.clear();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend stand-in at " + s.url());
    }

    // ---------------------------------------------------------------- what only outside parties do

    /** The SMS code last issued for a phone and server type ("0" register, "1" reset password, "2" change phone). */
    public String smsCode(String phone, String type) {
        synchronized (store) {
            return store.smsCodes.get(phone + "/" + type);
        }
    }

    /** A customer orders and pays for a service (shop by id or login phone); returns the order with its verificateCode. */
    public JSONObject placeOrder(String shop, String serviceId, String customerPhone, String nickName) {
        synchronized (store) {
            return new JSONObject(store.placeOrder(shop, serviceId, customerPhone, nickName));
        }
    }

    /** A customer reviews a verified order with 1 to 5 stars. */
    public void review(String orderId, int stars, String text) {
        synchronized (store) {
            store.review(orderId, stars, text);
        }
    }

    /** Staff approve (status "3") or reject (status "2", with the reason) a shop under review. */
    public void certify(String shop, boolean approved, String reason) {
        synchronized (store) {
            store.decide(shop, approved, reason);
        }
    }

    /** A notification to a shop (id or login phone). */
    public void message(String shop, String title, String info) {
        synchronized (store) {
            store.message(store.shop(shop), title, info, null);
        }
    }

    /** Staff change a setting, e.g. config("shifuTxWeek", 3), the withdrawal weekday the app shows. */
    public void config(String key, Object value) {
        synchronized (store) {
            store.db.getJSONObject("config").put(key, value);
        }
    }

    /** Staff publish an app version, e.g. version("versionCode", 2); keys as in the sample's "version". */
    public void version(String key, Object value) {
        synchronized (store) {
            store.db.getJSONObject("version").put(key, value);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/")) {
                byte[] b = files.get(path);
                if (b == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", b);
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, List<String>> uploads = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type, p, uploads);
            } else {
                form(new String(body, UTF_8), p);
            }
            JSONObject env;
            synchronized (store) {
                env = store.call(path.substring(path.lastIndexOf('/') + 1), p, uploads);
            }
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8", ("{\"code\":\"500\",\"msg\":\"服务器繁忙，请稍后再试\",\"data\":null}").getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
    }

    /** Text parts become params; each file part is stored and its path listed under its field name. */
    private void multipart(byte[] body, String type, Map<String, String> p, Map<String, List<String>> uploads) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8);
            String name = attr(head, "name"), file = attr(head, "filename");
            byte[] content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (file == null) {
                p.put(name, new String(content, UTF_8));
            } else if (content.length > 0) {
                uploads.computeIfAbsent(name, k -> new ArrayList<>()).add(keep(content, file.toLowerCase().endsWith(".png") ? "png" : "jpg"));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"?([^\";\r\n]*)").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private synchronized String keep(byte[] content, String ext) {
        String path = "/upload/" + (++fileSeq) + "." + ext;
        files.put(path, content);
        return path;
    }

    /** Plain one-colour pictures for the /upload/… paths the sample data names. */
    private void sampleImages(Object node) throws IOException {
        if (node instanceof JSONObject) {
            for (Object v : ((JSONObject) node).values()) {
                sampleImages(v);
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) {
                sampleImages(v);
            }
        } else if (node instanceof String) {
            for (String path : ((String) node).split("\\|")) {
                if (!path.startsWith("/upload/") || files.containsKey(path)) {
                    continue;
                }
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
                for (int i = 0; i < 96 * 96; i++) {
                    img.setRGB(i % 96, i / 96, rgb);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
                files.put(path, out.toByteArray());
            }
        }
    }
}
