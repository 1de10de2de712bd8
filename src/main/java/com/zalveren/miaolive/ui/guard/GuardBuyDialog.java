/*
 * Shows a bottom sheet that holds a web page for buying guard status for a user. newInstance
 * builds the page URL from the target user and room, plus the current user's idx and socket token.
 * It stores that URL in the arguments, and onCreate reads it back before onCreateView loads it.
 * The page talks back through a JavaScript object named "android", which can load another URL in
 * place, dismiss the dialog, or close it and fire OnSuccessListener. Links the page follows are
 * sent to WebActivity instead.
 */
package com.zalveren.miaolive.ui.guard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malai.bfirelive.R;
import com.tencent.smtt.sdk.WebView;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.H5WebViewClient;

import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.NoBodyParam;

public class GuardBuyDialog extends BaseDialogFragment {

    private String url;
    private com.tencent.smtt.sdk.WebView webView;
    private OnSuccessListener listener;

    /**
     * @param params toUseridx
     */
    public static GuardBuyDialog newInstance(Bundle params) {
        // Missing keys read as 0, so a caller that passes only to_useridx gets roomid=0. The URL
        // is written into the caller's own Bundle under "url", and that Bundle then becomes the
        // arguments. A null Bundle gives a dialog with no arguments, so url stays null.
        GuardBuyDialog dialog = new GuardBuyDialog();
        if (params != null) {
            int toUseridx = params.getInt("to_useridx");
            int roomid = params.getInt("room_id");

        NoBodyParam       urlBuilder=   Param
                    .get(ApiConfig.accountUrl("/H5/guard/buy"));
        urlBuilder
                    .add("useridx",User.get().getIdx())
                    .add("toUseridx",toUseridx)
                    .add("roomid",roomid)
                    .add("token", BaseSocket.getInstance().getToken());

           params.putString("url",urlBuilder.getUrl());

            dialog.setArguments(params);
        }
        return dialog;
    }

    public void setSuccessListener(OnSuccessListener listener) {
        this.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            url = arg.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_guard_fragment, container, false);
        webView = view.findViewById(R.id.webView);
        JsInjection injection = new JsInjection(getActivity());
        injection.setCallback(new JsInjection.JsCallback() {
            @Override
            public void openUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void onBack() {
                dismissAllowingStateLoss();
            }

            // Unlike onBack, close notifies the listener after dismissing, so only this path
            // counts as a success for the caller.
            @Override
            public void close() {
                dismiss();
                if (listener!=null){
                    listener.onSuccess();
                }
            }
        });
        webView.addJavascriptInterface(injection, "android");
        AgreementUtil.setup(webView);
        webView.setWebViewClient(new H5WebViewClient(requireContext()){
            // Returning true keeps this WebView on its page while the link opens in a separate
            // WebActivity; the JS openUrl callback is the way to navigate in place.
            @Override
            public boolean superShouldOverrideUrl(com.tencent.smtt.sdk.WebView view, String url) {
                WebActivity.start(getActivity(),url);
                return true;
            }
        });
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is anchored to the bottom with a fixed 500 dp height, and its width comes from
        // BaseDialogFragment.
        configureWindow(Gravity.BOTTOM, width, DisplayUtil.dp(500F));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if the view was never created; destroying it releases the WebView that
        // onCreateView loaded.
        if (webView != null) {
            webView.destroy();
        }
    }

    public interface OnSuccessListener{
        void onSuccess();
    }
}
