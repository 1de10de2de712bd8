/*
 * Runs the app's BaseSocket singleton against the stub server and checks what it posts on the
 * EventBus. Events collects login and room events in a thread-safe list, because BaseSocket posts
 * from its reader thread while the test thread scans the list. Each test logs in through login and
 * startServer, then sends requests and waits for the matching event type. It also checks the
 * server's own view of the result: users online, room members, chats and balances. tearDown
 * unregisters the collector, logs the singleton out and stops the server, so each test starts from
 * a logged-out socket.
 */
package com.zalveren.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.PacketHeader;
import com.zalveren.miaolive.util.SignUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import stubserver.StubServer;

/** BaseJNISocket's framing and BaseSocket's parsers against the stub server's socket. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SocketLayerTest {

    /** Collects what BaseSocket posts (on the socket's reader thread). */
    public static class Events {
        /**
         * CopyOnWriteArrayList lets the reader thread add events while first iterates the list
         * without a ConcurrentModificationException.
         */
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventLogin e) {
            got.add(e);
        }

        @Subscribe
        public void on(EventLoginCash e) {
            got.add(e);
        }

        @Subscribe
        public void on(EventRoomMessage e) {
            got.add(e);
        }

        /** Waits for the first login event of the type and returns its payload. */
        Object login(int type) throws InterruptedException {
            // Type 100 carries a PacketHeader and type 101 an EventLoginFail in the tests below;
            // the caller casts the payload.
            return first(EventLogin.class, e -> e.getType() == type).getObject();
        }

        /** Waits for the first room message of the type that passes the test and returns its payload. */
        @SuppressWarnings("unchecked")
        <T> T room(int type, Class<T> cls, Predicate<T> test) throws InterruptedException {
            // Both the message type and the payload class must match before the predicate runs, so
            // the unchecked cast to T cannot fail inside the test.
            return (T) first(EventRoomMessage.class, e -> e.getMsgType() == type && cls.isInstance(e.getMsgContent())
                    && test.test((T) e.getMsgContent())).getMsgContent();
        }

        @SuppressWarnings("unchecked")
        <T> T first(Class<T> cls, Predicate<T> test) throws InterruptedException {
            Object[] found = new Object[1];
            // waitFor's result is ignored here; a timeout shows up in the assertNotNull below,
            // whose message lists every event received so far.
            TestApp.waitFor(() -> {
                for (Object o : got) {
                    if (cls.isInstance(o) && test.test((T) o)) {
                        found[0] = o;
                        return true;
                    }
                }
                return false;
            });
            assertNotNull("no " + cls.getSimpleName() + " in " + got, found[0]);
            return (T) found[0];
        }
    }

    private StubServer server;
    private final Events events = new Events();
    /**
     * getInstance returns one process-wide socket, so every test works on the same object and
     * tearDown must log it out.
     */
    private final BaseSocket socket = BaseSocket.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        socket.exitLogin();
        server.stop();
    }

    private PacketHeader login(String user, String password) throws InterruptedException {
        // The password is sent only in its SignUtil.sign form. Credentials are set before
        // startServer opens the connection, the same order the tests use.
        socket.login(user, SignUtil.sign(password), 0);
        socket.startServer();
        return (PacketHeader) events.login(100);
    }

    @Test
    public void loginDeliversTheUserRecordAndAWrongPasswordTheFailure() throws Exception {
        // The failed attempt comes first, so the later successful login in this test proves the
        // failure left no lasting state behind.
        socket.login("alice", SignUtil.sign("wrong"), 0);
        socket.startServer();
        EventLoginFail fail = (EventLoginFail) events.login(101);
        assertEquals("Wrong account or password", fail.getContent());
        assertFalse(server.onlineUsers().contains(10001));

        PacketHeader header = login("alice", "alice123");
        // packetType holds the user's index here, 10001; that is also the id the server then lists
        // as online.
        assertEquals(10001, header.packetType);
        assertEquals("Alice", header.nickname);
        // 5000 is the starting balance that the gift test below deducts from.
        assertEquals(5000L, events.first(EventLoginCash.class, e -> true).getCash());
        assertFalse(socket.getWebToken().isEmpty());
        assertTrue(server.onlineUsers().contains(10001));
    }

    @Test
    public void roomChatGiftAndAnAppCommandComeBackAsTheAppsModels() throws Exception {
        login("alice", "alice123");

        socket.enterRoom(30001, 10001);
        // The predicate skips any user list with other than two entries, and waits for one that
        // holds the other user and Alice in that order.
        List<?> users = events.room(20004, List.class, l -> l.size() == 2);
        assertEquals(20001, ((RoomUser) users.get(0)).getIdx());
        assertEquals("Alice", ((RoomUser) users.get(1)).getNickname());
        assertTrue(server.roomMembers(30001).contains(10001));

        socket.chat(0, 0, "hello room".getBytes(StandardCharsets.UTF_8), 0);
        Chat chat = events.room(20007, Chat.class, c -> true);
        assertEquals("hello room", chat.getContent());
        assertEquals(10001, chat.getFromUserIdx());
        assertEquals(Chat.CHAT_PUBLIC, chat.getType());
        // The server's chat log for the room must hold the same text, so the check covers both
        // what was sent and what came back.
        assertEquals("hello room", server.chats(30001).get(0).content);

        // Sends 2 of gift 3 to user 20001.
        socket.sendGift(20001, 3, 2, 0, 0, 0);
        Gift gift = events.room(20951, Gift.class, g -> true);
        assertEquals(10001, gift.getFromUserIdx());
        assertEquals(3, gift.getGiftId());
        assertEquals(2, gift.getCount());
        // The first cash event with a value other than 5000 is the balance after the gift: 5000 -
        // 4900 = 100 spent, which matches the server's balance below.
        assertEquals(4900L, events.first(EventLoginCash.class, e -> e.getCash() != 5000).getCash());
        assertEquals(4900L, server.balance(10001));

        // sendMsg(int, Object...) packs the arguments with PacketCodec; 20912 is decoded into RedPacketProgress.
        socket.sendMsg(20911, 10001, 100, 2, 0, 7, 20001);
        RedPacketProgress progress = events.room(20912, RedPacketProgress.class, p -> true);
        assertEquals(10001, progress.getNUserIdx());
        assertEquals(7, progress.getNCondition());
        assertEquals(20001, progress.getNAnChorIdx());
        assertEquals("Alice", progress.getNNickName());
        // The command took another 100, so the balance goes from 4900 to 4800.
        assertEquals(4800L, server.balance(10001));
    }
}
