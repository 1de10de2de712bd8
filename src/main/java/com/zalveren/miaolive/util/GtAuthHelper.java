package com.zalveren.miaolive.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.Geet;
import com.zalveren.miaolive.model.GeetAuth;

import e.g.d.s;

import f.b.h.b.AndroidSchedulers;
import f.b.i.CompositeDisposable;
import f.b.i.Disposable;

import org.json.JSONObject;

public class GtAuthHelper implements DefaultLifecycleObserver {

    private GT3GeetestUtils geetestUtils;

    private GT3ConfigBean config;

    private Context context;

    private CompositeDisposable disposables;

    private CaptchaListener listener;

    public GtAuthHelper(LifecycleOwner lifecycleOwner, Context context) {
        lifecycleOwner.getLifecycle().a(this);
        this.context = context;
        geetestUtils = new GT3GeetestUtils(context);
        disposables = new CompositeDisposable();
    }

    private void requestCaptcha() {
        Disposable disposable = s.k(ApiConfig.accountUrl("/Account/GetCaptcha"))
                .e()
                .L(JSONObject::new)
                .S(new JSONObject())
                .N(AndroidSchedulers.mainThread())
                .X(this::onCaptchaReceived);
        disposables.b(disposable);
    }

    private void onCaptchaReceived(JSONObject jsonObject) throws Exception {
        config.setApi1Json(jsonObject);
        geetestUtils.getGeetest();
    }

    private void onVerifySuccess(String json) throws Exception {
        geetestUtils.showSuccessDialog();
    }

    private void onVerifyError(Throwable throwable) throws Exception {
        int status;
        try {
            status = Integer.parseInt(throwable.getLocalizedMessage());
        } catch (NumberFormatException e) {
            // 非数字的错误信息按普通错误处理
            status = -1;
        }
        if (status == 117) {
            new AlertDialog.Builder(context)
                    .d(false)
                    .m(android.R.string.ok, null)
                    .g(R.string.secret_tip)
                    .t();
        } else {
            ToastUtil.showToast(throwable.getMessage());
        }

        geetestUtils.destory();
        geetestUtils.dismissGeetestDialog();
    }

    private void checkMobile(String jsonStr, GeetAuth geetAuth) {
        Geet geet = JsonUtil.fromJson(jsonStr, Geet.class);
        if (geet == null) {
            geetestUtils.showFailedDialog();
            return;
        }

        Disposable disposable = s.n(ApiConfig.accountUrl("/Account/CheckMobile"))
                .b("tel", geetAuth.getPhoneNum())
                .b("telAreaNo", geetAuth.getGlobalRoam())
                .b("sendType", geetAuth.getSendType())
                .b("apiversion", 2)
                .b("tg_validate", "")
                .b("userId", geetAuth.getUserId())
                .b("userIdx", geetAuth.getUserIdx())
                .b("geetest_validate", geet.getGeetest_validate())
                .b("geetest_challenge", geet.getGeetest_challenge())
                .b("geetest_seccode", geet.getGeetest_seccode())
                .i(String.class)
                .N(AndroidSchedulers.mainThread())
                .Y(this::onVerifySuccess, this::onVerifyError);
        disposables.b(disposable);
    }

    @Override
    public void g(LifecycleOwner owner) {
        geetestUtils.destory();
        disposables.f();
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void startVerification(GeetAuth geetAuth) {
        config = new GT3ConfigBean();
        // 设置验证模式
        config.setPattern(1);
        // 设置点击灰色区域是否消失
        config.setCanceledOnTouchOutside(false);
        // 设置语言
        config.setLang(null);
        // 设置超时时间
        config.setTimeout(10000);
        // 设置webview加载超时
        config.setWebviewTimeout(10000);
        // 设置回调监听
        config.setListener(new CaptchaListener() {
            @Override
            public void onButtonClick() {
                requestCaptcha();
            }

            @Override
            public void onDialogResult(String result) {
                checkMobile(result, geetAuth);
            }

            @Override
            public void onSuccess(String result) {
                if (listener == null) return;
                listener.onSuccess(result);
            }
        });
        // 初始化配置
        geetestUtils.init(config);
        // 启动验证
        geetestUtils.startCustomFlow();
    }

    public static abstract class CaptchaListener extends GT3Listener {

        @Override
        public void onButtonClick() {

        }

        @Override
        public void onStatistics(String result) {

        }

        @Override
        public void onReceiveCaptchaCode(int code) {

        }

        @Override
        public void onClosed(int num) {

        }

        @Override
        public void onFailed(GT3ErrorBean error) {

        }
    }
}
