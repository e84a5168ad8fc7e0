/*
 * Stand-in of the site's server for runs and tests (the real one cannot be had). It answers every
 * interface the app calls at <base><InterfaceName> with the site's JSON answer
 * {status, message, data, dataCount, timestamp}, serves images at <base>images/<name>, and does the
 * work on its own store (Store), seeded from /stubserver/seed.json on the class path.
 * Plain Java on the JDK's HTTP server; runs inside Robolectric tests or on its own:
 *   java -cp <classes>:stubs/resources:<gson.jar>:<zxing core.jar> stubserver.SiteServer 8080
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SiteServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String baseUrl;
    private final Store store;

    private SiteServer(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.store = new Store(baseUrl);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), seeded and ready. */
    public static SiteServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            SiteServer site = new SiteServer(http);
            http.createContext("/", site::handle);
            http.start();
            return site;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/", the value for the app's base-address setting. */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** Drops everything posted and uploaded and reloads the seed. */
    public void reset() {
        store.reset();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        SiteServer site = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(site.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/")) {
                byte[] image = store.image(path.substring("images/".length()));
                String type = path.matches(".*\\.jpe?g") ? "image/jpeg" : path.endsWith(".gif") ? "image/gif" : "image/png";
                send(exchange, image == null ? 404 : 200, image == null ? "text/plain" : type, image == null ? new byte[0] : image);
                return;
            }
            Store.Req req = new Store.Req();
            addForm(req, exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                addMultipart(req, body, contentType.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1"));
            } else {
                addForm(req, new String(body, StandardCharsets.UTF_8));
            }
            Map<String, Object> answer = store.answer(path, req);
            if (answer == null) {
                send(exchange, 404, "text/plain", ("no interface " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds the pairs of an application/x-www-form-urlencoded (UTF-8) text, e.g. a query string. */
    private static void addForm(Store.Req req, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            req.add(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("\\sname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\sfilename=\"([^\"]*)\"");

    /** Adds the parts of a multipart/form-data body: text parts as values, the file part named Image as the image. */
    private static void addMultipart(Store.Req req, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int contentStart = indexOf(body, headEnd, start);
            if (contentStart < 0) return;
            // loopj 1.4.3 writes no closing delimiter after a file part: its content runs to the end.
            int next = indexOf(body, delimiter, contentStart);
            String head = new String(body, start, contentStart - start, StandardCharsets.UTF_8);
            int from = contentStart + headEnd.length;
            byte[] content = Arrays.copyOfRange(body, from, next < 0 ? body.length : Math.max(from, next - 2));
            Matcher name = NAME.matcher(head), fileName = FILE_NAME.matcher(head);
            if (name.find()) {
                if (fileName.find()) {
                    if (name.group(1).equals("Image")) {
                        req.image = content;
                        req.imageName = fileName.group(1);
                    }
                } else {
                    req.add(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
