package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad server that the more-apps list comes from (not reachable here). A small HTTP
 * server on 127.0.0.1 that the JVM reaches as its HTTP proxy, so the code's own addresses stay as
 * written. Requests arrive in proxy form (absolute URI); only the path is matched:
 * /APICall/GetAppList.aspx gives the JSON passed to start(), /APICall/GetImageData.aspx?ImageName=X
 * gives a 96x96 PNG in a solid colour made from X's hash, anything else gives 404.
 * Hands on to com.sun.net.httpserver and javax.imageio.
 */
public class AdServer {
    private final HttpServer server;
    private final byte[] appList;

    private AdServer(String appListJson) throws IOException {
        appList = appListJson.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static AdServer start(String appListJson) throws IOException {
        AdServer adServer = new AdServer(appListJson);
        adServer.server.start();
        return adServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void close() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("/APICall/GetAppList.aspx".equals(path)) {
            send(exchange, 200, "application/json", appList);
        } else if ("/APICall/GetImageData.aspx".equals(path)) {
            send(exchange, 200, "image/png", png(queryValue(exchange.getRequestURI().getQuery(), "ImageName")));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String queryValue(String query, String key) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(key)) {
                    return pair.substring(equals + 1);
                }
            }
        }
        return "";
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
