/*
 * Shows a PK round's outcome from a PkVictor: title, avatar, nickname, coins won, total sessions
 * and win rate. newInstance serializes the object into the arguments, onCreate reads it back, and
 * onViewCreated binds it. The OK button always dismisses. It also calls the listener's onGoPunish
 * when the status is OK, the state is 1 and AppHolder reports a PK still ongoing.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.databinding.ButtonDialogBinding;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.StringUtil;

/**
 * pk结果弹窗
 */
public class PkVictorDialog extends BaseDialogFragment {

    private PkVictor victor;
    private ButtonDialogBinding binding;
    private OnPunishListener listener;
    /**
     * bindVictor fills isWin and statusOk and onClick reads them, so both stay false if no victor
     * was supplied.
     */
    private boolean isWin;
    private boolean statusOk;

    /**
     * State 0 picks the punished title, 1 the success title and any other value the failed title.
     * A false status overrides them all with the exception title.
     */
    private void bindVictor() {
        if (victor == null) {
            return;
        }
        statusOk = victor.getStatus();
        isWin = victor.getState() == 1;
        if (statusOk) {
            binding.titleText.setText(victor.getState() == 0 ? R.string.pk_punished_title : victor.getState() == 1 ? R.string.pk_success_title : R.string.pk_failed_title);
            // The button reads go_punish only for state 1 while a PK is ongoing, matching the
            // condition onClick uses for onGoPunish.
            binding.okButton.setText(AppHolder.getInstance().isPkOngoing() ? victor.getState() == 1 ? R.string.go_punish : R.string.ok : R.string.ok);
        } else {
            binding.titleText.setText(R.string.pk_exception_title);
            binding.okButton.setText(R.string.ok);
        }
        binding.avatar.setImage(victor.getPortrait());
        binding.nickNameText.setText(victor.getNickName());
        binding.coinText.setText(getString(R.string.pk_get_ml, StringUtil.formatCoin(victor.getnCoin())));
        binding.totalText.setText(getString(R.string.pk_total, String.valueOf(victor.getSessionCount())));
        // Win rate is victories divided by sessions times 100, e.g. 3 of 4 gives 75 before
        // formatDecimal.
        String winRate = StringUtil.formatDecimal((float) victor.getVictorCount() / victor.getSessionCount() * 100);
        binding.winRateText.setText(getString(R.string.pk_winning_probability, TextUtils.concat(winRate, "%")));
    }

    /**
     * A null victor sets no arguments, so bindVictor returns early and the layout keeps its
     * default content.
     */
    public static PkVictorDialog newInstance(PkVictor victor) {
        PkVictorDialog dialog = new PkVictorDialog();
        if (victor != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pkVictor", victor);
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    public void setListener(OnPunishListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.bt_ok) {
            dismissAllowingStateLoss();
            // The dialog is dismissed first and the listener is called after. The ongoing-PK state
            // is read again at click time, not kept from bind time.
            if (statusOk && AppHolder.getInstance().isPkOngoing() && isWin) {
                if (listener != null) {
                    listener.onGoPunish();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            victor = (PkVictor) arguments.getSerializable("pkVictor");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_success, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindVictor();
    }

    public interface OnPunishListener {
        void onGoPunish();
    }
}
