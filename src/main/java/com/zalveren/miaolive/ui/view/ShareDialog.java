/*
 * Bottom sheet that offers share targets for a live room or a web page and then dispatches the one
 * the user picks. Constructors only fill the fragment arguments. onCreate copies them into fields
 * and, for share types 1, 6 and 7, asks the server for share details, whose reply overwrites the
 * title, photo, description and link. onCreateView keeps the root view, which initViews fills with
 * one button per target; each button is tagged with an id that onClick switches on together with
 * shareType. Links sent from these buttons are tagged with the target name and a timestamp by
 * buildShareUrl, and dismiss disposes the pending request.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.base.BaseBottomSheetDialogFragment;
import com.zalveren.miaolive.login.auth.AppInstallChecker;
import com.zalveren.miaolive.manager.ShareTaskManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Share;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.third.share.FacebookShare;
import com.zalveren.miaolive.third.share.QqShare;
import com.zalveren.miaolive.third.share.WechatShare;
import com.zalveren.miaolive.ui.activity.WeiboShareActivity;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.TimeUtil;
import com.zalveren.miaolive.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Image shared when shareType is 4; it is read from the "bitmap" argument in onCreate.
     */
    private Bitmap bitmap;
    /**
     * A watchAnchorId of -1 makes the server lookup target the current user, and a roomId of 0
     * falls back to the anchor's room. shareType decides both the server lookup and how each
     * target shares.
     */
    private int watchAnchorId, shareType, roomId;
    private String shareUrl, photo, desc, shareTitle, initialTitle;
    /**
     * Pending share-info request, disposed in dismiss.
     */
    private io.reactivex.disposables.Disposable shareDisposable;
    private FragmentActivity activity;
    private LinearLayout shareLayout1, shareLayout2;
    private TextView shareTitleView;
    /**
     * Number of buttons per row. Each button is screen width divided by this value, and any button
     * past the fourth goes to the second row.
     */
    private final int columnCount = 4;
    private View rootView;
    private QqShare qqShare;

    private final HashMap<String, String> extraParams = new HashMap<>();

    /**
     * Shares the current room as type 1 with no preset link or title, so onCreate fetches them.
     */
    public ShareDialog(int watchAnchorId) {
        this(watchAnchorId, 1, null, null);
    }

    /**
     * Shares a page as type 2 with a link, title, description and photo supplied by the caller; no
     * server lookup runs.
     */
    public ShareDialog(String shareUrl, String title, String desc, String photo) {
        Bundle bundle = new Bundle();
        bundle.putString("share_url", shareUrl);
        bundle.putString("title", title);
        bundle.putInt("shareType", 2);
        bundle.putString("desc", desc);
        bundle.putString("photo", photo);
        setArguments(bundle);
    }

    /**
     * Room share with watchAnchorId 0 and an explicit room; types 1, 6 and 7 still fetch their
     * details in onCreate.
     */
    public ShareDialog(int shareType, int roomId) {
        this(0, shareType, null, null, roomId);
    }

    public ShareDialog(int watchAnchorId, int shareType, String shareUrl, String shareTitle) {
        // Values go into the arguments bundle rather than into fields; onCreate copies them back
        // out.
        Bundle bundle = new Bundle();
        bundle.putInt("watchAnchorId", watchAnchorId);
        bundle.putString("share_url", shareUrl);
        bundle.putString("title", shareTitle);
        bundle.putInt("shareType", shareType);
        setArguments(bundle);
    }

    public ShareDialog(int watchAnchorId, int shareType, String shareUrl, String shareTitle, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("watchAnchorId", watchAnchorId);
        bundle.putString("share_url", shareUrl);
        bundle.putString("title", shareTitle);
        bundle.putInt("shareType", shareType);
        bundle.putInt("roomId", roomId);
        setArguments(bundle);
    }

    /**
     * Builds one TextView per row of shareItemInfos, with the icon above the text. Its tag is the
     * row's third value, which onClick uses as the target id: 5 Facebook, 7 Line, 6 copy link.
     */
    private void initShareViews() {
        int[][] shareItemInfos = new int[][]{{R.drawable.share_facebook, R.string.facebook, 5},
                {R.drawable.line, R.string.line_name, 7},
                {R.drawable.share_copylink, R.string.copylink, 6}};
        TextView[] shareButtons = new TextView[shareItemInfos.length];
        for (int i = 0; i < shareButtons.length; i++) {
            TextView textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTextColor(activity.getResources().getColor(R.color.black_60));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, shareItemInfos[i][0], 0, 0);
            textView.setText(shareItemInfos[i][1]);
            textView.setTag(shareItemInfos[i][2]);
            textView.setOnClickListener(this);
            // Width is screen width divided by columnCount, for example 1080 px / 4 = 270 px; -2
            // is WRAP_CONTENT for the height. This reads activity, so it has to run after
            // onCreate.
            textView.setLayoutParams(new ViewGroup.MarginLayoutParams(DisplayUtil.getScreenWidth(activity) / columnCount, -2));
            shareButtons[i] = textView;
        }
        for (int i = 0; i < shareButtons.length; i++) {
            // With three items, all of them land in shareLayout1; a fifth item would be the first
            // in shareLayout2.
            if (i < columnCount) {
                shareLayout1.addView(shareButtons[i]);
            } else {
                shareLayout2.addView(shareButtons[i]);
            }
        }
    }

    /**
     * Returns without a request when no anchor is held. The link then stays as the argument gave
     * it, which is null for room shares, so onClick shows the share error.
     */
    private void loadShareInfo() {
        AppHolder appHolder = AppHolder.getInstance();
        Anchor anchor = appHolder.getAnchor();
        if (anchor == null) return;

        int roomId = this.roomId != 0 ? this.roomId : anchor.getRoomId();
        int userIdx = User.get().getIdx();
        int targetId = watchAnchorId == -1 ? userIdx : watchAnchorId;

        int shareType;
        // Maps dialog types to server types. Types 6 and 7 become 1 and 2 and always target the
        // current user. Every other type sends 0, with the target taken from watchAnchorId.
        // Example: shareType 7 with watchAnchorId 88 requests type 2 for the user's own idx.
        switch (this.shareType) {
            case 6:
                shareType = 1;
                targetId = userIdx;
                break;
            case 7:
                shareType = 2;
                targetId = userIdx;
                break;
            default:
                shareType = 0;
                break;
        }

        final int uid = targetId;
        // Runs asynchronously. Until fillShareInfo runs, shareUrl keeps its argument value. Errors
        // go to an OnError handler that returns false.
        shareDisposable = ApiService.getShareInfo(roomId, uid, shareType)
                .subscribe(share -> fillShareInfo(roomId, uid, userIdx, anchor, share), (OnError) throwable -> false);
    }

    private void initViews(View view) {
        shareLayout1 = view.findViewById(R.id.ll_share1);
        shareLayout2 = view.findViewById(R.id.ll_share2);
        shareTitleView = view.findViewById(R.id.tv_share_title);

        initShareViews();
        updateShareTask();

        if (initialTitle != null) {
            shareTitleView.setText(initialTitle);
        }
    }

    /**
     * Replaces the title, photo, description and link with the server's values. Example: link L,
     * roomId 12, uid 34, senderId 56 and serverId 3 give
     * L?Idx=12&UserIdx=34&shareuseridx=56&serverid=3.
     */
    private void fillShareInfo(int roomId, int uid, int senderId, Anchor anchor, Share share) throws Exception {
        shareTitle = share.getUser();
        photo = share.getPhoto();
        desc = share.getDesc();
        String link = share.getLinkURL();
        shareUrl = link + "?Idx=" + roomId + "&UserIdx=" + uid + "&shareuseridx=" + senderId + "&serverid=" + anchor.getServerId();
    }

    /**
     * Appends the target name and a timestamp in seconds, using & when the link already has a
     * query. Example: L?Idx=12 with type copy gives L?Idx=12&sharetype=copy&sharetime=T, where T
     * is TimeUtil.getTime(now) / 1000. Returns null while no link is loaded.
     */
    private String buildShareUrl(String type) {
        if (shareUrl == null) return null;
        long timestamp = TimeUtil.getTime(new Date(System.currentTimeMillis())) / 1000L;
        return (shareUrl.contains("?") ? (shareUrl + "&sharetype=") : (shareUrl + "?sharetype=")) +
                type + "&sharetime=" + timestamp;
    }

    /**
     * Opens Line's text-message scheme with the URL-encoded link as the message text, so a = in
     * the link becomes %3D.
     */
    private void shareToLine(String url) {
        EventShare eventShare = new EventShare(EventShare.ShareType.LINE);
        try {
            String encodedUrl = URLEncoder.encode(url, "UTF-8");
            Uri uri = Uri.parse("line://msg/text/" + encodedUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivityForResult(intent, 999);
            // Success is posted as soon as the intent starts, not when a message is sent; only an
            // encoding failure posts a failure event.
            eventShare.setSuccess();
            EventBus.getDefault().post(eventShare);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            eventShare.setFail();
            EventBus.getDefault().post(eventShare);
        }
    }

    /**
     * Looks up views through rootView, so it can only run after onCreateView has stored it.
     */
    public void updateShareTask() {
        RelativeLayout remindLayout = rootView.findViewById(R.id.rl_share_remind);
        ShareTask shareTask = ShareTaskManager.getInstance().getShareTask();
        // The reminder shows only for type 1 shares whose task still has shares left, for example
        // 2/5.
        if (shareTask != null && shareTask.getTotalCount() > shareTask.getSharedCount() && shareType == 1) {
            remindLayout.setVisibility(View.VISIBLE);
            TextView tvTitle = rootView.findViewById(R.id.tv_task_title);
            TextView tvCount = rootView.findViewById(R.id.tv_task_count);
            String countStr = shareTask.getSharedCount() + "/" + shareTask.getTotalCount();
            tvCount.setText(countStr);
            // Seconds until the next share counts. 125 s is passed to the format string as 2 and
            // 5, and zero or less shows the plain task title instead.
            long leftTime = (shareTask.getNextShareTime() - System.currentTimeMillis()) / 1000;
            if (leftTime > 0) {
                String time = activity.getResources().getString(
                        R.string.share_task_time_title, leftTime / 60, leftTime % 60);
                tvTitle.setText(time);
            } else {
                tvTitle.setText(activity.getResources().getString(R.string.share_task_title));
            }
        } else {
            remindLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the share-info request once the sheet closes, so fillShareInfo no longer updates
        // the fields.
        CommonUtils.disposeAll(shareDisposable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            // A dim amount of 0 leaves the content behind the sheet undimmed.
            getDialog().getWindow().setDimAmount(0);
        }
    }

    /**
     * Guards run in order. A non-integer tag, a fast repeat click, no network, or an empty link
     * (unless shareType is 4) each end the click before any sharing starts.
     */
    @Override
    public void onClick(View v) {
        int id = -1;
        if (v.getTag() instanceof Integer) {
            id = (Integer) v.getTag();
        }
        if (id == -1) return;

        if (ClickUtil.isFastClick()) return;

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(R.string.network_error);
            return;
        }

        if (TextUtils.isEmpty(shareUrl) && shareType != 4) {
            ToastUtil.show(R.string.shar_error);
            return;
        }

        // Each case is one target. Within it, shareType picks which link, title and payload are
        // sent.
        switch (id) {
            case 0:
                EventTracker.trackShareRoom("weixin");
                switch (shareType) {
                    case 2:
                        new WechatShare(activity, shareUrl, shareTitle, desc, photo)
                                .share(0, 2);
                        break;
                    case 1:
                    case 3:
                    case 6:
                    case 7:
                        new WechatShare(activity, buildShareUrl(activity.getResources().getString(R.string.share_wx)), shareTitle, desc, photo)
                                .share(0, 1);
                        break;
                    case 4:
                        new WechatShare(activity, "", "", "", "", bitmap)
                                .share(0, 3);
                        break;
                }
                break;
            case 1:
                EventTracker.trackShareRoom("friend");
                switch (shareType) {
                    case 2:
                        new WechatShare(activity, shareUrl, shareTitle, desc, photo)
                                .share(1, 2);
                        break;
                    case 1:
                    case 6:
                    case 7:
                        new WechatShare(activity, buildShareUrl(activity.getResources().getString(R.string.share_wx)), shareTitle, desc, photo)
                                .share(1, 1);
                        break;
                    case 3:
                        new WechatShare(activity, buildShareUrl(activity.getResources().getString(R.string.share_wx)), shareTitle, desc, photo)
                                .share(1, 4);
                        break;
                    case 4:
                        new WechatShare(activity, "", "", "", "", bitmap)
                                .share(1, 3);
                        break;
                }
                break;
            case 2:
                EventTracker.trackShareRoom("qq");
                switch (shareType) {
                    case 2:
                        qqShare = new QqShare(activity, shareTitle, photo, shareUrl, desc);
                        qqShare.share(0, 2);
                        break;
                    case 1:
                    case 3:
                    case 6:
                    case 7:
                        qqShare = new QqShare(activity, shareTitle, photo, buildShareUrl(activity.getResources().getString(R.string.share_q)), desc);
                        qqShare.share(0, 1);
                        break;
                    case 4:
                        qqShare = new QqShare(activity, bitmap);
                        qqShare.share(3, 0);
                        break;
                }
                break;
            case 3:
                EventTracker.trackShareRoom("qzone");
                switch (shareType) {
                    case 2:
                        qqShare = new QqShare(activity, shareTitle, photo, shareUrl, desc);
                        qqShare.share(1, 2);
                        break;
                    case 1:
                    case 3:
                    case 6:
                    case 7:
                        qqShare = new QqShare(activity, shareTitle, photo, buildShareUrl(activity.getResources().getString(R.string.share_q)), desc);
                        qqShare.share(1, 1);
                        break;
                    case 4:
                        qqShare = new QqShare(activity, bitmap);
                        qqShare.share(4, 0);
                        break;
                }
                break;
            case 4:
                EventTracker.trackShareRoom("sina");
                Intent intent = new Intent(activity, WeiboShareActivity.class);
                intent.putExtra("weibo_url", shareUrl);
                switch (shareType) {
                    case 1:
                    case 6:
                    case 7:
                        intent.putExtra("weibo_type", 1);
                        intent.putExtra("weibo_desc", desc);
                        intent.putExtra("weibo_photo", photo);
                        break;
                    case 3:
                        intent.putExtra("weibo_type", 3);
                        intent.putExtra("weibo_desc", desc);
                        intent.putExtra("weibo_title", shareTitle);
                        break;
                    case 4:
                        WeiboShareActivity.shareBitmap = bitmap;
                        intent.putExtra("weibo_type", 4);
                        break;
                    default:
                        intent.putExtra("weibo_type", 2);
                        intent.putExtra("weibo_title", shareTitle);
                        break;
                }
                activity.startActivity(intent);
                break;
            case 5:
                EventTracker.trackShareRoom("facebook");
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtil.show(R.string.network_error);
                    return;
                }
                // Facebook gets the link tagged with the share_fb name. Types 1, 6 and 7 add the
                // title and photo, while types 2 and 4 send the title as h5_title.
                Intent faceIntent = new Intent(activity, FacebookShare.class);
                faceIntent.putExtra("type", shareType);
                faceIntent.putExtra("share_url", buildShareUrl(activity.getString(R.string.share_fb)));
                faceIntent.putExtra("desc", desc);
                switch (shareType) {
                    case 1:
                    case 6:
                    case 7:
                        extraParams.put("room_sharePanel_click", "facebook");
                        faceIntent.putExtra("title", shareTitle);
                        faceIntent.putExtra("photo", photo);
                        break;
                    case 2:
                    case 4:
                        faceIntent.putExtra("h5_title", shareTitle);
                        break;
                }
                activity.startActivity(faceIntent);
                break;
            case 6:
                // This local shadows the field; a null or empty title falls back to a fixed app
                // name.
                String shareTitle = "";
                if (this.shareTitle == null || this.shareTitle.isEmpty()) {
                    shareTitle = "猫播";
                } else {
                    shareTitle = this.shareTitle;
                }
                // Clipboard text is the title, a space, the tagged link, two spaces, then the
                // copied-from note. The toast and tracking happen only if the copy succeeds.
                String content = shareTitle + " " + buildShareUrl("copy") + "  " + activity.getString(R.string.copy_from_maolive);
                if (DisplayUtil.copyToClipboard(activity, content)) {
                    ToastUtil.show(R.string.link_copyed);
                    EventTracker.trackShareRoom("copy");
                }
                break;

            case 7:
                // Checks for Line by package name. When it is absent, only a toast is shown and
                // nothing is tracked.
                if (AppInstallChecker.isInstalled(activity, "jp.naver.line.android")) {
                    EventTracker.trackShareRoom("line");
                    shareToLine(buildShareUrl(activity.getString(R.string.share_line)));
                } else {
                    ToastUtil.show(R.string.not_line);
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default and no lookup runs.
        if (bundle != null) {
            shareUrl = bundle.getString("share_url");
            watchAnchorId = bundle.getInt("watchAnchorId");
            bitmap = bundle.getParcelable("bitmap");
            photo = bundle.getString("photo");
            desc = bundle.getString("desc");
            shareType = bundle.getInt("shareType");
            shareTitle = bundle.getString("title");
            roomId = bundle.getInt("roomId");
            // Only types 1, 6 and 7 fetch share details. This runs before activity is assigned,
            // and loadShareInfo does not read activity.
            if (shareType == 1 || shareType == 6 || shareType == 7) {
                loadShareInfo();
            }
        }
        // initShareViews, updateShareTask and onClick all read activity, and they all run after
        // this.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be set here before initViews calls updateShareTask.
        return rootView = inflater.inflate(R.layout.share_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }
}
