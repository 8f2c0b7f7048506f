// Stand-in for the game's server (register, login, logOut, forgotPassword), which is not rebuilt
// here: a small HTTP server on 127.0.0.1 that keeps its accounts in memory and answers
// "?xAction=<action>" with the form values JSONParser posts, in JSON with a string "status".
package com.calrovan.info.ampalchampal.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    private static String baseUrl;
    private final Map<String, Map<String, String>> accounts = new HashMap<>();

    /**
     * Starts the service once and returns its base URL, which ends in "?xAction=".
     */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            GameServer game = new GameServer();
            server.createContext("/service/", game::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/service/?xAction=";
        }
        return baseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject reply = new JSONObject();
        try {
            reply.put("status", answer(form.getOrDefault("xAction", ""), form, reply));
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String action, Map<String, String> form, JSONObject reply) throws Exception {
        String email = form.get("emailID");
        Map<String, String> account = email == null ? null : accounts.get(email);
        switch (action) {
            case "register":
                for (String key : new String[]{"userName", "emailID", "userPassword", "gender"}) {
                    if (form.get(key) == null || form.get(key).isEmpty()) {
                        return "404";
                    }
                }
                if (account != null) {
                    return "400";
                }
                form.put("userID", String.valueOf(accounts.size() + 1));
                accounts.put(email, form);
                return "200";
            case "login":
                if (account == null || !account.get("userPassword").equals(form.get("userPassword"))) {
                    return "404";
                }
                reply.put("userID", account.get("userID"));
                reply.put("userName", account.get("userName"));
                return "200";
            case "logOut":
                for (Map<String, String> known : accounts.values()) {
                    if (known.get("userID").equals(form.get("userID"))) {
                        return "200";
                    }
                }
                return "404";
            case "forgotPassword":
                return account == null ? "404" : "200";
            default:
                return "404";
        }
    }

    private static Map<String, String> parse(String pairs) {
        Map<String, String> values = new HashMap<>();
        if (pairs == null) {
            return values;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
