/*
 * Stand-in for Pinterest's search resource, for runs and tests on this machine: a small HTTP
 * server on localhost that searches the pins listed in pins.tsv beside it (description, domain,
 * width, height). GET url()?data={"options":{"query":"..","bookmarks":[".."]}} answers one page
 * in Pinterest's JSON shape: the pins whose description holds a word of the query, from the
 * bookmark on; the new bookmark says where the next page starts. GET /img/<n>.png serves pin n's
 * image, a solid-coloured PNG of its size.
 * Run alone: see the README.
 */
package pinterest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PinterestServer {
    private static final int PAGE_SIZE = 10;

    private final List<String[]> pins = new ArrayList<>();
    private final HttpServer server;

    public PinterestServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PinterestServer.class.getResourceAsStream("pins.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                pins.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/resource/BaseSearchResource/get/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/img/")) {
            int index = Integer.parseInt(path.replaceAll("\\D", ""));
            int width = Integer.parseInt(pins.get(index)[2]);
            int height = Integer.parseInt(pins.get(index)[3]);
            int[] pixels = new int[width * height];
            Arrays.fill(pixels, Color.HSBtoRGB(index * 0.17f, 0.45f, 0.85f));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
        } else {
            String data = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^data=", ""), "UTF-8");
            JsonObject options = JsonParser.parseString(data).getAsJsonObject().getAsJsonObject("options");
            List<String> words = Arrays.asList(options.get("query").getAsString().toLowerCase().split("\\s+"));
            String bookmark = options.getAsJsonArray("bookmarks").get(0).getAsString();
            List<Object> found = new ArrayList<>();
            for (int i = 0; i < pins.size(); i++) {
                String[] pin = pins.get(i);
                if (!Collections.disjoint(words, Arrays.asList(pin[0].toLowerCase().split("\\W+")))) {
                    String imageUrl = "http://localhost:" + server.getAddress().getPort() + "/img/" + i + ".png";
                    found.add(map("grid_description", pin[0], "domain", pin[1], "images", map("736x",
                            map("url", imageUrl, "width", Integer.valueOf(pin[2]), "height", Integer.valueOf(pin[3])))));
                }
            }
            int start = Math.min(bookmark.isEmpty() ? 0 : Integer.parseInt(bookmark), found.size());
            int end = Math.min(start + PAGE_SIZE, found.size());
            Object result = map("resource", map("options", map("bookmarks", Collections.singletonList(String.valueOf(end)))),
                    "resource_data_cache", Collections.singletonList(map("data", found.subList(start, end))));
            body = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        PinterestServer server = new PinterestServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Pinterest stand-in at " + server.url());
    }
}
