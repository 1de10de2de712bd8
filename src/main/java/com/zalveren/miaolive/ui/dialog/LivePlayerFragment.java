/*
 * Plays an anchor's live FLV stream in a TXLivePlayer and overlays a cover image and a loading
 * animation until the stream starts. onCreate reads the anchor and cover from the arguments,
 * onCreateView builds the player and takes flvUrl from the anchor, and onViewCreated starts
 * playback and watches connectivity. Every player event goes through handlePlayEvent, which
 * remembers the last event in playState and ignores repeats. The public methods set playState to
 * -1 when they need an event applied again. playOrResume compares the normalized URL with
 * currentUrl to choose between resuming and starting a new stream.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.databinding.VideoPlayerBinding;
import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.UrlUtils;

import base.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayerFragment extends BaseFragment {

    private VideoPlayerBinding binding;
    private TXLivePlayer player;
    /**
     * Last event handled by handlePlayEvent; -1 matches no event, so the next event is always
     * applied.
     */
    private int playState = -1;
    private String loadingText = "";
    private Anchor anchor;
    private String coverUrl = "";
    private String flvUrl = "";
    /**
     * Normalized URL last handed to the player; playOrResume compares against it and
     * restartPlayOnReady replays it.
     */
    private String currentUrl = "";
    /**
     * Set in onPause when the activity is in picture-in-picture, so onResume does not restart a
     * stream that kept playing.
     */
    private boolean inPip = false;
    /**
     * True only between onPause and the next onResume, so onResume replays only after a real
     * pause.
     */
    private boolean resumePending = false;

    /**
     * Fed by the connectivity LiveData. It replays currentUrl only when the network is back and
     * the last event was a disconnect, after which handlePlayEvent had stopped the player.
     */
    private void restartPlayOnReady(Boolean ready) {
        if (ready && playState == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            player.startPlay(currentUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    /**
     * isPause chooses the last argument of buildMediaUrl: 2 when pausing, 0 otherwise. An
     * unchanged URL resumes the player or, if it is already playing, just hides the cover; a
     * different URL starts a new stream.
     */
    private void playOrResume(boolean isPause) {
        if (player != null) {
            String mediaUrl = UrlUtils.buildMediaUrl(flvUrl, false, isPause ? 2 : 0);
            String url = StringUtil.normalize(mediaUrl);
            if (TextUtils.equals(url, currentUrl)) {
                if (player.isPlaying()) {
                    // 如果正在播放，则隐藏背景图
                    binding.photoView.setVisibility(View.GONE);
                } else {
                    player.resume();
                }
            } else {
                // 开始直播流播放
                player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            }
            // Recorded in both branches, so the next call compares against the URL now in use.
            currentUrl = url;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default overlay text; pauseForLeaving swaps it for the leaving message, and the resume
        // paths set it back.
        loadingText = getString(R.string.loading);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Anchor anchor = arguments.getParcelable("anchor");
            if (anchor != null) {
                coverUrl = anchor.getBigPic();
                this.anchor = anchor;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the fragment so onEvent(Action) receives pause and resume events.
        registerEventBus();

        binding = DataBindingUtil.inflate(inflater, R.layout.video_fragment, container, false);
        // A new player is made for each view and released in onDestroyView; the public methods
        // check it for null because it can be released before they are called.
        player = new TXLivePlayer(getActivity());
        player.setPlayerView(binding.videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                handlePlayEvent(event);
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });

        // flvUrl is read here because onCreate has already stored the anchor from the arguments.
        if (anchor != null) {
            flvUrl = anchor.getFlv();
        }

        return binding.getRoot();
    }

    /**
     * Synchronized and de-duplicated by playState, so a repeated event does no UI work twice. For
     * loading or end, a live-manager anchor hides the cover and shows the right layout; any other
     * anchor shows the cover and the left layout. Both cases set the loading text and start the
     * animation.
     */
    private synchronized void handlePlayEvent(int event) {
        if (playState == event) {
            return;
        }

        // The cover image's drawable must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        AnimationDrawable live = (AnimationDrawable) binding.imageCover.getDrawable();
        PhotoView photoView = binding.photoView;
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_END:
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                if (anchor != null && anchor.isLiveManager()) {
                    photoView.setVisibility(View.GONE);
                    binding.layoutLeft.setVisibility(View.GONE);
                    binding.layoutRight.setVisibility(View.VISIBLE);
                    binding.textName.setText(loadingText);
                    live.start();
                } else {
                    loadCoverImage(coverUrl);
                    binding.layoutLeft.setVisibility(View.VISIBLE);
                    binding.layoutRight.setVisibility(View.GONE);
                    binding.textName.setText(loadingText);
                    live.start();
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                photoView.setVisibility(View.GONE);
                live.stop();
                binding.layoutLeft.setVisibility(View.GONE);
                binding.layoutRight.setVisibility(View.GONE);
                break;
            // Event code 2014 clears the overlay in the same way as PLAY_EVT_PLAY_BEGIN.
            case 2014:
                photoView.setVisibility(View.GONE);
                live.stop();
                binding.layoutLeft.setVisibility(View.GONE);
                binding.layoutRight.setVisibility(View.GONE);
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                // Stopping here and recording the disconnect in playState is what lets
                // restartPlayOnReady restart later.
                player.stopPlay(false);
                break;
            default:
                break;
        }
        // Every event is stored, including ones the switch ignores, so a later repeat of loading
        // after any other event is applied again.
        playState = event;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // The fragment view is stretched to the full screen height.
            layoutParams.height = DisplayUtil.getScreenHeight(getActivity());
            view.setLayoutParams(layoutParams);
        }

        // The connectivity observer below is tied to the view's lifecycle, so it stops delivering
        // after onDestroyView.
        showCoverAndPlay(coverUrl);

        // 监听网络状态
        AppHolder.getInstance().getConnectionLiveData().observe(
                getViewLifecycleOwner(), this::restartPlayOnReady);
    }

    /**
     * 显示loading，恢复播放
     */
    public void showLoadingAndResume() {
        // Resumes the paused stream rather than starting it again, so currentUrl is not changed.
        if (player != null) {
            loadingText = getString(R.string.loading);
            binding.textName.setText(loadingText);
            player.resume();
        }
    }

    /**
     * 主播离开直播间，暂停播放
     */
    public void pauseForLeaving() {
        // The text must be set before handlePlayEvent, which writes loadingText into the overlay.
        // Setting playState to -1 keeps a loading event that was already recorded from being
        // skipped.
        loadingText = getString(R.string.anchor_leaving);
        playState = -1;
        handlePlayEvent(TXLiveConstants.PLAY_EVT_PLAY_LOADING);

        if (player != null) {
            player.pause();
        }
    }

    public void applyRoomUser(RoomUser roomUser) {
        if (roomUser == null) return;

        // A null roomUser is ignored. Otherwise its stream URL replaces flvUrl before playback, so
        // playOrResume builds from the new stream.
        flvUrl = roomUser.getLiveFlv();
        showCoverAndPlay(roomUser.getPhoto());
    }

    /**
     * 显示直播背景图片，暂停播放
     */
    public void showStoppedState() {
        // Shows the cover and stops the animation; the right layout and playState are left as they
        // were.
        loadCoverImage(coverUrl);
        ((AnimationDrawable) binding.imageCover.getDrawable()).stop();
        binding.layoutLeft.setVisibility(View.GONE);
        if (player != null) player.pause();
    }

    /**
     * 关闭管理员开播
     */
    public void clearLiveManagerState() {
        // Clearing the flag and replaying loading moves the overlay from the manager layout to the
        // cover and the left layout.
        if (anchor != null) {
            anchor.setLiveManager(false);
        }

        playState = -1;
        handlePlayEvent(TXLiveConstants.PLAY_EVT_PLAY_LOADING);
    }

    public void pausePlayer() {
        if (player != null) player.pause();
    }

    /**
     * 显示背景图片并播放视频流
     */
    public void showCoverAndPlay(String cover) {
        // An anchor in live-manager mode keeps the cover hidden; any other anchor gets the loading
        // text reset and the cover loaded.
        if (anchor != null && anchor.isLiveManager()) {
            binding.photoView.setVisibility(View.GONE);
            binding.layoutLeft.setVisibility(View.GONE);
            binding.layoutRight.setVisibility(View.VISIBLE);
        } else {
            loadingText = getString(R.string.loading);
            loadCoverImage(cover);
        }

        // With no stream URL only the cover is shown, and the live-manager flag stays set.
        if (TextUtils.isEmpty(flvUrl)) return;
        if (anchor != null) {
            // Cleared before playing, so later loading events show the cover and the left layout
            // instead of the manager layout.
            anchor.setLiveManager(false);
        }

        playOrResume(false);
    }

    /**
     * Always makes the cover visible. A URL from the image host ending in "_250.png" is swapped
     * for its "_640.png" form, for example ".../a_250.png" becomes ".../a_640.png". The result is
     * stored in coverUrl, which later calls reload from.
     */
    public void loadCoverImage(String url) {
        PhotoView photoView = binding.photoView;
        photoView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(ApiConfig.imageUrl("")) && url.endsWith("_250.png")) {
                url = url.replace("_250.png", "_640.png");
            }
            coverUrl = url;

            // The content description holds the URL last loaded, so asking for the same image
            // again does not reload it.
            if (TextUtils.equals(url, photoView.getContentDescription())) {
                return;
            }

            photoView.setContentDescription(url);
            photoView.loadImage(url, 360, 640);
        } else {
            // An empty URL shows the bundled background and leaves coverUrl and the content
            // description unchanged.
            photoView.setImageResource(R.drawable.live_room_bg);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.stopPlay(false);
            // Nulling the player makes later calls that check for null skip it.
            player = null;
        }
    }

    /**
     * The anchor is stored even when it is null. With no stream URL the player is paused and only
     * the big picture is shown; otherwise flvUrl is replaced and playback starts.
     */
    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        if (anchor == null) return;
        if (TextUtils.isEmpty(anchor.getFlv())) {
            pausePlayer();
            loadCoverImage(anchor.getBigPic());
        } else {
            flvUrl = anchor.getFlv();
            showCoverAndPlay(anchor.getBigPic());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Action event) {
        // Action 1 pauses and action 2 resumes; any other value is ignored.
        switch (event.getAction()) {
            case 1:
                if (player != null) {
                    player.pause();
                }
                break;
            case 2:
                if (player != null) {
                    player.resume();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The width is the screen width in pixels and the height is width * 16 / 9 in integer
        // math; for example, a width of 1080 px gives a height of 1920 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(newConfig.screenWidthDp),
                DisplayUtil.dpToPx(newConfig.screenWidthDp) * 16 / 9);
        binding.videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pausePlayer();
        } else {
            // Showing the fragment again resumes when the URL is unchanged, because playOrResume
            // compares it with currentUrl.
            playOrResume(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The player is stopped before the video view it renders into is destroyed.
        releasePlayer();

        binding.videoView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In picture-in-picture, on API 26 and later, the stream keeps playing. Otherwise a
        // playing stream is switched to the pause URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getActivity().isInPictureInPictureMode()) {
            inPip = true; // 画中画模式,保持播放状态
        } else {
            if (player != null && player.isPlaying()) {
                playOrResume(true);
            }
            inPip = false;
        }
        resumePending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays only after a pause that did not happen in picture-in-picture and only while the
        // player still exists.
        if (!inPip && resumePending && player != null) {
            playOrResume(false);
        }
        resumePending = false;
    }
}
