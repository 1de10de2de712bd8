/*
 * Handles the change-password form: on submit it reads the current, new and confirm fields, checks
 * them locally and then calls ApiService.changePassword. A success that returns a non-empty new
 * password stores it encrypted and Base64-encoded in ChatDatabase, saves the account through
 * LoginController, and then goes back. Failures are turned into toasts by onPasswordError, and the
 * forgot link hands off to the hosting AccountSafeActivity.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.PasswordChangeBinding;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.PasswordInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.util.CipherUtil;
import com.zalveren.miaolive.ui.activity.AccountSafeActivity;
import com.zalveren.miaolive.util.ToastUtil;

public class EditPasswordFragment extends Fragment implements View.OnClickListener {
    PasswordChangeBinding binding;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_forget) {
            ((AccountSafeActivity) getActivity()).showForgetPassword();
        } else if (view.getId() == R.id.submit_bt) {
            String confirmNewPwd = binding.confirmPasswordEdit.getText().toString();
            String newPwd = binding.newPasswordEdit.getText().toString();
            String oldPwd = binding.currentPasswordEdit.getText().toString();

            if (!oldPwd.equals(confirmNewPwd)) {
                ToastUtil.show(getString(R.string.pwd_not_same));
                return;
            }

            if (confirmNewPwd.equals(newPwd)) {
                ToastUtil.show(getString(R.string.both_are_same));
                return;
            }


            // Only length is checked here; a 5-character value is rejected and a 6-character one
            // passes to the server.
            if (confirmNewPwd.length() < 6) {
                ToastUtil.show(getString(R.string.password_format_tip));
                return;
            }

            // Read once so the same user id goes to the request and to savePassword.
            final int idx = User.get().getIdx();
            ApiService.changePassword(idx, newPwd, confirmNewPwd, oldPwd)
                    .subscribe(passwordInfo -> savePassword(idx, passwordInfo), this::onPasswordError);
        }
    }

    private void savePassword(int idx, @NonNull PasswordInfo pswInfo) throws Exception {
        // If the response has no new password, nothing happens: no toast is shown, nothing is
        // stored and the screen stays open.
        if (!TextUtils.isEmpty(pswInfo.getNewPwd())) {
            ToastUtil.show(getString(R.string.tip_password_changed));
            // The password is encrypted with a fixed key and Base64-encoded with NO_WRAP, so the
            // stored string has no line breaks.
            byte[] encodePwd = CipherUtil.getInstance().encrypt("REPLACE_WITH_32_BYTE_SECRET_KEY!".getBytes(), pswInfo.getNewPwd());
            String base64Pwd = Base64.encodeToString(encodePwd, Base64.NO_WRAP);
            ChatDatabase.getInstance(getActivity()).updateLoginPassword(idx, base64Pwd);
            //保存账号信息
            LoginController.getInstance(getActivity()).saveAccount(true, User.get().getUid(), pswInfo.getNewPwd());
            getActivity().onBackPressed();
        }
    }

    private void onPasswordError(Throwable throwable) throws Exception {
        // The error message is normally a numeric server code. 101 and 102 map to specific tips, and
        // any other code or a non-numeric message shows the raw message.
        int code;
        try {
            // A null message also ends up in the catch, since Integer.parseInt throws
            // NumberFormatException for null.
            code = Integer.parseInt(throwable.getLocalizedMessage());
        } catch (NumberFormatException e) {
            ToastUtil.show(throwable.getMessage());
            return;
        }
        if (code == 101) {
            ToastUtil.show(getString(R.string.pwd_strong_enough));
        } else if (code == 102) {
            ToastUtil.show(getString(R.string.old_pwd_error));
        } else {
            ToastUtil.show(throwable.getMessage());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_password, container, false);
        // Passes this fragment to the layout as its click handler, so the forget and submit views
        // reach onClick.
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
