package com.lorveto.compass.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stands in for the compass-skin API: GET api/compass lists the skins in its folder, and
 * GET api/compass?type=vn those in its vn/ subfolder, each as the absolute URL of an image it
 * serves under images/.
 */
final class CompassApi {
    private final Path folder;
    private final String baseUrl;

    CompassApi(Path folder, String baseUrl) {
        this.folder = folder;
        this.baseUrl = baseUrl;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/compass")) {
            boolean vn = "vn".equals(StubServers.query(exchange).get("type"));
            JsonArray data = new JsonArray();
            for (String name : pngs(vn ? folder.resolve("vn") : folder)) {
                JsonObject skin = new JsonObject();
                skin.addProperty("source", baseUrl + "images/" + (vn ? "vn/" : "") + name);
                data.add(skin);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("errorCode", "0");
            answer.addProperty("message", "ok");
            answer.add("data", data);
            StubServers.sendJson(exchange, 200, answer.toString());
        } else if (path.startsWith("/images/")) {
            Path image = folder.resolve(path.substring("/images/".length())).normalize();
            if (image.startsWith(folder) && image.toString().endsWith(".png") && Files.isRegularFile(image)) {
                StubServers.send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                StubServers.sendError(exchange, 404, "not found");
            }
        } else {
            StubServers.sendError(exchange, 404, "not found");
        }
    }

    // The PNG files directly in the folder, by name.
    private static List<String> pngs(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(Files::isRegularFile)
                    .map(file -> file.getFileName().toString())
                    .filter(name -> name.endsWith(".png"))
                    .sorted()
                    .collect(Collectors.toList());
        }
    }
}
