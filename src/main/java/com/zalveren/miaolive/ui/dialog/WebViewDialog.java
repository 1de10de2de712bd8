/*
 * Shows a web page in a centered dialog. newInstance stores the URL in the arguments, and
 * onViewCreated sets up the WebView with a JavaScript bridge and a page client before loading it.
 * The bridge's callbacks either reload the page or close the dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.tencent.smtt.sdk.WebView;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.H5WebViewClient;
import com.zalveren.miaolive.util.ToastUtil;

public class    WebViewDialog extends BaseDialogFragment {

    /**
     * The URL travels in the arguments bundle, so it survives the fragment being recreated.
     */
    public static com.zalveren.miaolive.ui.dialog.WebViewDialog newInstance(String url) {
        Bundle args = new Bundle();
        com.zalveren.miaolive.ui.dialog.WebViewDialog fragment = new com.zalveren.miaolive.ui.dialog.WebViewDialog();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is fixed at 250 dp; the height comes from the base class's height field.
        configureWindow(Gravity.CENTER, DisplayUtil.dpToPx(250), height);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing arguments bundle shows a toast and dismisses with state loss allowed. A bundle
        // whose url is null still takes the loading branch.
        if (getArguments() != null) {
            String url = getArguments().getString("url");
            final WebView webView = view.findViewById(R.id.web);
            // A color value of 0 makes the WebView background fully transparent.
            webView.setBackgroundColor(0);
            JsInjection jsInjection = new JsInjection(getActivity());
            // openUrl reloads the current page and ignores its argument. onPhoneBind and onBack
            // both dismiss the dialog.
            jsInjection.setCallback(new JsInjection.JsCallback() {
                @Override
                public void openUrl(String url) {
                    webView.reload();
                }

                @Override
                public void onPhoneBind() {
                    dismiss();
                }

                @Override
                public void onBack() {
                    dismiss();
                }
            });

            // The bridge is exposed to page scripts as "android". initWebView and the client are
            // set before loadUrl, so the first load already uses them.
            webView.addJavascriptInterface(jsInjection, "android");
            AgreementUtil.initWebView(webView);
            webView.setWebViewClient(new H5WebViewClient(requireContext()));
            webView.loadUrl(url);

        } else {
            ToastUtil.showText("url null");
            this.dismissAllowingStateLoss();
        }
    }
}
