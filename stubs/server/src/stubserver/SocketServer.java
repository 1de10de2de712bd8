// Part of the replacement backend (a stand-in for the app's server, stubs/server): the room/IM socket that the
// app's BaseJNISocket connects to. One thread per connection; named calls (cmd 60000) are dispatched by name,
// other cmds are the app's sendMsg ids. Replies are the callbacks BaseJNISocket declares, with the payload
// layouts the app's parsers read (PacketHeader, RoomUser, Gift, Like, EventExInfo, ...).
package stubserver;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketServer {

    /** Shares a red packet sent in a room is split into. */
    static final int RED_PACKET_SHARES = 5;
    /** Coins in the invite red packet a user gets for sharing a room. */
    static final int INVITE_RED_PACKET = 20;
    /** The app's firework gift (Chat(FireworkTransfer), PublicMessageAdapter: gift id 107). */
    static final int FIREWORK_GIFT = 107;
    /** Seconds the firecracker burns before the firework goes off; coins in the box a firework leaves, per gift. */
    static final int FIREWORK_FUSE = 2;
    static final int FIREWORK_BOX = 100;
    /** Seconds a live room's gift streak waits for its next gift: the app's combo window (QuickSendGift). */
    static final int STREAK_SECONDS = 5;

    /** One chat line as the room saw it (for test assertions). */
    public static class ChatLine {
        public final int from;
        public final int to;
        public final String content;

        ChatLine(int from, int to, String content) {
            this.from = from;
            this.to = to;
            this.content = content;
        }

        @Override
        public String toString() {
            return from + "->" + to + ": " + content;
        }
    }

    /** Live state of a room: who is in it, kicked users and its chat. */
    public static class RoomState {
        public final int roomId;
        public final Set<Integer> members = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Set<Integer> kicked = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Users a manager stopped from chatting (blockChat). */
        public final Set<Integer> blocked = Collections.synchronizedSet(new LinkedHashSet<>());
        public final List<ChatLine> chats = new CopyOnWriteArrayList<>();
        public int likes;
        /** Voice rooms: the idx on each seat (0 = free). */
        public int[] seats = new int[0];
        /** Voice rooms: locked seats; voice and video rooms: seats with their audio switched off (by index). */
        public final Set<Integer> locked = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Set<Integer> muted = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Video rooms: seats with their camera switched off (by index). */
        public final Set<Integer> noVideo = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Managers by idx with their led (50 manager, 90 vice owner); the owner is 100 without an entry. */
        public final Map<Integer, Integer> admins = Collections.synchronizedMap(new LinkedHashMap<>());
        /** Users asking for the mic, in order. */
        public final List<Integer> queue = new CopyOnWriteArrayList<>();
        /** Locked live rooms: viewers who paid the entry gift. */
        public final Set<Integer> paid = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Users who sent a gift here (red packets for gift senders). */
        public final Set<Integer> gifted = Collections.synchronizedSet(new LinkedHashSet<>());
        /** Live rooms: the gift streak running (gift 0 = none): its gift, its sender, the gifts sent in it, its last gift's time. */
        public int streakGift, streakFrom, streakCount;
        public long streakAt;
        /** Video rooms: the seats' countdown round the host started (30025): its end (ms, 0 = none) and the coins each of seats 0 to 3 received in it. */
        public long roundEndsAt;
        public final int[] roundCash = new int[4];

        RoomState(int roomId) {
            this.roomId = roomId;
        }
    }

    private final Store store;
    /** Daily tasks: id, type, name, content, reward coins. */
    static final Object[][] TASKS = {
            {1, 3, "Enter a live room", "Watch any live room", 20},
            {2, 3, "Send a gift", "Send a gift to an anchor", 30},
    };

    /** The daily sign-in task's id and its reward in coins. */
    static final int SIGN_TASK = 3;
    static final int SIGN_REWARD = 10;

    static Object[] task(int id) {
        for (Object[] t : TASKS) {
            if ((Integer) t[0] == id) {
                return t;
            }
        }
        return null;
    }
    private final StubServer server;
    private final ServerSocket serverSocket;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<Integer, RoomState> rooms = new LinkedHashMap<>();
    private final Random random = new Random();
    /** Private messages not yet acknowledged, by receiver idx (JSON IMMessage objects). */
    private final Map<Integer, List<JsonObject>> inbox = new LinkedHashMap<>();
    private long nextMessageId = 1;
    private long nextPkOrder = 1;
    /** Running PKs: anchor idx → {major idx, minor idx, major coins, minor coins, 1 once the PK time is up} (both anchors map to one array). */
    private final Map<Integer, long[]> pks = new LinkedHashMap<>();
    /** Open mic invites: invited user idx → inviting anchor idx. */
    private final Map<Integer, Integer> micInvites = new java.util.concurrent.ConcurrentHashMap<>();
    /** Invite red packets: packet id → the user it was given to (who alone can open it). */
    public final Map<Integer, Integer> invitePackets = new java.util.concurrent.ConcurrentHashMap<>();
    /** Boxes fireworks left in rooms, by firework index: roomId, coins and shares, who took how much (grabs). */
    public final Map<Integer, Store.RedPacket> fireworks = new java.util.concurrent.ConcurrentHashMap<>();
    /** An anchor waiting for a random PK opponent (0 = none). */
    private int randomPkWaiting;
    private volatile boolean running = true;

    SocketServer(StubServer server, Store store, int port) throws IOException {
        this.server = server;
        this.store = store;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::acceptLoop, "stub-socket-accept");
        accept.setDaemon(true);
        accept.start();
        scheduleLotteries();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    public synchronized RoomState room(int roomId) {
        return rooms.computeIfAbsent(roomId, RoomState::new);
    }

    /** Idxs of the users logged in now. */
    public List<Integer> online() {
        List<Integer> list = new ArrayList<>();
        for (Session s : sessions) {
            if (s.user != null) {
                list.add(s.user.idx);
            }
        }
        return list;
    }

    /** The room the user sits in now, 0 = none. */
    public int roomOf(int idx) {
        for (Session s : sessionsOf(idx)) {
            if (s.roomId != 0) {
                return s.roomId;
            }
        }
        return 0;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session(socket);
                sessions.add(session);
                Thread t = new Thread(session::run, "stub-socket-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    StubServer.log("socket accept: " + e);
                }
            }
        }
    }

    // ---- sending ----

    private List<Session> sessionsOf(int idx) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) {
            if (s.user != null && s.user.idx == idx) {
                list.add(s);
            }
        }
        return list;
    }

    private List<Session> inRoom(int roomId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) {
            if (s.user != null && s.roomId == roomId) {
                list.add(s);
            }
        }
        return list;
    }

    private void toRoom(int roomId, Session except, byte[] frame) {
        for (Session s : inRoom(roomId)) {
            if (s != except) {
                s.send(frame);
            }
        }
    }

    void toUser(int idx, byte[] frame) {
        for (Session s : sessionsOf(idx)) {
            s.send(frame);
        }
    }

    // ---- structs ----

    /** The 700-byte login record (the app's PacketHeader; User.init reads idx, uid, nickname, level, photo, coins, fans @412, follows @416, gender @492, signature @500). */
    byte[] loginRecord(Store.User u) {
        return new Wire.Struct(700)
                .i32(0, u.idx).str(4, 64, u.uid).i32(68, u.room != null ? u.room.roomId : 0)
                .str(72, 128, u.nickname).i32(200, u.level).i32(204, u.tourist ? 1 : 0)
                .str(208, 200, server.url(u.photo)).i32(408, (int) Math.min(Integer.MAX_VALUE, u.cash))
                .i32(412, store.fans(u.idx).size()).i32(416, store.following(u.idx).size()).i64(420, System.currentTimeMillis() / 1000)
                .str(428, 64, u.uid).i32(492, u.gender).i32(496, 0).str(500, 200, u.sign).bytes;
    }

    /** 10039 PhoneBindInfo: bound (1/0), the number in a 12-byte slot. */
    /** Real name (64-byte slot) and ID number (64-byte slot), as RealNameAuth.fillBuffer reads them. */
    static byte[] certRecord(Store.User u) {
        return new Wire.Struct(128).str(0, 64, u.realName).str(64, 64, u.idCard).bytes;
    }

    static byte[] phoneBind(Store.User u) {
        return new Wire.Struct(16).i32(0, u.phone.isEmpty() ? 0 : 1).str(4, 12, u.phone).bytes;
    }

    /**
     * The 460-byte room user record (RoomUser(byte[])), with the user's rank (led) in the live room: 100 its owner, 60 a
     * vice owner, 50 another manager, 0 the others.
     */
    byte[] roomUser(Store.User u, boolean isAnchor, int roomId) {
        Integer op = store.managers(roomId).get(u.idx);
        return new Wire.Struct(460)
                .i32(0, u.idx).str(4, 64, u.nickname).i32(68, u.level).str(72, 128, u.sign)
                .i32(200, store.fans(u.idx).size()).i32(204, store.following(u.idx).size())
                .str(208, 200, server.url(u.photo)).i32(408, u.gender).i32(412, isAnchor ? 0 : 1)
                .i32(416, isAnchor ? 100 : op == null ? 0 : op == 1 ? 60 : 50)
                .i32(420, Math.max(1, u.gradeLevel)).i32(424, isAnchor ? 100 : u.level)
                .i32(436, u.mount).i32(448, 1).i32(456, u.entryEffect).bytes; // carsid: the mount ridden in; platform 1: this app's users
    }

    /** The 580-byte anchor/mic record (RoomUser.fillBuffer); a locked room's stream is asked for (40001), not listed. */
    byte[] phoneRecord(Store.User a) {
        return new Wire.Struct(580)
                .i32(0, a.idx).i32(4, a.level).str(8, 200, server.url(a.photo)).i32(208, 0).i32(212, 0)
                .str(216, 64, a.nickname).str(280, 256, locked(a) ? "" : server.flv(a)).i32(536, a.room.live ? 1 : 0).i32(540, 1)
                .i64(544, a.received).i32(552, 0).i32(556, a.room.starLevel).i32(560, Math.max(1, a.gradeLevel))
                .i32(564, locked(a) ? 1 : 0).i32(568, 1).i32(576, 1).bytes;
    }

    /** Whether the anchor's room is locked: an entry gift whose lock (a gift-time room's end, 0 = none) still runs. */
    static boolean locked(Store.User a) {
        return a.room.entryGift > 0 && (a.room.lockEnd == 0 || a.room.lockEnd > System.currentTimeMillis());
    }

    /** An activity red packet's delay is over: it may be opened now, and its room hears so (20914: id, status 1). */
    void openRedPacket(Store.RedPacket r) {
        r.open = true;
        toRoom(r.roomId, null, Wire.frame(20914, new Wire.Struct(16).i64(0, r.id).i32(8, 1).bytes));
    }

    /** Draws a lottery among who joined and tells its room (20803: result, count, lotId, count × (idx, name[64])). */
    void drawLottery(Store.Lottery l) {
        List<Integer> winners = store.drawLottery(l, random);
        Wire.Struct result = new Wire.Struct(16 + winners.size() * 68).i32(0, 1).i32(4, winners.size()).i64(8, l.id);
        for (int i = 0; i < winners.size(); i++) {
            Store.User u = store.user(winners.get(i));
            result.i32(16 + i * 68, u.idx).str(20 + i * 68, 64, u.nickname);
        }
        toLotteryRooms(l, Wire.frame(20803, result.bytes));
    }

    /** Tells the lottery's room, or every room for a site-wide lottery (room 0). */
    void toLotteryRooms(Store.Lottery l, byte[] frame) {
        for (Session s : sessions) {
            if (s.user != null && s.roomId != 0 && (l.roomId == 0 || s.roomId == l.roomId)) {
                s.send(frame);
            }
        }
    }

    /**
     * A running lottery (20801 LotteryDrawModel): range (1 room, 2 site-wide), rewardType, rewardAmount, seconds
     * left, condition, subCondition, giftId, giftNum, depositCoin, name[64], chat phrase[64], long lotId (as its
     * draw result 20803 names it).
     */
    static byte[] lotteryDraw(Store.Lottery l, int left) {
        return new Wire.Struct(172).i32(0, l.roomId == 0 ? 2 : 1).i32(4, l.rewardType).i32(8, l.rewardAmount)
                .i32(12, left).i32(16, l.condition).i32(20, l.subCondition).i32(24, l.giftId).i32(28, l.giftNum)
                .i32(32, l.depositCoin).str(36, 64, l.lotName).str(100, 64, l.chatContent).i64(164, l.id).bytes;
    }

    /** The operators move this anchor's push to another CDN line (20414 ChangeCdnInfo: idx, line, URL template). */
    void changeCdn(int anchorIdx, int line, String urlTemplate) {
        toUser(anchorIdx, Wire.frame(20414, new Wire.Struct(264).i32(0, anchorIdx).i32(4, line).str(8, 256, urlTemplate).bytes));
    }

    /** PK rounds and victories per anchor idx. */
    private final Map<Integer, int[]> pkRecords = new LinkedHashMap<>();

    /**
     * The PK time of this anchor's running PK is up (what its PK timer does when it fires): both rooms get the scores
     * and 180 s of punishment (20606 PkEnd), each anchor and room its anchor's result (20623 PkVictor: state 1 won,
     * 0 lost (punished), 2 tie).
     */
    void endPkTime(int anchorIdx) {
        long[] pk;
        synchronized (pks) {
            pk = pks.get(anchorIdx);
            if (pk == null || pk[4] != 0) {
                return;
            }
            pk[4] = 1;
        }
        byte[] end = new Wire.Struct(28).i32(0, (int) pk[0]).i32(4, (int) pk[1]).i32(8, (int) pk[2])
                .i32(16, (int) pk[3]).i32(24, 180).bytes;
        for (int side = 0; side < 2; side++) {
            Store.User u = store.user((int) pk[side]);
            int state = pk[2 + side] > pk[3 - side] ? 1 : pk[2 + side] < pk[3 - side] ? 0 : 2;
            int[] record;
            synchronized (pkRecords) {
                record = pkRecords.computeIfAbsent(u.idx, k -> new int[2]);
                record[0]++;
                record[1] += state == 1 ? 1 : 0;
            }
            byte[] victor = new Wire.Struct(340).i32(0, 1).i32(4, state).i32(8, (int) pk[2 + side]).i32(12, record[0])
                    .i32(16, record[1]).str(20, 64, u.nickname).str(84, 256, server.url(u.photo)).bytes;
            Set<Session> targets = new LinkedHashSet<>(sessionsOf(u.idx));
            if (u.room != null) {
                targets.addAll(inRoom(u.room.roomId));
            }
            for (Session s : targets) {
                s.send(Wire.frame(20606, end));
                s.send(Wire.frame(20623, victor));
            }
        }
    }

    /** Timers for the seeded lotteries still open. */
    void scheduleLotteries() {
        List<Store.Lottery> open = new ArrayList<>();
        synchronized (store) {
            for (Store.Lottery l : store.lotteries) {
                if (!l.drawn) {
                    open.add(l);
                }
            }
        }
        for (Store.Lottery l : open) {
            scheduleDraw(l);
        }
    }

    void scheduleDraw(Store.Lottery l) {
        l.endsAt = System.currentTimeMillis() + l.countdown * 1000L;
        Thread timer = new Thread(() -> {
            try {
                Thread.sleep(l.countdown * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (running) {
                drawLottery(l);
            }
        }, "stub-lottery-" + l.id);
        timer.setDaemon(true);
        timer.start();
    }

    /** The 772-byte voice seat record (RoomUser.fillVoiceRoomBuffer). */
    byte[] voiceSeat(int index, Store.User u, RoomState state) {
        Wire.Struct s = new Wire.Struct(772).i32(0, index).i32(540, state.muted.contains(index) ? 0 : 1)
                .i32(544, state.locked.contains(index) ? 1 : 0);
        if (u != null) {
            s.i32(4, u.idx).i32(8, u.level).str(12, 200, server.url(u.photo)).str(212, 64, u.nickname)
                    .i32(536, 1).i32(760, Math.max(1, u.gradeLevel)).i32(768, 1);
        }
        return s.bytes;
    }

    /** The 344-byte mic request record (RoomUser.upMicVoiceQuestUser / upMicQuestUser); seat -1 = the first free one. */
    byte[] micRequest(Store.User u) {
        return new Wire.Struct(344).i32(0, u.idx).i32(4, 1).i32(8, -1).i32(12, u.level).i32(16, Math.max(1, u.gradeLevel))
                .str(20, 64, u.nickname).str(84, 256, server.url(u.photo)).i32(340, u.gender).bytes;
    }

    /** The video room's request list (30016: room, count, then a mic request record each). */
    byte[] micRequests(int roomId, List<Integer> queue) {
        byte[] list = new byte[8 + queue.size() * 344];
        System.arraycopy(Wire.pack(roomId, queue.size()), 0, list, 0, 8);
        for (int i = 0; i < queue.size(); i++) {
            System.arraycopy(micRequest(store.user(queue.get(i))), 0, list, 8 + i * 344, 344);
        }
        return list;
    }

    /** A user's role in a seat room: 100 owner, else the led of admins (0 none). */
    int led(int roomId, int idx) {
        Store.SeatRoom room = store.seatRoom(roomId);
        return room != null && room.ownerIdx == idx ? 100 : room(roomId).admins.getOrDefault(idx, 0);
    }

    /** The 452-byte chat room user record (RoomUser.fillChatRoomUserBuffer), with the user's led in the room. */
    byte[] chatRoomUser(Store.User u, int roomId) {
        return new Wire.Struct(452).i32(416, led(roomId, u.idx))
                .i32(0, u.idx).str(4, 64, u.nickname).i32(68, u.level).str(72, 128, u.sign)
                .i32(200, store.fans(u.idx).size()).i32(204, store.following(u.idx).size())
                .str(208, 200, server.url(u.photo)).i32(408, u.gender).i32(412, 1)
                .i32(420, Math.max(1, u.gradeLevel)).i32(440, 1).bytes;
    }

    /** The 572-byte video seat record (RoomUser.fillChatRoomBuffer). */
    byte[] videoSeat(int index, Store.User u, RoomState state) {
        Wire.Struct s = new Wire.Struct(572).i32(0, index);
        if (u != null) {
            s.i32(4, u.idx).i32(8, u.level).str(12, 200, server.url(u.photo)).str(212, 64, u.nickname)
                    .i32(536, 1).i32(540, state.muted.contains(index) ? 0 : 1).i32(544, state.noVideo.contains(index) ? 0 : 1).i32(560, Math.max(1, u.gradeLevel)).i32(568, 1);
            s.i64(548, index < 4 ? state.roundCash[index] : 0);
        }
        return s.bytes;
    }

    /** The round as the video room hears it (30022, MrUpCountDown): seconds left, the counts of seats 0 to 3. */
    byte[] roundCounts(RoomState state) {
        synchronized (state) {
            int left = (int) Math.max(0, (state.roundEndsAt - System.currentTimeMillis() + 999) / 1000);
            return Wire.pack(left, state.roundCash[0], state.roundCash[1], state.roundCash[2], state.roundCash[3]);
        }
    }

    /**
     * The seat list: voice rooms 31004 (server name[256], count, 772-byte seats), video rooms 30004 (frame rate,
     * bitrate, channel[64], count, 572-byte seats).
     */
    byte[] seatList(Store.SeatRoom room, RoomState state) {
        int[] seats;
        synchronized (state) {
            seats = state.seats.clone();
        }
        boolean voice = room.type == 2;
        int head = voice ? 260 : 76;
        int size = voice ? 772 : 572;
        byte[] out = new byte[head + seats.length * size];
        Wire.Struct h = voice ? new Wire.Struct(260).str(0, 256, "stub").i32(256, seats.length)
                : new Wire.Struct(76).i32(0, 15).i32(4, 800).str(8, 64, "room" + room.roomId).i32(72, seats.length);
        System.arraycopy(h.bytes, 0, out, 0, head);
        for (int i = 0; i < seats.length; i++) {
            Store.User u = seats[i] == 0 ? null : store.user(seats[i]);
            System.arraycopy(voice ? voiceSeat(i, u, state) : videoSeat(i, u, state), 0, out, head + i * size, size);
        }
        return out;
    }

    // ---- sessions ----

    private class Session {
        final Socket socket;
        OutputStream out;
        volatile Store.User user;
        volatile int roomId;
        /** Anchors whose home previews this user sees (1061); their rooms' public chat comes as 1062. */
        final Set<Integer> previews = Collections.synchronizedSet(new LinkedHashSet<>());

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException | NullPointerException e) {
                close();
            }
        }

        void callback(String name, Object... args) {
            send(Wire.callback(name, args));
        }

        void message(int cmd, byte[] payload) {
            send(Wire.frame(cmd, payload));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[8];
                while (running) {
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    int length = h.getInt();
                    int cmd = h.getInt();
                    byte[] payload = new byte[Math.max(0, length - 4)];
                    in.readFully(payload);
                    try {
                        if (cmd == Wire.CMD_CALL) {
                            Wire.Args args = new Wire.Args(payload);
                            call(args.str(), args);
                        } else {
                            message(cmd, payload, true);
                        }
                    } catch (RuntimeException e) {
                        StubServer.log("socket cmd " + cmd + " failed: " + e);
                        e.printStackTrace();
                    }
                }
            } catch (IOException ignored) {
                // closed
            } finally {
                leaveRoom();
                sessions.remove(this);
                close();
            }
        }

        // ---- named calls ----

        void call(String name, Wire.Args a) {
            if (!"login".equals(name) && user == null) {
                return;
            }
            switch (name) {
                case "login":
                    login(a.str(), a.str(), a.i32());
                    break;
                case "exitLogin":
                    leaveRoom();
                    user = null;
                    break;
                case "enterRoom": {
                    int room = a.i32();
                    int serverId = a.i32();
                    int type = a.i32();
                    if (type == 1 || type == 2) {
                        enterSeatRoom(room, type, a.more() ? a.str() : "");
                    } else {
                        enterRoom(room, serverId);
                    }
                    break;
                }
                case "exitRoom":
                    leaveRoom();
                    break;
                case "chat": {
                    int to = a.i32();
                    int flag = a.i32();
                    byte[] text = a.bytes();
                    int toPlat = a.i32();
                    chat(to, flag, new String(text, StandardCharsets.UTF_8), toPlat);
                    break;
                }
                case "shotBarrage": {
                    int to = a.i32();
                    byte[] text = a.bytes();
                    if (roomId != 0 && pay(store.price(10))) {
                        room(roomId).chats.add(new ChatLine(user.idx, to, new String(text, StandardCharsets.UTF_8)));
                        toRoom(roomId, null, Wire.callback("onNotifyShotBarrage", user.idx, to, text));
                    }
                    break;
                }
                case "sendFullServerMsg":
                case "sendWormhole": {
                    byte[] text = a.bytes();
                    if (!pay(store.price(name.equals("sendWormhole") ? 9 : 8))) {
                        break;
                    }
                    if (name.equals("sendWormhole")) {
                        // the wormhole: every other user online sees the way into the sender's room (FireworkTransfer)
                        Store.User anchor = roomId != 0 ? store.anchorOfRoom(roomId) : null;
                        Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
                        byte[] hole = transfer(anchor != null ? anchor : seatRoom != null ? store.user(seatRoom.ownerIdx) : user,
                                roomId, anchor != null ? anchor.room.serverId : seatRoom != null ? seatRoom.serverId : 0);
                        for (Session s : sessions) {
                            if (s.user != null && s != this) {
                                s.callback("onNotifyRecvFireworkWormhole", hole, hole.length);
                            }
                        }
                        break;
                    }
                    JsonObject json = barrage(new String(text, StandardCharsets.UTF_8));
                    byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
                    for (Session s : sessions) {
                        if (s.user != null) {
                            s.callback("onNotifyFullServerMsg", body, body.length);
                        }
                    }
                    break;
                }
                case "sendRTMPInfo": {
                    // an anchor's push info, asked for by a super admin's kit (onNotifyLookupRTMPInfo), to that admin
                    int superIdx = a.i32();
                    byte[] info = a.bytes();
                    toUser(superIdx, Wire.callback("onNotifyRecvRTMPInfo", 0, info, info.length));
                    break;
                }
                case "sendGift":
                case "followHotGift": // a hot gift's tip: the gift, a count of 9, to the watched anchor
                case "interceptHotGift":
                    sendGift(name, a.i32(), a.i32(), a.i32(), a.i32());
                    break;
                case "like": {
                    int anchor = a.i32();
                    int count = a.i32();
                    if (roomId != 0) {
                        room(roomId).likes += count;
                        byte[] like = new Wire.Struct(12).i32(0, user.idx).i32(4, anchor).i32(8, count).bytes;
                        toRoom(roomId, null, Wire.callback("onLike", like, like.length));
                    }
                    break;
                }
                case "attentionUser": {
                    int idx = a.i32();
                    boolean follow = a.bool();
                    store.follow(user.idx, idx, follow);
                    if (follow && roomId != 0) {
                        toRoom(roomId, null, Wire.callback("onNotifyAttentionPreside", store.fans(idx).size(), user.idx));
                        joinLotteries(3, null);
                    }
                    break;
                }
                case "updateCash4Charge":
                    callback("onCashChanged", store.user(user.idx).cash);
                    break;
                case "changeNotifyLiveStatus": {
                    boolean on = a.bool();
                    synchronized (store) {
                        user.notifyLive = on;
                    }
                    callback("onSetNotifyLiveStatus", on);
                    break;
                }
                case "kickOutUser":
                    kick(a.i32());
                    break;
                case "blockChat":
                    blockChat(a.i32());
                    break;
                case "pauseLive":
                case "resumeLive":
                    pauseLive(name.equals("pauseLive"));
                    break;
                case "changeAudioStatus":
                    changeAudioStatus(a.bool());
                    break;
                case "changeLiveLine": {
                    int line = a.i32();
                    changeLiveLine(line, new String(a.bytes(), StandardCharsets.UTF_8));
                    break;
                }
                case "operateViceOwner": {
                    int idx = a.i32();
                    operateViceOwner(idx, a.i32());
                    break;
                }
                case "dismissManager": {
                    int room = a.i32();
                    dismissManager(room, a.i32());
                    break;
                }
                case "modifyNickName": {
                    byte[] nick = a.bytes();
                    synchronized (store) {
                        user.nickname = new String(nick, StandardCharsets.UTF_8);
                    }
                    callback("onFeedback4ModifyNickName", true, nick);
                    break;
                }
                case "modifySignature": {
                    byte[] sign = a.bytes();
                    synchronized (store) {
                        user.sign = new String(sign, StandardCharsets.UTF_8);
                    }
                    callback("onFeedback4ModifySignature", true, sign);
                    break;
                }
                case "changeUserGender": {
                    // once only: 10038 (idx, gender, status 1 changed / 0 refused)
                    int gender = a.i32();
                    boolean changed;
                    synchronized (store) {
                        changed = !user.genderChanged;
                        if (changed) {
                            user.gender = gender;
                            user.genderChanged = true;
                        }
                    }
                    message(10038, Wire.pack(user.idx, gender, changed ? 1 : 0));
                    break;
                }
                case "updateHeadPhoto": {
                    String url = a.str();
                    synchronized (store) {
                        user.photo = url;
                    }
                    byte[] msg = url.getBytes(StandardCharsets.UTF_8);
                    callback("onNotifyUpdateHeadPhoto", 0, 0, msg, msg.length);
                    break;
                }
                case "pkInvite":
                case "pkRepeatInvite": {
                    int to = a.i32();
                    a.i32();
                    pkInvite(to, name.equals("pkInvite") ? 20600 : 20629);
                    break;
                }
                case "pkInviteRespond":
                case "pkRepeatInviteRespond": {
                    int from = a.i32();
                    a.i32();
                    int result = a.i32();
                    a.str();
                    a.str();
                    a.str();
                    a.str();
                    long order = a.i64();
                    pkRespond(from, result, order, name.equals("pkInviteRespond") ? 20602 : 20631);
                    break;
                }
                case "randomPkInvite":
                    randomPk();
                    break;
                case "inviteUpPhone": {
                    // the anchor invites a user of the room to the mic: InviteInfo (from, to, type, result
                    // 2 when the invited user has a room of their own, else 1) to that user
                    int to = a.i32();
                    int type = a.i32();
                    if (to == user.idx) {
                        upPhone(to, type);
                        break;
                    }
                    Store.User target = store.user(to);
                    if (roomId != 0 && target != null && room(roomId).members.contains(to)) {
                        micInvites.put(to, user.idx);
                        byte[] invite = Wire.pack(user.idx, to, type, target.room != null ? 2 : 1);
                        for (Session s : sessionsOf(to)) {
                            s.callback("onRecvUpMicRequest", invite, invite.length);
                        }
                    }
                    break;
                }
                case "replyUpPhone": {
                    // the answer to an open invite; accepted: the room sees the user up on the mic (AnchorUpInfo:
                    // from, to, type, ret, stream)
                    int from = a.i32();
                    int type = a.i32();
                    boolean invited = micInvites.remove(user.idx, from);
                    if (invited && a.i32() == 1 && roomId != 0) {
                        byte[] up = new Wire.Struct(272).i32(0, from).i32(4, user.idx).i32(8, type).i32(12, 1)
                                .str(16, 256, server.url("/live/" + user.idx + ".flv")).bytes;
                        toRoom(roomId, null, Wire.callback("onNotifyUpMicSuccess", up, up.length));
                    }
                    break;
                }
                case "downPhone":
                    // the user leaves the mic (LeaveInfo: anchorId, fromIdx, then what the owner's broadcast made)
                    if (roomId != 0) {
                        int[] made = endLive();
                        byte[] down = Wire.pack(user.idx, user.idx, made[0], made[1], made[2], made[3], made[4]);
                        toRoom(roomId, null, Wire.callback("onNotifyDownMicSuccess", down, down.length));
                    }
                    break;
                case "endPk": {
                    int me = a.i32();
                    int other = a.i32();
                    a.i32();
                    int reason = a.i32();
                    long order = a.i64();
                    Store.User o = store.user(other);
                    byte[] end = new Wire.Struct(24).i32(0, me).i32(4, other).i32(8, o != null && o.room != null ? o.room.roomId : 0)
                            .i32(12, reason).i64(16, order).bytes;
                    pkBroadcast(me, other, Wire.frame(20618, end));
                    synchronized (pks) {
                        pks.remove(me);
                        pks.remove(other);
                    }
                    break;
                }
                case "sendRedPackage":
                    sendRedPacket(a.i32());
                    break;
                case "getFireworkReward": {
                    int index = a.i32();
                    a.bytes();
                    fireworkReward(index);
                    break;
                }
                case "unpackInviteRedPkg":
                    unpackInviteRedPacket(a.i32());
                    break;
                case "unpackRedPackage":
                    unpackRedPacket(a.i32());
                    break;
                case "getRedPackageResult":
                    redPacketResult(a.i32());
                    break;
                case "getTaskInfo":
                    sendTasks();
                    break;
                case "getTaskWard": {
                    int id = a.i32();
                    Object[] task = task(id);
                    if (task == null || user.tasks.getOrDefault(id, 0) != 1) {
                        byte[] tip = "Task not finished".getBytes(StandardCharsets.UTF_8);
                        message(9999, Wire.pack(0, tip));
                        break;
                    }
                    user.tasks.put(id, 2);
                    store.addCash(user.idx, (Integer) task[4]);
                    callback("onNotifyTaskCompleted", id, 1, 1, 2);
                    callback("onNotifyTaskReward", (Integer) task[1], (Integer) task[4], 0);
                    callback("onCashChanged", store.user(user.idx).cash);
                    break;
                }
                case "userSign": {
                    // pays once a day: the sign-in row is then done (2)
                    if (!store.signToday(user.idx)) {
                        byte[] tip = "Already signed in today".getBytes(StandardCharsets.UTF_8);
                        message(9999, Wire.pack(0, tip));
                        break;
                    }
                    callback("onNotifySignSuccess", 0, 1, SIGN_REWARD);
                    store.addCash(user.idx, SIGN_REWARD);
                    callback("onNotifyTaskCompleted", SIGN_TASK, 1, 1, 2);
                    callback("onNotifyTaskReward", 0, SIGN_REWARD, 0);
                    callback("onCashChanged", store.user(user.idx).cash);
                    break;
                }
                default:
                    // getTaskInfo, getPropInfo, setSystemLang, endUnPackRedPackage and the broadcasting calls need no
                    // reply here.
                    break;
            }
        }

        /** A daily task done: its reward can be claimed from now on. */
        void taskDone(int id) {
            if (user.tasks.getOrDefault(id, 0) == 0) {
                user.tasks.put(id, 1);
                callback("onNotifyTaskCompleted", id, 1, 1, 1);
            }
        }

        /** The daily task titles and records (484 bytes each; startTime 100 on the last one ends the set). */
        void sendTasks() {
            byte[] title = "Daily tasks".getBytes(StandardCharsets.UTF_8);
            callback("onNotifyUserNormalTaskTitle", 3, title, title.length);
            // the daily sign-in row, which the app knows by its name: 1 to sign in, 2 signed in today
            int signed = store.signedToday(user.idx) ? 2 : 1;
            byte[] sign = new Wire.Struct(484).i32(0, SIGN_TASK).i32(4, signed - 1).i32(8, 1).i32(12, signed)
                    .str(20, 128, "Sign in every day").str(148, 64, "Daily sign-in")
                    .str(212, 200, server.url("/img/task" + SIGN_TASK + ".png")).str(412, 64, "Daily tasks").i32(476, 3).bytes;
            callback("onNotifyUserNormalTaskInfo", sign, sign.length);
            for (int i = 0; i < TASKS.length; i++) {
                Object[] t = TASKS[i];
                int id = (Integer) t[0];
                int status = user.tasks.getOrDefault(id, 0);
                byte[] rec = new Wire.Struct(484).i32(0, id).i32(4, status > 0 ? 1 : 0).i32(8, 1).i32(12, status)
                        .i32(16, i == TASKS.length - 1 ? 100 : 0).str(20, 128, (String) t[3]).str(148, 64, (String) t[2])
                        .str(212, 200, server.url("/img/task" + id + ".png")).str(412, 64, "Daily tasks").i32(476, (Integer) t[1]).bytes;
                callback("onNotifyUserNormalTaskInfo", rec, rec.length);
            }
        }

        /** Charges a price; on too few coins tells the user (9999 tip) and returns false. */
        boolean pay(int price) {
            long cash = store.charge(user.idx, price);
            if (cash < 0) {
                byte[] tip = "Not enough coins".getBytes(StandardCharsets.UTF_8);
                message(9999, Wire.pack(0, tip));
                return false;
            }
            if (price > 0) {
                callback("onCashChanged", cash);
            }
            return true;
        }

        void login(String account, String pwd, int type) {
            Store.User u;
            if (type == 5 || account.isEmpty()) {
                // guest: the same tourist account again when it names one, else a new one
                Store.User known = store.findUser(account);
                if (known != null && known.tourist) {
                    u = known;
                } else {
                    u = store.createUser(null, null, null, 0);
                    u.tourist = true;
                }
            } else {
                u = store.findUser(account);
                boolean ok;
                if (u == null || u.tourist || u.closed) {
                    ok = false;
                } else if (type == 0) {
                    ok = u.password != null && (pwd.equalsIgnoreCase(Store.sign(u.password)) || pwd.equals(u.password));
                } else {
                    ok = u.thirdToken != null && u.thirdToken.equals(pwd);
                }
                if (!ok) {
                    byte[] msg = (u == null || u.closed ? "Account does not exist" : "Wrong account or password")
                            .getBytes(StandardCharsets.UTF_8);
                    callback("onLoginFailed", 1, msg);
                    return;
                }
                if (u.blockNotice != null) {
                    callback("onNotifyBlockUser", u.blockNotice.getBytes(StandardCharsets.UTF_8), new byte[0]);
                    return;
                }
            }
            for (Session other : sessionsOf(u.idx)) {
                if (other != this) {
                    other.leaveRoom();
                    other.user = null;
                    other.callback("onRemoteLogin");
                }
            }
            store.issueTokens(u);
            user = u;
            callback("onNotifyToken", u.token, u.webToken);
            byte[] header = loginRecord(u);
            callback("onLoginSuccess", header, header.length);
            callback("onInitCash", u.cash);
            // the stored settings: live-start notices (EventLogin 105) and the hide states (1081 UserRoomHideInfo)
            callback("onSetNotifyLiveStatus", u.notifyLive);
            message(1081, Wire.pack(u.idx, u.roomHide, u.enterHide));
            callback("onNotifyCertification", u.certStatus == 1 ? 1 : 0, u.certStatus, certRecord(u), 128);
            byte[] star = new Wire.Struct(8).i32(0, u.room != null ? u.room.starLevel : 0).i32(4, u.room != null ? 1 : 0).bytes;
            callback("onNotifyStarExtraInfo", star, star.length);
            byte[] ex = new Wire.Struct(1656).i32(0, Math.max(1, u.gradeLevel)).i32(4, 0).i32(8, 100).i32(12, u.idx)
                    .i32(536, u.genderChanged ? 0 : 1).i32(540, 0).i32(544, u.room != null ? 1 : 0).i32(1632, 3).i32(1636, 3)
                    .i32(1648, u.entryEffect).i32(836, u.lotPrivilege).i32(1616, u.lotRange).bytes;
            callback("onNotifyExtraLoginInfo", ex, ex.length);
            message(10039, phoneBind(u));
            if (u.tourist) {
                message(10035, new byte[0]);
            }
            if (u.room != null) {
                callback("onSetRTMPServer", u.room.roomId, "rtmp://127.0.0.1/live/" + u.idx);
            }
            sendInbox();
            sendTasks();
            for (Store.Guard g : store.guards(u.idx, true)) {
                if (g.hours <= 24) {
                    // 1039 GuardExpireInfo: the guard ends within a day; renewing costs the rank's price for 30 days
                    Store.User a = store.user(g.anchorIdx);
                    message(1039, new Wire.Struct(348).i32(0, u.idx).i32(4, a.idx).i32(8, g.rank).i32(12, 0)
                            .i32(16, Store.guardPrice(g.rank)).i32(20, 30).i32(24, g.rank).str(28, 64, a.nickname)
                            .str(92, 128, server.url(a.photo)).str(220, 128, "Your guard of " + a.nickname + " ends in " + g.hours + " hours").bytes);
                }
            }
            // a closing applied before this login ends its review with it
            boolean reviewed = u.closing;
            // system messages come a moment later, as pushes, once the client has taken the login
            Thread later = new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    return;
                }
                if (user == u) {
                    sendSystemMessages();
                    if (reviewed) {
                        closeAccount(u);
                    }
                }
            }, "stub-system-messages");
            later.setDaemon(true);
            later.start();
        }

        /**
         * The review of an account closing (/Account/CheckLogOut step 2) ends at the user's next login: the account is
         * closed (no login from then on) and the user told (1050: type 1 closed, text[128]).
         */
        void closeAccount(Store.User u) {
            synchronized (store) {
                u.closed = true;
            }
            message(1050, new Wire.Struct(132).i32(0, 1).str(4, 128, "Your account is closed").bytes);
        }

        /** 11003 MessageInfo for each system message this user has not had yet. */
        void sendSystemMessages() {
            List<Store.SystemMessage> due = new ArrayList<>();
            synchronized (store) {
                for (Store.SystemMessage m : store.systemMessages) {
                    if (m.delivered.add(user.idx)) {
                        due.add(m);
                    }
                }
            }
            for (Store.SystemMessage m : due) {
                byte[] content = m.content.getBytes(StandardCharsets.UTF_8);
                byte[] head = new Wire.Struct(756).i32(0, m.id).i32(4, m.contentType).i32(8, m.roomId).i32(12, m.serverId)
                        .i32(16, m.userIdx).str(20, 32, m.time).str(52, 128, m.title).str(180, 256, server.url(m.imgurl))
                        .str(436, 256, server.url(m.url)).bytes;
                message(11003, Wire.pack(head, content));
            }
            if (!due.isEmpty()) {
                // red dot for them: (count, kind); the app shows kind + 1, and 0 is the system messages' dot
                byte[] dot = Wire.pack(due.size(), -1);
                callback("onNotifyMiaoPaiMsg", dot, dot.length);
            }
        }

        void enterRoom(int room, int serverId) {
            leaveRoom();
            Store.User anchor = store.anchorOfRoom(room);
            if (anchor != null && anchor.idx == user.idx) {
                store.goLive(anchor);
            }
            if (anchor == null || !anchor.room.live) {
                callback("onEnterRoomFailed", 2);
                return;
            }
            RoomState state = room(room);
            if (state.kicked.contains(user.idx)) {
                callback("onEnterRoomFailed", 4);
                return;
            }
            roomId = room;
            state.members.add(user.idx);
            if (anchor.idx != user.idx) {
                synchronized (store) {
                    anchor.room.viewers.add(user.idx);
                }
            }
            callback("onEnterRoomSuccess");
            taskDone(1);
            byte[] phone = phoneRecord(anchor);
            callback("onInitPhoneList", 1, phone, phone.length);
            List<Integer> members = members(state, anchor);
            byte[] list = new byte[members.size() * 460];
            for (int i = 0; i < members.size(); i++) {
                Store.User m = store.user(members.get(i));
                System.arraycopy(roomUser(m, m.idx == anchor.idx, room), 0, list, i * 460, 460);
            }
            callback("onInitUserList", members.size(), list, list.length);
            callback("onRecvOnlineNum", members.size());
            if (!anchor.room.notice.isEmpty()) {
                JsonObject notice = new JsonObject();
                notice.addProperty("content", anchor.room.notice);
                notice.addProperty("roomid", room);
                byte[] b = notice.toString().getBytes(StandardCharsets.UTF_8);
                callback("onNotifyRoomNotice", b, b.length);
            }
            List<Store.Notice> notices;
            synchronized (store) {
                notices = new ArrayList<>(store.notices);
            }
            for (Store.Notice n : notices) {
                if (n.roomId == 0) {
                    byte[] b = n.content.getBytes(StandardCharsets.UTF_8);
                    callback("onNotifySystemMsg", 1, b, b.length);
                }
            }
            List<Store.Lottery> running = new ArrayList<>();
            synchronized (store) {
                for (Store.Lottery l : store.lotteries) {
                    if (!l.drawn && (l.roomId == room || l.roomId == 0)) {
                        running.add(l);
                    }
                }
            }
            for (Store.Lottery l : running) {
                // the room's running lotteries and the site-wide ones, with the seconds left
                int left = (int) Math.max(0, (l.endsAt - System.currentTimeMillis()) / 1000);
                message(20801, lotteryDraw(l, left));
            }
            byte[] me = roomUser(user, user.idx == anchor.idx, room);
            toRoom(room, this, Wire.callback("onNotifyUserEnterRoom", me, me.length));
            toRoom(room, this, Wire.callback("onRecvOnlineNum", members.size()));
        }

        /** The owner goes up on the mic of its own room (publicFlag 0: the public mic): the room is live from now on. */
        void upPhone(int idx, int publicFlag) {
            Store.User owner = store.anchorOfRoom(roomId);
            if (owner == null || owner.idx != user.idx || idx != user.idx) {
                return;
            }
            store.goLive(owner);
            byte[] up = new Wire.Struct(272).i32(0, idx).i32(4, idx).i32(8, publicFlag).i32(12, 1)
                    .str(16, 256, server.flv(owner)).bytes;
            toRoom(roomId, null, Wire.callback("onNotifyUpMicSuccess", up, up.length));
        }

        /** The owner's live pauses (app in the background) or goes on; the others in the room are told. */
        void pauseLive(boolean pause) {
            Store.User owner = store.anchorOfRoom(roomId);
            if (owner == null || owner.idx != user.idx) {
                return;
            }
            store.pauseLive(owner, pause);
            toRoom(roomId, this, Wire.callback(pause ? "onNotifyPauseLive" : "onNotifyResumeLive", user.idx));
        }

        /** The owner turns its live audio on or off; the others in the room are told (AnchorAudio: idx, on). */
        void changeAudioStatus(boolean on) {
            Store.User owner = store.anchorOfRoom(roomId);
            if (owner == null || owner.idx != user.idx) {
                return;
            }
            synchronized (store) {
                owner.room.audioOff = !on;
            }
            toRoom(roomId, this, Wire.callback("onNotifyAudioStatusChanged", user.idx, on));
        }

        /** The owner's push moved to the CDN line it was told of (20414): the line and the stream key it pushes. */
        void changeLiveLine(int line, String key) {
            Store.User owner = store.anchorOfRoom(roomId);
            if (owner == null || owner.idx != user.idx) {
                return;
            }
            synchronized (store) {
                owner.room.line = line;
                owner.room.lineKey = key;
            }
        }

        /** The owner left the mic of its own room: the room is no longer live. Returns what its broadcast made. */
        int[] endLive() {
            Store.User owner = store.anchorOfRoom(roomId);
            return owner != null && owner.idx == user.idx ? store.endLive(owner) : new int[5];
        }

        /** The anchor first, then everyone who entered. */
        List<Integer> members(RoomState state, Store.User anchor) {
            List<Integer> list = new ArrayList<>();
            list.add(anchor.idx);
            synchronized (state.members) {
                for (int idx : state.members) {
                    if (idx != anchor.idx) {
                        list.add(idx);
                    }
                }
            }
            return list;
        }

        void leaveRoom() {
            int room = roomId;
            if (room == 0 || user == null) {
                return;
            }
            roomId = 0;
            RoomState state = room(room);
            boolean stillIn = false;
            for (Session s : inRoom(room)) {
                stillIn |= s.user.idx == user.idx;
            }
            if (!stillIn) {
                state.members.remove(user.idx);
                Store.User owner = store.anchorOfRoom(room);
                if (owner != null && owner.idx == user.idx) {
                    store.endLive(owner);
                }
                boolean seatFreed = false;
                synchronized (state) {
                    for (int i = 0; i < state.seats.length; i++) {
                        if (state.seats[i] == user.idx) {
                            state.seats[i] = 0;
                            seatFreed = true;
                        }
                    }
                }
                Store.SeatRoom seatRoom = store.seatRoom(room);
                if (seatFreed && seatRoom != null) {
                    toRoom(room, this, Wire.frame(seatRoom.type == 2 ? 31004 : 30004, seatList(seatRoom, state)));
                }
                if (seatRoom != null && state.queue.remove((Integer) user.idx)) {
                    // his mic request leaves the room's queue, as a withdrawn one does
                    toRoom(room, this, Wire.frame(seatRoom.type == 2 ? 31019 : 30017, Wire.pack(room, user.idx)));
                }
                if (seatRoom != null) {
                    // a multi room hears who left (30026: idx), a voice room the same as 31026
                    toRoom(room, this, Wire.frame(seatRoom.type == 2 ? 31026 : 30026, Wire.pack(user.idx)));
                }
                Store.User anchor = store.anchorOfRoom(room);
                toRoom(room, this, Wire.callback("onNotifyUserLeaveRoom", user.idx));
                toRoom(room, this, Wire.callback("onRecvOnlineNum", anchor == null ? state.members.size() : members(state, anchor).size()));
            }
        }

        void chat(int to, int flag, String text, int toPlat) {
            if (roomId == 0) {
                privateMessage(to, text);
                return;
            }
            if (flag == 0 && room(roomId).blocked.contains(user.idx)) {
                return;
            }
            room(roomId).chats.add(new ChatLine(user.idx, to, text));
            joinLotteries(1, text);
            JsonObject json = new JsonObject();
            json.addProperty("fromPlat", 1);
            json.addProperty("toPlat", toPlat);
            json.addProperty("content", text);
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            byte[] frame = Wire.callback("onChat", user.idx, to, flag, body, body.length);
            if (flag == 0) {
                toRoom(roomId, null, frame);
                Store.User anchor = store.anchorOfRoom(roomId);
                if (anchor != null) {
                    // home barrage: anchoridx, photo slot 256, the text to the end
                    byte[] barrage = Wire.frame(1062, Wire.pack(new Wire.Struct(260).i32(0, anchor.idx)
                            .str(4, 256, server.url(user.photo)).bytes, text.getBytes(StandardCharsets.UTF_8)));
                    for (Session s : sessions) {
                        if (s.previews.contains(anchor.idx)) {
                            s.send(barrage);
                        }
                    }
                }
            } else {
                send(frame);
                if (to != user.idx) {
                    for (Session s : inRoom(roomId)) {
                        if (s.user.idx == to) {
                            s.send(frame);
                        }
                    }
                }
            }
        }

        /** Outside a room a chat line is a private message: 51005 to the receiver now, or 51007 at its next login. */
        void privateMessage(int to, String text) {
            Store.User target = store.user(to);
            if (target == null) {
                return;
            }
            JsonObject m = new JsonObject();
            synchronized (inbox) {
                m.addProperty("id", nextMessageId++);
                inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
            }
            m.addProperty("content", text);
            m.addProperty("createTime", System.currentTimeMillis());
            m.addProperty("from", user.idx);
            m.addProperty("fromHeadpic", server.url(user.photo));
            m.addProperty("fromNickname", user.nickname);
            m.addProperty("to", to);
            m.addProperty("toHeadpic", server.url(target.photo));
            m.addProperty("toNickname", target.nickname);
            toUser(to, Wire.frame(51005, m.toString().getBytes(StandardCharsets.UTF_8)));
        }

        /** 51007 with the messages waiting for this user. */
        void sendInbox() {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            long last = 0;
            synchronized (inbox) {
                for (JsonObject m : inbox.getOrDefault(user.idx, List.of())) {
                    list.add(m);
                    last = Math.max(last, m.get("id").getAsLong());
                }
            }
            if (list.size() > 0) {
                JsonObject json = new JsonObject();
                json.add("messages", list);
                json.addProperty("lastId", last);
                message(51007, json.toString().getBytes(StandardCharsets.UTF_8));
            }
        }

        /** Receipts: 51006 (from, long id) one message; 51008 (me, long lastId) all up to lastId. */
        void receipt(int cmd, byte[] p) {
            long id = Wire.readLong(p, 4);
            synchronized (inbox) {
                List<JsonObject> box = inbox.get(user.idx);
                if (box != null) {
                    box.removeIf(m -> cmd == 51006 ? m.get("id").getAsLong() == id : m.get("id").getAsLong() <= id);
                }
            }
        }

        JsonObject barrage(String text) {
            JsonObject json = new JsonObject();
            json.addProperty("msgtype", 1);
            Store.User anchor = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            json.addProperty("roomtype", 0);
            json.addProperty("roomid", roomId);
            json.addProperty("serverid", anchor != null ? anchor.room.serverId : 0);
            json.addProperty("anchorid", anchor != null ? anchor.idx : 0);
            JsonObject from = new JsonObject();
            from.addProperty("idx", user.idx);
            from.addProperty("name", user.nickname);
            from.addProperty("level", user.level);
            from.addProperty("grade", Math.max(1, user.gradeLevel));
            from.addProperty("photo", server.url(user.photo));
            json.add("fromUser", from);
            json.addProperty("content", text);
            return json;
        }

        /** A gift as the app's OpenGift (giftCartoon, id, name). */
        JsonObject openGiftJson(Store.Gift g) {
            JsonObject json = new JsonObject();
            json.addProperty("giftCartoon", g.giftCartoon == null ? "" : server.url(g.giftCartoon));
            json.addProperty("id", g.giftId);
            json.addProperty("name", g.name);
            return json;
        }

        void sendGift(String how, int to, int giftId, int count, int giftType) {
            if (store.takeFromBackpack(user.idx, giftId, count)) {
                // an item of the backpack, not paid: the room sees a package gift (20700: from, to, giftId, count,
                // giftType, icon), the sender what the backpack holds now (20701: count, then (giftId, num) each)
                byte[] item = new Wire.Struct(220).i32(0, user.idx).i32(4, to).i32(8, giftId).i32(12, count)
                        .i32(16, giftType).str(20, 200, server.url("/img/gift" + giftId + ".png")).bytes;
                if (roomId != 0) {
                    toRoom(roomId, null, Wire.frame(20700, item));
                }
                Map<Integer, Integer> pack = store.backpack(user.idx);
                Wire.Struct left = new Wire.Struct(4 + pack.size() * 8).i32(0, pack.size());
                int at = 4;
                for (Map.Entry<Integer, Integer> e : pack.entrySet()) {
                    left.i32(at, e.getKey()).i32(at + 4, e.getValue());
                    at += 8;
                }
                message(20701, left.bytes);
                return;
            }
            long cash = store.sendGift(user.idx, to, giftId, count);
            if (cash < 0) {
                // 102: the room asks Not now / Recharge (RoomActivity.handleParameterMessage)
                byte[] tip = "Not enough coins".getBytes(StandardCharsets.UTF_8);
                callback("onNotifyErrorMsg", 102, tip, tip.length);
                return;
            }
            callback("onCashChanged", cash);
            taskDone(2);
            if (roomId != 0) {
                room(roomId).gifted.add(user.idx);
            }
            for (Session s : sessionsOf(to)) {
                s.callback("onCashChanged", store.user(to).cash);
            }
            byte[] gift = new Wire.Struct(284).i32(0, user.idx).i32(4, to).i32(8, giftId).i32(12, count)
                    .i32(16, giftType).i32(20, 1).i32(24, 1).bytes;
            Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
            Store.Gift sent = store.gift(giftId);
            if (seatRoom != null && seatRoom.type == 1 && sent.luckyBag != null && !sent.luckyBag.isEmpty()) {
                // a lucky bag opens one of its gifts: the room gets 30030 (LuckyBag JSON)
                JsonObject bag = new JsonObject();
                JsonObject from = new JsonObject();
                from.addProperty("idx", user.idx);
                from.addProperty("name", user.nickname);
                bag.add("fromUser", from);
                bag.add("openGift", openGiftJson(store.gift(sent.luckyBag.get(random.nextInt(sent.luckyBag.size())))));
                bag.add("sendGift", openGiftJson(sent));
                bag.addProperty("type", 1);
                toRoom(roomId, null, Wire.frame(30030, bag.toString().getBytes(StandardCharsets.UTF_8)));
            } else if (seatRoom != null) {
                toRoom(roomId, null, Wire.frame(seatRoom.type == 2 ? 31023 : 30024, gift));
            } else if (roomId != 0) {
                toRoom(roomId, null, Wire.callback("onNotifyUserRecvGift", gift, gift.length));
                // the coins the receiver has had as gifts, which the room's header shows for its anchor (20032)
                toRoom(roomId, null, Wire.callback("onNotifyPresideFoodChanged", to, store.user(to).received));
                if (store.gift(giftId).giftRain) {
                    byte[] rain = Wire.pack(user.idx, to, giftId, count);
                    toRoom(roomId, null, Wire.callback("onNotifyGiftRain", rain, rain.length));
                }
                long[] pk;
                synchronized (pks) {
                    pk = pks.get(to);
                    if (pk != null) {
                        pk[pk[0] == to ? 2 : 3] += (long) store.gift(giftId).price * count;
                    }
                }
                if (pk != null) {
                    byte[] coin = new Wire.Struct(24).i32(0, (int) pk[0]).i32(4, (int) pk[1]).i32(8, (int) pk[2])
                            .i32(16, (int) pk[3]).bytes;
                    pkBroadcast((int) pk[0], (int) pk[1], Wire.frame(20610, coin));
                }
                joinLotteries(2, null, giftId, count);
                streak(how, to, giftId, count);
                if (giftId == FIREWORK_GIFT) {
                    firework(to, count);
                }
            }
            if (seatRoom != null && seatRoom.type == 1) {
                countForSeat(to, sent.price * count);
            }
        }

        /**
         * A live room's gift streak, which the other viewers may follow or break (BaseSocket reposts 20503, 20504, 20507
         * and 20508 as 40030-40033: RoomFragment's follow-send button, its count, the offer to break the streak, its
         * end). A gift starts one: the viewers but its sender and receiver get the gift (20503) and the count sent
         * (20504). A follow (followHotGift) of it adds to the count; the same gift from its sender within
         * STREAK_SECONDS runs it on, and the others are offered to break it (20507). Any other gift (interceptHotGift
         * breaks it with the streak's own gift), or STREAK_SECONDS without a gift, ends it (20508: the offer goes); a
         * streak that lapsed is offered to follow again (20503, 20504).
         */
        void streak(String how, int to, int giftId, int count) {
            RoomState state = room(roomId);
            long now = System.currentTimeMillis();
            int ended = 0;
            int sent;
            boolean runsOn;
            synchronized (state) {
                boolean runs = state.streakGift != 0 && now - state.streakAt < STREAK_SECONDS * 1000L;
                runsOn = runs && state.streakGift == giftId && (how.equals("followHotGift") || state.streakFrom == user.idx);
                if (runsOn) {
                    state.streakCount += count;
                } else {
                    ended = runs ? state.streakGift : 0;
                    state.streakGift = giftId;
                    state.streakFrom = user.idx;
                    state.streakCount = count;
                }
                state.streakAt = now;
                sent = state.streakCount;
            }
            if (ended != 0) {
                toRoom(roomId, null, Wire.frame(20508, Wire.pack(ended)));
            }
            if (!runsOn) {
                toViewers(roomId, to, Wire.frame(20503, Wire.pack(giftId)));
            }
            toViewers(roomId, to, Wire.frame(20504, Wire.pack(sent)));
            if (runsOn && !how.equals("followHotGift")) {
                toViewers(roomId, to, Wire.frame(20507, Wire.pack(giftId)));
            }
            int room = roomId;
            Thread lapse = new Thread(() -> {
                try {
                    Thread.sleep(STREAK_SECONDS * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (state) {
                    if (state.streakAt != now || state.streakGift != giftId) {
                        return;
                    }
                    state.streakGift = 0;
                }
                toRoom(room, null, Wire.frame(20508, Wire.pack(giftId)));
                toViewers(room, to, Wire.frame(20503, Wire.pack(giftId)));
                toViewers(room, to, Wire.frame(20504, Wire.pack(sent)));
            }, "stub-streak-" + room);
            lapse.setDaemon(true);
            lapse.start();
        }

        /** A frame to the users in the room but this one and the gift's receiver. */
        void toViewers(int room, int to, byte[] frame) {
            for (Session s : inRoom(room)) {
                if (s != this && s.user.idx != to) {
                    s.send(frame);
                }
            }
        }

        /** The user's way to the target in a room (FireworkTransfer, 680 bytes: from and to records, roomid, serverid). */
        byte[] transfer(Store.User target, int room, int serverId) {
            return new Wire.Struct(680).i32(0, user.idx).str(4, 64, user.nickname).str(68, 256, server.url(user.photo))
                    .i32(324, user.level).i32(328, Math.max(1, user.gradeLevel)).i32(332, user.gender)
                    .i32(336, target.idx).str(340, 64, target.nickname).str(404, 256, server.url(target.photo))
                    .i32(660, target.level).i32(664, Math.max(1, target.gradeLevel)).i32(668, target.gender).i32(672, room)
                    .i32(676, serverId).bytes;
        }

        /**
         * A firework sent to an anchor: every user online sees the transfer (FireworkTransfer, 680 bytes), the room
         * the firecracker with its fuse (FireworkFirecracker, 84 bytes); when the fuse has burnt the firework goes off
         * in the room (Firework, 400 bytes: fromIdx, index, pos, fromLevel, fromName, fromPhoto, toName) and leaves a
         * box of coins that its users can open once each (getFireworkReward).
         */
        void firework(int to, int count) {
            Store.User target = store.user(to);
            int room = roomId;
            byte[] transfer = transfer(target, room, target.room != null ? target.room.serverId : 0);
            for (Session s : sessions) {
                if (s.user != null) {
                    s.callback("onNotifyRecvFireworkWormhole", transfer, transfer.length);
                }
            }
            byte[] cracker = new Wire.Struct(84).i32(0, user.idx).str(4, 64, user.nickname).i32(68, user.level)
                    .i32(72, Math.max(1, user.gradeLevel)).i32(76, user.gender).i32(80, FIREWORK_FUSE).bytes;
            toRoom(room, null, Wire.callback("onNotifyRecvFireworkBroadcast", cracker, cracker.length));
            Store.RedPacket box = new Store.RedPacket();
            box.useridx = user.idx;
            box.roomId = room;
            box.redCash = FIREWORK_BOX * count;
            box.redCount = RED_PACKET_SHARES;
            synchronized (fireworks) {
                box.id = fireworks.size() + 1;
                fireworks.put(box.id, box);
            }
            byte[] firework = new Wire.Struct(400).i32(0, user.idx).i32(4, box.id).i32(8, 1 + random.nextInt(8))
                    .i32(12, user.level).str(16, 64, user.nickname).str(80, 256, server.url(user.photo))
                    .str(336, 64, target.nickname).bytes;
            Thread fuse = new Thread(() -> {
                try {
                    Thread.sleep(FIREWORK_FUSE * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                toRoom(room, null, Wire.callback("onNotifyRecvFirework", firework, firework.length));
            }, "stub-firework-" + box.id);
            fuse.setDaemon(true);
            fuse.start();
        }

        /**
         * Opens the box of a firework in the user's room: a share of its coins → onNotifyFireworkSuccessed (1, index,
         * coins), the new balance and a system line about the coins; a box of another room, emptied or already opened
         * by the user → (0, index, 0).
         */
        void fireworkReward(int index) {
            Store.RedPacket box = fireworks.get(index);
            int amount = box == null || box.roomId != roomId ? 0 : store.grabRedPacket(box, user.idx, random);
            callback("onNotifyFireworkSuccessed", amount > 0 ? 1 : 0, index, amount);
            if (amount > 0) {
                callback("onCashChanged", store.user(user.idx).cash);
                byte[] line = ("You got " + amount + " coins from the Fireworks").getBytes(StandardCharsets.UTF_8);
                callback("onNotifySystemMsg", 1, line, line.length);
            }
        }

        /**
         * A viewer asks for the stream of a locked room's anchor (40001: anchorIdx; the anchor's mic record says
         * hasPwd): the anchor and who paid the entry gift get the play URL (40001), anyone else the entry gift the lock
         * asks (40002 RoomPriceRes: giftId, count, roomId, anchorIdx, seconds the lock has left, 0 = no end).
         */
        void lockedStream(int anchorIdx) {
            Store.User anchor = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            if (anchor == null || anchor.idx != anchorIdx) {
                return;
            }
            if (!locked(anchor) || anchor.idx == user.idx || room(roomId).paid.contains(user.idx)) {
                message(40001, new Wire.Struct(260).i32(0, anchor.idx).str(4, 256, server.flv(anchor)).bytes);
                return;
            }
            long end = anchor.room.lockEnd;
            int left = end == 0 ? 0 : (int) ((end - System.currentTimeMillis()) / 1000);
            message(40002, Wire.pack(anchor.room.entryGift, anchor.room.entryCount, roomId, anchor.idx, left));
        }

        /** The entry gift of a locked room: (myIdx, anchorIdx, giftId, count, giftType, 0, 0, icon) → 40001 play URL. */
        void payEntryGift(byte[] p) {
            Store.User anchor = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            if (anchor == null || anchor.idx != Wire.readInt(p, 4) || anchor.room.entryGift != Wire.readInt(p, 8)
                    || anchor.room.entryCount != Wire.readInt(p, 12)) {
                return;
            }
            long cash = store.sendGift(user.idx, anchor.idx, anchor.room.entryGift, anchor.room.entryCount);
            if (cash < 0) {
                byte[] tip = "Not enough coins".getBytes(StandardCharsets.UTF_8);
                callback("onNotifyErrorMsg", 1, tip, tip.length);
                return;
            }
            room(roomId).paid.add(user.idx);
            callback("onCashChanged", cash);
            message(40001, new Wire.Struct(260).i32(0, anchor.idx).str(4, 256, server.flv(anchor)).bytes);
        }

        /**
         * The anchor goes up on the mic of its own room with a room gift: (idx, idx, publicFlag, 1, str32 sessionKey,
         * liveId, idx, idx, giftId, count, giftType, 0, 0, str256 icon, str128 cover, seconds). From then on, for those
         * seconds, viewers pay the gift to enter; the anchor gets 40006 with the time left.
         */
        void upPhoneWithRoomGift(byte[] p) {
            Store.User owner = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            int giftId = Wire.readInt(p, 60);
            int count = Wire.readInt(p, 64);
            int seconds = Wire.readInt(p, 464);
            if (owner == null || owner.idx != user.idx || Wire.readInt(p, 0) != user.idx || store.gift(giftId) == null
                    || count <= 0 || !lockTime(seconds)) {
                return;
            }
            synchronized (store) {
                owner.room.entryGift = giftId;
                owner.room.entryCount = count;
                owner.room.lockEnd = System.currentTimeMillis() + seconds * 1000L;
                owner.room.cover = Wire.readString(p, 336, 128);
            }
            room(roomId).paid.clear();
            upPhone(user.idx, Wire.readInt(p, 8));
            message(40006, Wire.pack(giftId, count, roomId, user.idx, seconds));
        }

        /** The anchor of a gift-time room adds one of the lock times (seconds) → 40006 with the time left. */
        void addLockTime(int seconds) {
            Store.User owner = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            long now = System.currentTimeMillis();
            if (owner == null || owner.idx != user.idx || owner.room.lockEnd <= now || !lockTime(seconds)) {
                return;
            }
            long left;
            synchronized (store) {
                owner.room.lockEnd += seconds * 1000L;
                left = (owner.room.lockEnd - now) / 1000;
            }
            message(40006, Wire.pack(owner.room.entryGift, owner.room.entryCount, roomId, owner.idx, (int) left));
        }

        /** Whether the seconds are one of the lock times an anchor may choose. */
        boolean lockTime(int seconds) {
            for (int minutes : store.pwdTimes) {
                if (minutes * 60 == seconds) {
                    return true;
                }
            }
            return false;
        }

        void kick(int idx) {
            Store.User anchor = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            Store.SeatRoom voice = roomId != 0 ? store.seatRoom(roomId) : null;
            if (anchor == null && voice != null) {
                anchor = store.user(voice.ownerIdx);
            }
            if (anchor == null || (anchor.idx != user.idx && user.level < 10 && !store.managers(roomId).containsKey(user.idx)
                    && led(roomId, user.idx) == 0)) {
                byte[] tip = "No permission".getBytes(StandardCharsets.UTF_8);
                message(9999, Wire.pack(0, tip));
                return;
            }
            int room = roomId;
            room(room).kicked.add(idx);
            // the whole room hears who was kicked by whom (KickOut: kicked idx, from idx)
            toRoom(room, null, Wire.callback("onNotifyKickOutUser", idx, user.idx, anchor.idx));
            for (Session s : inRoom(room)) {
                if (s.user.idx == idx) {
                    s.leaveRoom();
                }
            }
        }

        /** A room's anchor or manager stops a user chatting there; the room hears it (onNotifyBlockChat: idx, 1). */
        void blockChat(int idx) {
            Store.User anchor = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            if (roomId == 0 || (led(roomId, user.idx) == 0 && (anchor == null || anchor.idx != user.idx)
                    && !store.managers(roomId).containsKey(user.idx))) {
                byte[] tip = "No permission".getBytes(StandardCharsets.UTF_8);
                message(9999, Wire.pack(0, tip));
                return;
            }
            room(roomId).blocked.add(idx);
            toRoom(roomId, null, Wire.callback("onNotifyBlockChat", idx, 1));
        }

        /** The room's anchor makes a user vice-owner (op 1) or admin; the room hears it (20065: from, to, op). */
        void operateViceOwner(int idx, int op) {
            Store.User anchor = roomId != 0 ? store.anchorOfRoom(roomId) : null;
            if (anchor == null || anchor.idx != user.idx || store.user(idx) == null) {
                byte[] tip = "No permission".getBytes(StandardCharsets.UTF_8);
                message(9999, Wire.pack(0, tip));
                return;
            }
            synchronized (store) {
                store.managers(roomId).put(idx, op);
            }
            toRoom(roomId, null, Wire.frame(20065, Wire.pack(user.idx, idx, op)));
        }

        /** The room's owner dismisses one of its managers; the answer goes to the owner. */
        void dismissManager(int room, int idx) {
            Store.User owner = store.anchorOfRoom(room);
            boolean ok;
            synchronized (store) {
                ok = owner != null && owner.idx == user.idx && store.managers(room).remove(idx) != null;
            }
            callback("onNotifyDismissManager2Lobby", ok, (ok ? "" : "Not a manager of your room").getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A share of a room reported (20052: anchorIdx, myIdx, isFan): the sharer gets an invite red packet from the
         * room's anchor (RedPackageInfo: pkgID, sender idx, mark 0, cash[12], sender nickname[64]).
         */
        void shareRedPacket(int anchorIdx) {
            Store.User anchor = store.user(anchorIdx);
            if (roomId == 0 || anchor == null) {
                return;
            }
            Store.RedPacket r = store.newRedPacket(anchorIdx, roomId, INVITE_RED_PACKET, 1);
            invitePackets.put(r.id, user.idx);
            byte[] info = new Wire.Struct(88).i32(0, r.id).i32(4, anchorIdx).i32(8, 0)
                    .str(12, 12, String.valueOf(r.redCash)).str(24, 64, anchor.nickname).bytes;
            callback("onNotifyRecvInviteRedPkg", 1, info, info.length);
        }

        /** Opens an invite red packet → (nRet, pkgId): 1 opened (coins paid), -1 not this user's, -2 already opened, 0 failed. */
        void unpackInviteRedPacket(int id) {
            Store.RedPacket r = store.redPacket(id);
            int ret;
            if (r == null || !Integer.valueOf(user.idx).equals(invitePackets.get(id))) {
                ret = -1;
            } else if (r.grabs.containsKey(user.idx)) {
                ret = -2;
            } else {
                ret = store.grabRedPacket(r, user.idx, random) > 0 ? 1 : 0;
            }
            byte[] result = Wire.pack(ret, id);
            callback("onNotifyUnpackInviteRedPkg", result, result.length);
            if (ret == 1) {
                callback("onCashChanged", store.user(user.idx).cash);
            }
        }

        void sendRedPacket(int amount) {
            if (roomId == 0 || amount <= 0) {
                return;
            }
            synchronized (store) {
                if (user.cash < amount) {
                    byte[] tip = "Not enough coins".getBytes(StandardCharsets.UTF_8);
                    message(9999, Wire.pack(0, tip));
                    return;
                }
                user.cash -= amount;
            }
            Store.RedPacket r = store.newRedPacket(user.idx, roomId, amount, RED_PACKET_SHARES);
            callback("onCashChanged", store.user(user.idx).cash);
            toRoom(roomId, null, Wire.callback("onNotifySendRedPackage", user.idx, r.id));
        }

        /**
         * 20911 (myIdx, amount, count, duration, ruleType, anchorIdx): a room activity red packet. The room gets
         * 20912 (progress) now and 20914 (open, status 1) after the delay; grabs answer 20913 and tell the room 20916,
         * and 20915 hides it once empty. Before the delay is over, or for whom its rule leaves out, a grab gets 0.
         */
        void activityRedPacket(byte[] p) {
            int amount = Wire.readInt(p, 4);
            int count = Math.max(1, Wire.readInt(p, 8));
            int duration = Math.max(0, Wire.readInt(p, 12));
            int anchor = Wire.readInt(p, 20);
            if (roomId == 0 || amount < count) {
                return;
            }
            synchronized (store) {
                if (user.cash < amount) {
                    byte[] tip = "Not enough coins".getBytes(StandardCharsets.UTF_8);
                    message(9999, Wire.pack(0, tip));
                    return;
                }
                user.cash -= amount;
            }
            callback("onCashChanged", store.user(user.idx).cash);
            Store.RedPacket r = store.newRedPacket(user.idx, roomId, amount, count);
            r.activity = true;
            r.rule = Wire.readInt(p, 16);
            r.anchorIdx = anchor;
            r.open = duration == 0;
            int room = roomId;
            byte[] progress = new Wire.Struct(348).i64(0, r.id).i32(8, user.idx).i32(12, Wire.readInt(p, 16)).i32(16, anchor)
                    .i32(20, (int) (System.currentTimeMillis() / 1000)).i32(24, duration).str(28, 64, user.nickname)
                    .str(92, 256, server.url(user.photo)).bytes;
            toRoom(room, null, Wire.frame(20912, progress));
            Thread open = new Thread(() -> {
                try {
                    Thread.sleep(duration * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                openRedPacket(r);
            }, "stub-redpacket-" + r.id);
            open.setDaemon(true);
            open.start();
        }

        void unpackRedPacket(int id) {
            Store.RedPacket r = store.redPacket(id);
            int amount = r == null || r.activity && !mayOpen(r) ? 0 : store.grabRedPacket(r, user.idx, random);
            if (r != null && r.activity) {
                Store.User sender = store.user(r.useridx);
                message(20913, new Wire.Struct(84).i64(0, r.id).i32(8, user.idx).i32(12, r.useridx).i32(16, amount)
                        .str(20, 64, sender.nickname).bytes);
                if (amount > 0) {
                    callback("onCashChanged", store.user(user.idx).cash);
                    toRoom(r.roomId, null, Wire.frame(20916, new Wire.Struct(148).i32(0, 1).i32(4, r.useridx)
                            .str(8, 64, sender.nickname).str(72, 64, user.nickname).i32(136, amount).i64(140, r.id).bytes));
                }
                boolean empty;
                synchronized (store) {
                    empty = r.grabs.size() >= r.redCount;
                }
                if (empty) {
                    toRoom(r.roomId, null, Wire.frame(20915, Wire.pack(r.id)));
                }
                return;
            }
            callback("onNotifyUnpackRedPackage", amount);
            if (amount > 0) {
                callback("onCashChanged", store.user(user.idx).cash);
            }
        }

        /** An activity packet opens once its delay is over, for whom its rule lets in. */
        boolean mayOpen(Store.RedPacket r) {
            switch (r.rule) {
                case 1:
                    return r.open && store.following(user.idx).contains(r.anchorIdx);
                case 2:
                    return r.open && room(r.roomId).gifted.contains(user.idx);
                case 3:
                    return r.open && room(r.roomId).chats.stream().anyMatch(c -> c.from == user.idx);
                default:
                    return r.open;
            }
        }

        void redPacketResult(int id) {
            Store.RedPacket r = store.redPacket(id);
            if (r == null) {
                callback("onNotifyRedPackageResult", 0, id, 0, new byte[0], 0);
                return;
            }
            List<Map.Entry<Integer, Integer>> grabs;
            synchronized (store) {
                grabs = new ArrayList<>(r.grabs.entrySet());
            }
            byte[] items = new byte[grabs.size() * 72];
            for (int i = 0; i < grabs.size(); i++) {
                Store.User u = store.user(grabs.get(i).getKey());
                byte[] rec = new Wire.Struct(72).i32(0, u.idx).str(4, 64, u.nickname).i32(68, grabs.get(i).getValue()).bytes;
                System.arraycopy(rec, 0, items, i * 72, 72);
            }
            int own = r.grabs.getOrDefault(user.idx, 0);
            callback("onNotifyRedPackageResult", own, id, grabs.size(), items, items.length);
        }

        // ---- seat rooms (voice 31xxx, multi-player video 30xxx) ----

        /** During the video room's round a gift's coins to a user on seats 0 to 3 count for that seat; the room hears the counts (30022). */
        void countForSeat(int to, int coins) {
            RoomState state = room(roomId);
            synchronized (state) {
                int seat = -1;
                for (int i = 0; i < Math.min(4, state.seats.length); i++) {
                    seat = state.seats[i] == to ? i : seat;
                }
                if (seat < 0 || System.currentTimeMillis() >= state.roundEndsAt) {
                    return;
                }
                state.roundCash[seat] += coins;
            }
            toRoom(roomId, null, Wire.frame(30022, roundCounts(state)));
        }

        /**
         * The host on seat 0 starts the video room's round anew (30025): it lasts the room's seat countdown (minutes,
         * 1072; off: none runs), counts at 0; the room hears 30025 (seconds) and the counts (30022).
         */
        void startRound() {
            Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
            RoomState state = room(roomId);
            int seconds;
            synchronized (state) {
                if (seatRoom == null || seatRoom.type != 1 || state.seats.length == 0 || state.seats[0] != user.idx) {
                    return;
                }
                seconds = seatRoom.countdown * 60;
                state.roundEndsAt = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
                Arrays.fill(state.roundCash, 0);
            }
            toRoom(roomId, null, Wire.frame(30025, Wire.pack(seconds)));
            toRoom(roomId, null, Wire.frame(30022, roundCounts(state)));
        }

        void enterSeatRoom(int room, int type, String pwd) {
            leaveRoom();
            Store.SeatRoom seats = store.seatRoom(room);
            int base = type == 2 ? 31000 : 30000;
            if (seats == null || seats.type != type) {
                message(base + 3, new Wire.Struct(72).i32(0, 2).str(8, 64, "Room closed").bytes);
                return;
            }
            RoomState state = room(room);
            if (state.kicked.contains(user.idx)) {
                message(base + 3, new Wire.Struct(72).i32(0, 4).str(8, 64, "You were removed from this room").bytes);
                return;
            }
            if (!seats.pwd.isEmpty() && seats.ownerIdx != user.idx && !seats.pwd.equals(pwd)) {
                // a password room: 3 asks for the password; a wrong one is refused with a text the app shows (6)
                message(base + 3, new Wire.Struct(72).i32(0, pwd.isEmpty() ? 3 : 6).str(8, 64, pwd.isEmpty() ? "" : "Wrong password").bytes);
                return;
            }
            synchronized (state) {
                if (state.seats.length != seats.seats) {
                    state.seats = new int[seats.seats];
                }
            }
            roomId = room;
            state.members.add(user.idx);
            message(base + 3, new Wire.Struct(72).i32(0, 1).bytes);
            message(base + 4, seatList(seats, state));
            List<Integer> members;
            synchronized (state.members) {
                members = new ArrayList<>(state.members);
            }
            byte[] list = new byte[8 + members.size() * 452];
            System.arraycopy(Wire.pack(room, members.size()), 0, list, 0, 8);
            for (int i = 0; i < members.size(); i++) {
                System.arraycopy(chatRoomUser(store.user(members.get(i)), room), 0, list, 8 + i * 452, 452);
            }
            message(base + 5, list);
            if (type == 1 && state.roundEndsAt > System.currentTimeMillis()) {
                message(30022, roundCounts(state));
            }
            if (type == 1 && !seats.notice.isEmpty()) {
                // the multi room's notice as its owner set it (1071: room, server, len, text)
                byte[] text = seats.notice.getBytes(StandardCharsets.UTF_8);
                message(1071, Wire.pack(room, seats.serverId, text.length, text));
            }
            if (type == 2 && !(seats.noticeTitle + seats.notice).isEmpty()) {
                // the voice room's notice as its manager set it (1073: room, server, title[64], len, content)
                byte[] text = seats.notice.getBytes(StandardCharsets.UTF_8);
                message(1073, Wire.pack(new Wire.Struct(72).i32(0, room).i32(4, seats.serverId).str(8, 64, seats.noticeTitle).bytes,
                        text.length, text));
            }
            callback("onRecvOnlineNum", members.size());
            if (type == 1) {
                // the others add the user to the room's list (30007), then show the entrance (30006)
                toRoom(room, this, Wire.frame(30007, chatRoomUser(user, room)));
            }
            toRoom(room, this, Wire.frame(type == 2 ? 31009 : 30006, chatRoomUser(user, room)));
            toRoom(room, this, Wire.callback("onRecvOnlineNum", members.size()));
        }

        /**
         * Taking a seat: voice 31016 (manager, target, seat, ...), video 30015 (me or a manager, me or the target, seat,
         * video, invite, ...) and 30018 (the inviter, me, seat, video, ...: the answer to an invitation). A manager's
         * 30015 with invite 1 only invites: the target gets 30018 (manager, target, seat, video) and answers it; seat -1
         * (an invitation from a user's sheet) takes the first free seat. Leaving
         * it: voice 31018 (from, target, seat), video 30021 (me, target, seat: the user himself or a manager taking
         * him down).
         */
        void seat(int cmd, byte[] p) {
            Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
            if (seatRoom == null) {
                return;
            }
            RoomState state = room(roomId);
            boolean up = cmd == 31016 || cmd == 30015 || cmd == 30018;
            int target = Wire.readInt(p, 4);
            if (cmd == 30021 && target != user.idx && led(roomId, user.idx) == 0) {
                return;
            }
            int index = Wire.readInt(p, 8);
            if (cmd == 30015 && target != user.idx && Wire.readInt(p, 16) == 1) {
                if (led(roomId, user.idx) != 0 && state.members.contains(target)) {
                    toUser(target, Wire.frame(30018, new Wire.Struct(56).i32(0, user.idx).i32(4, target).i32(8, index)
                            .i32(12, Wire.readInt(p, 12)).bytes));
                }
                return;
            }
            if ((cmd == 31016 || cmd == 30015 || cmd == 30018) && index < 0) {
                if (cmd != 30018 && target == user.idx && led(roomId, user.idx) == 0) {
                    // a listener asks for the mic (seat -1): the room learns of the request (voice 31021, video the
                    // request list 30016), a manager agrees
                    if (!state.queue.contains(target)) {
                        state.queue.add(target);
                        if (cmd == 31016) {
                            toRoom(roomId, null, Wire.frame(31021, micRequest(store.user(target))));
                        } else {
                            toRoom(roomId, null, Wire.frame(30016, micRequests(roomId, state.queue)));
                        }
                    }
                    return;
                }
                synchronized (state) {
                    for (int i = state.seats.length - 1; i >= 0; i--) {
                        index = state.seats[i] == 0 && !state.locked.contains(i) ? i : index;
                    }
                }
            }
            boolean changed = false;
            boolean unqueued = false;
            synchronized (state) {
                if (up && index >= 0 && index < state.seats.length && state.seats[index] == 0
                        && !(seatRoom.type == 2 && state.locked.contains(index)) && state.members.contains(target)) {
                    unqueued = state.queue.remove((Integer) target);
                    for (int i = 0; i < state.seats.length; i++) {
                        if (state.seats[i] == target) {
                            state.seats[i] = 0;
                        }
                    }
                    state.seats[index] = target;
                    if (seatRoom.type != 2) {
                        state.muted.remove(index);
                        state.noVideo.remove(index);
                    }
                    changed = true;
                } else if (!up) {
                    for (int i = 0; i < state.seats.length; i++) {
                        if (state.seats[i] == target && (cmd == 30021 || i == index)) {
                            state.seats[i] = 0;
                            index = i;
                            changed = true;
                        }
                    }
                }
            }
            if (!changed) {
                byte[] tip = "The seat is not available".getBytes(StandardCharsets.UTF_8);
                message(9999, Wire.pack(0, tip));
                return;
            }
            byte[] mic;
            int out;
            if (seatRoom.type == 2) {
                mic = new Wire.Struct(276).i32(0, user.idx).i32(4, target).i32(8, index).i32(12, 1).bytes;
                out = up ? 31017 : 31018;
            } else if (up) {
                // 30019 (from, target, seat, video, ret, key[32], pid[4])
                mic = new Wire.Struct(56).i32(0, user.idx).i32(4, target).i32(8, index).i32(12, Wire.readInt(p, 12)).bytes;
                out = 30019;
            } else {
                mic = Wire.pack(user.idx, target, index);
                out = 30021;
            }
            toRoom(roomId, null, Wire.frame(out, mic));
            toRoom(roomId, null, Wire.frame(seatRoom.type == 2 ? 31004 : 30004, seatList(seatRoom, state)));
            if (unqueued && seatRoom.type != 2) {
                // the seated user's request leaves the room's request list
                toRoom(roomId, null, Wire.frame(30016, micRequests(roomId, state.queue)));
            }
            if (up && seatRoom.type != 2 && seatRoom.countdown > 0) {
                // the room's seat time (minutes, settings 1072) starts for the seated user: 30037 (idx, seconds, the
                // last seconds shown)
                toUser(target, Wire.frame(30037, Wire.pack(target, seatRoom.countdown * 60, 60)));
            }
        }

        /**
         * Managers' seat switches in voice rooms: 31027 (seat, 1 lock / 0 unlock; locking frees the seat), 31025 (seat,
         * 1 audio on / 0 off). The room gets the same (seat, status) and the new seat list.
         */
        void seatSwitch(int cmd, byte[] p) {
            Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
            int index = Wire.readInt(p, 0);
            int status = Wire.readInt(p, 4);
            if (seatRoom == null || seatRoom.type != 2 || led(roomId, user.idx) == 0) {
                return;
            }
            RoomState state = room(roomId);
            synchronized (state) {
                if (index < 0 || index >= state.seats.length) {
                    return;
                }
                Set<Integer> set = cmd == 31027 ? state.locked : state.muted;
                if (cmd == 31027 ? status == 1 : status == 0) {
                    set.add(index);
                } else {
                    set.remove(index);
                }
                if (cmd == 31027 && status == 1) {
                    state.seats[index] = 0;
                }
            }
            toRoom(roomId, null, Wire.frame(cmd, Wire.pack(index, status)));
            toRoom(roomId, null, Wire.frame(31004, seatList(seatRoom, state)));
        }

        /**
         * Video room seats switched by their user or a manager: 30020 (seat, 1 audio on / 0 off), 30029 (seat, 1 camera
         * on / 0 off). A change goes to the room as sent; an audio change also brings the new seat list.
         */
        void videoSeatSwitch(int cmd, byte[] p) {
            Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
            int index = Wire.readInt(p, 0);
            int status = Wire.readInt(p, 4);
            if (seatRoom == null || seatRoom.type == 2) {
                return;
            }
            RoomState state = room(roomId);
            synchronized (state) {
                if (index < 0 || index >= state.seats.length || state.seats[index] == 0
                        || (state.seats[index] != user.idx && led(roomId, user.idx) == 0)) {
                    return;
                }
                Set<Integer> set = cmd == 30020 ? state.muted : state.noVideo;
                if (status == 0 ? !set.add(index) : !set.remove(index)) {
                    return;
                }
            }
            toRoom(roomId, null, Wire.frame(cmd, Wire.pack(index, status)));
            if (cmd == 30020) {
                toRoom(roomId, null, Wire.frame(30004, seatList(seatRoom, state)));
            }
        }

        /**
         * Making someone a manager: voice 1075 (room, server, me, target, op 1/0, led 50/90) from the owner invites the
         * target (31022: from, to, nick[64], server[64], led, op), whose 31022 reply (.., 0 agrees / 1 refuses) makes
         * it a manager; op 0 takes the role back at once. The room then gets 1075 (room, server, from, to, op, led).
         */
        void operateAdmin(int cmd, byte[] p) {
            Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
            if (seatRoom == null) {
                return;
            }
            RoomState state = room(roomId);
            if (cmd == 1070) {
                // multi rooms: 1070 (room, server, me, target, op 1/0) from the owner makes or unmakes a manager at
                // once; the room gets 1070 (room, server, from, to, op, led 50)
                int target = Wire.readInt(p, 12);
                int op = Wire.readInt(p, 16);
                if (led(roomId, user.idx) == 100 && target != user.idx
                        && (op == 1 ? state.admins.put(target, 50) == null : state.admins.remove(target) != null)) {
                    toRoom(roomId, null, Wire.frame(1070, Wire.pack(roomId, seatRoom.serverId, user.idx, target, op, 50)));
                }
                return;
            }
            if (cmd == 31022) {
                int from = Wire.readInt(p, 0);
                int led = Wire.readInt(p, 136);
                if (Wire.readInt(p, 140) == 0 && Wire.readInt(p, 4) == user.idx && led(roomId, from) == 100) {
                    state.admins.put(user.idx, led);
                    toRoom(roomId, null, Wire.frame(1075, Wire.pack(roomId, seatRoom.serverId, from, user.idx, 1, led)));
                }
                return;
            }
            int target = Wire.readInt(p, 12);
            int op = Wire.readInt(p, 16);
            int led = Wire.readInt(p, 20);
            if (led(roomId, user.idx) != 100 || target == user.idx) {
                return;
            }
            if (op == 1) {
                toUser(target, Wire.frame(31022, new Wire.Struct(144).i32(0, user.idx).i32(4, target).str(8, 64, user.nickname)
                        .str(72, 64, seatRoom.roomName).i32(136, led).i32(140, op).bytes));
            } else if (state.admins.remove(target) != null) {
                toRoom(roomId, null, Wire.frame(1075, Wire.pack(roomId, seatRoom.serverId, user.idx, target, 0, led)));
            }
        }

        /**
         * A manager's voice room settings: 1074 (room, server, type 1 name / 2 pwd / 3 guest / 4 auto mic / 5 gift counter,
         * ret, name[64], pwd[8], guest, autoPhone, giftCounter) comes back with ret 1 to the room (2 to a non-manager);
         * 1073 (room, server, title[64], len, content) sets the notice and goes to the room as sent.
         */
        void roomSetting(int cmd, byte[] p) {
            Store.SeatRoom seatRoom = roomId != 0 ? store.seatRoom(roomId) : null;
            if (seatRoom == null || seatRoom.type != 2) {
                return;
            }
            if (led(roomId, user.idx) == 0) {
                if (cmd == 1074) {
                    byte[] no = p.clone();
                    System.arraycopy(Wire.pack(2), 0, no, 12, 4);
                    send(Wire.frame(cmd, no));
                }
                return;
            }
            synchronized (store) {
                if (cmd == 1073) {
                    seatRoom.noticeTitle = Wire.readString(p, 8, 64);
                    seatRoom.notice = Wire.readString(p, 76, Wire.readInt(p, 72));
                } else {
                    switch (Wire.readInt(p, 8)) {
                        case 1: seatRoom.roomName = Wire.readString(p, 16, 64); break;
                        case 2: seatRoom.pwd = Wire.readString(p, 80, 8); break;
                        case 3: seatRoom.guest = Wire.readInt(p, 88); break;
                        case 4: seatRoom.autoUp = Wire.readInt(p, 92); break;
                        case 5: seatRoom.giftSum = Wire.readInt(p, 96); break;
                        default: return;
                    }
                }
            }
            byte[] out = p.clone();
            if (cmd == 1074) {
                System.arraycopy(Wire.pack(1), 0, out, 12, 4);
            }
            toRoom(roomId, null, Wire.frame(cmd, out));
        }

        /**
         * A manager's multi room settings (the room in the message, entered or not): 1072 (room, server, name[100],
         * countdown, 0) sets name and countdown and comes back as MrRoomSetting (.., ret 1, idx; ret 0 to a
         * non-manager); 1071 (room, server, len, text) sets the notice. Both go to the room and to the sender.
         */
        void multiRoomSetting(int cmd, byte[] p) {
            int room = Wire.readInt(p, 0);
            Store.SeatRoom seatRoom = store.seatRoom(room);
            if (seatRoom == null || seatRoom.type != 1) {
                return;
            }
            boolean allowed = led(room, user.idx) != 0;
            byte[] out = p;
            if (cmd == 1072) {
                out = new byte[120];
                System.arraycopy(p, 0, out, 0, Math.min(112, p.length));
                System.arraycopy(Wire.pack(allowed ? 1 : 0, user.idx), 0, out, 112, 8);
            }
            if (!allowed) {
                if (cmd == 1072) {
                    send(Wire.frame(cmd, out));
                }
                return;
            }
            synchronized (store) {
                if (cmd == 1071) {
                    seatRoom.notice = Wire.readString(p, 12, Wire.readInt(p, 8));
                } else {
                    seatRoom.roomName = Wire.readString(p, 8, 100);
                    seatRoom.countdown = Wire.readInt(p, 108);
                }
            }
            toRoom(room, this, Wire.frame(cmd, out));
            send(Wire.frame(cmd, out));
        }

        /** 31006 / 30023 (from, to, 0, code[32], text): the room gets the Chat layout with the JSON body. */
        /** An expression sent in a voice room: (idx, emoji id, type) → the room gets JSON (Emoji: fromIdx, emoId, msgType, nPayMedel, content). */
        void expression(byte[] p) {
            int emoId = Wire.readInt(p, 4);
            Store.Expression e = null;
            synchronized (store) {
                for (Store.Expression x : store.expressions) {
                    if (x.id == emoId) {
                        e = x;
                    }
                }
            }
            if (roomId == 0 || e == null) {
                return;
            }
            JsonObject json = new JsonObject();
            json.addProperty("fromIdx", user.idx);
            json.addProperty("emoId", emoId);
            json.addProperty("msgType", e.type);
            json.addProperty("nPayMedel", 0);
            // types 1 and 3 play their one animation; the others (e.g. dice) get a random result index
            json.addProperty("content", e.type == 1 || e.type == 3 ? "" : String.valueOf(random.nextInt(e.svga.size())));
            toRoom(roomId, null, Wire.frame(20910, json.toString().getBytes(StandardCharsets.UTF_8)));
        }

        void seatChat(int cmd, byte[] p) {
            if (roomId == 0) {
                return;
            }
            int to = Wire.readInt(p, 4);
            String text = Wire.readString(p, 44, p.length - 44);
            if (room(roomId).blocked.contains(user.idx)) {
                return;
            }
            room(roomId).chats.add(new ChatLine(user.idx, to, text));
            joinLotteries(1, text);
            JsonObject json = new JsonObject();
            json.addProperty("fromPlat", 1);
            json.addProperty("toPlat", 1);
            json.addProperty("content", text);
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[44 + body.length];
            System.arraycopy(Wire.pack(user.idx, to, 0), 0, out, 0, 12);
            System.arraycopy(body, 0, out, 44, body.length);
            toRoom(roomId, null, Wire.frame(cmd, out));
        }

        // ---- PK between anchors ----

        /** The 764-byte PK record (PkInvite): both anchors' idx, room, server, nickname, portrait, then order and status. */
        byte[] pkRecord(Store.User from, Store.User to, long order, int status) {
            Wire.Struct s = new Wire.Struct(764);
            s.i32(0, from.idx).i32(4, from.room != null ? from.room.roomId : 0).i32(8, from.room != null ? from.room.serverId : 0)
                    .str(12, 64, from.nickname).str(76, 256, server.url(from.photo));
            s.i32(332, to.idx).i32(336, to.room != null ? to.room.roomId : 0).i32(340, to.room != null ? to.room.serverId : 0)
                    .str(344, 64, to.nickname).str(408, 256, server.url(to.photo));
            return s.i64(664, order).i32(672, status).str(680, 64, "pk" + order).i32(760, status == 1 ? 300 : 0).bytes;
        }

        /** To both anchors and everyone in their rooms. */
        void pkBroadcast(int a, int b, byte[] frame) {
            Set<Session> targets = new LinkedHashSet<>();
            for (int idx : new int[]{a, b}) {
                targets.addAll(sessionsOf(idx));
                Store.User u = store.user(idx);
                if (u != null && u.room != null) {
                    targets.addAll(inRoom(u.room.roomId));
                }
            }
            for (Session s : targets) {
                s.send(frame);
            }
        }

        void pkInvite(int to, int cmd) {
            Store.User target = store.user(to);
            if (target == null || target.room == null || !target.room.live || sessionsOf(to).isEmpty()) {
                byte[] tip = "The anchor is not live".getBytes(StandardCharsets.UTF_8);
                message(9999, Wire.pack(0, tip));
                return;
            }
            long order;
            synchronized (SocketServer.this) {
                order = nextPkOrder++;
            }
            byte[] frame = Wire.frame(cmd, pkRecord(user, target, order, 0));
            send(frame);
            toUser(to, frame);
        }

        void pkRespond(int from, int result, long order, int cmd) {
            Store.User inviter = store.user(from);
            if (inviter == null) {
                return;
            }
            // a refusal is addressed to the inviter (nToUserIdx), the one the app tells it was declined;
            // an accepted repeat invitation is answered by the PK's start alone (the app reads 20631 as a refusal)
            if (result != 1 || cmd == 20602) {
                pkBroadcast(from, user.idx, Wire.frame(cmd, result == 1 ? pkRecord(inviter, user, order, 1) : pkRecord(user, inviter, order, 2)));
            }
            if (result == 1) {
                startPk(from, user.idx, pkRecord(inviter, user, order, 1));
            }
        }

        void startPk(int major, int minor, byte[] record) {
            long[] pk = {major, minor, 0, 0, 0};
            synchronized (pks) {
                pks.put(major, pk);
                pks.put(minor, pk);
            }
            // the PK time (300 s, as in the record) runs out
            Thread timer = new Thread(() -> {
                try {
                    Thread.sleep(300_000L);
                } catch (InterruptedException e) {
                    return;
                }
                if (running && pks.get(major) == pk) {
                    endPkTime(major);
                }
            }, "stub-pk-" + major);
            timer.setDaemon(true);
            timer.start();
            // both rooms see the PK begin (20613: the PK record)
            pkBroadcast(major, minor, Wire.frame(20613, record));
        }

        void randomPk() {
            int other;
            synchronized (SocketServer.this) {
                other = randomPkWaiting;
                randomPkWaiting = other == 0 || other == user.idx ? user.idx : 0;
            }
            if (other == 0 || other == user.idx) {
                message(20635, new byte[0]);
                return;
            }
            Store.User first = store.user(other);
            long order;
            synchronized (SocketServer.this) {
                order = nextPkOrder++;
            }
            pkBroadcast(other, user.idx, Wire.frame(20602, pkRecord(first, user, order, 1)));
            startPk(other, user.idx, pkRecord(first, user, order, 1));
        }

        // ---- lotteries ----

        /**
         * 90001 from DrawLotteryActivity: range, myIdx, roomId, roomIdx, rewardType, condition, subCondition,
         * rewardCount, rewardAmount, giftId, giftNum, anchorIdx, depositCoin, long duration, name[64], chat[64], mode.
         */
        void createLottery(byte[] p) {
            // a coin lottery's prizes (amount x shares) are paid by its creator
            if (Wire.readInt(p, 16) == 1 && !pay(Wire.readInt(p, 32) * Math.max(1, Wire.readInt(p, 28)))) {
                return;
            }
            Store.Lottery l = new Store.Lottery();
            synchronized (store) {
                l.id = store.lotteries.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                l.roomId = Wire.readInt(p, 8);
                l.rewardType = Wire.readInt(p, 16);
                l.condition = Wire.readInt(p, 20);
                l.subCondition = Wire.readInt(p, 24);
                l.rewardCount = Math.max(1, Wire.readInt(p, 28));
                l.rewardAmount = Wire.readInt(p, 32);
                l.giftId = Wire.readInt(p, 36);
                l.giftName = store.gift(l.giftId) != null ? store.gift(l.giftId).name : "";
                l.giftNum = Wire.readInt(p, 40);
                l.depositCoin = Wire.readInt(p, 48);
                l.anchorIdx = Wire.readInt(p, 44) != 0 ? Wire.readInt(p, 44) : user.idx;
                l.countdown = Math.max(1, Wire.readInt(p, 52));
                l.lotName = Wire.readString(p, 60, 64);
                l.chatContent = Wire.readString(p, 124, 64);
                store.lotteries.add(l);
            }
            message(90001, new byte[0]);
            toLotteryRooms(l, Wire.frame(20801, lotteryDraw(l, l.countdown)));
            scheduleDraw(l);
        }

        /**
         * Joins the open lotteries of this room and the site-wide ones whose condition the action meets (1 chat line
         * ending with the lottery's phrase, as after an "@anchor" address; 2 the lottery's gift, at least its count when
         * it asks one (subCondition 2); else follow).
         */
        void joinLotteries(int condition, String chat) {
            joinLotteries(condition, chat, 0, 0);
        }

        void joinLotteries(int condition, String chat, int giftId, int count) {
            List<Store.Lottery> open = new ArrayList<>();
            synchronized (store) {
                for (Store.Lottery l : store.lotteries) {
                    boolean meets = l.condition == condition || (condition == 3 && l.condition != 1 && l.condition != 2);
                    if (!l.drawn && (l.roomId == roomId || l.roomId == 0) && meets && l.anchorIdx != user.idx
                            && (condition != 1 || l.chatContent.isEmpty() || chat.endsWith(l.chatContent))
                            && (condition != 2 || l.giftId == giftId && (l.subCondition != 2 || count >= l.giftNum))
                            && l.joined.add(user.idx)) {
                        open.add(l);
                    }
                }
            }
            for (Store.Lottery l : open) {
                message(20804, Wire.pack(l.roomId == 0 ? 2 : 1));
                toLotteryRooms(l, Wire.frame(20802, Wire.pack((long) l.id, l.joined.size())));
            }
        }

        // ---- sendMsg ids ----

        void message(int cmd, byte[] p, boolean fromClient) {
            if (user == null) {
                return;
            }
            switch (cmd) {
                case 90001:
                    createLottery(p);
                    break;
                case 31016:
                case 31018:
                case 30015:
                case 30018:
                case 30021:
                    seat(cmd, p);
                    break;
                case 31006:
                case 30023:
                    seatChat(cmd, p);
                    break;
                case 31025:
                case 31027:
                    seatSwitch(cmd, p);
                    break;
                case 30020:
                case 30029:
                    videoSeatSwitch(cmd, p);
                    break;
                case 30017:
                case 31019: {
                    // a mic request (video 30017, voice 31019) withdrawn (its user) or refused (a manager): (roomId, idx)
                    // → the room gets the same
                    int idx = Wire.readInt(p, 4);
                    if (roomId != 0 && (idx == user.idx || led(roomId, user.idx) != 0)
                            && room(roomId).queue.remove((Integer) idx)) {
                        toRoom(roomId, null, Wire.frame(cmd, Wire.pack(roomId, idx)));
                    }
                    break;
                }
                case 1070:
                case 1075:
                case 31022:
                    operateAdmin(cmd, p);
                    break;
                case 1073:
                case 1074:
                    roomSetting(cmd, p);
                    break;
                case 1071:
                case 1072:
                    multiRoomSetting(cmd, p);
                    break;
                case 30025:
                    startRound();
                    break;
                case 20910:
                    expression(p);
                    break;
                case 20052:
                    shareRedPacket(Wire.readInt(p, 0));
                    break;
                case 20911:
                    activityRedPacket(p);
                    break;
                case 20913:
                    // open a room activity red packet: (myIdx, long redId)
                    unpackRedPacket((int) Wire.readLong(p, 4));
                    break;
                case 51006:
                case 51008:
                    receipt(cmd, p);
                    break;
                case 40001:
                    lockedStream(Wire.readInt(p, 0));
                    break;
                case 40003:
                    payEntryGift(p);
                    break;
                case 40004:
                    upPhoneWithRoomGift(p);
                    break;
                case 40005:
                    addLockTime(Wire.readInt(p, 0));
                    break;
                case 20081: {
                    // a super admin's kit (level 130) for an anchor (idx, anchorIdx): the anchor's valid and total live
                    // seconds, this server's address list (20081: n, n x (ip 24, port)), and the anchor asked for her push
                    // info, which her sendRTMPInfo brings to the admin
                    Store.User anchor = store.user(Wire.readInt(p, 4));
                    if (user.level != 130 || anchor == null || anchor.room == null) {
                        break;
                    }
                    int total;
                    int valid;
                    synchronized (store) {
                        Store.Room r = anchor.room;
                        long now = System.currentTimeMillis();
                        total = r.liveSince == 0 ? 0 : (int) ((now - r.liveSince) / 1000);
                        valid = total - (int) ((r.pausedMs + (r.pausedAt > 0 ? now - r.pausedAt : 0)) / 1000);
                    }
                    callback("onNotifyStarLiveInfo", valid, total);
                    message(20081, new Wire.Struct(32).i32(0, 1).str(4, 24, "127.0.0.1").i32(28, port()).bytes);
                    toUser(anchor.idx, Wire.callback("onNotifyLookupRTMPInfo", user.idx));
                    break;
                }
                case 1081: {
                    // hide settings: (idx, roomHide, enterHide) → the same record back (UserRoomHideInfo)
                    synchronized (store) {
                        user.roomHide = Wire.readInt(p, 4);
                        user.enterHide = Wire.readInt(p, 8);
                    }
                    message(1081, Wire.pack(user.idx, user.roomHide, user.enterHide));
                    break;
                }
                case 10042:
                    // entry effect: (idx, type 1 none / 2 vip / 3 guard); no reply
                    synchronized (store) {
                        user.entryEffect = Wire.readInt(p, 4);
                    }
                    break;
                case 1061:
                    // home previews shown: (myIdx, anchor1, anchor2)
                    previews.clear();
                    previews.add(Wire.readInt(p, 4));
                    previews.add(Wire.readInt(p, 8));
                    break;
                case 1063:
                    // home previews hidden: (myIdx, anchor1, anchor2)
                    previews.clear();
                    break;
                case 1067: {
                    // claim a lottery prize: (myIdx, long lotId) → DrawLotReward (userIdx, long lotId, status)
                    long lotId = Wire.readLong(p, 4);
                    Store.Lottery l = store.lottery((int) lotId);
                    boolean ok = l != null && store.claimLottery(l, user.idx);
                    message(1067, Wire.pack(user.idx, lotId, ok ? 1 : 0));
                    if (ok) {
                        callback("onCashChanged", store.user(user.idx).cash);
                    }
                    break;
                }
                default:
                    // receipts (51006, 51008) and the other ids change nothing here
                    break;
            }
        }
    }
}
