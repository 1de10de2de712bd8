/*
 * Bottom dialog, 120 dp high, for editing a contact string kept for the guarded user toUserIdx.
 * onCreate reads the current value and the target from the arguments, and onViewCreated pre-fills
 * the field. The submit button posts the trimmed input to the update endpoint. On success the
 * listener receives the new value and the dialog closes.
 */
package com.zalveren.miaolive.ui.guard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 填写守护微信dialog
 */

public class GuardWeixinDialog extends BaseDialogFragment implements View.OnClickListener {

    private String guardWeixin;
    private EditText weixinInput;
    private WeixinListener listener;
    private int toUserIdx;

    public static GuardWeixinDialog newInstance(Bundle bundle) {
        GuardWeixinDialog dialog = new GuardWeixinDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Without a listener, a successful update leaves the dialog open and shows no toast. The value
     * is read again from the field when the response arrives, not captured at submit time.
     */
    private void onWeixinUpdated(String response) throws Exception {
        if (listener != null) {
            listener.onWeixinChanged(weixinInput.getText().toString().trim());
            dismiss();
            ToastUtil.showRes(R.string.guard_update_wx_success);
        }
    }

    public void setListener(WeixinListener listener) {
        this.listener = listener;
    }

    /**
     * 提交微信
     */
    public void submitWeixin() {
        // RxLife.asOnMain(this) delivers results on the main thread and ties the request to this
        // dialog's lifecycle.
        RxHttp.postForm(ApiConfig.accountUrl("/guard/updateWeChat"))
                .add("useridx", User.get().getIdx())
                .add("toUseridx", toUserIdx)
                .add("wechat", weixinInput.getText().toString().trim())
                .asResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onWeixinUpdated, throwable -> ToastUtil.showText(throwable.getMessage()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_guard_weixin, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        int height = DisplayUtil.dp2px(120);
        configureWindow(Gravity.BOTTOM, width, height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weixinInput = view.findViewById(R.id.et_weixin_input);
        TextView submit = view.findViewById(R.id.tv_submit);
        submit.setOnClickListener(this);
        if (!TextUtils.isEmpty(guardWeixin)) {
            weixinInput.setText(guardWeixin);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Submission is refused only when both the pre-filled value and the trimmed input are
            // empty. For example, with "abc" pre-filled and the field cleared, an empty string is
            // posted.
            if (TextUtils.isEmpty(guardWeixin) && TextUtils.isEmpty(weixinInput.getText().toString().trim())) {
                ToastUtil.showRes(R.string.guard_input_wx);
            } else {
                submitWeixin();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to the empty string, so a missing key behaves the same as no stored value.
            guardWeixin = bundle.getString("room_guard_weixin", "");
            toUserIdx = bundle.getInt("to_useridx");
        }
    }

    public interface WeixinListener {
        void onWeixinChanged(String weixin);
    }
}
