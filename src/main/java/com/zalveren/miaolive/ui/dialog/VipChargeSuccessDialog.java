/*
 * Shows a centered confirmation after a VIP purchase. Its title, message or link depend on the
 * type of the VipChargePopup passed in the arguments. onStart sizes the window, onViewCreated
 * fills the texts, and onClick either closes the dialog or opens the VIP web page.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.VipChargePopup;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;

public class VipChargeSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    public static VipChargeSuccessDialog newInstance(Bundle args) {
        VipChargeSuccessDialog dialog = new VipChargeSuccessDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vip_charge_success, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Configured in onStart, when the dialog window exists. Both sides are 65% of the screen
        // width, so a 1080 px screen gives a 702 × 702 px dialog.
        configureWindow(Gravity.CENTER, (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.65), (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.65));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        TextView tv_close = view.findViewById(R.id.tv_close);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_vip_link = view.findViewById(R.id.tv_vip_link);

        if(args != null){
            // Type 1 shows a fixed message, type 2 the charge information from the popup, and type
            // 3 the VIP link. Any other type leaves the layout's default texts.
            VipChargePopup vipChargePopup = (VipChargePopup) args.getSerializable("vip_charge_success");
            if(vipChargePopup.getType() == 1){
                tv_title.setText(R.string.vip_level_charge_suc);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(R.string.vip_level_info_day);
            }else if(vipChargePopup.getType() == 2){
                tv_title.setText(R.string.vip_level_pay_suc);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(vipChargePopup.getChargeinfo());
            }else if(vipChargePopup.getType() == 3){
                tv_title.setText(R.string.vip_level_pay_suc);
                tv_vip_link.setVisibility(View.VISIBLE);
            }
        }

        // Both listeners are set even without arguments.
        tv_vip_link.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_vip_link:
                // Opens the VIP content page with a fixed title; the dialog stays open behind it.
                WebActivity.startWithTitle(getActivity(), ApiConfig.payApiUrl("/vip/vipcontent.html"), "喵播VIP");
                break;
        }
    }
}
