/*
 * Full-screen dialog for opening a red packet, in two kinds chosen by the type argument: 1 for
 * task packets paid in coins or cash, and 2 for invitation packets described by a RedPackageInfo.
 * onCreate registers with EventBus and reads the arguments, onViewCreated fills the texts for the
 * kind, and OK either starts the opening animation, dismisses, or asks the server to unpack an
 * invitation packet. The server's answer arrives as a SplitPackInviteRedInfo event on the main
 * thread, and the animation layout's dismiss listener closes the dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.RedPacketManager;
import com.zalveren.miaolive.model.RedPackageInfo;
import com.zalveren.miaolive.model.SplitPackInviteRedInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.view.SBRedPacketRelativeLayout;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拆红包对话框
 */
public class SplitRedPacketDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Created with the looper of the thread that constructs the fragment, the main thread, so
     * frames posted from the animation thread run on the UI thread.
     */
    private final Handler handler = new Handler();

    private View rootView;
    private Button okButton;
    private Button invitationButton;

    private SBRedPacketRelativeLayout splitAnimLayout;
    private RelativeLayout redLayout;
    /**
     * The redLayout width, captured when opening starts and passed to every animation frame.
     */
    private int redWidth;

    private RedPackageInfo redPackage;
    /**
     * 1 selects a task packet and 2 an invitation packet; other values set no texts and give OK no
     * effect.
     */
    private int redpackType;
    // 任务ID
    private int taskId;
    private int money;
    private String message;

    // 0 为金币，其他为现金
    private int cashType;

    private DismissListener dismissListener;

    @Override
    public void showDialog(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "redPacketSplitDialogFragment");
        ft.commitAllowingStateLoss();
    }


    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat clicks so one tap cannot start two requests or animations.
        if (ClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.btn_ok) {
            if (redpackType == 1) {
                // Coin task packets open with the animation; cash task packets just close.
                if (cashType == 0) {
                    openRedPacket();
                } else {
                    dismiss();
                }
            } else if (redpackType == 2) {
                if (redPackage != null) {
                    // The result comes back through onEvent, which opens or closes the dialog.
                    BaseSocket.getInstance().unpackInviteRedPkg(redPackage.getPkgID());
                } else {
                    dismiss();
                }
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        // The serialized RedPackageInfo is read from the redpack_type key and the kind from
        // redpack_info; missing int keys give 0, and the arguments must be non-null.
        redPackage = (RedPackageInfo) getArguments().getSerializable("redpack_type");
        redpackType = getArguments().getInt("redpack_info");
        taskId = getArguments().getInt("redpack_taskid");
        money = getArguments().getInt("redpack_money");
        message = getArguments().getString("redpack_message");
        cashType = getArguments().getInt("redpack_cashtype");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // The translucent status bar is applied on API 19 and above, matching the translucent
        // full-screen theme.
        if (Build.VERSION.SDK_INT >= 19) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_split_redpacket, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splitAnimLayout.clearAnimation();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        okButton = view.findViewById(R.id.btn_ok);
        invitationButton = view.findViewById(R.id.btn_invitation);
        splitAnimLayout = view.findViewById(R.id.rl_sdAnim);
        splitAnimLayout.setJinbi(true);
        View contentLayout = view.findViewById(R.id.rl_content);
        contentLayout.setOnClickListener(this);
        redLayout = view.findViewById(R.id.rl_red);
        TextView moneyText = view.findViewById(R.id.tv_money);
        TextView messageText = view.findViewById(R.id.tv_message);
        invitationButton.setOnClickListener(this);
        redLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        if (redpackType == 1) {
            if (cashType == 0) {
                moneyText.setText(getString(R.string.coin_num, money));
                messageText.setText(R.string.ready_coin);
                invitationButton.setVisibility(View.GONE);
            } else {
                // Cash amounts are kept in hundredths: money 250 is shown as 2.5 through the
                // my_withdraw format.
                moneyText.setText(getString(R.string.my_withdraw, money / 100f));
                messageText.setText(R.string.ready_money);
                invitationButton.setText(R.string.shar_friend);
                okButton.setText(R.string.headstrong_no);
            }
        } else if (redpackType == 2) {
            if (redPackage == null) return;
            moneyText.setText(redPackage.getCash());
            // Mark 0 shows the sender's nickname with the invitation text; any other mark shows
            // the second message.
            if (redPackage.getMark() == 0) {
                messageText.setText(getString(R.string.red_message1, redPackage.getNickName()));
                invitationButton.setText(R.string.invitation);
            } else {
                messageText.setText(R.string.red_message2);
                invitationButton.setText(R.string.i_invitation);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SplitPackInviteRedInfo splitPackInviteRedInfo) {
        // Return codes: 1 plays the opening animation; -1, -2 and 0 show a toast and close; any
        // other value does nothing here.
        switch (splitPackInviteRedInfo.getnRet()) {
            case 1:
                openRedPacket();
                break;

            case -1:
                ToastUtil.show(R.string.to_redpack_no);
                dismiss();
                break;
            case -2:
                ToastUtil.show(R.string.to_redpack_ok);
                dismiss();
                break;
            case 0:
                ToastUtil.show(R.string.to_redpack_failure);
                dismiss();
                break;
        }
        // The packet is removed from RedPacketManager whatever the code, using the packet id from
        // the event.
        RedPacketManager.getInstance().removePackage(splitPackInviteRedInfo.getnPkgID());
    }

    private void openRedPacket() {
        // Visibility doubles as the started flag, so repeated clicks or events start only one
        // animation.
        if (splitAnimLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        splitAnimLayout.setVisibility(View.VISIBLE);
        redWidth = redLayout.getWidth();
        splitAnimLayout.setOnDismissListener(this::onSplitDismiss);
        // Frames are paced on a background thread so the UI thread is not blocked by the sleeps;
        // each update is posted back through handler.
        new Thread(this::runAnimation).start();
    }

    private void onSplitDismiss(DialogInterface dialog) {
        dismiss();
    }

    private void runAnimation() {
        // 30 frames about 30 ms apart, roughly 0.9 s in all.
        for (int i = 0; i < 30; i++) {
            try {
                if (splitAnimLayout != null) {
                    handler.post(this::updateRedPosition);
                    Thread.sleep(30);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    private void updateRedPosition() {
        splitAnimLayout.updateAnimation(redWidth);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
