/*
 * Sends the explicit broadcast to RedPackageReceiver with different activities in front. After
 * each broadcast, the test looks up SplitRedPacketDialog by its simple-name tag in that activity's
 * fragment manager. broadcast idles the main looper, so the receiver and any fragment transaction
 * it starts have run before the check. The login screen is tried first, and then a second activity
 * is set up on top of it.
 */
package com.zalveren.miaolive.notify;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.activity.AboutActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.dialog.SplitRedPacketDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The red-packet broadcast opens the split red packet over the screen in front, except on the login screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedPackageReceiverTest {

    private static void broadcast() {
        // The intent names the receiver class, so it reaches RedPackageReceiver without any action
        // filter.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), RedPackageReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SplitRedPacketDialog dialogOf(FragmentActivity activity) {
        return (SplitRedPacketDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SplitRedPacketDialog.class.getSimpleName());
    }

    @Test
    public void broadcastShowsSplitRedPacket() {
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        broadcast();
        assertNull(dialogOf(login));

        FragmentActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        broadcast();
        SplitRedPacketDialog dialog = dialogOf(about);
        assertNotNull(dialog);
        assertNotNull(dialog.getDialog().findViewById(R.id.btn_ok));
        // A second broadcast does not stack another one; with no packet waiting, OK closes it.
        broadcast();
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once OK is handled, the tag lookup finds no dialog left in the fragment manager.
        assertNull(dialogOf(about));
    }
}
