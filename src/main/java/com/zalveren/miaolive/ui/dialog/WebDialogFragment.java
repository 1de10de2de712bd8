/*
 * Shows a fixed 300 by 400 dp WebView in the middle of the screen, built in code with a
 * transparent background so only the page's own content draws. The page's script reaches a
 * JsInjection bridge named "android". Its callbacks either load another url in the same view or
 * dismiss the dialog. The page is loaded from the "url" argument once the view exists.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.H5WebViewClient;

/**
 * Web page in a dialog in the middle of the screen (room notices, guides, ads), on a transparent
 * background. The page can load another url, and closes the dialog through the bridge's back or
 * close calls.
 */
public class WebDialogFragment extends BaseDialogFragment {

    private WebView webView;

    public static WebDialogFragment newInstance(String url, int type) {
        WebDialogFragment fragment = new WebDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // Color 0 is fully transparent, so the dialog behind the page shows only what the page
        // draws.
        webView.setBackgroundColor(0);
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in dp through DisplayUtil so the box keeps its physical size across screen
        // densities, and set again on each start.
        configureWindow(Gravity.CENTER, DisplayUtil.dpToPx(300), DisplayUtil.dpToPx(400));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JsInjection jsInjection = new JsInjection(requireActivity());
        jsInjection.setCallback(new JsInjection.JsCallback() {
            @Override
            public void openUrl(String url) {
                // Replaces the page inside the same dialog without closing it.
                webView.loadUrl(url);
            }

            @Override
            public void close() {
                dismiss();
            }

            @Override
            public void onBack() {
                dismiss();
            }
        });
        webView.addJavascriptInterface(jsInjection, "android");
        AgreementUtil.initWebView(webView);
        webView.setWebViewClient(new H5WebViewClient(requireContext()));
        // requireArguments throws when the fragment has no arguments, so it must be created
        // through newInstance.
        webView.loadUrl(requireArguments().getString("url"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed along with the view, and a new one is built if the view is
        // created again.
        if (webView != null) {
            webView.destroy();
        }
    }
}
