/*
 * Renders an anchor's online-status pill: an icon and a text label chosen by status code. The
 * label can optionally be followed by a title or custom content in a custom colour. The view
 * starts invisible, becomes visible once a status renders, and is removed from layout if rendering
 * fails.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.VipIconResources;

public class AnchorStatusView extends AppCompatTextView {


    public AnchorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_online_status));
        setCompoundDrawablePadding(DisplayUtil.dpToPx(4));
        setTextSize(12);
        setGravity(Gravity.CENTER);
        // Stays invisible, still reserving its space, until `showStatus` succeeds.
        setVisibility(INVISIBLE);
    }

    /**
     * When content is non-empty it is appended straight after the status text and may carry its
     * own colour; the title is then ignored. When content is empty and the title is not, the title
     * is combined with the status text through a format string. Otherwise the status text stands
     * alone.
     */
    public void showStatus(int status, String title, String content, String color) {
        try {
            int brightnessIcon = VipIconResources.getBrightnessIcon(status);
            int stringId = VipIconResources.getStatusStringId(status);
            setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), brightnessIcon), null, null, null);
            String statusText = getContext().getString(stringId);
            int textColor = ContextCompat.getColor(getContext(), android.R.color.white);
            if (TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(title)) {
                    statusText = getContext().getString(R.string.lobel_line, statusText, title);
                }
            } else {
                statusText = TextUtils.concat(statusText, content).toString();
                if (!TextUtils.isEmpty(color)) {
                    // The colour string is trimmed first. A value that cannot be parsed throws,
                    // which the catch below turns into hiding the view.
                    textColor = Color.parseColor(color.trim());
                }
            }
            setText(statusText);
            setTextColor(textColor);
            setVisibility(VISIBLE);
        } catch (Exception e) {
            // Any failure, such as an unknown status code or a bad colour, hides the view with
            // GONE rather than leaving it on screen half-updated.
            e.printStackTrace();
            setVisibility(GONE);
        }
    }

    /**
     * Passes empty strings so that only the plain status text is shown, in white.
     */
    public void setStatus(int status) {
        showStatus(status, "", "", "");
    }
}
