/*
 * Lets the user pick a gender with two radio buttons and send the change. The user's current sex
 * sets the starting choice. Tapping OK checks the network and the choice, then asks BaseSocket to
 * change the gender. The server's answer arrives as an EventModifyGender on the main thread, which
 * updates User, notifies the optional listener and closes the dialog whatever the result.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.AbstractGenderSelectBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventModifyGender;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifySexDialog extends BaseDialogFragment {
    private AbstractGenderSelectBinding binding;
    /**
     * 1 is boy, 0 is girl and -1 means nothing chosen; originalSex keeps the value shown on open
     * so an unchanged choice can be caught.
     */
    private int selectedSex = -1, originalSex = -1;
    private GenderChangeListener listener;

    /**
     * The boy button's id selects 1 and any other id selects 0; both buttons are set so only one
     * shows as checked.
     */
    private void onSexChecked(RadioGroup radioGroup, int checkId){
        if (binding.boyRadio.getId() == checkId) {
            binding.boyRadio.setChecked(true);
            binding.girlRadio.setChecked(false);
            selectedSex = 1;
        } else {
            binding.boyRadio.setChecked(false);
            binding.girlRadio.setChecked(true);
            selectedSex = 0;
        }
    }

    public void setListener(GenderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so the gender result event is delivered here.
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_modify_sex_information, container, false);
        binding.setClickListener(this::onClick);

        return binding.getRoot();
    }

    public void onClick(View v) {
        // Rapid repeat taps are dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ok) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(R.string.network_error);
                return;
            }

            // Checks run in order: network, unchanged choice, then no choice. A boy who taps OK
            // without changing gets the current-sex-boy toast and no request; a user still at -1
            // gets the choose-sex prompt.
            if (originalSex == selectedSex && selectedSex != -1) {
                ToastUtil.showTextToast(getActivity().getString((selectedSex == 1) ? R.string.current_sex_boy : R.string.current_sex_girl));
                return;
            }

            if (selectedSex == -1) {
                ToastUtil.showTextToast(getActivity().getString(R.string.choose_sex));
                return;
            }

            // The dialog stays open until the result event arrives.
            BaseSocket.getInstance().changeUserGender(selectedSex);
        } else if(id == R.id.cancel) {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int gender = 0;
        if(User.get() == null) {
            return;
        }

        // Any value other than 1 or 0 leaves both buttons unchecked and counts as no choice.
        originalSex = gender = User.get().getSex();
        if (gender == 1) {
            binding.boyRadio.setChecked(true);
            binding.girlRadio.setChecked(false);
            selectedSex = 1;
        } else if (gender == 0) {
            binding.boyRadio.setChecked(false);
            binding.girlRadio.setChecked(true);
            selectedSex = 0;
        } else {
            binding.boyRadio.setChecked(false);
            binding.girlRadio.setChecked(false);
            selectedSex = -1;
        }

        // The change listener is attached only after the initial state is set.
        binding.sexGroup.setOnCheckedChangeListener(this::onSexChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModifyGender event) {
        // Status 1 is success. canModGender is set to 0 so the gender cannot be changed again, and
        // the new gender goes to User and the listener.
        if (event.getnStatus() == 1) {
            ToastUtil.showTextToast(getActivity().getString(R.string.modify_success));
            User.get().setCanModGender(0);
            User.get().setSex(event.getnGender());

            if(listener != null) {
                listener.onGenderChanged(event.getnGender());
            }
        } else {
            ToastUtil.showTextToast(getActivity().getString(R.string.modify_failed));
        }

        // Dismissed after success and failure alike.
        dismissAllowingStateLoss();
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
            // Fixed width of 295 dp, with height fitted to the content.
            window.setLayout(DisplayUtil.dpToPx(295), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.drawable.shape_white_5dp);
        }
    }

    public interface GenderChangeListener{
        void onGenderChanged(int gender);
    }
}
