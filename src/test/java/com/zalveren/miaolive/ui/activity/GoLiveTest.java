package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.malai.bfirelive.R;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.room.LivePreviewFragment;
import com.zalveren.miaolive.room.OpenLiveVoiceFragment;
import com.zalveren.miaolive.room.RoomFragment;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.ui.dialog.BeautyDialog;
import com.zalveren.miaolive.ui.dialog.StickerTemplateFragment;
import com.zalveren.miaolive.ui.view.StickerConstrainLayout;
import com.zalveren.miaolive.ui.dialog.EndLiveFragment;
import com.zalveren.miaolive.ui.dialog.RealNameDialog;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

/** Going live, the broadcaster's controls, my rooms and real-name verification, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoLiveTest {
    private StubServer server;
    private ActivityController<RoomActivity> roomScreen;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // the room screen outlives the test; its room fragment must not answer the next test's socket events
        if (roomScreen != null && roomScreen.get().getLiveFragment() != null) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(roomScreen.get().getLiveFragment());
        }
        server.stop();
    }

    /** Logs in, opens home and taps go-live; returns the room screen the tap opened. */
    private RoomActivity goLive(String uid, String pwd) throws Exception {
        TestApp.login(uid, pwd);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_go_live).performClick();
        roomScreen = Robolectric.buildActivity(RoomActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return roomScreen.get();
    }

    private static Fragment preview(RoomActivity room) {
        return room.getLiveFragment().getChildFragmentManager().findFragmentByTag(LivePreviewFragment.class.getSimpleName());
    }

    /**
     * An anchor previews, starts the live (its room is live on the server, so in the lists) and ends it; the end
     * screen shows what the broadcast made: a viewer who came in and sent 3 hearts, and how long it ran.
     */
    @Test
    public void goLiveAndEnd() throws Exception {
        RoomActivity room = startLive();
        new Peer(server, "alice", "alice123", 30004).call("sendGift", 20004, 2, 3, 0);
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.liveGifts == 3));
        synchronized (server.store()) {
            server.store().user(20004).room.liveSince -= 135_000;
        }
        tap(room.getLiveFragment().getRoomFragment().getView().findViewById(R.id.iv_close));
        String question = room.getString(R.string.live_end_live);
        assertTrue(TestApp.waitFor(() -> TestApp.question(question) != null));
        TestApp.question(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.waitFor(() -> !server.store().user(20004).room.live && endScreen(room) != null));
        look();
        assertEquals("1/30/3", text(endScreen(room), R.id.user_count_view) + "/" + text(endScreen(room), R.id.label_view)
                + "/" + text(endScreen(room), R.id.subtitle_view));
        assertTrue(text(endScreen(room), R.id.time_view), text(endScreen(room), R.id.time_view).startsWith(
                room.getString(R.string.live_total_time, "02", "")));
        tap(endScreen(room).findViewById(R.id.bt_end_room));
        assertTrue(TestApp.waitFor(() -> !server.roomMembers(30004).contains(20004)));
    }

    /** Going live hands the anchor's push URL to the stream pusher (startLive waits for it; the stand-in refuses it). */
    @Test
    public void goLiveStartsPush() throws Exception {
        startLive();
        // waits: an earlier test's stream fragment, resumed by the new login, may have pushed first
        assertTrue(RTMPDeliver.pushUrl, TestApp.waitFor(() -> "rtmp://127.0.0.1/live/20004".equals(RTMPDeliver.pushUrl)));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Otto goes live: go-live on home, start on the preview; returns once his room is live on the server and his push
     * has gone to the stream pusher (which, a stand-in without a licence, logs that it pushes nothing).
     */
    private RoomActivity startLive() throws Exception {
        RoomActivity room = goLive("otto", "otto123");
        assertTrue(TestApp.waitFor(() -> preview(room) != null && preview(room).getView() != null));
        preview(room).getView().findViewById(R.id.start).performClick();
        // a 3 s countdown, then the room is entered and the anchor goes up on its mic
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.live && server.roomMembers(30004).contains(20004)));
        // the app is live (its room screen made anew) once it has asked the stream pusher to push, and in its room once
        // the room's state came (the room-entered flag that asks before ending the live)
        assertTrue(TestApp.waitFor(() -> ShadowLog.getLogsForTag("LiveStreamer").stream().anyMatch(l -> l.msg.startsWith("push not started"))
                && com.zalveren.miaolive.AppHolder.getInstance().isRoomEntered()
                && new androidx.lifecycle.ViewModelProvider(room).get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class).isLive()
                && room.getLiveFragment().getRoomFragment() != null && room.getLiveFragment().getRoomFragment().getTopFragment() != null));
        return room;
    }

    /** Gifts to the live anchor (7 hearts, 70 coins) show in the broadcaster's header. */
    @Test
    public void anchorSeesCoinsReceived() throws Exception {
        RoomActivity room = startLive();
        new Peer(server, "alice", "alice123", 30004).call("sendGift", 20004, 2, 7, 0);
        String coins = room.getString(R.string.room_cash, "70");
        assertTrue(TestApp.waitFor(() -> coins.equals(text(room.getLiveFragment().getRoomFragment().getTopFragment().getView(), R.id.tv_catFood))));
    }

    /** The live anchor's header shows his name, as viewers see it. */
    @Test
    public void anchorSeesOwnName() throws Exception {
        RoomActivity room = startLive();
        look();
        assertEquals("Otto", text(room.getLiveFragment().getRoomFragment().getTopFragment().getView(), R.id.tv_nickname));
    }

    /** While live, the anchor's app going to the background pauses the live on the server; back, it goes on. */
    @Test
    public void pauseLiveInBackground() throws Exception {
        startLive();
        roomScreen.pause().stop();
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.paused));
        roomScreen.start().resume();
        assertTrue(TestApp.waitFor(() -> !server.store().user(20004).room.paused));
    }

    /**
     * While live, the more button opens the anchor's controls. Mute: the server has the anchor's audio off and
     * the control shows muted.
     */
    @Test
    public void muteFromControls() throws Exception {
        View controls = controls(startLive());
        tap(controls.findViewById(R.id.ll_mute));
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.audioOff));
        assertEquals(R.drawable.icon_mute, shadowOf(((ImageView) controls.findViewById(R.id.iv_mute)).getDrawable()).getCreatedFromResId());
    }

    /** The light works on the rear camera only: off on the front one, on after the camera switch. */
    @Test
    public void switchCameraThenLight() throws Exception {
        RoomActivity room = startLive();
        View controls = controls(room);
        ImageView light = controls.findViewById(R.id.iv_light);
        tap(controls.findViewById(R.id.ll_light));
        assertEquals(0.5f, light.getAlpha(), 0f);
        tap(controls.findViewById(R.id.ll_camera));
        assertFalse(room.getLiveFragment().isFrontCamera());
        assertEquals(1f, light.getAlpha(), 0f);
        tap(controls.findViewById(R.id.ll_light));
        assertEquals(R.drawable.open_light, shadowOf(light.getDrawable()).getCreatedFromResId());
    }

    /** Stickers from the controls: the chosen template is put on the live screen. */
    @Test
    public void chooseSticker() throws Exception {
        RoomActivity room = startLive();
        tap(controls(room).findViewById(R.id.cl_sticker));
        RoomFragment top = room.getLiveFragment().getRoomFragment().getTopFragment();
        assertTrue(TestApp.waitFor(() -> dialog(top.getParentFragmentManager(), StickerTemplateFragment.class) != null));
        RecyclerView list = dialog(top.getParentFragmentManager(), StickerTemplateFragment.class).getView().findViewById(R.id.list_view);
        assertTrue(TestApp.waitFor(() -> list.getChildCount() >= 3));
        tap(list.getChildAt(2));
        assertTrue(TestApp.waitFor(() -> sticker(top.getView()) != null && sticker(top.getView()).getVisibility() == View.VISIBLE));
        assertEquals(R.drawable.bg_sticker_template_3, shadowOf(sticker(top.getView()).getChildAt(0).getBackground()).getCreatedFromResId());
    }

    /** Beauty from the controls: a slider moved goes to the stream and is kept; the panel shows it next time. */
    @Test
    public void beautyKept() throws Exception {
        RoomActivity room = startLive();
        tap(controls(room).findViewById(R.id.ll_beauty));
        assertTrue(TestApp.waitFor(() -> dialog(room, BeautyDialog.class) != null));
        // the first setting: its name, then its slider
        SeekBar slider = (SeekBar) ((ViewGroup) dialog(room, BeautyDialog.class).getView()).getChildAt(1);
        int before = slider.getProgress();
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int moved = slider.getProgress();
        assertTrue(moved > before);
        dialog(room, BeautyDialog.class).dismiss();
        assertTrue(TestApp.waitFor(() -> dialog(room, BeautyDialog.class) == null));
        look();
        tap(controls(room).findViewById(R.id.ll_beauty));
        assertTrue(TestApp.waitFor(() -> dialog(room, BeautyDialog.class) != null));
        assertEquals(moved, ((SeekBar) ((ViewGroup) dialog(room, BeautyDialog.class).getView()).getChildAt(1)).getProgress());
    }

    /** The operators move the live to another CDN line: the push restarts there and the server has the line. */
    @Test
    public void changeCdnLine() throws Exception {
        startLive();
        server.changeCdn(20004, 2, "rtmp://line2.example/live/%s");
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.line == 2));
        assertEquals("rtmp://line2.example/live/" + server.store().user(20004).room.lineKey, RTMPDeliver.pushUrl);
    }

    /** The anchor taps more (the public-talk button while live); returns the controls popup's content. */
    private static View controls(RoomActivity room) throws Exception {
        tap(room.getLiveFragment().getRoomFragment().getTopFragment().getView().findViewById(R.id.iv_public_talk));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The sticker on the live screen, once put there. */
    private static StickerConstrainLayout sticker(View view) {
        if (view instanceof StickerConstrainLayout) return (StickerConstrainLayout) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            StickerConstrainLayout found = sticker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** How many of the verification's three photo slots hold a compressed picture. */
    private static int photoPaths(Activity photos) {
        int n = 0;
        for (String name : new String[]{"frontPhotoPath", "behindPhotoPath", "endPhotoPath"}) {
            try {
                java.lang.reflect.Field f = photos.getClass().getDeclaredField(name);
                f.setAccessible(true);
                if (f.get(photos) != null) n++;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return n;
    }

    private static void tap(View view) throws Exception {
        TestApp.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user without a verified real name who taps go-live is sent to the real-name form instead; the manual
     * verification (details, ID type and number, three ID photos) then waits for review on the server. Sending
     * it without the photos is refused on the screen.
     */
    @Test
    public void realNameGateAndManualVerification() throws Exception {
        TestApp.login("bob", "bob123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_go_live).performClick();
        assertTrue(TestApp.waitFor(() -> dialog(home, RealNameDialog.class) != null));
        dialog(home, RealNameDialog.class).getView().findViewById(R.id.negative_button).performClick();
        Activity form = TestApp.next(home);
        assertTrue(form instanceof RealNameActivity);
        ((EditText) form.findViewById(R.id.edit_realName)).setText("Bob Ray");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("5550002");
        form.findViewById(R.id.nextStep).performClick();
        Activity photos = TestApp.next(form);
        look();
        photos.findViewById(R.id.rl_idcardtype).performClick();
        photos.onContextItemSelected(new RoboMenuItem(R.id.passport));
        ((EditText) photos.findViewById(R.id.edit_idcard)).setText("X7654321");
        look();
        photos.findViewById(R.id.submitAuth).performClick();
        assertEquals(photos.getString(R.string.fill_information), ShadowToast.getTextOfLatestToast());
        int picked = 0;
        for (int id : new int[]{R.id.iv_front, R.id.iv_behind, R.id.iv_end}) {
            int slots = ++picked;
            look();
            photos.findViewById(id).performClick();
            Intent pick = shadowOf(photos).peekNextStartedActivityForResult().intent;
            shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList",
                    new ArrayList<>(Collections.singletonList(new PhotoItem(picture(id))))));
            assertTrue(TestApp.waitFor(() -> photoPaths(photos) == slots)); // compressed on a worker thread
        }
        look();
        photos.findViewById(R.id.submitAuth).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().user(10002).certStatus == 0));
        assertEquals("Bob Ray", server.store().user(10002).realName);
        assertEquals("X7654321", server.store().user(10002).idCard);
        assertTrue(TestApp.waitFor(() -> photos.findViewById(R.id.ll_authsuccess).getVisibility() == View.VISIBLE)); // after the answer
    }

    /** The real-name form is still shown after a rotation. */
    @Test
    public void realNameFormSurvivesRotation() throws Exception {
        TestApp.login("bob", "bob123");
        Activity form = Robolectric.buildActivity(RealNameActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(form.findViewById(R.id.edit_realName));
    }

    /** An anchor with a voice room opens it from the voice page of the go-live preview (the server has it enter). */
    @Test
    public void openMyVoiceRoom() throws Exception {
        voicePage(goLive("max", "max123")).getView().findViewById(R.id.action_button).performClick();
        assertTrue(TestApp.waitFor(() -> server.roomMembers(40001).contains(20002)));
    }

    /** Refused: an anchor without a voice room is offered to apply; without the coins the server refuses it. */
    @Test
    public void applyVoiceRoomWithoutCoins() throws Exception {
        OpenLiveVoiceFragment voice = voicePage(goLive("otto", "otto123"));
        voice.getView().findViewById(R.id.action_button).performClick();
        assertTrue(TestApp.waitFor(() -> dialog(voice.getParentFragmentManager(), CustomAlertDialog.class) != null));
        dialog(voice.getParentFragmentManager(), CustomAlertDialog.class).getView().findViewById(R.id.confirm_button).performClick();
        assertTrue(TestApp.waitFor(() -> dialog(voice.getChildFragmentManager(), CustomAlertDialog.class) != null));
        assertEquals(voice.getString(R.string.live_no_enough_currency), ((TextView) dialog(voice.getChildFragmentManager(),
                CustomAlertDialog.class).getView().findViewById(R.id.title_text)).getText().toString());
        assertTrue(server.store().seatRooms.stream().noneMatch(r -> r.ownerIdx == 20004));
    }

    /** The voice page of the go-live preview, its tab tapped. */
    private OpenLiveVoiceFragment voicePage(RoomActivity room) throws Exception {
        assertTrue(TestApp.waitFor(() -> preview(room) != null && preview(room).getView() != null));
        ((TabLayout) preview(room).getView().findViewById(R.id.tab_layout)).getTabAt(0).view.performClick();
        assertTrue(TestApp.waitFor(() -> dialog(preview(room).getChildFragmentManager(), OpenLiveVoiceFragment.class) != null));
        look();
        return dialog(preview(room).getChildFragmentManager(), OpenLiveVoiceFragment.class);
    }

    /** My rooms lists the anchor's own room from the server; entering it opens that room as its manager. */
    @Test
    public void manageMyRooms() throws Exception {
        TestApp.login("otto", "otto123");
        Activity manage = Robolectric.buildActivity(LiveRoomManagerActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.whose_room)).getText().toString().contains("Otto"));
        look();
        tap(list.getChildAt(1).findViewById(R.id.enter_my_room));
        Anchor anchor = shadowOf(manage).getNextStartedActivity().getParcelableExtra("enter_room");
        assertEquals(30004, anchor.getRoomId());
        assertEquals(2, anchor.getServerId());
        assertTrue(anchor.isLiveManager());
    }

    private static <T extends Fragment> T dialog(AppCompatActivity activity, Class<T> cls) {
        return dialog(activity.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T dialog(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        }
        return null;
    }

    /** A small picture in the album (a file the photo picker hands back). */
    private static String picture(int name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The user reads the screen before the next tap (the double-tap guard). */
    private static void look() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static View endScreen(RoomActivity room) {
        Fragment end = room.getSupportFragmentManager().findFragmentByTag(EndLiveFragment.class.getSimpleName());
        return end == null ? null : end.getView();
    }
}
