/*
 * Runs a Geetest slide-captcha check ahead of a phone-number request, tied to a lifecycle owner.
 * startVerification builds the SDK config and starts the custom flow. The SDK's button click calls
 * requestCaptcha, whose server answer feeds the SDK's next step, and the dialog result goes to
 * checkMobile, which posts the phone details together with the captcha answer. Success shows the
 * SDK success dialog; an error shows a message and closes it. startVerification must run before
 * any callback, because onCaptchaReceived writes into the config it creates.
 */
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

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class GtAuthHelper implements DefaultLifecycleObserver {

    private GT3GeetestUtils geetestUtils;

    private GT3ConfigBean config;

    private Context context;

    private CompositeDisposable disposables;

    private CaptchaListener listener;

    public GtAuthHelper(LifecycleOwner lifecycleOwner, Context context) {
        // Observing the owner's lifecycle means onDestroy releases the SDK and pending requests
        // without the caller doing it.
        lifecycleOwner.getLifecycle().addObserver(this);
        this.context = context;
        geetestUtils = new GT3GeetestUtils(context);
        disposables = new CompositeDisposable();
    }

    private void requestCaptcha() {
        // A failed request or an unparsable body becomes an empty JSONObject, so the SDK still
        // gets a value and the stream never errors. Results are handled on the main thread, where
        // the SDK shows its dialogs.
        Disposable disposable = RxHttp.get(ApiConfig.accountUrl("/Account/GetCaptcha"))
                .asString()
                .map(JSONObject::new)
                .onErrorReturnItem(new JSONObject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCaptchaReceived);
        // Kept so onDestroy can cancel the request.
        disposables.add(disposable);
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
            // Integer.parseInt also throws NumberFormatException for a null message, so a
            // throwable without a message takes the -1 path.
            status = Integer.parseInt(throwable.getLocalizedMessage());
        } catch (NumberFormatException e) {
            // 非数字的错误信息按普通错误处理
            status = -1;
        }
        // Status 117 shows a modal notice the user must confirm; every other status shows a toast
        // of the raw message.
        if (status == 117) {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, null)
                    .setMessage(R.string.secret_tip)
                    .show();
        } else {
            ToastUtil.showToast(throwable.getMessage());
        }

        // Both branches end the SDK session and close its dialog.
        geetestUtils.destory();
        geetestUtils.dismissGeetestDialog();
    }

    private void checkMobile(String jsonStr, GeetAuth geetAuth) {
        Geet geet = JsonUtil.fromJson(jsonStr, Geet.class);
        // An SDK result that does not parse never reaches the server; the SDK's failure dialog is
        // shown instead.
        if (geet == null) {
            geetestUtils.showFailedDialog();
            return;
        }

        // Sent as an encrypted JSON post. The phone, area code, send type and user identity come
        // from the caller's GeetAuth, and the three geetest fields carry the captcha answer.
        Disposable disposable = RxHttp.postEncryptJson(ApiConfig.accountUrl("/Account/CheckMobile"))
                .add("tel", geetAuth.getPhoneNum())
                .add("telAreaNo", geetAuth.getGlobalRoam())
                .add("sendType", geetAuth.getSendType())
                .add("apiversion", 2)
                .add("tg_validate", "")
                .add("userId", geetAuth.getUserId())
                .add("userIdx", geetAuth.getUserIdx())
                .add("geetest_validate", geet.getGeetest_validate())
                .add("geetest_challenge", geet.getGeetest_challenge())
                .add("geetest_seccode", geet.getGeetest_seccode())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifySuccess, this::onVerifyError);
        disposables.add(disposable);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        geetestUtils.destory();
        disposables.clear();
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a fresh config on every call, so each run starts from these settings; the GeetAuth
     * is captured for checkMobile.
     */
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
                // The outer listener is read when the callback fires, so setListener may be called
                // after this. Without a listener, the success is dropped.
                if (listener == null) return;
                listener.onSuccess(result);
            }
        });
        // 初始化配置
        geetestUtils.init(config);
        // 启动验证
        geetestUtils.startCustomFlow();
    }

    /**
     * Gives empty bodies for five GT3Listener callbacks, so an implementation writes only the ones
     * it uses.
     */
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
