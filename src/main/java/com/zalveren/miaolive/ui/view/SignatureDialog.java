/*
 * Full-screen dialog that cannot be cancelled and shows a bundled HTML signing page in a WebView.
 * Tapping OK shows a thank-you alert whose button closes the dialog. At the same time it posts the
 * user's real name, index and app name as a form. When that upload succeeds, requestSigning sends
 * the user index to the account signing-confirmation endpoint. Both requests go through
 * RxLife.asOnMain bound to this fragment.
 */
package com.zalveren.miaolive.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.util.ApiConfig;

import rxhttp.wrapper.param.RxHttp;

/**
 * 签名界面
 */
public class SignatureDialog extends BaseDialogFragment {

    private void bindViews(View view) {
        WebView webView = view.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/signing/index.html");

        view.findViewById(R.id.tv_ok).setOnClickListener(this::showThankDialog);
    }

    /**
     * The upload reply is not inspected; any successful response triggers the confirmation
     * request.
     */
    private void onFileUploaded(String result) throws Exception {
        requestSigning();
    }

    private void showThankDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.thank_support);
        //知道了
        builder.setPositiveButton(R.string.i_know, this::dismissDialog)
                .setCancelable(false)
                .show();

        // The upload starts right after the alert appears, so the user can close the dialog before
        // it finishes.
        uploadSignFile();
    }

    private void dismissDialog(DialogInterface dialog, int which) {
        dismiss();
    }

    public void requestSigning() {
        String url = ApiConfig.accountUrl("/UserInfo/SigningConfirm");
        RxHttp.postEncryptJson(url).add("useridx", User.get().getIdx())
                .asResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                }, (OnError) throwable -> false);
    }

    public void uploadSignFile() {
        User user = User.get();
        // getRealNameAuth() is dereferenced directly, so real-name data must exist before this
        // runs.
        RxHttp.postForm("http://203.0.113.10/YBQnew/file")
                .add("username", user.getRealNameAuth().getRealName())
                .add("Idx", String.valueOf(user.getIdx()))
                .add("Froms", getString(R.string.app_name))
                .asResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> onFileUploaded(result), Throwable::printStackTrace);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close it; only the alert's button calls dismiss.
        setCancelable(false);
        // Style 0 is STYLE_NORMAL, and the theme makes the dialog fill the screen without a title
        // bar.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_signature, container, false);
        bindViews(view);
        return view;
    }
}
