/*
 * Runs third-party login. A provider helper reports back through the ThirdLoginCallback methods,
 * and onAuthSuccess turns the returned openid, token and account name into a signed request whose
 * endpoint and parameters depend on loginType. A successful reply calls updateLoginState and then
 * starts LoginController with the returned idx and token; errors go to
 * ErrorMessageHandler.INSTANCE. onActivityResult routes provider results to authHandler and to the
 * helper that matches loginType, so loginType must be set before the provider's activity returns,
 * and onCreate reads it back from saved state. A loading dialog is a child fragment shown during
 * the request and dismissed when it finishes, on auth error or cancel, and on destroy.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.util.SignUtil;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.login.auth.ActivityResultAuth;
import com.zalveren.miaolive.social.auth.FacebookAuth;
import com.zalveren.miaolive.login.auth.FacebookLogin;
import com.zalveren.miaolive.login.auth.GoogleLoginHelper;
import com.zalveren.miaolive.login.auth.ThirdAuth;
import com.zalveren.miaolive.login.auth.ThirdLoginCallback;
import com.zalveren.miaolive.login.auth.TwitterLogin;
import com.zalveren.miaolive.third.share.ShareCallbackHelper;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import java.net.URLEncoder;

/**
 * 3方登录dialog
 */
public class ThirdLoginDialog extends BaseDialogFragment implements ThirdLoginCallback {
    private boolean flagRoom;
    public int loginType;
    public View.OnClickListener clickListener;
    public LoadingDialog waitDialog;
    public ThirdAuth authHandler;
    public boolean saveLogin = true;
    /**
     * Holds the Play services availability code from onCreate; googleLogin is only created when it
     * equals SUCCESS.
     */
    protected int playServicesStatus;
    protected GoogleLoginHelper googleLogin;
    protected TwitterLogin twitterLogin;
    protected FacebookLogin facebookLogin;

