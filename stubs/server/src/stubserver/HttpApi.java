// Part of the replacement backend (a stand-in for the app's server, stubs/server): the HTTP API on 127.0.0.1.
// With the app's test-server setting on, every base URL of the app (ApiConfig) is this one host:port, so the
// routes go by path alone (case-insensitive). Answers use the app's envelope {"code","msg","data"}: 100 success,
// 106 no data, other codes as the callers test. Request parameters come from the query, form or multipart
// bodies, plain JSON, or JSON encrypted as the app's EncryptedRequestBody + CipherUtil produce it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's HTTP API on one loopback server. handle() takes each exchange, parse()
 * collects the query and body into a Req, route() picks an answer by the lower-cased path and
 * returns a Res, and handle() writes it and counts the path in answers. Routes read and change the
 * shared Store, locking on the store object around its collections and user fields, and some read
 * room state from server.sockets(). JSON replies go through envelope() with ok(), fail(),
 * noData(), list() or page(). Uploads, images, animations and flv URLs get fixed bodies before the
 * switch; web-page paths it leaves unanswered get an HTML page, and the rest get 106.
 */
public class HttpApi {

    /** The key EncryptedRequestBody uses before login and for the sign-up paths (the app's placeholder). */
    static final String DEFAULT_TOKEN = "DEFAULT_TOKEN_PLACEHOLDER_32BYTE";
    /**
     * Rows per page for page() and the user search: page n covers indexes (n-1)*20 to n*20-1.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Shared by the handler threads for captcha challenges and SMS codes.
     */
    private static final Random RANDOM = new Random();

    /**
     * serializeNulls keeps null fields, such as an empty envelope's data or userInfo's familyInfo,
     * in the JSON instead of dropping them. With HTML escaping off, characters like < and = are
     * written as they are.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /**
     * Used for absolute URLs (url, flv) and for room state kept on the socket side (sockets()).
     */
    private final StubServer server;
    private final Store store;
    private final HttpServer http;
    /** Answers sent, by lower-case path. */
    private final Map<String, Integer> answers = new java.util.concurrent.ConcurrentHashMap<>();

    /** One request: its path and parameters, plus uploaded files by part name. */
    static class Req {
        /**
         * The path as sent, kept for the places that need its case: upload names and page titles.
         * lower is the same path lower-cased and is what the routes match.
         */
        String path;
        String lower;
        /**
         * Filled from the query first and then from the body, so a body value replaces a query
         * value under exactly the same key.
         */
        Map<String, String> params = new LinkedHashMap<>();
        /**
         * Parts that carry a filename, by part name; a second part with the same name replaces the
         * first.
         */
        Map<String, byte[]> files = new LinkedHashMap<>();

