/*
 * Drives a phone-binding screen where the user picks a dialling code, passes a captcha to get a
 * verification code, then submits the number and the code. Both requestVerifyCode and bindPhone
 * validate the number first. Format checking applies only while countryCode is "+86". A passed
 * captcha starts a 60-second countdown on the resend button, and a successful bind posts a
 * PhoneBindInfo event and finishes the host activity. countryCode and validatePhoneFormat are
 * shared state, replaced when the roaming picker returns through onActivityResult.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.LoginBinding;
import com.zalveren.miaolive.model.GeetAuth;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.ui.activity.SelectGloalRoamingActivity;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.GtAuthHelper;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;

import rxhttp.wrapper.param.RxHttp;

import org.greenrobot.eventbus.EventBus;

public class NetErrorHelperB extends BaseFragment {

    private LoginBinding binding;

    /**
     * Numbers are checked with StringUtil.isValidPhone only while this is true. onActivityResult
     * sets it true only for "+86", so other dialling codes accept any non-empty number.
     */
    private boolean validatePhoneFormat = true;

    /**
     * Held so a new countdown or a detach can cancel the running one. It is null whenever no
     * countdown is running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Sent as telAreaNo with the bind request and shown in errorText. The picker result replaces
     * it.
     */
    private String countryCode = "+86";

    private GtAuthHelper gtAuthHelper;

    /**
     * Checks run in order (number, format, code), and each failure shows its own toast and
     * returns. No request is sent when User.get() is null.
     */
    private void bindPhone(String phoneNum, String code) {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(R.string.input_number);
            return;
        }

        if (validatePhoneFormat && !StringUtil.isValidPhone(phoneNum)) {
            ToastUtil.showToast(R.string.phone_format_error);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(R.string.please_input_ver_code);
            return;
        }

        User user = User.get();
        if (user == null) {
            return;
        }

        // The request joins the fragment's disposables, and its result is delivered on the main
        // thread, tied to this fragment's lifecycle. On error the throwable's message is shown as
        // a toast.
        addDisposables(RxHttp.postEncryptJson(ApiConfig.accountUrl("/Account/BindMobile"))
                .add("userIdx", user.getIdx())
                .add("userId", user.getUid())
                .add("phone", phoneNum)
                .add("level", user.getLevel())
                .add("verify", code)
                .add("telAreaNo", countryCode)
                .asResponse(String.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(result
                        -> onBindSuccess(phoneNum, result), (com.zalveren.miaolive.net.callback.OnError) throwable -> {
                    ToastUtil.showToast(throwable.getMessage());
                    return false;
                }));
    }

    /**
     * Nulls the field after cancelling, so repeated calls do nothing.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void requestVerifyCode(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(R.string.input_number);
            return;
        }

        if (validatePhoneFormat && !StringUtil.isValidPhone(phoneNum)) {
            ToastUtil.showToast(R.string.phone_format_error);
            return;
        }

        // The listener is replaced on each request, so the countdown is started from the captcha
        // listener registered by the latest request.
        gtAuthHelper.setListener(new GtAuthHelper.CaptchaListener() {
            @Override
            public void onSuccess(String result) {
                startCountdown();
            }
        });

        GeetAuth geetAuth = new GeetAuth();
        geetAuth.setGlobalRoam(countryCode);
        geetAuth.setPhoneNum(phoneNum);
        geetAuth.setSendType(2);
        geetAuth.setUserId(User.get().getUid());
        geetAuth.setUserIdx(User.get().getIdx());
        gtAuthHelper.startVerification(geetAuth);
    }

    /**
     * Moves focus to the code input, then cancels any running timer so two countdowns never fight
     * over the button. The timer ticks every second for 60 s. With 45 300 ms left the label shows
     * 45 because of integer division, and the button stays disabled until onFinish enables it
     * again.
     */
    private void startCountdown() {
        binding.passwordInput.requestFocus();
        cancelCountdown();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.cancelButton.setEnabled(false);
                binding.cancelButton.setText(getString(R.string.resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.cancelButton.setEnabled(true);
                binding.cancelButton.setText(R.string.resend_finish);
            }
        };
        countDownTimer.start();
    }

    private void onBindSuccess(String phone, String result) throws Exception {
        // The bind result can arrive after the fragment has left its activity. In that case there
        // is nothing to finish, and no toast or event is sent.
        if (getActivity() == null) {
            return;
        }
        ToastUtil.showToast(R.string.bind_success);
        // Stops the countdown before the activity finishes, so the timer stops updating the
        // button.
        cancelCountdown();

         PhoneBindInfo phoneBindInfo = new PhoneBindInfo();
         phoneBindInfo.setBind(true);
         phoneBindInfo.setPhoneNum(phone);
         EventBus.getDefault().post(phoneBindInfo);

        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is handled here; only a returned Intent matters. A missing or empty
        // "data" extra still overwrites countryCode and the label, but it leaves
        // validatePhoneFormat unchanged.
        if (data == null) {
            return;
        }
        countryCode = data.getStringExtra("data");
        binding.errorText.setText(countryCode);
        if (!TextUtils.isEmpty(countryCode)) {
            validatePhoneFormat = "+86".equals(countryCode);
        }
    }

    public void onClick(View view) {
        // Rapid repeat taps are dropped before any view id is looked at.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_bind_phone:
                bindPhone(binding.accountInput.getText().toString(), binding.passwordInput.getText().toString());
                break;
            case R.id.btn_get_code:
                requestVerifyCode(binding.accountInput.getText().toString());
                break;
            case R.id.gloal_roam_tv:
                Intent intent = new Intent(getActivity(), SelectGloalRoamingActivity.class);
                // The picker's choice comes back through onActivityResult as the "data" extra.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so requestVerifyCode always finds it set.
        gtAuthHelper = new GtAuthHelper(this, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.phone_bind_fragment, container, false);
        // Taps on the bound views are routed to onClick.
        binding.setOnClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the timer so its callbacks no longer update the button once the fragment is
        // detached.
        cancelCountdown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the current dialling code, default or picked, once the view exists.
        binding.errorText.setText(countryCode);
    }
}
