/*
 * Builds Agora LiveTranscoding settings for RTC video fragments. createTranscodingConfig sets the
 * output canvas, bitrate, frame rate, latency and a full-screen background from the current User,
 * and buildTranscodingUsers lays out the user tiles. Subclasses fill the shared userIds list and
 * hand the result to the engine.
 */
package com.zalveren.miaolive.room;

import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.rtc.RtcVideoFragment;
import com.zalveren.miaolive.util.DisplayUtil;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveTranscodingBase extends RtcVideoFragment {

    /**
     * Uids in the mix; filled and cleared by subclasses.
     */
    protected List<Integer> userIds = new ArrayList<>();
    /**
     * The config most recently created by createTranscodingConfig.
     */
    protected LiveTranscoding transcoding;

    /**
     * 构造合流用户列表
     *
     * @param myUid    uid
     * @param uids     uids
     * @param location 位置，为1时上移50
     * @return 合流用户列表
     */
    protected ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers(int myUid, List<Integer> uids, int location) {

        // The own tile sits at x 10 and every other tile at x 275, all 255 by 450 at the same y.
        // E.g. myUid 7, uids [7, 9], location 0 gives 7 at (10, 210) with zOrder 0 and 9 at (275,
        // 210) with zOrder 2, since ++zOrder increments before use. myUid is skipped in the loop
        // so it is not listed twice.
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<>(uids.size());
        int defaultY = 210;

        LiveTranscoding.TranscodingUser myTranscodingUser = new LiveTranscoding.TranscodingUser();
        myTranscodingUser.uid = myUid;
        myTranscodingUser.alpha = 1.0f;
        myTranscodingUser.zOrder = 0;
        int y = location == 1 ? defaultY - 50 : defaultY;
        myTranscodingUser.x = 10;
        myTranscodingUser.y = y;
        myTranscodingUser.width = 255;
        myTranscodingUser.height = 450;
        transcodingUsers.add(myTranscodingUser);

        int zOrder = 1;
        for (int id : uids) {
            if (id == myUid) {
                continue;
            }
            LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
            transcodingUser.uid = id;
            transcodingUser.x = 275;
            transcodingUser.y = y;
            transcodingUser.width = 255;
            transcodingUser.height = 450;
            transcodingUser.zOrder = ++zOrder;
            transcodingUser.alpha = 1.0f;
            transcodingUsers.add(transcodingUser);
        }

        return transcodingUsers;
    }

    protected LiveTranscoding createTranscodingConfig(boolean isPk) {
        transcoding = new LiveTranscoding();
        // PK uses a fixed 540 by 960 canvas; otherwise 100 by 225 dp are converted to this
        // device's pixels.
        if (isPk) {
            transcoding.width = 540;
            transcoding.height = 960;
        } else {
            transcoding.width = DisplayUtil.dpToPx(100);
            transcoding.height = DisplayUtil.dpToPx(225);
        }
        User user = User.get();
        transcoding.videoBitrate = user.getVideoBitrate();
        // Any nonzero lowLatency value from User enables low latency.
        transcoding.lowLatency = user.getLowLatency() != 0;
        transcoding.videoFramerate = user.getVideoFramerate();

        AgoraImage image = new AgoraImage();
        image.url = user.getPkImgUrl();
        image.x = 0;
        image.y = 0;
        // The background is sized to the screen in pixels, independent of the canvas size chosen
        // above.
        image.width = DisplayUtil.getScreenWidth(getActivity());
        image.height = DisplayUtil.getScreenHeight(getActivity());
        transcoding.backgroundImage = image;
        return transcoding;
    }
}
