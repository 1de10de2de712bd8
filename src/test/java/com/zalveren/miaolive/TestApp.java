package com.zalveren.miaolive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.view.LoginEditView;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.socket.BaseJNISocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the replacement backend with the app's test-server setting pointed at it, and the main looper. */
public final class TestApp {
    private TestApp() {
    }

    /** The errors no subscriber took since the last startServer (outside the tests CrashHandler ends the app on each). */
    public static final java.util.List<Throwable> UNDELIVERED = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static StubServer startServer() throws Exception {
        installProviders();
        // The server stops after each test; a request still in flight then fails where the app subscribed without an
        // error consumer, and the app's CrashHandler would end the whole test JVM. Log and keep those instead.
        UNDELIVERED.clear();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
            System.out.println("undelivered rx error: " + e);
            UNDELIVERED.add(e);
        });
        resetEventBusPoster();
        endSocketSession();
        StubServer server = StubServer.start(0, 0);
        KvStore.putBoolean("open_test", true);
        KvStore.putString("test_ip", "127.0.0.1");
        KvStore.putInt("test_port", server.socketPort());
        return server;
    }

    /**
     * The app's socket thread of the last test, its server gone, reconnects every 3 s to the port KvStore names, as
     * the last test's user: the new server would take that login beside this test's. Ends its session, as exitLogin
     * does, before the new port is set. Its tokens are the last server's: a new process starts without them (a request
     * sent before this test's login answers would be encrypted with a key the new server never gave).
     */
    private static void endSocketSession() throws Exception {
        BaseJNISocket socket = BaseSocket.getInstance();
        Field lock = BaseJNISocket.class.getDeclaredField("lock");
        Field session = BaseJNISocket.class.getDeclaredField("session");
        lock.setAccessible(true);
        session.setAccessible(true);
        synchronized (lock.get(socket)) {
            session.setInt(socket, session.getInt(socket) + 1);
        }
        for (String name : new String[] {"token", "webToken"}) {
            Field token = BaseJNISocket.class.getDeclaredField(name);
            token.setAccessible(true);
            token.set(socket, "");
        }
    }

    /**
     * EventBus's main-thread poster outlives a test, the main looper's queue does not: a post still queued when the
     * last test ended leaves the poster waiting for a message that is gone, and no main-thread event comes again.
     * The posts it still holds are the last test's (its rooms, its user): they are dropped, not handed to this test.
     */
    private static void resetEventBusPoster() throws Exception {
        Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(EventBus.getDefault());
        Field active = HandlerPoster.class.getDeclaredField("handlerActive");
        active.setAccessible(true);
        Field queueField = HandlerPoster.class.getDeclaredField("queue");
        queueField.setAccessible(true);
        Object queue = queueField.get(poster);
        // the poster's own lock, then the queue's, as HandlerPoster.enqueue takes them
        synchronized (poster) {
            synchronized (queue) {
                for (String end : new String[] {"head", "tail"}) {
                    Field f = queue.getClass().getDeclaredField(end);
                    f.setAccessible(true);
                    f.set(queue, null);
                }
            }
            active.setBoolean(poster, false);
        }
    }

    /**
     * Runs the main looper (and lets the network threads answer) until the condition holds, or both 15 s of looper
     * time and 60 s of real time (a loaded machine answers slowly) have passed.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        for (int i = 0; i < 150 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Waits until the server has answered the path, lets the app's network thread hand the answer to the main thread
     * and the main thread take it; returns the server's answers that reached the app as errors no subscriber took
     * (connection failures, as of an earlier test's stopped server, left out).
     */
    public static java.util.List<Throwable> undeliveredAnswers(StubServer server, String path) throws InterruptedException {
        assertTrue(path + " answered", waitFor(() -> server.answered(path) > 0));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Throwable> answers = new java.util.ArrayList<>();
        for (Throwable e : UNDELIVERED) {
            if ((e.getCause() != null ? e.getCause() : e) instanceof com.zalveren.miaolive.net.exception.ApiException) answers.add(e);
        }
        return answers;
    }

    /** Ends a room test: the room closed, the server stopped, EventBus's queued main-thread message delivered (its poster stays stuck otherwise). */
    public static void leave(ActivityController<?> room, StubServer server) throws Exception {
        if (room != null) room.pause().stop().destroy();
        server.stop();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the list row holding the view has run its data binding pass: bindings set click listeners there, a frame after the row is laid out. */
    public static boolean bound(View v) {
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            ViewDataBinding binding = DataBindingUtil.getBinding(p);
            if (binding != null && binding.hasPendingBindings()) return false;
            if (p.getParent() instanceof RecyclerView) return true;
        }
        return true;
    }

    /** Starts (create, start, resume, visible) the activity that the given one started last, or null. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Creates the manifest's content providers, as the platform does when the app's process starts
     * (Robolectric creates them only on first use); the SDKs' init providers run there.
     */
    private static void installProviders() throws Exception {
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo info : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(cls).create(info);
        }
    }

    /**
     * Logs in as a user does: the login form of LoginActivity, account and password typed, login
     * tapped; LoginController sends it over the socket to the server started by startServer().
     * Returns once LoginController had the four login replies and left the login screen (it has
     * asked for HomeActivity, which is not started here); fails with the shown message otherwise.
     */
    public static void login(String uid, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditView) login.findViewById(R.id.login_account)).loginEdit.setText(uid);
        ((LoginEditView) login.findViewById(R.id.login_password)).loginEdit.setText(password);
        login.findViewById(R.id.login_button).performClick();
        if (!waitFor(login::isFinishing)) {
            throw new AssertionError("login of " + uid + " failed: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** A guest on another device: a socket login of type 5 with no account; its idx once the server has it online. */
    public static int guestOnAnotherDevice(StubServer server) throws Exception {
        java.util.Set<Integer> before = new java.util.HashSet<>(server.onlineUsers());
        java.net.Socket device = new java.net.Socket("127.0.0.1", server.socketPort()); // closed with the server
        byte[] frame = stubserver.Wire.callback("login", "", "", 5);
        java.nio.ByteBuffer.wrap(frame).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, stubserver.Wire.CMD_CALL);
        device.getOutputStream().write(frame);
        int[] guest = {0};
        assertTrue("guest online", waitFor(() -> {
            for (int idx : server.onlineUsers()) {
                if (!before.contains(idx) && server.store().user(idx).tourist) guest[0] = idx;
            }
            return guest[0] != 0;
        }));
        return guest[0];
    }

    /** Whether the server answers the address with a web page, asked for as a browser does (the part after '#' stays in the page). */
    public static boolean servesPage(String url) throws java.io.IOException {
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            return get.getResponseCode() == 200 && String.valueOf(get.getContentType()).startsWith("text/html");
        } finally {
            get.disconnect();
        }
    }

    /** The fast-click guard keeps its last click in a static field across tests and taps, while the clock starts anew. */
    public static void resetClicks() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** A tap as the user makes it, not dropped as a double tap of the one before. */
    public static void tap(View v) throws Exception {
        if (!bound(v)) assertTrue("bound", waitFor(() -> bound(v)));
        resetClicks();
        assertTrue("tapped", v.performClick());
    }

    /**
     * The showing AlertDialog that asks the message, or null: not just the latest dialog, as another (a push that came
     * with the login, the live's low frame rate notice) may come up after it.
     */
    public static androidx.appcompat.app.AlertDialog question(String message) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View text = d.findViewById(android.R.id.message);
            if (d.isShowing() && text instanceof TextView && message.contentEquals(((TextView) text).getText())) {
                return (androidx.appcompat.app.AlertDialog) d;
            }
        }
        return null;
    }

    /** The first shown TextView under root with the text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown()
                && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Enters the live room as a tap on it in a home list does, and waits until the server has the user in it and the
     * room shows its header; then lets the double-tap guard forget the login tap.
     */
    public static org.robolectric.android.controller.ActivityController<com.zalveren.miaolive.ui.activity.RoomActivity>
            enterLiveRoom(StubServer server, int roomId, int anchorIdx, int myIdx) throws Exception {
        org.robolectric.android.controller.ActivityController<com.zalveren.miaolive.ui.activity.RoomActivity> controller =
                Robolectric.buildActivity(com.zalveren.miaolive.ui.activity.RoomActivity.class,
                        com.zalveren.miaolive.ui.activity.RoomActivity.createEnterIntent(RuntimeEnvironment.getApplication(),
                                roomId, 1, anchorIdx, 0)).setup();
        com.zalveren.miaolive.ui.activity.RoomActivity room = controller.get();
        if (!waitFor(() -> server.roomMembers(roomId).contains(myIdx)
                && room.getLiveFragment().getRoomFragment().getTopFragment() != null
                && String.valueOf(((android.widget.TextView) room.findViewById(R.id.tv_followCount)).getText()).contains("2")
                // chat is sent only once the room's user list holds the watched anchor
                && new androidx.lifecycle.ViewModelProvider(room).get(
                        com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class).findRoomUserById(anchorIdx) != null)) {
            throw new AssertionError("room " + roomId + " not entered");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }
}
