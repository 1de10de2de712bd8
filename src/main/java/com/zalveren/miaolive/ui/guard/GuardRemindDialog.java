/*
 * Centered 300×213 dp dialog that offers to renew a guard, using a GuardExpireInfo passed as
 * "expireInfo". onCreate reads that object. onCreateView fills in the message, the avatar and the
 * renew button text. Tapping the renew button dismisses the dialog and then posts the purchase
 * form built from the info object. The success text is prepared before the request because the
 * dialog is already gone when the result arrives.
 */
package com.zalveren.miaolive.ui.guard;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.model.GuardExpireInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 守护过期购买提醒
 */

public class GuardRemindDialog extends BaseDialogFragment implements View.OnClickListener {

    private GuardExpireInfo expireInfo;

    /**
     * 续购守护
     */
    private void purchaseGuard() {
        // The text is resolved now, while the fragment is still attached, so the callbacks only
        // use the captured string.
        String successText = getString(R.string.guard_open_success_title, expireInfo.getToUserNickname(), getGuardLevelName(expireInfo.getGuardlevel()));
        RxHttp.postForm(ApiConfig.accountUrl("/guard/PurchaseGuard"))
                .add("useridx", User.get().getIdx())
                .add("toUseridx", expireInfo.getToUseridx())
                .add("roomid", 0)
                .add("goodsId", expireInfo.getGoodsid())
                .add("dayNum", expireInfo.getDaynum())
                .add("buylevel", expireInfo.getGuardlevel())
                .asResponse(String.class)
                // Bound to the activity: the dialog is already dismissed while the request runs.
                .as(RxLife.asOnMain(requireActivity()))
                .subscribe(s -> ToastUtil.showText(successText), throwable -> ToastUtil.showText(throwable.getMessage()));
    }

    /**
     * Maps level 1 to silver, 2 to gold and 30 to extreme. Any other value, such as 3, falls back
     * to silver.
     */
    private String getGuardLevelName(int level) {
        if (level == 1) {
            return getString(R.string.guard_silver);
        } else if (level == 2) {
            return getString(R.string.guard_gold);
        } else if (level == 30) {
            return getString(R.string.guard_extreme);
        }
        return getString(R.string.guard_silver);
    }

    public static GuardRemindDialog newInstance(Bundle bundle) {
        GuardRemindDialog cardDialog = new GuardRemindDialog();
        cardDialog.setArguments(bundle);
        return cardDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow(Gravity.CENTER, DisplayUtil.dp2px(300), DisplayUtil.dp2px(213));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the close button is wired here. The renew button gets its listener in onCreateView.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_open_guard) {
            // Taps that CommonUtils.isRapidClick flags within its 500 ms window are dropped, so
            // one tap sends one purchase request.
            if (CommonUtils.isRapidClick(v, 500L)) {
                return;
            }
            dismiss();
            purchaseGuard();
        }// 继续开通守护
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // expireInfo is assigned only when present; otherwise it stays null.
            if (bundle.getSerializable("expireInfo") != null) {
                this.expireInfo = (GuardExpireInfo) bundle.getSerializable("expireInfo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guard_remind, container, false);
        TextView tvRemindMessage = view.findViewById(R.id.tv_remind_message);

        TextView tvOpenGuard = view.findViewById(R.id.tv_open_guard);

        CircleImageView civUserHead = view.findViewById(R.id.user_head);

        ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.icon_miao_money, ImageSpan.ALIGN_BASELINE);

        // The format argument is a leading space followed by price/daynum and "天". For example,
        // price 520 and daynum 30 give " 520/30天".
        SpannableString spannableString = new SpannableString(getString(R.string.guard_open_remind,
                " " + expireInfo.getPrice() + "/" + expireInfo.getDaynum() + "天"));

        // The character at the fixed index 5 of the formatted text is shown as the coin drawable,
        // baseline-aligned. This offset depends on how long the guard_open_remind text is before
        // its placeholder.
        spannableString.setSpan(imageSpan, 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvOpenGuard.setText(spannableString);

        tvOpenGuard.setOnClickListener(this);

        // This null check covers only the message and the avatar.
        if (expireInfo != null) {
            tvRemindMessage.setText(expireInfo.getInfo());
            civUserHead.setImage(expireInfo.getPhoto());

        }
        return view;
    }
}
