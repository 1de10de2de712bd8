/*
 * Runs a red-packet rain for one packet passed in the arguments and shows the sender's name and
 * photo. The rain view calls back through ReadyListener: onReady asks the socket to unpack the
 * packet's index, and onReset ends the unpacking and hands the packet to the listener. Cash
 * results arrive as EventRedPacketCash on the main thread and animate the amount. Closing and the
 * outcome are reported to the RedPacketListener; the back key does nothing.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.ReadyListener;
import com.zalveren.miaolive.callback.RedPacketListener;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.RedPacketRainView;
import com.zalveren.miaolive.util.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketFragment extends BaseDialogFragment implements ReadyListener {

    /**
     * Taken from the packet in onViewCreated and sent with both socket calls.
     */
    private int redPacketIndex;
    private RedPacketListener listener;
    private EventRedPacket packet;
    private TextView cashText;
    private RedPacketRainView rainView;

    public static RedPacketFragment newInstance(EventRedPacket redPacket) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle args = new Bundle();
        args.putParcelable("redPacket", redPacket);
        fragment.setArguments(args);
        return fragment;
    }


    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is detached before stopping, so the stopped view cannot call back here. Nulling
     * the field makes repeat calls do nothing.
     */
    public void releaseRainView() {
        if (rainView != null) {
            rainView.setRedPacketListener(null);
            rainView.stopRain();
            rainView = null;
        }
    }

    @Override
    public void onReady() {
        // The second argument is passed as 0.
        BaseSocket.getInstance().unpackRedPackage(redPacketIndex, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so cash events can arrive while the dialog is open.
        registerEventBus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ActivityDialog_RedPacket) {

            // An empty override, so the back key cannot dismiss the dialog in the middle of the
            // rain.
            @Override
            public void onBackPressed() {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_packet, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rain is stopped together with the view it belongs to.
        releaseRainView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRedPacketCash event) {

        // getString below needs an attached activity, so events for a detached fragment are
        // dropped.
        if (getActivity() == null) {
            return;
        }

        int cash = event.getCash();

        // A zero amount leaves the text and animation untouched.
        if (cash == 0) {
            return;
        }

        cashText.setTextColor(0xffffff00);
        String text = getString(R.string.add_coin_tip2, cash);
        cashText.setText(text);

        // For 500 ms the amount fades from opaque to invisible while sliding from cashText.getY()
        // + 100 px below its place back to it; for example, Y = 200 starts 300 px lower.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, cashText.getY() + 100, 0);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        cashText.startAnimation(animationSet);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments no sender is shown and the rain never starts.
        if (arguments == null) {
            return;
        }

        packet = arguments.getParcelable("redPacket");
        TextView userName = view.findViewById(R.id.user_name);
        CircleImageView userHead = view.findViewById(R.id.user_head);
        userName.setSelected(true);
        userName.setText(packet.getNickname());

        String photo = packet.getPhoto();

        if (CommonUtils.isNotEmpty(photo)) {
            userHead.setImage(photo);
        }

        redPacketIndex = packet.getIndex();

        cashText = view.findViewById(R.id.cash);
        rainView = view.findViewById(R.id.red_packet_rain);
        // The listener is set before the rain starts, so the first callbacks reach this fragment.
        rainView.setRedPacketListener(this);
        rainView.startRain();
        ImageView closePacket = view.findViewById(R.id.close_packet);
        closePacket.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Only notifies the listener; the dialog does not dismiss itself.
     */
    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onRedPacketClosed();
        }
    }

    @Override
    public void onReset() {
        // The socket is told the unpacking has ended before the listener receives the packet.
        BaseSocket.getInstance().endUnPackRedPackage(redPacketIndex);
        if (listener != null) {
            listener.onRedPacketReceived(packet);
        }
    }
}