        /**
         * Case-insensitive lookup by a linear scan. When two keys differ only in case, say userIdx
         * from the query and useridx from the body, the one inserted first is returned.
         */
        String get(String key) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue();
                }
            }
            return null;
        }

        String str(String key, String def) {
            String v = get(key);
            return v == null ? def : v;
        }

        /**
         * Parses through double, so "3.0" gives 3 and "12.7" gives 12 (truncated toward zero). A
         * missing, empty or unparsable value gives def. Values beyond the int range saturate at
         * Integer.MAX_VALUE or MIN_VALUE through the narrowing cast.
         */
        int num(String key, int def) {
            String v = get(key);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * A missing or unparsable value gives 0. For lat and lon this means no position; see the
         * distance in anchor().
         */
        double dbl(String key) {
            try {
                return Double.parseDouble(str(key, "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A reply: status, content type, body. */
    static class Res {
        /**
         * No code here changes this, so every reply is HTTP 200, errors included. The app reads
         * the envelope code instead, and even handle()'s code 500 envelope goes out with status
         * 200.
         */
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;

        /**
         * A String is sent as it is, so ready JSON text such as the captcha reply or "{}" skips
         * GSON and the envelope. Any other object is serialized by GSON.
         */
        static Res json(Object o) {
            Res r = new Res();
            r.body = (o instanceof String ? (String) o : GSON.toJson(o)).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    /**
     * Binds to the loopback address only. Every path goes to handle(). The cached pool of daemon
     * threads serves exchanges at once, so routes can run in parallel; that is why store data is
     * touched inside synchronized(store) blocks. The server is already listening when the
     * constructor returns, and port() reads back the port actually bound.
     */
    HttpApi(StubServer server, Store store, int port) throws IOException {
        this.server = server;
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    /**
     * A path is counted only after its reply has been written. A request whose parse() threw is
     * never counted; one whose route() threw is counted, with its code 500 reply.
     */
    int answered(String path) {
        return answers.getOrDefault(path.toLowerCase(Locale.ROOT), 0);
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        Req req = null;
        try {
            // parse() and route() both run inside the try, so any exception, such as a bad number
            // format or a malformed escape, becomes a code 500 envelope with the exception text as
            // msg.
            req = parse(ex);
            res = route(req);
            // JSON replies are logged by their first 120 characters, other replies only by their
            // content type.
            StubServer.log("HTTP " + ex.getRequestMethod() + " " + req.path + " " + req.params.keySet() + " -> "
                    + res.status + " " + (res.type.startsWith("application/json") ? head(res.body) : res.type));
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.json(envelope(500, String.valueOf(e), null));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        // -1 tells HttpServer that no body follows. Otherwise the exact length is fixed before
        // writing, since 0 would instead mean a chunked body.
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
        if (req != null) {
            answers.merge(req.lower, 1, Integer::sum);
        }
    }

    private static String head(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8);
        return s.length() > 120 ? s.substring(0, 120) + "..." : s;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        req.lower = req.path.toLowerCase(Locale.ROOT);
        // The query goes in first, so body parameters overwrite query ones with the same exact
        // key.
        form(req.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        // A request without a body, such as a GET, carries only its query parameters.
        if (body.length == 0) {
            return req;
        }
        // String.valueOf turns a missing Content-Type into "null", so such a body falls through to
        // the JSON/plain branch.
        String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String type = rawType.toLowerCase(Locale.ROOT);
        if (type.contains("multipart/form-data") && type.contains("boundary=")) {
            // The boundary is cut from the original header, because its case must match the body;
            // the lower-cased copy only gives the index, which is the same in both. Example:
            // 'multipart/form-data; boundary="Ab1"; charset=x' becomes 'Ab1; charset=x' once the
            // quotes are removed, and the next line keeps Ab1.
            String boundary = rawType.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            multipart(req, body, boundary.contains(";") ? boundary.substring(0, boundary.indexOf(';')).trim() : boundary.trim());
        } else if (type.contains("x-www-form-urlencoded")) {
            form(req.params, new String(body, StandardCharsets.UTF_8));
        } else {
            // Any other type, JSON, text or none, is tried as encrypted JSON first and then as
            // plain text.
            String text = decryptOrPlain(body);
            if (text != null) {
                try {
                    JsonElement json = JsonParser.parseString(text);
                    // Only a JSON object yields parameters. Primitives keep their string form (5
                    // as "5", true as "true"), and nested objects and arrays arrive as their JSON
                    // text. An array or primitive body adds nothing.
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // Text that does not parse as JSON is read as urlencoded pairs, so a form body
                    // sent with another content type still gives parameters.
                    form(req.params, text);
                }
            }
        }
        return req;
    }

    /**
     * AES/ECB/PKCS5 (the app's CipherUtil) under a web token or the default token, else the body as it stands. Decrypting
     * comes first, as an encrypted body may itself begin with "{".
     */
    private String decryptOrPlain(byte[] body) {
        // Keys are tried in order: every web token the store holds, then DEFAULT_TOKEN last.
        List<String> keys = new ArrayList<>(store.webTokens());
        keys.add(DEFAULT_TOKEN);
        for (String key : keys) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // The token's UTF-8 bytes are the AES key as they are, so only tokens of 16, 24 or
                // 32 bytes can work. Any other length throws in init and the next key is tried; so
                // does a body that is not whole blocks or whose padding fails.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String text = new String(cipher.doFinal(body), StandardCharsets.UTF_8);
                // A wrong key can by chance unpad without an error, and the '{' test rejects such
                // output. An encrypted body whose text is not an object, such as an array, matches
                // no key and ends up as its raw bytes read as text.
                if (text.startsWith("{")) {
                    return text;
                }
            } catch (Exception ignored) {
                // next key
            }
        }
        // Trimmed, so a trailing newline does not end up in the last value when the text is read
        // as form pairs.
        return new String(body, StandardCharsets.UTF_8).trim();
    }

    /**
     * A pair without '=' gets an empty value ("flag" gives flag=""), '+' and %xx are decoded, and
     * a repeated key keeps its last value. An empty segment, as in "a=1&&b=2", adds the empty key.
     * A malformed escape such as "%zz" throws, and handle() answers it with code 500.
     */
    private static void form(Map<String, String> into, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Walks the parts between "--boundary" delimiters. For each part it skips the line end after
     * the delimiter, finds the blank line that ends the headers, and takes the bytes up to the
     * CRLF before the next delimiter as the content. Working on bytes leaves file data untouched
     * by any text decoding.
     */
    private static void multipart(Req req, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // A delimiter followed directly by "--" is the closing one.
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            // Skips the CRLF that ends the delimiter line; parts are read as using CRLF line ends.
            start += 2;
            int next = indexOf(body, delimiter, start);
            // A part with no delimiter after it is dropped, so a cut-off body keeps only its
            // complete parts.
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // Headers that run past the next delimiter mean a malformed part: parsing stops there
            // and keeps the parts read so far.
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            // next - 2 leaves out the CRLF before the next delimiter. Math.max keeps the range
            // from inverting when a part's headers end right at that delimiter, and gives empty
            // content instead.
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attr(headers, "name");
            if (name != null) {
                // A part with a filename attribute is a file, even an empty one, and others become
                // text values decoded as UTF-8. Parts without a name are skipped.
                if (attr(headers, "filename") != null) {
                    req.files.put(name, data);
                } else {
                    req.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        // The leading space or ';' keeps key "name" from matching inside "filename". Example: in
        // 'form-data; name="pic"; filename="a.jpg"', the match for name starts at the space, the
        // value begins key.length()+3 = 7 characters later, and ends at the next quote, giving
        // pic. A value with no closing quote makes substring throw.
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // Byte-by-byte search for the first match at or after from; a negative from starts at 0,
        // and -1 means no match.
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- envelope ----

    static Map<String, Object> envelope(int code, String msg, Object data) {
        // The LinkedHashMap keeps code, msg and data in that order in the JSON. With
        // serializeNulls a null data is still sent, as "data":null.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Res ok(Object data) {
        // Code 100 with an empty msg marks success.
        return Res.json(envelope(100, "", data));
    }

    /** Coins a voice room costs (/VoiceRoom/OpenVoice). */
    static final int VOICE_ROOM_PRICE = 1000;

    /** One of the owner's voice rooms as the app's OpenLiveModule.VoiceRoomBean. */
    private Map<String, Object> voiceRoomJson(Store.SeatRoom r, Store.User owner) {
        // nickname carries the room's name rather than the owner's, and lead is fixed at 100 for
        // these rows of the owner's own rooms.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomid", r.roomId);
        m.put("serverId", r.serverId);
        m.put("useridx", owner.idx);
        m.put("nickname", r.roomName);
        m.put("photo", server.url(r.roomPic));
        m.put("lead", 100);
        m.put("level", owner.level);
        return m;
    }

    static Res okMsg(String msg) {
        return Res.json(envelope(100, msg, null));
    }

    static Res noData() {
        return Res.json(envelope(106, "No data", null));
    }

    static Res fail(int code, String msg) {
        return Res.json(envelope(code, msg, null));
    }

    /** A PageList: list, totalPage, totalNum; 106 when the page is empty. */
    static Res page(List<?> all, int page) {
        // Pages start at 1, and 0 or a negative page is read as 1. Example with 45 rows: page 2 is
        // rows 20-39, page 3 is rows 40-44, totalPage is (45+19)/20 = 3, and page 4 starts at 60 ≥
        // 45, so it answers 106. An empty list answers 106 even for page 1.
        int p = Math.max(1, page);
        int from = (p - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return noData();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        m.put("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        m.put("totalNum", all.size());
        return ok(m);
    }

    static Res list(List<?> list) {
        // An empty list answers 106 rather than an empty array.
        return list.isEmpty() ? noData() : ok(list);
    }

    // ---- models ----

    private Map<String, Object> anchor(Store.User a, double lat, double lon) {
        // a.room is read without a null check, so only users that own a room may be passed here.
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Room r = a.room;
        m.put("useridx", a.idx);
        // While the room is not live, roomid and flv go out as 0 and ""; serverid is sent either
        // way.
        m.put("roomid", r.live ? r.roomId : 0);
        m.put("serverid", r.serverId);
        m.put("flv", r.live ? server.flv(a) : "");
        m.put("myname", a.nickname);
        m.put("smallpic", server.url(a.photo));
        m.put("bigpic", server.url(a.photo));
        m.put("bacpic", server.url(a.photo));
        m.put("allnum", server.sockets().room(r.roomId).members.size() + 1);
        m.put("starlevel", r.starLevel);
        m.put("anchorLevel", r.anchorLevel);
        m.put("gender", a.gender);
        m.put("signatures", a.sign);
        m.put("pos", 0);
        m.put("new", 0);
        m.put("gps", r.city);
        m.put("lock", 0);
        m.put("gameid", 0);
        m.put("lianMaiStatus", 0);
        m.put("isSign", 1);
        m.put("nation", r.nation);
        m.put("nationFlag", "");
        // No position (both 0) gives distance 0 rather than the distance from the point 0,0. The
        // float cast keeps the one decimal from distanceKm.
        m.put("distance", lat == 0 && lon == 0 ? 0 : (float) distanceKm(lat, lon, r.lat, r.lon));
        m.put("familyName", "");
        m.put("icon", "");
        return m;
    }

    /**
     * Great-circle distance by the haversine formula on a sphere of radius 6371 km, rounded to one
     * decimal by Math.round(x*10)/10.0 (12.34 gives 12.3). Example: two points one degree of
     * latitude apart give 111.2.
     */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 10) / 10.0;
    }

    /**
     * Filters store.anchors(), sorts the matches with order and maps each to its row. lat and lon
     * feed only the distance field, not the filter.
     */
    private List<Map<String, Object>> anchors(Predicate<Store.User> filter, Comparator<Store.User> order, double lat, double lon) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User a : store.anchors()) {
            if (filter.test(a)) {
                list.add(a);
            }
        }
        list.sort(order);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User a : list) {
            out.add(anchor(a, lat, lon));
        }
        return out;
    }

    private List<Map<String, Object>> liveAnchors() {
        // Live anchors only, the highest received first (the key negates it), with ties in
        // ascending idx.
        return anchors(a -> a.room.live, Comparator.comparingLong((Store.User a) -> -a.received).thenComparingInt(a -> a.idx), 0, 0);
    }

    /**
     * viewer is the user whose follow state isFollow reports, and 0 always gives 0.
     */
    private Map<String, Object> userInfo(Store.User u, int viewer) {
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("userIdx", u.idx);
        base.put("userId", u.uid);
        base.put("anchorName", u.nickname);
        base.put("smallPic", server.url(u.photo));
        base.put("bigPic", server.url(u.photo));
        base.put("level", u.level);
        // gradeLevel is sent as at least 1, so 0 or a negative value shows as 1; the other rows
        // here do the same.
        base.put("gradeLevel", Math.max(1, u.gradeLevel));
        base.put("gender", u.gender);
        base.put("sign", u.sign);
        Map<String, Object> other = new LinkedHashMap<>();
        // isSign and the room levels are set only for users who own a room, and are 0 for everyone
        // else.
        other.put("isSign", u.room != null ? 1 : 0);
        other.put("starLevel", u.room != null ? u.room.starLevel : 0);
        other.put("anchorLevel", u.room != null ? u.room.anchorLevel : 0);
        other.put("fansNum", store.fans(u.idx).size());
        other.put("friendNum", store.following(u.idx).size());
        other.put("consume", 0);
        // catFood carries the user's cash balance.
        other.put("catFood", u.cash);
        other.put("firstPayState", false);
        other.put("isFollow", viewer != 0 && store.isFollowing(viewer, u.idx) ? 1 : 0);
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("content", "");
        vip.put("nextLevel", 1);
        vip.put("percent", 0);
        vip.put("rechargeAmount", 0);
        vip.put("remainNum", 0);
        vip.put("timeMsg", "");
        vip.put("type", 0);
        vip.put("useridx", u.idx);
        vip.put("vipLevel", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("baseInfo", base);
        m.put("otherInfo", other);
        m.put("familyInfo", null);
        m.put("userLabel", "");
        m.put("vipInfo", vip);
        return m;
    }

    private Map<String, Object> fan(Store.User u, int me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userIdx", u.idx);
        m.put("anchorName", u.nickname);
        m.put("smallPic", server.url(u.photo));
        // me is the list owner; eachFans is 1 only when the two follow each other.
        m.put("eachFans", store.isFollowing(me, u.idx) && store.isFollowing(u.idx, me) ? 1 : 0);
        // the user's live state: 7 live in a room, 8 sitting in a room
        m.put("myState", u.room != null && u.room.live ? 7 : server.sockets().roomOf(u.idx) != 0 ? 8 : 0);
        m.put("level", u.level);
        m.put("gradeLevel", Math.max(1, u.gradeLevel));
        m.put("gender", u.gender);
        return m;
    }

    /** A seat room's managers as the room holds them (lead: their led), as ChatRoomManagerInfo / RoomAdminBean. */
    private List<Map<String, Object>> roomAdmins(Store.SeatRoom v) {
        Map<Integer, Integer> admins;
        // The socket room's admin map is copied under that map's own lock, so the loop below works
        // on a snapshot while socket threads may change the map.
        synchronized (server.sockets().room(v.roomId).admins) {
            admins = new LinkedHashMap<>(server.sockets().room(v.roomId).admins);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> a : admins.entrySet()) {
            Store.User u = store.user(a.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("useridx", u.idx);
            m.put("roomid", v.roomId);
            m.put("serverid", v.serverId);
            m.put("nickName", u.nickname);
            m.put("photo", server.url(u.photo));
            m.put("lead", a.getValue());
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> giftJson(Store.Gift g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("giftId", g.giftId);
        m.put("name", g.name);
        // Icons point at /img/gift<id>.png, which route() answers with the shared grey PNG.
        m.put("icon", server.url("/img/gift" + g.giftId + ".png"));
        m.put("iconCartoon", "");
        m.put("hoticon", "");
        // A missing cartoon becomes "" so the field is not sent as null.
        m.put("giftCartoon", g.giftCartoon == null ? "" : server.url(g.giftCartoon));
        m.put("giftType", g.giftType);
        m.put("price", g.price);
        // rate and roomRate are the price as text, and tabIds is a one-item list holding tabid.
        m.put("rate", String.valueOf(g.price));
        m.put("roomRate", String.valueOf(g.price));
        m.put("tabIds", List.of(g.tabid));
        m.put("tabid", g.tabid);
        m.put("unit", g.unit);
        m.put("giftOrder", g.giftOrder);
        m.put("VipLevelLimit", 0);
        m.put("resource", "");
        return m;
    }

    /** The seed entries meant for this user: those with no "toUser" and those with its idx. */
    private static List<Map<String, Object>> forUser(List<Map<String, Object>> entries, int idx) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : entries) {
            // A toUser that is missing or not a number makes the entry everyone's. A numeric one
            // is compared by intValue, so 7.0 matches idx 7.
            if (!(e.get("toUser") instanceof Number) || ((Number) e.get("toUser")).intValue() == idx) {
                out.add(e);
            }
        }
        return out;
    }

    private Map<String, Object> ad(Map<String, Object> seed) {
        // Copies the seed entry, so the stored seed is not changed when paths become URLs and
        // numbers become ints.
        Map<String, Object> m = new LinkedHashMap<>(seed);
        for (String k : new String[]{"imageUrl", "smallpic", "bigpic"}) {
            if (m.get(k) instanceof String) {
                m.put(k, server.url((String) m.get(k)));
            }
        }
        // An empty link is left empty instead of being passed to server.url.
        if (m.get("link") instanceof String && !((String) m.get("link")).isEmpty()) {
            m.put("link", server.url((String) m.get("link")));
        }
        for (String k : new String[]{"id", "roomid", "serverid", "useridx", "type", "cutTime"}) {
            // Whole-number fields held as Double are sent as int, so 3.0 goes out as 3.
            if (m.get(k) instanceof Double) {
                m.put(k, ((Double) m.get(k)).intValue());
            }
        }
        return m;
    }

    private Store.User me(Req req) {
        // The first of these parameters that names a known user decides, and the token is the
        // fallback. Because get() ignores case, useridx already matches userIdx, and a 0 or
        // unknown idx falls through to the next key.
        for (String k : new String[]{"useridx", "fuserIdx", "curuseridx", "operid", "userIdx", "idx"}) {
            int idx = req.num(k, 0);
            if (idx != 0 && store.user(idx) != null) {
                return store.user(idx);
            }
        }
        return store.userByToken(req.get("token"));
    }

    private int meIdx(Req req) {
        Store.User u = me(req);
        // 0 when no caller can be found.
        return u == null ? 0 : u.idx;
    }

    // ---- routes ----

    private Res route(Req req) {
        String p = req.lower;
        byte[] upload = p.startsWith("/upload/") ? store.upload(req.path.substring(8)) : null;
        if (upload != null) {
            Res r = new Res();
            r.type = "image/png";
            // Every stored upload is answered as image/png, whatever its content.
            r.body = upload;
            return r;
        }
        if (p.startsWith("/img/") || p.startsWith("/pic/") || p.endsWith(".png") || p.endsWith(".jpg")
                || p.endsWith(".webp") || p.endsWith(".gif")) {
            return image();
        }
        if (p.endsWith(".svga")) {
            // an animation file (SVGA is a zip archive; only its bytes are looked at here)
            Res r = new Res();
            r.type = "application/octet-stream";
            r.body = new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            return r;
        }
        if (p.startsWith("/live/") && p.endsWith(".flv")) {
            Res r = new Res();
            r.type = "video/x-flv";
            // Every live stream URL gets the same short fixed body.
            r.body = new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};
            return r;
        }
        // The cases are lower-case because p is req.lower, so "/About/AppConfig" matches as well.
        switch (p) {
            // ---- A. start-up / config ----
            case "/about/appconfig": {
                Map<String, Object> big = new LinkedHashMap<>();
                big.put("version", 1);
                big.put("path", server.url("/biggift/"));
                big.put("config", "");
                big.put("giftRange", new String[0]);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("giftVer", 1);
                m.put("bigGift", big);
                List<Map<String, Object>> switches = new ArrayList<>();
                // store.switches is read under the store lock. Each key must be numeric text
                // because it becomes the id; a non-number throws and the request answers 500.
                synchronized (store) {
                    for (Map.Entry<String, String> e : store.switches.entrySet()) {
                        switches.add(Map.of("id", Integer.parseInt(e.getKey()), "data", e.getValue()));
                    }
                }
                m.put("liveConfig", switches);
                // the quick phrases of the chat input (BaseConfig: id, data)
                List<Map<String, Object>> phrases = new ArrayList<>();
                for (String phrase : store.speakPhrases) {
                    // Ids are 1-based positions: the second phrase gets id 2.
                    phrases.add(Map.of("id", phrases.size() + 1, "data", phrase));
                }
                m.put("speakConfig", phrases);
                m.put("gameCenter", List.of());
                m.put("homeMountConfig", List.of());
                m.put("senseMELic", "");
                // The loopback address is reported whatever address the client connected from.
                m.put("ip", "127.0.0.1");
                return ok(m);
            }
            case "/about/getappversion":
            case "/app/getupdate": {
                // an update when the seed's latest version is newer than the sent one (the test channel sends its build number)
                Map<String, String> latest = store.appVersion;
                // A curVersion, when sent, is compared as dotted numbers. Otherwise buildNumber is
                // compared with the seed's build, so a client sending neither (buildNumber 0) is
                // offered the update whenever build is above 0.
                boolean newer = req.get("curVersion") != null
                        ? compareVersions(req.str("curVersion", ""), latest.get("version")) < 0
                        : req.num("buildNumber", 0) < Integer.parseInt(latest.get("build"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("needUpdate", newer);
                m.put("forceUpdate", false);
                // The download URL and notes are blank unless an update is offered, and
                // forceUpdate is never set.
                m.put("androidUrl", newer ? server.url(latest.get("androidUrl")) : "");
                m.put("updateInfo", newer ? latest.get("updateInfo") : "");
                return ok(m);
            }
            case "/about/getpopuplist": {
                List<Map<String, Object>> popups = new ArrayList<>();
                for (Map<String, Object> seed : forUser(store.popups, meIdx(req))) {
                    Map<String, Object> m = ad(seed);
                    // contents is cast to String, so every popup seed must hold contents as text.
                    m.put("contents", server.url((String) seed.get("contents")));
                    // adtype defaults to 0 and goes out as an int even when the seed holds 2.0.
                    m.put("adtype", ((Number) seed.getOrDefault("adtype", 0)).intValue());
                    popups.add(m);
                }
                return list(popups);
            }
            case "/living/getadlist": {
                List<Map<String, Object>> banners = new ArrayList<>();
                for (Map<String, Object> b : store.banners) {
                    banners.add(ad(b));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bannerList", banners);
                // the home screen's top banner shows the same ads
                m.put("homeAdList", banners);
                m.put("roomAdList", List.of());
                List<Map<String, Object>> posters = new ArrayList<>();
                // Home posters and startup ads are filtered for the caller, while banners are the
                // same for everyone.
                for (Map<String, Object> poster : forUser(store.homePosters, meIdx(req))) {
                    posters.add(ad(poster));
                }
                List<Map<String, Object>> startup = new ArrayList<>();
                for (Map<String, Object> a : forUser(store.startupAds, meIdx(req))) {
                    startup.add(ad(a));
                }
                m.put("homeAdWindow", posters);
                m.put("roomAdWindow", List.of());
                m.put("startupAdList", startup);
                return ok(m);
            }
            case "/appskin/skin.json":
                // An empty skin object, sent without the envelope.
                return Res.json("{}");
            case "/about/officialinfo": {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("weiXin", "support");
                c.put("line", "support");
                return ok(Map.of("contact", List.of(c)));
            }
            case "/account/getcaptcha": {
                // The challenge is a random 64-bit value in hex, kept in store until
                // /account/checkmobile removes it, so each challenge allows one code request. The
                // reply is raw JSON, not an envelope.
                String challenge = Long.toHexString(RANDOM.nextLong());
                synchronized (store) {
                    store.captchaChallenges.add(challenge);
                }
                return Res.json("{\"success\":1,\"gt\":\"stub\",\"challenge\":\"" + challenge + "\",\"new_captcha\":true}");
            }
            case "/authorize/gettokenauthorize": {
                String token = store.authorizePartner(req.get("token"), req.str("AppId", ""));
                // Code 102 when authorizePartner gives no token for the caller's token and AppId.
                return token == null ? fail(102, "Not logged in") : ok(Map.of("token", token));
            }

            // ---- B. accounts ----
            case "/account/weixinlogin":
            case "/account/qqlogin":
            case "/account/huaweilogin":
            case "/account/sinaweibologin":
            case "/account/twitter":
            case "/account/facebook":
            case "/account/google":
                return thirdLogin(req);
            case "/account/checkmobile": {
                String tel = req.str("tel", "");
                if (tel.isEmpty()) {
                    return fail(101, "Phone number missing");
                }
                // The challenge check and the code write share one lock. remove() both tests and
                // consumes the challenge, so two parallel requests can't both use it.
                synchronized (store) {
                    if (!store.captchaChallenges.remove(req.str("geetest_challenge", ""))) {
                        return fail(101, "Captcha not passed");
                    }
                    // A 4-digit code, zero-padded (7 becomes "0007"), that replaces any earlier
                    // code for the number. It is only stored; smsOk compares against it.
                    store.smsCodes.put(tel, String.format("%04d", RANDOM.nextInt(10000)));
                }
                return okMsg("Code sent");
            }
            case "/account/verifysmscode":
                // Checking does not consume the code, so the same code passes again at
                // registration.
                return smsOk(req.str("tel", ""), req.str("smsCode", "")) ? okMsg("OK") : fail(112, "Wrong code");
            case "/account/registerphone": {
                String tel = req.str("tel", "");
                // The checks run in order: the SMS code (112), the password length (101), then an
                // existing account for the number (102).
                if (!smsOk(tel, req.str("smsCode", ""))) {
                    return fail(112, "Wrong code");
                }
                String pwd = req.str("pwd", "");
                if (pwd.length() < 6) {
                    return fail(101, "Password too weak");
                }
                if (store.findUser(tel) != null) {
                    return fail(102, "Phone already registered");
                }
                Store.User u = store.createUser(tel, pwd, req.str("nickName", ""), req.num("gender", 0));
                synchronized (store) {
                    u.phone = tel;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("areaId", 0);
                m.put("userId", u.uid);
                // The reply carries Store.sign of the plain password, not the password itself.
                m.put("password", Store.sign(pwd));
                m.put("phone", tel);
                m.put("idx", u.idx);
                return ok(m);
            }
            case "/passport/forgetpwd": {
                String tel = req.str("telNo", "");
                if (!smsOk(tel, req.str("captcha", ""))) {
                    return fail(112, "Wrong code");
                }
                Store.User u = store.findUser(tel);
                if (u == null) {
                    return fail(102, "Unknown phone number");
                }
                synchronized (store) {
                    // str falls back to the current password, so a request without newPwd changes
                    // nothing but still answers success.
                    u.password = req.str("newPwd", u.password);
                }
                return okMsg("success");
            }
            case "/passport/changepwd": {
                Store.User u = me(req);
                String old = req.str("oldPwd", "");
                // oldPwd may be the stored password itself or Store.sign of it in any letter case.
                if (u == null || !(old.equals(u.password) || old.equalsIgnoreCase(Store.sign(u.password)))) {
                    return fail(102, "Old password is wrong");
                }
                String pwd = req.str("newPwd", "");
                // confirmPwd defaults to the new password, so leaving it out passes. A mismatch or
                // fewer than 6 characters gives 101.
                if (pwd.length() < 6 || !pwd.equals(req.str("confirmPwd", pwd))) {
                    return fail(101, "Password too weak");
                }
                synchronized (store) {
                    u.password = pwd;
                }
                return ok(Map.of("newPwd", pwd));
            }
            case "/account/bindmobile": {
                Store.User u = me(req);
                String tel = req.str("phone", "");
                if (u == null || tel.isEmpty()) {
                    return fail(101, "Phone number missing");
                }
                if (!smsOk(tel, req.str("verify", ""))) {
                    return fail(112, "Wrong code");
                }
                synchronized (store) {
                    u.phone = tel;
                    u.telAreaNo = req.str("telAreaNo", "");
                }
                // The new binding is also pushed to this user over the socket side as frame 10039,
                // built by SocketServer.phoneBind.
                server.sockets().toUser(u.idx, Wire.frame(10039, SocketServer.phoneBind(u)));
                return okMsg("Bound");
            }
            case "/passport/humanauth": {
                // manual verification: the three ID photos and the details wait for review (status 0)
                Store.User u = me(req);
                // Needs at least three uploaded files, under any part names, and a realname;
                // certno may be empty. certStatus is reset to 0 whatever it held before.
                if (u == null || req.files.size() < 3 || req.str("realname", "").isEmpty()) {
                    return fail(101, "Details or photos missing");
                }
                synchronized (store) {
                    u.certStatus = 0;
                    u.realName = req.str("realname", "");
                    u.idCard = req.str("certno", "");
                }
                return okMsg("Under review");
            }
            case "/account/bindmobilecheckquestion":
            case "/userinfo/signingconfirm":
            case "/ybqnew/file":
            case "/fans/multifollow":
            case "/guard/updatewechat":
                // These paths only answer OK. /fans/multifollow also makes the caller follow each
                // idx in the comma list and skips entries that are not numbers: "5, x,7" follows 5
                // and 7, and a missing list follows nobody.
                if (p.equals("/fans/multifollow")) {
                    for (String s : req.str("multi_useridx", "").split(",")) {
                        try {
                            store.follow(meIdx(req), Integer.parseInt(s.trim()), true);
                        } catch (NumberFormatException ignored) {
                            // skip
                        }
                    }
                }
                return okMsg("OK");
            case "/account/checklogout": {
                // step 1: may this account be closed (201: a closing is already under review); step 2: apply
                Store.User u = me(req);
                if (u == null) {
                    return fail(110, "Unknown user");
                }
                synchronized (store) {
                    if (u.closing) {
                        return fail(201, "Account closing under review");
                    }
                    // Step 2 marks the account as closing, and any other step leaves it unmarked.
                    // Once it is marked, every later call answers 201.
                    u.closing = req.num("step", 0) == 2;
                }
                return okMsg("OK");
            }

            // ---- C. home lists ----
            case "/room/gethottab": {
                List<Map<String, Object>> tabs = new ArrayList<>();
                for (Store.Tab t : store.homeTabs) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("tabid", t.tabid);
                    m.put("tabName", t.tabName);
                    m.put("position", t.position);
                    m.put("imgList", List.of());
                    tabs.add(m);
                }
                return ok(Map.of("tabList", tabs));
            }
            case "/room/getlivelist":
                return page(liveAnchors(), req.num("page", 1));
            case "/room/gethotlive_v2": {
                int tab = req.num("type", 1);
                // Tab 1 means every live anchor; any other tab only those whose room lists that
                // tab.
                return page(anchors(a -> a.room.live && (tab == 1 || a.room.tabs.contains(tab)),
                        Comparator.comparingLong((Store.User a) -> -a.received).thenComparingInt(a -> a.idx), 0, 0),
                        req.num("page", 1));
            }
            case "/room/getsamecity": {
                double lat = req.dbl("lat");
                double lon = req.dbl("lon");
                // Sorted nearest first from the given point. Without a position the order is still
                // by distance from 0,0, while each row shows distance 0.
                return page(anchors(a -> a.room.live, Comparator.comparingDouble(
                        (Store.User a) -> distanceKm(lat, lon, a.room.lat, a.room.lon)), lat, lon), req.num("page", 1));
            }
            case "/room/getnewroomonline":
                // Newest first by descending idx.
                return page(anchors(a -> a.room.live, Comparator.comparingInt((Store.User a) -> -a.idx), 0, 0),
                        req.num("page", 1));
            case "/room/gethotrecanchor": {
                List<Map<String, Object>> live = liveAnchors();
                // At most the first three live anchors, in a list object rather than paged.
                return live.isEmpty() ? noData() : ok(Map.of("list", live.subList(0, Math.min(3, live.size()))));
            }
            case "/room/getrecommend": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : liveAnchors()) {
                    out.add(Map.of("roomId", a.get("roomid"), "roomType", 0, "serverId", a.get("serverid"),
                            "userIdx", a.get("useridx")));
                }
                // Only the first live anchor is offered, as a one-item list; 106 when nobody is
                // live.
                return list(out.subList(0, Math.min(1, out.size())));
            }
            case "/room/getrecanchor": {
                List<Map<String, Object>> out = new ArrayList<>();
                int me = meIdx(req);
                for (Store.User a : store.anchors()) {
                    // Every anchor the caller does not follow, live or not.
                    if (!store.isFollowing(me, a.idx)) {
                        out.add(Map.of("useridx", a.idx, "nickname", a.nickname, "photo", server.url(a.photo)));
                    }
                }
                return list(out);
            }
            case "/room/getrandomanchor": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Store.User a : store.anchors()) {
                    if (a.room.live) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("useridx", a.idx);
                        m.put("nickname", a.nickname);
                        m.put("photo", server.url(a.photo));
                        m.put("roomid", a.room.roomId);
                        m.put("serverid", a.room.serverId);
                        m.put("sex", a.gender);
                        m.put("flv", server.flv(a));
                        m.put("position", a.room.city);
                        m.put("starlevel", a.room.starLevel);
                        // Sent as text such as "12.3". Unlike anchor(), a request without a
                        // position still gets the distance from 0,0.
                        m.put("distance", String.valueOf(distanceKm(req.dbl("lat"), req.dbl("lon"), a.room.lat, a.room.lon)));
                        out.add(m);
                    }
                }
                return list(out);
            }
            case "/userinfo/searchuser": {
                // A case-insensitive substring of the nickname or the exact idx matches. An empty
                // query matches nobody, and tourists are never listed.
                String where = req.str("where", "").toLowerCase(Locale.ROOT);
                List<Map<String, Object>> out = new ArrayList<>();
                List<Store.User> all;
                synchronized (store) {
                    // The users are copied under the store lock, and the matching runs on the
                    // copy.
                    all = new ArrayList<>(store.users.values());
                }
                for (Store.User u : all) {
                    if (!where.isEmpty() && !u.tourist && (u.nickname.toLowerCase(Locale.ROOT).contains(where)
                            || String.valueOf(u.idx).equals(where))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("searchType", 0); // users (anchors too); 1 multi-room, 2 voice-room results
                        m.put("userIdx", u.idx);
                        m.put("roomid", u.room != null && u.room.live ? u.room.roomId : 0);
                        m.put("serverid", u.room != null ? u.room.serverId : 0);
                        m.put("nickname", u.nickname);
                        m.put("smallPic", server.url(u.photo));
                        m.put("gender", u.gender);
                        m.put("level", u.level);
                        m.put("gradeLevel", Math.max(1, u.gradeLevel));
                        m.put("sign", u.sign);
                        m.put("liveType", u.room != null && u.room.live ? 1 : 0);
                        out.add(m);
                    }
                }
                // Paged like page(), but the reply has no totalNum.
                int pg = Math.max(1, req.num("page", 1));
                int from = (pg - 1) * PAGE_SIZE;
                if (from >= out.size()) {
                    return noData();
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("list", out.subList(from, Math.min(out.size(), from + PAGE_SIZE)));
                m.put("totalPage", (out.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                return ok(m);
            }
            case "/voiceroom/voicehotroomlist":
            case "/multiroom/multihotroomlist": {
                // Voice rooms are seat rooms of type 2 and multi rooms of type 1; both get this
                // row layout.
                int type = p.startsWith("/voice") ? 2 : 1;
                List<Map<String, Object>> out = new ArrayList<>();
                List<Store.SeatRoom> rooms;
                synchronized (store) {
                    rooms = new ArrayList<>(store.seatRooms);
                }
                for (Store.SeatRoom v : rooms) {
                    if (v.type != type) {
                        continue;
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    // allNum is the socket room's member count itself, without the +1 used for
                    // anchors.
                    m.put("allNum", server.sockets().room(v.roomId).members.size());
                    m.put("roomId", v.roomId);
                    m.put("roomid", v.roomId);
                    m.put("serverId", v.serverId);
                    m.put("serverid", v.serverId);
                    // rowNo is 1-based and position 0-based over the rooms kept, so the third room
                    // of the type has rowNo 3 and position 2.
                    m.put("rowNo", out.size() + 1);
                    m.put("roomPic", server.url(v.roomPic));
                    m.put("roomName", v.roomName);
                    m.put("flv", "");
                    m.put("position", out.size());
                    m.put("useridx", v.ownerIdx);
                    // the heads on the room's card: the users in the room (idx, picture, gender)
                    List<Map<String, Object>> online = new ArrayList<>();
                    List<Integer> members;
                    // The member list is copied under its own lock before the store lookups.
                    synchronized (server.sockets().room(v.roomId).members) {
                        members = new ArrayList<>(server.sockets().room(v.roomId).members);
                    }
                    for (int idx : members) {
                        Store.User u = store.user(idx);
                        if (u != null) {
                            // Members unknown to the store are left out of the heads but still
                            // count in allNum.
                            online.add(new LinkedHashMap<>(Map.of("useridx", idx, "smallPic", server.url(u.photo), "gender", u.gender)));
                        }
                    }
                    m.put("onlineUser", online);
                    out.add(m);
                }
                return page(out, req.num("page", 1));
            }
            case "/voiceroom/getroominfo":
            case "/multiroom/getroominfo": {
                Store.SeatRoom v = store.seatRoom(req.num("roomid", 0));
                if (v == null) {
                    return noData();
                }
                // useridx is taken as sent here rather than through me().
                int me = req.num("useridx", 0);
                Map<String, Object> m = new LinkedHashMap<>();
                // the owner is not offered Follow in her own room: the header shows it unless followState is 1
                m.put("followState", me == v.ownerIdx || store.followsRoom(me, v.roomId) ? 1 : 0);
                m.put("roomid", v.roomId);
                m.put("roomPic", server.url(v.roomPic));
                m.put("roomName", v.roomName);
                m.put("coinSum", 0);
                m.put("fansNum", store.fans(v.ownerIdx).size());
                m.put("countdown", v.countdown);
                m.put("isAuto", v.autoUp);
                m.put("isGiftSum", v.giftSum);
                m.put("isWheat8", v.guest);
                m.put("roomAdmin", roomAdmins(v));
                m.put("roomNotice", Map.of("content", v.notice, "roomid", v.roomId, "title", v.noticeTitle));
                // lead 1 marks the owner; everyone else, admins included, gets 0.
                m.put("lead", me == v.ownerIdx ? 1 : 0);
                return ok(m);
            }
            case "/living/active": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> b : store.banners) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", b.get("title"));
                    m.put("picture", server.url(String.valueOf(b.get("imageUrl"))));
                    m.put("state", 1);
                    m.put("stateName", "On");
                    // Every row links to /H5/active.html, which the HTML fallback at the end of
                    // route() serves.
                    m.put("activeURL", server.url("/H5/active.html"));
                    out.add(m);
                }
                return page(out, req.num("page", 1));
            }

            // ---- D. users, follow, fans ----
            case "/userinfo/usercenter": {
                Store.User u = me(req);
                return u == null ? fail(102, "Unknown user") : ok(userInfo(u, u.idx));
            }
            case "/userinfo/getuserinfo": {
                Store.User u = store.user(req.num("touseridx", 0));
                // curuseridx is the viewer for isFollow, and without it isFollow is 0.
                return u == null ? noData() : ok(userInfo(u, req.num("curuseridx", 0)));
            }
            case "/room/getonlineuserinfo": {
                Store.User a = store.user(req.num("useridx", 0));
                // A user live in their own room is answered from that room. Otherwise the socket
                // side gives the room they sit in, 0 meaning none.
                int sits = a == null || a.room != null && a.room.live ? 0 : server.sockets().roomOf(a.idx);
                if (sits != 0) {
                    // a user sitting in a room: that room, a seat room (roomType 1 multi, 2 voice) or a live room
                    Store.SeatRoom v = store.seatRoom(sits);
                    if (v != null) {
                        return ok(Map.of("roomid", v.roomId, "serverid", v.serverId, "roomType", v.type, "useridx", v.ownerIdx));
                    }
                    // Not a seat room, so the room's anchor is looked up and the answer below
                    // describes the live room being watched.
                    a = store.anchorOfRoom(sits);
                }
                // Anyone who is neither live nor sitting in a live room gets 106.
                if (a == null || a.room == null || !a.room.live) {
                    return noData();
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("flv", server.flv(a));
                m.put("id", a.room.serverId);
                m.put("phonetype", 0);
                m.put("position", a.room.city);
                m.put("roomid", a.room.roomId);
                m.put("roomType", 0);
                m.put("serverid", a.room.serverId);
                m.put("lock", 0);
                m.put("useridx", a.idx);
                m.put("bacpic", server.url(a.photo));
                m.put("lrid", 0);
                return ok(m);
            }
            case "/fans/setfollowing": {
                int from = req.num("fuserIdx", 0);
                int to = req.num("userIdx", 0);
                // Both users must exist and differ. type 1, the default, follows; any other type
                // unfollows.
                if (store.user(from) == null || store.user(to) == null || from == to) {
                    return fail(101, "Bad user");
                }
                store.follow(from, to, req.num("type", 1) == 1);
                return ok(Map.of("shortidx", to));
            }
            case "/fans/getmyonlinefollowv2": {
                // userIdx names whose follows are listed, and without it the caller's.
                int me = req.num("userIdx", meIdx(req));
                List<Map<String, Object>> online = new ArrayList<>();
                List<Map<String, Object>> offline = new ArrayList<>();
                for (int idx : store.following(me)) {
                    Store.User u = store.user(idx);
                    // Followed users without a room are skipped. Live rooms go to list and the
                    // others to noOnlieList.
                    if (u == null || u.room == null) {
                        continue;
                    }
                    (u.room.live ? online : offline).add(anchor(u, 0, 0));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("list", online);
                m.put("noOnlieList", offline);
                return ok(m);
            }
            case "/fans/getmyfanslist":
            case "/fans/getmyallfriendslist": {
                // fans: who follows me; "all friends" (the follow list screen): whom I follow
                int me = req.num("userIdx", meIdx(req));
                List<Map<String, Object>> out = new ArrayList<>();
                for (int idx : p.endsWith("friendslist") ? store.following(me) : store.fans(me)) {
                    Store.User u = store.user(idx);
                    if (u != null) {
                        Map<String, Object> row = fan(u, me);
                        if (p.endsWith("friendslist")) {
                            // the follow list offers unfollow where eachFans is set: every row there is followed
                            row.put("eachFans", 1);
                        }
                        out.add(row);
                    }
                }
                return page(out, req.num("page", 1));
            }
            case "/fans/pkonlinelist": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (int idx : store.following(meIdx(req))) {
                    Store.User u = store.user(idx);
                    if (u != null && u.room != null && u.room.live) {
                        out.add(Map.of("userIdx", u.idx, "roomId", u.room.roomId, "anchorName", u.nickname));
                    }
                }
                return list(out);
            }
            case "/userinfo/upload": {
                // The first uploaded file is stored whatever its part name. The returned URL
                // serves it back through the /upload/ branch of route().
                byte[] file = req.files.values().stream().findFirst().orElse(null);
                if (file == null) {
                    return fail(101, "No picture");
                }
                String url = server.url("/upload/" + store.putUpload(file));
                // With a known caller the URL also becomes their photo; otherwise the file is
                // still stored and returned.
                Store.User u = me(req);
                if (u != null) {
                    synchronized (store) {
                        u.photo = url;
                    }
                }
                return ok(Map.of("smallPic", url, "bigPic", url));
            }
            case "/multiroom/roompicupload":
            case "/voiceroom/voiceroompicupload":
            case "/upload/uploadpassroombac": {
                byte[] file = req.files.values().stream().findFirst().orElse(null);
                if (file == null) {
                    return fail(101, "No picture");
                }
                String path = "/upload/" + store.putUpload(file);
                // a multi room's new cover (the owner's upload)
                Store.SeatRoom cover = p.equals("/multiroom/roompicupload") ? store.seatRoom(req.num("roomid", 0)) : null;
                // Only a multi-room upload by the room's owner (userIdx) changes the cover. The
                // other two paths only store the file and return its URL.
                if (cover != null && cover.ownerIdx == req.num("userIdx", 0)) {
                    synchronized (store) {
                        cover.roomPic = path;
                    }
                }
                // data is the URL string itself.
                return ok(server.url(path));
            }
            case "/userinfo/goinggmflag": {
                if (store.gameCenter == null) {
                    return noData();
                }
                Map<String, Object> out = new LinkedHashMap<>(store.gameCenter);
                // isshow is stored as text and sent as a number, so it must parse or the request
                // answers 500.
                out.put("isshow", Integer.parseInt(store.gameCenter.get("isshow")));
                for (String k : new String[]{"androidurl", "iosurl", "icon1", "icon2", "icon3", "icon4"}) {
                    out.put(k, server.url(store.gameCenter.get(k)));
                }
                return ok(out);
            }

            // ---- E. rooms ----
            case "/room/getmyroomadmin": {
                // the managers of the user's own room (LiveRoom rows: the manager and the room)
                Store.User owner = store.user(req.num("useridx", 0));
                if (owner == null || owner.room == null) {
                    return noData();
                }
                List<Map<String, Object>> out = new ArrayList<>();
                synchronized (store) {
                    // Read under the store lock. Each entry maps a manager idx to a value; 1
                    // becomes lead 60 and any other value 50.
                    for (Map.Entry<Integer, Integer> e : store.managers(owner.room.roomId).entrySet()) {
                        Store.User u = store.user(e.getKey());
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("userIdx", u.idx);
                        m.put("roomId", owner.room.roomId);
                        m.put("serverId", owner.room.serverId);
                        m.put("nickname", u.nickname);
                        m.put("photo", server.url(u.photo));
                        m.put("gender", u.gender);
                        m.put("level", u.level);
                        m.put("lead", e.getValue() == 1 ? 60 : 50);
                        out.add(m);
                    }
                }
                return out.isEmpty() ? noData() : list(out);
            }
            case "/living/checkroomexist": {
                Store.User a = store.user(req.num("userIdx", 0));
                if (a == null) {
                    return noData();
                }
                if (a.room == null) {
                    // a user without a room of their own (a viewer): no room
                    return ok(Map.of("roomId", 0, "id", 0, "lianMaiStatus", 0, "pwd", ""));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("roomId", a.room.roomId);
                m.put("id", a.room.serverId);
                m.put("lianMaiStatus", a.room.lianMaiStatus);
                m.put("pwd", a.room.pwd);
                return ok(m);
            }
            case "/guard/getguardlist": {
                // type 1: whom the user guards; 2, 3: who guards the user
                int idx = req.num("useridx", 0);
                boolean mine = req.num("type", 1) == 1;
                List<Map<String, Object>> out = new ArrayList<>();
                for (Store.Guard g : store.guards(idx, mine)) {
                    // The other party of each guard: the anchor for type 1, the guard for types 2
                    // and 3.
                    Store.User u = store.user(mine ? g.anchorIdx : g.guardIdx);
                    Store.User me = store.user(idx);
                    if (u == null || me == null) {
                        continue;
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("useridx", u.idx);
                    // guardName: the guarded anchor's name, myName: the guard's
                    m.put("guardName", (mine ? u : me).nickname);
                    m.put("myName", (mine ? me : u).nickname);
                    m.put("smallpic", server.url(u.photo));
                    m.put("gender", u.gender);
                    m.put("level", u.level);
                    m.put("grade", Math.max(1, u.gradeLevel));
                    m.put("guardRank", g.rank);
                    m.put("remainTimes", g.hours);
                    // Expiry is now plus the remaining hours, in the server's time zone, so 48
                    // hours left gives the moment two days from now.
                    m.put("expirationTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new java.util.Date(System.currentTimeMillis() + g.hours * 3600_000L)));
                    m.put("isStar", 0);
                    out.add(m);
                }
                // an empty list still carries both counts: the guards screen titles its two tabs from the type-1 answer
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("result", out);
                // The highest guardRank among the rows, or 0 when there are none.
                m.put("maxRank", out.stream().mapToInt(g -> (Integer) g.get("guardRank")).max().orElse(0));
                m.put("myGuardNum", store.guards(idx, true).size());
                m.put("guardMeNum", store.guards(idx, false).size());
                return ok(m);
            }
            case "/userinfo/myward": {
                List<Map<String, Object>> out = new ArrayList<>();
                // The user's guards: guards(idx, false) lists who guards idx.
                for (Store.Guard g : store.guards(req.num("useridx", 0), false)) {
                    Store.User u = store.user(g.guardIdx);
                    if (u != null) {
                        out.add(Map.of("userIdx", u.idx, "smallPic", server.url(u.photo)));
                    }
                }
                // an empty list when nobody guards the user: its readers (user card, Me tab) skip an empty list
                return ok(out);
            }
            case "/room/userguide": {
                // the seed's room guide: its link once a day for each user, on the first room they enter; no link after
                Store.User u = me(req);
                java.time.LocalDate today = java.time.LocalDate.now();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("guideType", Integer.parseInt(store.userGuide.get("guideType")));
                synchronized (store) {
                    // guideDays.put returns the day stored before, so the link goes out only when
                    // that was not today: the first call each day gets it and later calls that day
                    // don't. A caller that can't be identified never gets it.
                    if (u != null && !today.equals(store.guideDays.put(u.idx, today))) {
                        m.put("goToLink", server.url(store.userGuide.get("goToLink")));
                    }
                }
                return ok(m);
            }
            case "/userinfo/report": {
                Store.User u = me(req);
                String reason = req.str("reason", "");
                if (u == null || reason.isEmpty()) {
                    return fail(101, "No reason");
                }
                synchronized (store) {
                    // A report is only kept in store, as the reporter's idx and the reason.
                    store.reports.add(new String[]{String.valueOf(u.idx), reason});
                }
                return okMsg("OK");
            }
            case "/voiceroom/voiceexpression": {
                // the expressions a voice-room user may send (EmojiBean: id, name, type, pic, sort, svga)
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Expression e : store.expressions) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", e.id);
                    m.put("name", e.name);
                    m.put("type", e.type);
                    m.put("pic", server.url(e.pic));
                    m.put("sort", e.sort);
                    List<String> svga = new ArrayList<>();
                    for (String s : e.svga) {
                        svga.add(server.url(s));
                    }
                    m.put("svga", svga);
                    list.add(m);
                }
                return ok(list);
            }
            case "/gamecenter/getvoicegamelist": {
                // the in-room games: one web game, played in the room's bottom web panel
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", 1);
                m.put("imageUrl", server.url("/pic/game/1.png"));
                m.put("name", "Lucky wheel");
                m.put("url", server.url("/game/wheel.html"));
                m.put("anchorIdx", 0);
                return ok(List.of(m));
            }
            case "/multiroom/getroomadmin": {
                Store.SeatRoom v = store.seatRoom(req.num("roomid", 0));
                return v == null ? noData() : ok(roomAdmins(v));
            }
            case "/voiceroom/getvoiceroomadmin":
            case "/room/getpayadviceroom":
                // These two paths always answer 106.
                return noData();
            case "/living/getpwd_config": {
                // what an anchor may choose for a locked room: the gifts, their counts and the lock times (minutes)
                List<Map<String, Object>> gifts = new ArrayList<>();
                for (Store.Gift g : store.gifts) {
                    gifts.add(giftJson(g));
                }
                List<Map<String, Object>> nums = new ArrayList<>();
                for (int i = 0; i < store.pwdGiftNums.length; i++) {
                    // orderId and id are 1-based positions in the store arrays.
                    nums.add(Map.of("num", store.pwdGiftNums[i], "orderId", i + 1));
                }
                List<Map<String, Object>> times = new ArrayList<>();
                for (int i = 0; i < store.pwdTimes.length; i++) {
                    times.add(Map.of("defaultId", i + 1, "id", i + 1, "timeNumber", store.pwdTimes[i]));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("PwdGiftList", gifts);
                m.put("TimeNumList", times);
                m.put("pwdGiftNumList", nums);
                return ok(m);
            }
            case "/voiceroom/openvoice": {
                // applying for a voice room costs VOICE_ROOM_PRICE coins (110: not enough)
                Store.User u = me(req);
                // A negative result from store.charge is treated as not enough coins and answered
                // with 110.
                if (u == null || store.charge(u.idx, VOICE_ROOM_PRICE) < 0) {
                    return fail(110, "Opening a voice room costs " + VOICE_ROOM_PRICE + " coins");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                // The room just opened is listed alone, in the shape of the owner's voice-room
                // list.
                m.put("voiceRoom", List.of(voiceRoomJson(store.openVoiceRoom(u), u)));
                m.put("applyVoiceRoomCash", VOICE_ROOM_PRICE);
                return ok(m);
            }
            case "/multiroom/follow":
            case "/voiceroom/follow": {
                // type 1 follows the room, 2 unfollows it; the room info's followState shows it
                Store.User u = me(req);
                if (u == null || store.seatRoom(req.num("roomid", 0)) == null) {
                    return fail(101, "No such room");
                }
                // Any type other than 1 unfollows.
                store.followRoom(u.idx, req.num("roomid", 0), req.num("type", 1) == 1);
                return okMsg("OK");
            }
            case "/share/index": {
                Store.User a = store.user(req.num("userIdx", 0));
                Map<String, Object> m = new LinkedHashMap<>();
                // An unknown userIdx still answers success, with an empty name and photo.
                m.put("user", a == null ? "" : a.nickname);
                m.put("desc", "Come and watch");
                m.put("photo", a == null ? "" : server.url(a.photo));
                // the app appends the room and sharer to the link as its query
                m.put("linkURL", server.url("/H5/share.html"));
                return ok(m);
            }
            case "/mount/mountlist": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> m : store.mounts) {
                    // ad() already copies the entry and converts its ad fields; the mount fields
                    // are converted here.
                    Map<String, Object> c = ad(m);
                    c.put("mallIcon", server.url(String.valueOf(m.get("mallIcon"))));
                    c.put("enterCartoon", server.url(String.valueOf(m.get("enterCartoon"))));
                    for (String k : new String[]{"mountid", "price", "duration", "mountType", "vipLevelLimit"}) {
                        if (c.get(k) instanceof Double) {
                            c.put(k, ((Double) c.get(k)).intValue());
                        }
                    }
                    out.add(c);
                }
                return list(out);
            }
            case "/mount/buymount": {
                // what the mount store page (/H5/Mount/index) asks when the user buys a mount
                long cash = store.buyMount(meIdx(req), req.num("mountid", 0));
                // A negative result from buyMount means not enough coins (102).
                return cash < 0 ? fail(102, "Not enough coins") : okMsg("OK");
            }
            // The path includes its "/2" segment, and only that exact path matches.
            case "/room/getmyliveroom/2": {
                Store.User u = me(req);
                if (u == null) {
                    return noData();
                }
                List<Map<String, Object>> voiceRooms = new ArrayList<>();
                List<Map<String, Object>> multiRooms = new ArrayList<>();
                synchronized (store) {
                    // Each of the caller's seat rooms goes to the voice list (type 2) or the multi
                    // list (type 1), read under the store lock.
                    for (Store.SeatRoom r : store.seatRooms) {
                        if (r.type == 2 && r.ownerIdx == u.idx) {
                            voiceRooms.add(voiceRoomJson(r, u));
                        } else if (r.type == 1 && r.ownerIdx == u.idx) {
                            // the app's MyMultiRoom
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("countdown", r.countdown);
                            m.put("lead", 100);
                            m.put("roomName", r.roomName);
                            m.put("roomNotice", Map.of("content", r.notice));
                            m.put("roomPic", server.url(r.roomPic));
                            m.put("roomid", r.roomId);
                            m.put("serverid", r.serverId);
                            m.put("useridx", u.idx);
                            multiRooms.add(m);
                        }
                    }
                }
                // A user without a room of their own gets only the seat-room lists and the price.
                if (u.room == null) {
                    return ok(Map.of("voiceRoom", voiceRooms, "multiRoom", multiRooms, "applyVoiceRoomCash", VOICE_ROOM_PRICE));
                }
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("roomid", u.room.roomId);
                room.put("roomId", u.room.roomId);
                room.put("serverId", u.room.serverId);
                room.put("useridx", u.idx);
                room.put("nickname", u.nickname);
                room.put("photo", server.url(u.photo));
                room.put("lead", 100);
                room.put("level", u.level);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("myRoom", room);
                m.put("voiceRoom", voiceRooms);
                m.put("multiRoom", multiRooms);
                m.put("applyVoiceRoomCash", VOICE_ROOM_PRICE);
                return ok(m);
            }

            // ---- F. gifts ----
            case "/living/getgiftlistv2": {
                List<Map<String, Object>> gifts = new ArrayList<>();
                for (Store.Gift g : store.gifts) {
                    gifts.add(giftJson(g));
                }
                List<Map<String, Object>> tabs = new ArrayList<>();
                for (Store.Tab t : store.giftTabs) {
                    tabs.add(Map.of("tabid", t.tabid, "tabName", t.tabName, "position", t.position));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("giftList", gifts);
                m.put("tabList", tabs);
                // The same gift tabs are sent for the jy and voice panels too.
                m.put("jyTabList", tabs);
                m.put("voiceTabList", tabs);
                m.put("pwdGiftList", List.of());
                return ok(m);
            }
            case "/living/mypackage": {
                // the user's backpack: each item held with its count (num)
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : store.backpack(req.num("useridx", meIdx(req))).entrySet()) {
                    // Each backpack entry maps a prop id to its count. The prop is shaped like a
                    // gift, with its icon reused for the hot and cartoon icons.
                    Map<String, Object> m = giftJson(store.prop(e.getKey()));
                    m.put("hoticon", m.get("icon"));
                    m.put("iconCartoon", m.get("icon"));
                    m.put("num", e.getValue());
                    items.add(m);
                }
                return ok(Map.of("giftList", items, "tabList", List.of()));
            }

            // ---- G. pay ----
            case "/pay/index": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : store.recharges) {
                    Map<String, Object> m = new LinkedHashMap<>(r);
                    for (String k : new String[]{"id", "cash", "platform", "virtualCash"}) {
                        if (m.get(k) instanceof Double) {
                            m.put(k, ((Double) m.get(k)).intValue());
                        }
                    }
                    out.add(m);
                }
                return list(out);
            }
            case "/pay/createorderbygooglepaynew.aspx":
            case "/pay/createorderbyzfbandroid":
            case "/pay/createorderbywxnew":
            case "/pay/createwxorderbyheepaymobile": {
                int idx = req.num("userIdx", 0);
                if (store.user(idx) == null) {
                    return fail(110, "Unknown user");
                }
                long coins = 0;
                // A recharge row matches when its cash, written as an integer, equals moneys or
                // its sku equals content; the last match wins. Example: moneys "6" matches a row
                // with cash 6.0, but "6.00" matches no row by cash.
                for (Map<String, Object> r : store.recharges) {
                    if (String.valueOf(((Number) r.get("cash")).intValue()).equals(req.str("moneys", ""))
                            || String.valueOf(r.get("sku")).equals(req.str("content", ""))) {
                        coins = ((Number) r.get("virtualCash")).longValue();
                    }
                }
                if (coins == 0) {
                    // With no match the coins are moneys × 100 and at least 1: moneys 6.5 gives
                    // 650, and a missing moneys gives 1.
                    coins = Math.max(1, (long) (req.dbl("moneys") * 100));
                }
                // The order is only recorded here; the coins are added when the notify path names
                // it.
                long order = store.newOrder(idx, coins);
                // Because ok() wraps this String in the envelope, GSON writes data as a JSON
                // string that holds the object text.
                return ok("{\"orderId\":" + order + "}");
            }
            case "/pay/googlepaynotifynew.aspx": {
                long order;
                try {
                    order = Long.parseLong(req.str("orderid", "0"));
                } catch (NumberFormatException e) {
                    order = 0;
                }
                long[] o;
                synchronized (store) {
                    // The remove under the store lock pays each order once: a second notify for
                    // the same id gets 130.
                    o = store.orders.remove(order);
                }
                if (o == null) {
                    return fail(130, "Order already handled");
                }
                // o holds the user idx and then the coins.
                store.addCash((int) o[0], o[1]);
                return okMsg("Recharged " + o[1]);
            }
            case "/guard/purchaseguard": {
                if (store.user(req.num("toUseridx", 0)) == null) {
                    return fail(102, "No such anchor");
                }
                // dayNum defaults to 30 and is at least 1; buylevel defaults to 1.
                long cash = store.buyGuard(req.num("useridx", 0), req.num("toUseridx", 0), req.num("buylevel", 1),
                        Math.max(1, req.num("dayNum", 30)));
                return cash < 0 ? fail(102, "Not enough coins") : okMsg("OK");
            }

            // ---- H. lottery, red packets ----
            case "/prize/getredpacketlist": {
                Store.RedPacket r = store.redPacket(req.num("id", 0));
                if (r == null) {
                    return noData();
                }
                List<Map<String, Object>> members = new ArrayList<>();
                int grabbed = 0;
                synchronized (store) {
                    // Each grab maps a user idx to the amount they took, read under the store
                    // lock.
                    for (Map.Entry<Integer, Integer> e : r.grabs.entrySet()) {
                        Store.User u = store.user(e.getKey());
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("total", e.getValue());
                        m.put("useridx", u.idx);
                        m.put("myname", u.nickname);
                        m.put("level", u.level);
                        m.put("grade", Math.max(1, u.gradeLevel));
                        m.put("smallpic", server.url(u.photo));
                        m.put("bigpic", server.url(u.photo));
                        m.put("isHeat", false);
                        members.add(m);
                        grabbed += e.getValue();
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("id", r.id);
                result.put("redCount", r.redCount);
                result.put("redCash", r.redCash);
                // remainNum counts grabbers, not cash: 10 packets with 3 grabbers leaves 7.
                result.put("remainNum", r.redCount - members.size());
                return ok(Map.of("result", result, "list", members));
            }
            case "/prize/getdrawingprizestation": {
                // the site-wide lottery running now (room 0)
                Store.Lottery l = openLottery(0, 0);
                if (l == null) {
                    return noData();
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("error", false);
                m.put("countdown", l.countdown);
                m.put("lotName", l.lotName);
                m.put("rewardType", l.rewardType);
                m.put("rewardAmount", l.rewardAmount);
                m.put("rewardCount", l.rewardCount);
                m.put("chatContent", l.chatContent);
                m.put("condition", l.condition);
                m.put("subCondition", l.subCondition);
                m.put("giftName", l.giftName);
                m.put("giftNum", l.giftNum);
                return ok(m);
            }
            case "/prize/getdrawingprizeroom": {
                int me = req.num("useridx", 0);
                List<Map<String, Object>> out = new ArrayList<>();
                synchronized (store) {
                    for (Store.Lottery l : store.lotteries) {
                        // Undrawn room lotteries only (roomId not 0); joinStatus is 1 when useridx
                        // has joined.
                        if (!l.drawn && l.roomId != 0) {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("useridx", l.anchorIdx);
                            m.put("roomid", l.roomId);
                            m.put("joinStatus", l.joined.contains(me) ? 1 : 0);
                            m.put("countdown", l.countdown);
                            m.put("rewardCount", l.rewardCount);
                            out.add(m);
                        }
                    }
                }
                return list(out);
            }
            case "/prize/getawardrecord":
            case "/prize/getprizerecord": {
                // each prize won: when it was drawn and until when it may be claimed
                int me = req.num("useridx", 0);
                List<Map<String, Object>> out = new ArrayList<>();
                java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
                synchronized (store) {
                    for (Store.Lottery l : store.lotteries) {
                        // getprizerecord lists every lottery the user won, getawardrecord only
                        // those not yet claimed.
                        if (l.winners.contains(me) && (p.endsWith("prizerecord") || !l.claimed.contains(me))) {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("lot_Id", l.id);
                            m.put("nickName", store.user(l.anchorIdx).nickname);
                            m.put("reward_Amount", l.rewardAmount);
                            m.put("reward_Type", l.rewardType);
                            m.put("status", l.claimed.contains(me) ? 1 : 0);
                            // The claim deadline is drawnAt plus CLAIM_DAYS whole days, shown to
                            // the minute.
                            m.put("limitTime", time.format(l.drawnAt + Store.CLAIM_DAYS * 86_400_000L));
                            m.put("create_At", time.format(l.drawnAt));
                            out.add(m);
                        }
                    }
                }
                if (out.isEmpty()) {
                    return noData();
                }
                return ok(Map.of("result", out, "totalPage", 1));
            }
            case "/prize/prizeconfig":
                return noData();
            case "/prize/prizemanagelist": {
                // the lotteries this anchor created, newest first: name, state and draw time (seconds), and the
                // lottery's detail (LotteryDetailModel) that its row opens
                int me = req.num("useridx", 0);
                List<Map<String, Object>> out = new ArrayList<>();
                java.text.SimpleDateFormat hhmm = new java.text.SimpleDateFormat("HH:mm");
                synchronized (store) {
                    for (Store.Lottery l : store.lotteries) {
                        if (l.anchorIdx == me) {
                            Map<String, Object> d = new LinkedHashMap<>();
                            // lotteryRange is 1 for a room lottery and 2 for the site-wide one
                            // (room 0).
                            d.put("lotteryRange", l.roomId != 0 ? 1 : 2);
                            d.put("rewardType", l.rewardType);
                            d.put("rewardAmount", l.rewardAmount);
                            d.put("rewardCount", l.rewardCount);
                            d.put("joinCount", l.joined.size());
                            d.put("condition", l.condition);
                            d.put("subCondition", l.subCondition);
                            d.put("conditionText", l.condition == 1 ? "Say in the public chat: " + l.chatContent
                                    : l.condition == 2 ? (l.subCondition == 2 ? "Send the gift" : "Win a 500x prize with the gift")
                                    : "Recharge " + l.depositCoin + " coins");
                            d.put("chatContent", l.chatContent);
                            d.put("giftNum", l.giftNum);
                            d.put("giftName", l.giftName);
                            d.put("giftId", l.giftId);
                            d.put("winCount", l.winners.size());
                            d.put("lotteryName", l.lotName);
                            d.put("status", l.drawn ? 1 : 0);
                            // The start is endsAt minus countdown seconds, and both are shown as
                            // HH:mm: a 600 s lottery ending at 20:30 started at 20:20.
                            d.put("startTime", hhmm.format(l.endsAt - l.countdown * 1000L));
                            d.put("endTime", hhmm.format(l.endsAt));
                            // Inserting at index 0 reverses the store order in the reply.
                            out.add(0, Map.of("name", l.lotName, "statusName", l.drawn ? "Drawn" : "Running",
                                    "time", l.countdown + "s", "detail", d));
                        }
                    }
                }
                return page(out, req.num("page", 1));
            }
            default:
                break;
        }
        // Paths the switch did not answer: web-page extensions and prefixes get page(req). So an
        // /about/ path without a case becomes HTML, while /about/appconfig above stays JSON.
        if (p.endsWith(".html") || p.endsWith(".aspx") || p.startsWith("/h5/") || p.startsWith("/rank/")
                || p.startsWith("/pages/") || p.startsWith("/vip/") || p.startsWith("/role/") || p.startsWith("/about/")
                || p.startsWith("/pay/") || p.startsWith("/kefu/") || p.startsWith("/active/") || p.startsWith("/luckyidx/")
                || p.startsWith("/game/") || p.equals("/") || p.startsWith("/magic/")) {
            // "/": the H5 app's pages ("/#/pages/..."; a browser sends only "/") and the games ("/?gameid=")
            return page(req);
        }
        // Anything else answers 106.
        return noData();
    }

    private boolean smsOk(String tel, String code) {
        synchronized (store) {
            // An empty number never passes, nor does a number with no stored code, because
            // equals(null) is false. A matching code stays stored.
            return !tel.isEmpty() && code.equals(store.smsCodes.get(tel));
        }
    }

    private Store.Lottery openLottery(int anchorIdx, int roomId) {
        synchronized (store) {
            for (Store.Lottery l : store.lotteries) {
                // The first undrawn lottery in store order for that room; anchorIdx 0 matches any
                // anchor.
                if (!l.drawn && (anchorIdx == 0 || l.anchorIdx == anchorIdx) && l.roomId == roomId) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Compares dotted version numbers: "1.0.8" before "1.0.10". */
    private static int compareVersions(String a, String b) {
        // Missing parts count as 0, so "1.0" equals "1.0.0". Example: "2.1" against "2.0.9"
        // compares 1 with 0 at the second part and gives a positive value. A part that is not a
        // number throws, and the request answers 500.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Third-party login: one account per provider and provider id; the token is what the socket login then checks. */
    private Res thirdLogin(Req req) {
        // The provider is the last segment of the lower-cased path, so each login path keeps its
        // own accounts.
        String provider = req.lower.substring(req.lower.lastIndexOf('/') + 1);
        // The id is the first present of openid, uid, code, access_code and token, each looked up
        // ignoring case.
        String id = req.str("openid", req.str("uid", req.str("code", req.str("access_code", req.str("token", "")))));
        if (id.isEmpty()) {
            return fail(102, "Login failed");
        }
        String key = provider + ":" + id;
        Store.User u = null;
        int ret = 0;
        // A guest binding its account names itself (useridx and its session token): a new provider account is that
        // guest's. A sign-in that names no guest (the login screen) has the provider account alone.
        Store.User guest = store.user(req.num("useridx", 0));
        synchronized (store) {
            // If several users hold the key, the last one iterated is used.
            for (Store.User x : store.users.values()) {
                if (key.equals(x.provider)) {
                    u = x;
                }
            }
            if (u == null && guest != null && guest.tourist && guest.token != null && guest.token.equals(req.get("usertoken"))) {
                u = guest;
                // The matched guest stops being a tourist and keeps this provider key from now on.
                u.tourist = false;
                u.provider = key;
            }
            if (u == null) {
                // A new account is keyed by provider:id, with no password and the screen_name,
                // which may be empty. ret is 1 only in this case.
                u = store.createUser(key, null, req.str("screen_name", ""), 0);
                u.provider = key;
                ret = 1;
            }
            // Each login draws a fresh token that replaces the previous one, so only the latest
            // login's token is current.
            u.thirdToken = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("areaId", 0);
        m.put("idx", u.idx);
        m.put("token", u.thirdToken);
        return ok(m);
    }

    /** A plain page for a web view; the link calls the app's JS bridge (object "android"). */
    private Res page(Req req) {
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            // token and chkcode are left out of the list, so they are never echoed into the page.
            if (!e.getKey().equalsIgnoreCase("token") && !e.getKey().equalsIgnoreCase("chkcode")) {
                params.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
            }
        }
        // The path and each name and value are HTML-escaped before going into the markup.
        String title = escape(req.path);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1><ul>" + params + "</ul>"
                + "<p><a href=\"#\" onclick=\"if(window.android&&android.closeview)android.closeview();return false;\">Close</a></p>"
                + "</body></html>";
        Res r = new Res();
        r.type = "text/html;charset=utf-8";
        r.body = html.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static String escape(String s) {
        // & is replaced first, so the entities added afterwards are not escaped again: "<" becomes
        // "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Built by image() on first use, under the class lock, then shared by every image reply.
     */
    private static byte[] png;

    /** Any image path: one small PNG (a 4×4 grey square), made once. */
    private static synchronized Res image() {
        if (png == null) {
            png = makePng(4, 4, 0x99, 0x99, 0xAA);
        }
        Res r = new Res();
        r.type = "image/png";
        r.body = png;
        return r;
    }

    private static byte[] makePng(int w, int h, int red, int green, int blue) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Each row starts with a filter-type byte of 0, followed by each pixel as red, green and
        // blue bytes; 4×4 gives 4 × (1 + 12) = 52 raw bytes.
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(red);
                raw.write(green);
                raw.write(blue);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[1024];
        // One deflate call into 1024 bytes is enough for the compressed pixels of this small
        // image; n is the number of bytes written.
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR's 13 bytes: width and height as big-endian ints, then five one-byte fields.
        byte[] ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array();
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * Writes one PNG chunk: the data length as a 4-byte big-endian int, the type, the data, then a
     * CRC-32 over the type and data but not the length. The int cast keeps the CRC's low 32 bits.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
