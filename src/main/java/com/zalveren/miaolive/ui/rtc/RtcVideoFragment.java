/*
 * A two-party video screen built on pk_fragment: the local preview fills fl_oneself and the remote
 * user's video fills fl_other. onViewCreated builds the preview, then joins the channel from the
 * arguments and registers this fragment as an engine listener. When a remote stream is decoded,
 * the remote view is rebuilt on the UI thread. On destroy, onRtcTeardown leaves the channel and
 * removes the listener before the base class stops the worker thread.
 */
package com.zalveren.miaolive.ui.rtc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.malai.bfirelive.R;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public abstract class RtcVideoFragment extends RtcListenerFragment {

    private String channelId;

    protected ConstraintLayout rootLayout;
    private FrameLayout localContainer;
    private FrameLayout remoteContainer;

    private void showRemoteUser(int uid) {
        renderRemoteView(uid);
    }

    // 在远端容器中渲染指定uid的视频
    private void renderRemoteView(int uid) {
        // The container is cleared first, so only the most recently decoded uid is shown.
        FrameLayout container = remoteContainer;
        container.removeAllViews();
        if (container.getChildCount() > 0) {
            return;
        }
        SurfaceView surfaceV = RtcEngine.CreateRendererView(getHostApplication());
        container.addView(surfaceV);
        getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceV,
                1, uid));
        // The tag records which uid the view belongs to.
        surfaceV.setTag(uid);
    }

    @Override
    public void onRemoteVideoDecoded(int uid) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A detached fragment drops the event; otherwise the view work is posted to the UI thread.
        activity.runOnUiThread(() -> showRemoteUser(uid));
    }

    @Override
    protected void onRtcTeardown() {
        getRtcThreadHolder().leaveChannel(channelId);
        getRtcConfig().removeListener(this);
    }

    @Override
    protected int[] getVideoSize() {
        return new int[]{1280, 720};
    }

    protected void joinRtcChannel() {
        RtcEngine rtcEngine = getRtcThreadHolder().getRtcEngine();
        // The encoder is set to 480x848 at 15 fps and 610 kbps before the join. This differs from
        // the 1280x720 given to the video source by getVideoSize.
        rtcEngine.setVideoProfile(480, 848, 15, 610);
        getRtcConfig().addListener(this);
        final Bundle bundle = getArguments();
        // channelId is kept for onRtcTeardown, which leaves the channel by that name. getArguments
        // must be non-null here.
        channelId = bundle.getString("channelId");
        int uid = bundle.getInt("uid");
        getRtcThreadHolder().configEngine(1);
        getRtcThreadHolder().joinChannel(channelId, uid);
    }

    public void setLocalViewTopMargin(int margin) {
        if (localContainer != null) {
            // The cast requires fl_oneself to sit directly in a ConstraintLayout; any other parent
            // makes it fail.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) localContainer.getLayoutParams();
            lp.topMargin = margin;
            localContainer.setLayoutParams(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.pk_live_root);
        localContainer = view.findViewById(R.id.fl_oneself);
        remoteContainer = view.findViewById(R.id.fl_other);

        previewView = createPreviewView();
        previewView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        localContainer.addView(previewView);
        // Puts the preview's surface above the remote SurfaceView so the local video stays visible
        // where the two overlap.
        previewView.setZOrderMediaOverlay(true);

        // Runs after the preview is attached to the container, and it is where this fragment
        // starts receiving engine events.
        joinRtcChannel();
    }
}
