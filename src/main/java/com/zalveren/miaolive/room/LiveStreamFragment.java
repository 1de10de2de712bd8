/*
 * Runs the camera preview and pushes the live stream through LiveStreamer, placed in the live_root
 * view. A start first stores the push URL in RTMPDeliver.pushUrl, then asks ApiService for the
 * server addresses and publishes to them after an optional delay. A lifecycle-bound frame-rate
 * check runs after each publish. The stream is paused and resumed on onStop and onStart and on
 * connectivity changes, and a set of flags decides when that is allowed. Beauty settings are
 * applied to the streamer and kept in KvStore under "beauty_params", so they come back on the next
 * preview.
 */
package com.zalveren.miaolive.room;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.callback.BeautyTypeListener;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.LogUtils;

import base.fragment.BaseFragment;
import media.stream.push.LiveStreamer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频直播fragment
 */
public class LiveStreamFragment extends BaseFragment implements BeautyTypeListener {

    private FrameLayout liveRoot = null;
    private LiveStreamer streamer = null;
    /**
     * Set when a push begins and never cleared, so resumeStreaming restarts a stream that
     * pauseStreaming stopped.
     */
    private boolean streamStarted = false;
    /**
     * Set only by stopStreaming; once true it blocks onStop pausing and any resume.
     */
    private boolean paused = false;
    private boolean fpsWarned;
    private int peakFps;
    /**
     * Set from outside; while true, onStop leaves the stream running.
     */
    private boolean inBackground;
    /**
     * Marks that onStop paused the stream, so that only that pause is undone in onStart.
     */
    private boolean pausedInBackground;
    /**
     * Cleared when the streamer reports a denied permission; after that, startLive and
     * startStreamTo do nothing.
     */
    private boolean allowStart = true;
    private AnchorBeautyType beautyType;

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /**
     * The Long argument is the timer tick and is unused.
     */
    private void startStream(String sUrl, Long aLong) throws Exception {
        streamer.startPush(sUrl);
        streamStarted = true;
        checkFps(0);
    }

    private void retryCheckFps(int retryTime) {
        checkFps(retryTime + 1);
    }

    private void startPublish(List<String> addressList, Long aLong) throws Exception {

        streamStarted = true;
        // The address list is logged only when there is more than one target.
        if (addressList.size() > 1) {
            LogUtils.logInfo(JsonUtil.toJson(addressList));
        }

        streamer.startPushWithAddresses(addressList);
        checkFps(0);
    }

