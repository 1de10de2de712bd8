/*
 * Plays a queue of room-entry mount animations, one user at a time, over the room. addUser filters
 * users through MountRecords and queues them, and it starts playback only when the queue was
 * empty. showEnter fills in the avatar and name and decodes the SVGA animation from a URL. The
 * finish callback set in initViews, or any decode failure, drops the head of the queue and starts
 * the next user. mountType is shared state that addUser records and stop resets to 0.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.malai.bfirelive.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.callback.SvgaCallbackAdapter;
import com.zalveren.miaolive.manager.MountRecords;
import com.zalveren.miaolive.model.MountInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.util.DisplayUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示坐骑进入动画的view
 */
public class ShowMountsEnterView extends RelativeLayout {
    private Context context;
    private SVGAImageView mountsView;
    private TextView nameView;
    private SVGAParser parser;
    private int mountType;
    private CircleImageView headView;

    /**
     * Index 0 is the user now playing or being decoded. It stays in the list until its animation
     * finishes or fails, and only then is it removed.
     */
    private List<RoomUser> pendingUsers = new ArrayList<>();

    public ShowMountsEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowMountsEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    // 存入用户等待显示
    private boolean enqueue(RoomUser user, int mountType) {
        // Returns true only when the user was added. Duplicates are detected by List.contains, so
        // RoomUser.equals decides what counts as the same user.
        if (MountRecords.getInstance().canMount(user, mountType) && !pendingUsers.contains(user)) {
            pendingUsers.add(user);
            return true;
        }
        return false;
    }

    // 播放坐骑动画
    private void showNext() {
        if (pendingUsers.size() > 0) {
            // Starts the head entry without removing it. Removal happens later, in stop or on a
            // failure path.
            clearAnimation();
            showEnter(pendingUsers.get(0));
        }
    }

    private void removeHead() {
        if (pendingUsers.size() > 0) {
            pendingUsers.remove(0);
        }
    }

    private void showEnter(final RoomUser mountUser) {
        headView.setImage(mountUser.getPhoto());
        nameView.setText(mountUser.getNickname() + context.getString(R.string.enter_room4));

        // The view is stretched to full width, with its height taken from DisplayUtil, before the
        // animation is fetched, so the layout is already sized when the animation becomes visible.
        final MountInfo mountInfo = MountRecords.getInstance().findMount(mountUser.getCarsid());
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtil.getMountsViewHeight(getContext());
        setLayoutParams(layoutParams);

        URL url;
        try {
            url = new URL(mountInfo.getEnterCartoon());
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed animation URL skips this user and moves on, so one bad entry cannot
            // stall the rest of the queue.
            removeHead();
            showNext();
            return;
        }
        parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                TextPaint paint = new TextPaint();
                paint.setColor(ContextCompat.getColor(context, R.color.white));
                paint.setAntiAlias(true);
                paint.setTextSize(DisplayUtil.spToPx(12f));
                // Draws the user's idx as white 12sp anti-aliased text into the animation's "font"
                // dynamic text slot.
                dynamicEntity.setDynamicText(String.valueOf(mountUser.getIdx()), paint, "font");
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                // The view becomes visible only after a successful decode. It is hidden again in
                // stop.
                ShowMountsEnterView.this.setVisibility(View.VISIBLE);
                mountsView.setImageDrawable(drawable);
                mountsView.clearAnimation();
                // With a single loop, onFinished fires once per user, and that callback is what
                // advances the queue.
                mountsView.setLoops(1);
                mountsView.startAnimation();

                // Records the mount using the mountType field, which is the value addUser stored,
                // not necessarily the type passed with this user.
                MountRecords.getInstance().recordMount(mountUser, mountType);
            }

            @Override
            public void onError() {
                // A decode failure is handled like a bad URL: the head is dropped and the next
                // user is tried.
                removeHead();
                showNext();
            }
        });
    }

    // 重置
    public void reset() {
        // Clears the whole queue and resets mountType to 0, so the next addUser records a fresh
        // type.
        stop(0, true);
    }

    public void initViews() {
        mountsView = findViewById(R.id.iv_mounts);
        nameView = findViewById(R.id.tv_name);
        headView = findViewById(R.id.iv_head);

        parser = SVGAParser.Companion.shareParser();
        // Stays hidden until the first animation has been decoded.
        setVisibility(View.GONE);

        mountsView.setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                // Hides the view, resets mountType to 0 and removes the finished head, but keeps
                // the remaining users. showNext then plays the new head, if there is one.
                stop(0, false);
                showNext();
            }
        });
    }

    // 添加新的
    public void addUser(RoomUser user, int mountType) {
        // Users with carsid 0 have no mount and are ignored.
        if (user == null || user.getCarsid() == 0) return;

        // 新增坐骑类型和之前播放的不一样 清空等待队列
        if (this.mountType != mountType && this.mountType != 0 && user.getCarsid() == 0) {
            pendingUsers.clear();
            return;
        }

        // 首次记录坐骑类型
        if (this.mountType == 0) {
            this.mountType = mountType;
        }

        boolean enqueue = enqueue(user, mountType);

        // Playback starts only when this user is the sole entry. For example, if A is playing and
        // B is added, the size becomes 2, nothing starts now, and A's onFinished later reaches B.
        if (pendingUsers.size() == 1 && enqueue) {
            showNext();
        }
    }

    // 停止
    public void stop(int mountType, boolean clear) {
        this.mountType = mountType;
        if (clear) {
            pendingUsers.clear();
        }
        mountsView.stopAnimation();
        mountsView.clearAnimation();
        setVisibility(View.GONE);
        // When clear is true the list is already empty, so this removes nothing. When clear is
        // false it drops the current head.
        removeHead();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs here because findViewById only finds the children once inflation has
        // finished.
        initViews();
    }
}
