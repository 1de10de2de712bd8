// Part of the replacement backend (a stand-in for the app's server, stubs/server): the in-memory state, seeded
// from data/seed.json. Every method is synchronized on the store; callers hold no other lock while calling in.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** A room of an anchor. */
    public static class Room {
        public int roomId;
        public int serverId;
        public boolean live;
        public int starLevel;
        public int anchorLevel;
        public List<Integer> tabs = new ArrayList<>();
        public String city = "";
        public double lat;
        public double lon;
        public String nation = "";
        public String notice = "";
        /** A locked room: the gift (and count) a viewer pays once to enter, 0 = open. */
        public int entryGift;
        public int entryCount;
        /** A gift-time room (set by the anchor going live with a room gift): when its lock ends (ms), 0 = no end. */
        public long lockEnd;
        /** The cover a locked room shows (uploaded by its anchor), and the room's password ("" = none). */
        public String cover = "";
        public String pwd = "";
        /** Whether the anchor may connect with other anchors (co-host, PK): 1 = yes, as /living/checkroomexist serves it. */
        public int lianMaiStatus;
        /** The anchor's app went to the background while live (pauseLive), until resumeLive. */
        public boolean paused;
        /** The anchor turned its live audio off (changeAudioStatus), until it turns it on. */
        public boolean audioOff;
        /** The CDN line the anchor's push moved to (changeLiveLine), 0 = the first, and the stream key it sent. */
        public int line;
        public String lineKey = "";
        /**
         * The broadcast under way: when it began (ms, 0 = none), the coins the anchor had received by then, the gifts
         * sent to it since, who entered the room, when it was paused (ms, 0 = not) and how long it was paused in all.
         */
        public long liveSince;
        public long receivedBefore;
        public int liveGifts;
        public Set<Integer> viewers = new LinkedHashSet<>();
        public long pausedAt;
        public long pausedMs;
    }

    public static class User {
        public int idx;
        public String uid;
        public String password;
        public String nickname;
        public int gender;
        public int level;
        public int gradeLevel;
        public String sign = "";
        public String photo = "";
        public long cash;
        public String phone = "";
        /** The phone number's country code, as the bind request gave it (e.g. +852). */
        public String telAreaNo = "";
        /** Coins received as gifts. */
        public long received;
        public Room room;
        public boolean tourist;
        /** Third-party login: provider key and the token the HTTP login issued. */
        public String provider;
        public String thirdToken;
        public String token;
        public String webToken;
        /** The gender was changed once (it can be changed only once). */
        public boolean genderChanged;
        /** Settings: live-start notices, hidden room presence / entry (1081), entry effect 1 none, 2 vip, 3 guard (10042). */
        public boolean notifyLive;
        public int roomHide;
        public int enterHide;
        public int entryEffect = 2;
        /** Applied to close the account (/Account/CheckLogOut step 2); under review from then on, closed after it. */
        public boolean closing;
        public boolean closed;
        /** Set when the account is blocked: the notice its login gets instead of a session. */
        public String blockNotice;
        /** Real-name verification: -1 never applied, 0 under review (/Passport/HumanAuth), 1 verified, 2 refused. */
        public int certStatus = -1;
        public String realName = "";
        public String idCard = "";
        /** Daily tasks (SocketServer.TASKS) by id: 0 to do, 1 done (reward to claim), 2 claimed. */
        public final Map<Integer, Integer> tasks = new java.util.HashMap<>();
        /** The mount (car) the user rides into rooms: a mountid of the mount list, 0 none. */
        public int mount;
        /** May create lotteries (EventExInfo lotPrivilege), and where: 1 in the own room, 2 in every room (lotRange). */
        public int lotPrivilege;
        public int lotRange;
    }

    /** A room with numbered seats: type 1 multi-player video room, 2 voice room. */
    public static class SeatRoom {
        public int type = 2;
        public int roomId;
        public int serverId;
        public int ownerIdx;
        public String roomName;
        public String roomPic = "";
        public int seats = 8;
        public String notice = "";
        /** A voice room notice's title (1073), beside its content in notice. */
        public String noticeTitle = "";
        /** Multi room settings 1072: the countdown (minutes) the owner set. */
        public int countdown;
        /** Voice room password (the settings' pwd, 4 digits), empty = open. */
        public String pwd = "";
        /** Settings 1074: guest mode, auto mic, gift counter (1 on). */
        public int guest, autoUp, giftSum;
    }

    public static class Tab {
        public int tabid;
        public String tabName;
        public int position;
    }

    public static class Expression {
        public int id;
        public String name;
        public int type;
        public String pic;
        public String sort;
        public List<String> svga = new ArrayList<>();
    }

    public static class Gift {
        public int giftId;
        public String name;
        public int price;
        public int giftType;
        public int tabid;
        public String unit = "";
        public int giftOrder;
        /** Path of the gift's SVGA animation, or null for a gift without one. */
        public String giftCartoon;
        /** Sending this gift makes it rain on the room (onNotifyGiftRain). */
        public boolean giftRain;
        /** A lucky bag: sent in a multi room it opens one of these gifts (30030), or null. */
        public List<Integer> luckyBag;
    }

    public static class Lottery {
        public int id;
        public int anchorIdx;
        public int roomId;
        public String lotName;
        public int rewardType;
        public int rewardAmount;
        public int rewardCount;
        public int condition;
        public int subCondition;
        public String chatContent = "";
        public String giftName = "";
        public int giftNum;
        /** The gift of a gift lottery (condition 2), 0 for none; the coins a recharge lottery (condition 3) asks for. */
        public int giftId;
        public int depositCoin;
        public int countdown;
        public Set<Integer> joined = new LinkedHashSet<>();
        public List<Integer> winners = new ArrayList<>();
        public Set<Integer> claimed = new LinkedHashSet<>();
        public boolean drawn;
        /** When the draw timer fires (ms since the epoch; 0 until scheduled). */
        public long endsAt;
        /** When the winners were drawn (ms since the epoch; 0 until drawn); they may claim for CLAIM_DAYS after. */
        public long drawnAt;
    }

    /** Days a winner has to claim a lottery prize. */
    public static final int CLAIM_DAYS = 7;

    public static class RedPacket {
        public int id;
        public int useridx;
        public int roomId;
        public int redCash;
        public int redCount;
        /** A room activity red packet (20911) rather than a plain one (sendRedPackage). */
        public boolean activity;
        /** Activity packets: who may open it (0 anyone, 1 followers of its anchor, 2 gift senders, 3 chatters in its room), its anchor, and whether its delay is over. */
        public int rule;
        public int anchorIdx;
        public volatile boolean open;
        /** idx → amount grabbed. */
        public Map<Integer, Integer> grabs = new LinkedHashMap<>();
    }

    /** A guard: guardIdx guards anchorIdx (rank 1 silver, 2 gold, 30 extreme) for hours more. */
    public static class Guard {
        public int guardIdx;
        public int anchorIdx;
        public int rank = 1;
        public int hours;
    }

    /** A system message (11003) for every user, delivered once to each at login. */
    public static class SystemMessage {
        public int id;
        public int contentType;
        public int roomId;
        public int serverId;
        public int userIdx;
        public String time = "";
        public String title = "";
        public String imgurl = "";
        public String url = "";
        public String content = "";
        public Set<Integer> delivered = new LinkedHashSet<>();
    }

    public static class Notice {
        public int roomId;
        public String content;
    }

    /** The shape of data/seed.json. */
    static class Seed {
        List<User> users = new ArrayList<>();
        Map<String, String> switches = new LinkedHashMap<>();
        List<int[]> follows = new ArrayList<>();
        List<Tab> homeTabs = new ArrayList<>();
        List<Tab> giftTabs = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        List<Gift> props = new ArrayList<>();
        List<int[]> backpacks = new ArrayList<>();
        List<String> speakPhrases = new ArrayList<>();
        List<Map<String, Object>> banners = new ArrayList<>();
        List<Map<String, Object>> recharges = new ArrayList<>();
        List<Map<String, Object>> mounts = new ArrayList<>();
        List<Expression> expressions = new ArrayList<>();
        List<Lottery> lotteries = new ArrayList<>();
        List<RedPacket> redPackets = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<SeatRoom> seatRooms = new ArrayList<>();
        List<Guard> guards = new ArrayList<>();
        List<SystemMessage> systemMessages = new ArrayList<>();
        Map<String, String> gameCenter;
        Map<String, String> appVersion;
        List<Map<String, Object>> startupAds = new ArrayList<>();
        List<Map<String, Object>> homePosters = new ArrayList<>();
        List<Map<String, Object>> popups = new ArrayList<>();
        Map<String, String> userGuide;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** follower idx → followed idxs. */
    public final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    /** The app's server switches (AppConfig.liveConfig: id → data; ids as the app's SwitchId). */
    public final Map<String, String> switches;
    public final List<Tab> homeTabs;
    public final List<Tab> giftTabs;
    public final List<Gift> gifts;
    /** The items a backpack can hold (sent from it rather than paid); the quick phrases of the chat input. */
    public final List<Gift> props;
    public final List<String> speakPhrases;
    /** Backpacks: user idx → (item giftId → count held). */
    public final Map<Integer, Map<Integer, Integer>> backpacks = new LinkedHashMap<>();
    /** Followed voice and multi rooms: user idx → room ids. */
    public final Map<Integer, Set<Integer>> roomFollows = new LinkedHashMap<>();
    /** Locked-room setup (/living/getPwd_Config): the gift counts and lock times (minutes) an anchor may choose. */
    public final int[] pwdGiftNums = {1, 10, 99};
    public final int[] pwdTimes = {5, 30, 60};
    public final List<Map<String, Object>> banners;
    /** The launcher's start-up ads, the home posters and the home popups; "toUser" keeps one to that user idx. */
    public final List<Map<String, Object>> startupAds, homePosters, popups;
    public final List<Map<String, Object>> recharges;
    public final List<Map<String, Object>> mounts;
    /** The voice-room expressions (/VoiceRoom/VoiceExpression); a type other than 1 and 3 picks one of its svga at random. */
    public final List<Expression> expressions;
    public final List<Lottery> lotteries;
    public final List<RedPacket> redPackets;
    public final List<Notice> notices;
    public final List<SeatRoom> seatRooms;
    public final List<Guard> guards;
    public final List<SystemMessage> systemMessages;
    /** The game-center entry (/UserInfo/GoingGMFlag), or null for none. */
    public Map<String, String> gameCenter;
    /** The latest app version (/About/getAppVersion, /app/getUpdate): version, build, androidUrl, updateInfo. */
    public final Map<String, String> appVersion;
    /** Uploaded files by id (served at /upload/<id>). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** tel → SMS code sent. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Captcha challenges issued (/Account/GetCaptcha) and not yet used to send a code. */
    public final java.util.Set<String> captchaChallenges = new java.util.HashSet<>();
    /** Tokens issued to partner apps (/Authorize/GetTokenAuthorize): token → [appId, user idx]. */
    public final Map<String, String[]> partnerTokens = new LinkedHashMap<>();
    /** Reports sent from the report screen (/UserInfo/Report): [reporter idx, reason]. */
    public final List<String[]> reports = new ArrayList<>();
    /** The room guide (/Room/UserGuide): its guideType and goToLink. */
    public Map<String, String> userGuide;
    /** The day each user last got the room's daily guide (/Room/UserGuide). */
    public final Map<Integer, java.time.LocalDate> guideDays = new LinkedHashMap<>();
    /** The day each user last signed in (the daily sign-in task). */
    public final Map<Integer, java.time.LocalDate> signDays = new LinkedHashMap<>();
    /** Google pay orders: orderId → [userIdx, coins]. */
    public final Map<Long, long[]> orders = new LinkedHashMap<>();
    private int nextIdx = 50001;
    private long nextOrder = 900001;

    public Store(Path seedFile) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        for (User u : seed.users) {
            users.put(u.idx, u);
            nextIdx = Math.max(nextIdx, u.idx + 1);
        }
        for (int[] f : seed.follows) {
            follow(f[0], f[1], true);
        }
        switches = seed.switches;
        homeTabs = seed.homeTabs;
        giftTabs = seed.giftTabs;
        gifts = seed.gifts;
        props = seed.props;
        speakPhrases = seed.speakPhrases;
        for (int[] b : seed.backpacks) {
            backpacks.computeIfAbsent(b[0], k -> new LinkedHashMap<>()).merge(b[1], b[2], Integer::sum);
        }
        banners = seed.banners;
        startupAds = seed.startupAds;
        homePosters = seed.homePosters;
        popups = seed.popups;
        recharges = seed.recharges;
        mounts = seed.mounts;
        expressions = seed.expressions;
        lotteries = seed.lotteries;
        redPackets = seed.redPackets;
        notices = seed.notices;
        seatRooms = seed.seatRooms;
        guards = seed.guards;
        systemMessages = seed.systemMessages;
        gameCenter = seed.gameCenter;
        appVersion = seed.appVersion;
        userGuide = seed.userGuide;
        for (Notice n : notices) {
            User anchor = anchorOfRoom(n.roomId);
            if (anchor != null) {
                anchor.room.notice = n.content;
            }
        }
    }

    /** data/seed.json: the system property stubserver.seed, else found from the working directory upwards. */
    public static Path defaultSeed() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) {
            return Paths.get(prop);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve("stubs/server/data/seed.json");
            if (Files.exists(p)) {
                return p;
            }
            p = dir.resolve("main/stubs/server/data/seed.json");
            if (Files.exists(p)) {
                return p;
            }
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/data/seed.json");
    }

    /** The digest the app sends as the type-0 socket password (the app's SignUtil.sign: MD5, upper-case hex). */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized User user(int idx) {
        return users.get(idx);
    }

    /** By account uid, phone or idx (as text). */
    public synchronized User findUser(String key) {
        if (key == null) {
            return null;
        }
        for (User u : users.values()) {
            if (key.equals(u.uid) || (!u.phone.isEmpty() && key.equals(u.phone)) || key.equals(String.valueOf(u.idx))) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User anchorOfRoom(int roomId) {
        for (User u : users.values()) {
            if (u.room != null && u.room.roomId == roomId) {
                return u;
            }
        }
        return null;
    }

    /** A new voice room of the user (type 2, 8 seats, the next free room id). */
    public synchronized SeatRoom openVoiceRoom(User owner) {
        SeatRoom r = new SeatRoom();
        r.roomId = 40001;
        for (SeatRoom v : seatRooms) {
            r.roomId = Math.max(r.roomId, v.roomId + 1);
        }
        r.serverId = 3;
        r.ownerIdx = owner.idx;
        r.roomName = owner.nickname;
        r.roomPic = owner.photo;
        seatRooms.add(r);
        return r;
    }

    public synchronized SeatRoom seatRoom(int roomId) {
        for (SeatRoom v : seatRooms) {
            if (v.roomId == roomId) {
                return v;
            }
        }
        return null;
    }

    public synchronized List<User> anchors() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.room != null) {
                list.add(u);
            }
        }
        return list;
    }

    public synchronized User createUser(String uid, String password, String nickname, int gender) {
        User u = new User();
        u.idx = nextIdx++;
        u.uid = uid == null || uid.isEmpty() ? String.valueOf(u.idx) : uid;
        u.password = password;
        u.nickname = nickname == null || nickname.isEmpty() ? "User" + u.idx : nickname;
        u.gender = gender;
        u.level = 1;
        u.gradeLevel = 1;
        u.photo = "/img/u" + u.idx + ".png";
        users.put(u.idx, u);
        return u;
    }

    /** New session tokens: token (HTTP/H5) and the 32-character web token that keys encrypted bodies. */
    /** A partner app's token for the user whose web token this is, or null when none is. */
    public synchronized String authorizePartner(String webToken, String appId) {
        for (User u : users.values()) {
            if (webToken != null && !webToken.isEmpty() && webToken.equals(u.webToken)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                partnerTokens.put(token, new String[]{appId, String.valueOf(u.idx)});
                return token;
            }
        }
        return null;
    }

    public synchronized void issueTokens(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.webToken = UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized List<String> webTokens() {
        List<String> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.webToken != null) {
                list.add(u.webToken);
            }
        }
        return list;
    }

    /** Returns whether the edge changed. */
    public synchronized boolean follow(int from, int to, boolean on) {
        Set<Integer> set = follows.computeIfAbsent(from, k -> new LinkedHashSet<>());
        return on ? set.add(to) : set.remove(to);
    }

    public synchronized List<Integer> following(int idx) {
        return new ArrayList<>(follows.getOrDefault(idx, Set.of()));
    }

    public synchronized List<Integer> fans(int idx) {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(idx)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    public synchronized boolean isFollowing(int from, int to) {
        return follows.getOrDefault(from, Set.of()).contains(to);
    }

    /** Guards of whom idx guards (mine) or of who guards idx. */
    /** A guard's price in coins for 30 days by rank (1 silver, 2 gold, 30 extreme). */
    public static int guardPrice(int rank) {
        return rank == 30 ? 5000 : rank == 2 ? 1000 : 300;
    }

    /** Buys a mount of the mount list for idx, who rides it from now on; returns the new balance or -1 (no such mount, too few coins). */
    public synchronized long buyMount(int idx, int mountId) {
        for (Map<String, Object> m : mounts) {
            if (((Number) m.get("mountid")).intValue() == mountId) {
                long cash = charge(idx, ((Number) m.get("price")).longValue());
                if (cash >= 0) {
                    users.get(idx).mount = mountId;
                }
                return cash;
            }
        }
        return -1;
    }

    /** Buys or renews idx's guard of anchorIdx for days at rank; returns the new balance or -1 on too few coins. */
    public synchronized long buyGuard(int idx, int anchorIdx, int rank, int days) {
        long cash = charge(idx, (long) guardPrice(rank) * days / 30);
        if (cash < 0) {
            return -1;
        }
        Guard guard = null;
        for (Guard g : guards) {
            if (g.guardIdx == idx && g.anchorIdx == anchorIdx) {
                guard = g;
            }
        }
        if (guard == null) {
            guard = new Guard();
            guard.guardIdx = idx;
            guard.anchorIdx = anchorIdx;
            guards.add(guard);
        }
        guard.rank = rank;
        guard.hours += days * 24;
        return cash;
    }

    public synchronized List<Guard> guards(int idx, boolean mine) {
        List<Guard> list = new ArrayList<>();
        for (Guard g : guards) {
            if ((mine ? g.guardIdx : g.anchorIdx) == idx) {
                list.add(g);
            }
        }
        return list;
    }

    public synchronized Gift prop(int giftId) {
        for (Gift g : props) {
            if (g.giftId == giftId) {
                return g;
            }
        }
        return null;
    }

    /** The user's backpack: item giftId → count held. */
    public synchronized Map<Integer, Integer> backpack(int idx) {
        return new LinkedHashMap<>(backpacks.getOrDefault(idx, Map.of()));
    }

    /** Takes count of the item off the user's backpack; false (nothing taken) when it holds fewer. */
    public synchronized boolean takeFromBackpack(int idx, int giftId, int count) {
        Map<Integer, Integer> pack = backpacks.get(idx);
        int held = pack == null ? 0 : pack.getOrDefault(giftId, 0);
        if (count <= 0 || held < count) {
            return false;
        }
        if (held == count) {
            pack.remove(giftId);
        } else {
            pack.put(giftId, held - count);
        }
        return true;
    }

    public synchronized void followRoom(int idx, int roomId, boolean on) {
        Set<Integer> set = roomFollows.computeIfAbsent(idx, k -> new LinkedHashSet<>());
        if (on) {
            set.add(roomId);
        } else {
            set.remove(roomId);
        }
    }

    public synchronized boolean followsRoom(int idx, int roomId) {
        return roomFollows.getOrDefault(idx, Set.of()).contains(roomId);
    }

    /** The user's sign-in of today: true when it is the first of the day (and is recorded), false when already signed. */
    public synchronized boolean signToday(int idx) {
        java.time.LocalDate today = java.time.LocalDate.now();
        return !today.equals(signDays.put(idx, today));
    }

    public synchronized boolean signedToday(int idx) {
        return java.time.LocalDate.now().equals(signDays.get(idx));
    }

    public synchronized Gift gift(int giftId) {
        for (Gift g : gifts) {
            if (g.giftId == giftId) {
                return g;
            }
        }
        return null;
    }

    /**
     * Moves price × count coins from the sender to the receiver. Returns the sender's new balance, or -1 when the
     * gift is unknown or the sender cannot pay.
     */
    public synchronized long sendGift(int from, int to, int giftId, int count) {
        User sender = users.get(from);
        User receiver = users.get(to);
        Gift gift = gift(giftId);
        if (sender == null || receiver == null || gift == null || count <= 0) {
            return -1;
        }
        long cost = (long) gift.price * count;
        if (sender.cash < cost) {
            return -1;
        }
        sender.cash -= cost;
        receiver.cash += cost;
        receiver.received += cost;
        if (receiver.room != null && receiver.room.live) {
            receiver.room.liveGifts += count;
        }
        return sender.cash;
    }

    /** The anchor's room goes live: a broadcast starts, unless one is under way. */
    public synchronized void goLive(User anchor) {
        Room r = anchor.room;
        r.live = true;
        if (r.liveSince == 0) {
            r.liveSince = System.currentTimeMillis();
            r.receivedBefore = anchor.received;
            r.liveGifts = 0;
            r.viewers.clear();
            r.pausedAt = 0;
            r.pausedMs = 0;
        }
    }

    /** The anchor's broadcast pauses (app in the background) or goes on; the time paused is not valid live time. */
    public synchronized void pauseLive(User anchor, boolean pause) {
        Room r = anchor.room;
        r.paused = pause;
        long now = System.currentTimeMillis();
        if (!pause && r.pausedAt > 0) {
            r.pausedMs += now - r.pausedAt;
        }
        r.pausedAt = pause ? now : 0;
    }

    /**
     * Ends the anchor's broadcast. Returns what it made, as LeaveInfo counts them: viewers, coins received, gifts
     * received, seconds live and seconds not paused (all 0 when no broadcast was under way).
     */
    public synchronized int[] endLive(User anchor) {
        Room r = anchor.room;
        r.live = false;
        if (r.liveSince == 0) {
            return new int[5];
        }
        pauseLive(anchor, false);
        int seconds = (int) ((System.currentTimeMillis() - r.liveSince) / 1000);
        r.liveSince = 0;
        return new int[]{r.viewers.size(), (int) (anchor.received - r.receivedBefore), r.liveGifts, seconds,
                seconds - (int) (r.pausedMs / 1000)};
    }

    /** A price switch as a number (0 when unset). */
    public synchronized int price(int switchId) {
        try {
            return Integer.parseInt(switches.getOrDefault(String.valueOf(switchId), "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes amount coins if the user has them; returns the new balance or -1. */
    public synchronized long charge(int idx, long amount) {
        User u = users.get(idx);
        if (u == null || u.cash < amount) {
            return -1;
        }
        u.cash -= amount;
        return u.cash;
    }

    public synchronized long addCash(int idx, long amount) {
        User u = users.get(idx);
        if (u == null) {
            return 0;
        }
        u.cash += amount;
        return u.cash;
    }

    public synchronized long newOrder(int idx, long coins) {
        long id = nextOrder++;
        orders.put(id, new long[]{idx, coins});
        return id;
    }

    public synchronized String putUpload(byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ".png";
        uploads.put(id, data);
        return id;
    }

    public synchronized byte[] upload(String id) {
        return uploads.get(id);
    }

    public synchronized Lottery lottery(int id) {
        for (Lottery l : lotteries) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    /** Managers of each live room: room id → (idx → op: 1 vice-owner, other admin). */
    public final Map<Integer, Map<Integer, Integer>> roomManagers = new LinkedHashMap<>();

    public synchronized Map<Integer, Integer> managers(int roomId) {
        return roomManagers.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
    }

    public synchronized RedPacket redPacket(int id) {
        for (RedPacket r : redPackets) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    public synchronized RedPacket newRedPacket(int useridx, int roomId, int cash, int count) {
        RedPacket r = new RedPacket();
        r.id = redPackets.stream().mapToInt(p -> p.id).max().orElse(0) + 1;
        r.useridx = useridx;
        r.roomId = roomId;
        r.redCash = cash;
        r.redCount = count;
        redPackets.add(r);
        return r;
    }

    /**
     * One grab of a red packet: a random share of what is left (the last grab takes the rest), credited to the
     * user. Returns the amount, 0 when the packet is empty or already grabbed by this user.
     */
    public synchronized int grabRedPacket(RedPacket r, int idx, java.util.Random random) {
        if (r.grabs.containsKey(idx) || r.grabs.size() >= r.redCount) {
            return 0;
        }
        int left = r.redCash - r.grabs.values().stream().mapToInt(Integer::intValue).sum();
        int slots = r.redCount - r.grabs.size();
        int amount = slots == 1 ? left : Math.max(1, Math.min(left - (slots - 1), 1 + random.nextInt(Math.max(1, 2 * left / slots))));
        if (amount <= 0) {
            return 0;
        }
        r.grabs.put(idx, amount);
        addCash(idx, amount);
        return amount;
    }

    /** Draws rewardCount winners among who joined; returns them. */
    public synchronized List<Integer> drawLottery(Lottery l, java.util.Random random) {
        if (!l.drawn) {
            List<Integer> pool = new ArrayList<>(l.joined);
            java.util.Collections.shuffle(pool, random);
            l.winners = new ArrayList<>(pool.subList(0, Math.min(l.rewardCount, pool.size())));
            l.drawn = true;
            l.drawnAt = System.currentTimeMillis();
        }
        return l.winners;
    }

    /** A winner takes the prize once, within CLAIM_DAYS of the draw; coin prizes (reward type 1) are credited. */
    public synchronized boolean claimLottery(Lottery l, int idx) {
        if (System.currentTimeMillis() > l.drawnAt + CLAIM_DAYS * 86_400_000L || !l.winners.contains(idx) || !l.claimed.add(idx)) {
            return false;
        }
        if (l.rewardType == 1) {
            addCash(idx, l.rewardAmount);
        }
        return true;
    }
}
