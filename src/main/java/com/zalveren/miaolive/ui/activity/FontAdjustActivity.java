/*
 * Lets the user pick a chat font size and previews it on three sample chat messages. The saved
 * level is read from KvStore key "font_size_new", where -1 means nothing saved. On start it is
 * applied to the adapter, the slider and the list, and every change from FontAdjustView is saved
 * and applied to the same places again.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.ActivityTitleConfig;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;
import com.zalveren.miaolive.ui.view.FontAdjustView;
import com.zalveren.miaolive.ui.view.PublicMessageRecyclerView;
import com.zalveren.miaolive.util.KvStore;

import java.util.ArrayList;
import java.util.List;

public class FontAdjustActivity extends BaseActivity implements FontAdjustView.FontSizeChangeListener {
    private PublicMessageAdapter messageAdapter;
    private PublicMessageRecyclerView messageRecycler;

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.font_size);
    }

    /**
     * Builds three sample messages from string resources with set levels; only the third is
     * addressed to the current user.
     */
    private List<Chat> createDemoMessages() {
        List<Chat> messageList = new ArrayList<>();
        Chat chat1 = new Chat(272);
        chat1.setFromLevel(34);
        chat1.setFromGrandLevel(66);
        chat1.setFromUserName(getString(R.string.font_adjust_hint1));
        chat1.setContent(getString(R.string.font_adjust_hint2));
        messageList.add(chat1);
        Chat chat2 = new Chat(272);
        chat2.setFromUserName(getString(R.string.font_adjust_hint3));
        chat2.setFromLevel(11);
        chat2.setFromGrandLevel(66);
        chat2.setContent(getString(R.string.font_adjust_hint4));
        messageList.add(chat2);
        Chat chatBer = new Chat(272);
        chatBer.setFromUserName(getString(R.string.font_adjust_hint5));
        chatBer.setFromGrandLevel(66);
        chatBer.setFromLevel(30);
        chatBer.setToUserIdx(User.get().getIdx());
        chatBer.setContent(getString(R.string.font_adjust_hint6));
        messageList.add(chatBer);
        return messageList;
    }

    @Override
    public void onFontSizeChanged(int level) {
        KvStore.putInt("font_size_new", level);
        messageAdapter.setTextSize(level);
        messageAdapter.notifyDataSetChanged();
        messageRecycler.setFontSize(level);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_adjust);
        FontAdjustView fontAdjustView = findViewById(R.id.font_adjust);
        fontAdjustView.setOnFontChangeListener(this);
        messageRecycler = findViewById(R.id.recycler_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        messageRecycler.setLayoutManager(layoutManager);
        messageAdapter = new PublicMessageAdapter(this, createDemoMessages());
        // Applied before setAdapter so the first layout already uses the saved size; with no saved
        // level the views keep their defaults.
        int fontSize = KvStore.getInt("font_size_new", -1);
        if (fontSize != -1) {
            messageAdapter.setTextSize(fontSize);
            fontAdjustView.setFontSize(fontSize);
            messageRecycler.setFontSize(fontSize);
        }
        messageRecycler.setAdapter(messageAdapter);
    }
}
