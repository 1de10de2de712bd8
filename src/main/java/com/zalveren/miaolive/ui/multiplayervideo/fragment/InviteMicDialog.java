/*
 * Shows a mic invitation naming the inviting user, closes itself after a one-minute countdown, and
 * lets the user accept by audio or video. Each button's tag becomes permissionType, which picks
 * the permissions to request. Certain device brands and pre-6.0 systems first get a direct
 * hardware check, which can stop the request with a settings prompt. When every requested
 * permission is granted, the result listener learns whether video was chosen. The dialog dismisses
 * after any permission outcome, so the listener must be set before a result arrives.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.FragmentMicInviteBinding;
import com.zalveren.miaolive.navigation.SettingsNavigator;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.util.DeviceCheck;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.SpanUtil;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Video mic invitation dialog.
 */
public class InviteMicDialog extends BaseDialogFragment implements View.OnClickListener {
    private FragmentMicInviteBinding binding;

    private RoomUser roomUser;
    private int userIndex;
    /**
     * 0 requests audio only, and any other value requests camera and audio; onResult reports video
     * only when the value is 1.
     */
    private int permissionType;
    private InviteResultListener listener;

    /**
     * Arguments go in under the same keys that onViewCreated reads back, so they survive fragment
     * recreation.
     */
    public static InviteMicDialog newInstance(RoomUser user, int userIndex) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dialog_userInfo", user);
        bundle.putInt("dialog_upmic_index", userIndex);
        InviteMicDialog dialog = new InviteMicDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void requestPermissions() {
        String sBrand = Build.BRAND;
        // True only for the htc brand on a restricted model running API 23 or higher; this case
        // checks the camera alone.
        boolean isOnlyCamera = "htc".equals(sBrand) && DisplayUtil.isRestrictedModel() && android.os.Build.VERSION.SDK_INT >= 23;
        // These brands and systems below Android 6.0 get a direct hardware check before the runtime request.
        if ("vivo".equals(sBrand) || "OPPO".equals(sBrand) || "Meizu".equals(sBrand) || isOnlyCamera ||
                "Meitu".equals(sBrand) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isOnlyCamera) {
                if (!DeviceCheck.hasCamera()) {
                    SettingsNavigator.showSettingsDialog(this, R.string.live_permission_explanation, R.string.setting, R.string.cancel, null);
                    return;
                }
            } else {
                // Every other listed brand or old system needs both microphone and camera;
                // otherwise the settings dialog is shown and no runtime request is made.
                if (!(DeviceCheck.hasMicrophone() && DeviceCheck.hasCamera())) {
                    SettingsNavigator.showSettingsDialog(this, R.string.live_permission_explanation, R.string.setting, R.string.cancel, null);
                    return;
                }
            }
        }

        String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int promptStringId = R.string.chat_permission_explanation;
        if (permissionType == 0) {
            cameraPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
            promptStringId = R.string.permission_audio_record;
        }
        // A final copy is needed because promptStringId is reassigned, so the lambda below cannot
        // capture it.
        final int finalPromptStringId = promptStringId;
        PermissionX.init(this)
                .permissions(cameraPermissions)
                .onExplainRequestReason((scope, deniedList) -> showPermissionRationale(finalPromptStringId, scope, deniedList))
                .onForwardToSettings((deniedRequest, deniedList) -> showSettingRationale(deniedRequest, deniedList))
                .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
    }

    private void showPermissionRationale(@StringRes int promptStringId, ExplainScope scope, List<String> deniedList) {
        scope.showRequestReasonDialog(deniedList,
                getString(promptStringId),
                getString(R.string.ok),
                getString(R.string.cancel)
        );
    }

    private void showSettingRationale(ForwardScope deniedRequest, List<String> grantedList) {
        deniedRequest.showForwardToSettingsDialog(grantedList, getString(R.string.permission_setting),
                getString(R.string.ok), getString(R.string.cancel));
    }

    private void onPermissionResult(boolean isAllGranted, List<String> grantedList, List<String> deniedList) {
        // Partial grants and denials skip the listener but still fall through to dismissal.
        if (isAllGranted && listener != null) {
            listener.onResult(permissionType == 1);
        }
        dismissAllowingStateLoss();
    }

    private void onCountdownTick(Long t) throws Exception {
        // Value 60 is the last emission and arrives 59 seconds after the first.
        if (t == 60) {
            dismiss();
        }
    }

    InviteMicDialog setListener(InviteResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mic_invite, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            roomUser = getArguments().getParcelable("dialog_userInfo");
            // A missing index falls back to -1.
            userIndex = getArguments().getInt("dialog_upmic_index", -1);
        }

        binding.firstMicButton.setOnClickListener(this::onClick);
        binding.secondMicButton.setOnClickListener(this::onClick);

        showInviteText(roomUser.getNickname());

        startCountdown();
    }

    private void showInviteText(String nickname) {
        // A null or empty nickname is replaced by a fallback label before formatting.
        if (TextUtils.isEmpty(nickname)) {
            nickname = getResources().getString(R.string.user_secret);
        }
        String inviteStr = getResources().getString(R.string.mic_invite, nickname);
        // Colors the first nickname.length() characters of the formatted text, so the name is
        // highlighted only when mic_invite puts it first; for a 3-character name, indices 0 to 2
        // are colored.
        binding.inviteText.setText(SpanUtil.colorSpan(inviteStr, 0, nickname.length(), getResources().getColor(R.color.color_ff5b44), Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
    }

    @Override
    public void onClick(View v) {
        // The clicked button's tag must be a String holding an integer; it sets permissionType
        // before requestPermissions reads it.
        permissionType = Integer.parseInt((String) v.getTag());
        requestPermissions();
    }

    private void startCountdown() {
        // Emits 1 to 60 on the main thread, the first at once and then one per second; the
        // subscription is tracked by addDisposable and bound to this dialog's lifecycle.
        addDisposable(io.reactivex.Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onCountdownTick));
    }

    /**
     * Called with true only when permissionType was 1 and every requested permission was granted.
     */
    public interface InviteResultListener {
        void onResult(boolean isVideo);
    }
}
