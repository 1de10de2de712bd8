/*
 * startsSection is the one rule shared by layout and drawing. getItemOffsets reserves titleHeight
 * above each item that starts a section, and onDraw paints the grey bar and tag into that gap.
 * onDrawOver then paints the first visible item's tag at the list's top padding, above all
 * children. datas is indexed by layout position, so it must stay in the adapter's order. setDatas
 * only swaps the reference.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.List;

/**
 * Section headers of an indexed list (e.g. countries by letter): a grey bar with the item's index
 * tag above the first item of each tag, and the current section's bar pinned at the top while the
 * list scrolls.
 */
public class ColorTabAdapter extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexBean> datas;
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int titleHeight;
    private final int textLeft;

    public ColorTabAdapter(Context context, List<? extends BaseIndexBean> datas) {
        this.datas = datas;
        barPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(DisplayUtil.spToPx(14));
        titleHeight = DisplayUtil.dpToPx(28);
        textLeft = DisplayUtil.dpToPx(15);
    }

    public void setDatas(List<? extends BaseIndexBean> datas) {
        this.datas = datas;
    }

    /**
     * An item starts a section when its tag is non-null and differs from the previous item's tag.
     * For example, tags A, A, B give sections at positions 0 and 2. Positions outside datas, and
     * null tags, never start one.
     */
    private boolean startsSection(int position) {
        if (datas == null || position < 0 || position >= datas.size()) return false;
        String tag = datas.get(position).getSuspensionTag();
        return tag != null && (position == 0 || !tag.equals(datas.get(position - 1).getSuspensionTag()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the layout position so offsets agree with the positions onDraw reads from laid-out
        // children.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (startsSection(position)) {
                // The bar goes into the space reserved above the child, one titleHeight above its
                // top edge.
                drawTitle(c, parent, child.getTop() - titleHeight, datas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The pinned bar needs findFirstVisibleItemPosition, so other layout managers get no
        // pinned header.
        if (datas == null || datas.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < 0 || first >= datas.size()) return;
        String tag = datas.get(first).getSuspensionTag();
        if (tag == null) return;
        // The pinned bar stays fixed at the top and is drawn over everything. An incoming section
        // bar therefore slides underneath it rather than pushing it up.
        drawTitle(c, parent, parent.getPaddingTop(), tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, barPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        // Centres the text in the bar. For example, with a 56px bar and text bounds 20px high, the
        // baseline sits at top + 28 + 10 = top + 38.
        c.drawText(tag, parent.getPaddingLeft() + textLeft, top + titleHeight / 2f + textBounds.height() / 2f, textPaint);
    }
}
