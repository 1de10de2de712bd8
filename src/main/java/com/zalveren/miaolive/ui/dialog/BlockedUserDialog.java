/*
 * Dialog telling a user they are blocked, with appeal routes through WeChat and LINE. A nonzero
 * letterIdx from the arguments triggers a request for the official contact, whose WeChat id and
 * optional LINE id are put into the message. A zero letterIdx hides the message and instead shows
 * the "user_block_content" argument as a 100dp-high title. The appeal buttons copy the matching id
 * to the clipboard and then try to open that app. The WeChat button is shown only when WeChat is
 * installed and letterIdx is nonzero.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.model.CustomContact;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ToastUtil;

public class BlockedUserDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated; 0 selects the plain title mode, and any other
     * value is sent in the contact request.
     */
    private int letterIdx;
    /**
     * Stays null until the contact request succeeds, and until then the WeChat appeal click does
     * nothing.
     */
    private CustomContact contact;
    private TextView titleText;
    private TextView contentText;
    private Button appealWeixinButton;
    private Button appealLineButton;

    public static BlockedUserDialog newInstance(int letterIdx) {
        Bundle bundle = new Bundle();
        bundle.putInt("by_letter_idx", letterIdx);
        BlockedUserDialog letterFragment = new BlockedUserDialog();
        letterFragment.setArguments(bundle);
        return letterFragment;
    }

    private void loadContact() {
        // Only the first contact in the response is used, and RxLife ties the subscription to this
        // fragment's lifecycle. Errors, including an empty contact list failing in map, go to the
        // empty handler, so contact stays null.
        ApiService.getOfficialInfo(letterIdx).map(custom -> custom.getContact().get(0)).as(RxLife.as(this)).subscribe(this::onContactLoaded, throwable -> {
        });
    }

    private void onContactLoaded(CustomContact contact) throws Exception {
        this.contact = contact;
        showContactInfo();
    }

    /**
     * If no app handles the line: URI, startActivity throws, and the catch turns that into a "LINE
     * not installed" toast.
     */
    private void openLine() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse("line://nv/addFriends");
            intent.setData(contentUrl);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(R.string.not_line);
        }
    }

    /**
     * 打开微信
     *
     * @return 微信是否打开
     */

    private boolean openWeixin() {
        // Returns false with a toast when WeChat is missing, otherwise whatever openWXApp reports.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(R.string.register_weixin_fail);
            return false;
        }
        return api.openWXApp();
    }

    /**
     * 判断微信是否安装
     *
     * @return true为已安装
     */
    private boolean isWeixinInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        return api.isWXAppInstalled();
    }

    private void showContactInfo() {
        // Builds the message from the index and WeChat id, then appends a LINE sentence only when
        // a LINE id exists, which also reveals the LINE button.
        String content = getString(R.string.bl_content, String.valueOf(letterIdx), contact.getWeiXin());
        if (!TextUtils.isEmpty(contact.getLine())) {
            appealLineButton.setVisibility(View.VISIBLE);
            content += getString(R.string.bl_content_line, contact.getLine());
        }
        contentText.setText(content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bl_know:
                dismiss();
                break;
            case R.id.bl_appeal:
                // Ignores the tap until the contact has loaded.
                if (contact == null) {
                    break;
                }
                DisplayUtil.copyToClipboard(getActivity(), contact.getWeiXin());
                ToastUtil.show(R.string.copy_weixin_success);
                openWeixin();
                break;
            case R.id.bl_appeal_line:
                // The LINE id is copied before launching so the user can paste it into the app.
                DisplayUtil.copyToClipboard(getActivity(), contact.getLine());
                ToastUtil.show(R.string.copy_line_success);
                openLine();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_by_letter, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centres the window and uses the base class's height field for both dimensions; the
        // rounded background is applied only when a window exists.
        Window window = configureWindow(Gravity.CENTER, height, height);
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_white_5dp);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the views are never looked up and no click listeners are set.
        if (bundle == null) {
            return;
        }
        letterIdx = bundle.getInt("by_letter_idx");
        initViews(view);
        if (isWeixinInstalled() && letterIdx != 0) {
            appealWeixinButton.setVisibility(View.VISIBLE);
        } else {
            appealWeixinButton.setVisibility(View.GONE);
        }
        if (letterIdx != 0) {
            loadContact();
        } else {
            contentText.setVisibility(View.GONE);
            titleText.setText(bundle.getString("user_block_content"));
            // The cast requires bl_title's parent in view_by_letter to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            params.height = DisplayUtil.dpToPx(100f);
            titleText.setLayoutParams(params);
        }
    }

    private void initViews(View view) {
        contentText = view.findViewById(R.id.bl_content);
        titleText = view.findViewById(R.id.bl_title);
        Button knowButton = view.findViewById(R.id.bl_know);
        appealWeixinButton = view.findViewById(R.id.bl_appeal);
        appealLineButton = view.findViewById(R.id.bl_appeal_line);
        knowButton.setOnClickListener(this);
        appealWeixinButton.setOnClickListener(this);
        appealLineButton.setOnClickListener(this);
    }
}
