/*
 * Runs the video side of a PK in an Agora channel and pushes the mixed stream to
 * RTMPDeliver.publishUrl. Engine callbacks are moved to the UI thread: the own join records myUid
 * and starts publishing, remote joins extend userIds, and each change rebuilds the shared
 * transcoding. A user going offline with a nonzero reason sends the end-PK command, drops that uid
 * and tells LiveRoomFragment. cleanupPk stops publishing and resets AppHolder's PK flags.
 */
package com.zalveren.miaolive.room;

import android.os.Bundle;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;

import io.agora.rtc.live.LiveTranscoding;

public class PkLiveFragment extends LiveTranscodingBase {

    /**
     * Read from the arguments in onViewCreated; abortPk takes its user, room and order ids from
     * it.
     */
    private PkInvite pkInvite;
    /**
     * Created on the first update and afterwards only has its users and count replaced.
     */
    private LiveTranscoding pkTranscoding;
    /**
     * location comes from the arguments (0 if absent) and shifts both the local view and the tile
     * layout; myUid stays 0 until the own join callback.
     */
    private int location, myUid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout.setBackgroundResource(R.drawable.pk_bg);
        Bundle arguments = getArguments();
        if (arguments != null) {
            pkInvite = (PkInvite) arguments.getSerializable("pkInvite");
            location = arguments.getInt("location");
        }
        // Location 1 puts the local view 125 dp from the top, any other value 135 dp.
        if (location == 1) {
            setLocalViewTopMargin(DisplayUtil.dpToPx(125));
        } else {
            setLocalViewTopMargin(DisplayUtil.dpToPx(135));
        }

    }

    /**
     * 启动PK直播
     */
    public static PkLiveFragment newInstance(PkInvite pkInvite, int uid, int location) {
        // The channel id is taken from the invite and stored with the uid, the invite and the
        // location as arguments.
        PkLiveFragment fragment = new PkLiveFragment();
        Bundle args = new Bundle();
        args.putString("channelId", pkInvite.getPkChannelId());
        args.putInt("uid", uid);
        args.putSerializable("pkInvite", pkInvite);
        args.putInt("location", location);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (getActivity() == null) {
            return;
        }
        // Handled on the UI thread so userIds and the engine are only touched there; dropped once
        // detached.
        getActivity().runOnUiThread(() -> onPkUserJoined(uid));
    }

    @Override
    public void onUserJoined(int remoteIdx, int remoteFrame) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> addJoinedUser(remoteIdx));
    }

    @Override
    public void onUserOffline(int remoteIdx, int reason) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> onPkUserExit(reason, remoteIdx));
    }

    @Override
    public void onStateChanged(int state) {
    }

    /**
     * 记录自己的IDX并开始合流推流
     */
    private void onPkUserJoined(int uidx) {
        myUid = uidx;
        userIds.add(uidx);
        updateTranscoding();

        //添加推流
        addPublishUrl();
    }


    /**
     * 添加参与PK的主播
     */
    private void addJoinedUser(int uid) {
        // A uid is admitted only while fewer than two are listed; with the own uid already in,
        // that leaves room for one opponent, and later joins are ignored.
        if (userIds.size() < 2) {
            userIds.add(uid);
            updateTranscoding();
        }
    }


    /**
     * PK过程中有人退出
     */
    private void onPkUserExit(int reason, int idx) {
        // Reason 0 is ignored; any other reason shows which side left.
        if (reason == 0) {
            return;
        }
        ToastUtil.show(myUid == idx ? R.string.self_anchor_exit_pk : R.string.other_anchor_exit_pk);
        // Only a uid that is part of the mix ends the PK.
        if (userIds.contains(idx)) {
            abortPk();
            // The cast makes remove(Object) run instead of remove(int index).
            userIds.remove((Integer) idx);
            LiveRoomFragment liveRoomFragment = (LiveRoomFragment) getParentFragmentManager().findFragmentByTag(LiveRoomFragment.class.getSimpleName());
            // The room-side LiveRoomFragment is found by tag in the parent manager and told to end
            // the PK with code 20618.
            liveRoomFragment.onEndPk(20618, null);
        }
    }

    private void abortPk() {
        //发送PK 结束指令
        boolean isAgree = AppHolder.getInstance().isPkSender();
        // isPkSender selects the invite's "to" user and room, otherwise the "from" ones.
        int idx = isAgree ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx();
        int roomId = isAgree ? pkInvite.getnToRoomId() : pkInvite.getnFromRoomId();
        BaseSocket.getInstance().endPk(User.get().getIdx(), idx, roomId, 2, pkInvite.getOrderId());
    }

    // 推流
    private void addPublishUrl() {
        String rtmpUrl =  RTMPDeliver.publishUrl;
        // The second argument true asks the engine to publish the transcoded mix rather than a
        // single stream.
        getRtcEngine().addPublishStreamUrl(rtmpUrl, true);
    }

    // 停止推流
    private void removePublishUrl() {
        String rtmpUrl =  RTMPDeliver.publishUrl;
        getRtcEngine().removePublishStreamUrl(rtmpUrl);
    }

    /**
     * 清除PK信息：停止推流并重置PK状态
     */
    public void cleanupPk() {
        // Publishing stops before userIds and the PK, in-room, login-check and sender flags are
        // cleared.
        removePublishUrl();
        userIds.clear();
        AppHolder.getInstance().setPkOngoing(false);
        AppHolder.getInstance().setInPkRoom(false);
        AppHolder.getInstance().setLoginChecked(false);
        AppHolder.getInstance().setPkSender(false);
    }


    /**
     * Each call pushes the whole current userIds list with its size as userCount, so the engine
     * always gets the full layout.
     */
    public void updateTranscoding() {
        if (pkTranscoding == null) {
            pkTranscoding = createTranscodingConfig(true);
        }
        if (pkTranscoding != null) {
            pkTranscoding.setUsers(buildTranscodingUsers(myUid, userIds, location));
            pkTranscoding.userCount = userIds.size();
            getRtcEngine().setLiveTranscoding(pkTranscoding);
        }
    }
}
