/*
 * Lists system messages read from the local chat database and opens a destination based on each
 * message's content type. The list is filled once in onViewCreated, then cleared and reloaded
 * whenever a RedDot event arrives on the main thread. Each fill reports an unread count of zero to
 * the optional listener. EventBus registration happens in onViewCreated and is undone in
 * onDestroyView, so events reload the list only while a view exists.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.HtmlTextView;
import com.zalveren.miaolive.util.AgreementUtil;

import base.adapter.BaseViewHolder;
import base.fragment.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageFragment extends BaseListFragment<MessageInfo> {

    /**
     * Optional, and set by the host. When present it is told the unread count after every fill.
     */
    private OnUnreadCountListener unreadCountListener;

    @Override
    protected View createEmptyView() {
        return View.inflate(getActivity(), R.layout.system_nodata_item, null);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_systemmessage;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, MessageInfo messageInfo, int position) {
        holder.setText(R.id.tv_time, messageInfo.getTime());
        holder.setText(R.id.tv_title, messageInfo.getTitle());
        HtmlTextView htmlTextView = (HtmlTextView) holder.getView(R.id.tv_content);
        htmlTextView.setHtmlText(messageInfo.getContent());
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, MessageInfo messageInfo, int position) {
        super.onItemClick(parent, view, messageInfo, position);
        // Types 1 and 5 open the message URL, 2 enters a room, 3 shows an image dialog and 4 opens
        // the recharge page. Any other type does nothing beyond the base handling.
        switch (messageInfo.getContentType()) {
            case 1:
            case 5: {
                AgreementUtil.openUrl(getActivity(), messageInfo.getUrl(), 0);
            }
            break;
            case 2: {
                Anchor anchor = new Anchor();
                anchor.setRoomId(messageInfo.getRoomId());
                anchor.setServerId(messageInfo.getServerId());
                anchor.setUserIdx(messageInfo.getUserIdx());
                // The room is entered only when the Anchor built from the message passes isLegal.
                if (!anchor.isLegal()) {
                    return;
                }
                startActivity(RoomActivity.createAnchorIntent(getActivity(), anchor));
            }
            break;
            case 3: {
                // getChildFragmentManager needs the fragment to be added, so the image dialog is
                // shown only then.
                if (isAdded()) {
                    ImageHeadDialog.newInstance(messageInfo.getImgurl()).showDialog(getChildFragmentManager());
                }
            }
            break;
            case 4: {
                startActivity(RechargeH5Activity.getRechargeIntent(getActivity()));
            }
            break;
        }
    }

    public void setUnreadCountListener(OnUnreadCountListener countListener) {
        unreadCountListener = countListener;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Cleared first so a reload replaces the list instead of appending to it.
        items.clear();
        ChatDatabase chatDatabase = ChatDatabase.getInstance(AppHolder.getInstance());
        List<MessageInfo> messages = chatDatabase.getSystemMessages();
        items.addAll(messages);
        notifyListChanged();
        if (unreadCountListener != null) {
            // Always reports zero, whatever number of messages was loaded.
            unreadCountListener.onCountChanged(0 );
        }
        finishRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedDot redDot) {
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here rather than in onCreate, to pair with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        ChatDatabase chatDatabase = ChatDatabase.getInstance(AppHolder.getInstance());
        List<MessageInfo> messages = chatDatabase.getSystemMessages();
        // Unlike loadData, this appends to items without clearing it first.
        items.addAll(messages);
        notifyListChanged();
        if (unreadCountListener != null) {
            unreadCountListener.onCountChanged(0);
        }
    }

    /**
     * The host learns the unread count through this; this fragment only ever passes 0.
     */
    public interface OnUnreadCountListener {
        void onCountChanged(int unreadCount);
    }
}
