// Stand-in for the app's theme server (POST lighter_android.php: GETTHEMES / ADD / REMOVE, and the theme images it lists), on 127.0.0.1.
package themeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the themes of themes.json (in dir) with their favourite counts, answers the app's
 * encrypted POSTs and serves the image files the themes name. Start: ThemeServer.start(port, text)
 * with port 0 for a free one and text the app's string 0x7f12008d (the part EncryptingInterceptor
 * puts after "connectivity"); then -Dlighter.server=baseUrl() points the app at it.
 */
public final class ThemeServer {
    public final HttpServer http;
    public final File dir;
    public final JsonArray themes;
    public final SecretKeySpec key;
    public String lastRequest;

    public ThemeServer(final int port, final String locationText, final File dir) throws Exception {
        this.dir = dir;
        try (Reader in = Files.newBufferedReader(new File(dir, "themes.json").toPath())) {
            this.themes = new Gson().fromJson(in, JsonArray.class);
        }
        // EncryptingInterceptor's key text: "connectivity", the string, every second keyChars entry
        // reversed (the app's keyChars is empty), then 'D'; RequestCipher uses its SHA-256 as AES key.
        final int[] keyChars = {};
        final StringBuilder text = new StringBuilder("connectivity").append(locationText);
        for (int i = keyChars.length - 2; i >= 2; i -= 2) {
            text.append((char) keyChars[i]);
        }
        text.append('D');
        this.key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8)), "AES");
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.createContext("/", this::handle);
    }

    public static ThemeServer start(final int port, final String locationText) throws Exception {
        final ThemeServer server = new ThemeServer(port, locationText, new File("stubs/themeserver"));
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + this.http.getAddress().getPort() + "/";
    }

    public synchronized long favCount(final int id) {
        final JsonObject theme = find(id);
        return theme == null ? -1 : theme.get("favCount").getAsLong();
    }

    public void stop() {
        this.http.stop(0);
    }

    private JsonObject find(final int id) {
        for (final JsonElement e : this.themes) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(final HttpExchange ex) throws IOException {
        final String name = ex.getRequestURI().getPath().substring(ex.getRequestURI().getPath().lastIndexOf('/') + 1);
        int code = 404;
        byte[] reply = new byte[0];
        String type = "text/plain";
        try (InputStream in = ex.getRequestBody()) {
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            if ("POST".equals(ex.getRequestMethod()) && "lighter_android.php".equals(name)) {
                final String answer = answer(body.toString(StandardCharsets.UTF_8.name()));
                code = answer == null ? 400 : 200;
                type = "application/json; charset=utf-8";
                reply = answer == null ? reply : answer.getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(ex.getRequestMethod()) && listed(name)) {
                code = 200;
                type = "image/png";
                reply = Files.readAllBytes(new File(this.dir, name).toPath());
            }
        } catch (Exception bad) {
            code = 400;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized boolean listed(final String name) {
        for (final JsonElement e : this.themes) {
            final JsonObject t = e.getAsJsonObject();
            if (!name.isEmpty() && (name.equals(t.get("thbpath").getAsString()) || name.equals(t.get("bodypath").getAsString())
                    || name.equals(t.get("headpath").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    // Decrypts the body (Base64 of IV + AES/CBC ciphertext) and answers its action; null for a bad request.
    private synchronized String answer(final String sealed) throws Exception {
        final byte[] all = Base64.getDecoder().decode(sealed.trim());
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(Arrays.copyOf(all, 16)));
        final String json = new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        this.lastRequest = json;
        final JsonObject request = new Gson().fromJson(json, JsonObject.class);
        final String action = request.get("action").getAsString();
        if ("GETTHEMES".equals(action)) {
            final JsonArray list = new JsonArray();
            for (final JsonElement e : this.themes) {
                final JsonObject t = e.getAsJsonObject().deepCopy();
                for (final String path : new String[] {"thbpath", "bodypath", "headpath"}) {
                    final String file = t.get(path).getAsString();
                    t.addProperty(path, file.isEmpty() ? "" : baseUrl() + file);
                }
                list.add(t);
            }
            return list.toString();
        }
        final JsonObject theme = find(request.get("lighterID").getAsInt());
        if (theme == null || !("ADD".equals(action) || "REMOVE".equals(action))) {
            return null;
        }
        final long count = theme.get("favCount").getAsLong() + ("ADD".equals(action) ? 1 : -1);
        theme.addProperty("favCount", Math.max(0L, count));
        return theme.get("favCount").toString();
    }

    // Arguments: port (0 or none: a free one), the app's string 0x7f12008d (key_part; blank there now).
    public static void main(final String[] args) throws Exception {
        final ThemeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "");
        System.out.println("theme server at " + server.baseUrl() + " (run the app with -Dlighter.server=" + server.baseUrl() + ")");
    }
}
