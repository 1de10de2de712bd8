/*
 * Drives one login session over BaseSocket and turns the server's replies, which arrive as
 * EventBus events on the main thread, into User state, saved accounts and screen changes.
 * startLogin stores the credentials, clears the step mask and sends the login. The onEvent
 * overloads then handle each reply. Login success, real-name auth, star-anchor status and extended
 * info each set one bit of completedSteps (1, 2, 4, 8). Once all four bits are set, with
 * touristFlow on, the attached activity moves to home and release drops the activity and the
 * listener. attach must run first with a live activity, because it sets activityRef and resets
 * redirectOnFail and touristFlow.
 */
package com.zalveren.miaolive.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.tencent.bugly.Bugly;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.analytics.SdkEventLogger;
import com.zalveren.miaolive.callback.ModeChangeListener;
import com.zalveren.miaolive.chat.IMManager;
import com.zalveren.miaolive.util.CipherUtil;
import com.zalveren.miaolive.util.SignUtil;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.AddUserInfo;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.StarAnchor;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.TouristLoginSuccess;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventLoginNotifyLive;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventRtmpInfo;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.PacketHeader;
import com.zalveren.miaolive.notify.NotifyHelper;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StatsReporter;
import com.zalveren.miaolive.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginController {
    /**
     * Volatile so the double-checked creation in attach publishes a fully built instance to other
     * threads.
     */
    private static volatile LoginController instance;
    /**
     * Weak so a finished activity can still be collected; handlers must cope with get() returning
     * null, as handleLoginFail, advanceStep and logoutAndNavigate do.
     */
    private WeakReference<Activity> activityRef;

    /**
     * For type 0 the password is signed with SignUtil before sending and the area id comes from
     * extended info; type 4 goes on the wire as 0; any nonzero type also fetches task info on
     * success.
     */
    private int loginType;
    private String username;
    private String password;
    private ModeChangeListener loginListener;

    private boolean newUser;
    // 用于某些页面，只需要登录，不需要走跳转流程
    private boolean touristFlow;
    /**
     * When set, a failed login deletes the last saved login and opens the login screen; attach
     * resets it to false, so set it after attaching.
     */
    private boolean redirectOnFail;
    /**
     * Bit mask of replies received so far; 15 means all four steps are done, and startLogin resets
     * it to 0.
     */
    private int completedSteps;

    private LoginController() {
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the singleton once, which also registers it on EventBus, then rebinds it to the
     * given activity on every call and resets both flags, discarding any earlier
     * setRedirectOnFail.
     */
    public static LoginController attach(Activity activity) {
        if (instance == null) {
            synchronized (LoginController.class) {
                if (instance == null) {
                    instance = new LoginController();
                }
            }
        }
        instance.activityRef = new WeakReference<>(activity);
        instance.redirectOnFail = false;
        instance.touristFlow = true;
        return instance;
    }

    public static LoginController getInstance(Activity activity) {
        return attach(activity);
    }

    /**
     * 账号被封显示登录页 {@link LoginActivity}
     */
    private void showBlockedLogin(Object blockMsg) {
        AppHolder.getInstance().closeActivitiesAboveLogin();
        Intent intent = new Intent(AppHolder.getInstance().getApplicationContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null message becomes a null extra rather than the string "null"; the 10021 code
        // matches the room message type handled in the last onEvent.
        intent.putExtra("user_block_content", blockMsg == null ? null : blockMsg.toString());
        intent.putExtra("user_block", 10021);
        AppHolder.getInstance().startActivity(intent);
    }

    /**
     * Reports and toasts the failure, optionally redirects to login, and tells the listener with
     * false; the redirect picks SplashActivity's own method, then the held activity, then a
     * new-task intent from the application when no activity is held.
     */
    private void handleLoginFail(EventLoginFail event) {
        Activity activity = activityRef.get();
        StatsReporter.reportLoginFail(activity, username, loginType, String.valueOf(event.getErrNum()));
        ToastUtil.showToast(event.getContent());
        if (redirectOnFail) {
            SimpleUser simpleUser = ChatDatabase.getInstance(activity).getLastLogin();
            if (simpleUser != null) {
                ChatDatabase.getInstance(activity).deleteLogin(simpleUser.getIdx());
            }
            if (activity instanceof SplashActivity) {
                ((SplashActivity) activity).goToLogin();
            } else if (activity != null) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                Intent intent = new Intent(AppHolder.getInstance().getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getInstance().startActivity(intent);
            }
        }
        if (loginListener != null) {
            loginListener.onFullscreenChanged(false);
        }
        // Only error number 2 keeps the activity and listener attached; every other failure
        // releases them.
        if (event.getErrNum() != 2) release();
    }

    private void handleLoginSuccess(PacketHeader header) {
        Activity activity = activityRef.get();
        // The local copy is replaced by its Base64-encoded encrypted form for the database, while
        // the field keeps the entered value that User receives below; if encryption returns null
        // the value is stored as entered.
        String password = this.password;
        byte[] encodePass = CipherUtil.getInstance().encrypt("REPLACE_WITH_CIPHER_KEY_32BYTES!".getBytes(), password);
        if (encodePass != null) {
            password = Base64.encodeToString(encodePass, Base64.NO_WRAP);
        }
        if (loginType != 0) {
            BaseSocket.getInstance().getTaskInfo();
        }
        BaseSocket.getInstance().getPropInfo();
        BaseSocket.getInstance().setSystemLang(AppHolder.getInstance().detectLanguageType());

        // Saved before User is initialized, with the current time as the login timestamp.
        ChatDatabase.getInstance(activity).saveLogin(header.address, password, header.packetType, loginType, System.currentTimeMillis());

        User user = User.get();
        user.init(header);
        user.setPassword(this.password);
        user.setLoginType(loginType);
        user.setNewUser(newUser);

        StatsReporter.reportVipPromo(user.getIdx());
        StatsReporter.reportUserInfo(activity, header.packetType);

        // These reloads start only after the socket requests above have been sent.
        UserListManager.getInstance().reloadUsers();
        FansManager.getInstance().loadFans();
        EmojiManager.getInstance().initEmojiList();

        if (loginListener != null) {
            loginListener.onFullscreenChanged(true);
        }

        KvStore.putBoolean("fans_tip", true);
        KvStore.putBoolean("first_enter_room", true);
        if (AppChannelUtils.isAnalyticsChannel()) {
            SdkEventLogger.getInstance().logLogin(header.roomId);
            EventTracker.trackLogin(true, loginType);
        }

        Bugly.setUserId(activity, String.valueOf(user.getIdx()));
        // The welcome flag and nickname go only to new users who are not tourists; isTourist
        // reflects only a Tourist event received before this point.
        boolean welcome = newUser && !user.isTourist();
        WelcomeManager.getInstance().onUserLogin(welcome, user.getIdx(), welcome ? user.getNickname() : null);
    }

    private void handleNotifyLive(EventLoginNotifyLive event) {
        User.get().setNotifyLive(event.isNotifyLive());
    }

    private void handleRtmpInfo(EventRtmpInfo event) {
        User user = User.get();
        user.setLiveId(event.getLiveId());
        user.setLiveUrl(event.getLiveUrl());
    }

    /**
     * After this activityRef holds no activity until attach runs again.
     */
    private void release() {
        // Clearing and then replacing the reference makes later get() calls return null until
        // attach runs again.
        activityRef.clear();
        activityRef = new WeakReference<>(null);
        loginListener = null;
    }

    /**
     * With touristFlow off, each call only posts TouristLoginSuccess and neither records the step
     * nor navigates. Otherwise a repeated step is ignored. For example, steps arriving in the
     * order 1, 8, 2, 4 build the mask 1, 9, 11, 15, and navigation happens only on the last one.
     * If the activity is gone at 15, the method returns without releasing.
     */
    private void advanceStep(int step) {
        if (!touristFlow) {
            EventBus.getDefault().post(new TouristLoginSuccess());
            return;
        }
        if ((completedSteps & step) != 0) {
            return;
        }
        completedSteps |= step;
        // 等待登录、实名、主播状态、扩展信息全部返回
        if (completedSteps != 15) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) return;

        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).goToHome();
        } else {
            // The deep link comes from the activity's intent or, failing that, the one stored in
            // AppHolder; it is cleared afterwards so it is used only once.
            Uri referral = activity.getIntent().getData();
            if (referral == null) referral = AppHolder.getInstance().getSchemeUri();
            HomeActivity.start(activity, false, referral);
            AppHolder.getInstance().setSchemeUri(null);
            activity.finish();
        }

        KvStore.putBoolean("tourist_first_install", false);
        release();
    }

    /**
     * Keeps the saved accounts as a JSON list under "login_user". An empty user name is ignored,
     * and a new account is appended at the end, so stored [a] plus b gives [a, b]. Any exception,
     * such as JSON that will not parse, is printed before the store is written, so the saved value
     * stays as it was.
     */
    public void saveLoginUser(boolean isSave, final String user, String pwd) {
        if (TextUtils.isEmpty(user)) return;
        String savedJson = KvStore.getString("login_user", "");
        try {
            if (!"".equals(savedJson)) {
                List<AddUserInfo> users =
                        JsonUtil.fromJsonToList(savedJson, AddUserInfo[].class);
                boolean found = false;
                for (int i = 0; i < users.size(); i++) {
                    // An existing entry takes pwd (or "" when isSave is false, as a new entry does)
                    // and a new timestamp, and no entry is added.
                    if (users.get(i).getUser().equals(user)) {
                        users.get(i).setPwd(isSave ? pwd : "");
                        users.get(i).setCreateTime(System.currentTimeMillis());
                        KvStore.putString("login_user",
                                new Gson().toJson(users));
                        found = true;
                        break;
                    }
                }
                if (found) return;

                List<AddUserInfo> addUsers = new ArrayList<>(users);
                AddUserInfo addUserInfo = new AddUserInfo();
                addUserInfo.setUser(user);
                addUserInfo.setPwd(isSave ? pwd : "");
                addUserInfo.setCreateTime(System.currentTimeMillis());
                addUsers.add(users.size(), addUserInfo);
                KvStore.putString("login_user",
                        new Gson().toJson(addUsers));

            } else {
                List<AddUserInfo> addUsers = new ArrayList<>();
                AddUserInfo addUserInfo = new AddUserInfo();
                addUserInfo.setUser(user);
                addUserInfo.setPwd(isSave ? pwd : "");
                addUserInfo.setCreateTime(System.currentTimeMillis());
                addUsers.add(0, addUserInfo);
                KvStore.putString("login_user",
                        new Gson().toJson(addUsers));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAccount(boolean isSave, final String user, String pwd) {
        saveLoginUser(isSave, user, pwd);
    }

    /**
     * Ordinary login: not a new user, and the full navigation flow runs.
     */
    public void login(String username, String password, int loginType) {
        startLogin(username, password, loginType, false, true);
    }

    /**
     * 登陆
     *
     * @param username 用户名
     * @param password 密码
     * @param loginType 登陆方式
     * @param newUser 新用户
     */
    public void startLogin(String username, String password, int loginType, boolean newUser, boolean touristFlow) {
        // Cleared first so that steps from an earlier login cannot count toward this one.
        completedSteps = 0;
        this.username = username;
        this.password = password;
        this.loginType = loginType;
        this.newUser = newUser;
        this.touristFlow = touristFlow;

        BaseSocket.getInstance().login(this.username,
                this.loginType == 0 ? SignUtil.sign(this.password) : this.password,
                this.loginType == 4 ? 0 : this.loginType);
        // The login request is queued before the server connection is started.
        BaseSocket.getInstance().startServer();
    }

    public void logout() {
        logoutAndNavigate(true);
    }

    /** Opens the login flow again (same as logout with redirect). */
    public void open() {
        logout();
    }

    /**
     * 退出登陆
     *
     * @param redirect 跳转
     */
    public void logoutAndNavigate(boolean redirect) {
        // Does nothing unless an activity is attached, so no state is cleared in that case.
        Activity activity = activityRef.get();
        if (activity == null) return;

        NotifyHelper.reset();
        AppHolder.getInstance().setAreaId("0");
        // Read before User.get().clear() below, because the logout report and the saved-login
        // delete both need the old index.
        int userIdx = User.get().getIdx();
        StatsReporter.reportLogout(activity, userIdx);
        IMManager.getInstance().clearRoomUsers();
        ChatDatabase.getInstance(activity).deleteLogin(userIdx);
        ChatDatabase.getInstance(activity).setRoomUsers(null);
        RedPacketManager.getInstance().clear();
        TaskManager.getInstance().clearTasks();
        ShareTaskManager.getInstance().setShareTask(null);
        AdManager.getInstance().clearAds();
        User.get().clear();
        PropManager.update = false;
        UserListManager.getInstance().clearUsers();
        AppHolder.getInstance().setLoginData(null);
        BaseSocket.getInstance().exitLogin();

        EventTracker.trackClickLoginOut();
        // The Facebook session is logged out only when one exists.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        // With redirect, HomeActivity opens with the logout extra and the current activity
        // finishes; without it, the user stays on the current screen.
        if (redirect) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("intercept", false);
            intent.putExtra("logout", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void updateLiveState(int packetType, int roomId) {
        // Only the packet type reaches the tracker.
        EventTracker.trackRegistrationType(packetType);
    }

    public void setRedirectOnFail(boolean redirectOnFail) {
        this.redirectOnFail = redirectOnFail;
    }

    public void setLoginListener(ModeChangeListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The payload type depends on the event type, so each case casts to its own class, and a
     * mismatch throws ClassCastException; unlisted types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        Object content = event.getObject();
        switch (event.getType()) {
            case 100:
                handleLoginSuccess((PacketHeader) content);
                advanceStep(1);
                break;
            case 101:
                handleLoginFail((EventLoginFail) content);
                break;
            case 102:
                User.get().setStarAnchor((StarAnchor) content);
                advanceStep(4);
                break;
            case 103:
                if (loginListener != null) {
                    // Type 103 hands its integer to the listener and releases without advancing
                    // any step, so navigation to home does not happen for that session.
                    loginListener.onPageChanged((Integer) content);
                }
                release();
                break;
            case 104:
                User.get().setOnline((Integer) content);
                break;
            case 105:
                handleNotifyLive((EventLoginNotifyLive) content);
                break;
            case 106:
                User.get().setCheckHeadStatus((Integer) content);
                break;
            case 107:
                handleRtmpInfo((EventRtmpInfo) content);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginCash eventLoginCash) {
        User.get().setCash(eventLoginCash.getCash());
    }

    /**
     * Real-name auth supplies step bit 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameAuth realNameAuth) {
        User.get().setRealNameAuto(realNameAuth);
        advanceStep(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExInfo eventExInfo) {
        User user = User.get();
        user.setGradeLevel(eventExInfo.getGradeLevel());
        user.setCurExp(eventExInfo.getCurExp());
        user.setNextExp(eventExInfo.getNextExp());
        user.setOldIdx(eventExInfo.getUserIDx());
        user.setCheckHeadStatus(eventExInfo.getCheckHeadStatus());
        user.setCanModGender(eventExInfo.getCanModGender());
        user.setRegion(eventExInfo.getRegion());
        user.setnLotteryMode(eventExInfo.getnLotteryMode());
        user.setExInfo(eventExInfo);
        user.setIsFamilyOwer(eventExInfo.getIsFamilyOwner());

        // Only login type 0 takes its area id from the server's region.
        if (loginType == 0) {
            AppHolder.getInstance().setAreaId(String.valueOf(eventExInfo.getRegion()));
        }

        NotifyHelper.init();
        // The step can finish the flow and release the activity here, before the game center load
        // and index updates that follow.
        advanceStep(8);
        ConfigManager.getInstance().loadGameCenter();

        IndexHolder.getInstance().setPrimaryIndex(eventExInfo.broacastleft);
        IndexHolder.getInstance().setSecondaryIndex(eventExInfo.shotbarrageleft);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneBindInfo bindInfo) {
        User user = User.get();
        Log.e("yy_team", "PhoneBindInfo onEvent: " + bindInfo.getPhoneNum());
        user.setPhoneNum(bindInfo.getPhoneNum());
        user.setBindPhone(bindInfo.isBind());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tourist tourist) {
        User.get().setTourist(tourist.isTourist());
    }

    /**
     * Only message type 10021 is handled; it sends the user to the login screen with the message
     * as its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage message) {
        int type = message.getMsgType();
        Object object = message.getMsgContent();
        switch (type) {
            case 10021:
                showBlockedLogin(object);
                break;
        }
    }
}
