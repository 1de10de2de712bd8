/*
 * Shows one barrage notice built from an icon, a text line and an optional join button, styled by
 * the barrage's numeric type. bindBarrage stores the barrage and picks the colors, backgrounds,
 * icon and join-button visibility for that type. getContentWidth then reports the width the bound
 * content needs. Taps on the text or the join button both go to onClick, which reads the stored
 * barrage and passes only type-4 barrages to the listener set through setOnBarrageListener.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;

public class BarrageWinLayout extends RelativeLayout implements ContentWidthProvider, View.OnClickListener {

    private ImageView cupImage, joinImage;
    private TextView infoText;
    /**
     * The last barrage passed to bindBarrage, and the one onClick reads. It stays null until the
     * first non-null bind.
     */
    private Barrage barrage;

    private BarrageLayout.BarrageClickListener barrageListener;

    public BarrageWinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageWinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cupImage = findViewById(R.id.iv_win_cup);
        joinImage = findViewById(R.id.iv_join);
        infoText = findViewById(R.id.tv_win_info);
        // Both the join button and the text share this class as their click handler, so a tap on
        // either one is handled the same way in onClick.
        joinImage.setOnClickListener(this);
        infoText.setOnClickListener(this);
    }

    @Override
    public float getContentWidth() {
        // The fixed width is 55dp when the join button is gone and 140dp (55 + 85) when it shows.
        // For example, with the join button visible, a density of 2 and text that measures 200px,
        // the result is 280 + 200 = 480.
        int otherWidth = DisplayUtil.dpToPx(joinImage.getVisibility() == GONE ? 55f : 55 + 85f);
        Paint contentPaint = infoText.getPaint();
        CharSequence textContent = infoText.getText();
        // Empty text reports zero even though the icons still take up space.
        if (TextUtils.isEmpty(textContent)) {
            return 0;
        } else {
            return otherWidth + (int) contentPaint.measureText(textContent.toString());
        }
    }

    public void bindBarrage(Barrage barrage) {
        // A null barrage is ignored, so the previous content, styling and click target all stay in
        // place.
        if (barrage == null) return;
        this.barrage = barrage;

        int curType = barrage.getType();
        // The switch only restyles types 2, 4, 8, 9 and 10. Any other type keeps the styling left
        // by an earlier bind, but its text is still replaced below.
        switch (curType) {
            case 2:
                infoText.setTextColor(Color.parseColor("#9c5636"));
                infoText.setBackgroundResource(R.drawable.win_bg);
                cupImage.setImageResource(R.drawable.win_cup);
                joinImage.setVisibility(GONE);
                break;

            case 4:
                infoText.setTextColor(Color.parseColor("#9c5636"));
                infoText.setBackgroundResource(R.drawable.win_bg);
                cupImage.setImageResource(R.drawable.win_game_cup);
                joinImage.setVisibility(View.VISIBLE);
                break;
            case 8:
                infoText.setTextColor(Color.WHITE);
                infoText.setBackgroundResource(R.drawable.win_bg_follow);
                cupImage.setImageResource(R.drawable.win_follow_cup);
                joinImage.setVisibility(GONE);
                break;

            case 9:
                infoText.setTextColor(Color.WHITE);
                infoText.setBackgroundResource(R.drawable.win_bg_intercept);
                cupImage.setImageResource(R.drawable.win_intercept_cup);
                joinImage.setVisibility(GONE);
                break;
            case 10:
                infoText.setBackgroundResource(R.drawable.win_bg_maoliao);
                cupImage.setImageResource(R.drawable.win_maolive_cup);
                joinImage.setVisibility(GONE);
                break;

        }
        // The last four characters of type 10 content get a second color. Content shorter than
        // four characters gets the second color throughout.
        if (curType == 10) {
            // The split point is clamped at zero. For example, "abcdefgh" splits into "abcd" and
            // "efgh", while "abc" splits into "" and "abc".
            String textname1 = barrage.getContent().substring(0,
                    Math.max(0, barrage.getContent().length()-4));
            SpannableString text1 = new SpannableString(textname1);
            text1.setSpan(new ForegroundColorSpan(Color.parseColor("#bd5f13")), 0, text1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String textname2 = barrage.getContent().substring(Math.max(0, barrage.getContent().length()-4));
            SpannableString text2 = new SpannableString(textname2);
            text2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3000")), 0, text2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The builder keeps each part's span, so the two colors survive into the TextView.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text1);
            builder.append(text2);
            infoText.setText(builder);
        } else {
            infoText.setText(barrage.getContent());
        }

    }

    /**
     * The listener is only called for type-4 barrages, and only when no room is live.
     */
    public void setOnBarrageListener(BarrageLayout.BarrageClickListener barrageListener) {
        this.barrageListener = barrageListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are debounced first. Types 2, 8 and 9 never react, and a live room shows a toast
        // instead. Only type 4 reaches the listener, so type 10 does nothing otherwise.
        if (ClickUtil.isFastClick()) return;
        // A tap that comes before any barrage has been bound does nothing.
        if (barrage == null) return;

        int curType = barrage.getType();
        if (curType == 2 || curType == 8
                || curType == 9) return;

        if (AppHolder.getInstance().isRoomLive()) {
            ToastUtil.showToast(R.string.live_no_skip_game);
            return;
        }
        if (barrage.getType() == 4 && barrageListener != null) {
            barrageListener.onBarrageClick(barrage);
        }
    }
}
