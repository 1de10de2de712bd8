/*
 * Dialog where the user types a coin amount and sends a red packet over BaseSocket. The minimum
 * comes from the RED_PACKET_PRICE switch in ConfigManager and is shown in the tip; the input
 * clears itself when its text begins with zero, and a launch click either toasts the minimum or
 * dismisses and sends the amount.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.ToastUtil;

public class SendRedPacketDialog extends DialogFragment implements View.OnClickListener {

    private EditText packetInput;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.launch_packet:
                // The switch value must parse as an integer, or NumberFormatException is thrown
                // before any check.
                int packetLeast = Integer.parseInt(ConfigManager.getInstance().getSwitchData(SwitchId.RED_PACKET_PRICE));
                if (getActivity()==null)return;
                // Example with a minimum of 100: empty input or 50 toasts the minimum, while 150
                // dismisses and sends 150.
                if (TextUtils.isEmpty(packetInput.getText()) || Integer.parseInt(packetInput.getText().toString()) < packetLeast) {
                    ToastUtil.showMessage(getString(R.string.packet_not_enough_tip,packetLeast));
                } else {
                    dismiss();
                    BaseSocket.getInstance().sendRedPackage(Integer.parseInt(packetInput.getText().toString()));
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists by onCreateView, so its window is styled here; the no-title
        // feature must be requested before the content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_win_gift));
        // Opens the soft keyboard as soon as the dialog appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return inflater.inflate(R.layout.view_red_packet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView packetTip = view.findViewById(R.id.red_packet_tip);
        packetInput = view.findViewById(R.id.packet);
        packetInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing 0 or 05 empties the field, so the amount never has a leading zero; the
                // nested call sees empty text and stops.
                if (s.toString().startsWith("0")) {
                    packetInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView launchPacket = view.findViewById(R.id.launch_packet);
        packetTip.setText(getString(R.string.packet_least_coin, ConfigManager.getInstance().getSwitchData(SwitchId.RED_PACKET_PRICE)));

        ivClose.setOnClickListener(this);
        launchPacket.setOnClickListener(this);
    }
}
