/*
 * Runs the code-entry step of phone registration or binding, chosen by the "phone_action"
 * argument. onViewCreated reads the area code, action and phone, sets up watchers that enable the
 * submit button and capture the password, and starts a countdown that keeps the resend button
 * disabled. In register mode, submitting checks the password locally, verifies the SMS code, then
 * posts a PhoneAction over EventBus; in bind mode it calls BindMobile, posts a PhoneBindInfo and
 * finishes the activity.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.DefaultErrorHandler;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CountdownHelper;
import com.zalveren.miaolive.util.SpaceInputFilter;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.TwoFieldTextWatcher;

import base.fragment.BaseFragment;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PhoneBindStep2Fragment extends BaseFragment implements View.OnClickListener {

    private TextView passwordTip;
    private CountdownHelper countdown;
    private EditText captchaInput;
    /**
     * Last password accepted by a TwoFieldTextWatcher's onInputValid; submit reads this field, not
     * the EditText.
     */
    private String password;
    private Button resendButton;

    private String action;

    private String phone;

    /**
     * These defaults hold only without arguments; with arguments, areaCode takes the
     * "select_gloal_roam" value even if that is null, and domesticArea changes only for a
     * non-empty code, so "+852" makes it false.
     */
    private String areaCode = "+86";
    private boolean domesticArea = true;

    private WeakReference<CountdownHelper> countdownRef;

    /**
     * Success path of the SMS code check: stops the resend timer and posts a step-2 "register"
     * PhoneAction carrying the phone, the typed code and the accepted password.
     */
    private void registerPhone(final String json) throws Exception{
        if (countdownRef.get() != null) {
            countdownRef.get().stopTimer();
        }
        PhoneAction goal = new PhoneAction();
        goal.setPhone(phone);
        goal.setAction("register");
        goal.setCaptcha(captchaInput.getText().toString());
        goal.setPassword(password);
        goal.setStep(2);
        EventBus.getDefault().post(goal);
    }

    /**
     * Toasts the throwable's message, or the bind_phone_error string when that message is null or
     * empty, and always returns false.
     */
    static boolean showBindError(Throwable throwable) throws Exception {
        if (TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtil.showResource(R.string.bind_phone_error);
        } else {
            ToastUtil.showMessage(throwable.getMessage());
        }
        return false;
    }

    /**
     * Success path of BindMobile: does nothing if the fragment has no activity; otherwise it stops
     * the timer, posts a bound PhoneBindInfo and finishes the host activity.
     */
    private void bindPhone(final String json) throws Exception{
        if (getActivity() == null) return;
        if (countdownRef.get() != null) {
            countdownRef.get().stopTimer();
        }
        PhoneBindInfo info = new PhoneBindInfo();
        info.setBind(true);
        info.setPhoneNum(phone);
        EventBus.getDefault().post(info);
        getActivity().finish();
    }

    static boolean showErrorMessage(Throwable throwable) throws Exception {
        ToastUtil.showMessage(throwable.getMessage());
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend:
                // The resend button sends no request here; it returns to the previous screen
                // through the activity's back handling.
                getActivity().onBackPressed();
                break;
            case R.id.nextOrDone:
                if (action.equals("register")) {
                    // The checks run in this order and stop at the first failure: "ab 1234" fails
                    // on the space, "a1b2" on length and "123456" as purely numeric, while
                    // "abc123" goes on to the server check.
                    if (password.contains(" ")) { //密码不能包含空格
                        ToastUtil.showResource(R.string.contains_blank_tip);
                        return;
                    }
                    if (password.length() < 6) { //密码不能少于6位
                        String format = getString(R.string.password_length_tip);
                        ToastUtil.showMessage(format);
                        return;
                    }
                    if (StringUtil.isNumeric(password.trim())) { //密码不能是纯数字
                        ToastUtil.showResource(R.string.pure_num_string);
                        return;
                    }
                    // The response arrives on the main thread and is bound to this fragment's
                    // lifecycle through RxLife; failures go to DefaultErrorHandler.
                    RxHttp.postEncryptJson(ApiConfig.buildUrl("/Account/VerifySmsCode"))
                            .add("tel", phone)
                            .add("smsCode", captchaInput.getText().toString())
                            .asResponse(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(this::registerPhone, DefaultErrorHandler.INSTANCE);


                } else {
                    User user = User.get();
                    if (user == null) return;
                    // Sends the user's idx, uid and level together with the phone, the typed code
                    // and the area code; failures go to ToastErrorHandler.
                    RxHttp.postEncryptJson(ApiConfig.buildUrl("/Account/BindMobile"))
                            .add("userIdx", user.getIdx())
                            .add("userId", user.getUid())
                            .add("phone",phone)
                            .add("level", user.getLevel())
                            .add("verify", captchaInput.getText().toString())
                            .add("telAreaNo", areaCode)
                            .asResponse(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(this::bindPhone, ToastErrorHandler.INSTANCE);


                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step2, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countdownRef.get() != null) {
            countdownRef.get().stopTimer();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView phoneNoText = view.findViewById(R.id.phone_no);
        captchaInput = view.findViewById(R.id.captcha);
        resendButton = view.findViewById(R.id.resend);
        passwordTip = view.findViewById(R.id.pwd_tip);
        EditText passwordInput = view.findViewById(R.id.password);
        Button nextOrDoneButton = view.findViewById(R.id.nextOrDone);

        resendButton.setOnClickListener(this);
        nextOrDoneButton.setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            areaCode=arguments.getString("select_gloal_roam");
            if(!TextUtils.isEmpty(areaCode)){
                domesticArea=areaCode.equals("+86");
            }
            action = arguments.getString("phone_action");
            phone = arguments.getString("phone");
            phoneNoText.setText(domesticArea?StringUtil.formatPhone(phone):phone);
            if (action.equals("register")) {
                passwordTip.setVisibility(View.VISIBLE);
                // Each field gets its own watcher, built over the same two fields and button, so
                // editing either field rechecks both and refreshes password.
                TwoFieldTextWatcher phoneTextWatcher = new TwoFieldTextWatcher(captchaInput, passwordInput, nextOrDoneButton) {
                    @Override
                    public void onInputValid() {
                        password = passwordInput.getText().toString();
                    }
                };

                captchaInput.addTextChangedListener(phoneTextWatcher);

                // LengthFilter caps typing at 15 characters, with SpaceInputFilter applied first;
                // the 6-character minimum is checked only on submit.
                passwordInput.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(15)});
                passwordInput.addTextChangedListener(new TwoFieldTextWatcher(captchaInput, passwordInput, nextOrDoneButton) {
                    @Override
                    public void onInputValid() {
                        password = passwordInput.getText().toString();
                    }
                });
            } else {
                passwordTip.setVisibility(View.GONE);
                passwordInput.setVisibility(View.GONE);
                nextOrDoneButton.setText(R.string.done);
                // With no second field, the watcher judges the captcha alone and overrides
                // nothing, so password stays unset in bind mode.
                captchaInput.addTextChangedListener(new TwoFieldTextWatcher(captchaInput, null, nextOrDoneButton));
            }
        }

        // onViewCreated can run again when the view is recreated; stopping the old timer keeps two
        // countdowns from driving the same button.
        if (countdown != null) {
            countdown.stopTimer();
        }
        countdown = new CountdownHelper() {
            @Override
            public void onTimerUpdate(boolean valid, long time) {
                // While the countdown is valid, the button is disabled and shows the resend text
                // filled with the remaining time; once it ends, the button is re-enabled with
                // resend_finish.
                if (valid) {
                    resendButton.setEnabled(false);
                    resendButton.setText(getString(R.string.resend, time));
                } else {
                    resendButton.setEnabled(true);
                    resendButton.setText(R.string.resend_finish);
                }
            }
        };

        countdownRef = new WeakReference<>(countdown);
        if (countdownRef.get() != null) {
            countdownRef.get().startCountdown();
        }
    }

}
