/*
 * Builds a vertical settings panel entirely in code. initData reads the saved beauty settings as
 * JSON from KvStore and falls back to a fresh AnchorBeautyType when parsing yields null. For each
 * entry it adds a label and a SeekBar, then adds one last pair for filter strength. Each slider
 * maps progress back to 0–1 and passes it to its own lambda. That lambda reads callback only when
 * it fires, so setSenceBeautyCallBack may be called before or after initData.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.BeautyFilterListener;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.KvStore;

import java.util.Map;

/**
 * Beauty sliders of the stream: one slider (0 to 1) per beauty parameter of the saved settings
 * ("beauty_params", else the defaults) and a last one for the filter strength, each under its name.
 * Moving a slider reports the parameter's new value, or the new filter strength, to the callback.
 */
public class BeautyFilterSettingView extends LinearLayout {

    /**
     * Scale between stored floats and SeekBar progress. For example, 0.374 becomes round(37.4) =
     * 37, and progress 37 reports 37 / 100 = 0.37.
     */
    private static final int STEPS = 100;

    private BeautyFilterListener callback;

    public BeautyFilterSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DisplayUtil.dpToPx(16);
        setPadding(padding, padding, padding, padding);
    }

    public void setSenceBeautyCallBack(BeautyFilterListener callback) {
        this.callback = callback;
    }

    /** Builds the sliders from the saved beauty settings. */
    public void initData() {
        // Clears earlier sliders so calling initData again rebuilds the panel instead of stacking
        // duplicates.
        removeAllViews();
        AnchorBeautyType beautyType = JsonUtil.fromJson(KvStore.getString("beauty_params", ""), AnchorBeautyType.class);
        if (beautyType == null) beautyType = new AnchorBeautyType();
        // Labels are numbered 1, 2, 3… in the map's iteration order, not by parameter key.
        int number = 0;
        for (Map.Entry<Integer, Float> entry : beautyType.getBeautyArray().entrySet()) {
            // Copied into a final local so each slider's lambda reports its own parameter key.
            final int key = entry.getKey();
            addSlider(getContext().getString(R.string.beauty_setting_name, ++number), entry.getValue(), value -> {
                if (callback != null) callback.onFilterValueChanged(key, value);
            });
        }
        addSlider(getContext().getString(R.string.beauty_filter_strength), beautyType.getFilterValue(), value -> {
            if (callback != null) callback.setFilterStrength(value);
        });
    }

    private void addSlider(String name, float value, ValueListener listener) {
        TextView nameText = new TextView(getContext());
        nameText.setText(name);
        nameText.setTextColor(Color.BLACK);
        nameText.setTextSize(13);
        addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(STEPS);
        seekBar.setProgress(Math.round(value * STEPS));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are reported, so the setProgress during construction does not
                // echo the stored value back to the callback.
                if (fromUser) listener.onValue(progress / (float) STEPS);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DisplayUtil.dpToPx(12);
        addView(seekBar, params);
    }

    private interface ValueListener {
        void onValue(float value);
    }
}
