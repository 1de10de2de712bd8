/*
 * Final step of phone registration: the user picks a nickname and gender, and the fragment posts
 * them to the account server together with the phone, captcha and password from the arguments. On
 * success it logs the new account straight in. onViewCreated builds registerAction from the
 * arguments and wires up the inputs. The nickname watcher, the radio buttons and the done button
 * then feed nickname and gender into submitRegistration, whose result flows into
 * loginAfterRegister.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.callback.ModeChangeListener;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.PhoneAction;
import com.zalveren.miaolive.model.PhoneUser;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.SpaceInputFilter;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.TwoFieldTextWatcher;

import base.fragment.BaseFragment;

import rxhttp.wrapper.param.RxHttp;

import com.rxjava.rxlife.RxLife;

public class PhoneRegisterStepFragment extends BaseFragment {

    private String nickname;
    /**
     * Starts at 0, the same value the female button sets, so an untouched choice is sent as 0.
     */
    private int gender;
    /**
     * This default is replaced in onViewCreated whenever arguments exist, even by null if the
     * "select_gloal_roam" key is absent. It only survives when there are no arguments.
     */
    private String areaCode = "+86";
    private PhoneAction registerAction;
    private EditText nickEdit;

    /**
     * Records the area id, then attaches a LoginController whose listener saves the phone and
     * password only when onFullscreenChanged reports success. The listener is registered before
     * startLogin runs.
     */
    private void loginAfterRegister(PhoneUser user) throws Exception {
        AppHolder.getInstance().setAreaId(String.valueOf(user.getAreaId()));
        LoginController controller = LoginController.attach(getActivity());
        controller.setLoginListener(new ModeChangeListener() {
            @Override
            public void onPageChanged(int mode) {
            }

            @Override
            public void onFullscreenChanged(boolean success) {
                if (success) {
                    controller.saveAccount(false, user.getPhone(), user.getPassword());
                }
            }
        });
        controller.startLogin(user.getUserId(), user.getPassword(), 4, true, true);
        controller.updateLiveState(4, user.getIdx());
    }

    private void onMaleChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) gender = 1;
    }

    private void onFemaleChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) gender = 0;
    }

    /**
     * 校验昵称
     */
    private void submitRegistration(Button next, View view) {
        if (ClickUtil.isFastClick()) return;

        // A nickname containing a space stops here with a toast, before the button is disabled, so
        // the button stays enabled.
        if (nickname.contains(" ")) {
            ToastUtil.show(R.string.contains_blank_tip);
            return;
        }

        // The button stays disabled for the whole request. doFinally re-enables it after success,
        // failure or disposal, which blocks repeat submissions in the meantime.
        next.setEnabled(false);
        RxHttp.postEncryptJson(ApiConfig.accountUrl("/Account/RegisterPhone"))
                .add("tel", registerAction.getPhone())
                .add("smsCode", registerAction.getCaptcha())
                .add("pwd", registerAction.getPassword())
                .add("nickName", nickname)
                .add("gender", gender)
                .add("telAreaNo",areaCode)
                .asResponse(PhoneUser.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> next.setEnabled(true))
                .as(RxLife.as(this))
                .subscribe(this::loginAfterRegister, (OnError) throwable -> {
                    ToastUtil.showError(throwable.getMessage());
                    return false;
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step4, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            areaCode = bundle.getString("select_gloal_roam");
            registerAction = new PhoneAction();
            registerAction.setAction(bundle.getString("phone_action"));
            registerAction.setCaptcha(bundle.getString("captcha"));
            registerAction.setPhone(bundle.getString("phone"));
            registerAction.setPassword(bundle.getString("password"));
        }

        RadioButton male = view.findViewById(R.id.male);
        RadioButton female = view.findViewById(R.id.female);
        nickEdit = view.findViewById(R.id.nick);
        Button next = view.findViewById(R.id.done);

        // Both filters run on every edit: SpaceInputFilter first, then a cap of 15 characters.
        nickEdit.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(15)});
        // onInputValid is overridden to copy the current text into nickname, the only place that
        // field is set. That callback must therefore have run before the done button is pressed.
        nickEdit.addTextChangedListener(new TwoFieldTextWatcher(nickEdit, null, next) {
            @Override
            public void onInputValid() {
                nickname = nickEdit.getText().toString();
            }
        });
        male.setOnCheckedChangeListener(this::onMaleChecked);
        female.setOnCheckedChangeListener(this::onFemaleChecked);
        next.setOnClickListener(v -> {

            submitRegistration(next, v);
        });
    }
}
