/*
 * Bridge object exposed to page JavaScript through WebView's JavascriptInterface. Each annotated
 * method either opens a screen or dialog itself or forwards the event to the host's JsCallback.
 * WebView invokes these methods on its own background thread, so most bodies post their work to
 * the Activity's UI thread with runOnUiThread before touching views, dialogs or the callback. The
 * class is its own LifecycleOwner by delegating to the Activity, which lets askQuestion bind its
 * network request with RxLife. Failures of that request come back through JsInjectionErrorHandler
 * into handleError, which opens the VIP page via the callback.
 */
package com.zalveren.miaolive.ui;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.im.activity.MessageContentActivity;
import com.zalveren.miaolive.manager.ApkDownloader;
import com.zalveren.miaolive.manager.GameLauncher;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;
import com.zalveren.miaolive.ui.activity.PhoneBindActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.activity.WebGameActivity;
import com.zalveren.miaolive.ui.dialog.MountDialogFragment;
import com.zalveren.miaolive.ui.dialog.RechargeDialog;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsInjection implements LifecycleOwner {

    /**
     * Host-side receiver of page events. Only openUrl must be implemented; every other method
     * defaults to a no-op in JsCallbackNoOps, so events the host does not handle are dropped.
     */
    public interface JsCallback {
        default void onSendGift() {
            JsCallbackNoOps.emptySendGift(this);
        }

        default void onPayment(String money, String payOrderNumber) {
            JsCallbackNoOps.emptyPayment(this, money, payOrderNumber);
        }

        default void setAspectRatio(float aspectRatio) {
            JsCallbackNoOps.emptyAspectRatio(this, aspectRatio);
        }

        default void onWheat() {
            JsCallbackNoOps.emptyWheat(this);
        }

        default void onShare() {
            JsCallbackNoOps.emptyShare(this);
        }

        default void showBabyView(String nickname) {
            JsCallbackNoOps.emptyBabyView(this, nickname);
        }

        default void onBack() {
            JsCallbackNoOps.emptyBack(this);
        }

        default void close() {
            JsCallbackNoOps.emptyClose(this);
        }

        default void onPhoneBind() {
            JsCallbackNoOps.emptyPhoneBind(this);
        }

        default void onFansGroup(int id) {
            JsCallbackNoOps.emptyFansGroup(this, id);
        }

        void openUrl(String url);

    }

    private final FragmentActivity mActivity;

    /**
     * Null until setCallback is called. Bridge methods that need it check for null and drop the
     * event while it is unset.
     */
    private JsCallback mCallback;

    public JsInjection(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Delegating to the Activity means RxLife.as(this) in askQuestion follows the Activity's
     * lifecycle.
     */
    @Override
    public Lifecycle getLifecycle() {
        return mActivity.getLifecycle();
    }

    public void setCallback(JsCallback callback) {
        this.mCallback = callback;
    }

    @JavascriptInterface
    public void taskComplete(int taskId) {

    }

    @JavascriptInterface
    public void showUserCard(final int idx) {
        mActivity.runOnUiThread(() -> mActivity.startActivity(UserCenterActivity.createIntent(mActivity, idx)));
    }

    @JavascriptInterface
    public void openSendGift() {
        // The null check runs on the bridge thread, and the field is read again when the posted
        // task runs on the UI thread.
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.onSendGift());
        }
    }

    @JavascriptInterface
    public void onPay(String money, String payOrderNumber) {
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.onPayment(money, payOrderNumber));
        }

    }

    @JavascriptInterface
    public void aspectRatio(final float aspectRatio) {
        // Unlike most methods here, the null check happens inside the posted task, at the moment
        // it runs on the UI thread.
        mActivity.runOnUiThread(() -> {
            if (mCallback != null) {
                mCallback.setAspectRatio(aspectRatio);
            }
        });
    }

    @JavascriptInterface
    public void openWheat() {
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.onWheat());
        }
    }

    @JavascriptInterface
    public void share() {
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.onShare());
        }
    }

    /**
     * This overload does not involve the callback. It shows ShareDialog directly and passes url
     * ahead of title to the constructor.
     */
    @JavascriptInterface
    public void share(final String title, final String url, String content, String icon) {
        mActivity.runOnUiThread(() -> new ShareDialog(url, title, content, icon).showDialog(mActivity.getSupportFragmentManager()));
    }

    @JavascriptInterface
    public void downloadApk(String url, String name) {
        // downFile builds an AlertDialog, so the call is posted to the UI thread.
        mActivity.runOnUiThread(() -> downFile(url, name));
    }

    @JavascriptInterface
    public void showGame(int gameId) {
        mActivity.runOnUiThread(() -> GameLauncher.openGame(mActivity, gameId));
    }

    @JavascriptInterface
    public void startChat(int toUserIdx) {
        mActivity.runOnUiThread(() -> {
            // Ids of zero or below are ignored, so a page passing 0 opens no chat.
            if (toUserIdx > 0) {
                MessageContentActivity.startById(mActivity, toUserIdx);
            }
        });
    }

    @JavascriptInterface
    public void RoomManage(String s) {
        // The string argument is not read, so the room manager screen opens the same way for any
        // value.
        mActivity.runOnUiThread(() -> mActivity.startActivity(new Intent(mActivity, LiveRoomManagerActivity.class)));
    }

    @JavascriptInterface
    public void closeview(int type) {
        // The type is logged before any check, so values that are later ignored still appear in
        // the log.
        Log.e("yy_team", "closeview: " + type);
        mActivity.runOnUiThread(() -> {
            if (mCallback != null) {
                // A type of 1 closes the host and 0 sends it back. Any other type, or a missing
                // callback, does nothing.
                if (type == 1) {
                    mCallback.close();
                } else if (type == 0) {
                    mCallback.onBack();
                }
            }
        });
    }


    @JavascriptInterface
    public void enterAgentRoom() {
        // askQuestion starts its request from the UI thread.
        mActivity.runOnUiThread(this::askQuestion);
    }

    @JavascriptInterface
    public void openview(final String url) {
        // The callback is checked but not called, so the page opens only while some callback is
        // set.
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> WebActivity.start(mActivity, url));
        }
    }

    @JavascriptInterface
    public void enterRoom(int roomId, int serverId, int useridx) {
        mActivity.runOnUiThread(() -> {
            // The Anchor carries only the ids from the page plus an empty flv string.
            Anchor anchor = new Anchor();
            anchor.setFlv("");
            anchor.setRoomId(roomId);
            anchor.setServerId(serverId);
            anchor.setUserIdx(useridx);
            mActivity.startActivity(RoomActivity.createAnchorIntent(mActivity, anchor));
        });
    }

    @JavascriptInterface
    public void JumpRechargeController() {
        // Tourists get the bind dialog instead of recharge. Otherwise the recharge page starts
        // straight from the bridge thread, and the host is then sent back via onBack. goRecharge
        // below follows the same steps.
        if (User.get().isTourist()) {
            mActivity.runOnUiThread(() -> TouristBindDialog.showTouristBind(mActivity));
        } else {
            mActivity.startActivity(RechargeH5Activity.getRechargeIntent(mActivity));
            if (mCallback != null) {
                mActivity.runOnUiThread(() -> mCallback.onBack());
            }

        }
    }

    @JavascriptInterface
    public void goRecharge() {
        if (User.get().isTourist()) {
            mActivity.runOnUiThread(() -> TouristBindDialog.showTouristBind(mActivity));
        } else {
            mActivity.startActivity(RechargeH5Activity.getRechargeIntent(mActivity));
            if (mCallback != null) {
                mActivity.runOnUiThread(() -> mCallback.onBack());
            }

        }
    }

    @JavascriptInterface
    public void goGoogleRecharge() {
        // There is no tourist check here. The Google recharge screen opens for every user, then
        // onBack runs if a callback is set.
        mActivity.startActivity(new Intent(mActivity, GoogleRechargeActivity.class));
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.onBack());
        }
    }

    @JavascriptInterface
    public void openPay() {
        mActivity.runOnUiThread(() -> {
            // The channel check comes first, so on that channel tourists also get the recharge
            // page. Elsewhere tourists get the bind dialog and everyone else gets the in-app
            // RechargeDialog.
            if (AppChannelUtils.isBfireliveChannel()) {
                mActivity.startActivity(RechargeH5Activity.getRechargeIntent(mActivity));
            } else {
                if (User.get().isTourist()) {
                    TouristBindDialog.showTouristBind(mActivity);
                } else {
                    RechargeDialog.newInstance(mActivity).showDialog(mActivity.getSupportFragmentManager());
                }
            }

        });
    }

    @JavascriptInterface
    public void goBackAPP() {
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.onBack());
        }
    }

    @JavascriptInterface
    public void babyView(String nickname) {
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.showBabyView(nickname));
        }
    }

    @JavascriptInterface
    public void closeGame() {
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.onBack());
        }
    }

    @JavascriptInterface
    public void CoinChange() {
        // Runs on the bridge thread with no UI hop and asks the socket singleton to refresh the
        // cash balance.
        BaseSocket.getInstance().updateCash4Charge();
    }

    @JavascriptInterface
    public void gameRecharge(String gameUrl) {
        mActivity.runOnUiThread(() -> WebGameActivity.startWithTitle(mActivity, gameUrl, ""));
    }

    @JavascriptInterface
    public void PrizeSuccess() {

    }

    @JavascriptInterface
    public void PrizeFailed() {

    }

    @JavascriptInterface
    public void memberHandle() {
        int idx = User.get().getIdx();
        // Built on the bridge thread before posting. For user idx 123 who is a tourist, the query
        // is ?useridx=123&inroom=1&userStatus=1; non-tourists get userStatus 0.
        String url = ApiConfig.accountUrl("/vip/index.html") + "?useridx=" + idx + "&inroom=1&userStatus=" + (User.get().isTourist() ? 1 : 0);
        if (mCallback != null) {
            mActivity.runOnUiThread(() -> mCallback.openUrl(url));
        }
    }

    @JavascriptInterface
    public void onWithdrawShare(float money) {
        mActivity.runOnUiThread(() -> {
        });
    }

    @JavascriptInterface
    public void previewDriving(int starLevel, String carName, int time) {
        // Star level, car name and time go unchanged to MountDialogFragment.
        mActivity.runOnUiThread(() -> MountDialogFragment.newInstance(starLevel, carName, time).showDialog(mActivity.getSupportFragmentManager()));
    }

    @JavascriptInterface
    public void openPhoneBind() {
        mActivity.runOnUiThread(() -> {
            // PhoneBindActivity is started with false first, and the callback is told afterwards.
            PhoneBindActivity.start(mActivity, false);
            if (mCallback != null) {
                mCallback.onPhoneBind();
            }
        });
    }

    @JavascriptInterface
    public void openFansGroup(final int anchorIdx) {
        mActivity.runOnUiThread(() -> {
            if (mCallback != null) {
                mCallback.onFansGroup(anchorIdx);
            }
        });
    }

    /**
     * Asks for confirmation before downloading; the message is the ask_download text followed by
     * the name and a question mark. On confirm, ApkDownloader gets the name together with the
     * fixed file name third.apk. It must run on the UI thread because it builds a dialog.
     */
    public void downFile(final String url, final String games) {
        new AlertDialog.Builder(mActivity).setTitle(R.string.tip).setMessage(mActivity.getString(R.string.ask_download) + games + "?")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    new ApkDownloader().download(mActivity, url, games, "third.apk");
                    ToastUtil.show(R.string.download_tip);
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void askQuestion() {
        // Fetches a list of pay-advice rooms and opens one picked at random, with the request
        // bound to this object's lifecycle.
        ApiService.getPayAdviceRoom()
                .as(RxLife.as(this))
                .subscribe((r) -> {
                    JSONArray jsonArray = new JSONArray(r);
                    int length = jsonArray.length();
                    // Math.random() is in [0,1), so with 3 rooms and a draw of 0.7 the index is
                    // (int) 2.1 = 2. An empty array gives index 0, and getJSONObject throws.
                    JSONObject object = jsonArray.getJSONObject((int) (Math.random() * length));
                    Anchor anchor = new Anchor();
                    anchor.setRoomId(object.optInt("roomid"));
                    anchor.setServerId(object.optInt("serverid"));
                    anchor.setUserIdx(object.optInt("useridx"));
                    // Entries rejected by Anchor.isLegal are dropped with no message.
                    if (!anchor.isLegal()) {
                        return;
                    }
                    Anchor room = AppHolder.getInstance().getAnchor();
                    // If the chosen room is the one currently held in AppHolder, the user gets a
                    // toast instead of re-entering it.
                    if (room != null && room.getRoomId() == anchor.getRoomId()) {
                        ToastUtil.show(R.string.already_in_current_room);
                    } else {
                        mActivity.startActivity(RoomActivity.createAnchorIntent(mActivity, anchor));
                    }
                }, new JsInjectionErrorHandler(this));
    }

    /**
     * Error path of askQuestion: instead of a room, the VIP page opens with layer=0 in place of
     * inroom=1, e.g. ?useridx=123&layer=0&userStatus=0 for a non-tourist. It returns false in
     * every case, and without a callback it does nothing else.
     */
    public boolean handleError(Throwable t) {
        int idx = User.get().getIdx();
        String url = ApiConfig.accountUrl("/vip/index.html") + "?useridx=" + idx + "&layer=0&userStatus=" + (User.get().isTourist() ? 1 : 0);
        if (mCallback != null) {
            mCallback.openUrl(url);
        }

        return false;
    }
}
