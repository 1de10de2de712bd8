/*
 * Dialog that offers a tourist account a third-party login binding or a logout. The bind buttons
 * come from one of two layouts, chosen by AppChannelUtils.isMainOrAllowed and inflated into
 * ll_bind_container. Each child of that container gets this class as its click listener. Each
 * login button sets loginType and starts the matching login from ThirdLoginDialog's helpers, while
 * the logout row calls updateLoginState. onCreate forces saveLogin to true before any of this
 * runs.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.login.auth.ActivityResultAuth;
import com.zalveren.miaolive.third.login.QqLoginHelper;
import com.zalveren.miaolive.third.login.WeChatLoginHelper;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.ClickUtil;

/**
 * 游客：绑定手机、第三方平台登录
 */
public class TouristLogoutDialog extends ThirdLoginDialog implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tourist_logout_account, container, false);
        LinearLayout bindLayout = view.findViewById(R.id.ll_bind_container);
        boolean isBfireliveChannel = AppChannelUtils.isBfireliveChannel();
        int layoutId = AppChannelUtils.isMainOrAllowed() ? R.layout.overseas_bind_layout : R.layout.inland_bind_layout;
        LayoutInflater.from(getContext()).inflate(layoutId, bindLayout, true);
        // Only direct children of the container get the listener, so each bind row must be a
        // direct child whose id matches a case in onClick; other ids fall to default.
        int childCount = bindLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            bindLayout.getChildAt(i).setOnClickListener(this);
        }
        view.findViewById(R.id.logout_layout).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tourist_logout_desc)).setText(Html.fromHtml(getString(R.string.logout_account)));
        // The tourist id and password are filled in only for tourist users; otherwise the views
        // keep the layout's text.
        if (User.get().isTourist()) {
            ((TextView) view.findViewById(R.id.tourist_id)).setText(getString(R.string.tourist_idx, String.valueOf(User.get().getIdx())));
            ((TextView) view.findViewById(R.id.tourist_pwd)).setText(getString(R.string.tourist_pwd, User.get().getPassword()));
        }
        // For this channel the Google row is hidden after inflation, so rl_google must exist in
        // the view tree for findViewById to find it.
        if (isBfireliveChannel) {
            view.findViewById(R.id.rl_google).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this value is in place before any login flow starts.
        saveLogin = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // A fixed width of 280dp, converted to pixels, with the height wrapping the content.
            window.setLayout(DisplayUtil.dpToPx(280), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped before any login starts.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_wx:
                // Each case sets loginType before starting its provider: 2 here, 1 QQ, 3 the
                // activity-result auth, 7 Twitter, 8 Google and 6 Facebook.
                loginType = 2;
                //微信接口注册是否有效
                if (!new WeChatLoginHelper(this).login(getActivity())) {
                    // A false return from login shows the registration-failure toast, and no login
                    // starts.
                    ToastUtil.showToast(R.string.register_weixin_fail);
                }
                break;
            case R.id.rl_qq:
                loginType = 1;
                // QQ and the activity-result flow are kept in the inherited authHandler field,
                // unlike the WeChat helper, which is not kept.
                authHandler = new QqLoginHelper(this);
                authHandler.login(getActivity());
                break;
            case R.id.rl_wb:
                loginType = 3;
                authHandler = new ActivityResultAuth(this);
                authHandler.login(getActivity());
                break;
            case R.id.rl_twitter:
                loginType = 7;
                twitterLogin.login(getActivity());
                break;
            //如果没有安装GMS包
            case R.id.rl_google:
                loginType = 8;
                // Google sign-in runs only when the client exists and playServicesStatus equals
                // ConnectionResult.SUCCESS; otherwise a toast asks the user to check the Google
                // installation.
                if (null == googleLogin || playServicesStatus != ConnectionResult.SUCCESS) {
                    ToastUtil.showToast(getString(R.string.pleaseCheckGoogleInstall));
                    break;
                }
                googleLogin.signIn();
                break;
            case R.id.rl_facebook:
                loginType = 6;
                facebookLogin.login(getActivity());
                break;
            case R.id.logout_layout:
                // Logout passes true together with saveLogin, which onCreate set to true.
                updateLoginState(true, saveLogin);
                break;
            default:
                break;
        }
    }
}
