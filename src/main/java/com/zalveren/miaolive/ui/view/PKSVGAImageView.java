/*
 * Plays a countdown of SVGA animations from the app's assets, one file per second value, and calls
 * a PlayEndListener after the last one. remainingPlays holds the state: positive while counting
 * down, -1 when idle or done. startCountDown loads and plays one file, and the finish callback
 * chains the next shorter file.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.callback.SvgaCallbackAdapter;
import com.zalveren.miaolive.util.AppLog;

public class PKSVGAImageView extends SVGAImageView {

    private SVGAParser parser;
    private int remainingPlays;
    private PlayEndListener endListener;

    public PKSVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCallback();
    }

    private void setupCallback() {
        setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                // Each finish plays the next shorter file: startCountDown(3) plays 3s, then 2s, then
                // 1s, then ends.
                if (remainingPlays > 1) {
                    startCountDown(remainingPlays - 1, false);
                } else {
                    remainingPlays = -1;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        });
    }

    public void startCountDown(final int playCount, boolean ignoreAnimating) {

        // While a countdown runs with ignoreAnimating set, nothing is loaded. The count is set one
        // higher so the finish callback plays playCount next. For example, startCountDown(3, true)
        // mid-play sets 4, and the next file is 3s.
        if (remainingPlays > 0 && ignoreAnimating) {
            remainingPlays = playCount + 1;
        } else {
            remainingPlays = playCount;
            AppLog.debug("暴击", playCount + "");

            if (parser == null) {
                parser = SVGAParser.Companion.shareParser();
            }

            // For playCount 2 this loads svga/2s.svga.
            String fileName = "svga/" + playCount + "s.svga";

            parser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVisibility(VISIBLE);
                    setVideoItem(videoItem);
                    startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        }

    }

    public void reset() {
        // The animation is stopped only during a countdown, and either way the state returns to
        // idle.
        if (remainingPlays > 0) {
            stopAnimation();
        }
        remainingPlays = -1;
    }

    public void setEndListener(PlayEndListener endListener) {
        this.endListener = endListener;
    }

    public interface PlayEndListener {
        void onEnd();
    }
}
