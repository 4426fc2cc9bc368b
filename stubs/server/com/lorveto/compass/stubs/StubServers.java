package com.lorveto.compass.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the two outside servers the app talks to: the OpenWeatherMap-shaped weather API
 * and the compass-skin API. Both listen on loopback only, on ports chosen at start, and compute
 * their answers from each request.
 */
public final class StubServers {
    /** Base URLs, each ending with "/". */
    public final String weatherUrl;
    public final String compassUrl;

    private final HttpServer weather;
    private final HttpServer compass;
    private final ExecutorService executor;

    private static StubServers appServers;

    private StubServers(HttpServer weather, HttpServer compass, ExecutorService executor) {
        this.weather = weather;
        this.compass = compass;
        this.executor = executor;
        this.weatherUrl = baseUrl(weather);
        this.compassUrl = baseUrl(compass);
    }

    /** Starts both servers; the compass images are read from stubs/server/compass under the working directory. */
    public static StubServers start() throws IOException {
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        HttpServer weather = newServer(executor);
        HttpServer compass = newServer(executor);
        weather.createContext("/", new WeatherApi()::handle);
        Path images = Paths.get("stubs", "server", "compass").toAbsolutePath();
        compass.createContext("/", new CompassApi(images, baseUrl(compass))::handle);
        weather.start();
        compass.start();
        return new StubServers(weather, compass, executor);
    }

    /**
     * Starts both servers once per JVM and points the app at them through the system properties
     * its Retrofit clients read.
     */
    public static synchronized StubServers startAndPointApp() throws IOException {
        if (appServers == null) {
            appServers = start();
            System.setProperty("weather.base.url", appServers.weatherUrl);
            System.setProperty("compass.base.url", appServers.compassUrl);
        }
        return appServers;
    }

    public void stop() {
        weather.stop(0);
        compass.stop(0);
        executor.shutdownNow();
    }

    /** Starts both servers, prints their URLs as the app's settings, and waits until killed. */
    public static void main(String[] args) throws Exception {
        StubServers servers = start();
        System.out.println("weather.base.url=" + servers.weatherUrl);
        System.out.println("compass.base.url=" + servers.compassUrl);
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        new CountDownLatch(1).await();
    }

    private static HttpServer newServer(ExecutorService executor) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        return server;
    }

    private static String baseUrl(HttpServer server) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    // Helpers shared by the two APIs.

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("cod", String.valueOf(status));
        error.addProperty("message", message);
        sendJson(exchange, status, error.toString());
    }
}
