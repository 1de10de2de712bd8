/*
 * Keeps a queue of gifts and a playing flag. The gift from the arguments is queued in onCreate,
 * and playback starts once the view exists. Each finished or failed animation then polls the next
 * gift. addGift starts playback only when nothing is playing and the view exists; otherwise the
 * gift waits for the finish callback.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.model.Gift;

import java.net.URL;
import java.util.LinkedList;

/**
 * Full-screen layer over a room that plays the big-gift animations (the gift's SVGA cartoon) one
 * after another, in the order the gifts came; gifts added while one plays wait their turn. When
 * the queue is empty the layer removes itself.
 */
public class GiftAnimFragment extends Fragment {

    private final LinkedList<Gift> queue = new LinkedList<>();
    private SVGAImageView svgaView;
    /**
     * Set when a decode starts, and cleared when the animation finishes or decoding fails. It
     * keeps addGift from starting a second animation over the running one.
     */
    private boolean playing;

    public static GiftAnimFragment newInstance(Gift gift) {
        GiftAnimFragment fragment = new GiftAnimFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("gift") instanceof Gift) {
            queue.add((Gift) args.getSerializable("gift"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        svgaView = new SVGAImageView(inflater.getContext());
        // One loop per gift, so onFinished fires after a single run and moves the queue on.
        svgaView.setLoops(1);
        svgaView.setClickable(false);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                playing = false;
                playNext();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        return svgaView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playNext();
    }

    public void addGift(Gift gift) {
        queue.add(gift);
        if (!playing && svgaView != null) playNext();
    }

    private void playNext() {
        // Once the fragment is no longer added, playNext stops here, so it neither touches the
        // fragment manager nor recurses.
        if (!isAdded()) return;
        Gift gift = queue.poll();
        if (gift == null) {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        String cartoon = gift.getGiftCartoon();
        URL url;
        try {
            url = new URL(cartoon);
        } catch (Exception e) {
            // A cartoon string that is not a valid URL is skipped and the next gift is tried, so
            // one bad gift does not stall the queue. A queue made only of bad entries ends in the
            // removal above.
            playNext();
            return;
        }
        playing = true;
        SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // The view may be gone by the time decoding completes; the decoded result is then
                // dropped.
                if (svgaView == null) return;
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                playing = false;
                playNext();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView = null;
        }
    }
}
