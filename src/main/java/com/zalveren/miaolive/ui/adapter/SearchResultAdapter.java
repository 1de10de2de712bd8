/*
 * Shows search results that are users (search type 0), multiplayer rooms (1) or voice rooms (2),
 * and routes taps on them. A row tap opens the room for a room result; for a user it opens either
 * a chat or the user center. A tap on the live entry view opens rooms directly. For users it first
 * asks ApiService for the user's online state, opens whichever room type comes back and falls back
 * to the user center on error. Only the animation of the most recently bound live badge is kept,
 * so a caller can stop it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.UserProfileBinding;
import com.zalveren.miaolive.im.activity.MessageContentActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.List;

public class SearchResultAdapter extends BaseBindingAdapter<Search, UserProfileBinding> {

    private static final int avatarSize = DisplayUtil.dpToPx(40);

    private final Context context;
    private final boolean canMessage;

    /**
     * Holds only the animation most recently started by startLiveAnimation; animations started on
     * earlier rows are not tracked.
     */
    private AnimationDrawable livingAnimation;

    public SearchResultAdapter(Context context, List<Search> list, boolean canMessage) {
        super(list, R.layout.item_search);
        this.context = context;
        this.canMessage = canMessage;
    }

    private void onItemClick(Search search, View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        // Type 1 opens a multiplayer room and type 2 a voice room, each with the result's room id,
        // server id, nickname and small picture; any other type is treated as a user.
        if (search.getSearchType() == 1) {
            context.startActivity(RoomActivity.createMultiplayIntent(context,
                    search.getRoomid(), search.getServerid(), search.getNickname(), search.getSmallPic()));
        } else if (search.getSearchType() == 2) {
            context.startActivity(RoomActivity.createVoiceIntent(context,
                    search.getRoomid(), search.getServerid(), search.getNickname(), search.getSmallPic()));
        } else {
            // With messaging on, another user's result opens a chat; the viewer's own entry, or
            // messaging off, opens the user center.
            if (canMessage && search.getUserIdx() != User.get().getIdx()) {
                final RoomUser roomUser = new RoomUser();
                roomUser.setNickname(search.getNickname());
                roomUser.setIdx(search.getUserIdx());
                roomUser.setPhoto(search.getSmallPic());
                MessageContentActivity.startWithRoomUser(context, roomUser);
            } else {
                context.startActivity(UserCenterActivity.createIntent(context, search.getUserIdx()));
            }
        }
    }

    /**
     * Reached from the live entry view, which bindItem shows only for liveType 1; for user results
     * it looks up the live room instead of opening a profile.
     */
    private void onRoomClick(Search search, View view) {
        if (search.getSearchType() == 1) {
            context.startActivity(RoomActivity.createMultiplayIntent(context,
                    search.getRoomid(), search.getServerid(), search.getNickname(), search.getSmallPic()));
        } else if (search.getSearchType() == 2) {
            context.startActivity(RoomActivity.createVoiceIntent(context,
                    search.getRoomid(), search.getServerid(), search.getNickname(), search.getSmallPic()));
        } else {
            loadOnlineStatus(search.getUserIdx(), search);
        }
    }

    /**
     * Builds the intent from the online room type. Type 0 is an anchor room whose Anchor carries
     * the flv, room, user and server ids. Types 1 and 2 open multiplayer and voice rooms with the
     * search's nickname and picture. Any other room type leaves the intent null, so nothing opens.
     */
    private void openOnlineRoom(Search search, Online onlineInfo) throws Exception {
        Intent intent = null;
        switch (onlineInfo.getRoomType()) {
            case 0:
                Anchor anchor = new Anchor();
                anchor.setFlv(onlineInfo.getFlv());
                anchor.setRoomId(onlineInfo.getRoomId());
                anchor.setUserIdx(onlineInfo.getUserIdx());
                anchor.setServerId(onlineInfo.getServerId());
                // Only a locked room sets the big picture, using the password photo; an unlocked
                // room starts with no big picture.
                if (onlineInfo.isLock()) {
                    anchor.setBigPic(onlineInfo.getPwdPhoto());
                }
                intent = RoomActivity.createAnchorIntent(context, anchor);
                break;
            case 1:
                intent = RoomActivity.createMultiplayIntent(context, onlineInfo.getRoomId(),
                        onlineInfo.getServerId(), search.getNickname(), search.getSmallPic());
                break;
            case 2:
                intent = RoomActivity.createVoiceIntent(context, onlineInfo.getRoomId(),
                        onlineInfo.getServerId(), search.getNickname(), search.getSmallPic());
                break;
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The throwable is not inspected: every load error leads to the profile, and the method always
     * returns true.
     */
    private boolean openUserCenter(int userIdx, Throwable throwable) throws Exception {
        context.startActivity(UserCenterActivity.createIntent(context, userIdx));
        return true;
    }

    private void loadOnlineStatus(int idx, Search search) {
        // On success the reported room opens; on failure onLoadError opens the user center for the
        // same idx.
        ApiService.getOnlineUserInfoByUser(idx).subscribe(onlineInfo -> {
            openOnlineRoom(search, onlineInfo);
        }, throwable -> onLoadError(idx, throwable));
    }

    @Override
    protected void bindItem(UserProfileBinding binding, Search search, int position) {
        // An empty small picture shows head_default instead of loading an image.
        String headUrl = search.getSmallPic();
        if (TextUtils.isEmpty(headUrl)) {
            binding.avatarView.setImageResource(R.drawable.head_default);
        } else {
            binding.avatarView.loadImage(headUrl, avatarSize, avatarSize);
        }

        binding.idView.setText(search.getNickname());
        binding.idView.setSelected(true);

        // Gender and grade appear only for user results; gender 1 shows the boy icon and any other
        // value the girl icon.
        if (search.getSearchType() == 0) {
            binding.genderImage.setVisibility(View.VISIBLE);
            binding.gradeView.setVisibility(View.VISIBLE);
            binding.genderImage.setImageResource(search.getGender() == 1 ? R.drawable.boy : R.drawable.girl);
            binding.gradeView.setLevel(search.getLevel(), search.getGradeLevel());
        } else {
            binding.genderImage.setVisibility(View.GONE);
            binding.gradeView.setVisibility(View.GONE);
        }

        if (search.getSearchType() == 0) {
            // The signature is trimmed, and one that becomes empty, such as "  ", shows
            // default_sign; room results get an empty signature instead.
            String sign = search.getSign().trim();
            String signText = "".equals(sign) ? context.getString(R.string.default_sign) : sign;
            binding.signatureView.setText(signText);
            binding.signatureView.setSelected(true);
        } else {
            binding.signatureView.setText("");
        }

        // liveType 1 shows both the room entry view and the animated badge. The badge's drawable
        // is set here because startLiveAnimation casts it to AnimationDrawable.
        if (search.getLiveType() == 1) {
            binding.nameView.setVisibility(View.VISIBLE);
            binding.badgeImage.setVisibility(View.VISIBLE);
            binding.badgeImage.setImageResource(R.drawable.animation_search_user_living);
            startLiveAnimation(binding.badgeImage);
        } else {
            binding.nameView.setVisibility(View.GONE);
            binding.badgeImage.setVisibility(View.GONE);
        }

        // Both handlers are set on every bind, so they refer to the result currently in this row.
        binding.getRoot().setOnClickListener(v -> onItemClick(search, v));
        binding.nameView.setOnClickListener(v -> onRoomClick(search, v));
    }

    /**
     * Replaces the held animation with this view's and starts it; the view's drawable must be an
     * AnimationDrawable or the cast throws.
     */
    public void startLiveAnimation(ImageView imageView) {
        livingAnimation = (AnimationDrawable) imageView.getDrawable();
        livingAnimation.start();
    }

    /**
     * Does nothing if no animation was ever started or the held one is not running.
     */
    public void stopLiveAnimation() {
        if (livingAnimation == null) {
            return;
        }

        if (livingAnimation.isRunning()) {
            livingAnimation.stop();
        }
    }

    /**
     * openUserCenter declares Exception, so anything it throws is passed on unchecked through
     * rethrow instead of being declared here.
     */
    public boolean onLoadError(int idx, Throwable throwable) {
        try {
            return openUserCenter(idx, throwable);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is;
        // the declared RuntimeException is never returned and only lets callers write throw.
        throw (T) thrown;
    }
}
