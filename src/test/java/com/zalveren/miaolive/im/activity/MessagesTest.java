package com.zalveren.miaolive.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.dialog.SystemMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import stubserver.Wire;

/** Private messages and system messages against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // the app's process state outlives a test here: none of the last test's messages
        com.zalveren.miaolive.db.ChatDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).deleteChatWithUser(10002);
        com.zalveren.miaolive.db.ChatDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).deleteSystemMessagesByType(2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeActivity login(String account, String password) throws Exception {
        TestApp.login(account, password);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Another user's client: a plain socket speaking the app's wire format to the stub server. */
    private static final class Peer implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;

        Peer(int port, String account, String password) throws Exception {
            socket = new Socket("127.0.0.1", port);
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            call("login", account, password, 0);
            next(Wire.CMD_CALLBACK);
        }

        void call(String name, Object... args) throws Exception {
            byte[] frame = Wire.callback(name, args);
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(4, Wire.CMD_CALL);
            out.write(frame);
            out.flush();
        }

        /** Payload of the next frame with this command. */
        byte[] next(int cmd) throws Exception {
            byte[] head = new byte[8];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                byte[] payload = new byte[h.getInt() - 4];
                int got = h.getInt();
                in.readFully(payload);
                if (got == cmd) return payload;
            }
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    /** A private message to another user reaches that user; the answer shows in the conversation. */
    @Test
    public void privateMessagesBothWays() throws Exception {
        HomeActivity home = login("alice", "alice123");
        try (Peer bob = new Peer(server.socketPort(), "bob", "bob123")) {
            // The H5 pages open a conversation this way (JsInjection.startChat).
            MessageContentActivity.startById(home, 10002);
            Activity chat = TestApp.next(home);
            TextView title = chat.findViewById(R.id.title_text);
            assertTrue(TestApp.waitFor(() -> "Bob".contentEquals(title.getText())));

            EditText input = chat.findViewById(R.id.edit_input);
            input.setText("Hi Bob");
            chat.findViewById(R.id.bt_send).performClick();
            String received = new String(bob.next(51005), StandardCharsets.UTF_8);
            assertTrue(received, received.contains("\"content\":\"Hi Bob\"") && received.contains("\"from\":10001"));

            bob.call("chat", 10001, 0, "Hi Alice".getBytes(StandardCharsets.UTF_8), 0);
            RecyclerView list = chat.findViewById(R.id.list_view);
            assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2));
        }
    }

    /** A conversation whose partner the server does not know still opens; the failed profile lookup is taken. */
    @Test
    public void chatWithUnknownUserOpens() throws Exception {
        HomeActivity home = login("alice", "alice123");
        MessageContentActivity.startById(home, 99999);
        TestApp.next(home);
        assertEquals("[]", String.valueOf(TestApp.undeliveredAnswers(server, "/UserInfo/GetUserInfo")));
    }

    /** The user's own line, long enough to wrap, shows whole inside its row, as the other side's lines do. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void ownLongLineShowsWhole() throws Exception {
        HomeActivity home = login("alice", "alice123");
        MessageContentActivity.startById(home, 10002);
        Activity chat = TestApp.next(home);
        EditText input = chat.findViewById(R.id.edit_input);
        input.setText("Yes, that was me, tenor in the back row, and the one who sang the last verse alone.");
        chat.findViewById(R.id.bt_send).performClick();
        RecyclerView list = chat.findViewById(R.id.list_view);
        assertTrue(TestApp.waitFor(() -> list.getChildCount() == 1));
        TextView line = list.getChildAt(0).findViewById(R.id.tv_content);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(line.getLineCount() > 1 && line.getGlobalVisibleRect(shown) && shown.width() == line.getWidth());
    }

    /** A system message sent at login is listed; tapping a room message opens the room. */
    @Test
    public void systemMessageListedAndOpensRoom() throws Exception {
        login("alice", "alice123");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SystemMessageFragment messages = new SystemMessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        RecyclerView list = findRecycler(messages.requireView());
        assertTrue(TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Luna is live", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());

        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
    }

    /**
     * The messages tab clears the dot of the system messages; a message that comes later raises it
     * again, and the tab lists the conversation, which a tap opens, and the system messages.
     */
    @Test
    public void messagesTabListsConversationsAndSystemMessages() throws Exception {
        com.zalveren.miaolive.util.KvStore.putBoolean("system_reddot", false); // a flag of the last test's login
        HomeActivity home = login("alice", "alice123");
        android.view.View dot = home.findViewById(R.id.home_tab_dot);
        assertTrue(TestApp.waitFor(() -> dot.getVisibility() == android.view.View.VISIBLE));
        home.findViewById(R.id.home_tab_message).performClick();
        assertEquals(android.view.View.GONE, dot.getVisibility());
        home.findViewById(R.id.home_tab_home).performClick();
        ChatLines lines = new ChatLines();
        org.greenrobot.eventbus.EventBus.getDefault().register(lines);
        try (Peer bob = new Peer(server.socketPort(), "bob", "bob123")) {
            bob.call("chat", 10001, 0, "Hi Alice".getBytes(StandardCharsets.UTF_8), 0);
            // bob's line is stored before the tab opens; the tab's list, loaded meanwhile on its first opening, takes it too
            assertTrue(TestApp.waitFor(() -> lines.taken.contains("Hi Alice")));
            org.greenrobot.eventbus.EventBus.getDefault().unregister(lines);
            assertTrue(TestApp.waitFor(() -> dot.getVisibility() == android.view.View.VISIBLE));
            home.findViewById(R.id.home_tab_message).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // bob stays online until his line is listed (the dot may have come from the login's late system messages)
            RecyclerView chats = home.getSupportFragmentManager().findFragmentByTag("home_tab_4").requireView().findViewById(R.id.message_list);
            // the chat database outlives the test, so earlier tests' conversations may be listed beside it
            boolean listed = TestApp.waitFor(() -> rows(chats).contains("Hi Alice"));
            assertTrue(rows(chats) + " of " + chats.getAdapter().getItemCount() + ", shown: " + chats.isShown(), listed);
        }
        androidx.fragment.app.Fragment page = home.getSupportFragmentManager().findFragmentByTag("home_tab_4");
        RecyclerView chats = page.requireView().findViewById(R.id.message_list);
        chats.getChildAt(rows(chats).indexOf("Hi Alice")).findViewById(R.id.cl_content).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(10002, ((com.zalveren.miaolive.model.RoomUser) chat.getParcelableExtra("room_user")).getIdx());

        page.requireView().findViewById(R.id.message_tab_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView system = findRecycler(page.getChildFragmentManager().findFragmentByTag("message_page_1").requireView());
        assertTrue(TestApp.waitFor(() -> system.getChildCount() == 1));
        assertEquals("Luna is live", ((TextView) system.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The chat lines the app has stored and posted. */
    public static final class ChatLines {
        final java.util.List<String> taken = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onChat(com.zalveren.miaolive.model.Chat chat) {
            taken.add(chat.getContent());
        }
    }

    /** The last message of each listed conversation, top down. */
    private static java.util.List<String> rows(RecyclerView chats) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < chats.getChildCount(); i++) {
            rows.add(((TextView) chats.getChildAt(i).findViewById(R.id.tv_message)).getText().toString());
        }
        return rows;
    }

    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
