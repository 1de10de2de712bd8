/*
 * Keeps one TCP session to the room server. startServer spawns a daemon connection thread that
 * connects, sends the stored login call, and then decodes frames: named callbacks become
 * reflective calls on this object's public methods, and every other command goes to
 * onDefaultMessage. Outgoing calls are encoded by call and queued through sendMsg onto a single
 * sender thread, which writes to whatever output stream is current at that moment. The session
 * counter, socket and output are shared by caller, reader and sender threads and are read and
 * written under lock. A connection thread keeps looping only while its session number is still the
 * current one.
 */
package com.zalveren.socket;

import android.util.Log;

import com.zalveren.miaolive.util.KvStore;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Java peer of the room/IM socket: the outgoing calls the app makes and the callbacks it overrides
 * (net/BaseSocket). The connection, framing and threads live here.
 *
 * <p>Wire framing (the replacement server in stubs/server speaks the same):
 * <pre>
 * frame    := u32 length | u32 cmd | payload        all numbers little-endian; length = 4 + payload size
 * cmd 60000   client to server, named call:     str name, then the call's arguments
 * cmd 61000   server to client, named callback: str name, then the callback's arguments
 *             (name = the method name in this class, e.g. "login", "chat", "onLoginSuccess", "onChat")
 * other cmd   the app's own message ids: client to server sendMsg(cmd, payload); server to client
 *             onDefaultMessage(cmd, payload, payload size). Payload = the packed struct (PacketCodec).
 * arguments   int and boolean (0/1) i32, long i64, double f64, String and byte[] as u32 size + bytes
 *             (UTF-8 for String). Every declared argument is sent, length arguments included:
 *             onChat(int from, int to, int bAll, byte[] json, int len) = i32 i32 i32 bytes i32.
 * </pre>
 * Session: startServer connects to test_ip:test_port when the debug test server is on (KvStore
 * open_test), else to the domain given through setDomain on port 7800, and sends the named call
 * login(String user, String pwd, int type). The server answers with the login callbacks
 * (onLoginSuccess or onLoginFailed, onInitCash, onNotifyCertification, onNotifyStarExtraInfo,
 * onNotifyExtraLoginInfo) and onNotifyToken(String token, String webToken), which getToken() and
 * getWebToken() return. A failed connect is reported as onLoginFailed(-1, reason). A connection lost
 * after it was up is opened again every 3 s, with the login sent again, until exitLogin.
 * Callbacks run on the reader thread; calls are written on one sender thread in call order. There
 * is no heartbeat (nothing in the app asks for one).
 */
public class BaseJNISocket {

    private static final String TAG = "BaseJNISocket";
    /**
     * Command ids reserved for named calls and named callbacks. Any other id is passed through as
     * an app message.
     */
    private static final int CMD_CALL = 60000;
    private static final int CMD_CALLBACK = 61000;
    private static final int DEFAULT_PORT = 7800;
    /**
     * Pause before the next attempt after a connection is lost, and between further reconnect
     * attempts, once a session has connected at least once.
     */
    private static final long RECONNECT_DELAY_MS = 3000;

    /**
     * One thread performs all writes, so frames go out whole and in call order. It also guarantees
     * that exitLogin's close task runs after its exitLogin frame.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Guards session, socket and output. closeSocket expects the caller to hold it.
     */
    private final Object lock = new Object();

    private String domain = "liveapp.example";
    private String user = "";
    private String password = "";
    private int loginType;
    /**
     * Volatile because onNotifyToken writes these on the reader thread, while getToken and
     * getWebToken may be called from any thread.
     */
    private volatile String token = "";
    private volatile String webToken = "";

    /** Bumped by every startServer and exitLogin; a connection thread of an older one stops. */
    private int session;
    /**
     * The live connection and its stream. Both are null when not connected, and a null output
     * makes sendMsg drop frames.
     */
    private Socket socket;
    private OutputStream output;

    // ---- connection ----

    public void setDomain(String domain) {
        // Read on each connection attempt, so a change takes effect at the next reconnect. It is
        // not used while open_test is set.
        this.domain = domain;
    }

    public String getToken() {
        return token;
    }

    public String getWebToken() {
        return webToken;
    }

    /**
     * Only stores the credentials; nothing is sent here. run sends them as the login call after
     * every successful connect, so this must be called before startServer for the first login to
     * carry them.
     */
    public void login(String user, String pwd, int type) {
        this.user = user;
        this.password = pwd;
        this.loginType = type;
    }

