// Stand-in for the app's backend servers (map API, comments, stats, pictures, map packages, market
// config, feedback): one server on this machine that the app's HTTP clients reach as their proxy.
package com.mivelin.mcpemaster4map.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivelin.mcpemaster4map.common.utils.AESUtils;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.utils.Constant;
import com.mivelin.mcpemaster4map.common.utils.base64.Base64DecodeUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The app's backend, served on 127.0.0.1 (an ephemeral port) as an HTTP proxy. {@link #start()} sets
 * the JVM's http/https.proxyHost and proxyPort (on every call; a test class that needs them back, as the
 * build sets them, restores them itself), so the app's OkHttp and HttpURLConnection clients send
 * every request here with its URL unchanged. Its TLS key for feedback.example is self-signed, made by
 * the build next to this class (stand-in.p12), and the test JVM trusts it from its start
 * (javax.net.ssl.trustStore in pom.xml's surefire settings; start() sets it too, for main). Nothing
 * leaves this machine: CONNECT is accepted for feedback.example only (others get 403) and unknown
 * hosts and paths get 404.
 *
 * <p>For tests: {@code start()} (starts once, points the proxy settings at it, returns it), {@code port()},
 * {@code failAll(status)} / {@code failPath(urlPart, status)} (answer every request, or those whose
 * URL contains urlPart, with that HTTP status), {@code clearFailures()}, {@code feedbacks()} (the
 * feedback forms received), {@code requestLog()} (lines such as "POST http://api.example/...",
 * "CONNECT app.adjust.com:443"), {@code reset()} (back to data.json: likes, counts, feedbacks,
 * failures and the log). {@code main} starts it for manual use.
 *
 * <p>Routes (bodies and answers use the app's key scheme: plain JSON with code 200 for key type 0,
 * AES with key 1 in "result" for key type 1; an error the server reports is a code in JSON encrypted
 * with Base64DecodeUtils and key 0, which the app's converter turns into its exception):
 * <ul>
 * <li>POST api.example/api/m/mc/v4/1/getMcResByTime-PAGE.html: newest maps, 20 a page, grouped by
 * publishing day (UTC, "yyyy-MM-dd").
 * <li>POST api.example/api/m/mc/v4/1/getMcResSortedByCondition-TYPE-SEARCH-SIZE-PAGE[-SORT[_DATE]].html:
 * maps of TYPE (empty: all) whose title holds SEARCH, in SORT's order (none: newest first), published
 * within DATE's days up to the newest map's day.
 * <li>POST api.example/api/m/mc/v4/mctypes/getTypes-1-BASETYPE.html: types (with map counts) and, as
 * items, the sorts (attributeCode "sort") and dates ("date").
 * <li>POST api.resourcebox.example/api/m/mc/v6/resourcesnew/ID.html (key type 1, detailId): detail
 * with up to 2 recommendations; an unknown id answers code 404.
 * <li>POST comment.resourcebox.example/comments/m/mc/v6/comment/getCommentV2 (key type 1: objId,
 * index, pageSize): comments newest first with score statistics.
 * <li>GET api.resourcebox.example/api/m/mc/v4/userStatRecord/2/100/DEVICE/ID.html: code "200" when
 * DEVICE has not liked ID, code 405 when it has.
 * <li>GET www.resourcebox.example/stat or www.service.example/stat ?st=2 (like by uid: "200" and
 * status 200, then 409 for the same uid) or st=3 (one download more); ot=100, oid=ID.
 * <li>HTTPS POST feedback.example/insert_user_feedback: the form is kept; answers {"code":200,"msg":"ok"}.
 * <li>GET config.example/android-config/mapmarkets.json: {"markets":[...]} from data.json.
 * <li>GET img.resourcebox.example/* and img2.resourcebox.example/*: a solid 160x90 PNG.
 * <li>GET of a map's package address (McResources.getAddress(), or its IDC copy): a zip holding the
 * folder TITLE/ with level.dat (LevelName TITLE) and levelname.txt.
 * </ul>
 *
 * <p>Data (data.json): 25 maps, ids 1001-1025, published 2025-04-20 (1001) to 2025-06-10 (1023-1025),
 * so page 1 of the newest list holds the 20 newest (1023 first, 1004 last) and page 2 the other 5
 * (1005 and 1006 go on page 1's last day, 2025-05-12; 1001 last); types 11 Adventure,
 * 12 Survival, 13 Parkour, 14 Creation (base type 1); sorts 1 Newest, 2 Most liked, 3 Most downloaded;
 * dates 1 This week (7 days), 2 This month (30 days); 12 comments on 1025 (Lee's, c103, without text)
 * and 2 on 1024; 1024 has no description.
 */
public final class BackendServer {

    static final int PICTURE_WIDTH = 160;
    static final int PICTURE_HEIGHT = 90;
    private static final String FEEDBACK_HOST = "feedback.example";
    private static final String PASSWORD = "changeit";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static BackendServer instance;

    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> failures = new LinkedHashMap<>();
    private volatile Catalogue catalogue = new Catalogue();

    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(instance.port()));
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Backend stand-in: HTTP proxy at 127.0.0.1:" + start().port());
        Thread.currentThread().join();
    }

    private BackendServer() throws Exception {
        tls = tls();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    daemon(() -> serve(socket));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    public synchronized void failAll(int httpStatus) {
        failures.put("", httpStatus);
    }

    public synchronized void failPath(String pathSubstring, int httpStatus) {
        failures.put(pathSubstring, httpStatus);
    }

    public synchronized void clearFailures() {
        failures.clear();
    }

    public List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public List<String> requestLog() {
        return new ArrayList<>(requests);
    }

    public synchronized void reset() {
        catalogue = new Catalogue();
        feedbacks.clear();
        failures.clear();
        requests.clear();
    }

    private synchronized Integer failure(String url) {
        for (Map.Entry<String, Integer> failure : failures.entrySet()) {
            if (url.contains(failure.getKey())) {
                return failure.getValue();
            }
        }
        return null;
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            Request request = Request.read(in, "");
            if (request != null && request.method.equals("CONNECT")) {
                requests.add("CONNECT " + request.url);
                String host = request.url.replaceAll(":\\d+$", "");
                if (!host.equals(FEEDBACK_HOST)) {
                    write(out, new Reply(403, "text/plain", "refused".getBytes(UTF_8)));
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.createSocket(socket, host, socket.getPort(), true);
                secure.setUseClientMode(false);
                in = secure.getInputStream();
                out = secure.getOutputStream();
                request = Request.read(in, "https://" + host);
            }
            if (request != null) {
                requests.add(request.method + " " + request.url);
                write(out, answer(request));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Reply answer(Request r) throws IOException {
        Integer failure = failure(r.url);
        if (failure != null) {
            return new Reply(failure, "text/plain", ("failed with " + failure).getBytes(UTF_8));
        }
        String at = r.host + r.path;
        Catalogue data = catalogue;
        Matcher m;
        try {
            if ((m = match("api\\.example/api/m/mc/v4/1/getMcResByTime-(\\d+)\\.html", at)) != null) {
                body(r, 0);
                return json(data.newest(Integer.parseInt(m.group(1))));
            }
            if ((m = match("api\\.example/api/m/mc/v4/1/getMcResSortedByCondition-(\\d*)-(.*?)-(\\d+)-(\\d+)(?:-(\\d+)(?:_(\\d+))?)?\\.html", at)) != null) {
                body(r, 0);
                return json(data.byCondition(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"), Integer.parseInt(m.group(3)),
                        Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                        m.group(6) == null ? 0 : Integer.parseInt(m.group(6))));
            }
            if ((m = match("api\\.example/api/m/mc/v4/mctypes/getTypes-1-(\\d+)\\.html", at)) != null) {
                body(r, 0);
                return json(data.types(Integer.parseInt(m.group(1))));
            }
            if (match("api\\.resourcebox\\.example/api/m/mc/v6/resourcesnew/\\d+\\.html", at) != null) {
                JsonObject detail = data.detail(body(r, 1).get("detailId").getAsInt());
                return detail == null ? error(404, "no such map") : encrypted(detail);
            }
            if (match("comment\\.resourcebox\\.example/comments/m/mc/v6/comment/getCommentV2", at) != null) {
                JsonObject body = body(r, 1);
                int objId = body.get("objId").getAsInt();
                if (!data.exists(objId)) {
                    return error(404, "no such map");
                }
                return encrypted(data.comments(objId, body.has("index") ? body.get("index").getAsInt() : 0,
                        body.has("pageSize") ? body.get("pageSize").getAsInt() : 10,
                        body.has("userId") ? body.get("userId").getAsString() : ""));
            }
            if ((m = match("api\\.resourcebox\\.example/api/m/mc/v4/userStatRecord/2/100/([^/]*)/(\\d+)\\.html", at)) != null) {
                return data.liked(URLDecoder.decode(m.group(1), "UTF-8"), Integer.parseInt(m.group(2)))
                        ? error(405, "liked") : status(200);
            }
            if (match("www\\.(resourcebox|service)\\.example/stat", at) != null) {
                return stat(data, r.query);
            }
        } catch (RuntimeException e) {
            return error(400, "bad request");
        }
        if (match("config\\.example/android-config/mapmarkets\\.json", at) != null) {
            return json(data.markets());
        }
        if (match("img2?\\.resourcebox\\.example/.+", at) != null) {
            return png(r.path);
        }
        if (match(FEEDBACK_HOST + "/insert_user_feedback", at) != null && r.method.equals("POST")) {
            feedbacks.add(r.form);
            return status(0);
        }
        byte[] zip = r.method.equals("GET") ? data.zip(URLDecoder.decode(r.url.replaceAll("\\?.*", "").replace("+", "%2B"), "UTF-8"), Constant.CDN_DOMAIN, Constant.IDC_DOMAIN) : null;
        return zip != null ? new Reply(200, "application/zip", zip) : new Reply(404, "text/plain", "not found".getBytes(UTF_8));
    }

    private static Reply stat(Catalogue data, Map<String, String> query) {
        int id = Integer.parseInt(query.get("oid"));
        if (!"100".equals(query.get("ot")) || !data.exists(id)) {
            return error(404, "no such map");
        }
        if ("2".equals(query.get("st"))) {
            String device = query.containsKey("uid") ? query.get("uid") : "";
            return data.like(device, id) ? status(200) : error(409, "already liked");
        }
        if ("3".equals(query.get("st"))) {
            data.download(id);
            return status(200);
        }
        return error(400, "unknown stat");
    }

    /** The request's "body" form field as JSON, checked against its key type (1: AES with key 1). */
    private static JsonObject body(Request r, int keyType) {
        if (!String.valueOf(keyType).equals(r.form.get("keyType"))) {
            throw new IllegalArgumentException("keyType " + r.form.get("keyType"));
        }
        String text = keyType == 1 ? AESUtils.decode(CommonUtils.getKey(1), r.form.get("body")) : r.form.get("body");
        JsonObject body = new JsonParser().parse(text).getAsJsonObject();
        if (!body.has("baseRequest")) {
            throw new IllegalArgumentException("not a request body");
        }
        return body;
    }

    private static Matcher match(String regex, String at) {
        Matcher m = Pattern.compile(regex).matcher(at);
        return m.matches() ? m : null;
    }

    private static Reply json(JsonObject answer) {
        return new Reply(200, "application/json; charset=UTF-8", answer.toString().getBytes(UTF_8));
    }

    /** Code 200 and msg ok, with status when given (the like answers' bean reads it). */
    private static Reply status(int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        if (status != 0) {
            answer.addProperty("status", status);
        }
        return json(answer);
    }

    private static Reply encrypted(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "200");
        answer.addProperty("msg", "ok");
        answer.addProperty("keyType", 1);
        answer.addProperty("result", AESUtils.encode(CommonUtils.getKey(1), result.toString()));
        return json(answer);
    }

    private static Reply error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", String.valueOf(code));
        answer.addProperty("msg", msg);
        return new Reply(200, "text/plain", Base64DecodeUtils.encrypt(answer.toString(), CommonUtils.getKey(0)).getBytes(UTF_8));
    }

    private static Reply png(String path) throws IOException {
        BufferedImage image = new BufferedImage(PICTURE_WIDTH, PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        int color = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < PICTURE_WIDTH; x++) {
            for (int y = 0; y < PICTURE_HEIGHT; y++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return new Reply(200, "image/png", bytes.toByteArray());
    }

    private static void write(OutputStream out, Reply reply) throws IOException {
        String head = "HTTP/1.1 " + reply.status + " " + (reply.status == 200 ? "OK" : "Status " + reply.status) + "\r\n"
                + "Content-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(UTF_8));
        out.write(reply.body);
        out.flush();
    }

    /**
     * TLS for the feedback host with the self-signed key the build makes (stand-in.p12 beside this class,
     * see pom.xml); the same store is this JVM's trust store (the test JVM has it from its start).
     */
    private static SSLSocketFactory tls() throws Exception {
        File store = new File(BackendServer.class.getResource("stand-in.p12").toURI());
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "backend-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One HTTP/1.1 request: absolute URL (origin + target for one sent through a tunnel), query and form fields. */
    private static final class Request {
        String method;
        String url;
        String host;
        String path;
        Map<String, String> query;
        Map<String, String> form;

        static Request read(InputStream in, String origin) throws IOException {
            String line = line(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            int length = 0;
            for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring("content-length:".length()).trim());
                }
            }
            byte[] body = new byte[length];
            new DataInputStream(in).readFully(body);
            String[] parts = line.split(" ");
            Request request = new Request();
            request.method = parts[0];
            request.url = parts[1].startsWith("/") ? origin + parts[1] : parts[1];
            if (!request.method.equals("CONNECT")) {
                URI uri = URI.create(request.url);
                request.host = uri.getHost();
                request.path = uri.getRawPath();
                request.query = form(uri.getRawQuery());
                request.form = form(new String(body, UTF_8));
            }
            return request;
        }

        private static Map<String, String> form(String encoded) throws IOException {
            Map<String, String> fields = new LinkedHashMap<>();
            if (encoded != null && !encoded.isEmpty()) {
                for (String pair : encoded.split("&")) {
                    int equals = pair.indexOf('=');
                    fields.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
            return fields;
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b < 0) {
                    return bytes.size() == 0 ? null : bytes.toString("UTF-8");
                }
                if (b != '\r') {
                    bytes.write(b);
                }
            }
            return bytes.toString("UTF-8");
        }
    }
}
