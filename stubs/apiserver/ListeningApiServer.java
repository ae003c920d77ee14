package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's REST API server (the calls of velbeno.listening.network.ListeningApi),
 * which can't be had. A plain HTTP server on 127.0.0.1 that serves the data file
 * /apiserver/listening-data.json and really filters and pages what it returns. The data keeps
 * ids (levelId, accentId, tagIds) and relative paths; a recording is served with its level and
 * tags filled in, its part and cover URLs pointing back at this server, and its parts' exercise
 * ids. The parts answer a few bytes (the player is a stand-in) and the covers a generated PNG.
 *
 * In-process: {@code new ListeningApiServer(0)} serves at once on a free port; {@link #stop()}.
 * Alone: {@code java apiserver.ListeningApiServer <port>} prints the base URL.
 */
public class ListeningApiServer {

    private static final String DATA = "/apiserver/listening-data.json";
    private static final int COVER_SIZE = 64;

    private final JsonObject data;
    private final Map<Integer, JsonObject> levels = new HashMap<>();
    private final Map<Integer, JsonObject> tags = new HashMap<>();
    private final Map<Integer, JsonObject> audios = new LinkedHashMap<>();
    /** Relative paths of the parts and covers, the cover paths with their recording's id. */
    private final Set<String> partPaths = new HashSet<>();
    private final Map<String, Integer> coverPaths = new HashMap<>();
    private final List<String> votes = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String baseUrl;

    /**
     * Loads the data and starts serving on 127.0.0.1; port 0 takes a free port.
     */
    public ListeningApiServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(
                ListeningApiServer.class.getResourceAsStream(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement level : data.getAsJsonArray("levels")) {
            levels.put(level.getAsJsonObject().get("id").getAsInt(), level.getAsJsonObject());
        }
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            tags.put(tag.getAsJsonObject().get("id").getAsInt(), tag.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("audios")) {
            JsonObject audio = element.getAsJsonObject();
            int id = audio.get("id").getAsInt();
            audios.put(id, audio);
            coverPaths.put(audio.get("imageFileUrl").getAsString(), id);
            for (JsonElement part : audio.getAsJsonArray("files")) {
                partPaths.add(part.getAsJsonObject().get("url").getAsString());
            }
        }

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        ListeningApiServer server = new ListeningApiServer(Integer.parseInt(args[0]));
        System.out.println(server.getBaseUrl());
    }

    /**
     * Like "http://127.0.0.1:PORT/", with the trailing slash.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The votes received so far, in order, each as "like|dislike AUDIO_ID TYPE".
     */
    public List<String> getVotes() {
        return new ArrayList<>(votes);
    }

    /**
     * Each part's URL as served, with its duration in milliseconds as a device would read it from
     * the file.
     */
    public Map<String, Long> partDurationsMs() {
        Map<String, Long> durations = new LinkedHashMap<>();
        for (JsonObject audio : audios.values()) {
            for (JsonElement part : audio.getAsJsonArray("files")) {
                JsonObject p = part.getAsJsonObject();
                durations.put(url(p.get("url").getAsString()), p.get("durationMs").getAsLong());
            }
        }
        return durations;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String[] segments = path.split("/");
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());

            if (method.equals("GET")) {
                if (path.equals("/levels") || path.equals("/accents")) {
                    sendJson(exchange, 200, wrap(data.getAsJsonArray(path.substring(1))));
                } else if (path.equals("/tags")) {
                    sendJson(exchange, 200, wrap(page(data.getAsJsonArray("tags"), query)));
                } else if (path.equals("/v2/audios")) {
                    sendJson(exchange, 200, wrap(page(findAudios(query), query)));
                } else if (segments.length == 7 && path.startsWith("/v2/audios/") && segments[4].equals("files")) {
                    sendPartList(exchange, Integer.parseInt(segments[3]), segments[5], segments[6]);
                } else if (partPaths.contains(path)) {
                    // No sound: the player is a stand-in and the durations come from partDurationsMs.
                    send(exchange, 200, "audio/mpeg", new byte[16]);
                } else if (coverPaths.containsKey(path)) {
                    send(exchange, 200, "image/png", cover(coverPaths.get(path)));
                } else {
                    sendNotFound(exchange);
                }
            } else if (method.equals("PATCH") && segments.length == 4 && segments[1].equals("audios")
                    && (segments[3].equals("like") || segments[3].equals("dislike"))) {
                vote(exchange, Integer.parseInt(segments[2]), segments[3]);
            } else {
                sendNotFound(exchange);
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "application/json; charset=utf-8",
                    "{\"error\":\"bad number\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The subtitles (404 when the part has none) or exercises (empty when it has none) of a part
     * of the recording.
     */
    private void sendPartList(HttpExchange exchange, int audioId, String partId, String list) throws IOException {
        JsonObject audio = audios.get(audioId);
        boolean partFound = false;
        if (audio != null) {
            for (JsonElement part : audio.getAsJsonArray("files")) {
                partFound |= part.getAsJsonObject().get("id").getAsString().equals(partId);
            }
        }
        if (!partFound || !(list.equals("subtitles") || list.equals("exercises"))) {
            sendNotFound(exchange);
            return;
        }
        JsonElement items = data.getAsJsonObject(list).get(partId);
        if (items != null) {
            sendJson(exchange, 200, items);
        } else if (list.equals("exercises")) {
            sendJson(exchange, 200, new JsonArray());
        } else {
            sendNotFound(exchange);
        }
    }

    /**
     * Records the vote and answers true; the body is {"type": ...}.
     */
    private void vote(HttpExchange exchange, int audioId, String kind) throws IOException {
        JsonObject body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (!audios.containsKey(audioId)) {
            sendNotFound(exchange);
            return;
        }
        JsonElement type = body.get("type");
        votes.add(kind + " " + audioId + " " + (type == null || type.isJsonNull() ? null : type.getAsString()));
        sendJson(exchange, 200, new JsonPrimitive(true));
    }

    /**
     * The recordings that pass every filter given, in the data's order and as served. Durations
     * are seconds and both bounds are strict; a recording passes tagIds[] when it has any of them.
     */
    private JsonArray findAudios(Map<String, List<String>> query) {
        Integer durationGT = intParam(query, "durationGT");
        Integer durationLT = intParam(query, "durationLT");
        Integer levelId = intParam(query, "levelId");
        Integer levelIdGTE = intParam(query, "levelIdGTE");
        Integer levelIdLTE = intParam(query, "levelIdLTE");
        Set<Integer> levelIds = intSet(query, "levelIds[]");
        Set<Integer> accentIds = intSet(query, "accentIds[]");
        Set<Integer> tagIds = intSet(query, "tagIds[]");
        List<String> titles = query.get("title");
        String title = titles == null ? null : titles.get(0).toLowerCase(Locale.ROOT);

        JsonArray result = new JsonArray();
        for (JsonObject audio : audios.values()) {
            int duration = audio.get("durationInSeconds").getAsInt();
            int level = audio.get("levelId").getAsInt();
            Set<Integer> audioTags = new HashSet<>();
            for (JsonElement tag : audio.getAsJsonArray("tagIds")) {
                audioTags.add(tag.getAsInt());
            }
            audioTags.retainAll(tagIds);

            if ((durationGT != null && duration <= durationGT)
                    || (durationLT != null && duration >= durationLT)
                    || (levelId != null && level != levelId)
                    || (levelIdGTE != null && level < levelIdGTE)
                    || (levelIdLTE != null && level > levelIdLTE)
                    || (!levelIds.isEmpty() && !levelIds.contains(level))
                    || (!accentIds.isEmpty() && !accentIds.contains(audio.get("accentId").getAsInt()))
                    || (!tagIds.isEmpty() && audioTags.isEmpty())
                    || (title != null && !audio.get("title").getAsString().toLowerCase(Locale.ROOT).contains(title))) {
                continue;
            }
            result.add(served(audio));
        }
        return result;
    }

    /**
     * The recording as the app reads it: level and tags as objects, URLs on this server, and each
     * part's exercises as their ids.
     */
    private JsonObject served(JsonObject audio) {
        JsonObject out = new JsonObject();
        out.add("id", audio.get("id"));
        out.add("title", audio.get("title"));
        out.add("description", audio.get("description"));
        out.add("durationInSeconds", audio.get("durationInSeconds"));
        out.addProperty("imageFileUrl", url(audio.get("imageFileUrl").getAsString()));
        out.add("level", levels.get(audio.get("levelId").getAsInt()));
        out.add("accentId", audio.get("accentId"));
        JsonArray audioTags = new JsonArray();
        for (JsonElement tag : audio.getAsJsonArray("tagIds")) {
            audioTags.add(tags.get(tag.getAsInt()));
        }
        out.add("tags", audioTags);
        JsonArray files = new JsonArray();
        for (JsonElement element : audio.getAsJsonArray("files")) {
            JsonObject part = element.getAsJsonObject();
            JsonObject file = new JsonObject();
            file.add("id", part.get("id"));
            file.addProperty("url", url(part.get("url").getAsString()));
            file.add("durationMs", part.get("durationMs"));
            JsonArray exercises = new JsonArray();
            JsonElement partExercises = data.getAsJsonObject("exercises").get(part.get("id").getAsString());
            if (partExercises != null) {
                for (JsonElement exercise : partExercises.getAsJsonArray()) {
                    JsonObject minimal = new JsonObject();
                    minimal.add("id", exercise.getAsJsonObject().get("id"));
                    exercises.add(minimal);
                }
            }
            file.add("exercises", exercises);
            files.add(file);
        }
        out.add("files", files);
        return out;
    }

    /**
     * One page of the items; page is 1-based, and without pageSize the whole list is one page. A
     * page past the end is empty.
     */
    private static JsonArray page(JsonArray items, Map<String, List<String>> query) {
        Integer page = intParam(query, "page");
        Integer pageSize = intParam(query, "pageSize");
        if (pageSize == null) {
            return page == null || page == 1 ? items : new JsonArray();
        }
        int from = ((page == null ? 1 : page) - 1) * pageSize;
        JsonArray result = new JsonArray();
        for (int i = Math.max(from, 0); i < items.size() && i < from + pageSize; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /**
     * A square of one colour, the hue stepping with the recording's id.
     */
    private static byte[] cover(int audioId) throws IOException {
        BufferedImage image = new BufferedImage(COVER_SIZE, COVER_SIZE, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[COVER_SIZE * COVER_SIZE];
        Arrays.fill(pixels, Color.HSBtoRGB((audioId * 0.13f) % 1f, 0.45f, 0.8f));
        image.setRGB(0, 0, COVER_SIZE, COVER_SIZE, pixels, 0, COVER_SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A path of the data ("/files/3/31.mp3") as a URL on this server.
     */
    private String url(String path) {
        return baseUrl + path.substring(1);
    }

    /**
     * Decodes the keys too, as Retrofit sends "levelIds[]" as "levelIds%5B%5D". A key given more
     * than once keeps every value.
     */
    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static Integer intParam(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null ? null : Integer.valueOf(values.get(0));
    }

    private static Set<Integer> intSet(Map<String, List<String>> query, String key) {
        Set<Integer> set = new HashSet<>();
        for (String value : query.getOrDefault(key, new ArrayList<>())) {
            set.add(Integer.valueOf(value));
        }
        return set;
    }

    private static JsonObject wrap(JsonArray items) {
        JsonObject object = new JsonObject();
        object.add("data", items);
        return object;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendNotFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "application/json; charset=utf-8",
                "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
