/*
 * Stacks five text lines inside the inflated layout. The first two show the anchor id and stream
 * address taken from the arguments, and the other three start with empty values. After the view is
 * created the fragment registers for EventBus and sends one socket request. Each of the three
 * @Subscribe methods then rewrites one of those three lines on the main thread when its event
 * arrives.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.IP;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The super admin's kit for an anchor (UserCardDialog): arguments "dialog_idx" the anchor and
 * "liveFlv" the stream address. Opened, it asks the server (20081) and shows what the socket reports:
 * the anchor's valid and total live time, the push info the anchor sent, and the server address list.
 */
public class SuperTubeKitDialog extends BaseDialogFragment {

    private TextView durationView;
    private TextView pushInfoView;
    private TextView addressView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.view_supertube_kit, container, false);
        // Forced vertical whatever the layout sets, so the five lines stack in the order they are
        // added.
        root.setOrientation(LinearLayout.VERTICAL);
        Bundle args = getArguments();
        TextView anchorView = new TextView(inflater.getContext());
        TextView flvView = new TextView(inflater.getContext());
        if (args != null) {
            // getInt gives 0 when "dialog_idx" is absent, so the anchor line would then read 0.
            anchorView.setText(getString(R.string.super_kit_anchor, String.valueOf(args.getInt("dialog_idx"))));
            flvView.setText(getString(R.string.super_kit_stream, args.getString("liveFlv")));
        }
        durationView = new TextView(inflater.getContext());
        pushInfoView = new TextView(inflater.getContext());
        addressView = new TextView(inflater.getContext());
        // Each of these lines shows its label with an empty value until the matching event fills
        // it in.
        durationView.setText(getString(R.string.super_kit_time, ""));
        pushInfoView.setText(getString(R.string.super_kit_push, ""));
        addressView.setText(getString(R.string.super_kit_address, ""));
        root.addView(anchorView);
        root.addView(flvView);
        root.addView(durationView);
        root.addView(pushInfoView);
        root.addView(addressView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here rather than in onCreate, so no event can reach a handler before the
        // three text views exist.
        registerEventBus();
        // asks the server for what the lines show (message 20081: me, the anchor); the answers come as the events below
        if (getArguments() != null) {
            // Sent only when arguments exist, and without them the three lines keep their empty
            // values.
            BaseSocket.getInstance().sendMsg(20081, User.get().getIdx(), getArguments().getInt("dialog_idx"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showDefault();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperTubeKitInfo info) {
        // Shown as valid over total seconds, so for example 120 and 300 give "120s / 300s".
        durationView.setText(getString(R.string.super_kit_time, info.getValidDuration() + "s / " + info.getTotalDuration() + "s"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<?> list) {
        StringBuilder text = new StringBuilder();
        for (Object item : list) {
            if (item instanceof IP) {
                IP ip = (IP) item;
                // One "ip:port" per line, each ending in a newline, so two servers give two lines.
                text.append(ip.getIp()).append(':').append(ip.getPort()).append('\n');
            }
        }
        addressView.setText(getString(R.string.super_kit_address, text));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperGetAnchorPushInfo info) {
        pushInfoView.setText(getString(R.string.super_kit_push, info.getResult()));
    }
}
