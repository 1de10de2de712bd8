/*
 * Drives the account page of the login screen. onCreateView wires the fields and four buttons to
 * onClick, which switches to a sibling page on the host LoginActivity or runs login or register.
 * login registers this fragment as LoginController's listener, and the ModeChangeListener
 * callbacks close the loading dialog that login opened. Registration runs a captcha through
 * GtAuthHelper before handing over to PhoneActivity. The host must be a LoginActivity for the
 * phone and other-login buttons, and must implement ShowHideListener for the loading dialog to
 * appear.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.ModeChangeListener;
import com.zalveren.miaolive.callback.ShowHideListener;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.AddUserInfo;
import com.zalveren.miaolive.model.GeetAuth;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.view.LoginEditView;
import com.zalveren.miaolive.util.GtAuthHelper;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.Collections;
import java.util.List;

/**
 * The account and password form of the login screen. It fills in the last remembered account, logs
 * in over the socket through LoginController and shows the host's loading dialog until the server
 * answers; LoginController goes home after a successful login. Its register entry starts phone registration.
 */
public class LoginFragment2 extends Fragment implements View.OnClickListener, ModeChangeListener {

    private LoginEditView accountEdit;
    private LoginEditView passwordEdit;
    private CheckBox rememberBox;
    private LoginController controller;
    private GtAuthHelper authHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_account, container, false);
        accountEdit = view.findViewById(R.id.login_account);
        passwordEdit = view.findViewById(R.id.login_password);
        rememberBox = view.findViewById(R.id.login_remember);
        accountEdit.setAutoFillHints(0);
        passwordEdit.setAutoFillHints(1);
        // The password starts masked, and the field's visibility toggle swaps between masked and
        // plain display.
        passwordEdit.loginEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.setListener(visible -> passwordEdit.loginEdit.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
        view.findViewById(R.id.login_button).setOnClickListener(this);
        view.findViewById(R.id.login_phone).setOnClickListener(this);
        view.findViewById(R.id.login_other).setOnClickListener(this);
        view.findViewById(R.id.login_register).setOnClickListener(this);
        // This runs after both fields are found, because it writes into both of them.
        fillRememberedAccount();
        return view;
    }

    private void fillRememberedAccount() {
        String saved = KvStore.getString("login_user", "");
        if (TextUtils.isEmpty(saved)) return;
        // Saved accounts are stored as a JSON array of AddUserInfo. With several, Collections.max
        // picks the greatest by AddUserInfo's own ordering. An empty value or an empty array
        // leaves both fields blank.
        List<AddUserInfo> users = JsonUtil.fromJsonToList(saved, AddUserInfo[].class);
        if (users.isEmpty()) return;
        AddUserInfo last = Collections.max(users);
        accountEdit.loginEdit.setText(last.getUser());
        passwordEdit.loginEdit.setText(last.getPwd());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_phone) {
            ((LoginActivity) requireActivity()).showPhoneLogin();
        } else if (id == R.id.login_other) {
            ((LoginActivity) requireActivity()).showOtherLogin();
        } else if (id == R.id.login_button) {
            login();
        } else if (id == R.id.login_register) {
            register();
        }
    }

    /** Registration by phone: the number, the captcha (the server then sends the SMS code), then PhoneActivity's steps. */
    private void register() {
        // A plain phone-input field inside an alert dialog; the number is trimmed before it is
        // validated.
        EditText phoneEdit = new EditText(requireContext());
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setHint(R.string.input_phone);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.login_register)
                .setView(phoneEdit)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> sendRegisterCode(phoneEdit.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void sendRegisterCode(String phone) {
        // An invalid number only shows a toast, and no captcha is started.
        if (!StringUtil.isValidPhone(phone)) {
            ToastUtil.showToast(R.string.phone_format_error);
            return;
        }
        // The helper is created once and reused. Its listener is replaced on every attempt, so the
        // success callback uses the latest phone number.
        if (authHelper == null) authHelper = new GtAuthHelper(this, requireContext());
        authHelper.setListener(new GtAuthHelper.CaptchaListener() {
            @Override
            public void onSuccess(String result) {
                // Only a passed captcha moves on to PhoneActivity, with the same phone and roam
                // code that were given to the captcha request.
                PhoneActivity.start(requireActivity(), "register", phone, "+86", null);
            }
        });
        GeetAuth auth = new GeetAuth();
        auth.setPhoneNum(phone);
        auth.setGlobalRoam("+86");
        auth.setSendType(1);
        authHelper.startVerification(auth);
    }

    private void login() {
        String user = accountEdit.loginEdit.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so leading or trailing spaces are part
        // of it.
        String password = passwordEdit.loginEdit.getText().toString();
        if (TextUtils.isEmpty(user)) {
            ToastUtil.showToast(R.string.login_account_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.login_password_empty);
            return;
        }
        // The loading dialog opens before the request. It is closed by onFullscreenChanged,
        // onPageChanged or onLoginFailure.
        showLoading(true);
        // The controller is kept in a field because onFullscreenChanged uses it to save the
        // account after a success.
        controller = LoginController.attach(requireActivity());
        controller.setLoginListener(this);
        controller.startLogin(user, password, 0, false, true);
    }

    private void showLoading(boolean show) {
        // A host without ShowHideListener simply shows no loading dialog.
        if (!(getActivity() instanceof ShowHideListener)) return;
        if (show) {
            ((ShowHideListener) getActivity()).onShow();
        } else {
            ((ShowHideListener) getActivity()).onHide();
        }
    }

    /** Request errors of this screen: the loading dialog closes and the error is shown. */
    public boolean onLoginFailure(String tag, Throwable throwable) {
        showLoading(false);
        ToastUtil.showToast(throwable.getMessage());
        return true;
    }

    /** LoginActivity hands its results here; a provider's sign-in answer goes on to the other-login list. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The fragment in the container is looked up when the result arrives. Only a LoginFragment
        // gets the result; any other fragment drops it.
        Fragment other = getParentFragmentManager().findFragmentById(R.id.container);
        if (other instanceof LoginFragment) other.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageChanged(int mode) {
        // Any page change closes the loading dialog, so it does not stay up over another page.
        showLoading(false);
    }

    /** LoginController reports true after a successful login, false after a failed one; a successful one is remembered. */
    @Override
    public void onFullscreenChanged(boolean success) {
        showLoading(false);
        if (success) {
            // The trimmed account and the untrimmed password match what login sent. The remember
            // box's state goes along with them.
            controller.saveLoginUser(rememberBox.isChecked(), accountEdit.loginEdit.getText().toString().trim(),
                    passwordEdit.loginEdit.getText().toString());
        }
    }
}
