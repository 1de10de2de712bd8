package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Sending an animated expression in voice room 40001 against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceEmojiTest extends VoiceRooms {
    /** Alice opens the emoji panel from the chat bar, taps an expression and the room's chat shows it. */
    @Test
    public void sendsExpression() throws Exception {
        assertTrue(send(0) != null);
    }

    /** A dice (type 2) plays the animation at the index the server rolled (content), not the first one. */
    @Test
    public void diceShowsRolledFace() throws Exception {
        View shown = send(1);
        java.lang.reflect.Field f = shown.getClass().getDeclaredField("currentEmoji");
        f.setAccessible(true);
        com.zalveren.miaolive.ui.voiceroom.model.Emoji emoji = (com.zalveren.miaolive.ui.voiceroom.model.Emoji) f.get(shown);
        assertEquals(2, emoji.getEmoId());
        assertTrue(emoji.getEmojiSvga(), emoji.getEmojiSvga().endsWith("/svga/dice" + (emoji.getNums()[0] + 1) + ".svga"));
    }

    /** Enters the room as alice, taps expression `pos` in the emoji panel; returns the chat's emoji view showing it. */
    private View send(int pos) throws Exception {
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_emoji).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment panel = room.getSupportFragmentManager().findFragmentByTag("EmojiPanelDialog");
        androidx.viewpager.widget.ViewPager pager = panel.requireView().findViewById(R.id.emoji_viewpager);
        assertTrue("panel", TestApp.waitFor(() -> pager.getChildCount() > 0 && showsText(pager, "Smile")));
        TestApp.tap(((RecyclerView) pager.getChildAt(0)).getChildAt(pos));
        View[] shown = new View[1];
        assertTrue("shown", TestApp.waitFor(() -> (shown[0] = find(chatUi(), R.id.emoji_view)) != null));
        return shown[0];
    }
}
