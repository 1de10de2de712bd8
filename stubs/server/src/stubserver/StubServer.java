// Part of the replacement backend (a stand-in for the app's server, stubs/server): entry point. Starts the HTTP
// API and the room socket on 127.0.0.1 over one in-memory store seeded from data/seed.json.
//
// The app finds it through its debug test-server setting (KvStore open_test, test_ip, test_port): the socket on
// test_port and every HTTP base on test_port + 1 (util/ApiConfig). start(0, 0) therefore picks a free pair
// (socket p, HTTP p + 1).
//
//   java -cp <test-classes>:<gson.jar> stubserver.StubServer [httpPort socketPort]     (0 = free port)
package stubserver;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class StubServer {

    static volatile boolean verbose = Boolean.getBoolean("stubserver.verbose");

    private final Store store;
    private final SocketServer socket;
    private final HttpApi http;

    private StubServer(Path seed, int httpPort, int socketPort) throws IOException {
        store = new Store(seed);
        if (httpPort != 0 || socketPort != 0) {
            socket = new SocketServer(this, store, socketPort);
            http = new HttpApi(this, store, httpPort);
            return;
        }
        // a free socket port p whose neighbour p + 1 is free for HTTP
        SocketServer s = null;
        HttpApi h = null;
        for (int attempt = 0; h == null; attempt++) {
            s = new SocketServer(this, store, 0);
            try {
                h = new HttpApi(this, store, s.port() + 1);
            } catch (IOException | IllegalArgumentException busy) {
                s.stop();
                if (attempt >= 50) {
                    throw new IOException("no free port pair", busy);
                }
            }
        }
        socket = s;
        http = h;
    }

    public static StubServer start(int httpPort, int socketPort) throws IOException {
        return new StubServer(Store.defaultSeed(), httpPort, socketPort);
    }

    public static StubServer start(Path seed, int httpPort, int socketPort) throws IOException {
        return new StubServer(seed, httpPort, socketPort);
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StubServer server = start(httpPort, socketPort);
        System.out.println("stubserver http " + server.httpPort() + " socket " + server.socketPort());
        System.out.flush();
        Thread.currentThread().join();
    }

    public int httpPort() {
        return http.port();
    }

    public int socketPort() {
        return socket.port();
    }

    public void stop() {
        http.stop();
        socket.stop();
    }

    // ---- state for assertions ----

    public Store store() {
        return store;
    }

    public SocketServer sockets() {
        return socket;
    }

    public long balance(int idx) {
        synchronized (store) {
            Store.User u = store.user(idx);
            return u == null ? 0 : u.cash;
        }
    }

    public List<Integer> following(int idx) {
        return store.following(idx);
    }

    public List<Integer> fans(int idx) {
        return store.fans(idx);
    }

    public List<SocketServer.ChatLine> chats(int roomId) {
        return socket.room(roomId).chats;
    }

    public List<Integer> roomMembers(int roomId) {
        synchronized (socket.room(roomId).members) {
            return List.copyOf(socket.room(roomId).members);
        }
    }

    public List<Integer> onlineUsers() {
        return socket.online();
    }

    /** How many answers the HTTP API has sent to the path (any case). */
    public int answered(String path) {
        return http.answered(path);
    }

    /** A lottery's time is up now (what its draw timer does when it fires). */
    public void drawLottery(int id) {
        socket.drawLottery(store.lottery(id));
    }

    /** An activity red packet's delay is over now (what its open timer does when it fires). */
    public void openRedPacket(int id) {
        socket.openRedPacket(store.redPacket(id));
    }

    /** The PK time of this anchor's running PK is up now (what its PK timer does when it fires). */
    public void endPkTime(int anchorIdx) {
        socket.endPkTime(anchorIdx);
    }

    /** The operators move this anchor's push to another CDN line (the URL template has %s for the stream key). */
    public void changeCdn(int anchorIdx, int line, String urlTemplate) {
        socket.changeCdn(anchorIdx, line, urlTemplate);
    }

    // ---- urls ----

    /** A path of this server as an absolute URL; other values unchanged. */
    String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("/") ? "http://127.0.0.1:" + httpPort() + path : path;
    }

    /** The stream URL of an anchor's room. */
    String flv(Store.User anchor) {
        return url("/live/" + anchor.idx + ".flv");
    }

    static void log(String line) {
        if (verbose) {
            System.out.println("[stubserver] " + line);
        }
    }
}
