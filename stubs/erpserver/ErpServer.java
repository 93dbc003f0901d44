package erpserver;

// Stand-in for the ERP servers the app talks to, all on one port of 127.0.0.1: the app server
// (form + JSON), the ERP facade (RCP binary "…/Request.axd"), the terminal server ("…/Terminals/"),
// the cloud ERP API ("…/ERP/Token", "…/{handler}/{queryType}") and the update services
// ("…/update/check", the package files the app versions name). The app reaches it through the
// JVM proxy setting, so requests for the code's *.example hosts arrive in absolute form and are
// routed on the path. Its data is the fixture file beside it.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welritor.android.network.core.DeSerializer;
import com.welritor.android.network.core.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class ErpServer {

    private final Store store;
    private final ErpService erp;
    private final AppService app;
    /** Cloud API token -> ERP session. */
    private final Map<String, ErpService.Session> cloudTokens = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public ErpServer() {
        this(new File("stubs/erpserver/fixture.json"));
    }

    public ErpServer(File fixture) {
        store = Store.load(fixture);
        erp = new ErpService(store);
        app = new AppService(store);
    }

    public ErpServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Points the JVM's HTTP proxy setting at this server, as a device's proxy setting would. */
    public ErpServer useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    /** What the server holds and what requests stored (read it under synchronized (store()) while requests run). */
    public Store store() {
        return store;
    }

    /** The administrator grants a device: the app server and the terminal server then accept it. */
    public void authorizeDevice(String deviceId) {
        synchronized (store) {
            Store.Device d = store.device(deviceId);
            if (d == null) {
                d = new Store.Device();
                d.id = deviceId;
                store.devices.add(d);
            }
            d.state = "1";
        }
    }

    /** Ends every ERP session, so the next facade call is answered UNLOGIN. */
    public void expireSessions() {
        synchronized (store) {
            erp.sessions.clear();
            cloudTokens.clear();
        }
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                if (path.endsWith("/Request.axd")) {
                    rcp(ex, path.startsWith("/Terminals/"), body);
                } else if (path.startsWith("/Terminals/")) {
                    form(ex, body, true);
                } else if (path.startsWith("/app/") || path.startsWith("/service/")) {
                    form(ex, body, false);
                } else if (path.startsWith("/api/")) {
                    cloud(ex, path.substring("/api/".length()), body);
                } else if (path.equals("/update/check")) {
                    Map<String, String> query = new HashMap<>();
                    for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        }
                    }
                    send(ex, 200, "application/json;charset=utf-8", app.updateCheck(query).toString().getBytes(StandardCharsets.UTF_8));
                } else if (app.appFile(path) != null) {
                    send(ex, 200, "application/vnd.android.package-archive", app.appFile(path));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The error form every family reads from the Content-Type: error=1;ERRORINFO=<Base64>. */
    private static String errorType(String base, String message) {
        return base + ";error=1;ERRORINFO=" + Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8)) + ";";
    }

    // ---------------------------------------------------------------- RCP (ERP facade, terminal server)

    private void rcp(HttpExchange ex, boolean terminal, byte[] body) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> b = new HashMap<>();
        for (String part : contentType == null ? new String[0] : contentType.split(";")) {
            if (part.trim().startsWith("B=")) {
                String plain = new String(Base64.getMimeDecoder().decode(part.trim().substring(2).replace('@', '=')),
                        StandardCharsets.UTF_8);
                for (String pair : plain.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        b.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }
        Object result;
        String error = null;
        try {
            Object args = null;
            if (body.length > 0) {
                InputStream in = new ByteArrayInputStream(body);
                args = new DeSerializer(contentType.contains("zip=1") ? new GZIPInputStream(in) : in).Deserialize();
                if (args instanceof Exception) {
                    throw new Fault("请求数据无法解析: " + args);
                }
            }
            result = terminal ? app.terminalRcp(b.get("handler"), b.get("QueryType"), b.get("userGuid"), args)
                    : erp.call(b.get("handler"), b.get("QueryType"), b.get("userGuid"), args);
        } catch (Fault f) {
            result = null;
            error = f.getMessage();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Serializer(out).Serialse(result);
        send(ex, 200, error == null ? "application/octet-stream" : errorType("application/octet-stream", error), out.toByteArray());
    }

    // ---------------------------------------------------------------- form + JSON (app server, terminal server)

    private void form(HttpExchange ex, byte[] body, boolean terminal) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = ex.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        String query = form.containsKey("QueryType") ? form.get("QueryType") : ex.getRequestURI().getFragment();
        String params = form.getOrDefault("Params", "");
        Object reply;
        try {
            JsonElement p = params.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(params);
            reply = terminal ? app.terminalForm(page, query, form.get("UserGuid"), p)
                    : app.app(page, query, form.get("UserGuid"), p.isJsonObject() ? p.getAsJsonObject() : new JsonObject());
        } catch (Fault f) {
            send(ex, 200, errorType("application/json;charset=utf-8", f.getMessage()), "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (reply == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (reply instanceof String) {
            send(ex, 200, "text/plain;charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- cloud ERP API

    private void cloud(HttpExchange ex, String route, byte[] body) throws IOException {
        Map<String, String> args = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                args.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        JsonObject reply = new JsonObject();
        try {
            if (!sign(args).equals(args.get("sign"))) {
                throw new Fault("签名错误");
            }
            if (route.equals("ERP/Token")) {
                Store.AppUser u = app.user(args.get("UserToken"));
                String code = args.containsKey("UserERPCode") ? args.get("UserERPCode") : u.erpUser;
                Store.Operator o = store.operator(code);
                if (o == null) {
                    throw new Fault("ERP用户[" + code + "]不存在");
                }
                String token = UUID.randomUUID().toString();
                cloudTokens.put(token, new ErpService.Session(store.company(u.company), o));
                JsonObject data = AppService.json("Token", token, "Expiry", "120");
                reply.addProperty("Code", "0");
                reply.addProperty("Message", "");
                reply.add("Data", data);
            } else {
                ErpService.Session s = cloudTokens.get(args.get("Token"));
                if (s == null) {
                    reply.addProperty("Code", "2");
                    reply.addProperty("Message", "令牌已过期");
                    reply.addProperty("Data", "");
                } else {
                    String[] hq = route.split("/");
                    reply.addProperty("Code", "0");
                    reply.addProperty("Message", "");
                    reply.add("Data", Json.data(erp.base(hq[1], s, new ErpService.Args(decode(args)), true)));
                }
            }
        } catch (Fault f) {
            reply = AppService.json("Code", "-1", "Message", "UNLOGIN".equals(f.getMessage()) ? "用户令牌无效" : f.getMessage());
        } catch (Exception e) {
            reply = AppService.json("Code", "-1", "Message", String.valueOf(e));
        }
        send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The request's signature: MD5 over "key" + "value" of every other field as sent, sorted ignoring case; Base64 as RMFORMAT writes it. */
    private static String sign(Map<String, String> args) throws Exception {
        java.util.List<String> parts = new java.util.ArrayList<>();
        for (Map.Entry<String, String> e : args.entrySet()) {
            if (!e.getKey().equals("sign")) {
                parts.add(e.getKey() + e.getValue());
            }
        }
        parts.sort(String.CASE_INSENSITIVE_ORDER);
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(String.join("", parts).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(md5).replace('/', '|').replace('=', '-').replace('+', '_');
    }

    /** Undoes RMFORMAT (Base64 with "/", "=", "+" written "|", "-", "_") on every value but the control fields. */
    private static Map<String, String> decode(Map<String, String> args) {
        Map<String, String> plain = new HashMap<>();
        boolean rm = "RMFORMAT".equals(args.get("SECRETTYPE"));
        String ignore = "," + args.getOrDefault("SECRETIGNORE", "") + ",";
        for (Map.Entry<String, String> e : args.entrySet()) {
            String key = e.getKey();
            if (key.equals("Token") || key.equals("SECRETTYPE") || key.equals("SECRETIGNORE") || key.equals("sign")) {
                continue;
            }
            String v = e.getValue();
            if (rm && !ignore.contains("," + key + ",") && !v.isEmpty()) {
                v = new String(Base64.getMimeDecoder().decode(v.replace('|', '/').replace('-', '=').replace('_', '+')),
                        StandardCharsets.UTF_8);
            }
            plain.put(key, v);
        }
        return plain;
    }
}
