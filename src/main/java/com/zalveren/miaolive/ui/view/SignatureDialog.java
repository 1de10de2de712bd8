package com.zalveren.miaolive.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.i_2;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.util.ApiConfig;

import e.g.d.s;

/**
 * 签名界面
 */
public class SignatureDialog extends BaseDialogFragment {

    private void bindViews(View view) {
        WebView webView = view.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/signing/index.html");

        view.findViewById(R.id.tv_ok).setOnClickListener(this::showThankDialog);
    }

    private void onFileUploaded(String result) throws Exception {
        requestSigning();
    }

    private void showThankDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.g(R.string.thank_support);
        //知道了
        builder.m(R.string.i_know, this::dismissDialog)
                .d(false)
                .t();

        uploadSignFile();
    }

    private void dismissDialog(DialogInterface dialog, int which) {
        dismiss();
    }

    public void requestSigning() {
        String url = ApiConfig.accountUrl("/UserInfo/SigningConfirm");
        s.n(url).b("useridx", User.get().getIdx())
                .i(String.class)
                .b(i_2.e(this))
                .c(result -> {
                }, (OnError) throwable -> false);
    }

    public void uploadSignFile() {
        User user = User.get();
        s.o("http://203.0.113.10/YBQnew/file")
                .b("username", user.getRealNameAuth().getRealName())
                .b("Idx", String.valueOf(user.getIdx()))
                .b("Froms", getString(io.agora.rtc.R.string.app_name))
                .i(String.class)
                .b(i_2.e(this))
                .b(result -> onFileUploaded(result));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_signature, container, false);
        bindViews(view);
        return view;
    }
}
