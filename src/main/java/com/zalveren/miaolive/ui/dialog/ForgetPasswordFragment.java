/*
 * Lets a user reset a forgotten password with a phone number, an SMS verification code and a new
 * password. Tapping send first validates the phone for the chosen country code, then runs a
 * captcha through GtAuthHelper, and only the captcha's success starts a 60-second resend
 * countdown. Submitting checks the password locally and then calls ApiService.resetPassword. A
 * "success" result stores the encrypted password in ChatDatabase and the login user in
 * LoginController, then leaves the screen. The country code starts as +86 and changes through the
 * roaming picker's result, which also decides whether the Chinese phone format check applies.
 */
package com.zalveren.miaolive.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.util.CipherUtil;
import com.zalveren.miaolive.databinding.ForgetPasswordBinding;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.GeetAuth;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.SelectGloalRoamingActivity;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.GtAuthHelper;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

public class ForgetPasswordFragment extends Fragment {
    private ForgetPasswordBinding binding;
    private String phoneNum;
    private String inputCode;
    private String password;
    /**
     * onActivityResult and onViewCreated keep countryCodeIsChina in step with this value by
     * comparing it against "+86".
     */
    private String countryCode = "+86";
    private boolean countryCodeIsChina = true;
    /**
     * Only validatePhone sets this, and onSendCodeClick reads it right after calling
     * validatePhone.
     */
    private boolean phoneValid;
    /**
     * onViewCreated hands this to the layout binding, so setFromLogin must be called before the
     * view is created to have any effect.
     */
    private boolean fromLogin;
    /**
     * Null when no countdown is running, because cancelTimer clears it after cancelling.
     */
    private CountDownTimer countDownTimer;
    private GtAuthHelper authHelper;


    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Disables the send button for 60 seconds and relabels it each second with the whole seconds
     * left, e.g. 42300 ms left shows 42. When the count ends it re-enables the button with the
     * finish label. Focus moves to the code field because a code is now on its way.
     */
    private void startCountDown() {
        binding.codeEdit.requestFocus();
        // Cancelling first means a second successful captcha restarts the count instead of leaving
        // two timers that both write to the button.
        cancelTimer();
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.sendCodeButton.setEnabled(false);
                binding.sendCodeButton.setText(getString(R.string.resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.sendCodeButton.setEnabled(true);
                binding.sendCodeButton.setText(R.string.resend_finish);
            }
        };
        countDownTimer.start();
    }

    /**
     * Any result other than the literal "success" is ignored without a message, so the user stays
     * on this screen.
     */
    private void onPasswordSet(String result) {
        if (result.equals("success")) {
            saveLoginInfo();
            ToastUtil.showToast(R.string.password_set_success);
        }
    }

    private void handleResetError(Throwable throwable) throws Exception {
        // The error message is read as a numeric server code. 112 means a wrong verification code
        // and 102 a weak password; other codes and non-numeric messages show no toast.
        int errorCode;
        try {
            // A null message also lands in the catch, because Integer.parseInt(null) throws
            // NumberFormatException.
            errorCode = Integer.parseInt(throwable.getLocalizedMessage());
        } catch (NumberFormatException e) {
            return;
        }
        if (errorCode == 112) {
            ToastUtil.showToast(getString(R.string.ver_code_error));
        } else if (errorCode == 102) {
            ToastUtil.showToast(getString(R.string.pwd_strong_enough));
        }
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void onRoamingClick(View view) {
        // onActivityResult does not check request code 100, so any result that carries data is
        // taken as the picked country code.
        startActivityForResult(new Intent(getActivity(), SelectGloalRoamingActivity.class), 100);
    }

    /**
     * The password view's eye listener calls this with the new visibility. The hidden state
     * combines the password variation with TYPE_CLASS_TEXT, while the shown state sets the
     * visible-password variation alone.
     */
    private void togglePasswordVisible(boolean isShow) {
        if (isShow) {
            binding.passwordView.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            binding.passwordView.eyeImage.setImageResource(R.drawable.password_change);
        } else {
            binding.passwordView.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            binding.passwordView.eyeImage.setImageResource(R.drawable.password_hide);
        }
        // 切换后将EditText光标置于末尾
        binding.passwordView.editText.setSelection(binding.passwordView.editText.getText().toString().length());
    }

    /**
     * The order of the checks decides which tip appears. An empty password returns silently, then
     * blanks, a length under 6 and an all-digit password each show their own toast; for example
     * "12345678" passes the length check but fails as numeric. The code and phone are not checked
     * here, so the text watchers' enabling of the button is the only gate for them.
     */
    private void onSubmitClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        inputCode = binding.codeEdit.getText().toString();
        password = binding.passwordView.editText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (password.contains(" ")) {
            ToastUtil.showToast(R.string.contains_blank_tip);
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showToast(getString(R.string.password_length_tip));
            return;
        }
        // Spaces were already rejected above, so trim here only strips other leading or trailing
        // whitespace before the numeric test.
        if (StringUtil.isNumeric(password.trim())) {
            ToastUtil.showToast(R.string.pure_num_string);
            return;
        }
        // RxLife ties the request to this fragment's lifecycle, so it is disposed when the
        // fragment goes away.
        ApiService.resetPassword(phoneNum, inputCode, password, countryCode)
                .as(RxLife.as(this))
                .subscribe(this::onPasswordSet,
                        this::handleResetError);
    }

