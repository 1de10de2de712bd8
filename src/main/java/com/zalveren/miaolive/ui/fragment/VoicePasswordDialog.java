/*
 * Full-screen entry of a voice-room password, hosted inside RoomActivity. The password view
 * reports its length, and the confirm button is enabled only at exactly four characters.
 * Confirming passes the room id, server id and room type from the activity-scoped RoomViewModel,
 * along with the typed password, to RoomActivity.enterRoomDelayed. Cancelling hides the keyboard
 * and finishes the host activity. A keyboard watcher pushes the content up while the keyboard is
 * open.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.VoicePasswordBinding;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.view.VoicePwView;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.SoftKeyboardWatcher;

import base.fragment.BaseFragment;

public class VoicePasswordDialog extends BaseFragment implements View.OnClickListener, VoicePwView.EditStatusListener {
    private VoicePasswordBinding binding;
    private RoomViewModel roomViewModel;

    // Lifts the content above the soft keyboard while it is shown
    private void applyBottomMargin(boolean visible, int keyboardHeight) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // The bottom margin is a fixed 100dp while the keyboard is visible and 0 when it is
        // hidden.
        params.setMargins(0, 0, 0, visible ? DisplayUtil.dpToPx(100f) : 0);
        binding.contentLayout.setLayoutParams(params);
    }

    /**
     * Takes no parameters and sets an empty arguments bundle; room data comes from the shared view
     * model instead.
     */
    public static VoicePasswordDialog newInstance() {
        Bundle args = new Bundle();
        VoicePasswordDialog fragment = new VoicePasswordDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLengthChanged(int len) {
        // For example, length 3 leaves confirm disabled, and length 4 enables it.
        binding.tvSure.setEnabled(len == 4);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host to be RoomActivity, and the confirm branch uses it without a
        // null check.
        RoomActivity activity = (RoomActivity) getActivity();
        switch (v.getId()) {
            case R.id.tv_cancel:
                KeyboardUtils.hideKeyboard(getActivity());
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.tv_sure:
                activity.enterRoomDelayed(roomViewModel.getRoomId(), roomViewModel.getServerId(), roomViewModel.roomType, binding.passwordView.getInputPw());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is activity-scoped, so it holds the same room data RoomActivity uses.
        roomViewModel = getActivityViewModel(RoomViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_password_verfy, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding the keyboard on teardown keeps it from staying open over the next screen.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The submit area starts disabled, and the confirm button's state then follows
        // onLengthChanged.
        binding.submitLayout.setEnabled(false);
        binding.passwordView.setEditStatusListener(this);
        // The watcher receives this fragment's lifecycle, so its listener is tied to the fragment.
        new SoftKeyboardWatcher(binding.passwordView, getLifecycle()).setKeyboardListener(this::applyBottomMargin);
    }
}
