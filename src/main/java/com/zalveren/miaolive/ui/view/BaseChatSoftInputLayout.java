/*
 * Follows the soft keyboard by watching global layout changes on the window's root view. It works
 * out how tall the keyboard is and resizes the play area and the "more" panel to match. The
 * keyboard height is the part of the root view below the visible display frame, minus a running
 * offset for the navigation bar (originalHeight, read on first measure). panelState and moreShown
 * record whether the more panel is open, and every change in its visibility is posted on EventBus.
 * Subclasses supply the inflated layout through getLayoutView, which runs from the constructor.
 * Quick-phrase labels are built from ConfigManager and reported to FasterMsgListener.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.internal.FlowLayout;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KeyboardUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseChatSoftInputLayout extends FrameLayout {
    /**
     * rootView is the activity's decor view when the context is an Activity, and this layout
     * otherwise. Its tree observer drives all keyboard detection.
     */
    protected View rootView, playView;
    protected EditText inputEdit;
    protected LinearLayout inputLayout;
    protected FlowLayout moreFlowLayout;//点击more弹窗输入部分约束布局
    protected View moreContainer;
    protected FasterLayout fasterLayout;
    protected int keyboardHeight;//键盘高度
    /**
     * -1 until the first onMeasure, and the navigation bar height after that. Covered heights
     * above this value count as the keyboard being shown.
     */
    protected int originalHeight = -1;
    protected int lastKeyboardHeight;//键盘高度
    /**
     * lastBottom and lastKeyboardHeight cache the previous root bottom and covered height, so
     * repeated layout passes with no change can return early.
     */
    protected int lastBottom;
    protected int minPanelHeight = 300;//轮播区域最小高度，当键盘高度小于此高度弹窗将在底部导航栏上方
    protected int panelHeight;
    protected int panelState;//more弹窗状态：0未弹出，1未来得及弹出，2弹出并停留
    protected boolean keyboardVisible;//键盘是否弹出
    protected boolean moreShown;//more弹窗是否弹出
    protected int keyboardOffset;//每次键盘状态改变后需要减去导航栏高度

    private FasterMsgListener fasterMsgListener;
    /**
     * Kept in a field so that the same instance can be removed again in onAttachedToWindow and
     * onDetachedFromWindow.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::onGlobalLayout;

    public BaseChatSoftInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChatSoftInputLayout(Context context, AttributeSet attrs, int dsAttr) {
        super(context, attrs, dsAttr);
        init();
    }

    /**
     * Closes the keyboard and the more panel, and posts the "hidden" event only if the panel was
     * marked shown.
     */
    public void reset() {
        panelState = 0;
        hideInput();
        hideView(moreContainer);
        postMoreVisibility(false);
    }

    /**
     * From state 2 the panel closes. From state 1, where the keyboard is up, the keyboard is
     * hidden and the panel stays open in its place. From state 0 the panel opens. Both opening
     * paths end in state 2.
     */
    private void toggleMore() {
        if (panelState == 2) {
            panelState = 0;
            hideView(moreFlowLayout);
            hideView(moreContainer);
            postMoreVisibility(false);
        } else if (panelState == 1) {
            panelState = 2;
            hideInput();
            showView(moreFlowLayout);
            showView(moreContainer);
            postMoreVisibility(true);
        } else {
            panelState = 2;
            showView(moreFlowLayout);
            showView(moreContainer);
            postMoreVisibility(true);
        }
    }

    private void onGlobalLayout() {
        // Nothing is adjusted while RoomSlideLayout.screenMode is 1.
        if (RoomSlideLayout.screenMode == 1) return;

        updateLayoutOnKeyboard();
        // With the keyboard up, the container stays visible, and the flow of extra labels is
        // hidden only when the panel has not been pinned open (state 1). With the keyboard down,
        // the container is hidden only in state 0.
        if (inputLayout.getVisibility() == View.VISIBLE) {
            if (keyboardVisible) {
                if (panelState == 1) {
                    hideView(moreFlowLayout);
                }
                showView(moreContainer);
            } else {
                if (panelState == 0) {
                    hideView(moreContainer);
                } else {
                    showView(moreContainer);
                }
            }
        }
    }

    protected void init() {
        initViews();

        Context context = getContext();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            rootView = window.getDecorView();
        } else {
            rootView = this;
        }
        // The listener is also added here in the constructor. onAttachedToWindow removes it and
        // adds it again, so it stays registered only once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // Every speak content goes into the more panel's flow, while the quick row was filled in
        // initViews.
        addLabels(false, ConfigManager.getInstance().getSpeakContents());
    }

    /**
     * Covered height is the root's bottom minus the visible frame's bottom. For example, if the
     * root bottom is 2000, the visible bottom is 1300, keyboardOffset is 100 and the navigation
     * bar is 100, then the covered height of 700 counts as a keyboard, and keyboardHeight is 600.
     */
    private void updateLayoutOnKeyboard() {
        Rect visibleRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleRect);
        Rect rootRect = new Rect();
        rootView.getHitRect(rootRect);

        // A pass where neither the root bottom nor the covered height changed is skipped.
        if (rootRect.bottom == lastBottom && lastKeyboardHeight == rootRect.bottom - visibleRect.bottom) {
            return;
        }
        lastBottom = rootRect.bottom;
        // offSet is the change in covered height since the last pass. A change of exactly the
        // navigation bar height is read as the bar appearing or disappearing, not as the keyboard
        // moving.
        int offSet = (rootRect.bottom - visibleRect.bottom) - lastKeyboardHeight;
        lastKeyboardHeight = rootRect.bottom - visibleRect.bottom;
        if (lastKeyboardHeight > originalHeight) {
            if ((offSet == originalHeight || offSet == -originalHeight) && keyboardVisible) {
                keyboardOffset += offSet;
            }
            // keyboardHeight leaves out the part covered by the navigation bar, which
            // keyboardOffset has gathered.
            keyboardHeight = lastKeyboardHeight - keyboardOffset;
            int panelHeight = keyboardHeight;
            int offY = 0;
            // Short keyboards are padded up to minPanelHeight. For example, a keyboardHeight of
            // 200 gives a panel of 300 and offY 100, and offY is added to the play area's bottom
            // limit.
            if (panelHeight < minPanelHeight) {
                offY = this.minPanelHeight - panelHeight;
                panelHeight = minPanelHeight;
            }
            //其他高度不变，即不断改变轮播区域高度（通过更改moreContainerView高度）
            if (this.panelHeight != panelHeight) {
                this.panelHeight = panelHeight;
                moreContainer.getLayoutParams().height = this.panelHeight;
                moreContainer.requestLayout();
            }
            keyboardVisible = true;
            // Showing the keyboard puts the panel in state 1, which means it is not pinned, and
            // marks it shown, so the "shown" event carries this keyboardHeight.
            panelState = 1;
            setPlayHeight(visibleRect.bottom + keyboardHeight + offY);
            postMoreVisibility(true);
        } else {
            if ((offSet == originalHeight || offSet == -originalHeight) && !keyboardVisible) {
                keyboardOffset += offSet;
            }
            if (lastKeyboardHeight != keyboardOffset) {
                // With the keyboard gone, whatever height is still covered becomes the new offset,
                // usually the navigation bar.
                this.keyboardOffset = lastKeyboardHeight;
            }
            setPlayHeight(visibleRect.bottom);
            keyboardVisible = false;
            // Only a panel that was not pinned (state 1) closes along with the keyboard. A panel
            // in state 2 stays open.
            if (panelState == 1) {
                panelState = 0;
                postMoreVisibility(false);
            }
        }
    }

    /**
     * Sets playView's height so that its bottom edge reaches maxHeight. Its top is taken as the
     * hit-rect top plus the y position in the window.
     */
    private void setPlayHeight(int maxHeight) {
        //控制播放区域的高度
        int vOffset = 0;
        Rect rect = new Rect();
        playView.getHitRect(rect);
        int[] location = new int[2];
        playView.getLocationInWindow(location);
        vOffset = rect.top + location[1];
        int calculateHeight = maxHeight - vOffset;
        // A layout is requested only when the height really changes, so repeated global layout
        // passes do not loop.
        if (calculateHeight != playView.getLayoutParams().height) {
            playView.getLayoutParams().height = calculateHeight;
            playView.requestLayout();
        }
    }

    private void initViews() {
        View rootView = getLayoutView();
        moreContainer = rootView.findViewById(R.id.container_flow_more_chat);
        playView = rootView.findViewById(R.id.rl_play);
        inputEdit = rootView.findViewById(R.id.edit_input);
        fasterLayout = rootView.findViewById(R.id.flow_layout_more);
        moreFlowLayout = rootView.findViewById(R.id.flow_more_chat);
        inputLayout = rootView.findViewById(R.id.vs_input);

        List<String> speakContents = ConfigManager.getInstance().getSpeakContents();
        // The quick row is shown only when more than two speak contents exist. A trailing "more"
        // label is added to the list, and tapping it toggles the panel.
        if (CommonUtils.isListNotEmpty(speakContents) && speakContents.size() > 2) {
            fasterLayout.setVisibility(VISIBLE);
            speakContents.add(getContext().getString(R.string.more));
            addLabels(true, speakContents);
        } else {
            fasterLayout.setVisibility(GONE);
        }
    }

    private void hideInput() {
        KeyboardUtils.hideKeyboardFor(inputEdit);
    }

    private void hideView(View view) {
        view.setVisibility(GONE);
    }

    private void showView(View view) {
        view.setVisibility(VISIBLE);
    }

    private void postMoreVisibility(boolean visible) {
        // An event goes out only when the shown state flips: code 33 when shown and 34 when
        // hidden, each with the current keyboardHeight.
        if (moreShown == visible) return;
        this.moreShown = visible;
        EventRoomMessage message = new EventRoomMessage(visible ? 33 : 34, keyboardHeight);
        EventBus.getDefault().post(message);
    }

    private void addLabels(boolean isFaster, List<String> labels) {
        // isFaster picks the quick row, and false picks the more panel's flow. If that container
        // is missing from the layout, nothing is added.
        ViewGroup vp = isFaster ? fasterLayout : moreFlowLayout;
        if (vp != null) {
            for (String label : labels) {
                vp.addView(createLabel(isFaster, label));
            }
        }
    }

    private TextView createLabel(boolean isFaster, String content) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setPadding(DisplayUtil.dpToPx(15), DisplayUtil.dpToPx(3), DisplayUtil.dpToPx(15), DisplayUtil.dpToPx(3));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textView.setBackgroundResource(R.drawable.selector_app_faster_label_bg);
        // Margins apply only to quick-row labels.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isFaster) {
            params.leftMargin = DisplayUtil.dpToPx(10);
            params.bottomMargin = DisplayUtil.dpToPx(10);
        }
        textView.setLayoutParams(params);
        // The lambda captures isFaster and content, so onLabelClick can tell the quick row's
        // "more" label apart from a phrase.
        textView.setOnClickListener(v -> onLabelClick(isFaster, content, v));
        return textView;
    }

    private void onLabelClick(boolean isFaster, String content, View view) {
        // Only the "more" label in the quick row toggles the panel. Every other label, including
        // same text in the more panel, goes to the listener.
        if (isFaster && getContext().getString(R.string.more).equals(content)) {
            toggleMore();
        } else if (fasterMsgListener != null) {
            fasterMsgListener.onFasterSelected(content);
        }
    }

    public void setFasterMsgInterface(FasterMsgListener listener) {
        this.fasterMsgListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means a listener added in the constructor is not registered twice.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On the first measure only, the play area takes this layout's measured height and the
        // navigation bar height is stored. Later measures leave both alone.
        if (originalHeight == -1) {
            playView.getLayoutParams().height = getMeasuredHeight();
            originalHeight = DisplayUtil.getNavigationBarHeight(getContext());
        }
    }


    protected abstract View getLayoutView();

    public interface FasterMsgListener {
        void onFasterSelected(String content);
    }
}
