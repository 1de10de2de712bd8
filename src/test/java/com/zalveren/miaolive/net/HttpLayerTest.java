/*
 * Exercises ApiService's HTTP calls against the stub server: a plain GET parsed into a GiftList, a
 * POST that needs a logged-in user and returns a PageList, and the error cases. login waits for
 * the EventLogin of type 100 carrying the PacketHeader and fills User from it, so any call that
 * needs the user comes after it. result returns the first value or error the call emits. tearDown
 * logs out, clears User and stops the server, which the error test may already have stopped and
 * set to null.
 */
package com.zalveren.miaolive.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftList;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.exception.NoDataException;
import com.zalveren.miaolive.net.exception.ResponseFailedException;
import com.zalveren.miaolive.util.SignUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import stubserver.StubServer;

/** ApiService through the RxHttp stand-in, the envelope converters and the error path, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpLayerTest {

    /** Takes the login record BaseSocket posts. */
    public static class LoginEvents {
        /**
         * Set by the subscriber and polled from waitFor's condition; it is volatile so the polling
         * side sees the write.
         */
        volatile PacketHeader header;

        @Subscribe
        public void on(EventLogin e) {
            // Only type 100 carries the PacketHeader, so header stays null until that event
            // arrives and other login events are ignored.
            if (e.getType() == 100) {
                header = (PacketHeader) e.getObject();
            }
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        BaseSocket.getInstance().exitLogin();
        User.get().clear();
        if (server != null) server.stop();
    }

    /** Logs in over the socket (which also gives the web token the encrypted bodies use) and fills User. */
    private void login(String user, String password) throws Exception {
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        // The account and signed password are given first and the socket is started after, then
        // the test waits for the header.
        BaseSocket.getInstance().login(user, SignUtil.sign(password), 0);
        BaseSocket.getInstance().startServer();
        assertTrue(TestApp.waitFor(() -> events.header != null));
        // Unregistered once the header is in, so this subscriber does not outlive the login.
        EventBus.getDefault().unregister(events);
        User.get().init(events.header);
    }

    /** Subscribes as the app does (value consumer plus an OnError) and pumps the main looper until it ends. */
    private static <T> Object result(Observable<T> call, boolean handled) throws Exception {
        List<Object> out = new ArrayList<>();
        // The error consumer is an OnError, so the call takes the app's error path; its return
        // value tells OnError whether the caller handled the error, and false lets its default
        // behaviour run.
        call.subscribe(out::add, (OnError) t -> {
            out.add(t);
            return handled;
        });
        assertTrue(TestApp.waitFor(() -> !out.isEmpty()));
        // Either the emitted value on success or the Throwable on error, whichever arrived first.
        return out.get(0);
    }

    @Test
    public void getParsesTheEnvelopeAndEncryptedPostThePageList() throws Exception {
        // Passing true marks errors as handled, so an unexpected failure comes back as the result
        // and fails the cast instead of showing a toast.
        GiftList gifts = (GiftList) result(ApiService.getGiftList(), true);
        Gift first = gifts.getGiftList().get(0);
        assertEquals(1, first.getGiftId());
        assertEquals("Rose", first.getName());
        assertEquals(2, gifts.getTabList().size());

        // The follow list needs the logged-in user, so it comes after the gift list, which works
        // without one.
        login("alice", "alice123");
        @SuppressWarnings("unchecked")
        PageList<Fans> follows = (PageList<Fans>) result(ApiService.getFollowList(), true);
        assertEquals(2, follows.getTotalNum());
        assertEquals(20001, follows.getList().get(0).getUserIdx());
        assertEquals(20004, follows.getList().get(1).getUserIdx());
    }

    @Test
    public void errorEnvelopesAndNetworkFailuresReachTheErrorPath() throws Exception {
        login("carol", "carol123");
        // carol follows nobody: code 106
        Object noData = result(ApiService.getFollowList(), true);
        assertTrue(String.valueOf(noData), noData instanceof NoDataException);

        Object failed = result(ApiService.changePassword(10003, "not-it", "newpass1", "newpass1"), true);
        assertTrue(String.valueOf(failed), failed instanceof ResponseFailedException);
        assertEquals("Old password is wrong", ((ResponseFailedException) failed).getMessage());
        // The server's code, 102, is carried as the localized message, while getMessage holds the
        // server's text.
        assertEquals("102", ((ResponseFailedException) failed).getLocalizedMessage());

        // not handled by the caller: OnError's default shows the connection toast
        server.stop();
        // Nulled so tearDown does not stop the server a second time.
        server = null;
        Object refused = result(ApiService.getGiftList(), false);
        // With the server gone, the connection is refused before any envelope exists, so the raw
        // ConnectException reaches the error consumer.
        assertTrue(String.valueOf(refused), refused instanceof java.net.ConnectException);
        assertEquals(AppHolder.getInstance().getString(R.string.connct_fail_please_check_network),
                ShadowToast.getTextOfLatestToast());
    }
}
