package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.KvStore;

/**
 * The sticker the anchor puts on the live screen: a template background (1 to 5, as
 * StickerTemplateFragment numbers them) with the text the anchor wrote in
 * StickerEditConstrainLayout. A tap on the sticker edits it; the close icon removes it. It is hidden
 * during a PK and comes back afterwards if it was shown.
 */
public class StickerConstrainLayout extends ConstraintLayout {

    public interface OnStickerClickListener {
        void onStickerClick();

        void onClose();
    }

    private static final int[] TEMPLATES = {R.drawable.bg_sticker_template_1, R.drawable.bg_sticker_template_2,
            R.drawable.bg_sticker_template_3, R.drawable.bg_sticker_template_4, R.drawable.bg_sticker_template_5};

    private final TextView stickerText;
    private final ImageView closeIcon;
    private OnStickerClickListener listener;
    private boolean shownBeforePk;

    public StickerConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickerText = new TextView(context);
        stickerText.setTextColor(Color.WHITE);
        stickerText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topToTop = textParams.bottomToBottom = textParams.startToStart = textParams.endToEnd = LayoutParams.PARENT_ID;
        addView(stickerText, textParams);
        closeIcon = new ImageView(context);
        closeIcon.setImageResource(R.drawable.close_light);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.topToTop = closeParams.endToEnd = LayoutParams.PARENT_ID;
        addView(closeIcon, closeParams);
        setOnClickListener(v -> {
            if (listener != null) listener.onStickerClick();
        });
        closeIcon.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
    }

    /** The background of template 1 to 5; any other number gives the first. */
    static int templateOf(int templateId) {
        return TEMPLATES[templateId >= 1 && templateId <= TEMPLATES.length ? templateId - 1 : 0];
    }

    static String textKey() {
        return User.get().getIdx() + "sticker_content";
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * badgeId is the chosen template (-1 when none was chosen); showBadge shows the close icon.
     */
    public void bindSticker(int badgeId, boolean showBadge) {
        stickerText.setBackgroundResource(templateOf(badgeId));
        setIvStickerCloseShow(showBadge ? VISIBLE : GONE);
        setStickerText(showBadge);
    }

    /** Reloads the written text; while editing, the close icon shows. */
    public void setStickerText(boolean editing) {
        stickerText.setText(KvStore.getString(textKey(), ""));
        setIvStickerCloseShow(editing ? VISIBLE : GONE);
    }

    public void setIvStickerCloseShow(int visibility) {
        closeIcon.setVisibility(visibility);
    }

    public void hideForPk() {
        shownBeforePk = getVisibility() == VISIBLE;
        setVisibility(GONE);
    }

    public void restoreAfterPk() {
        if (shownBeforePk) {
            setVisibility(VISIBLE);
            shownBeforePk = false;
        }
    }
}