    @Override
    public void onAuthSuccess(String openid, String accessToken, String accountName) {
        // The wait dialog is shown before the request is built and dismissed in doFinally once the
        // request ends.
        showWaitDialog();
        RxHttp request = null;
        // loginType: 1 QQ, 2 WeChat, 3 Weibo, 6 Facebook, 7 Twitter, 8 Google, 9 Huawei
        if (loginType == 3) {
            // Each branch signs a provider value with SignUtil.sign after appending a fixed
            // suffix: the openid for types 1, 3 and 9, the token for types 2, 6 and 8, and for
            // type 7 a string built from the token and account name.
            request = RxHttp.get(ApiConfig.accountUrl("/Account/sinaWeiboLogin"))
                    .add("uid", openid)
                    .add("access_token", accessToken)
                    .add("deviceType", "android")
                    .add("key", SignUtil.sign(openid + "&sign.example"));
        } else if (loginType == 2) {
            request = RxHttp.get(ApiConfig.accountUrl("/Account/WeiXinLogin"))
                    .add("code", accessToken)
                    .add("deviceType", "android")
                    .add("key", SignUtil.sign(accessToken + "&sign.example"));
        } else if (loginType == 1) {
            request = RxHttp.get(ApiConfig.accountUrl("/Account/QQLogin"))
                    .add("openid", openid)
                    .add("access_code", accessToken)
                    .add("deviceType", "android")
                    .add("key", SignUtil.sign(openid + "&sign.example"));
        } else if (loginType == 9) {
            // Only the type 9 token is URL-encoded before it is added.
            request = RxHttp.get(ApiConfig.accountUrl("/Account/HuaweiLogin"))
                    .add("openid", openid)
                    .add("access_code", URLEncoder.encode(accessToken))
                    .add("deviceType", "android")
                    .add("key", SignUtil.sign(openid + "&sign.example"));
        } else if (loginType == 7) {
            // Types 7, 6 and 8 go to liveUrl and the others to accountUrl. Here openid is sent as
            // token_secret and accountName as screen_name.
            request = RxHttp.get(ApiConfig.liveUrl("/Account/Twitter"))
                    .add("token", accessToken)
                    .add("token_secret", openid)
                    .add("key", SignUtil.sign("twitter" + accessToken + "|" + accountName + "&sign.example"))
                    .add("screen_name", accountName)
                    .add("deviceType", "android");
        } else if (loginType == 6) {
            request = RxHttp.get(ApiConfig.liveUrl("/Account/Facebook"))
                    .add("access_code", accessToken)
                    .add("deviceType", "android")
                    .add("key", SignUtil.sign(accessToken + "&sign.example"));
        } else if (loginType == 8) {
            request = RxHttp.get(ApiConfig.liveUrl("/Account/Google"))
                    .add("access_code", accessToken)
                    .add("key", SignUtil.sign(accessToken + "&sign.example"))
                    .add("deviceType", "android");
        }
        // A loginType matching none of the branches sends no request.
        if (request == null) return;
        // A guest binding names itself (idx and session token): the server links the provider to that guest's account.
        if (User.get().isTourist()) {
            request.add("useridx", User.get().getIdx()).add("usertoken", BaseSocket.getInstance().getToken());
        }
        // doFinally dismisses both this dialog and the wait dialog after either success or error.
        // Results are observed on the main thread and tied to this fragment through RxLife and
        // addDisposable.
        addDisposable(request.asResponse(ThirdUser.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    dismiss();
                    dismissWaitDialog();
                })
                .as(RxLife.as(this))
                .subscribe(this::onLoginSuccess, ErrorMessageHandler.INSTANCE));
    }

    private void onLoginSuccess(ThirdUser user) throws Exception {
        // ret 1 marks a new registration: only then is the registration type tracked, and the same
        // flag is passed on to startLogin.
        boolean isRegister = user.getRet() == 1;
        if (isRegister) EventTracker.trackRegistrationType(loginType);
        updateLoginState(!saveLogin, saveLogin);
        // The server area id is kept as a string and the login time is stored in milliseconds
        // before the login controller takes over.
        AppHolder.getInstance().setAreaId(String.valueOf(user.getAreaId()));
        KvStore.putLong("login_time", System.currentTimeMillis());
        LoginController loginController = LoginController.attach(getActivity());
        loginController.setRedirectOnFail(true);
        // From the login screen the login goes on to home; elsewhere (a guest binding) it stays in place.
        loginController.startLogin(String.valueOf(user.getIdx()), user.getToken(), loginType, isRegister,
                getActivity() instanceof LoginActivity);
    }

    // Server error codes arrive as the exception message
    static boolean onLoginError(Throwable throwable) throws Exception {
        // Code 101 shows the parameter error and 102 the third-party failure; any other message
        // shows nothing. The method returns false in every case.
        String localizedMessage = throwable.getLocalizedMessage();
        if ("101".equals(localizedMessage)) {
            ToastUtil.showShort(R.string.parameter_err);
        } else if ("102".equals(localizedMessage)) {
            ToastUtil.showShort(R.string.third_failed);
        }
        return false;
    }

    public void dismissWaitDialog() {
        // Only a dialog that is currently showing is dismissed. Allowing state loss lets this run
        // after state is saved, as it can from onDestroy.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAuthError(String errMsg) {
        ToastUtil.showText(errMsg, true);
        dismissWaitDialog();
    }

    public void updateLoginState(boolean logoutFlag, boolean saveLogin) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The controller is given logoutFlag && saveLogin, which is true only when both are true.
        // The call does nothing once this fragment has no activity.
        LoginController.attach(activity).logoutAndNavigate(logoutFlag && saveLogin);
    }

    public void setFlagRoom(boolean flagRoom) {
        this.flagRoom = flagRoom;
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            // Created lazily and reused, so every request shows the same LoadingDialog instance.
            waitDialog = new LoadingDialog();
        }
        // Returns if the dialog is already showing, added or visible, so repeated callbacks never
        // add it a second time under the WaitDialog tag.
        if (waitDialog.isShowing() || waitDialog.isAdded() || waitDialog.isAdded() || waitDialog.isVisible() || waitDialog.isShowing())
            return;
        // Added through the child fragment manager so it belongs to this dialog, and committed
        // allowing state loss so it can be added even after state was saved.
        getChildFragmentManager().beginTransaction().add(waitDialog, "WaitDialog").commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A FacebookAuth handler gets the result through ShareCallbackHelper with its callback
        // manager. Any handler that is also an ActivityResultAuth gets it directly, so one handler
        // may receive it twice.
        if (authHandler != null && authHandler instanceof FacebookAuth) {
            FacebookAuth auth = (FacebookAuth) authHandler;
            ShareCallbackHelper.INSTANCE.onActivityResult(requestCode, resultCode, data, auth.callbackManager);
        }
        if (authHandler != null && authHandler instanceof ActivityResultAuth) {
            ActivityResultAuth activityResultAuth = (ActivityResultAuth) authHandler;
            activityResultAuth.onActivityResult(requestCode, resultCode, data);
        }
        // Next, the helper for the current loginType is called: type 6 always, type 7 only for
        // request code 140, and type 8 only for request code 10. A missing helper ends the method
        // early.
        if (loginType == 6) {
            if (facebookLogin == null) return;
            facebookLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (loginType == 7) {
            if (twitterLogin == null) return;
            if (requestCode == 140) {
                twitterLogin.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (loginType == 8) {
            if (googleLogin == null) return;
            if (requestCode == 10) {
                googleLogin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCancel() {
        ToastUtil.showResource(R.string.auth_canceled, true);
        dismissWaitDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring loginType lets a provider result that arrives after recreation reach the
            // right helper in onActivityResult.
            loginType = savedInstanceState.getInt("loginType");
        }
        playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        // When Play services are unavailable googleLogin stays null, so type 8 results return
        // early in onActivityResult.
        if (playServicesStatus == ConnectionResult.SUCCESS) {
            if (googleLogin == null) {
                googleLogin = new GoogleLoginHelper(getActivity(), ThirdLoginDialog.this);
            }
        }
        // The other two helpers are rebuilt on every create and given this dialog as their
        // callback.
        facebookLogin = new FacebookLogin(ThirdLoginDialog.this);
        twitterLogin = new TwitterLogin(getActivity());
        twitterLogin.setCallback(ThirdLoginDialog.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible; the enter
            // and exit animation is set on the window attributes.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getAttributes().windowAnimations = R.style.RealNameDialog;
        }
        setCancelable(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the active auth handler and removes any wait dialog still shown.
        if (authHandler != null) authHandler.release();
        dismissWaitDialog();
    }
}
