/*
 * Shows an incoming PK invitation with the sender's name and avatar in a centered 220 × 186 dp
 * dialog. The back key and outside touches don't close it, so the user answers with a button.
 * newInstance passes the invite as a Serializable argument, onCreate reads it back, and
 * onViewCreated draws it. An accept or refuse click sends the answer over BaseSocket, using the
 * repeat-invite reply when the invite's flag is 1, and then closes the dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.UserActionBinding;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DisplayUtil;

/**
 * PK 邀请dialog
 */
public class PkInviteDialog extends BaseDialogFragment implements View.OnClickListener {

    private UserActionBinding binding;
    private PkInvite pkInvite;

    private void refreshPkInviteView() {
        // With no invite the views keep their inflated content; a null or empty name or avatar is
        // shown as an empty string.
        if (pkInvite == null) return;
        String nickName = pkInvite.getnFromNickName();
        String avatar = pkInvite.getnFromPortrait();
        binding.infoText.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        binding.avatar.setImage(TextUtils.isEmpty(avatar) ? "" : avatar);
    }

    public static PkInviteDialog newInstance(PkInvite pkInvite) {
        PkInviteDialog fragment = new PkInviteDialog();
        // A null invite leaves the arguments unset, so pkInvite stays null and any click only
        // closes the dialog.
        if (pkInvite != null) {
            Bundle args = new Bundle();
            args.putSerializable("pkInvite", pkInvite);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick())
            return;
        // 1 is sent for accept and 2 for refuse. Clicks on any other view keep 0, so no response
        // goes out.
        int resultFlag = 0;
        if (view.getId() == R.id.accept_pk_bt) {
            resultFlag = 1;
        } else if (view.getId() == R.id.iv_refuse_pk) {
            resultFlag = 2;
        }
        // A response needs pkInvite to be non-null; without an invite the dialog only closes.
        if (resultFlag != 0 && pkInvite != null) {
            // Flag 1 marks a repeat invitation answered through pkRepeatInviteRespond; any other
            // flag uses pkInviteRespond. Both get the same sender, room, order and server values,
            // with two empty strings between the name and the portrait.
            if (pkInvite.getFlag() == 1) {
                BaseSocket.getInstance().pkRepeatInviteRespond(pkInvite.getnFromUserIdx(), pkInvite.getnFromRoomId(),
                        resultFlag, pkInvite.getnFromNickName(), "", "", pkInvite.getnFromPortrait(), pkInvite.getOrderId(), pkInvite.getnFromServerId());
            } else {
                BaseSocket.getInstance().pkInviteRespond(pkInvite.getnFromUserIdx(), pkInvite.getnFromRoomId(),
                        resultFlag, pkInvite.getnFromNickName(), "", "", pkInvite.getnFromPortrait(), pkInvite.getOrderId(), pkInvite.getnFromServerId());
            }

        }
        // Every click that passes the fast-click check closes the dialog, including one that sent
        // nothing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reading the invite from arguments means it survives recreation, because the fragment
            // framework restores arguments with the fragment.
            pkInvite = (PkInvite) bundle.getSerializable("pkInvite");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both settings are needed: this line stops outside taps, and setCancelable(false) on the
        // fragment also blocks the back key.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_invite, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // Fixes the size and centers the dialog each time it starts, overriding the window
        // defaults.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DisplayUtil.dpToPx(220f);
        layoutParams.height = DisplayUtil.dpToPx(186f);
        layoutParams.windowAnimations = R.style.PopupWindowAnimStyle;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        refreshPkInviteView();
    }
}