    public void startServer() {
        final int current;
        synchronized (lock) {
            // Incrementing the session makes any older connection thread stop at its next
            // isCurrent check. Closing its socket under the same lock breaks that thread's
            // blocking read, so the check comes soon.
            current = ++session;
            closeSocket();
        }
        Thread thread = new Thread(() -> run(current), TAG);
        // A daemon thread does not keep the process from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    public void exitLogin() {
        // Queued on the sender before the close task below, so the exitLogin frame is written
        // while the socket is still open.
        call("exitLogin");
        final int ended;
        synchronized (lock) {
            // Snapshot of the session to end. It is compared inside the task because a startServer
            // may run between here and the moment the task executes.
            ended = session;
        }
        sender.execute(() -> {
            synchronized (lock) {
                // a login started right after (startServer) has its own session already
                if (session != ended) return;
                session++;
                // Closing breaks the reader's blocking read. Because the session has changed, that
                // loop ends after its reconnect pause instead of connecting again.
                closeSocket();
            }
        });
    }

    private void run(int current) {
        boolean connectedOnce = false;
        // Each pass is one connection attempt. A pass that lost a working connection sleeps
        // RECONNECT_DELAY_MS and tries again, as long as the session is still current.
        while (isCurrent(current)) {
            String host = domain;
            int port = DEFAULT_PORT;
            // The test settings are read on every attempt, so toggling open_test changes the
            // target at the next reconnect. The domain and 7800 are passed as defaults for test_ip
            // and test_port.
            if (KvStore.getBoolean("open_test", false)) {
                host = KvStore.getString("test_ip", host);
                port = KvStore.getInt("test_port", port);
            }
            Socket s = new Socket();
            try {
                // Waits at most 10000 ms for the TCP connect.
                s.connect(new InetSocketAddress(host, port), 10000);
                synchronized (lock) {
                    // Checked again after the blocking connect. If startServer or exitLogin
                    // changed the session meanwhile, the new socket is closed and never published.
                    if (session != current) {
                        s.close();
                        return;
                    }
                    socket = s;
                    output = s.getOutputStream();
                }
                // From here on, an IOException means a lost connection, which is retried rather
                // than reported as a failed login.
                connectedOnce = true;
                // sendMsg reads output under lock at write time. Output was published just above,
                // so this login goes to this socket unless the connection is closed first.
                call("login", user, password, loginType);
                // Blocks until the stream fails or ends. readFully throws at end of stream, so
                // read only ever leaves by an exception.
                read(s.getInputStream());
            } catch (IOException e) {
                Log.w(TAG, "socket " + host + ":" + port + ": " + e);
                // Only a failure before the session's first successful connect is reported, and
                // the thread then ends without retrying. For example, a refused first connect
                // yields onLoginFailed(-1, UTF-8 of the exception message), and a null message
                // becomes the text "null".
                if (!connectedOnce && isCurrent(current)) {
                    onLoginFailed(-1, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } finally {
                synchronized (lock) {
                    // Closes only the socket this pass published, so a socket already installed by
                    // a newer session is left alone.
                    if (socket == s) {
                        closeSocket();
                    }
                }
            }
            try {
                Thread.sleep(RECONNECT_DELAY_MS);
            } catch (InterruptedException e) {
                // An interrupt during the pause ends the connection thread.
                return;
            }
        }
    }

    private boolean isCurrent(int current) {
        synchronized (lock) {
            // Compared under lock because startServer and exitLogin change session from other
            // threads.
            return session == current;
        }
    }

    private void closeSocket() {
        // Callers hold lock. Close errors are ignored because the socket is discarded either way.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        // Clearing output makes queued and later sends drop until the next connect publishes a new
        // stream.
        socket = null;
        output = null;
    }

    private void read(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] head = new byte[8];
        while (true) {
            // The header is u32 length then u32 cmd. Length counts the cmd field, so the payload
            // is length - 4 bytes; for example, length 14 means a 10-byte payload.
            in.readFully(head);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int length = h.getInt();
            int cmd = h.getInt();
            byte[] payload = new byte[length - 4];
            in.readFully(payload);
            // Exceptions from decoding or from a callback are only logged, so one bad frame keeps
            // the connection up. IOExceptions from readFully are outside this try and end the
            // read.
            try {
                if (cmd == CMD_CALLBACK) {
                    dispatch(ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));
                } else {
                    // Here nLen always equals payload.length.
                    onDefaultMessage(cmd, payload, payload.length);
                }
            } catch (Exception e) {
                Log.e(TAG, "callback for cmd " + cmd + " failed", e);
            }
        }
    }