    /**
     * The captcha listener is replaced on every click, so only the latest click's success starts
     * the countdown.
     */
    private void onSendCodeClick(View view) {
        validatePhone();
        if (phoneValid) {
            authHelper.setListener(new GtAuthHelper.CaptchaListener() {
                @Override
                public void onSuccess(String data) {
                    startCountDown();
                }
            });
            GeetAuth auth = new GeetAuth();
            auth.setGlobalRoam(countryCode);
            auth.setPhoneNum(phoneNum);
            auth.setSendType(4);
            authHelper.startVerification(auth);
        }
    }

    /**
     * 密码找回成功后,保存新密码并关闭页面
     */
    private void saveLoginInfo() {
        int userIdx = User.get().getIdx();
        byte[] cryptBytes = CipherUtil.getInstance().encrypt("CIPHER_KEY_PLACEHOLDER_32_BYTES!".getBytes(), password);
        // NO_WRAP keeps the Base64 text on a single line. The database gets this encrypted form
        // keyed by the user index, while LoginController receives the plain password with the uid.
        final String cryptPassword = Base64.encodeToString(cryptBytes, Base64.NO_WRAP);
        ChatDatabase.getInstance(getActivity()).updateLoginPassword(userIdx, cryptPassword);
        LoginController.attach(getActivity()).saveLoginUser(true, User.get().getUid(), password);
        // Inside LoginActivity a back press pops this screen and returns to login; in any other
        // host the whole activity is finished.
        if (getActivity() instanceof LoginActivity) {
            getActivity().onBackPressed();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Empty input always fails. With +86 the number must also pass StringUtil.isValidPhone, and
     * for any other country code every non-empty string is accepted.
     */
    private void validatePhone() {
        if (TextUtils.isEmpty(phoneNum)) {
            phoneValid = false;
            ToastUtil.showToast(getString(R.string.phone_format_error));
            // 中国区手机号格式验证
        } else if (countryCodeIsChina) {
            if (StringUtil.isValidPhone(phoneNum)) {
                phoneValid = true;
            } else {
                phoneValid = false;
                ToastUtil.showToast(getString(R.string.phone_format_error));
            }
        } else {
            phoneValid = true;
        }
    }

    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent keeps the previous country code unchanged.
        if (data == null) {
            return;
        }
        // An empty or missing extra is still stored and shown, but in that case countryCodeIsChina
        // keeps its old value.
        countryCode = data.getStringExtra("data");
        binding.countryCodeText.setText(countryCode);
        // 判断是否为中国区号
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeIsChina = "+86".equals(countryCode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forget_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelTimer();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // On API 23 and above the title bar grows by the status bar height, so its content is
        // pushed below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams layoutParams = binding.titleBar.getLayoutParams();
            layoutParams.height += DisplayUtil.getStatusBarHeight();
            binding.titleBar.setLayoutParams(layoutParams);
        }
        ImageView backIv = view.findViewById(R.id.back_iv);
        backIv.setImageResource(R.drawable.icon_arrow_back);
        backIv.setColorFilter(Color.parseColor("#000000"));
        backIv.setOnClickListener(this::onBackClick);
        binding.setFromLogin(fromLogin);
        binding.passwordView.setEyeImage(R.drawable.password_hide);
        binding.passwordView.editText.setHint(R.string.input_pwd_6_15);
        binding.passwordView.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        binding.countryCodeText.setOnClickListener(this::onRoamingClick);
        // Submit starts disabled, and the two text watchers below turn it on once the inputs look
        // complete.
        binding.confirmButton.setEnabled(false);
        authHelper = new GtAuthHelper(this, getContext());

        // 判断是否为中国区号
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeIsChina = "+86".equals(countryCode);
        }
        // The password watcher enables submit at 6 or more characters with a non-empty code and
        // ignores the phone, while the phone watcher below also needs more than 10 phone
        // characters. Whichever field changed last decides the button, and the code field has no
        // watcher, so typing only the code never changes the button.
        binding.passwordView.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = binding.passwordView.editText.getText().toString();
                String code = binding.codeEdit.getText().toString();
                binding.confirmButton.setEnabled(pwd.length() > 5 && !TextUtils.isEmpty(code));
            }
        });
        binding.passwordView.setListener(this::togglePasswordVisible);
        binding.confirmButton.setOnClickListener(this::onSubmitClick);
        binding.sendCodeButton.setOnClickListener(this::onSendCodeClick);
        binding.phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This is the only place phoneNum is set, so it stays null until the phone field
                // is first edited, and validatePhone treats that as empty.
                phoneNum = binding.phoneEdit.getText().toString();
                String codeText = binding.codeEdit.getText().toString();
                String pwdText = binding.passwordView.editText.getText().toString();
                binding.confirmButton.setEnabled(phoneNum.length() > 10 && !TextUtils.isEmpty(codeText) && pwdText.length() > 5);
            }
        });
    }
}
