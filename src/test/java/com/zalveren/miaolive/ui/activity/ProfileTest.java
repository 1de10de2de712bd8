/*
 * Drives the me tab, profile editing, phone binding, fans, follows and guards screens under
 * Robolectric, then checks both the views and the stub server's stored users. Each test gets a
 * server from TestApp.startServer, logs a seeded account in through TestApp.login and builds
 * HomeActivity; the helpers meTab, open and editProfile chain onto each other to reach deeper
 * screens. With the main looper paused, posted work runs only when the looper is idled, so most
 * steps idle it before looking for fragments or started activities. Conditions that hang on server
 * answers go through TestApp.waitFor, whose result is asserted.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.databinding.UserInfoCardBinding;
import com.zalveren.miaolive.databinding.UserStatusBinding;
import com.zalveren.miaolive.ui.dialog.MeFragment;
import com.zalveren.miaolive.ui.dialog.ModifySexDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

/** Me tab and profile against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileTest {
    /**
     * Set by setUp from TestApp.startServer and stopped in tearDown, so each test uses the
     * instance started for it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeActivity login(String account, String password) throws Exception {
        TestApp.login(account, password);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Logs in and opens the me tab. */
    private MeFragment meTab(String account, String password) throws Exception {
        HomeActivity home = login(account, password);
        home.findViewById(R.id.home_tab_me).performClick();
        // The tab click only posts the fragment change; idling the paused looper commits it so
        // findFragmentByTag can see the me fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (MeFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_3");
    }

    private Activity open(Fragment from, int viewId) throws Exception {
        // The clicked view is looked up in the fragment's own view, and the started activity is
        // taken from its host.
        from.requireView().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return TestApp.next(from.requireActivity());
    }

    private EditProfileActivity editProfile(String account, String password) throws Exception {
        return (EditProfileActivity) open(meTab(account, password), R.id.tv_edit_profile);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the holder only once the adapter has more than position items and that row is laid
     * out and bound, so callers can read its texts at once.
     */
    private RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null
                && TestApp.bound(list.findViewHolderForAdapterPosition(position).itemView));
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The me tab shows the signed-in user's name, idx, coins and how many users the server has them follow. */
    @Test
    public void meTabShowsMyProfile() throws Exception {
        com.zalveren.miaolive.manager.FansManager.getInstance().clearFans(); // the follows a last test loaded
        MeFragment me = meTab("alice", "alice123");
        Activity home = me.requireActivity();
        assertEquals("Alice", text(home, R.id.user_nick));
        // Alice's idx is 10001, the same key the tests use for her record in the server's store.
        assertEquals("IDX:10001", text(home, R.id.user_idx));
        assertTrue(text(home, R.id.user_cash_value).contains("5000"));
        TextView follows = ((com.zalveren.miaolive.databinding.FragmentMeNewBinding) DataBindingUtil.getBinding(me.requireView())).followCountText;
        // The follow count text begins with the number and a newline; the number must equal the
        // size of the server's follow list for 10001.
        assertTrue(follows.getText().toString().startsWith(server.following(10001).size() + "\n"));
    }

    /** The me tab's first opening loads the ranking of those who guard me (its avatars), as it does when shown again. */
    @Test
    public void meTabLoadsRankingAtFirstOpening() throws Exception {
        meTab("alice", "alice123");
        // Passes once the server has answered the MyWard path at least once after the tab opens.
        assertTrue(TestApp.waitFor(() -> server.answered("/UserInfo/MyWard") > 0));
    }

    /** The me tab's menu lists its rows; a tap on the settings row opens the settings screen. */
    @Test
    public void meMenuRowOpensSettings() throws Exception {
        MeFragment me = meTab("alice", "alice123");
        RecyclerView menu = me.requireView().findViewById(R.id.recycler_view);
        String settings = me.getString(R.string.setting);
        // A one-slot array lets the lambda hand the found view out, since a captured local must
        // stay effectively final.
        android.view.View[] row = new android.view.View[1];
        assertTrue(TestApp.waitFor(() -> (row[0] = TestApp.withText(menu, settings)) != null));
        // Drains the queue of started activities, such as HomeActivity from the login, so the next
        // one read is the screen this tap starts.
        while (shadowOf(me.requireActivity()).getNextStartedActivity() != null) {
            // forget the screens started before
        }
        // The match is the row's text view; the tap goes to its parent, the row itself.
        TestApp.tap((android.view.View) row[0].getParent());
        assertTrue(TestApp.next(me.requireActivity()) instanceof SettingActivity);
    }

    /** A new nickname is sent, stored by the server and shown; a blank one is refused. */
    @Test
    public void editNickname() throws Exception {
        EditProfileActivity edit = editProfile("alice", "alice123");
        edit.findViewById(R.id.nickname_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText editor = edit.findViewById(R.id.nick_editor);
        assertEquals("Alice", editor.getText().toString());

        // Two spaces count as blank: the save is refused with the nick_empty toast and nothing is
        // sent.
        editor.setText("  ");
        shadowOf(edit).clickMenuItem(R.id.save);
        assertEquals(edit.getString(R.string.nick_empty), ShadowToast.getTextOfLatestToast());

        editor.setText("Alicia");
        shadowOf(edit).clickMenuItem(R.id.save);
        // The profile row changes only after the server's answer, hence the wait; the store then
        // holds the new name for 10001.
        assertTrue(TestApp.waitFor(() -> "Alicia".equals(text(edit, R.id.nickname))));
        assertEquals("Alicia", server.store().user(10001).nickname);
    }

    /** A new signature is stored by the server and shown on the profile page. */
    @Test
    public void editSignature() throws Exception {
        EditProfileActivity edit = editProfile("alice", "alice123");
        edit.findViewById(R.id.sign_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText editor = edit.findViewById(R.id.sign_editor);
        editor.setText("Out for lunch");
        // After the 13 characters of "Out for lunch" the counter reads 17, which matches a limit
        // of 30 characters.
        assertEquals("17", text(edit, R.id.left_num));
        shadowOf(edit).clickMenuItem(R.id.save);
        assertTrue(TestApp.waitFor(() -> "Out for lunch".equals(text(edit, R.id.sign))));
        assertEquals("Out for lunch", server.store().user(10001).sign);
    }

    /** The gender can be changed once; after that the row only shows a tip. */
    @Test
    public void changeGenderOnce() throws Exception {
        EditProfileActivity edit = editProfile("alice", "alice123");
        edit.findViewById(R.id.sex_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gender dialog is added under its simple class name as tag.
        ModifySexDialog dialog = (ModifySexDialog) edit.getSupportFragmentManager()
                .findFragmentByTag(ModifySexDialog.class.getSimpleName());
        ((RadioButton) dialog.requireView().findViewById(R.id.radioMale)).performClick();
        dialog.requireView().findViewById(R.id.ok).performClick();
        // The latest toast is the failure message, so a refused change shows its reason.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), TestApp.waitFor(() -> edit.getString(R.string.boy).equals(text(edit, R.id.sex))));
        // Choosing radioMale stores gender 1 on the server.
        assertEquals(1, server.store().user(10001).gender);

        // A second tap no longer opens the dialog; it only shows the modify_sex_tip toast.
        edit.findViewById(R.id.sex_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.modify_sex_tip), ShadowToast.getTextOfLatestToast());
    }

    /** A picked picture is uploaded and becomes the user's photo on the server. */
    @Test
    public void uploadAvatar() throws Exception {
        EditProfileActivity edit = editProfile("alice", "alice123");
        // The permissions are granted before the tap, so the head row goes on to start
        // PhotoListActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        edit.findViewById(R.id.head_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent taken here is passed back to receiveResult below, so the result reaches the
        // request that started the picker.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(PhotoListActivity.class.getName(), picker.getComponent().getClassName());

        File picture = new File(edit.getCacheDir(), "head.png");
        // The file only needs to exist with a few bytes for the upload to send it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(new PhotoItem(picture.getPath()));
        // The picker's result carries the chosen files as PhotoItem entries under
        // "selectPhotoList".
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", picked));
        assertTrue(TestApp.waitFor(() -> edit.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast())));
        // Success is judged by the toast and by the server's stored photo path containing
        // "/upload/".
        assertTrue(server.store().user(10001).photo.contains("/upload/"));
    }

    /** The code is texted after the captcha step; the phone number with it is bound, a wrong code is refused. */
    @Test
    public void bindPhone() throws Exception {
        EditProfileActivity edit = editProfile("bob", "bob123");
        // Bob starts with no phone, so the row shows not_bind; his idx is 10002.
        assertEquals(edit.getString(R.string.not_bind), text(edit, R.id.phone));
        PhoneBindActivity.start(edit, true);
        Activity bind = TestApp.next(edit);
        EditText phone = bind.findViewById(R.id.account_input);
        EditText code = bind.findViewById(R.id.password_input);
        phone.setText("13800138000");
        TestApp.tap(bind.findViewById(R.id.btn_get_code));
        // The server keeps each sent code keyed by phone number, which is how the test learns it.
        assertTrue(TestApp.waitFor(() -> server.store().smsCodes.containsKey("13800138000")));
        String sent = server.store().smsCodes.get("13800138000");
        // Picks a code that surely differs from the sent one: "9999" when "1234" was sent, else
        // "1234".
        code.setText("1234".equals(sent) ? "9999" : "1234");
        TestApp.tap(bind.findViewById(R.id.btn_bind_phone));
        assertTrue(TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The wrong code leaves Bob's stored phone as an empty string.
        assertEquals("", server.store().user(10002).phone);

        // Advances the paused main looper's clock by one second, running what was posted for that
        // span, before the second try.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        code.setText(sent);
        bind.findViewById(R.id.btn_bind_phone).performClick();
        // The bind screen finishing is the sign of success; the store then holds the number and
        // the profile row ends with its last four digits.
        assertTrue(TestApp.waitFor(bind::isFinishing));
        assertEquals("13800138000", server.store().user(10002).phone);
        assertTrue(text(edit, R.id.phone).endsWith("8000"));
    }

    /** A number of another country (+852) is bound with the country code picked for it. */
    @Test
    public void bindPhoneOfAnotherCountry() throws Exception {
        EditProfileActivity edit = editProfile("bob", "bob123");
        PhoneBindActivity.start(edit, true);
        Activity bind = TestApp.next(edit);
        // This view starts the country picker for a result; the reply gives "+852" in the "data"
        // extra.
        TestApp.tap(bind.findViewById(R.id.gloal_roam_tv));
        Intent picker = shadowOf(bind).getNextStartedActivityForResult().intent;
        shadowOf(bind).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", "+852"));
        // Idling runs the result handling so the picked code is in place before the code is
        // requested.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bind.findViewById(R.id.account_input)).setText("91234567");
        TestApp.tap(bind.findViewById(R.id.btn_get_code));
        assertTrue(TestApp.waitFor(() -> server.store().smsCodes.containsKey("91234567")));
        ((EditText) bind.findViewById(R.id.password_input)).setText(server.store().smsCodes.get("91234567"));
        TestApp.tap(bind.findViewById(R.id.btn_bind_phone));
        assertTrue(TestApp.waitFor(bind::isFinishing));
        // The number is stored without its country code, which goes to telAreaNo.
        assertEquals("91234567", server.store().user(10002).phone);
        assertEquals("+852", server.store().user(10002).telAreaNo);
    }

    /** My fans list; unfollowing a mutual fan, then opening the fan's page. */
    @Test
    public void fansListUnfollowAndProfilePage() throws Exception {
        MeFansActivity fans = (MeFansActivity) open(meTab("alice", "alice123"), R.id.tv_user_fans);
        RecyclerView list = fans.findViewById(R.id.load_more_recycler_view);
        // Row 0 is Luna, idx 20001, who both follows Alice and is followed by her.
        RecyclerView.ViewHolder luna = row(list, 0);
        UserInfoCardBinding card = DataBindingUtil.getBinding(luna.itemView);
        assertEquals("Luna", card.textName.getText().toString());

        // In the fans list the icon tap unfollows without a confirmation dialog; the wait ends
        // once 20001 leaves Alice's follow list.
        card.imageIcon.performClick();
        assertTrue(TestApp.waitFor(() -> !server.following(10001).contains(20001)));

        luna.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = TestApp.next(fans);
        assertTrue(page instanceof UserCenterActivity);
        TextView title = page.findViewById(R.id.toolbarTitle);
        // contentEquals is used because getText returns a CharSequence.
        assertTrue(TestApp.waitFor(() -> "Luna".contentEquals(title.getText())));
    }

    /** My follow list; a live anchor's row enters the room, a mutual follow is cancelled after confirming. */
    @Test
    public void followListEnterRoomAndUnfollow() throws Exception {
        MeFollowActivity follows = (MeFollowActivity) open(meTab("alice", "alice123"), R.id.tv_user_follow);
        RecyclerView list = follows.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder luna = row(list, 0);
        // Alice follows two users: Luna in row 0 and Otto in row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        UserInfoCardBinding card = DataBindingUtil.getBinding(luna.itemView);
        assertEquals("Luna", card.textName.getText().toString());

        while (shadowOf(follows).getNextStartedActivity() != null) {
            // forget the screens started before (home, after the login)
        }
        luna.itemView.performClick();
        // peek waits without taking the intent, so getNextStartedActivity below still returns it.
        assertTrue(TestApp.waitFor(() -> shadowOf(follows).peekNextStartedActivity() != null));
        Intent room = shadowOf(follows).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());

        // Here the icon tap shows a confirmation, which confirmUnfollow answers.
        card.imageIcon.performClick();
        confirmUnfollow(follows, 20001);
    }

    /** My follow list marks the live anchor (Luna) as live; the offline one (Otto) has no mark. */
    @Test
    public void followListShowsWhoIsLive() throws Exception {
        MeFollowActivity follows = (MeFollowActivity) open(meTab("alice", "alice123"), R.id.tv_user_follow);
        RecyclerView list = follows.findViewById(R.id.recycler_view);
        UserInfoCardBinding luna = DataBindingUtil.getBinding(row(list, 0).itemView);
        UserInfoCardBinding otto = DataBindingUtil.getBinding(row(list, 1).itemView);
        assertEquals("Luna", luna.textName.getText().toString());
        // isShown needs the view and every parent to be visible; the live mark's text is status_7.
        assertTrue(luna.viewStatus.isShown());
        assertEquals(follows.getString(R.string.status_7), luna.viewStatus.getText().toString());
        assertTrue(!otto.viewStatus.isShown());
    }

    /** A followed user sitting in another's room (Otto in Luna's) shows "In a room", and his row enters that room. */
    @Test
    public void followListEntersTheRoomAFollowSitsIn() throws Exception {
        // Otto joins room 30001, Luna's, before the follow list loads; the Peer is not kept, as
        // its socket closes with the server.
        new Peer(server, "otto", "otto123", 30001);
        MeFollowActivity follows = (MeFollowActivity) open(meTab("alice", "alice123"), R.id.tv_user_follow);
        RecyclerView.ViewHolder otto = row(follows.findViewById(R.id.recycler_view), 1);
        UserInfoCardBinding card = DataBindingUtil.getBinding(otto.itemView);
        assertEquals("Otto", card.textName.getText().toString());
        // A follow sitting in someone else's room gets the status_8 text.
        assertEquals(follows.getString(R.string.status_8), card.viewStatus.getText().toString());
        while (shadowOf(follows).getNextStartedActivity() != null) ;
        otto.itemView.performClick();
        assertTrue(TestApp.waitFor(() -> shadowOf(follows).peekNextStartedActivity() != null));
        Intent room = shadowOf(follows).getNextStartedActivity();
        // The room intent carries an Anchor under "enter_room" whose room id is the one Otto
        // joined, not his own.
        assertEquals(30001, ((com.zalveren.miaolive.model.Anchor) room.getParcelableExtra("enter_room")).getRoomId());
    }

    /** A one-way follow in my follow list (Otto does not follow back) offers unfollow at the first tap too. */
    @Test
    public void followListOffersUnfollowForOneWayFollow() throws Exception {
        MeFollowActivity follows = (MeFollowActivity) open(meTab("alice", "alice123"), R.id.tv_user_follow);
        RecyclerView list = follows.findViewById(R.id.recycler_view);
        UserInfoCardBinding card = DataBindingUtil.getBinding(row(list, 1).itemView);
        assertEquals("Otto", card.textName.getText().toString());
        TestApp.tap(card.imageIcon);
        // 20004 is Otto's idx, whom Alice follows without being followed back.
        confirmUnfollow(follows, 20004);
    }

    /** Confirms the unfollow question that the follow list's tap showed; the server no longer has alice follow the anchor. */
    private void confirmUnfollow(MeFollowActivity follows, int anchorIdx) throws Exception {
        // Idling first lets the dialog fragment shown by the tap be added before the search.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment confirm = null;
        // Keeps the last DialogFragment in the manager's list as the question to confirm.
        for (Fragment f : follows.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) confirm = (androidx.fragment.app.DialogFragment) f;
        }
        assertNotNull(confirm);
        confirm.requireView().findViewById(R.id.confirm_button).performClick();
        // The wait ends once the anchor's idx leaves Alice's follow list on the server.
        assertTrue(TestApp.waitFor(() -> !server.following(10001).contains(anchorIdx)));
    }

    /** My guards: the anchor I guard and the count of who guards me. */
    @Test
    public void myGuards() throws Exception {
        meTab("alice", "alice123");
        // Built directly after meTab, so the screen loads the guards of the user who is logged in.
        FragmentActivity guards = Robolectric.buildActivity(MeGuardActivity.class).setup().get();
        // the list comes with the pager's pages, once the guard list is answered
        assertTrue(TestApp.waitFor(() -> guards.findViewById(R.id.recycler_view) != null));
        RecyclerView list = guards.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder luna = row(list, 0);
        // Alice guards exactly one anchor, Luna.
        assertEquals(1, list.getAdapter().getItemCount());
        UserStatusBinding guard = DataBindingUtil.getBinding(luna.itemView);
        assertEquals("Luna", guard.idText.getText().toString());
    }

    /** An anchor who guards nobody and is guarded by one reads both counts in the tab titles. */
    @Test
    public void myGuardsCountsWhenIGuardNobody() throws Exception {
        meTab("luna", "luna123");
        FragmentActivity guards = Robolectric.buildActivity(MeGuardActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = guards.findViewById(R.id.view_pager);
        assertTrue(TestApp.waitFor(() -> pager.getAdapter() != null));
        // Each tab title carries its count in brackets: Luna guards nobody and is guarded by Alice
        // only.
        assertEquals("I guard (0) | Guarding me (1)", pager.getAdapter().getPageTitle(0) + " | " + pager.getAdapter().getPageTitle(1));
        // the guard's row names the guard beside her picture
        pager.setCurrentItem(1);
        // Page 1 is the guarding-me list; the wait ends once a view reading "Alice" is on it.
        assertTrue(TestApp.waitFor(() -> TestApp.withText(pager, "Alice") != null));
        // findBinding walks up from the matched text view to the nearest bound row, whose sign
        // field also reads "Alice".
        com.zalveren.miaolive.databinding.UserProfileBinding3 row = androidx.databinding.DataBindingUtil.findBinding(TestApp.withText(pager, "Alice"));
        assertEquals("Alice", row.textSign.getText().toString());
    }
}