    /**
     * Decodes a named callback and calls the method of that name, with its arguments read by the
     * method's parameter types.
     */
    private void dispatch(ByteBuffer in) throws Exception {
        // The payload starts with the callback name as a u32 size followed by UTF-8 bytes.
        String name = new String(bytes(in), StandardCharsets.UTF_8);
        for (Method method : BaseJNISocket.class.getMethods()) {
            // getMethods also lists Object's public methods, so only methods declared in this
            // class qualify. invoke on this runs a subclass override when one exists.
            if (!method.getName().equals(name) || method.getDeclaringClass() != BaseJNISocket.class) {
                continue;
            }
            // Arguments are read in parameter order by declared type, so changing a callback's
            // parameters changes how its frame is decoded. For example, onChat(int, int, int,
            // byte[], int) reads three i32, one sized byte block and one more i32.
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Class<?> type = types[i];
                if (type == int.class) {
                    args[i] = in.getInt();
                } else if (type == boolean.class) {
                    args[i] = in.getInt() != 0;
                } else if (type == long.class) {
                    args[i] = in.getLong();
                } else if (type == double.class) {
                    args[i] = in.getDouble();
                } else if (type == String.class) {
                    args[i] = new String(bytes(in), StandardCharsets.UTF_8);
                } else {
                    // Any parameter type not matched above is read as a u32-sized byte block.
                    args[i] = bytes(in);
                }
            }
            // Runs on the reader thread, using the first method with a matching name.
            method.invoke(this, args);
            return;
        }
        // The frame is already fully consumed, so skipping an unknown name keeps the stream
        // aligned.
        Log.w(TAG, "unknown callback " + name);
    }

    private static byte[] bytes(ByteBuffer in) {
        // Reads a u32 size and then that many bytes. A size beyond the remaining payload throws
        // BufferUnderflowException, which read catches and logs.
        byte[] b = new byte[in.getInt()];
        in.get(b);
        return b;
    }

    /** Sends a named call; the arguments are encoded by their runtime types (see the framing). */
    private void call(String name, Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The call name comes first. For example, login("u", "p", 2) encodes as 05 00 00 00
        // "login" 01 00 00 00 "u" 01 00 00 00 "p" 02 00 00 00.
        writeBytes(out, name.getBytes(StandardCharsets.UTF_8));
        for (Object arg : args) {
            if (arg instanceof Integer) {
                writeNumber(out, (Integer) arg, 4);
            } else if (arg instanceof Boolean) {
                writeNumber(out, (Boolean) arg ? 1 : 0, 4);
            } else if (arg instanceof Long) {
                writeNumber(out, (Long) arg, 8);
            } else if (arg instanceof Double) {
                // A double is sent as its IEEE 754 bit pattern, 8 bytes little-endian.
                writeNumber(out, Double.doubleToLongBits((Double) arg), 8);
            } else if (arg instanceof byte[]) {
                writeBytes(out, (byte[]) arg);
            } else {
                // Strings and any other object go out as the UTF-8 of String.valueOf. A null
                // argument is sent as an empty string with size 0.
                writeBytes(out, String.valueOf(arg == null ? "" : arg).getBytes(StandardCharsets.UTF_8));
            }
        }
        sendMsg(CMD_CALL, out.toByteArray());
    }

    private static void writeBytes(ByteArrayOutputStream out, byte[] b) {
        writeNumber(out, b.length, 4);
        out.write(b, 0, b.length);
    }

    private static void writeNumber(ByteArrayOutputStream out, long value, int size) {
        // Writes the low size bytes, least significant first; for example, 0x01020304 with size 4
        // gives 04 03 02 01. Int values are sign-extended to long but only 4 bytes are written, so
        // -1 gives FF FF FF FF.
        for (int i = 0; i < size; i++) {
            out.write((int) (value >> (8 * i)) & 0xFF);
        }
    }

    /** Sends one frame with the given command id; dropped when not connected. */
    public void sendMsg(int cmd, byte[] payload) {
        // The frame is built on the caller's thread as u32 length (4 + payload size), u32 cmd,
        // then the payload. For example, a 10-byte payload makes an 18-byte frame whose length
        // field is 14.
        final byte[] frame = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(4 + payload.length).putInt(cmd).put(payload).array();
        sender.execute(() -> {
            OutputStream out;
            synchronized (lock) {
                // The stream is taken when the task runs, not when the call was made. A frame
                // queued before the connection opened still goes out if the connection is up by
                // then.
                out = output;
            }
            if (out == null) {
                Log.w(TAG, "not connected, cmd " + cmd + " dropped");
                return;
            }
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                // A failed write is only logged. Closing and reconnecting are left to the
                // connection thread.
                Log.w(TAG, "send cmd " + cmd + ": " + e);
            }
        });
    }

    // ---- outgoing calls ----

    public void getTaskInfo() {
        call("getTaskInfo");
    }

    public void getPropInfo() {
        call("getPropInfo");
    }

    public void setSystemLang(int lang) {
        call("setSystemLang", lang);
    }

    public int enterRoom(int roomId, int serverId, int type, String session) {
        call("enterRoom", roomId, serverId, type, session);
        // Returns 0 without waiting for the server. Any answer arrives through a callback on the
        // reader thread.
        return 0;
    }

    public int exitRoom(int type) {
        call("exitRoom", type);
        return 0;
    }

    public void chat(int toUserIdx, int flag, byte[] content, int toPlatform) {
        call("chat", toUserIdx, flag, content, toPlatform);
    }

    public void shotBarrage(int toUserIdx, byte[] content, int toPlatform) {
        call("shotBarrage", toUserIdx, content, toPlatform);
    }

    public void sendFullServerMsg(byte[] content, int platform) {
        call("sendFullServerMsg", content, platform);
    }

    public void sendWormhole(byte[] content) {
        call("sendWormhole", content);
    }

    public void sendGift(int toUserIdx, int giftId, int count, int giftType, int flag1, int flag2) {
        call("sendGift", toUserIdx, giftId, count, giftType, flag1, flag2);
    }

    public void followHotGift(int toUserIdx, int giftId, int count, int giftType) {
        call("followHotGift", toUserIdx, giftId, count, giftType);
    }

    public void interceptHotGift(int toUserIdx, int giftId, int count, int giftType) {
        call("interceptHotGift", toUserIdx, giftId, count, giftType);
    }

    public void like(int anchorIdx, int count) {
        call("like", anchorIdx, count);
    }

    public void attentionUser(int userIdx, boolean follow) {
        call("attentionUser", userIdx, follow);
    }

    public void updateCash4Charge() {
        call("updateCash4Charge");
    }

    public void kickOutUser(int userIdx) {
        call("kickOutUser", userIdx);
    }

    public void blockChat(int userIdx) {
        call("blockChat", userIdx);
    }

    public void dismissManager(int roomId, int managerIdx) {
        call("dismissManager", roomId, managerIdx);
    }

    public void operateViceOwner(int userIdx, int op) {
        call("operateViceOwner", userIdx, op);
    }

    public void roomInvisible(int userIdx, int roomId, int type, int enterInvisible, int roomInvisible) {
        call("roomInvisible", userIdx, roomId, type, enterInvisible, roomInvisible);
    }

    public void modifyNickName(byte[] nickName) {
        call("modifyNickName", nickName);
    }

    public void modifySignature(byte[] signature) {
        call("modifySignature", signature);
    }

    public void changeUserGender(int gender) {
        call("changeUserGender", gender);
    }

    public void updateHeadPhoto(String url) {
        call("updateHeadPhoto", url);
    }

    public void changeNotifyLiveStatus(boolean notifyLive) {
        call("changeNotifyLiveStatus", notifyLive);
    }

    public void sendRedPackage(int count) {
        call("sendRedPackage", count);
    }

    public void getRedPackageResult(int index) {
        call("getRedPackageResult", index);
    }

    public void unpackRedPackage(int index, int flag) {
        call("unpackRedPackage", index, flag);
    }

    public void endUnPackRedPackage(int index) {
        call("endUnPackRedPackage", index);
    }

    public void unpackInviteRedPkg(int pkgId) {
        call("unpackInviteRedPkg", pkgId);
    }

    public void getTaskWard(int taskType) {
        call("getTaskWard", taskType);
    }

    public void userSign() {
        call("userSign");
    }

    public void pkInvite(int toUserIdx, int toRoomId, String toNickName, String a, String b, String toPortrait,
                         int toServerId) {
        call("pkInvite", toUserIdx, toRoomId, toNickName, a, b, toPortrait, toServerId);
    }

    public void randomPkInvite() {
        call("randomPkInvite");
    }

    public void pkInviteRespond(int fromUserIdx, int fromRoomId, int result, String fromNickName, String a, String b,
                                String fromPortrait, long orderId, int fromServerId) {
        // orderId is a long, so it is encoded as 8 bytes while the int arguments take 4.
        call("pkInviteRespond", fromUserIdx, fromRoomId, result, fromNickName, a, b, fromPortrait, orderId, fromServerId);
    }

    public void pkRepeatInvite(int toUserIdx, int toRoomId, String toNickName, String a, String b, String toPortrait,
                               int toServerId) {
        call("pkRepeatInvite", toUserIdx, toRoomId, toNickName, a, b, toPortrait, toServerId);
    }

    public void pkRepeatInviteRespond(int fromUserIdx, int fromRoomId, int result, String fromNickName, String a,
                                      String b, String fromPortrait, long orderId, int fromServerId) {
        call("pkRepeatInviteRespond", fromUserIdx, fromRoomId, result, fromNickName, a, b, fromPortrait, orderId,
                fromServerId);
    }

    public void endPk(int userIdx, int otherIdx, int roomId, int reason, long orderId) {
        call("endPk", userIdx, otherIdx, roomId, reason, orderId);
    }

    public void inviteUpPhone(int userIdx, int publicFlag, int liveId, byte[] sessionKey) {
        call("inviteUpPhone", userIdx, publicFlag, liveId, sessionKey);
    }

    public void replyUpPhone(int inviteIdx, int inviteType, int result, int liveId, byte[] sessionKey) {
        call("replyUpPhone", inviteIdx, inviteType, result, liveId, sessionKey);
    }

    public void downPhone() {
        call("downPhone");
    }

    public void changeLiveLine(int liveId, byte[] sessionKey) {
        call("changeLiveLine", liveId, sessionKey);
    }

    public void pauseLive() {
        call("pauseLive");
    }

    public void resumeLive() {
        call("resumeLive");
    }

    public void changeAudioStatus(boolean mute) {
        // A boolean goes out as an i32, 1 for true and 0 for false.
        call("changeAudioStatus", mute);
    }

    public void sendRTMPInfo(int superIdx, byte[] info) {
        call("sendRTMPInfo", superIdx, info);
    }

    public void showEnterLiveRoom(int anchorIdx, int userIdx) {
        call("showEnterLiveRoom", anchorIdx, userIdx);
    }

    public void setUserPosition(double lng, double lat) {
        // Each coordinate is sent as 8 bytes.
        call("setUserPosition", lng, lat);
    }

    public void travelWormhole(int userIdx) {
        call("travelWormhole", userIdx);
    }

    public void getFireworkReward(int index, byte[] sign) {
        call("getFireworkReward", index, sign);
    }

    // ---- callbacks (BaseSocket overrides them) ----

    public void onNotifyToken(String token, String webToken) {
        // Runs on the reader thread. An override that does not call super leaves getToken and
        // getWebToken returning the previous values.
        this.token = token;
        this.webToken = webToken;
    }

    /**
     * Receives every frame whose cmd is not 61000, including any 60000 frame from the server.
     */
    public void onDefaultMessage(int nCmd, byte[] byBuff, int nLen) {
    }

    public void onCashChanged(long cash) {
    }

    /**
     * Does nothing here. The reflective dispatch still reads this callback's arguments from the
     * frame, so an override must keep exactly this parameter list.
     */
    public void onChat(int nFromUserIdx, int nToUserIdx, int bAll, byte[] byContent, int dwContentLen) {
    }

    public void onEnterRoomFailed(int result) {
    }

    public void onEnterRoomSuccess() {
    }

    public void onFeedback4ModifyNickName(boolean succ, byte[] msg) {
    }

    public void onFeedback4ModifySignature(boolean succ, byte[] msg) {
    }

    public void onInitCash(long _nCash) {
    }

    public void onInitPhoneList(int nCount, byte[] byBuff, int nLen) {
    }

    public void onInitUserList(int nCount, byte[] byBuff, int nLen) {
    }

    public void onLightPreside(int nProp, int nFlag) {
    }

    public void onLike(byte[] byBuff, int nLen) {
    }

    /**
     * Also called directly by run, on the connection thread, with -1 when the first connect of a
     * session fails.
     */
    public void onLoginFailed(int nErrNum, byte[] byMsg) {
    }

    public void onLoginSuccess(byte[] byBuff, int nLen) {
    }

    public void onLuckyWin(byte[] byLuckyWinBuffer, int nBufferLen) {
    }

    public void onNotifyAccountFreezed(int nFreezed) {
    }

    public void onNotifyAttentionPreside(int mCount, int userIdx) {
    }

    public void onNotifyAudioStatusChanged(int nValue, boolean isMute) {
    }

    public void onNotifyBlockChat(int nUserIdx, int nFlag) {
    }

    public void onNotifyBlockUser(byte[] byBlockBuffer, byte[] byRoomName) {
    }

    public void onNotifyCancelStarHotRank(byte[] byMsg, int msgLen) {
    }

    public void onNotifyCertification(int nType, int nStatus, byte[] byFormat, int nFormatLen) {
    }

    public void onNotifyChangeIDx(int nOldIdx, int nNewIdx) {
    }

    public void onNotifyChangeMajorMic(int wheatPos, int roomId) {
    }

    public void onNotifyChangeStar(int nValue) {
    }

    public void onNotifyDismissManager2Lobby(boolean isSuccess, String errMsg) {
    }

    public void onNotifyDismissManager2Room(int nUserIdx, int nReason) {
    }

    public void onNotifyDownMicSuccess(byte[] byDownMicBuffer, int nBufferLen) {
    }

    public void onNotifyEnterRoomEffect(int nRet, byte[] byBuffer, int nBufferLen) {
    }

    public void onNotifyErrorMsg(int nErrNum, byte[] byMsg, int nMsgLen) {
    }

    public void onNotifyExtraLoginInfo(byte[] byExBuffer, int nExLen) {
    }

    public void onNotifyFadeFireworkWormhole() {
    }

    public void onNotifyFireworkSuccessed(int nResult, int nFireworkId, int nCount) {
    }

    public void onNotifyFollowedStarUpPhone(byte[] byBuffer, int nBufferLen) {
    }

    public void onNotifyFullServerGift(byte[] byGiftBuffer, int nBufferLen) {
    }

    public void onNotifyFullServerMsg(byte[] byMsgBuffer, int nMsgLen) {
    }

    public void onNotifyGameLucky(byte[] byMsg, int nMsgLen) {
    }

    public void onNotifyGiftRain(byte[] byBuffer, int nBufferLen) {
    }

    public void onNotifyInviteRedPkgEntry(byte[] byMsg, int nMsgLen) {
    }

    public void onNotifyKickOutUser(int nRoomIdx, int nReason, int anchorId) {
    }

    public void onNotifyLiveChangeLine(byte[] byBuff, int nLen) {
    }

    public void onNotifyLookupRTMPInfo(int nSuperIdx) {
    }

    public void onNotifyLuckyWinAnimation(byte[] byBuff, int nLen) {
    }

    public void onNotifyMiaoPaiMsg(byte[] byBuff, int nBufferLen) {
    }

    public void onNotifyPauseLive(int userIdx) {
    }

    public void onNotifyPresideBabyChanged(int nProperty, int anchorId) {
    }

    public void onNotifyPresideFoodChanged(int nProperty, long anchorId) {
    }

    public void onNotifyPrepareChangeVideoLine(byte[] byMsg, int msgLen) {
    }

    public void onNotifyReadyChangeVideoLine(byte[] byMsg, int msgLen) {
    }

    public void onNotifyRecvAlterRTMPLine(int anchorId, byte[] byLiveUrl, int batchId) {
    }

    public void onNotifyRecvFirework(byte[] byBuff, int nBufferLen) {
    }

    public void onNotifyRecvFireworkBroadcast(byte[] byBuff, int nBufferLen) {
    }

    public void onNotifyRecvFireworkWormhole(byte[] byBuff, int nBufferLen) {
    }

    public void onNotifyRecvInviteRedPkg(int nProp, byte[] byFormat, int nFormatLen) {
    }

    public void onNotifyRecvRTMPInfo(int nRet, byte[] byBuff, int nBufferLen) {
    }

    public void onNotifyRedPackageResult(int nResult, int nItemIdx, int nItemNum, byte[] byItems, int nByteSize) {
    }

    public void onNotifyResumeLive(int userIdx) {
    }

    public void onNotifyRoomActive(byte[] byMsg, int msgLen) {
    }

    public void onNotifyRoomADHtml(byte[] byMsg, int nMsgLen) {
    }

    public void onNotifyRoomADScheme(byte[] byMsg, int nMsgLen) {
    }

    public void onNotifyRoomCaptureVideoWhiteList(byte[] byBuff, int nLen) {
    }

    public void onNotifyRoomGameChampion(byte[] byMsg, int msgLen) {
    }

    public void onNotifyRoomGameID(byte[] byMsg, int msgLen) {
    }

    public void onNotifyRoomGameShotbarrage(byte[] byMsg, int msgLen) {
    }

    public void onNotifyRoomNotice(byte[] byMsg, int nMsgLen) {
    }

    public void onNotifyRoomWatchTaskTime(int times) {
    }

    public void onNotifySendBroadcastLimit(byte[] byRsp, int nLen) {
    }

    public void onNotifySendRedPackage(int userIdx, int nDefPinnum) {
    }

    public void onNotifyShareLive(byte[] byBuff, int nLen) {
    }

    public void onNotifyShotBarrage(int fromUserIdx, int touserIdx, byte[] msg) {
    }

    public void onNotifySignSuccess(int nResult, int nDay, int nReward) {
    }

    public void onNotifyStarExtraInfo(byte[] byBuff, int nLen) {
    }

    public void onNotifyStarHotRank(byte[] byMsg, int msgLen) {
    }

    public void onNotifyStarLiveInfo(int nValidDuration, int nTotalDuration) {
    }

    public void onNotifySystemMsg(int nModuleIdx, byte[] msg, int msgLen) {
    }

    public void onNotifySysModuleMsg(int nModuleIdx, byte[] msg, int msgLen) {
    }

    public void onNotifyTaskCompleted(int nTaskId, int compNum, int nTaskNum, int nTaskFlag) {
    }

    public void onNotifyTaskReward(int nTaskType, int nPropNum, int rewardCoins) {
    }

    public void onNotifyUnpackInviteRedPkg(byte[] byBuffer, int nBufferLen) {
    }

    public void onNotifyUnpackRedPackage(int amount) {
    }

    public void onNotifyUpMicSuccess(byte[] byBuffer, int nBufferLen) {
    }

    public void onNotifyUpdateHeadPhoto(int nErrCode, int nFrom, byte[] msg, int msgLen) {
    }

    public void onNotifyUpdateUserExp(byte[] byBuff, int nLen) {
    }

    public void onNotifyUpgradeTip(byte[] byMsgBuffer, int nMsgLen) {
    }

    public void onNotifyUserEnterLiveRoom(int anchorIdx, int npublicMic, int userCnt) {
    }

    public void onNotifyUserEnterLiveRoomEx(byte[] byBuffer, int nBufferLen) {
    }

    public void onNotifyUserEnterRoom(byte[] byMsg, int nLen) {
    }

    public void onNotifyUserLeaveRoom(int nUserIdx) {
    }

    public void onNotifyUserNormalTaskInfo(byte[] byTasks, int nLen) {
    }

    public void onNotifyUserNormalTaskTitle(int nType, byte[] msg, int msgLen) {
    }

    public void onNotifyUserRecvGift(byte[] byGiftBuffer, int nBufferLen) {
    }

    public void onNotifyVideoInfo(byte[] videoBuffer, int nVideoLen) {
    }

    public void onNotifyVipDeadline(int nDeadLine, int nLevel) {
    }

    public void onNotifyVipOverdue() {
    }

    public void onNotifyWeekStars(int nItemCnt, byte[] byBuffer, int nStarLen) {
    }

    public void onNotifyWeiXinShareInfo(byte[] byBuffer, int nBufferLen) {
    }

    public void onRecvOnlineNum(int onlineNum) {
    }

    public void onRecvUpMicRequest(byte[] byBuffer, int nBufferLen) {
    }

    public void onRemoteLogin() {
    }

    public void onSetBindPhoneStatus(boolean isbind) {
    }

    public void onSetNotifyLiveStatus(boolean isNotifyLive) {
    }

    public void onSetPresideOnline(int anchorStatus) {
    }

    public void onSetRTMPServer(int nResult, String msg) {
    }

    /**
     * Its single byte[] parameter is decoded as one u32 size followed by that many bytes.
     */
    public void onSystemNotice(byte[] msg) {
    }
}