    private void startPublishDelayed(int delayed, List<String> addressList) throws Exception {
        // The subscription is bound to this fragment through RxLife, so a timer still pending when
        // the fragment ends does not publish.
        Observable.timer(delayed, TimeUnit.MILLISECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(aLong -> startPublish(addressList, aLong));
    }

    /**
     * Makes sure the beauty settings are applied once at preview start, using defaults when
     * nothing stored could be read.
     */
    private void refreshBeauty() {
        if (beautyType == null) {
            beautyType = new AnchorBeautyType();
        }
        onBeautyTypeChanged(beautyType);
    }

    /**
     * 开播后检查 PeakFps，低于 15fps 就弹窗提醒用户帧率过低
     *
     * @param retryTime 已检查的次数，共 5 次，每 100ms 检查一次 peak value
     */
    private void checkFps(int retryTime) {
        // 只提示一次
        if (fpsWarned) {
            return;
        }
        // Calls 0 to 4 each record the current fps and schedule the next call 100 ms later. The
        // fifth call, about 500 ms after the start, only judges the result: for example, samples
        // of 12, 14 and 13 give a peakFps of 14, which is below 15, so the dialog is shown.
        // peakFps keeps the highest value seen since this fragment was created.
        if (retryTime >= 5) {
            if (peakFps < 15 && getActivity() != null) {
                fpsWarned = true;
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.fps_low)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            return;
        }

        // With no streamer the chain stops and no warning is given.
        if (streamer != null) {
            int fps = streamer.getCurrentFps();
            if (fps > peakFps) {
                peakFps = fps;
            }

            liveRoot.postDelayed(() -> retryCheckFps(retryTime), 100);
        }
    }

    private void pauseStreaming() {
        if (streamStarted && streamer != null) {
            // streamStarted stays true, which is what lets resumeStreaming restart the push.
            streamer.stopPush();
        }
    }

    private void resumeStreaming() {
        if (paused) {
            return;
        }

        if (streamStarted) {
            // Restarts through startLive with the last push URL. This checks allowStart again and
            // asks the server for fresh addresses.
            startLive(RTMPDeliver.pushUrl);
        }

        // The socket live state is resumed even when no stream has been pushed yet.
        BaseSocket.getInstance().resumeLive();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (streamer != null) {
            streamer.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopStreaming (paused) or a declared background mode (inBackground) keeps onStop from
        // pausing.
        if (!paused && !inBackground) {
            pauseStreaming();
            BaseSocket.getInstance().pauseLive();
            pausedInBackground = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back from the background: the live paused in onStop goes on.
        if (pausedInBackground) {
            pausedInBackground = false;
            resumeStreaming();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        liveRoot = view.findViewById(R.id.live_root);

        LiveParameter param = LiveParameter.getInstance();

        streamer = new LiveStreamer(
                getActivity(),
                liveRoot,
                param.getCaptureWidth(),
                param.getCaptureHeight(),
                param.getMaxRate(),
                param.getFrame() == 0 ? 20 : param.getFrame()
        );
        streamer.setUserInfo(User.get().getIdx(), "", "", 3, AppChannelUtils.getChannel());
        streamer.setLicense(ConfigManager.getInstance().getSenseMeLicense());

        streamer.setStreamListener(new LiveStreamer.StreamListener() {
            @Override
            public void onPermissionDenied(int hr) {
                // Blocks every later start, whether or not the activity is still there to show the
                // dialog.
                allowStart = false;
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The listener may call from a non-UI thread, so the dialog is posted to the UI
                // thread.
                activity.runOnUiThread(() -> showPermission(hr));
            }

            private void showPermission(int hr) {
                showPermissionDialog(hr);
            }

            @Override
            public void onStreamEvent(int type) {
                // Type 6 restarts the push through startLive, which requests the server addresses
                // again, as the log text notes.
                if (type == 6) {
                    LogUtils.logInfo(ConfigManager.getInstance().getIp() + ":" + "RTMP_CONNECT_NEED_REQUEST_IP");
                    startLive(RTMPDeliver.pushUrl);
                }
            }
        });
        streamer.startPreview();

        String beautyStr = KvStore.getString("beauty_params", "");
        beautyType = JsonUtil.fromJson(beautyStr, AnchorBeautyType.class);
        // refreshBeauty runs 500 ms later and replaces a null parse result with a default
        // AnchorBeautyType.
        liveRoot.postDelayed(() -> refreshBeauty(), 500);
        // Observed with the view lifecycle owner, so connectivity changes stop arriving once the
        // view is destroyed.
        AppHolder.getInstance().getConnectionLiveData().observe(getViewLifecycleOwner(), b -> onActiveChanged(b));
    }

    private void onActiveChanged(Boolean active) {
        if (active) {
            resumeStreaming();
        } else {
            pauseStreaming();
        }
    }

    public void showPermissionDialog(int hr) {
        CustomAlertDialog dialog =
                new CustomAlertDialog.CustomAlertBuilder(requireContext())
                        .setCancelable(false)
                        .setMessage(getString(hr == 2 ? R.string.no_tape_jurisdiction : R.string.no_camera_jurisdiction))
                        .setOkButton(R.string.ok, (dialog1, which) -> onRetryConfirmed(dialog1, which))
                        .setCancelButton(R.string.cancel)
                        .build();
        dialog.setCancelable(false);
        dialog.showDialog(getParentFragmentManager());
    }

    private void onRetryConfirmed(DialogInterface dialog, int which) {
        // Finds the room by its class simple name as tag in the parent fragment manager; if it is
        // not found, confirming does nothing.
        LiveRoomFragment fragment = (LiveRoomFragment) getParentFragmentManager().findFragmentByTag(LiveRoomFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onExit();
        }
    }

    public void releaseStream() {
        if (streamer != null) {
            streamer.releaseStream();
        }
    }

    /**
     * start live
     *
     * @param url live url
     */
    public boolean startLive(String url) {
        return startLiveDelayed(url, 0);
    }

    /**
     * start live with a delayed
     *
     * @param url     live url
     * @param delayed delay time
     * @return true:start live; false:not start live.
     */
    public boolean startLiveDelayed(String url, int delayed) {
        // False only when permission was denied. True means the address request was sent, not that
        // the push succeeded.
        if (!allowStart) {
            return false;
        }

        connectAndStart(url, delayed);
        return true;
    }

    public void connectAndStart(String url, int delayed) {
        // Stops any current push before the new addresses arrive. RTMPDeliver.pushUrl is shared
        // state that resumes and startStreamTo read later.
        streamer.stopPush();
        RTMPDeliver.pushUrl = url;

        ApiService.getServerUrls(url)
                .as(RxLife.asOnMain(this))
                .subscribe(addressList -> startPublishDelayed(delayed, addressList),
                        throwable -> LogUtils.logInfo("getServerUrls error: " + throwable));
    }

    public void startLiveWithDelay(String url) {
        startLiveDelayed(url, 2000);
    }

    public void startStreamTo(String domain) {
        String url = null;
        // RTMPDeliver.pushUrl must already be set, normally by connectAndStart, because startsWith
        // is called on it.
        final String cache = RTMPDeliver.pushUrl;
        if (cache.startsWith(ApiConfig.PUSH_RTMP_BASE)) {
            // For the first base, PUSH_HOST becomes domain/PUSH_HOST. For the second, the publish
            // host is swapped for domain and the original host is passed as the domain parameter.
            // Both forms add the user index and token.
            url = cache.replace(ApiConfig.PUSH_HOST, domain + "/" + ApiConfig.PUSH_HOST) +
                    "?useridx=" + User.get().getIdx() +
                    "&token=" + BaseSocket.getInstance().getToken();
        } else if (cache.startsWith(ApiConfig.PILI_PUBLISH_RTMP_BASE)) {
            url = cache.replace(ApiConfig.PILI_PUBLISH_HOST, domain) +
                    "?useridx=" + User.get().getIdx() +
                    "&token=" + BaseSocket.getInstance().getToken() +
                    "&domain=" + ApiConfig.PILI_PUBLISH_HOST;
        }
        if (!allowStart) return;
        // A cached URL matching neither base leaves url null, so nothing is pushed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        streamer.stopPush();

        final String rtmpUrl = url;
        // The rewritten URL is pushed only to this single address after 2 s, and
        // RTMPDeliver.pushUrl is not updated with it.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(aLong -> startStream(rtmpUrl, aLong));
    }

    public void stopStreaming() {
        // Nothing in this class sets paused back to false, so the stop is final for this fragment.
        paused = true;
        if (streamer != null) {
            streamer.stopPreview();
            streamer.stopPush();
        }
    }

    public void restartCapture() {
        if (streamer != null) {
            streamer.restartCapture();
        }
    }

    public boolean isPreviewReady() {
        // Treats a missing streamer as ready, so callers are not held back before onViewCreated.
        return streamer == null || streamer.isPreviewReady();
    }

    public void setMuted(boolean muted) {
        if (streamer != null) {
            streamer.setMute(muted);
        }
    }

    public void switchCamera() {
        if (streamer != null) {
            streamer.switchCamera();
        }
    }

    @Override
    public void onBeautyTypeChanged(AnchorBeautyType beautyType) {
        // Without a streamer the settings are neither stored nor persisted.
        if (streamer == null) {
            return;
        }
        HashMap<Integer, Float> beautyArray = beautyType.getBeautyArray();
        for (int key : beautyArray.keySet()) {
            streamer.setBeautyValue(key, beautyArray.get(key));
        }

        streamer.setFilterValue(beautyType.getFilterValue());
        streamer.setFilterMode(beautyType.getFilterMode());

        this.beautyType = beautyType;
        // Persisting here is what lets onViewCreated restore the same settings on the next
        // preview.
        KvStore.putString("beauty_params", JsonUtil.toJson(beautyType));
    }
}
