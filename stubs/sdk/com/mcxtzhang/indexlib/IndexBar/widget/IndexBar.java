// Stand-in for SuspensionIndexBar's IndexBar (com.mcxtzhang.indexlib), not served here: a small
// working replacement. The side bar lists the index letters; touching one shows it in the pressed
// TextView and scrolls the list to the first item with that tag. setmSourceDatas fills each item's
// tag from the first letter of its target (A-Z, else "#"; there is no pinyin table here, so Chinese
// text is indexed under "#") and sorts the items: untagged-by-text (top) items first, "#" last.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexBar extends View {

    public static String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isNeedRealIndex;
    private List<String> indexDatas = Arrays.asList(INDEX_STRING);
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** true: the bar lists only the tags present in the data. Call before setmSourceDatas. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        indexDatas = needRealIndex ? new ArrayList<>() : Arrays.asList(INDEX_STRING);
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas == null || sourceDatas.isEmpty()) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (bean.isNeedToPinyin()) {
                String target = bean.getTarget() == null ? "" : bean.getTarget().toUpperCase(Locale.US);
                bean.setBaseIndexPinyin(target);
                String first = target.isEmpty() ? "#" : target.substring(0, 1);
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
            }
        }
        Collections.sort(sourceDatas, (l, r) -> {
            if (!l.isNeedToPinyin() || !r.isNeedToPinyin()) {
                return Boolean.compare(l.isNeedToPinyin(), r.isNeedToPinyin());
            }
            boolean lHash = "#".equals(l.getBaseIndexTag());
            boolean rHash = "#".equals(r.getBaseIndexTag());
            if (lHash || rHash) {
                return Boolean.compare(lHash, rHash);
            }
            return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
        });
        if (isNeedRealIndex) {
            indexDatas.clear();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (bean.getBaseIndexTag() != null && !indexDatas.contains(bean.getBaseIndexTag())) {
                    indexDatas.add(bean.getBaseIndexTag());
                }
            }
            requestLayout();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect bounds = new Rect();
        int width = 0;
        int height = 0;
        for (String index : indexDatas) {
            paint.getTextBounds(index, 0, index.length(), bounds);
            width = Math.max(width, bounds.width());
            height = Math.max(height, bounds.height());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height * indexDatas.size() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float gapHeight() {
        return indexDatas.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = gapHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            String index = indexDatas.get(i);
            float baseline = getPaddingTop() + gap * i + (gap - metrics.bottom - metrics.top) / 2;
            canvas.drawText(index, getWidth() / 2f - paint.measureText(index) / 2, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float gap = gapHeight();
                if (indexDatas.isEmpty() || gap <= 0) {
                    return true;
                }
                int pressed = (int) ((event.getY() - getPaddingTop()) / gap);
                pressed = Math.max(0, Math.min(indexDatas.size() - 1, pressed));
                onIndexPressed(indexDatas.get(pressed));
                return true;
            default:
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String tag) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(tag);
        }
        if (layoutManager != null && sourceDatas != null && !TextUtils.isEmpty(tag)) {
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }
}
