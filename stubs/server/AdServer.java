// Stand-in for the PridaLor ad server: answers the SDK's protocol from stubs/server/campaigns.json
// and serves placeholder media. From the repo root: java stubs/server/AdServer.java [port] (default 8790)
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
    static final Path DIR = Path.of("stubs/server");
    static final Pattern CAMPAIGN = Pattern.compile("\\{[^{}]*\\}");
    static String base;

    /** Each stats, installs, events and click request received, one line each, as printed. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        System.out.println("Ad server on " + base);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/campaigns", AdServer::campaigns);
        server.createContext("/stats", AdServer::record);
        server.createContext("/installs", AdServer::record);
        server.createContext("/events", AdServer::record);
        server.createContext("/click/", AdServer::click);
        server.createContext("/media/", AdServer::media);
        server.start();
        return server;
    }

    static void campaigns(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query == null || !query.matches("(.*&)?appKey=[^&].*")) {
            send(ex, 400, null, new byte[0]);
        } else {
            send(ex, 200, "application/json", readCampaigns().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void record(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log(ex, body.isEmpty() ? "" : " " + body.replace('\n', ' '));
        send(ex, 200, null, new byte[0]);
    }

    static void click(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/click/".length());
        String pkg = null;
        Matcher m = CAMPAIGN.matcher(readCampaigns());
        while (pkg == null && m.find()) {
            if (id.equals(field(m.group(), "campaignID"))) {
                pkg = field(m.group(), "packageID");
            }
        }
        log(ex, pkg == null ? " -> 404" : " -> " + pkg);
        if (pkg != null) {
            ex.getResponseHeaders().set("Location", "market://details?id=" + pkg);
        }
        send(ex, pkg == null ? 404 : 302, null, new byte[0]);
    }

    static void media(HttpExchange ex) throws IOException {
        Path file = DIR.resolve("media").resolve(Path.of(ex.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(ex, 200, file.toString().endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file));
        } else {
            send(ex, 404, null, new byte[0]);
        }
    }

    static String readCampaigns() throws IOException {
        return Files.readString(DIR.resolve("campaigns.json")).replace("{base}", base);
    }

    static String field(String campaign, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}\\s]+)").matcher(campaign);
        return m.find() ? m.group(1) : null;
    }

    static void log(HttpExchange ex, String rest) {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI() + rest;
        System.out.println(line);
        received.add(line);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
