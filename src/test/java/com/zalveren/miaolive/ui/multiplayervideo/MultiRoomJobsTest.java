package com.zalveren.miaolive.ui.multiplayervideo;

import static com.zalveren.miaolive.TestApp.tap;
import static com.zalveren.miaolive.ui.multiplayervideo.MultiRooms.ROOM;
import static com.zalveren.miaolive.ui.multiplayervideo.MultiRooms.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiRoomFragment;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.SetTimeDialogFragment;
import com.zalveren.miaolive.ui.multiplayervideo.upmic.ChatRoomNoticeDialog;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.Store;

/** The multi-player video room against stubs/server (room 41001, owner Nora 20003). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiRoomJobsTest {
    private MultiRooms rooms;

    @Before
    public void setUp() throws Exception {
        rooms = new MultiRooms();
    }

    @After
    public void tearDown() throws Exception {
        rooms.close();
    }

    /** Seats: the room shows the server's four seats, the first one the host's. */
    @Test
    public void showsTheRoomsSeats() throws Exception {
        rooms.enter("alice", "alice123");
        assertEquals(rooms.seatsOnServer().length, rooms.seats().getAdapter().getItemCount());
        assertTrue(showsText(rooms.seats().getChildAt(0), rooms.room.getString(R.string.host)));
    }

    private Store.SeatRoom room() {
        return rooms.server.store().seatRoom(ROOM);
    }

    /** The owner in the room taps the room's picture: the room settings open. */
    private RoomSettingActivity openSettings() throws Exception {
        tap(rooms.room.findViewById(R.id.iv_player_head));
        return (RoomSettingActivity) TestApp.next(rooms.room);
    }

    /**
     * The name field of RoomEditActivity (its binding's etTitle); the view with id et_title is the binding's
     * etContent, the notice field.
     */
    private static EditText nameField(Activity edit) {
        return (EditText) ((ViewGroup) edit.findViewById(R.id.et_title).getParent()).getChildAt(0);
    }

    /** Taps a row of the settings and gives RoomEditActivity the text typed there. */
    private void edit(RoomSettingActivity settings, int row, boolean name, String text) throws Exception {
        tap(settings.findViewById(row));
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(RoomEditActivity.class, request).setup().get();
        (name ? nameField(edit) : (EditText) edit.findViewById(R.id.et_title)).setText(text);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_eidt_save));
        assertTrue("saved", edit.isFinishing());
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
            T inner = f.isAdded() ? shown(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The owner renames the room and sets a 60-minute countdown; the server keeps both, the room shows the name. */
    @Test
    public void ownerRenamesRoomAndSetsCountdown() throws Exception {
        rooms.enter("nora", "nora123");
        RoomSettingActivity settings = openSettings();
        edit(settings, R.id.layout_room_name, true, "Movies");
        tap(settings.findViewById(R.id.layout_room_time));
        assertTrue(TestApp.waitFor(() -> shown(settings.getSupportFragmentManager(), SetTimeDialogFragment.class) != null));
        View time = shown(settings.getSupportFragmentManager(), SetTimeDialogFragment.class).getView();
        tap(time.findViewWithTag("60"));
        tap(time.findViewById(R.id.confirm_button));
        tap(settings.findViewById(R.id.btn_room_save));
        assertTrue("saved on server", TestApp.waitFor(() -> "Movies".equals(room().roomName) && room().countdown == 60));
        assertTrue("room shows it", TestApp.waitFor(() -> ((TextView) rooms.room.findViewById(R.id.tv_nickname)).getText().toString().equals("Movies")));
        assertEquals(settings.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
    }

    /** The owner changes the notice; the server keeps it and the room's notice dialog shows it. */
    @Test
    public void ownerChangesNotice() throws Exception {
        rooms.enter("nora", "nora123");
        RoomSettingActivity settings = openSettings();
        edit(settings, R.id.layout_room_notice, false, "Be kind");
        assertTrue("saved on server", TestApp.waitFor(() -> "Be kind".equals(room().notice)));
        tap(rooms.room.findViewById(R.id.ll_room_public));
        assertTrue(TestApp.waitFor(() -> {
            ChatRoomNoticeDialog d = shown(rooms.room.getSupportFragmentManager(), ChatRoomNoticeDialog.class);
            return d != null && showsText(d.getView(), "Be kind");
        }));
    }

    /** A viewer opens the room's notice; it shows the notice the owner set (seed). */
    @Test
    public void viewerReadsNotice() throws Exception {
        rooms.enter("alice", "alice123");
        tap(rooms.room.findViewById(R.id.ll_room_public));
        assertTrue(TestApp.waitFor(() -> {
            ChatRoomNoticeDialog d = shown(rooms.room.getSupportFragmentManager(), ChatRoomNoticeDialog.class);
            return d != null && showsText(d.getView(), "Cameras on");
        }));
    }

    /** From "manage my rooms": the owner's multi room is listed; its settings upload a new cover. */
    @Test
    public void ownerUploadsCoverFromMyRooms() throws Exception {
        TestApp.login("nora", "nora123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity manage = Robolectric.buildActivity(LiveRoomManagerActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitFor(() -> list.getChildCount() == 4 && showsText(list.getChildAt(3), "Video party")));
        tap(list.getChildAt(3).findViewById(R.id.setting_manager));
        RoomSettingActivity settings = (RoomSettingActivity) TestApp.next(manage);
        assertTrue(showsText(settings.findViewById(R.id.tv_room_notice), "Cameras on"));
        tap(settings.findViewById(R.id.layout_room_logo));
        assertTrue(TestApp.waitFor(() -> shadowOf(settings).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(settings).peekNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList",
                new ArrayList<>(Collections.singletonList(new PhotoItem(picture())))));
        assertTrue(TestApp.waitFor(() -> room().roomPic.startsWith("/upload/")));
        assertTrue(TestApp.waitFor(() -> settings.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Mistake: an empty room name is refused with its hint; the edit stays open. */
    @Test
    public void emptyRoomNameRefused() throws Exception {
        Activity edit = Robolectric.buildActivity(RoomEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RoomEditActivity.class).putExtra("type", 0).putExtra("title", "Video party")).setup().get();
        nameField(edit).setText(" ");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_eidt_save));
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.room_name_1_12), ShadowToast.getTextOfLatestToast());
    }

    /** Mistake: a manager who is not the owner may not rename the room. */
    @Test
    public void managerMayNotRename() throws Exception {
        rooms.server.sockets().room(ROOM).admins.put(10001, 50);
        rooms.enter("alice", "alice123");
        RoomSettingActivity settings = openSettings();
        Object before = shadowOf(settings).peekNextStartedActivityForResult();
        tap(settings.findViewById(R.id.layout_room_name));
        assertSame("no edit opened", before, shadowOf(settings).peekNextStartedActivityForResult());
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
    }

    /** Chat: Bob comes into the room after alice and says hello in public; alice's room lists his line. */
    @Test
    public void chatOfUserWhoCameLater() throws Exception {
        rooms.enter("alice", "alice123");
        rooms.peerJoins("bob", "bob123");
        // the room's public chat (30023: from, to the host, 0, code[32], text), as the chat input sends it
        rooms.peerSend(30023, stubserver.Wire.pack(10002, 20003, 0, new byte[32], "hello party".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        java.util.List<com.zalveren.miaolive.model.Chat> chats = new androidx.lifecycle.ViewModelProvider(rooms.room)
                .get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class).getPublicChatList();
        assertTrue(TestApp.waitFor(() -> chats.stream().anyMatch(c -> "hello party".equals(c.getContent()))));
    }

    /** Lucky bag: Bob sends a lucky bag in the room; it opens one of its gifts and the room shows who opened what. */
    @Test
    public void luckyBagOpensInRoom() throws Exception {
        rooms.enter("alice", "alice123");
        rooms.peerJoins("bob", "bob123");
        rooms.peerCall("sendGift", 10001, 6, 1, 0);
        assertTrue(TestApp.waitFor(() -> {
            TextView banner = rooms.room.findViewById(R.id.tv_luck_bag_info);
            return banner != null && banner.getText().toString().matches("Bob opened a lucky bag: (Heart|Cake)");
        }));
        assertEquals(100, rooms.server.store().user(10002).cash);
    }

    /** The owner's new room picture is still loading when the room screen is closed: once in, it is dropped, not laid on the closed screen. */
    @Test
    public void pictureLoadedAfterScreenClosed() throws Exception {
        rooms.enter("alice", "alice123");
        room().roomPic = "/img/m41001b.png";
        FragmentManager fm = rooms.room.getSupportFragmentManager();
        Fragment screen = MultiRooms.find(fm, MultiRoomFragment.class);
        RoomViewModel model = new ViewModelProvider(rooms.room).get(RoomViewModel.class);
        // the screen goes right after it has taken the new picture and begun loading it
        model.getRoomFollowInfo().observeForever(info -> {
            if (info.getRoomPic().endsWith("m41001b.png") && screen.isAdded()) fm.beginTransaction().remove(screen).commitNow();
        });
        model.getFollowState();
        assertTrue(TestApp.waitFor(() -> !screen.isAdded() && rooms.server.answered("/img/m41001b.png") > 0));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A small picture in the album (a file the photo picker hands back). */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
